// Stand-in for the U8 channel SDK's core (com.u8.sdk.U8SDK), not served by any registry.
package com.u8.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

/**
 * The channel's settings and the Activity events the game forwards to it. The settings come from
 * the game's asset "u8_developer_config.properties", read when the platform is initialised;
 * missing ones are 0, "" or false.
 */
public class U8SDK {
    public static final String CONFIG_FILE = "u8_developer_config.properties";

    private static final U8SDK INSTANCE = new U8SDK();

    private final Properties mConfig = new Properties();
    private final List<String> mLifecycleEvents = Collections.synchronizedList(new ArrayList<String>());

    public static U8SDK getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the developer config from the game's assets (called by U8Platform.init).
     */
    public void init(Context context) {
        mConfig.clear();
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            mConfig.load(in);
        } catch (Exception e) {
            System.out.println("U8SDK: no " + CONFIG_FILE + " in assets (" + e + ")");
        }
    }

    private String text(String key) {
        return mConfig.getProperty(key, "");
    }

    private int number(String key) {
        try {
            return Integer.parseInt(text(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private boolean flag(String key) {
        return Boolean.parseBoolean(text(key).trim());
    }

    public int getAppID() {
        return number("U8_APPID");
    }

    public String getAppKey() {
        return text("U8_APPKEY");
    }

    public int getCurrChannel() {
        return number("U8_CHANNEL");
    }

    public int getSubChannel() {
        return number("U8_SUB_CHANNEL");
    }

    public String getPayPrivateKey() {
        return text("U8_PAY_PRIVATEKEY");
    }

    public String getU8ServerURL() {
        return text("U8_SERVER_URL");
    }

    public String getAuthURL() {
        return text("U8_AUTH_URL");
    }

    public String getOrderURL() {
        return text("U8_ORDER_URL");
    }

    public String getAnalyticsURL() {
        return text("U8_ANALYTICS_URL");
    }

    public String getPayCompleteURL() {
        return text("U8_PAY_COMPLETE_URL");
    }

    public String getPayCheckURL() {
        return text("U8_PAY_CHECK_URL");
    }

    public String getSDKVersionCode() {
        return text("U8_SDK_VERSION_CODE");
    }

    public String getSDKVersionName() {
        return text("U8_SDK_VERSION_NAME");
    }

    public boolean isAuth() {
        return flag("U8_AUTH");
    }

    public boolean isGetOrder() {
        return flag("U8_GET_ORDER");
    }

    public boolean isSingleGame() {
        return flag("U8_SINGLE_GAME");
    }

    public boolean isUseU8Analytics() {
        return flag("U8_ANALYTICS");
    }

    public boolean isSDKShowSplash() {
        return flag("U8_SHOW_SPLASH");
    }

    //region ------------------------ forwarded Activity events, recorded in order ------------------------
    public void onCreate() {
        // This stub only records the forwarded events, while the U8 SDK passes them on to the
        // channel SDK's Activity callbacks.
        mLifecycleEvents.add("onCreate");
    }

    public void onStart() {
        mLifecycleEvents.add("onStart");
    }

    public void onResume() {
        mLifecycleEvents.add("onResume");
    }

    public void onPause() {
        mLifecycleEvents.add("onPause");
    }

    public void onStop() {
        mLifecycleEvents.add("onStop");
    }

    public void onDestroy() {
        mLifecycleEvents.add("onDestroy");
    }

    public void onRestart() {
        mLifecycleEvents.add("onRestart");
    }

    public void onNewIntent(Intent intent) {
        mLifecycleEvents.add("onNewIntent");
    }

    public void attachBaseContext(Activity activity, Context newBase) {
        mLifecycleEvents.add("attachBaseContext");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        mLifecycleEvents.add("onConfigurationChanged");
    }

    public void onBackPressed() {
        mLifecycleEvents.add("onBackPressed");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mLifecycleEvents.add("onActivityResult " + requestCode + " " + resultCode);
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        mLifecycleEvents.add("onRequestPermissionResult " + requestCode);
    }

    public List<String> getLifecycleEvents() {
        synchronized (mLifecycleEvents) {
            return new ArrayList<>(mLifecycleEvents);
        }
    }
    //endregion
}
