/*
 * Runs reports through the engine with its three interceptors in a fixed order, then reads back
 * what each of four recording strategies received. setUp installs a dynamic-properties listener
 * whose SDK config object the tests can change mid-test, and the engine config and listener live
 * in process-wide singletons, so both are captured when the instance is built and put back after
 * each test. The tests cover cooling of fast repeats, index and eventid numbering per target, and
 * the refusal of badly named events and properties.
 */
package com.q1.common.biz.report.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.q1.common.biz.report.ReportRepository;
import com.q1.common.biz.report.entity.InitConfig;
import com.q1.common.biz.report.entity.PropertiesBc;
import com.q1.common.biz.report.interf.IDynamicPropertiesListener;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.RecordingStrategy;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The rules of the engine's interceptors (cooling, index, format check) as the engine runs them in order. */
@RunWith(RobolectricTestRunner.class)
public class ReportInterceptorsTest {
    /** The engine's config is the process's; the game's is put back after each test. */
    private final ReportConfig gameConfig = com.q1.common.reporter.ReportRepository.getInstance().getConfig();
    private final IDynamicPropertiesListener gameProperties = ReportRepository.getInstance().getDynamicPropertiesListener();

    @After
    public void restoreTheGamesReportConfig() {
        // Without these two calls the next test class would report through this test's recording
        // strategies and read this test's SDK config.
        com.q1.common.reporter.ReportRepository.getInstance().setConfig(gameConfig);
        ReportRepository.getInstance().setDynamicProperties(gameProperties);
    }

    /**
     * A new instance is made for each test, so each recorder starts empty and holds only reports
     * routed to its own target.
     */
    private final RecordingStrategy bcStart = new RecordingStrategy(ReportTarget.BC_START);
    private final RecordingStrategy bcUser = new RecordingStrategy(ReportTarget.BC_USER);
    private final RecordingStrategy thinkingSdk = new RecordingStrategy(ReportTarget.THINKING_SDK);
    private final RecordingStrategy thinkingGame = new RecordingStrategy(ReportTarget.THINKING_GAME);
    /**
     * The listener returns this same object each time, so a field changed mid-test, such as
     * closeColdIntercept, applies to the next report tracked.
     */
    private final InitConfig.SDKConfig sdkConfig = new InitConfig.SDKConfig();

    @Before
    public void setUp() {
        // A long threshold, so every repeat in the test counts as fast; ten points make a cold report.
        sdkConfig.frequentThreshold = "60000";
        sdkConfig.coldCount = "30";
        // An empty value leaves cooling on; the first test later sets "1" to turn it off.
        sdkConfig.closeColdIntercept = "";
        final PropertiesBc.MainThreadProperties main = new PropertiesBc.MainThreadProperties();
        // This uuid becomes the prefix of the BC eventid checked in the second test.
        main.uuid = "u1";
        ReportRepository.getInstance().setDynamicProperties(new IDynamicPropertiesListener() {
            @Override
            public PropertiesBc.MainThreadProperties getMainPropertiesBc() {
                return main;
            }

            @Override
            public PropertiesBc getPropertiesBc() {
                return new PropertiesBc();
            }

            @Override
            public InitConfig.SDKConfig getSDKConfig() {
                return sdkConfig;
            }
        });
        // The order ReportModule gives them.
        ReportApi.init(new ReportConfig.ReportConfigBuilder()
                .addInterceptor(new CoolingReportInterceptor())
                .addInterceptor(new IndexReportInterceptor())
                .addInterceptor(new FormatCheckInterceptor())
                .addStrategies(bcStart).addStrategies(bcUser).addStrategies(thinkingSdk).addStrategies(thinkingGame)
                .build());
    }

