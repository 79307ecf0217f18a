/* Stand-in for the Logcat viewer library (not served by any registry): only the member the SDK calls. */
package com.hjq.logcat;

import android.content.Context;
import android.content.Intent;

public class LogcatSDK {
    /** The in-app log viewer would float over the app; here it is only switched on. */
    public static boolean started;

    public static void init(Context context) {
        started = context != null;
    }
}
