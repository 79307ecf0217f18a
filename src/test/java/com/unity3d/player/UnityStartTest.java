/*
 * Checks the SDK's start from the game's side. A privacy callback is registered before
 * UnityGame.start runs, so it hears the agreement made during start. Afterwards the test scans the
 * backend's recorded calls for the config fetch and the channel's patch-list request, and checks
 * that the channel got init. Finally DoInit must return 0 and Unity must receive a msgtype 1
 * message with result 1.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.q1.sdk.api.Q1PlatformSDK;
import com.q1.sdk.callback.DefaultCallback;
import com.u8.sdk.platform.U8Platform;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import backend.GameBackend;
import example.GameHost;

/** Job 1: the game's Application starts the SDK, the player agrees to the privacy policy, the channel starts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = example.GameApplication.class)
public class UnityStartTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        GameHost.backend();
    }

    @Test
    public void theConfigIsFetchedThePlayerAgreesAndTheChannelStarts() throws Exception {
        final List<String> events = new ArrayList<>();
        Q1PlatformSDK.setQ1Callback(new DefaultCallback() {
            @Override
            public void onAgreePriCallback(boolean agreed) {
                events.add("privacy " + agreed);
            }
        });
        UnityGame.start();

        boolean configFetched = false;
        boolean channelPatches = false;
        // |= keeps each flag true once any call matches, so the order of the calls doesn't matter.
        for (GameBackend.Call call : GameHost.backend().calls()) {
            configFetched |= call.host.startsWith("sdkapi.") && call.path.endsWith("/appsetting/v2");
            channelPatches |= call.path.equals("/api/mender/patch/list") && "channel".equals(call.query.get("menderId"));
        }
        assertTrue("the config is fetched from the backend", configFetched);
        // ChannelInitializer's hot-fix module works only when it starts after CoreInitializer (the cache).
        assertTrue("the channel's hot-fix module asks for its patches", channelPatches);
        assertTrue(events.toString(), events.contains("privacy true"));
        assertTrue(U8Platform.getInstance().getCalls().toString(), U8Platform.getInstance().getCalls().contains("init"));

        assertEquals(0, GameHost.call("DoInit {}"));
        // get(0) needs at least one msgtype 1 message; an empty list throws
        // IndexOutOfBoundsException.
        JSONObject init = UnityGame.messages(1).get(0);
        assertEquals(1, init.getIntValue("result"));
    }
}
