/*
 * Reads the manifest meta-data Bundle once, caches it for the process, and turns its values into
 * the type each accessor wants. The named accessors pass a MetaConstants key to one of four
 * readers, getString, getInt, getLong or getBoolean, which all go through getValue and metaData.
 * Manifest values arrive as Integer, Float, Boolean or String, so each reader accepts several of
 * these and converts, falling back to its default when the key is absent.
 */
package com.q1.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.common.constants.MetaConstants;

/**
 * The game's settings from the application's manifest meta-data, read by the MetaConstants keys.
 * A missing key gives "" for text, the stated default for numbers and false for flags.
 */
public class Q1MetaUtils {

    /**
     * Cached Bundle; it stays null until a lookup succeeds, so a call made before a context exists
     * is tried again on the next call.
     */
    private static Bundle sMetaData;

    /**
     * Synchronized so that concurrent first calls do one package lookup and share its result.
     */
    private static synchronized Bundle metaData() {
        if (sMetaData != null) {
            return sMetaData;
        }
        Context context = Q1ContextWrapper.getContext();
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // An app with no meta-data gets an empty Bundle cached, so later reads see every key
            // as missing without looking up the package again.
            sMetaData = info.metaData != null ? info.metaData : new Bundle();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A failed lookup is not cached; every later read tries again and, until it works, all
            // keys read as missing.
            return null;
        }
        return sMetaData;
    }

    private static Object getValue(String key) {
        Bundle bundle = metaData();
        return bundle == null ? null : bundle.get(key);
    }

    /**
     * Numbers and flags in the manifest come back as Integer, Float or Boolean; they are turned
     * into their text form.
     */
    public static String getString(String key) {
        Object value = getValue(key);
        // Example: an integer 5 in the manifest comes back as "5", a flag as "true" or "false", a
        // missing key as "".
        return value == null ? "" : String.valueOf(value);
    }

    public static int getInt(String key, int defaultValue) {
        Object value = getValue(key);
        // A Float value is cut toward zero by intValue: 2.7 gives 2, -2.7 gives -2.
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof Boolean) {
            // Flags count as numbers here: true gives 1, false gives 0.
            return (Boolean) value ? 1 : 0;
        }
        // Any other value is handed to ParseUtils.stringToInt as trimmed text together with the
        // caller's default.
        return value == null ? defaultValue : ParseUtils.stringToInt(String.valueOf(value).trim(), defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        Object value = getValue(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        // Unlike getInt, a Boolean is not mapped to 1 or 0; it goes down the text path as "true"
        // or "false".
        return value == null ? defaultValue : ParseUtils.stringToLong(String.valueOf(value).trim(), defaultValue);
    }

    /**
     * true, or a number other than 0.
     */
    public static boolean getBoolean(String key) {
        Object value = getValue(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            // A Float below 1, such as 0.5, truncates to 0 and so reads as false.
            return ((Number) value).intValue() != 0;
        }
        if (value == null) {
            return false;
        }
        String text = String.valueOf(value).trim();
        // Text "TRUE" in any case is true; other text counts as true only when
        // ParseUtils.stringToInt, with 0 as default, gives a non-zero number.
        return "true".equalsIgnoreCase(text) || ParseUtils.stringToInt(text, 0) != 0;
    }

    //region ------------------------ base ------------------------
    public static String appId() {
        // Each text accessor reads one key and gives "" when the key is missing, never null.
        return getString(MetaConstants.KEY_APPID);
    }

    public static String appKey() {
        return getString(MetaConstants.KEY_APPKEY);
    }

    public static String getPid() {
        return getString(MetaConstants.KEY_PID);
    }

    /**
     * @return the environment set in the manifest, -1 when none is set
     */
    public static int getEnvironment() {
        return getInt(MetaConstants.KEY_ENVIRONMENT, -1);
    }

    public static String radid() {
        return getString(MetaConstants.KEY_RADID);
    }

    public static String rsid() {
        return getString(MetaConstants.KEY_RSID);
    }

    public static String boradid() {
        return getString(MetaConstants.BORAD_ID);
    }

    public static String couponKey() {
        return getString(MetaConstants.KEY_COUPON_KEY);
    }

    public static String uploadImageKey() {
        return getString(MetaConstants.KEY_UPLOAD_DEBUG_KEY);
    }

    public static int getVisitorUpgrade() {
        // 0 when the key is missing.
        return getInt(MetaConstants.KEY_VISITOR_UPGRADE, 0);
    }

    public static String getQ1ChannelType() {
        return getString(MetaConstants.Q1_CHANNEL_TYPE);
    }

    public static String getDNSType() {
        return getString(MetaConstants.Q1_DNS_TYPE);
    }

    public static String hostProUrl() {
        return getString(MetaConstants.HOST_PRO_URL);
    }

    public static String hostAppDataEA() {
        return getString(MetaConstants.KEY_HOST_APPDATA_EA);
    }

    public static String hostAppDataSA() {
        return getString(MetaConstants.KEY_HOST_APPDATA_SA);
    }
    //endregion

    //region ------------------------ behaviour ------------------------
    /**
     * @return 0 (or unset): SDK privacy dialog; 1 and 2: the game shows its own
     */
    public static int getPrivacyType() {
        return getInt(MetaConstants.KEY_GAME_PRIVACY_UI, 0);
    }

    public static String getUnityActivity() {
        return getString(MetaConstants.KEY_UNITY_ACTIVITY);
    }

    public static boolean isUnitySDK() {
        // Flags go through getBoolean, so 1 or "true" in the manifest both turn this on.
        return getBoolean(MetaConstants.KEY_IS_UNITY_SDK);
    }

    public static boolean isBanShu() {
        return getBoolean(MetaConstants.KEY_Q1_IS_BS);
    }

    public static int getDelayAdStatus() {
        return getInt(MetaConstants.DELAY_AD_STATUS, 0);
    }

    public static int getNeedU8Ad() {
        return getInt(MetaConstants.NEED_U8_AD, 0);
    }

    /**
     * Q1_PERMISSION_STATUS 0 means a permanent refusal is respected.
     */
    public static boolean isPermanentRefusalPer() {
        // The default 1 means an unset key gives false; a flag set to false also maps to 0 through
        // getInt and so gives true.
        return getInt(MetaConstants.KEY_PERMISSION_STATUS, 1) == 0;
    }

    public static boolean isNotShowPermission() {
        return getBoolean(MetaConstants.KEY_NO_SHOW_PERMISSION);
    }

    public static boolean isOpenPaste() {
        return getBoolean(MetaConstants.OPEN_PASTE);
    }

    public static boolean isShowAuthenticationVideo() {
        return getBoolean(MetaConstants.KEY_SHOW_VIDEO_BG);
    }
    //endregion

    //region ------------------------ third parties ------------------------
    public static String thinkingAppId() {
        return getString(MetaConstants.KEY_THINKING_APPID);
    }

    public static String thinkingHost() {
        return getString(MetaConstants.KEY_THINKING_HOST);
    }

    public static int getThinkingIdentify() {
        // 0 when the key is missing.
        return getInt(MetaConstants.KEY_THINKING_IDENTIFY, 0);
    }

    public static String getTapClientId() {
        return getString(MetaConstants.KEY_TAP_CLIENT_ID);
    }

    public static String getTapClientToken() {
        return getString(MetaConstants.KEY_TAP_CLIENT_TOKEN);
    }

    public static boolean getTapEnableToast() {
        return getBoolean(MetaConstants.KEY_TAP_ENABLE_TOAST);
    }

    public static boolean getTapAchievement() {
        return getBoolean(MetaConstants.KEY_TAP_ACHIEVEMENT);
    }

    public static String getQqAppId() {
        return getString(MetaConstants.KEY_QQ_APPID);
    }

    public static String getWxAppId() {
        return getString(MetaConstants.KEY_WEIXIN_APPID);
    }

    public static String getWxSecret() {
        return getString(MetaConstants.KEY_WEIXIN_SECRET);
    }

    public static String getZXAppId() {
        return getString(MetaConstants.KEY_ZX_APPID);
    }

    public static String getZXChannelLId() {
        return getString(MetaConstants.KEY_ZX_CHANNEL_ID);
    }

    public static String toutiaoAppId() {
        return getString(MetaConstants.KEY_TOUTIAO_APPID);
    }

    public static String getKuaishouAppId() {
        return getString(MetaConstants.KEY_KUAISHOU_APPID);
    }

    public static String getKuaishouAppName() {
        return getString(MetaConstants.KEY_KUAISHOU_APPNAME);
    }

    public static String getTencentUserActionSetId() {
        return getString(MetaConstants.KEY_TENCENT_SET_ID);
    }

    public static String getTencentAppSecret() {
        return getString(MetaConstants.KEY_TENCENT_APP_SECRET);
    }

    public static long getBaiduUserActionSetId() {
        // Read as a long with 0 as default; an integer in the manifest widens through longValue.
        return getLong(MetaConstants.KEY_BAIDU_SET_ID, 0L);
    }

    public static String getBaiduAppSecret() {
        return getString(MetaConstants.KEY_BAIDU_APP_SECRET);
    }

    public static String getUcAppId() {
        return getString(MetaConstants.KEY_UC_APPID);
    }

    public static String getUcAppName() {
        return getString(MetaConstants.KEY_UC_APPNAME);
    }
    //endregion
}
