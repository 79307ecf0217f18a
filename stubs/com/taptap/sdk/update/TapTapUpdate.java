/* Stand-in for the TapTap SDK (not served by any registry): only the members the SDK calls. */
package com.taptap.sdk.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.taptap.sdk.core.TapTapSdk;

public class TapTapUpdate {
    /** Opens the game's TapTap store page for the update; without an Activity or init the player cancels. */
    public static void updateGame(Activity activity, TapTapUpdateCallback callback) {
        if (activity == null || !TapTapSdk.isInitialized()) {
            callback.onCancel();
            return;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("taptap://taptap.com/app?package=" + activity.getPackageName())));
    }

    /** How many forced-update checks were asked for. */
    public static int forceChecks;

    public static void checkForceUpdate() {
        forceChecks++;
    }
}
