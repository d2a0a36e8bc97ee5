/*
 * Runs the first screen: the splash overlay, a start button, an exit dialog on back press, and the
 * same three-ad loading as the other screens. The splash_start view is the splash here, and the
 * view with id splash is hidden. The start button shows a ready interstitial; otherwise, or once
 * the ad is dismissed, MainActivity opens. The activity stores itself in AppHolder.instance, whose
 * fragment manager is used to show ExitDialog. SDK initialization, when needed, goes through
 * StartInitListener, and StartTimeoutTask is posted 7 s after the rectangle load begins.
 */
package com.garvanor.qqpu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

import app.common.helpers.ExitDialog;
import app.common.helpers.StartInitListener;
import app.common.helpers.StartTimeoutTask;

public class StartActivity extends AppCompatActivity {

    /**
     * Both ad views stay null until their load methods run, which onDestroy checks for.
     */
    public MoPubView bannerAd = null,
            rectangleAd;

    public MoPubInterstitial interstitialAd = null;

    public View splashView;

    /**
     * A flag turns true when its ad loads or fails; the splash waits for all three.
     */
    public boolean rectangleLoaded = false,
            bannerLoaded = false,
            interstitialLoaded = false;

    public final static int NO_INDEX = 0;

    /**
     * Called from every load and failure callback, so whichever of the three ads reports last is
     * the one that hides the splash.
     */
    public static void hideSplashIfReady(StartActivity activity) {

        if (activity.bannerLoaded && activity.interstitialLoaded && activity.rectangleLoaded)
            activity.splashView.setVisibility(View.GONE);

    }

    /**
     * super.onBackPressed is not called, so back shows ExitDialog instead of closing the activity.
     */
    @Override
    public void onBackPressed() {
        // The dialog is shown through the fragment manager of AppHolder.instance, which onCreate
        // sets to this activity.
        new ExitDialog().show(AppHolder.instance.getFragmentManager(), "dialog");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // Set right after the layout is inflated, before any user input, so a back press always
        // finds a value here.
        AppHolder.instance = this;

        // This layout uses splash_start as its overlay; the other splash view is hidden just
        // below.
        splashView = findViewById(R.id.splash_start);
        findViewById(R.id.splash).setVisibility(View.GONE);

        findViewById(R.id.bStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the ad is shown, MainActivity opens only after it is dismissed.
                if(interstitialAd!=null && interstitialAd.isReady()) interstitialAd.show();
                else startActivity(new Intent(StartActivity.this, MainActivity.class));
            }
        });

        //если уже загружена инициализируем рекламу, если нет то предварителньо запускаем Мопаб ИД от баннера
        if (MoPub.isSdkInitialized()) {
            // Ads load immediately only when the SDK is already initialized; otherwise
            // StartInitListener receives this activity.
            loadRectangleAd();
            loadInterstitialAd();
            loadBannerAd();
        } else {
            SdkConfiguration.Builder builder = new SdkConfiguration.Builder(getString(R.string.mopub_banner_id));
            MoPub.initializeSdk(this.getApplicationContext(), builder.build(), new StartInitListener(this));
        }
    }

    /**
     * Destroys only the ads that were created, then calls super last.
     */
    @Override
    public void onDestroy() {
        //уничтожаем все рекламные объекты
        if (rectangleAd != null) rectangleAd.destroy();

        if (bannerAd != null) bannerAd.destroy();

        if (interstitialAd != null) interstitialAd.destroy();

        super.onDestroy();
    }

    public final void loadBannerAd() {

        bannerAd = findViewById(R.id.adView);
        //получаем id рекламодателя и устанавливаем его
        bannerAd.setAdUnitId(getString(R.string.mopub_banner_id));

        bannerAd.setBannerAdListener(new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(@NonNull MoPubView banner) {
                bannerLoaded = true;
                hideSplashIfReady(StartActivity.this);
            }

            @Override
            public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                Log.e("Banner Failed", errorCode.toString());
                // A failed banner is hidden but still counts toward hideSplashIfReady.
                banner.setVisibility(View.GONE);
                bannerLoaded = true;
                hideSplashIfReady(StartActivity.this);
            }

            @Override
            public void onBannerClicked(@NonNull MoPubView banner) {

            }

            @Override
            public void onBannerExpanded(@NonNull MoPubView banner) {

            }

            @Override
            public void onBannerCollapsed(@NonNull MoPubView banner) {

            }
        });

        bannerAd.loadAd();
    }

    public final void loadInterstitialAd() {

        // Every call builds a new interstitial with its own listener and replaces the field.
        interstitialAd = new MoPubInterstitial(this, getString(R.string.mopub_interstitial_id));
        interstitialAd.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                interstitialLoaded = true;
                hideSplashIfReady(StartActivity.this);
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial,MoPubErrorCode errorCode) {
                Log.e("Inter Failed", errorCode.toString());
                interstitialLoaded = true;
                hideSplashIfReady(StartActivity.this);
            }

            // Reloading right after the ad is shown keeps an ad available for the next start
            // press.
            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial) {
                //после показа грузим еще одну
                loadInterstitialAd();
            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                // Closing the ad finishes the move to MainActivity that the start button left to
                // it.
                startActivity(new Intent(StartActivity.this, MainActivity.class));
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {

            }
        });

        interstitialAd.load();
    }

    /**
     * StartTimeoutTask is posted to run 7000 ms after this call, before the rectangle's loadAd
     * starts.
     */
    public final void loadRectangleAd() {
        //через 7 секунд запускаем задачу по таймауту
        new Handler().postDelayed(new StartTimeoutTask(this), 7000);

        rectangleAd = findViewById(R.id.mopub_view);
        rectangleAd.setAdUnitId(getString(R.string.mopub_rectangle_id));

        rectangleAd.setBannerAdListener(new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(@NonNull MoPubView banner) {

                rectangleLoaded = true;
                hideSplashIfReady(StartActivity.this);
            }

            @Override
            public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                Log.e("Rec Failed", errorCode.toString());
                rectangleAd.setVisibility(View.GONE);
                rectangleLoaded = true;
                hideSplashIfReady(StartActivity.this);
            }

            @Override
            public void onBannerClicked(@NonNull MoPubView banner) {

            }

            @Override
            public void onBannerExpanded(@NonNull MoPubView banner) {

            }

            @Override
            public void onBannerCollapsed(@NonNull MoPubView banner) {

            }
        });

        rectangleAd.loadAd();
    }

}
