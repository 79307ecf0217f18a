/*
 * Checks that the two cloud-dispatch interceptors hold login and create in a cloud game until the
 * active-event flag is set and posted on the LiveDataBus. On release, each held event reaches each
 * of its targets once, while other actions pass straight through. Each RecordingStrategy collects
 * what reaches its target, and of() reads that back by action. ReportApi.init replaces the
 * process-wide report config, so the @After hook puts the game's config back and clears the cloud
 * flag for the tests that follow.
 */
package com.q1.sdk.common.report.interceptor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.RecordingStrategy;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportRepository;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportConfig;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.repository.CloudGameRepository;
import com.q1.sdk.common.report.interceptor.bc.BCCloudDispatchInterceptor;
import com.q1.sdk.common.report.interceptor.thinking.ThinkingCloudDispatchInterceptor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cloud hold: in a cloud game, login and create wait for the active event and then go once to each target. */
@RunWith(RobolectricTestRunner.class)
public class CloudDispatchInterceptorTest {
    /** The engine's config is the process's; the game's is put back after each test. */
    private final ReportConfig gameConfig = ReportRepository.getInstance().getConfig();

    @After
    public void restoreTheGamesReportConfig() {
        ReportRepository.getInstance().setConfig(gameConfig);
        // The cloud flag lives in a cached repository that outlives the test, so it is reset here
        // too.
        CacheFactory.obtainRepository(CloudGameRepository.class).setCloudGameEnv(false);
    }


    /**
     * Every tracked event carries ServerID 7, so the released login can be checked for its
     * original params.
     */
    private static void track(String action, ReportTarget... targets) {
        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT).action(action).params("ServerID", "7").target(targets).track();
    }

    @Test
    public void loginAndCreateWaitForTheActiveEventInACloudGame() throws Exception {
        Q1ContextWrapper.init(RuntimeEnvironment.getApplication());
        RecordingStrategy bcUser = new RecordingStrategy(ReportTarget.BC_USER);
        RecordingStrategy thinkingSdk = new RecordingStrategy(ReportTarget.THINKING_SDK);
        // A fresh config with both interceptors and both recorders replaces the game's config for
        // this test.
        ReportApi.init(new ReportConfig.ReportConfigBuilder()
                .addInterceptor(new ThinkingCloudDispatchInterceptor())
                .addInterceptor(new BCCloudDispatchInterceptor())
                .addStrategies(bcUser).addStrategies(thinkingSdk)
                .build());
        CloudGameRepository cloud = CacheFactory.obtainRepository(CloudGameRepository.class);
        // Cloud game on and active event not yet reported: the state in which login and create are
        // held.
        cloud.setCloudGameEnv(true);
        cloud.setReportActiveEvent(false);

        track("login", ReportTarget.BC_USER, ReportTarget.THINKING_SDK);
        track("create", ReportTarget.BC_USER);
        // selectServer is not held and reaches BC at once, as the count of 1 below shows.
        track("selectServer", ReportTarget.BC_USER);
        assertEquals(0, bcUser.of("login").size());
        assertEquals(0, thinkingSdk.of("login").size());
        assertEquals(0, bcUser.of("create").size());
        assertEquals(1, bcUser.of("selectServer").size());

        cloud.setReportActiveEvent(true);
        // The flag is set before the bus post, and postValue delivers only when the main looper
        // runs, hence idle() before the counts.
        LiveDataBus.get().with(BusForeverConstant.Report.cloudActiveEvent, Boolean.class).postValue(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, bcUser.of("login").size());
        assertEquals(1, thinkingSdk.of("login").size());
        // The held login is sent with the params it was tracked with.
        assertEquals("7", bcUser.of("login").get(0).params.get("ServerID"));
        assertEquals(1, bcUser.of("create").size());

        // After the release, a new login goes straight through, making two in all rather than a
        // repeat of the first.
        track("login", ReportTarget.BC_USER);
        assertEquals(2, bcUser.of("login").size());
    }
}
