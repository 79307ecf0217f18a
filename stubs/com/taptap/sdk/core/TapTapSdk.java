/* Stand-in for the TapTap SDK (not served by any registry): only the members the SDK calls. */
package com.taptap.sdk.core;

import android.content.Context;

public class TapTapSdk {
    static TapTapSdkOptions options;
    static TapTapLanguage language = TapTapLanguage.AUTO;

    public static void init(Context context, TapTapSdkOptions sdkOptions) {
        init(context, sdkOptions, new TapTapSdkBaseOptions[0]);
    }

    public static void init(Context context, TapTapSdkOptions sdkOptions, TapTapSdkBaseOptions[] moduleOptions) {
        if (sdkOptions.clientId == null || sdkOptions.clientId.isEmpty()) {
            throw new IllegalArgumentException("TapTap clientId is empty");
        }
        options = sdkOptions;
        for (TapTapSdkBaseOptions module : moduleOptions) {
            module.apply();
        }
    }

    /** Whether init ran; the modules answer only after it. */
    public static boolean isInitialized() {
        return options != null;
    }

    public static void setPreferredLanguage(TapTapLanguage preferred) {
        language = preferred;
    }
}
