package com.q1.sdk.push;

import android.app.Application;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;

/**
 * The push library's state: started with the app, whether the player has granted the privacy policy, and
 * whether the game is in front. No push vendor is linked here, so nothing is delivered.
 */
public class Q1PushLibrary {
    private static Application application;
    private static boolean policyGranted;
    private static boolean inForeground;

    public static void init(Application app) {
        application = app;
        inForeground = true;
        Q1Logger.i("[push] init, policy granted = " + policyGranted, Q1Tag.Q1_OTHER);
    }

    public static void setPolicyGrantResult(boolean granted) {
        policyGranted = granted;
    }

    public static void onPause() {
        inForeground = false;
    }
}
