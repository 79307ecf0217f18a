/*
 * Collects the string keys for the SDK's configuration values, one public static final String per
 * setting. They cover app and channel identity, third-party login, payment, ad and analytics
 * platform IDs, and feature switches. The class has no methods and no state, so the literal value
 * of each constant is the whole contract. Most values start with "Q1_", but several do not, and
 * some mix letter case, such as "Q1_Pid" beside "Q1_APPID". Copy a value exactly rather than
 * rebuilding it from a pattern.
 */
package com.q1.sdk.common.constants;

/**
 * Each member is a compile-time String constant, so Java inlines it into the classes that use it.
 * Changing a value therefore takes effect only in code that is recompiled against the new class.
 */
public class MetaConstants {

    /**
     * This value has no "Q1_" prefix; the ZX, U8 ad, channel-type, DNS and minigame keys in this
     * class lack it too.
     */
    public static final String KEY_IS_UNITY_SDK = "UNITY_SDK_TYPE";

    /**
     * 接入ZX的AppID
     */
    public static final String KEY_ZX_APPID = "ZX_APPID_Q1SDK";

    /**
     * q1保存申请的zxAppId和接入时返回的channelId所对应的渠道值
     */
    public static final String KEY_ZX_CHANNEL_ID = "ZX_CHANNEL_ID";

    /**
     * 是否所有广告SDK失败情况下使用U8广告
     */
    public static final String NEED_U8_AD = "NEED_U8_AD";

    /**
     * 母包渠道分配规则Key
     */

    public static final String Q1_CHANNEL_TYPE = "Q1_CHANNEL_TYPE";

    /**
     * DNS解析类型Key,上传日志使用
     */
    public static final String Q1_DNS_TYPE = "Q1_DNS_TYPE";

    /**
     * The app ID, channel and app key values are all upper case, unlike the Pid/Rsid/Radid values
     * just below.
     */
    public static final String KEY_APPID = "Q1_APPID";
    public static final String KEY_CHANNEL = "Q1_CHANNEL";
    public static final String KEY_APPKEY = "Q1_APPKEY";

    /**
     * These three values are mixed case, as in "Q1_Pid" rather than "Q1_PID", so anything that
     * supplies these settings must use exactly this case.
     */
    public static final String KEY_PID = "Q1_Pid";
    public static final String KEY_RSID = "Q1_Rsid";
    public static final String KEY_RADID = "Q1_Radid";

    public static final String KEY_ACCOUNT_TYPE = "Q1_ACCOUNT_TYPE";
    public static final String KEY_DEBUG = "Q1_DEBUG";
    public static final String KEY_VISITOR_UPGRADE = "Q1_VISITOR_UPGRADE";

    /**
     * The constant name says debug, but the string itself is "Q1_UPLOAD_IMAGE_KEY", and only that
     * string acts as the key.
     */
    public static final String KEY_UPLOAD_DEBUG_KEY = "Q1_UPLOAD_IMAGE_KEY";

    public static final String KEY_QQ_APPID = "Q1_QQ_APPID";
    public static final String KEY_WEIXIN_APPID = "Q1_WEIXIN_APPID";
    public static final String KEY_WEIXIN_SECRET = "Q1_WEIXIN_SECRET";
    public static final String KEY_ALIPAY_APPID = "Q1_ALIPAY_APPID";

    public static final String KEY_HOST_APPDATA_EA = "Q1_HOST_APPDATA_EA";
    public static final String KEY_HOST_APPDATA_SA = "Q1_HOST_APPDATA_SA";

    public static final String KEY_TENCENT_SET_ID = "Q1_TENCENT_SET_ID";
    public static final String KEY_TENCENT_APP_SECRET = "Q1_TENCENT_APP_SECRET";

    public static final String KEY_BAIDU_APP_SECRET = "Q1_BAIDU_APP_SECRET";
    public static final String KEY_BAIDU_SET_ID = "Q1_BAIDU_SET_ID";

    public static final String KEY_TOUTIAO_APPID = "Q1_TOUTIAO_APPID";
    public static final String KEY_UC_APPID = "Q1_UC_APPID";
    public static final String KEY_UC_APPNAME = "Q1_UC_APPNAME";
    public static final String KEY_ENVIRONMENT = "Q1_ENVIRONMENT";
    public static final String KEY_SHOW_VIDEO_BG = "Q1_SHOW_VIDEO_BG";

    /**
     * The value is "Q1_TAP_CLIENTID", with no underscore before ID, while the token key below does
     * use underscores throughout.
     */
    public static final String KEY_TAP_CLIENT_ID = "Q1_TAP_CLIENTID";
    public static final String KEY_TAP_CLIENT_TOKEN = "Q1_TAP_CLIENT_TOKEN";
    public static final String KEY_TAP_ENABLE_TOAST = "Q1_TAP_ENABLE_TOAST";

    public static final String KEY_TAP_ACHIEVEMENT = "Q1_TAP_ACHIEVEMENT";
    public static final String OPEN_PASTE = "Q1_OPEN_PASTE";

    /**
     * This is the only value here that is entirely lower case and has no prefix at all.
     */
    public static final String BORAD_ID = "boradid";

    public static final String KEY_PERMISSION_STATUS = "Q1_PERMISSION_STATUS";

    public static final String KEY_KUAISHOU_APPNAME = "Q1_KUAISHOU_APPNAME";
    public static final String KEY_KUAISHOU_APPID = "Q1_KUAISHOU_APPID";
    public static final String KEY_NO_SHOW_PERMISSION = "Q1_NO_SHOW_PERMISSION";

    public static final String KEY_UNITY_ACTIVITY = "Q1_UNITY_ACTIVITY";

    public static final String KEY_AD_GAME_REPORT = "Q1_AD_GAME_REPORT";

    public static final String KEY_Q1_NEW_REGISTER_REPORT = "Q1_NEW_REGISTER_REPORT";

    public static final String KEY_Q1_IS_BS = "Q1_IS_BS";

    public static final String KEY_GAME_PRIVACY_UI = "Q1_GAME_PRIVACY";

    public static final String KEY_H5_GAMES_URL = "Q1_H5_GAMES_URL";

    /**
     * The three Thinking values share the "Q1_THINKING_" prefix but are separate settings: app ID,
     * identify and host.
     */
    public static final String KEY_THINKING_APPID = "Q1_THINKING_APPID";
    public static final String KEY_THINKING_IDENTIFY = "Q1_THINKING_IDENTIFY";
    public static final String KEY_THINKING_HOST = "Q1_THINKING_HOST";

    public static final String KEY_SENSORS_SERVER_URL = "Q1_SENSORS_SERVER_URL";

    /**
     * Neither minigame value carries the "Q1_" prefix.
     */
    public static final String MINIGAME_APP_ID = "MINIGAME_APP_ID";
    public static final String MINIGAME_CLIENT_KEY = "MINIGAME_CLIENT_KEY";

    public static final String KEY_COUPON_KEY = "Q1_COUPON_KEY";

    /**
     * 是否关闭冷启动重新初始化窗口
     */
    public static final String CLOSE_INIT_RETRY = "Q1_CLOSE_INIT_RETRY";
    /**
     * 关闭冷启动失败重新初始化提示框
     */
    public static final String CLOSE_INIT_RETRY_DIALOG = "Q1_CLOSE_INIT_RETRY_DIALOG";

    /**
     * 是否开启视频延时出现
     */
    public static final String DELAY_AD_STATUS = "Q1_DELAY_AD_STATUS";

    /**
     * 是否自定义域名
     */
    public static final String HOST_PRO_URL = "Q1_HOST_PRO_URL";
}
