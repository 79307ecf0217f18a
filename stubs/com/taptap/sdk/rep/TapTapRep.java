/* Stand-in for the TapTap SDK (not served by any registry): only the members the SDK calls. */
package com.taptap.sdk.rep;

import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.rep.internal.TapRepResultCallback;

public class TapTapRep {
    /** Opens a web URL; anything else, or a call before init, fails. */
    public static void open(String url, TapRepResultCallback callback) {
        if (!TapTapSdk.isInitialized()) {
            callback.onRepFail(-1, "TapTap SDK is not initialized");
        } else if (url == null || !(url.startsWith("https://") || url.startsWith("http://"))) {
            callback.onRepFail(-2, "invalid url: " + url);
        } else {
            callback.onRepSuccess();
        }
    }
}
