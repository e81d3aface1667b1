package com.weltalin.app2019.maxvideoplayer.mandoline.core.base;

import android.os.Bundle;
import android.support.v4.app.f_2;
import android.view.View;

import com.weltalin.app2019.maxvideoplayer.mandoline.MandolineApp;
import com.weltalin.app2019.maxvideoplayer.mandoline.audio.service.PlayerService;

import component.AppComponent;
import playerservice.PlayerServiceConnection;
import playerservice.PlayerServiceListener;

/**
 * The service connection is only made when the app reports ready. Until then getPlayerService
 * returns null and the component may stay null.
 */
public abstract class BaseFragment extends f_2 implements PlayerServiceListener {

    private PlayerServiceConnection serviceHelper = null;
    private AppComponent appComponent = null;

    @Override
    public void B() {
        super.B();
        // serviceHelper is null if the app was not ready in b, and then there is nothing to
        // unbind.
        if (serviceHelper != null) {
            serviceHelper.unbind();
        }
    }

    @Override
    public void onServiceConnected() {
    }

    @Override
    public void a(View view, Bundle bundle) {
        super.a(view, bundle);

        // Loading only happens if b did not already set the component. onComponentReady fires only
        // on this asynchronous path.
        if (appComponent == null && MandolineApp.isReady(m())) {
            AppComponent.load(m())
                    .a(hr.a_2.a())
                    .a(new hu.d_2<AppComponent>() {
                        @Override
                        public void a(AppComponent component) {
                            appComponent = component;
                            onComponentReady();
                        }
                    });
        }
    }

    public final AppComponent getAppComponent() {
        return appComponent;
    }

    @Override
    public void b(Bundle bundle) {
        super.b(bundle);

        if (MandolineApp.isReady(m())) {
            serviceHelper = new PlayerServiceConnection(this.m(), this);
            serviceHelper.bind();
            appComponent = AppComponent.getInstance();
        }
    }

    public void onComponentReady() {
    }

    public final PlayerService getPlayerService() {
        if (serviceHelper != null) {
            return serviceHelper.getService();
        }
        return null;
    }
}
