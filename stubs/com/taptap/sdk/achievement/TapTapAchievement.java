/* Stand-in for the TapTap SDK (not served by any registry): only the members the SDK calls. */
package com.taptap.sdk.achievement;

import com.taptap.sdk.core.TapTapSdk;

import java.util.HashMap;
import java.util.Map;

/** Keeps each achievement's steps; unlocking or incrementing answers the registered callback. */
public class TapTapAchievement {
    public static final int CODE_UNLOCKED = 1;
    public static final int CODE_INCREMENTED = 2;
    public static final int ERROR_NOT_INITIALIZED = 80001;

    private static final Map<String, Integer> steps = new HashMap<>();
    private static TapAchievementCallback callback;
    private static boolean toastEnable;

    public static void registerCallback(TapAchievementCallback achievementCallback) {
        callback = achievementCallback;
    }

    public static void setToastEnable(boolean enable) {
        toastEnable = enable;
    }

    public static void unlock(String achievementId) {
        progress(achievementId, 1, CODE_UNLOCKED);
    }

    public static void increment(String achievementId, int add) {
        progress(achievementId, add, CODE_INCREMENTED);
    }

    /**
     * This stub opens no page, unlike TapTap, which shows the achievement list; here the call can
     * only report the not-initialised failure.
     */
    public static void showAchievements() {
        progress(null, 0, 0);
    }

    private static synchronized void progress(String achievementId, int add, int code) {
        if (callback == null) {
            return;
        }
        if (!TapTapSdk.isInitialized()) {
            callback.onAchievementFailure(achievementId, ERROR_NOT_INITIALIZED, "TapTap SDK is not initialized");
            return;
        }
        if (achievementId == null) {
            return;
        }
        int now = steps.getOrDefault(achievementId, 0) + add;
        steps.put(achievementId, now);
        callback.onAchievementSuccess(code, new TapTapAchievementResult(achievementId, now));
    }
}
