/* Stand-in for the TapTap SDK (not served by any registry): only the members the SDK calls. */
package com.taptap.sdk.achievement;

public interface TapAchievementCallback {
    void onAchievementSuccess(int code, TapTapAchievementResult result);

    void onAchievementFailure(String achievementId, int errorCode, String errorMessage);
}
