package app.common.helpers;

import android.view.View;

import com.garvanor.qqpu.StartActivity;

//по таймауту убираем заставку, что бы ни было с рекламой
public class StartTimeoutTask implements Runnable {

    private final StartActivity activity;

    public StartTimeoutTask(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // splashView must be assigned before this runs, or the call throws; hiding an already
        // hidden splash changes nothing.
        activity.splashView.setVisibility(View.GONE);
    }
}
