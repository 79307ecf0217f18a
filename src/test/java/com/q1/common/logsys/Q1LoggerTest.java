/*
 * Starts the host game against the test backend, waits until the log config has arrived, and
 * checks that its level is the one the backend sent. It then stores a developer config at WARN,
 * applies it, and checks that a debug line is dropped while a warning line is printed under the
 * SDK's tag prefix.
 */
package com.q1.common.logsys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.q1.common.Q1ConfigRepository;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.DeveloperConfigEntity;
import com.q1.sdk.common.usecase.DevelopConfigUseCase;
import com.q1.sdk.common.usecase.DeveloperConfigRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import example.GameHost;

/** Job 22: the backend's developer config sets the log level, and lines below it are not printed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = example.GameApplication.class)
public class Q1LoggerTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        // The backend starts once for the class, before any test launches the game.
        GameHost.backend();
    }

    /**
     * Joins each captured line as "tag message", so a single contains check can match the tag and
     * the text together.
     */
    private static String logs() {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            text.append(item.tag).append(' ').append(item.msg).append('\n');
        }
        return text.toString();
    }

    @Test
    public void theDeveloperConfigSetsTheLevelBelowWhichLinesAreDropped() throws Exception {
        GameHost.launch();
        for (int i = 0; i < 10 && Q1ConfigRepository.getInstance().getLogConfig() == null; i++) {
            GameHost.settle();
        }
        assertNotNull(Q1ConfigRepository.getInstance().getLogConfig());
        assertEquals("logLevel of the backend's developer config", 2, Q1ConfigRepository.getInstance().getLogConfig().getLogLevel());

        DeveloperConfigEntity entity = new DeveloperConfigEntity();
        entity.setLogLevel(Log.WARN);
        CacheFactory.obtainRepository(DeveloperConfigRepository.class).setDeveloperConfigEntity(entity);
        // Runs after the new entity is stored, so the config is rebuilt from the WARN level.
        CacheFactory.obtainUseCase(DevelopConfigUseCase.class).setQ1Config();
        // Clears the captured log so that lines printed during launch can't satisfy the checks
        // below.
        ShadowLog.clear();
        Q1LogUtils.d("a quiet line", Q1Tag.Q1_REPORT);
        Q1LogUtils.w("a loud line", Q1Tag.Q1_REPORT);
        assertFalse(logs(), logs().contains("a quiet line"));
        assertTrue(logs(), logs().contains("Q1SDK-Q1_REPORT a loud line"));
    }
}
