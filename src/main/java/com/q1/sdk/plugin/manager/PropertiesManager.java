/*
 * Stands between callers and the properties plugin, implementing the same interface so it can be
 * handed out in place of the plugin. Every getter and feature is a null-checked pass-through to
 * the plugin registered at the time of the call.
 */
package com.q1.sdk.plugin.manager;

import android.app.Activity;

import com.q1.sdk.entity.U8UserExtraData;
import com.q1.sdk.plugin.interf.ISDKProperties;

import java.util.Map;

/**
 * Holds the properties plugin and answers every property from it. The last plugin registered
 * wins (the channel's replaces the core one when it registers later). Without a plugin the
 * properties are 0, "" or false and the features do nothing.
 */
public class PropertiesManager implements ISDKProperties {
    private static volatile PropertiesManager sInstance;
    /**
     * Volatile so that a plugin registered on one thread is seen by getters on any other; null
     * until the first registration.
     */
    private volatile ISDKProperties mPlugin;

    public static PropertiesManager getInstance() {
        if (sInstance == null) {
            synchronized (PropertiesManager.class) {
                if (sInstance == null) {
                    sInstance = new PropertiesManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Null is ignored, so once a plugin is set there is no return to the no-plugin defaults; a
     * later non-null plugin replaces it.
     */
    public void registerPlugin(ISDKProperties plugin) {
        if (plugin != null) {
            mPlugin = plugin;
        }
    }

    @Override
    public int getCurrChannel() {
        // The field is read once into a local, so the null check and the call use the same plugin
        // even if registerPlugin runs in between; every method below follows this pattern.
        ISDKProperties plugin = mPlugin;
        return plugin == null ? 0 : plugin.getCurrChannel();
    }

    @Override
    public int getSubChannel() {
        ISDKProperties plugin = mPlugin;
        return plugin == null ? 0 : plugin.getSubChannel();
    }

    @Override
    public int getAppID() {
        ISDKProperties plugin = mPlugin;
        return plugin == null ? 0 : plugin.getAppID();
    }

    /**
     * "" comes only from the no-plugin case; with a plugin, its own value, null included, is
     * returned unchanged.
     */
    @Override
    public String getAppKey() {
        ISDKProperties plugin = mPlugin;
        return plugin == null ? "" : plugin.getAppKey();
    }

    @Override
    public String getPayPrivateKey() {
        ISDKProperties plugin = mPlugin;
        return plugin == null ? "" : plugin.getPayPrivateKey();
    }

    @Override
    public boolean isSingleGame() {
        ISDKProperties plugin = mPlugin;
        return plugin == null ? false : plugin.isSingleGame();
    }

    @Override
    public boolean isAuth() {
        ISDKProperties plugin = mPlugin;
        return plugin == null ? false : plugin.isAuth();
    }

    @Override
    public boolean isGetOrder() {
        ISDKProperties plugin = mPlugin;
        return plugin == null ? false : plugin.isGetOrder();
    }

    @Override
    public String getOrderURL() {
        ISDKProperties plugin = mPlugin;
        return plugin == null ? "" : plugin.getOrderURL();
    }

    @Override
    public String getAuthURL() {
        ISDKProperties plugin = mPlugin;
        return plugin == null ? "" : plugin.getAuthURL();
    }

    @Override
    public String getAnalyticsURL() {
        ISDKProperties plugin = mPlugin;
        return plugin == null ? "" : plugin.getAnalyticsURL();
    }

    @Override
    public String getPayCompleteURL() {
        ISDKProperties plugin = mPlugin;
        return plugin == null ? "" : plugin.getPayCompleteURL();
    }

    @Override
    public String getPayCheckURL() {
        ISDKProperties plugin = mPlugin;
        return plugin == null ? "" : plugin.getPayCheckURL();
    }

    @Override
    public String getU8ServerURL() {
        ISDKProperties plugin = mPlugin;
        return plugin == null ? "" : plugin.getU8ServerURL();
    }

    @Override
    public boolean isUseU8Analytics() {
        ISDKProperties plugin = mPlugin;
        return plugin == null ? false : plugin.isUseU8Analytics();
    }

    @Override
    public boolean isSDKShowSplash() {
        ISDKProperties plugin = mPlugin;
        return plugin == null ? false : plugin.isSDKShowSplash();
    }

    @Override
    public String getSDKVersionCode() {
        ISDKProperties plugin = mPlugin;
        return plugin == null ? "" : plugin.getSDKVersionCode();
    }

    @Override
    public String getSDKVersionName() {
        ISDKProperties plugin = mPlugin;
        return plugin == null ? "" : plugin.getSDKVersionName();
    }

    /**
     * Without a plugin, the Activity is not used at all, so even a null Activity gives false.
     */
    @Override
    public boolean isFromGameCenter(Activity activity) {
        ISDKProperties plugin = mPlugin;
        return plugin == null ? false : plugin.isFromGameCenter(activity);
    }

    @Override
    public void performFeature(Activity activity, String extension) {
        // Without a plugin, the feature request is dropped silently, with no log, unlike in
        // UserManager; submitExtraData and customEvent behave the same way.
        ISDKProperties plugin = mPlugin;
        if (plugin != null) {
            plugin.performFeature(activity, extension);
        }
    }

    @Override
    public void submitExtraData(U8UserExtraData extraData) {
        ISDKProperties plugin = mPlugin;
        if (plugin != null) {
            plugin.submitExtraData(extraData);
        }
    }

    @Override
    public void customEvent(String eventName, Map<String, Object> params) {
        ISDKProperties plugin = mPlugin;
        if (plugin != null) {
            plugin.customEvent(eventName, params);
        }
    }
}
