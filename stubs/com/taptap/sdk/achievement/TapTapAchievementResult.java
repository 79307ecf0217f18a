/* Stand-in for the TapTap SDK (not served by any registry): only the members the SDK calls. */
package com.taptap.sdk.achievement;

public class TapTapAchievementResult {
    public final String achievementId;
    public final int currentSteps;

    public TapTapAchievementResult(String achievementId, int currentSteps) {
        this.achievementId = achievementId;
        this.currentSteps = currentSteps;
    }

    @Override
    public String toString() {
        return "{achievementId=" + achievementId + ", currentSteps=" + currentSteps + "}";
    }
}
