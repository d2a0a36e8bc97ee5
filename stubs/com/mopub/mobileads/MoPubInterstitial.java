// Stand-in for the MoPub ad SDK, which is not served: a full-screen placeholder over the activity, closed by a tap.
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class MoPubInterstitial {

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String adUnitId;
    private InterstitialAdListener listener;
    private Runnable answer;
    private boolean ready = false;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Answers on the main looper without any network request, unlike the MoPub SDK, which fetches
     * the ad remotely.
     */
    public void load() {
        handler.removeCallbacks(answer);
        answer = new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    listener.onInterstitialFailed(MoPubInterstitial.this, MoPubErrorCode.MISSING_AD_UNIT_ID);
                    return;
                }
                ready = true;
                listener.onInterstitialLoaded(MoPubInterstitial.this);
            }
        };
        handler.post(answer);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Adds a tappable view over the activity's content, where the MoPub SDK opens its own
     * full-screen activity.
     */
    public void show() {
        if (!ready) return;
        ready = false;
        final ViewGroup content = activity.findViewById(android.R.id.content);
        View ad = MoPubView.placeholder(activity, "Реклама\n\nнажмите, чтобы закрыть");
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content.removeView(v);
                listener.onInterstitialDismissed(MoPubInterstitial.this);
            }
        });
        content.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onInterstitialShown(this);
    }

    public void destroy() {
        handler.removeCallbacks(answer);
    }
}
