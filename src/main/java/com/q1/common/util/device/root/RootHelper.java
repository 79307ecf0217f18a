package com.q1.common.util.device.root;

import android.content.Context;
import android.os.Build;

import java.io.File;

public class RootHelper {

    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su",
            "/su/bin/su", "/system/app/Superuser.apk", "/magisk/.core/bin/su"
    };

    /**
     * true when the device shows signs of root: a test-keys build or an su binary / Superuser app.
     */
    public static boolean mobileRoot(Context context) {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
