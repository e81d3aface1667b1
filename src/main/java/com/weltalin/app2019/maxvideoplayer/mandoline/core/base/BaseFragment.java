/*
 * A base fragment that, when storage permission is granted, binds to the player service in
 * onCreate and unbinds it in onDestroy, and takes the shared AppComponent. If no component is
 * present when the view is created, it loads one asynchronously and, on the main thread, stores it
 * and calls the onLibraryLoaded hook. Subclasses reach the library and the player service through
 * the getters, which return null without permission or before loading finishes.
 */
package com.weltalin.app2019.maxvideoplayer.mandoline.core.base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.weltalin.app2019.maxvideoplayer.mandoline.MandolineApp;
import com.weltalin.app2019.maxvideoplayer.mandoline.audio.service.PlayerService;

import component.AppComponent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import library.LibraryResult;
import playerservice.PlayerServiceConnection;
import playerservice.PlayerServiceListener;

public abstract class BaseFragment extends Fragment implements PlayerServiceListener {

    /**
     * Stays null when permission was missing in onCreate, which is why onDestroy and
     * getPlaybackService check it.
     */
    private PlayerServiceConnection serviceHelper = null;
    private AppComponent appComponent = null;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (serviceHelper != null) {
            serviceHelper.unbind();
        }
    }

    @Override
    public void onServiceConnected() {
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        // Loads only when onCreate left no component, and delivers the result on the main thread
        // so subclasses may touch views in onLibraryLoaded.
        if (appComponent == null && MandolineApp.hasStoragePermission(getContext())) {
            AppComponent.load(getContext())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<AppComponent>() {
                        @Override
                        public void accept(AppComponent component) {
                            appComponent = component;
                            onLibraryLoaded();
                        }
                    });
        }
    }

    /**
     * Returns null until a component has been set.
     */
    public final LibraryResult getLibrary() {
        return appComponent == null ? null : appComponent.getLibrary();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        if (MandolineApp.hasStoragePermission(getContext())) {
            serviceHelper = new PlayerServiceConnection(this.getContext(), this);
            serviceHelper.bind();
            appComponent = AppComponent.getInstance();
        }
    }

    /**
     * Empty hook for subclasses, called after an asynchronous load.
     */
    public void onLibraryLoaded() {
    }

    public final PlayerService getPlaybackService() {
        if (serviceHelper != null) {
            return serviceHelper.getService();
        }
        return null;
    }
}
