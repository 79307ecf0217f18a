// Stand-in for the Unity engine's MultiWindowSupport (unity-classes), not served by any registry.
package com.unity3d.player;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Resizable-window mode: the activity is in multi-window mode and the app allows it with the
 * meta-data "unity.allow-resizable-window".
 */
public class MultiWindowSupport {
    private static final String RESIZABLE_WINDOW = "unity.allow-resizable-window";

    public static boolean getAllowResizableWindow(Activity activity) {
        try {
            ApplicationInfo info = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            return activity.isInMultiWindowMode()
                    && info.metaData != null && info.metaData.getBoolean(RESIZABLE_WINDOW);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
