/*
 * Encodes SDK event results as flat JSON objects and delivers them to Unity through
 * UnitySendMessage, always to the same game object and method. Each public send method builds an
 * array of alternating key/value entries. The array starts with a numeric msgtype that tells the
 * receiver which event it is. sendPairs serializes the array with GetJsonStr and forwards the text
 * to send only when serialization produced output. No state is kept between calls.
 */
package com.unity3d.player;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

import org.json.JSONStringer;

class UnityMsgSender {
    // Builds a JSON object from an array of alternating key/value entries.
    public static String GetJsonStr(Object[] objArrKeyValue) {
        try {
            JSONStringer stringer = new JSONStringer();
            stringer.object();

            // The loop runs length/2 times, so a trailing key with no value is ignored; five
            // entries yield two pairs. A key that is not a String throws ClassCastException, and a
            // null array throws NullPointerException; both are caught below and give an empty
            // result.
            for (int index = 0; index < objArrKeyValue.length / 2; ++index) {
                String key = (String) objArrKeyValue[index * 2 + 0];
                Object value = objArrKeyValue[index * 2 + 1];
                // Boxed numbers and booleans are unboxed so the typed JSONStringer overloads write
                // them as JSON numbers and booleans rather than strings.
                if (value instanceof Integer) {
                    stringer.key(key).value(((Integer) value).intValue());
                } else if (value instanceof Double) {
                    stringer.key(key).value(((Double) value).doubleValue());
                } else if (value instanceof Float) {
                    stringer.key(key).value(((Float) value).floatValue());
                } else if (value instanceof Long) {
                    stringer.key(key).value(((Long) value).longValue());
                } else if (value instanceof Boolean) {
                    stringer.key(key).value(((Boolean) value).booleanValue());
                } else if (value instanceof String) {
                    stringer.key(key).value(value);
                } else if (value instanceof JSONArray) {
                    stringer.key(key).value(value);
                } else if (value instanceof List) {
                    stringer.key(key).value(value);
                } else {
                    stringer.key(key).value("<typeerror>");
                }
            }

            stringer.endObject();
            return stringer.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static void send(String sendContent) {
        // The Unity scene must contain a game object with this exact name and a SdkCallUnityBack
        // method, or Unity drops the message.
        UnityPlayer.UnitySendMessage("DontDestroyOnLoadScript", "SdkCallUnityBack", sendContent);
    }

    public static void sendExit(int result) {
        sendPairs(new Object[]{
                "msgtype", 5,
                "result", result});
    }

    public static void sendInit(int result, String msg) {
        sendPairs(new Object[]{
                "msgtype", 1,
                "result", result,
                "msg", toDefaultString(msg)});
    }

    /**
     * Login failure and success share msgtype 2, and only result (0 or 1) tells them apart;
     * account switching uses msgtype 8 in the same way.
     */
    public static void sendLoginFailed(String msg) {
        sendPairs(new Object[]{
                "msgtype", 2,
                "result", 0,
                "msg", toDefaultString(msg)});
    }

    public static void sendLoginSucess(String userId, String sdkUserID, String sdkUserName, String token, String userName, int sdkType) {
        sendPairs(new Object[]{
                "msgtype", 2,
                "result", 1,
                "msg", toDefaultString("登陆成功"),
                "userId", toDefaultString(userId),
                "sdkUserID", toDefaultString(sdkUserID),
                "sdkUserName", toDefaultString(sdkUserName),
                "token", toDefaultString(token),
                "userName", toDefaultString(userName),
                "sdkType", sdkType
        });
    }

    public static void sendLogout(int result, String msg) {
        sendPairs(new Object[]{
                "msgtype", 3,
                "result", result,
                "msg", toDefaultString(msg)});
    }

    public static void sendMisc(String type, String msg) {
        // Unlike msg, type is not passed through toDefaultString, so a null type is serialized as
        // "<typeerror>".
        sendPairs(new Object[]{
                "msgtype", 11,
                "type", type,
                "result", 1,
                "msg", toDefaultString(msg)});
    }

    private static void sendPairs(Object[] ObjAry) {
        String jsonStr = GetJsonStr(ObjAry);
        // An empty string means GetJsonStr failed, so nothing is sent and Unity never receives an
        // empty payload.
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }

        send(jsonStr);
    }

    public static void sendPay(int result, String msg) {
        sendPairs(new Object[]{
                "msgtype", 4,
                "result", result,
                "msg", toDefaultString(msg)});
    }

    public static void sendPhoneDiskPowerResult(int result, String msg) {
        sendPairs(new Object[]{
                "msgtype", 0,
                "result", result,
                "msg", toDefaultString(msg)});
    }

    public static void sendRelogin(int result, String msg) {
        sendPairs(new Object[]{
                "msgtype", 7,
                "result", result,
                "msg", toDefaultString(msg)});
    }

    public static void sendReport(int result, String msg) {
        sendPairs(new Object[]{
                "msgtype", 6,
                "result", result,
                "msg", toDefaultString(msg)});
    }

    public static void sendSwitchFailed(String msg) {
        sendPairs(new Object[]{
                "msgtype", 8,
                "result", 0,
                "msg", toDefaultString(msg)});
    }

    public static void sendSwitchSucess(String userId, String token, String userName) {
        sendPairs(new Object[]{
                "msgtype", 8,
                "result", 1,
                "msg", toDefaultString("切换账号成功"),
                "userId", toDefaultString(userId),
                "token", toDefaultString(token),
                "userName", toDefaultString(userName)});
    }

    /**
     * Turns null into an empty string so a missing message is sent as "" instead of falling into
     * the "<typeerror>" branch of GetJsonStr.
     */
    private static String toDefaultString(String msg) {
        String sendContent = msg;
        if (msg == null) {
            sendContent = "";
        }

        return sendContent;
    }
}
