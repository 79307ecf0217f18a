/* Stand-in for the Kuaishou ad-monitor SDK (not served by any registry): records the events it is given. */
package com.kwai.monitor.log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TurboAgent {
    /**
     * This stub only keeps events in this list, while the Kuaishou SDK sends them to its
     * monitoring service.
     */
    public static final List<String> EVENTS = new CopyOnWriteArrayList<>();

    public static void init(TurboConfig config) {
        EVENTS.add("init " + config.appId + " " + config.channel);
    }

    public static void onPay(double amount) {
        EVENTS.add("pay " + amount);
    }

    public static void onRegister() {
        EVENTS.add("register");
    }

    public static void onGameCreateRole(String roleName) {
        EVENTS.add("createRole " + roleName);
    }

    public static void onGameUpgradeRole(int level) {
        EVENTS.add("upgradeRole " + level);
    }

    public static void onPageResume() {
        EVENTS.add("pageResume");
    }

    public static void onPagePause() {
        EVENTS.add("pagePause");
    }
}
