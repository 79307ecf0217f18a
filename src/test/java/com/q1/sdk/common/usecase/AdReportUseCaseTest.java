/*
 * Feeds callback-config JSON into AdReportRepository and checks the verdicts that AdReportUseCase
 * and AdConfigManager draw from it. Retention rules are checked by day and limit type, and custom
 * rules by event name. Both read the repository's current config, so each rules() call changes the
 * answers that follow. tearDown sets the config back to null for later tests.
 */
package com.q1.sdk.common.usecase;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.CallbackConfigEntity;
import com.q1.sdk.common.platform.ad.AdConfigManager;
import com.q1.sdk.common.platform.ad.constants.ThirdAdEventEnum;
import com.q1.sdk.common.repository.AdReportRepository;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Which ad events reach the platforms, by the callback rules of the remote config (installed today). */
@RunWith(RobolectricTestRunner.class)
@Config(application = example.GameApplication.class)
public class AdReportUseCaseTest {
    /**
     * Obtained from CacheFactory once per test instance.
     */
    private final AdReportUseCase useCase = CacheFactory.obtainUseCase(AdReportUseCase.class);

    private static void rules(String json) {
        // Replaces the whole callback config; keys missing from the JSON are left at Gson's
        // defaults in the entity.
        CacheFactory.obtainRepository(AdReportRepository.class).setCallbackConfig(new Gson().fromJson(json, CallbackConfigEntity.class));
    }

    @After
    public void tearDown() {
        // null clears the rules so later tests see no callback config.
        CacheFactory.obtainRepository(AdReportRepository.class).setCallbackConfig(null);
    }

    @Test
    public void retentionRulesApplyToTheirOwnLimitTypeOnTheDaysTheyName() {
        // day 1 is the activation day itself: "from day 1 on, report 0%"
        rules("{\"dataRetentionRules\":{\"limitType\":1,\"rules\":[{\"rule\":2,\"day\":1,\"percentage\":0}]}}");
        // Day 1 matches the 0% rule and is refused; day 2 matches none, so the default true passed
        // in stands.
        assertFalse(useCase.parseNeedReport(1, true));
        assertTrue(useCase.parseNeedReport(2, true));
        // Reports whether a rule covers the given day: day 1 yes, day 2 no.
        assertTrue(useCase.useDataRetentionRules(1));
        assertFalse(useCase.useDataRetentionRules(2));

        // "after day 1" doesn't hold today, so the default stands
        rules("{\"dataRetentionRules\":{\"limitType\":1,\"rules\":[{\"rule\":3,\"day\":1,\"percentage\":0}]}}");
        assertTrue(useCase.parseNeedReport(1, true));

        rules("{\"dataRetentionRules\":{\"limitType\":1,\"rules\":[{\"rule\":9,\"day\":1,\"percentage\":0},"
                + "{\"rule\":1,\"day\":1,\"percentage\":100}]}}");
        // With default false, only the 100% day-1 rule can make this true.
        assertTrue(useCase.parseNeedReport(1, false));
    }

    @Test
    public void eachEventFollowsTheCustomRuleOfItsOwnNameAndInitGatesThemAll() {
        rules("{\"customRules\":{\"rules\":[{\"ruleName\":\"q1_thirdsdk_purchase\",\"percentage\":0},"
                + "{\"ruleName\":\"q1_thirdsdk_login\",\"percentage\":100}]}}");
        // The manager reads the same repository, so the rules set above govern its answers.
        AdConfigManager manager = new AdConfigManager();
        // Purchase at 0% is refused and login at 100% allowed; register, with no rule of its name,
        // is allowed.
        assertFalse(manager.needPayReport());
        assertTrue(manager.needLoginReport());
        assertTrue(manager.needRegisterReport());

        rules("{\"dataRetentionRules\":{\"limitType\":1,\"rules\":[{\"rule\":2,\"day\":1,\"percentage\":0}]},"
                + "\"customRules\":{\"rules\":[{\"ruleName\":\"q1_thirdsdk_login\",\"percentage\":100}]}}");
        // Adding a day-1 0% retention rule turns off ad-platform init and, with it, login and
        // register, although login's custom rule is 100%.
        assertFalse(manager.needInitAdPlatform());
        assertFalse(manager.needLoginReport());
        assertFalse(manager.needRegisterReport());
        // Asked directly with default false, the use case still reports the login event by its
        // 100% rule.
        assertTrue(useCase.isEventReport(ThirdAdEventEnum.Q1_THIRD_LOGIN, false));
    }
}
