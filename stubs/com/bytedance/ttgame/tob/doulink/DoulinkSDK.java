/* Stand-in for the DouYin link SDK (not served by any registry): only the members the SDK calls. */
package com.bytedance.ttgame.tob.doulink;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DoulinkSDK {
    public interface OAuthCallback {
        void onResult(boolean agree, String extraJson);
    }

    /** The results the game reported back through handleOAuthResult. */
    public static final List<Boolean> RESULTS = new CopyOnWriteArrayList<>();

    /** Asks the player, on the Activity, to authorise the link's data; the answer goes to the callback. */
    public static boolean showOAuthAlert(Context context, final String data, final OAuthCallback callback) {
        if (!(context instanceof Activity) || data == null || data.isEmpty()) {
            return false;
        }
        new AlertDialog.Builder(context)
                .setMessage("Authorise the game to use your DouYin account?")
                .setPositiveButton("Agree", (dialog, which) -> callback.onResult(true, data))
                .setNegativeButton("Decline", (dialog, which) -> callback.onResult(false, data))
                .show();
        return true;
    }

    public static void handleOAuthResult(Context context, boolean agree) {
        RESULTS.add(agree);
    }
}
