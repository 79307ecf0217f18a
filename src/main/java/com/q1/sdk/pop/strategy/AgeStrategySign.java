package com.q1.sdk.pop.strategy;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.PopBizUtils;
import com.q1.sdk.common.usecase.ConfigUseCase;

/**
 * When to show the age-rating icon: on request when the config turns it on, hidden on request,
 * and shown again on resume while it is meant to be up. The state is kept per process, so new
 * instances share it.
 */
public class AgeStrategySign {

    private static boolean sAgeShown;

    public void showAge() {
        if (!CacheFactory.obtainUseCase(ConfigUseCase.class).showAgeAppropriate()) {
            return;
        }
        sAgeShown = true;
        PopBizUtils.showAge();
    }

    public void hideAge() {
        if (!sAgeShown) {
            return;
        }
        sAgeShown = false;
        PopBizUtils.hideAge();
    }

    public void onResume() {
        if (sAgeShown) {
            PopBizUtils.showAge();
        }
    }
}
