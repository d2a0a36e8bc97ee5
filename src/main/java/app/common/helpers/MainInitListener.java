/*
 * Connects the SDK's finish callback to the main screen: it keeps that activity and, when called,
 * asks it for its rectangle, interstitial and banner ads in that order.
 */
package app.common.helpers;

import com.garvanor.qqpu.MainActivity;
import com.mopub.common.SdkInitializationListener;

//когда Мопаб инициализирован, грузим рекламу так же, как в onCreate
public class MainInitListener implements SdkInitializationListener {

    private final MainActivity activity;

    public MainInitListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitializationFinished() {
        activity.loadRectangleAd();
        activity.loadInterstitialAd();
        activity.loadBannerAd();
    }
}
