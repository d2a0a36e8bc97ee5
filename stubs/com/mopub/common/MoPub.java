// Stand-in for the MoPub ad SDK, which is not served: only what the app calls.
package com.mopub.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MoPub {

    private static boolean sdkInitialized = false;

    public static boolean isSdkInitialized() {
        return sdkInitialized;
    }

    public static void initializeSdk(Context context, SdkConfiguration configuration, final SdkInitializationListener listener) {
        // Here the arguments are ignored, and the callback comes on the next looper turn.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                sdkInitialized = true;
                listener.onInitializationFinished();
            }
        });
    }
}
