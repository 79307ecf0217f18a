/* Stand-in for the TapTap SDK (not served by any registry): only the members the SDK calls. */
package com.taptap.sdk.rep.internal;

public interface TapRepResultCallback {
    void onRepSuccess();

    void onRepFail(int errorCode, String errorMessage);
}
