/* Stand-in for the Baidu ad-conversion SDK (not served by any registry): records the events it is given. */
package com.baidu.mobads.action;

import android.content.Context;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaiduAction {
    public static final List<String> EVENTS = new CopyOnWriteArrayList<>();
    static long userActionSetId;
    static int privacyStatus;

    public static void init(Context context, long setId, String secretKey) {
        userActionSetId = setId;
        EVENTS.add("init " + setId);
    }

    /**
     * Empty in this stub, which ignores the argument, while the Baidu SDK applies this setting.
     */
    public static void disenableMiit(boolean disable) {
    }

    public static void setActivateInterval(Context context, int days) {
    }

    public static void setPrintLog(boolean print) {
    }

    public static void enableClip(boolean enable) {
    }

    public static void setOaid(String oaid) {
        EVENTS.add("oaid " + oaid);
    }

    public static void setPrivacyStatus(int status) {
        privacyStatus = status;
    }

    public static void logAction(String type, JSONObject params) {
        EVENTS.add(type + " " + params);
    }
}
