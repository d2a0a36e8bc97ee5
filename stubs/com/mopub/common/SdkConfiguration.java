// Stand-in for the MoPub ad SDK, which is not served: only what the app calls.
package com.mopub.common;

public class SdkConfiguration {

    public static class Builder {

        /**
         * The id is ignored here.
         */
        public Builder(String adUnitId) {
        }

        public SdkConfiguration build() {
            return new SdkConfiguration();
        }
    }
}
