/*
 * Each method reads the current plugin through plugin(), which also writes the warning, and then
 * either forwards the call or skips it. The plugin can be swapped at any time, and the next call
 * uses the new one.
 */
package com.q1.sdk.plugin.manager;

import android.app.Activity;

import com.q1.sdk.entity.LogoutType;
import com.q1.sdk.plugin.callback.login.IBaseLoginCallback;
import com.q1.sdk.plugin.interf.IUser;
import com.q1.sdk.plugin.utils.SDKLogUtils;

/**
 * Holds the account plugin and passes account calls to it. Without a plugin the calls are logged
 * and dropped, and the queries answer false or 0.
 */
public class UserManager {
    private static volatile UserManager sInstance;
    /**
     * Volatile and read once per call; null until a plugin is registered, and null again if null
     * is registered.
     */
    private volatile IUser mPlugin;

    public static UserManager getInstance() {
        if (sInstance == null) {
            synchronized (UserManager.class) {
                if (sInstance == null) {
                    sInstance = new UserManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Replaces the current plugin.
     */
    public void registerPlugin(IUser plugin) {
        // Unlike the pay and properties managers, this accepts null, which removes the plugin;
        // every call after that takes the no-plugin path.
        mPlugin = plugin;
    }

    /**
     * Reads the field once, so the caller's null check and its call use the same plugin; the
     * method name only labels the warning. Each no-plugin call logs again, so ten calls write ten
     * warnings.
     */
    private IUser plugin(String method) {
        IUser plugin = mPlugin;
        if (plugin == null) {
            SDKLogUtils.w("[UserManager] " + method + "(), no user plugin registered.");
        }
        return plugin;
    }

    public void login(Activity activity, IBaseLoginCallback callback) {
        // When no plugin is set, the callback is dropped with the call, so the game gets no login
        // result at all.
        IUser plugin = plugin("login");
        if (plugin != null) {
            plugin.login(activity, callback);
        }
    }

    public void logout() {
        IUser plugin = plugin("logout");
        if (plugin != null) {
            plugin.logout();
        }
    }

    public void logout(LogoutType logoutType) {
        IUser plugin = plugin("logout");
        if (plugin != null) {
            plugin.logout(logoutType);
        }
    }

    public void switchAccount() {
        IUser plugin = plugin("switchAccount");
        if (plugin != null) {
            plugin.switchAccount();
        }
    }

    public void showUserCenter() {
        IUser plugin = plugin("showUserCenter");
        if (plugin != null) {
            plugin.showUserCenter();
        }
    }

    public void register() {
        IUser plugin = plugin("register");
        if (plugin != null) {
            plugin.register();
        }
    }

    public void showAddictionTip() {
        IUser plugin = plugin("showAddictionTip");
        if (plugin != null) {
            plugin.showAddictionTip();
        }
    }

    public void queryAntiAddiction() {
        IUser plugin = plugin("queryAntiAddiction");
        if (plugin != null) {
            plugin.queryAntiAddiction();
        }
    }

    public void showRedPacket() {
        IUser plugin = plugin("showRedPacket");
        if (plugin != null) {
            plugin.showRedPacket();
        }
    }

    public void visitorUpgrade() {
        IUser plugin = plugin("visitorUpgrade");
        if (plugin != null) {
            plugin.visitorUpgrade();
        }
    }

    public void authentication() {
        IUser plugin = plugin("authentication");
        if (plugin != null) {
            plugin.authentication();
        }
    }

    public void exit() {
        IUser plugin = plugin("exit");
        if (plugin != null) {
            plugin.exit();
        }
    }

    public boolean isVisitor() {
        IUser plugin = plugin("isVisitor");
        // Short-circuit: without a plugin this is false and the plugin's isVisitor is never asked.
        return plugin != null && plugin.isVisitor();
    }

    public int getIdAuth() {
        IUser plugin = plugin("getIdAuth");
        // 0 without a plugin; for example, getIdAuth() before registration writes one warning and
        // returns 0.
        return plugin == null ? 0 : plugin.getIdAuth();
    }

    public int getRealNameStatus() {
        IUser plugin = plugin("getRealNameStatus");
        return plugin == null ? 0 : plugin.getRealNameStatus();
    }

    public boolean isSupport(String methodName) {
        IUser plugin = plugin("isSupport");
        // methodName is not checked here; the plugin decides, and the answer is false without one.
        return plugin != null && plugin.isSupport(methodName);
    }
}
