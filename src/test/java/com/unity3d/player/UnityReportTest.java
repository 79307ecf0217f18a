/*
 * Fires a role-creation report via DoReport, a start event and a custom event. It then searches
 * the backend's recorded calls for the signed BC logs on the appdata host, the ThinkingData bodies
 * on the data host, and the channel's submitExtraData call. bcLog and thinking poll with settle
 * between passes, because the reports arrive after the calls return. sign recomputes the BC
 * signature independently, using the backend's appKey setting.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.q1.sdk.api.Q1PlatformSDK;
import com.u8.sdk.platform.U8Platform;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import backend.GameBackend;
import example.GameHost;

/** Job 6: the game's reports reach the BC server (signed), ThinkingData and the channel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = example.GameApplication.class)
public class UnityReportTest {
    /**
     * Kept from the class setup so the helpers can read its calls and settings.
     */
    private static GameBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = GameHost.backend();
    }

    /** The form of the first BC log at this path for this action (waiting for it while the SDK works). */
    private static Map<String, String> bcLog(String path, String action) throws Exception {
        // Up to 50 passes, each checking every call recorded so far. The first matching form is
        // returned, or null if none turns up.
        for (int i = 0; i < 50; i++) {
            for (GameBackend.Call call : backend.calls()) {
                // Only calls to the appdata host count. The action is matched on the parsed form
                // field, not on a substring of the body.
                if (call.host.startsWith("appdata.") && call.path.endsWith(path)) {
                    Map<String, String> form = GameBackend.parseForm(call.body);
                    if (action.equals(form.get("action"))) {
                        return form;
                    }
                }
            }
            GameHost.settle();
        }
        return null;
    }

    /** The first body sent to the ThinkingData receiver that holds all these pieces. */
    private static String thinking(String... pieces) throws Exception {
        for (int i = 0; i < 50; i++) {
            for (GameBackend.Call call : backend.calls()) {
                // all starts as "the host is the data host", and each piece is ANDed in. With no
                // pieces given, any data-host call matches.
                boolean all = call.host.startsWith("data.");
                for (String piece : pieces) {
                    all &= call.body.contains(piece);
                }
                if (all) {
                    return call.body;
                }
            }
            GameHost.settle();
        }
        return null;
    }

    /** The BC Sign as the backend checks it: MD5 of the sorted "k=v" fields but Sign and ExtInfo, then the app key. */
    private static String sign(Map<String, String> form, String appKey) throws Exception {
        StringBuilder text = new StringBuilder();
        // The TreeMap orders keys case-sensitively. For example, APPID=1001, ActorID=r1 and Sign=x
        // become the text "APPID=1001&ActorID=r1", and the appKey is appended before hashing.
        for (Map.Entry<String, String> e : new TreeMap<>(form).entrySet()) {
            if (!e.getKey().equals("Sign") && !e.getKey().equals("ExtInfo")) {
                text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest((text + appKey).getBytes(StandardCharsets.UTF_8))) {
            // %02x turns each byte into two lowercase hex digits, so the 16-byte digest gives 32
            // characters. assertEquals then requires the SDK's Sign in lowercase as well.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    @Test
    public void roleAndStartEventsReachBcThinkingDataAndTheChannel() throws Exception {
        UnityGame.start();
        GameHost.call("DoReport {\"reportType\":\"create\",\"serverId\":7,\"userId\":\"u1\",\"roleId\":\"r1\",\"roleName\":\"Ann\",\"roleLevel\":3}");
        Q1PlatformSDK.trackStartEvent("gameUpdate", "step=2;sign=YWI=");
        Q1PlatformSDK.trackEvent("bossKilled", "{\"boss\":\"dragon\"}");

        // The create report goes to actionlog, while the start event goes to appstartlog with the
        // event name as its action.
        Map<String, String> create = bcLog("/v2/api/actionlog", "create");
        assertNotNull(backend.calls().toString(), create);
        assertEquals("7", create.get("ServerID"));
        assertEquals("r1", create.get("ActorID"));
        assertEquals("1001", create.get("APPID"));
        assertEquals(sign(create, backend.setting("appKey")), create.get("Sign"));
        assertTrue(create.get("ExtInfo"), create.get("ExtInfo").contains("\"eventid\""));
        Map<String, String> start = bcLog("/v2/api/appstartlog", "gameUpdate");
        assertNotNull(start);
        assertTrue(start.get("ExtInfo"), start.get("ExtInfo").contains("\"step\":\"2\""));
        assertTrue(start.get("ExtInfo"), start.get("ExtInfo").contains("\"sign\":\"YWI\\u003d\""));

        assertNotNull(thinking("\"#event_name\":\"create\"", "\"sdk_index\""));
        // The custom event's body must carry its event name, "example-game-thinking" and its
        // "dragon" value.
        assertNotNull(thinking("\"#event_name\":\"bossKilled\"", "example-game-thinking", "dragon"));
        // The role report must also reach the channel, recorded as "submitExtraData 2".
        assertTrue(U8Platform.getInstance().getCalls().toString(), U8Platform.getInstance().getCalls().contains("submitExtraData 2"));
    }
}
