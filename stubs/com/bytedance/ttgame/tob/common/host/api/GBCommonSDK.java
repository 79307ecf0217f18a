/* Stand-in for the DouYin game SDK (not served by any registry): records the events it is given. */
package com.bytedance.ttgame.tob.common.host.api;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.tob.common.host.api.callback.InitCallback;
import com.bytedance.ttgame.tob.common.host.api.config.InitConfig;
import com.bytedance.ttgame.tob.optional.datalink.api.IDataLinkService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GBCommonSDK {
    public static final List<String> EVENTS = new CopyOnWriteArrayList<>();
    private static Context application;
    private static boolean inited;
    private static String openExtraInfo;

    public static void onCreate(Context app) {
        application = app;
    }

    /** A game run inside the DouYin cloud; this host is not one. */
    public static boolean isRunningCloud() {
        // Always false in this stub, while the DouYin SDK reports whether the game really runs in
        // its cloud.
        return false;
    }

    public static void init(Activity activity, InitCallback callback, InitConfig config) {
        if (application == null) {
            callback.onFailed(-1, "onCreate was not called");
            return;
        }
        inited = true;
        EVENTS.add("init " + config.packageChannel);
        callback.onSuccess();
    }

    /**
     * Empty in this stub, while the DouYin SDK keeps the Activity it is given.
     */
    public static void setGameActivity(Activity activity) {
    }

    public static Object getService(Class<?> service) {
        if (!inited || service != IDataLinkService.class) {
            return null;
        }
        return new IDataLinkService() {
            public boolean onGameActive() {
                return EVENTS.add("active");
            }

            public boolean onPay(String userId, String roleId, String orderId, long amount, String productId, String productName, String productDesc) {
                return EVENTS.add("pay " + userId + " " + orderId + " " + amount);
            }

            public boolean onAccountLogin(String userId, int channel) {
                return EVENTS.add("login " + userId);
            }

            public boolean onAccountRegister(String userId) {
                return EVENTS.add("register " + userId);
            }

            public boolean onRoleRegister(String userId, String roleId) {
                return EVENTS.add("roleRegister " + userId + " " + roleId);
            }

            public boolean onRoleLogin(String userId, String roleId, long timeStamp) {
                return EVENTS.add("roleLogin " + userId + " " + roleId);
            }
        };
    }

    /** Keeps the extra info of a DouYin link that opened the game. */
    public static boolean handleOpenURL(String url) {
        if (url == null || !url.contains("extra=")) {
            return false;
        }
        openExtraInfo = url.substring(url.indexOf("extra=") + 6);
        return true;
    }

    public static String getOpenExtraInfo() {
        return openExtraInfo;
    }
}
