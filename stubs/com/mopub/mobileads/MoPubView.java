// Stand-in for the MoPub ad SDK, which is not served: a view that shows a plain placeholder where an ad would be.
package com.mopub.mobileads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MoPubView extends FrameLayout {

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable answer;
    private String adUnitId;
    private BannerAdListener listener;

    public MoPubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    static TextView placeholder(Context context, String text) {
        TextView view = new TextView(context);
        view.setBackgroundColor(Color.rgb(255, 193, 7));
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    // the answer comes later, as from the network; a new load or destroy() drops the pending one
    public void loadAd() {
        handler.removeCallbacks(answer);
        final boolean hasId = adUnitId != null && !adUnitId.isEmpty();
        answer = new Runnable() {
            @Override
            public void run() {
                if (!hasId) {
                    listener.onBannerFailed(MoPubView.this, MoPubErrorCode.MISSING_AD_UNIT_ID);
                    return;
                }
                // Fills itself with a local placeholder when the posted answer runs, unlike the
                // MoPub SDK, which requests a real ad over the network.
                removeAllViews();
                addView(placeholder(getContext(), "Реклама"));
                listener.onBannerLoaded(MoPubView.this);
            }
        };
        handler.post(answer);
    }

    public void destroy() {
        handler.removeCallbacks(answer);
    }
}
