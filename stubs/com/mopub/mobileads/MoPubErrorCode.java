// Stand-in for the MoPub ad SDK, which is not served: only the code the stand-in reports.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    MISSING_AD_UNIT_ID
}
