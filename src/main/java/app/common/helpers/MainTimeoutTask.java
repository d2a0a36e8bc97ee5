package app.common.helpers;

import android.view.View;

import com.garvanor.qqpu.MainActivity;

//по таймауту убираем заставку, что бы ни было с рекламой
public class MainTimeoutTask implements Runnable {

    private final MainActivity activity;

    public MainTimeoutTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // splashView must be assigned before this runs, or the call throws; hiding an already
        // hidden splash changes nothing.
        activity.splashView.setVisibility(View.GONE);
    }
}
