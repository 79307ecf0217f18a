/* Stand-in for the ByteDance APK channel reader (not served by any registry): only the members the SDK calls. */
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {
    /** The channel written into the APK; a build without one has none. */
    public static String getChannel(Context context) {
        return null;
    }

    public static String getVersion() {
        return null;
    }
}
