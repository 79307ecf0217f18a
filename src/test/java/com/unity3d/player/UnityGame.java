package com.unity3d.player;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import example.GameHost;

/** The Unity game's side in the tests: its start as a player goes through it, and what Unity heard. */
final class UnityGame {
    private UnityGame() {
    }

    /**
     * Launches the game, agrees to the privacy policy when it is asked (once per run), and makes the launcher
     * Activity anew: the channel starts on the Unity Activity created after the agreement. Unity's messages so
     * far are cleared.
     */
    static void start() throws Exception {
        GameHost.launch();
        if (!GameHost.click("btn_agree_bc_pr03")) {
            GameHost.click("btn_agree");
        }
        GameHost.recreate();
        UnityPlayer.clearMessages();
    }

    /** The messages Unity received since the last clear, as JSON. */
    static List<JSONObject> messages() {
        List<JSONObject> messages = new ArrayList<>();
        for (UnityPlayer.Message message : UnityPlayer.getMessages()) {
            assertEquals("DontDestroyOnLoadScript.SdkCallUnityBack", message.gameObject + "." + message.method);
            messages.add(JSON.parseObject(message.message));
        }
        return messages;
    }

    /** The messages of one type since the last clear. */
    static List<JSONObject> messages(int msgtype) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject message : messages()) {
            if (message.getIntValue("msgtype") == msgtype) {
                found.add(message);
            }
        }
        return found;
    }
}