    /**
     * Each call builds and tracks one game-side report with a single parameter, sent to the given
     * targets.
     */
    private static void track(String action, String key, Object value, ReportTarget... targets) {
        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT).action(action).params(key, value).target(targets).track();
    }

    @Test
    public void fastIdenticalRepeatsAreCooledWithOneWarningAndCoolingCanBeSwitchedOff() throws Exception {
        // Trace: the four identical levelUp reports score baseline, 10, 20 and 30, so the first
        // three pass and the fourth is cold; the changed fifth report scores 31 and is also cold.
        for (int i = 0; i < 4; i++) {
            track("levelUp", "lv", 1, ReportTarget.BC_START);
        }
        track("levelUp", "lv", 2, ReportTarget.BC_START);   // changed content adds 1 to a score already cold
        // Each of these five differs from the last, so the score grows by 1 each time and stays
        // far below the cold count of 30; all five pass.
        for (int i = 0; i < 5; i++) {
            track("stepTime", "step", i, ReportTarget.BC_START);  // changed content each time: 4 points only
        }
        assertEquals("baseline, 10 and 20 points pass; 30 and 31 are cold", 3, bcStart.of("levelUp").size());
        assertEquals(5, bcStart.of("stepTime").size());
        List<RecordingStrategy.Got> warnings = bcStart.of("gameDevWarn");
        assertEquals(warnings.toString(), 1, warnings.size());
        assertTrue(warnings.get(0).ext.get("message").toString().contains("levelUp"));
        assertEquals(1, thinkingSdk.of("gameDevWarn").size());

        // With cooling off, a fifth identical levelUp that would have been cold now passes, which
        // makes four.
        sdkConfig.closeColdIntercept = "1";
        track("levelUp", "lv", 1, ReportTarget.BC_START);
        assertEquals(4, bcStart.of("levelUp").size());
    }

    @Test
    public void bcReportsShareOneIndexAndEventIdAndEachThinkingInstanceCountsItsOwn() throws Exception {
        // Two reports go to three targets at once, so the two BC copies of one report can be
        // compared with each other.
        track("roleLogin", "k", 1, ReportTarget.BC_START, ReportTarget.BC_USER, ReportTarget.THINKING_SDK);
        track("roleLogin", "k", 2, ReportTarget.BC_START, ReportTarget.BC_USER, ReportTarget.THINKING_SDK);
        track("gameOnly", "k", 1, ReportTarget.THINKING_GAME);

        RecordingStrategy.Got start1 = byK(bcStart.of("roleLogin"), 1);
        RecordingStrategy.Got start2 = byK(bcStart.of("roleLogin"), 2);
        // Trace: if the first report's index is n, the second's is n+1 and its eventid is "u1_"
        // plus the start time plus "_n"; the BC_USER copy carries the same n and eventid, so one
        // report takes one number for both BC targets.
        int index = (Integer) start1.ext.get("index");
        assertEquals(index + 1, start2.ext.get("index"));
        assertEquals("u1_" + ReportRepository.getInstance().getStartTime() + "_" + index, start1.ext.get("eventid"));
        assertEquals(index, byK(bcUser.of("roleLogin"), 1).ext.get("index"));
        assertEquals(start1.ext.get("eventid"), byK(bcUser.of("roleLogin"), 1).ext.get("eventid"));
        // THINKING_SDK numbers its reports under sdk_index, a counter of its own that rises by one
        // between the two reports.
        int sdkIndex = (Integer) byK(thinkingSdk.of("roleLogin"), 1).ext.get("sdk_index");
        assertEquals(sdkIndex + 1, byK(thinkingSdk.of("roleLogin"), 2).ext.get("sdk_index"));
        // A report sent only to THINKING_GAME gets game_index and neither of the other two
        // counters.
        RecordingStrategy.Got game = thinkingGame.of("gameOnly").get(0);
        assertTrue(game.ext.containsKey("game_index"));
        assertFalse(game.ext.containsKey("index"));
        assertFalse(game.ext.containsKey("sdk_index"));
    }

    /**
     * Finds a report by its k parameter rather than by its position, so the checks don't depend on
     * the order in which reports arrive.
     */
    private static RecordingStrategy.Got byK(List<RecordingStrategy.Got> list, int k) {
        for (RecordingStrategy.Got got : list) {
            if (Integer.valueOf(k).equals(got.params.get("k"))) {
                return got;
            }
        }
        // The failure message lists what did arrive, which shows whether the report was missing or
        // only numbered differently.
        throw new AssertionError("no report with k=" + k + " in " + list);
    }

    @Test
    public void aBadEventNameIsRefusedAndBadPropertyNamesAreDropped() throws Exception {
        // An event name that starts with a digit is expected to be dropped entirely.
        track("9levelUp", "lv", 1, ReportTarget.BC_START);
        // One report mixes a valid param, a param name with a space, a param name with a leading
        // underscore and a non-Latin ext key; the report itself still goes out, without the two
        // bad keys.
        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT).action("payEnd")
                .params("money", 6).params("bad key", 1).params("_androidid", "a1").ext("名字", "x")
                .target(ReportTarget.BC_START).track();

        assertEquals(0, bcStart.of("9levelUp").size());
        RecordingStrategy.Got pay = bcStart.of("payEnd").get(0);
        assertEquals(6, pay.params.get("money"));
        assertEquals("a1", pay.params.get("_androidid"));
        assertFalse(pay.params.containsKey("bad key"));
        assertFalse(pay.ext.containsKey("名字"));
        // All three rejected names, the event and both keys, are expected to be reported in
        // gameDevWarn.
        String warnings = bcStart.of("gameDevWarn").toString();
        assertTrue(warnings, warnings.contains("9levelUp") && warnings.contains("bad key") && warnings.contains("名字"));
    }
}
