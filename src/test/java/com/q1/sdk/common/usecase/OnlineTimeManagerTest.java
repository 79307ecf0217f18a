package com.q1.sdk.common.usecase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.q1.sdk.api.Q1PlatformSDK;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.GameBackend;
import example.GameHost;

/** A role's online time, counted while the game is in front and reported when it goes to the background. */
@RunWith(RobolectricTestRunner.class)
@Config(application = example.GameApplication.class)
public class OnlineTimeManagerTest {

    @BeforeClass
    public static void backend() throws Exception {
        GameHost.backend();
    }

    @Test
    public void roleOnlineTimeIsReportedWhenTheGameGoesToTheBackground() throws Exception {
        GameHost.launch();
        GameHost.click("btn_agree_bc_pr03");
        GameHost.call("DoReport {\"reportType\":\"login\",\"serverId\":1,\"userId\":\"u1\",\"roleId\":\"r1\","
                + "\"roleName\":\"hero\",\"roleLevel\":3}");
        // The game goes to the background and comes back, then stays in front for a while.
        Q1PlatformSDK.onPause();
        Q1PlatformSDK.onResume();
        int before = reported().size();
        Thread.sleep(2500);
        Q1PlatformSDK.onPause();
        List<String> reports = reported();
        assertEquals(reports.toString(), before + 1, reports.size());
        assertTrue(reports.get(before), reports.get(before).matches("(?s).*\"GameOnline\":[2-9],.*"));

        // Nothing counted since: the next pause reports no online time.
        Q1PlatformSDK.onPause();
        assertEquals(before + 1, reported().size());
    }

    /** The onlineTime reports the BC server received, after the reports in flight have arrived. */
    private static List<String> reported() throws Exception {
        List<String> found = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            GameHost.settle();
        }
        for (GameBackend.Call call : GameHost.backend().calls()) {
            Map<String, String> form = GameBackend.parseForm(call.body);
            if (call.path.endsWith("actionlog") && "onlineTime".equals(form.get("action"))) {
                found.add(form.get("ExtInfo"));
            }
        }
        return found;
    }
}
