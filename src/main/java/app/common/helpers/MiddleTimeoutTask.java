package app.common.helpers;

import android.view.View;

import com.garvanor.qqpu.MiddleActivity;

//по таймауту убираем заставку, что бы ни было с рекламой
public class MiddleTimeoutTask implements Runnable {

    private final MiddleActivity activity;

    public MiddleTimeoutTask(MiddleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // splashView must be assigned before this runs, or the call throws; hiding an already
        // hidden splash changes nothing.
        activity.splashView.setVisibility(View.GONE);
    }
}
