/*
 * Checks EmulatorItemChecker against a check list that GsonUtils parses from a JSON string shaped
 * like the developer config. The scores of matched items are added up and compared with scoreLine,
 * and handleRule compares an item's value with its rule's target. The remote config is set
 * globally through ConfigBean.setRemoteConfig, so tearDown clears it after each test.
 */
package com.q1.sdk.common.utils.emulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.utils.emulator.config.CheckItem;
import com.q1.sdk.common.utils.emulator.config.CheckRule;
import com.q1.sdk.common.utils.emulator.config.ConfigBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

/** The item-based emulator check, with a check list in the form the developer config sends it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = example.GameApplication.class)
public class EmulatorItemCheckerTest {
    /**
     * The score line is 3 and only "android" is blacklisted. Of the five items, the three scored 5
     * use an unknown type, a non-numeric target and no rule at all.
     */
    private static final String REMOTE = "{\"customConfig\":{\"useNewFun\":true,\"scoreLine\":3,\"brands\":[],"
            + "\"brandsWithNoTab\":[],\"brandsBlackList\":[\"android\"]},\"mCheckItemList\":["
            + "{\"itemName\":\"blackBrand\",\"type\":21,\"score\":2,\"checkRule\":{\"rule\":41,\"target\":true}},"
            + "{\"itemName\":\"customBrand\",\"type\":20,\"score\":1,\"checkRule\":{\"rule\":41}},"
            + "{\"itemName\":\"unknownType\",\"type\":99,\"score\":5,\"checkRule\":{\"rule\":41,\"target\":true}},"
            + "{\"itemName\":\"notANumber\",\"type\":21,\"score\":5,\"checkRule\":{\"rule\":12,\"target\":\"x\"}},"
            + "{\"itemName\":\"noRule\",\"type\":21,\"score\":5}]}";

    @After
    public void tearDown() {
        // Cleared so that the global remote config cannot reach the next test.
        ConfigBean.setRemoteConfig(null);
    }

    @Test
    public void theScoresOfMatchedItemsAreAddedUpToTheScoreLine() {
        ConfigBean remote = GsonUtils.toBean(REMOTE, ConfigBean.class);
        ConfigBean.setRemoteConfig(remote);
        EmulatorItemChecker checker = new EmulatorItemChecker();

        ShadowBuild.setBrand("android");
        // With brand "android", the only way to total 3 from scores 2, 1, 5, 5 and 5 is 2 plus 1.
        // So the three items scored 5 add nothing.
        assertEquals(3, checker.checkAllItem(remote, RuntimeEnvironment.getApplication()));
        // 3 reaches the score line of 3, so the device counts as an emulator.
        assertTrue(checker.isEmulator(remote, RuntimeEnvironment.getApplication()));

        ShadowBuild.setBrand("Xiaomi");
        assertFalse(checker.isEmulator(remote, RuntimeEnvironment.getApplication()));
    }

    @Test
    public void numericRulesCompareValueAndTargetAsNumbers() {
        EmulatorItemChecker checker = new EmulatorItemChecker();
        // A matched rule returns the item's score of 4, and a miss returns 0. Value 2 against
        // target 3.0 matches under rule 12, but 3 against "3" does not.
        assertEquals(4, checker.handleRule(item(2, 12, 3.0)));
        assertEquals(0, checker.handleRule(item(3, 12, "3")));
        assertEquals(4, checker.handleRule(item(3, 15, "3")));
        // The string value "1" matches 1.0 under rule 13, so string and number are compared as
        // numbers.
        assertEquals(4, checker.handleRule(item("1", 13, 1.0)));
        // An unknown rule (99) scores 0, and so does a null value (next line).
        assertEquals(0, checker.handleRule(item(5, 99, 5)));
        assertEquals(0, checker.handleRule(item(null, 13, 1)));
    }

    /**
     * Builds a single item with score 4 and a CheckRule made from the given rule and target.
     */
    private static CheckItem item(Object value, int rule, Object target) {
        CheckItem item = new CheckItem("item", 4);
        item.value = value;
        item.score = 4;
        item.checkRule = new CheckRule(rule, target);
        return item;
    }
}
