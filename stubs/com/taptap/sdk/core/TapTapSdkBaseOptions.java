/* Stand-in for the TapTap SDK (not served by any registry): only the members the SDK calls. */
package com.taptap.sdk.core;

/** A module's options, given to TapTapSdk.init. */
public interface TapTapSdkBaseOptions {
    void apply();
}
