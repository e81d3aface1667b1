/*
 * Shows a settings screen with two on/off options and a resume choice, each kept as a string in
 * PreferenceStore, plus a Facebook native banner ad. onCreate sets the layout and starts the ad
 * load. initViews then copies the stored values into the checkboxes, and setupListeners attaches
 * the handlers that flip them. The ad arrives asynchronously: onAdLoaded reveals its card and
 * passes the ad to showNativeAd, which fills adContainer, while onError hides the card. Leaving
 * with back reports RESULT_OK to the caller, and onDestroy destroys the ad.
 */
package com.weltalin.app2019.maxvideoplayer.Ui.Activityes1;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.weltalin.app2019.maxvideoplayer.Extra1.PreferenceStore;
import com.weltalin.app2019.maxvideoplayer.R;
import com.weltalin.app2019.maxvideoplayer.Ui.BaseActivity1;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity11 extends BaseActivity1 {
    boolean backPressedFlag = false;
    CheckBox autoRotateCheck;
    RelativeLayout autoRotateLayout;
    CheckBox lastPlayedCheck;
    RelativeLayout lastPlayLayout;
    /**
     * Host for the inflated ad view; it is assigned in onCreate before the load starts, because
     * showNativeAd writes into it.
     */
    private NativeAdLayout adContainer;
    private LinearLayout adView;
    /**
     * The single ad this screen loads and destroys; onAdLoaded compares the loaded ad against it.
     */
    private NativeBannerAd bannerAd;
    RelativeLayout resumeLayout;

    /**
     * Builds the banner ad from a placement id in string resources, attaches a listener and starts
     * an asynchronous load, so the screen hears the result only through the callbacks below.
     */
    private void loadNativeAd() {
        this.bannerAd = new NativeBannerAd(this, getString(R.string.fb_banner_native));
        this.bannerAd.setAdListener(new NativeAdListener() {
            public void onMediaDownloaded(Ad ad) {
            }

            // A failed load hides the whole ad card, so no empty frame stays on screen.
            public void onError(Ad ad, AdError adError) {
                Log.e("diversity", "onError: " + adError.getErrorMessage());
                ((CardView) SettingActivity11.this.findViewById(R.id.cv_native_ad)).setVisibility(View.GONE);
            }

            public void onAdLoaded(Ad ad) {
                Log.e("divrsity", "onAdLoaded: " + ad);
                ((CardView) SettingActivity11.this.findViewById(R.id.cv_native_ad)).setVisibility(View.VISIBLE);
                // Only the ad this screen created is shown; a callback with any other Ad object
                // leaves the card visible but unfilled.
                if (SettingActivity11.this.bannerAd != null && SettingActivity11.this.bannerAd == ad) {
                    SettingActivity11.this.showNativeAd(SettingActivity11.this.bannerAd);
                }
            }

            public void onAdClicked(Ad ad) {
            }

            public void onLoggingImpression(Ad ad) {
            }
        });
        this.bannerAd.loadAd();
    }

    private void showNativeAd(NativeBannerAd ad) {
        // Drops any earlier interaction binding so the ad can be bound again to the fresh view
        // built below.
        ad.unregisterView();
        // Clearing first keeps repeated calls from stacking ad views in the container.
        this.adContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with attachToRoot false so it takes the container's layout params, then added
        // by hand on the next line.
        this.adView = (LinearLayout) inflater.inflate(R.layout.fb_banner_native_ads, this.adContainer, false);
        this.adContainer.addView(this.adView);
        ((RelativeLayout) this.adView.findViewById(R.id.ad_choices_container)).removeAllViews();
        ((RelativeLayout) this.adView.findViewById(R.id.ad_choices_container)).addView(new AdOptionsView(this, ad, this.adContainer), 0);
        // The AdChoices view has just been put at index 0 of its own holder; the text fields below
        // are filled directly from the ad.
        TextView nativeAdTitle = (TextView) this.adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = (TextView) this.adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = (TextView) this.adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIcon = (AdIconView) this.adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = (Button) this.adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the row keeps its shape when an
        // ad has no call to action.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        sponsoredLabel.setText(ad.getSponsoredTranslation());
        // Only the title and the button take clicks; the icon view is passed separately, and
        // adView is the registered ad view.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        ad.registerViewForInteraction(this.adView, nativeAdIcon, clickableViews);
    }

    /**
     * Must run after setContentView because it looks up views, and before setupListeners, which
     * uses the fields it assigns.
     */
    public void initViews() {
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // setStatusBarColor exists only from API 21, and the color is drawn only once the window
        // draws the system bar backgrounds itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark));
        }
        this.lastPlayLayout = findViewById(R.id.last_play);
        this.autoRotateLayout = findViewById(R.id.folder_layout);
        this.lastPlayedCheck = findViewById(R.id.last_check);
        this.autoRotateCheck = findViewById(R.id.check_folders);
        this.resumeLayout = findViewById(R.id.resume_layout);
        // Any stored value other than "0" checks the box, so "0" means off here.
        if (PreferenceStore.getString(getApplicationContext(), "last_played").equals("0")) {
            this.lastPlayedCheck.setChecked(false);
        } else {
            this.lastPlayedCheck.setChecked(true);
        }
        // This option is reversed: "0" checks the box and any other value leaves it unchecked.
        if (PreferenceStore.getString(getApplicationContext(), "AUTO_ROTATED1").equals("0")) {
            this.autoRotateCheck.setChecked(true);
        } else {
            this.autoRotateCheck.setChecked(false);
        }
    }

    public void setupListeners() {
        // Each tap reads the stored value rather than the box's state and writes the opposite: a
        // value other than "0" becomes "0" and unchecks the box, while "0" becomes "1" and checks
        // it. The explicit setChecked call decides what the box shows.
        this.lastPlayedCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PreferenceStore.getString(SettingActivity11.this.getApplicationContext(), "last_played").equals("0")) {
                    SettingActivity11.this.lastPlayedCheck.setChecked(false);
                    PreferenceStore.putString(SettingActivity11.this.getApplicationContext(), "last_played", "0");
                    return;
                }
                SettingActivity11.this.lastPlayedCheck.setChecked(true);
                PreferenceStore.putString(SettingActivity11.this.getApplicationContext(), "last_played", "1");
            }
        });
        // Same toggle as the checkbox, so a tap anywhere on the row flips the option.
        this.lastPlayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PreferenceStore.getString(SettingActivity11.this.getApplicationContext(), "last_played").equals("0")) {
                    SettingActivity11.this.lastPlayedCheck.setChecked(false);
                    PreferenceStore.putString(SettingActivity11.this.getApplicationContext(), "last_played", "0");
                    return;
                }
                SettingActivity11.this.lastPlayedCheck.setChecked(true);
                PreferenceStore.putString(SettingActivity11.this.getApplicationContext(), "last_played", "1");
            }
        });
        this.autoRotateCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the reversed mapping from initViews: any value but "0" (the box unchecked)
                // becomes "0" and the box shows checked.
                if (!PreferenceStore.getString(SettingActivity11.this.getApplicationContext(), "AUTO_ROTATED1").equals("0")) {
                    SettingActivity11.this.autoRotateCheck.setChecked(true);
                    PreferenceStore.putString(SettingActivity11.this.getApplicationContext(), "AUTO_ROTATED1", "0");
                    return;
                }
                SettingActivity11.this.autoRotateCheck.setChecked(false);
                PreferenceStore.putString(SettingActivity11.this.getApplicationContext(), "AUTO_ROTATED1", "1");
            }
        });
        // A row tap mirrors the autoRotateCheck handler and keeps its reversed mapping.
        this.autoRotateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PreferenceStore.getString(SettingActivity11.this.getApplicationContext(), "AUTO_ROTATED1").equals("0")) {
                    SettingActivity11.this.autoRotateCheck.setChecked(true);
                    PreferenceStore.putString(SettingActivity11.this.getApplicationContext(), "AUTO_ROTATED1", "0");
                    return;
                }
                SettingActivity11.this.autoRotateCheck.setChecked(false);
                PreferenceStore.putString(SettingActivity11.this.getApplicationContext(), "AUTO_ROTATED1", "1");
            }
        });
        this.resumeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // nothing is stored before the first pick: no choice is marked then
                String resume = PreferenceStore.getString(SettingActivity11.this.getApplicationContext(), "SHOW_RESUME1");
                // Any button simply closes the dialog; the choice itself is saved in the selection
                // callback.
                new MaterialDialog.Builder(SettingActivity11.this).title("Resume").items(R.array.resume).onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                }).itemsCallbackSingleChoice(resume.isEmpty() ? -1 : Integer.parseInt(resume), new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // Stores the chosen row index as text: picking the third item saves "2",
                        // and the next opening parses it back to preselect index 2.
                        PreferenceStore.putString(SettingActivity11.this.getApplicationContext(), "SHOW_RESUME1", String.valueOf(position));
                        // Returning true accepts the selection.
                        return true;
                    }
                }).show();
            }
        });
    }

    /**
     * The RESULT_OK result with an empty Intent is set before super finishes the screen, so the
     * caller receives it on return.
     */
    public void onBackPressed() {
        Log.d("TAG", "onBackPressed: " + this.backPressedFlag);
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // The container lookup comes before loadNativeAd so it is ready when the ad callback fills
        // it.
        this.adContainer = findViewById(R.id.native_banner_ad_container);
        loadNativeAd();
        initViews();
        setupListeners();
    }

    @Override
    protected void onDestroy() {
        // The ad goes with the screen, so neither it nor its listener keeps the screen.
        bannerAd.destroy();
        super.onDestroy();
    }
}
