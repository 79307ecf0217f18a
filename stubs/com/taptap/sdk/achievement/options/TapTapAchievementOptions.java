/* Stand-in for the TapTap SDK (not served by any registry): only the members the SDK calls. */
package com.taptap.sdk.achievement.options;

import com.taptap.sdk.achievement.TapTapAchievement;
import com.taptap.sdk.core.TapTapSdkBaseOptions;

public class TapTapAchievementOptions implements TapTapSdkBaseOptions {
    private final boolean enableToast;

    public TapTapAchievementOptions(boolean enableToast) {
        this.enableToast = enableToast;
    }

    @Override
    public void apply() {
        TapTapAchievement.setToastEnable(enableToast);
    }
}
