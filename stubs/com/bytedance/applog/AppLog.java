/* Stand-in for the ByteDance AppLog SDK (not served by any registry): records the events it is given. */
package com.bytedance.applog;

import android.content.Context;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppLog {
    public static final List<String> EVENTS = new CopyOnWriteArrayList<>();
    private static final AppLog INSTANCE = new AppLog();
    private static InitConfig config;

    public static AppLog getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
        EVENTS.add("init " + initConfig.aid + " " + initConfig.channel);
    }

    /**
     * Gives a fixed string in this stub, while the AppLog SDK gives its own version.
     */
    public static String getSdkVersion() {
        return "stand-in";
    }

    public static void onEventV3(String event, JSONObject params) {
        EVENTS.add(event + " " + params);
        if (config != null && config.logger != null) {
            config.logger.log("event " + event, null);
        }
    }

    public static void setUserUniqueID(String id) {
        EVENTS.add("user " + id);
    }

    public static void onResume(Context context) {
        EVENTS.add("resume");
    }

    public static void onPause(Context context) {
        EVENTS.add("pause");
    }
}
