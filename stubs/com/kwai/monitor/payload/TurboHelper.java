/* Stand-in for the Kuaishou ad-monitor SDK (not served by any registry): only the member the SDK calls. */
package com.kwai.monitor.payload;

import android.content.Context;

public class TurboHelper {
    /** The channel written into the APK; a build without one has none. */
    public static String getChannel(Context context) {
        return null;
    }
}
