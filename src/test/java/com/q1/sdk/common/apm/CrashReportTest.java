/*
 * Drives the SDK's crash reporting end to end. An uncaught exception on a game thread, and a crash
 * row inserted into CrashDatabaseAdapter as if left by an earlier run, must each reach the BC
 * appstartlog endpoint and leave the crash table empty. crashLog scans the recorded forms for a
 * crash action holding given text, and stored waits for the table to drain. Both helpers settle
 * the game between tries, for at most 50 rounds.
 */
package com.q1.sdk.common.apm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.q1.sdk.apm.bean.ReportBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import backend.GameBackend;
import example.GameHost;

/** Job 21: a crash is stored, sent to BC and deleted once BC has it; one left by a dead run is sent at the next start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = example.GameApplication.class)
public class CrashReportTest {
    private static GameBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = GameHost.backend();
    }

    /** The ExtInfo of the first BC start log of a crash whose ExtInfo holds this text. */
    private static String crashLog(String text) throws Exception {
        // Makes up to 50 passes over every recorded call, settling between passes; null after the
        // last pass means no matching crash report arrived.
        for (int i = 0; i < 50; i++) {
            for (GameBackend.Call call : backend.calls()) {
                if (call.host.startsWith("appdata.") && call.path.endsWith("/appstartlog")) {
                    Map<String, String> form = GameBackend.parseForm(call.body);
                    if ("crash".equals(form.get("action")) && form.get("ExtInfo").contains(text)) {
                        return form.get("ExtInfo");
                    }
                }
            }
            GameHost.settle();
        }
        return null;
    }

    private static int stored() throws Exception {
        // Settles while rows remain, at most 50 times, then returns the count, so a nonzero result
        // means rows were still stored after the last try.
        for (int i = 0; i < 50 && !CrashDatabaseAdapter.getInstance().queryHistoryList().isEmpty(); i++) {
            GameHost.settle();
        }
        return CrashDatabaseAdapter.getInstance().queryHistoryList().size();
    }

    @Test
    public void aCrashIsSentAndDeletedAndOneLeftFromADeadRunIsSentAtTheNextStart() throws Exception {
        GameHost.launch();
        // Nothing in the thread catches the exception, so it goes to the process's default
        // uncaught-exception handler.
        Thread game = new Thread(() -> {
            throw new IllegalStateException("boom in the game thread");
        }, "game-logic");
        game.start();
        game.join();
        // The list of all recorded calls is the failure message, showing what did arrive when no
        // crash log is found.
        assertNotNull(backend.calls().toString(), crashLog("boom in the game thread"));
        assertEquals("deleted once BC has it", 0, stored());

        // a crash stored by a run that died before it could send it
        HashMap<String, Object> params = new HashMap<>();
        params.put("crash_time", "1");
        // The row is written straight into the table, with no capture involved, and
        // retryCrashReport is then called by hand to send what is stored.
        CrashDatabaseAdapter.getInstance().insert(new ReportBean("crash", params, "{\"exception\":\"left from the last run\"}"));
        Q1ApmHelper.retryCrashReport();
        String ext = crashLog("left from the last run");
        assertNotNull(ext);
        // The re-sent report's ExtInfo carries reportOnlyBc, and the loop below checks that no
        // data. host call holds the crash text.
        assertTrue(ext, ext.contains("reportOnlyBc"));
        assertEquals(0, stored());
        for (GameBackend.Call call : backend.calls()) {
            assertFalse("a re-sent crash goes to BC only", call.host.startsWith("data.") && call.body.contains("left from the last run"));
        }
    }
}
