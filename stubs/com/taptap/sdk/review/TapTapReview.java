/* Stand-in for the TapTap SDK (not served by any registry): only the members the SDK calls. */
package com.taptap.sdk.review;

import com.taptap.sdk.core.TapTapSdk;

public class TapTapReview {
    /** How many review pages were asked for (after init). */
    public static int opened;

    public static void openReview() {
        if (TapTapSdk.isInitialized()) {
            opened++;
        }
    }
}
