// Stand-in for the MoPub ad SDK, which is not served: only what the app calls.
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
