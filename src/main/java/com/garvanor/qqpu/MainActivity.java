/*
 * Runs the second screen: a splash overlay, start, share and rate buttons, and three MoPub ads (a
 * banner, a rectangle and an interstitial). Each ad listener sets its loaded flag on success or on
 * failure and then calls hideSplashIfReady, so a failed ad cannot hold the splash up. If the SDK
 * is not initialized yet, onCreate starts initialization with MainInitListener and does not load
 * any ads itself. The start button and the interstitial's dismiss callback both open
 * MiddleActivity. onDestroy releases whichever ad objects were created.
 */
package com.garvanor.qqpu;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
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

import app.common.helpers.MainInitListener;
import app.common.helpers.MainTimeoutTask;

public class MainActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate before any ad is loaded, so it is set by the time a load callback calls
     * hideSplashIfReady.
     */
    public View splashView;

    /**
     * Stays null until loadBannerAd runs, which does not happen in onCreate while SDK
     * initialization is still pending.
     */
    public MoPubView bannerAd = null,
            rectangleAd;

    public MoPubInterstitial interstitialAd = null;

    /**
     * Each flag turns true when its ad either loads or fails, and the shown code never sets it
     * back to false.
     */
    public boolean rectangleLoaded = false,
            bannerLoaded = false,
            interstitialLoaded = false;

    public final static int NO_INDEX = 0;

    /**
     * Hides the splash only when all three flags are true. For example, if the banner has loaded
     * and the interstitial has failed but the rectangle has not reported yet, the splash stays;
     * the rectangle's callback then makes all three true and hides it.
     */
    public static void hideSplashIfReady(MainActivity activity){
        if(activity.bannerLoaded && activity.interstitialLoaded && activity.rectangleLoaded) activity.splashView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        splashView = findViewById(R.id.splash);

        //При нажатии на старт открываем показываем межстранички или активити, в зависимости от её готовности
        findViewById(R.id.bStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the ad is shown, navigation waits for onInterstitialDismissed; a missing or
                // unloaded ad goes straight to MiddleActivity.
                if (interstitialAd != null && interstitialAd.isReady()) interstitialAd.show();
                else startActivity(new Intent(MainActivity.this, MiddleActivity.class));
            }
        });

        //выбираем полезные функции при нажатии на "шару" (поделиться)
        findViewById(R.id.bShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from building or starting the chooser is only printed, so the
                // button press does not crash the activity.
                try {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    // The message is share_text followed by the store page address for this
                    // package, then two newlines.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text) + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n");
                    startActivity(Intent.createChooser(sendIntent, getString(R.string.choose_app)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //выбираем просмотр приложения на Гугл Плее для оценки при нажатии на кнопку оценки
        findViewById(R.id.bRate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market scheme is tried first. With no app to handle it, startActivity throws
                // ActivityNotFoundException and the same page opens over https instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });

         //если уже загружена инициализируем рекламу, если нет то предварителньо запускаем Мопаб ИД от баннера
        if (MoPub.isSdkInitialized()) {
            // The SDK is already up (for example, set up by an earlier screen), so the three ads
            // load right away; the rectangle goes first so its timeout is posted first.
            loadRectangleAd();
            loadInterstitialAd();
            loadBannerAd();
        } else {
            // The SDK is configured with the banner ad unit id; MainInitListener receives this
            // activity.
            SdkConfiguration.Builder builder = new SdkConfiguration.Builder(getString(R.string.mopub_banner_id));
            MoPub.initializeSdk(this.getApplicationContext(), builder.build(), new MainInitListener(this));
        }
    }

    /**
     * Each ad is checked for null because its load method may never have run, for example when the
     * activity closes before initialization finishes. super.onDestroy runs last.
     */
    @Override
    public void onDestroy() {
        //уничтожаем все рекламные объекты
        if(rectangleAd!=null) rectangleAd.destroy();
        if(bannerAd!=null) bannerAd.destroy();
        if(interstitialAd!=null) interstitialAd.destroy();

        super.onDestroy();
    }

    public final void loadBannerAd() {

        // The view comes from the layout, and its ad unit must be set before loadAd is called.
        bannerAd = findViewById(R.id.adView);
        //получаем id рекламодателя и устанавливаем его
        bannerAd.setAdUnitId(getString(R.string.mopub_banner_id));

        bannerAd.setBannerAdListener(new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(@NonNull MoPubView banner) {
                bannerLoaded = true;
                hideSplashIfReady(MainActivity.this);
            }

            @Override
            public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                // The failed banner is hidden, but the flag is still set so the splash can go away
                // without it.
                Log.e("Banner Failed", errorCode.toString());
                banner.setVisibility(View.GONE);
                bannerLoaded = true;
                hideSplashIfReady(MainActivity.this);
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

        // Each call replaces the field with a new interstitial carrying its own listener, so
        // isReady in the start button always checks the newest one.
        interstitialAd = new MoPubInterstitial(this, getString(R.string.mopub_interstitial_id));
        interstitialAd.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                interstitialLoaded = true;
                hideSplashIfReady(MainActivity.this);
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                Log.e("Inter Failed", errorCode.toString());
                interstitialLoaded = true;
                hideSplashIfReady(MainActivity.this);
            }

            // Loading the next interstitial as soon as this one appears lets a later start press
            // show an ad again; interstitialLoaded is already true, so the splash is not affected.
            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial) {
                //после показа грузим еще одну
                loadInterstitialAd();
            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                startActivity(new Intent(MainActivity.this, MiddleActivity.class));
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {

            }
        });

        interstitialAd.load();
    }

    /**
     * Posts MainTimeoutTask to run 7000 ms (7 s) later on a Handler, before the rectangle load
     * starts, so the delay counts from the load request.
     */
    public final void loadRectangleAd() {

        //через 7 секунд запускаем задачу по таймауту
        new Handler().postDelayed(new MainTimeoutTask(this), 7000);

        rectangleAd = findViewById(R.id.mopub_view);
        rectangleAd.setAdUnitId(getString(R.string.mopub_rectangle_id));

        rectangleAd.setBannerAdListener(new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(@NonNull MoPubView banner) {
                rectangleLoaded = true;
                hideSplashIfReady(MainActivity.this);
            }

            @Override
            public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                Log.e("Rec Failed", errorCode.toString());
                rectangleAd.setVisibility(View.GONE);
                rectangleLoaded = true;
                hideSplashIfReady(MainActivity.this);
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
