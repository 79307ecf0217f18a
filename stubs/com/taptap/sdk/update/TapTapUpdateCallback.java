/* Stand-in for the TapTap SDK (not served by any registry): only the members the SDK calls. */
package com.taptap.sdk.update;

public interface TapTapUpdateCallback {
    void onCancel();
}
