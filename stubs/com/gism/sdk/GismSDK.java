/* Stand-in for the UC ad-conversion SDK (not served by any registry): records the events it is given. */
package com.gism.sdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GismSDK {
    public static final List<String> EVENTS = new CopyOnWriteArrayList<>();

    public static void init(GismConfig config) {
        EVENTS.add("init " + config.appId + " " + config.appChannel);
    }

    public static void onEvent(String event) {
        EVENTS.add(event);
    }

    public static void onLaunchApp() {
        EVENTS.add("launch");
    }

    public static void onExitApp() {
        EVENTS.add("exit");
    }
}
