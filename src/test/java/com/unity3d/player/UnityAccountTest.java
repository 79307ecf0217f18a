/*
 * Runs the account flows as the Unity game would. UnityGame.start launches the game and agrees to
 * privacy, GameHost.call sends Unity's method strings, and UnityGame.messages reads back the JSON
 * that Unity received. In these tests msgtype 2 is a login result and 3 a logout. Messages are
 * cleared between steps so that each count sees only the step being checked. Channel effects are
 * checked through the call names U8Platform records in getCalls, matched by presence rather than
 * position.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.alibaba.fastjson.JSONObject;
import com.q1.sdk.api.Q1PlatformSDK;
import com.u8.sdk.platform.U8Platform;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import example.GameHost;

/** Jobs 2, 3 and 5: login, logout and switch account, exit, the user center, as the Unity game calls them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = example.GameApplication.class)
public class UnityAccountTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        GameHost.backend();
    }

    /**
     * DoLogin must return 0 and exactly one msgtype 2 message must arrive. The messages are then
     * cleared, so the caller's next count starts at zero, and that login message is returned.
     */
    private static JSONObject login() throws Exception {
        assertEquals(0, GameHost.call("DoLogin {}"));
        List<JSONObject> logins = UnityGame.messages(2);
        assertEquals(logins.toString(), 1, logins.size());
        UnityPlayer.clearMessages();
        return logins.get(0);
    }

    @Test
    public void theChannelLoginReachesUnityWithTheChannelsToken() throws Exception {
        UnityGame.start();
        JSONObject login = login();
        assertEquals(1, login.getIntValue("result"));
        assertEquals(1, login.getIntValue("sdkType"));
        // The game's user id is the channel's own (the channel's sdk user id is "u8_" + it).
        assertEquals("u8_" + login.getString("userId"), login.getString("sdkUserID"));
        // The token is only checked for being non-empty, not for any particular value.
        assertFalse(login.getString("token").isEmpty());
    }

    @Test
    public void logoutAndSwitchAccountTellUnityTheAccountIsGone() throws Exception {
        UnityGame.start();
        String firstUser = login().getString("userId");

        // Because login() already cleared the messages, the logout yields exactly one message:
        // msgtype 3 with result 1.
        assertEquals(0, GameHost.call("DoLogout {}"));
        List<JSONObject> messages = UnityGame.messages();
        assertEquals(messages.toString(), 1, messages.size());
        assertEquals(3, messages.get(0).getIntValue("msgtype"));
        assertEquals(1, messages.get(0).getIntValue("result"));

        // A switch is the old account's logout, then the new account's login.
        UnityPlayer.clearMessages();
        // The switch goes straight to the SDK rather than through GameHost.call. settle lets both
        // callbacks arrive before they are counted.
        Q1PlatformSDK.switchAccount();
        GameHost.settle();
        messages = UnityGame.messages();
        assertEquals(messages.toString(), 2, messages.size());
        assertEquals(3, messages.get(0).getIntValue("msgtype"));
        assertEquals(2, messages.get(1).getIntValue("msgtype"));
        assertEquals(1, messages.get(1).getIntValue("result"));
        // The new login's userId must differ from the first one, so the switch really produced
        // another account.
        assertNotEquals(firstUser, messages.get(1).getString("userId"));
    }

    @Test
    public void theBackKeyAsksTheChannelToExitAndTheGameConfirms() throws Exception {
        UnityGame.start();
        GameHost.activity().onBackPressed();
        GameHost.settle();
        // The back key must reach the channel's exitSDK, and an AlertDialog must then be showing.
        assertTrue(U8Platform.getInstance().getCalls().contains("exitSDK"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // "Play a while longer": the dialog closes and the game goes on.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GameHost.settle();
        assertFalse(dialog.isShowing());
        // isFinishing being false shows that the positive button left the Activity running.
        assertFalse(GameHost.activity().isFinishing());
    }

    @Test
    public void theUserCenterAndRegisterOpenTheChannelsPages() throws Exception {
        UnityGame.start();
        // Both calls are made before a single settle, so the check only needs each channel call
        // name to be present, in any order.
        Q1PlatformSDK.showUserCenter();
        Q1PlatformSDK.register();
        GameHost.settle();
        List<String> calls = U8Platform.getInstance().getCalls();
        assertTrue(calls.toString(), calls.contains("showAccountCenter"));
        assertTrue(calls.toString(), calls.contains("realNameRegister"));
    }
}
