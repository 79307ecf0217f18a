/*
 * Checks whether the app may post notifications and opens its notification settings page for a
 * result. The caller learns the outcome by handling REQUEST_CODE_NOTIFICATION in onActivityResult
 * and calling isNotifyEnabled again.
 */
package com.q1.sdk.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

public class NotificationUtils {

    /** Request code the settings page answers with; PermissionUseCase.onActivityResult reads it. */
    public static final int REQUEST_CODE_NOTIFICATION = 1025;

    public static boolean isNotifyEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Opens this app's notification settings page.
     */
    public static void goToSetNotification(Activity activity) {
        // ACTION_APP_NOTIFICATION_SETTINGS exists from API 26 and uses EXTRA_APP_PACKAGE to choose
        // whose settings to open.
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        activity.startActivityForResult(intent, REQUEST_CODE_NOTIFICATION);
    }
}
