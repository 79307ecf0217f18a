/* Stand-in for the Tencent ad-conversion SDK (not served by any registry): records the events it is given. */
package com.qq.gdt.action;

import android.content.Context;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GDTAction {
    /**
     * This stub only keeps events in this list, while the Tencent SDK reports them to its ad
     * service.
     */
    public static final List<String> EVENTS = new CopyOnWriteArrayList<>();
    static PrivateController privateController = new PrivateController();

    public static void init(Context context, String userActionSetId, String secretKey) {
        EVENTS.add("init " + userActionSetId);
    }

    public static void start() {
        EVENTS.add("start");
    }

    public static void logAction(String type) {
        EVENTS.add(type);
    }

    public static void logAction(String type, JSONObject params) {
        EVENTS.add(type + " " + params);
    }

    public static void setUserUniqueId(String id) {
        EVENTS.add("user " + id);
    }

    public static void setPrivateController(PrivateController controller) {
        privateController = controller;
    }
}
