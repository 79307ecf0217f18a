/*
 * Lists the keys under which the SDK stores and later reads back local state. Per the field
 * comments, this covers login session, tokens and login types, device identifiers, privacy and
 * permission status, cached network details, feature flags, ad-platform init markers and wallet
 * data. Every member is a String constant, so this class fixes only the names; the data lives
 * wherever callers write it. Changing a value leaves anything stored under the old string
 * unreachable through the new name. The deprecated keys "imei", "device_id", "old_device_id" and
 * "q1_oaid" remain declared beside their "_2" replacements, so both sets of strings stay usable.
 */
package com.q1.sdk.common.constants;

/**
 * Naming is not uniform. Most values start with "q1_", but "cb_pri_policy", "hostType",
 * "device_id_2", "imei_2", "ad_radid_suc", "coldCount" and "shan_init_state" do not. Some values
 * are mixed case, such as "q1_viewWidth", "q1_deadLine_time" and "q1_onItemId". Copy values
 * exactly instead of deriving them from a pattern.
 */
public class SpConstants {
    /**
     * 保存的用户id
     */
    public static final String SP_NAME_USER_ID = "q1_user_id";
    /**
     * 保存的设备id 用于登录附加参数使用,首次上传日志参数小于9时不更新，之后正常保存
     */
    public static final String PREFS_ENCRYPT_DEVICE_ID = "device_id_2";

    /**
     * 登录成功后返回的Session
     */
    public static final String SP_NAME_SESSION = "q1_session";
    /**
     * 保存的token
     */
    public static final String SP_NAME_ACCESS_TOKEN = "q1_access_token";
    /**
     * 登录接口是否正常返回.如果为false.需要在下一次登录时再次调用getUserInfo接口
     */
    public static final String SP_NAME_LOGIN = "q1_login";

    /**
     * 隐私协议同意状态
     */
    public static final String SP_NAME_POLICY = "q1_policy";

    /**
     * 游客登录接口是否正常返回.如果为false.需要在下一次登录时再次调用接口
     */
    public static final String SP_NAME_OTHER_LOGIN = "q1_other_login";

    /**
     * 静默登陆接口是否正常返回.如果为false.需要在下一次登录时再次调用接口
     */
    public static final String SP_NAME_ONEKEY_LOGIN = "q1_onekey_login";

    /**
     * 保存的RefreshToken
     */
    public static final String SP_NAME_REFRESH_TOKEN = "q1_refresh_token";

    /**
     * //是否需要重启游戏获取新的token
     */
    public static final String SP_NAME_NEED_MENDER = "q1_need_mender_flag";

    /**
     * 保存游客类型
     */
    public static final String SP_NAME_SAVE_LOGIN_TYPE = "q1_save_login_type";

    /**
     * 保存手机号
     */
    public static final String SP_NAME_SAVE_PHONE = "q1_save_phone";
    /**
     * 保存本机号
     */
    public static final String SP_NAME_SAVE_PHONE_NUMBER = "q1_save_phone_number";
    /**
     * 隐私政策是否开启
     */
    public static final String SP_NAME_PRI_POLICY = "q1_pri_policy";
    /**
     * 上一次隐私协议版本
     */
    public static final String SP_NAME_PRI_POLICY_VER = "q1_pri_policy_ver";
    /**
     * 用户是否使用渠道隐私政策弹窗
     */
    public static final String SP_NAME_CHANNEL_PRI_POLICY = "q1_channel_pri_policy";
    /**
     * 用户隐私政策勾选状态
     */
    public static final String SP_NAME_CHECKED_PRI_POLICY = "cb_pri_policy";

    /**
     * 用来记录用户ID是否有登录记录
     */
    public static final String SP_NAME_REGISTER = "q1_login_register";

    /**
     * 游客转正时用来检验游戏是否和服务器的参数一致
     */
    public static final String SP_NAME_TRIAL = "q1_trial";

    /**
     * 隐私弹窗中是否开始检测id，开启则visitor和register接口渠道ID上传
     */
    public static final String CHECK_ID = "q1_check_id";

    /**
     * 新增：游客绑定手机号
     */
    public static final String SP_VISITOR_BIND_PHONE = "q1_visitor_bind_phone";

    /**
     * 保存上一次的角色id
     */
    public static final String SP_NAME_ROLE_ID = "q1_role_id";
    /**
     * 是否在登录之后强制切换登录页
     */
    public static final String SP_NAME_LOGIN_PAGE = "q1_login_page";
    /**
     * 注册帐号是否是勾选一键登录协议同意 true同意 false不同意
     */
    public static final String SP_NAME_REGISTER_ISCHECKED = "q1_register_ischecked";
    /**
     * 是否开启调试模式
     */
    public static final String SP_DEBUG = "q1_debug";


    /**
     * 统计用户登陆成功的登录方式
     */
    public static final String SP_NAME_SAVE_HOST_TYPE = "hostType";
    /*******************分享相关********************************/
    /**
     * 微信ID
     */
    public static final String SP_WEIXIN_ID = "q1_weixinapp_id";
    /**
     * 支付宝ID
     */
    public static final String SP_ALIPAY_ID = "q1_alipayapp_id";
    /**
     * 是否是第一次获取设备ID
     */
    public static final String SP_NAME_FIRST_TIME_IMEI = "q1_first_time_get_imei";

    /**
     * @deprecated 新版本废弃，数据存储在：{@link SpConstants#PREFS_IMEI}
     */
    @Deprecated
    public static final String PREFS_DEVICE_ID = "device_id";

    /**
     * 用于上传日志、游戏上传使用
     */
    public static final String PREFS_ENCRYPT_IMEI = "imei_2";

    /**
     * 保存imei用于保底
     *
     * @deprecated : 本字段在新版本废弃使用,请使用 {@link SpConstants#PREFS_ENCRYPT_IMEI}
     */
    @Deprecated
    public static final String PREFS_IMEI = "imei";

    /**
     * 保存oaid用于保底
     */
    @Deprecated
    public static final String SP_NAME_OAID = "q1_oaid";

    /**
     * 用于上传日志后台使用，如果后台传参小于9位会出现多Q1ID的问题，所以用了该字段处理
     */
    public static final String SP_NAME_OAID_ENCRYPT = "q1_oaid_2";

    /**
     * 用于上传日志、游戏上传使用
     */
    public static final String PREFS_ENCRYPT_OLD_DEVICE_ID = "old_device_id_2";

    /**
     * 保存旧的deviceId用于保底
     * {@link SpConstants#PREFS_ENCRYPT_OLD_DEVICE_ID}
     */
    @Deprecated
    public static final String PREFS_OLD_DEVICE_ID = "old_device_id";

    /**
     * 保存的应用程序入口类
     */
    public static final String SP_LAUNCH_ACTIVITY_NAME
            = "q1_launch_activity_name";
    /**
     * 保存的应用程序版本号
     */
    public static final String SP_APP_VERSION = "q1_protocol_version";


    /**
     * This is a separate entry from SP_APP_VERSION. That constant's value is
     * "q1_protocol_version", even though its name says app version.
     */
    public static final String SP_CONFIG_VERSION = "q1_config_version";
    /**
     * 红包链接
     */
    public static final String SP_REDPACKET_ID = "q1_redpacket_id";

    /**
     * 点赞状态
     */
    public static final String SP_FPZ_STATE = "q1_fzp_state";

    /**
     * 已点赞后，再次启动接口之后获取新接口是否成功
     */
    public static final String SP_FPZ_CLICK_TIME = "q1_fzp_click_time";

    /**
     * 绑定邮箱 手机号
     */
    public static final String SP_PHONE_V = "q1_phone_v";
    /**
     * This is a separate entry from SP_PHONE_V, with value "q1_bind_phone_v" versus "q1_phone_v".
     * The doc comment above describes both binding keys.
     */
    public static final String SP_BIND_PHONE_V = "q1_bind_phone_v";

    /**
     * key 用于标记Q1SDK 首次登录
     */
    public static final String FIRST_LOGIN = "q1_first_login";

    /**
     * key 用于标记Q1SDK 获取config配置是否成功
     */
    public static final String SP_GET_CONFIG_SUC = "q1_get_config_suc";

    /**
     * 用来配置开屏页面消失时是否显示浮窗
     */
    public static final String SP_SHOW_FLOAT = "q1_show_float";

    /**
     * 授权页面类型
     */

    public static final String AUTH_FORM_TYPE = "q1_auth_form_type";

    /**
     * This key has no doc comment of its own; the comment above describes AUTH_FORM_TYPE only.
     */
    public static final String AUTH_TIP_STATUS = "q1_auth_tip_status";
    /**
     * 存储网络重要是否开启的状态
     */
    public static final String SP_NET_TYPE = "q1_net_type";

    /**
     * 保存本机的ipv4
     */
    public static final String SP_NET_IP = "q1_net_ip_adder";

    /**
     * 保存本机的内网mac地址
     */
    public static final String SP_LOCAL_MAC = "q1_local_mac_adder";

    /**
     * 每次成功获取保底过程中存储当前时间戳用于判断冷却
     */
    public static final String SP_NAME_LOGIN_TIME = "q1_login_time";

    /**
     * 判断该设备是否为模拟器设备
     */
    public static final String SP_DEVICE_ISSIMULATOR = "q1_is_simulator";

    /**
     * 浮窗视图适配屏幕宽度(当前屏幕宽度 - 医宣图宽度）
     */
    public static final String SP_VIEW_WIDTH = "q1_viewWidth";

    /**
     * 默认启动页类名,广告跳转使用
     */
    public static final String SP_CONFIG_MESSAGE = "q1_config_message";

    /**
     * 保存的域名
     */
    public static final String SP_DOMAIN = "q1_save_domain";

    /**
     * 读取拓展存储权限授予状态
     */
    public static final String EXTERNAL_STORAGE = "q1_read_storage_per";

    /**
     * 读取电话状态权限授予状态
     */
    public static final String READ_PHONE_STATE = "q1_phone_state_per";

    /**
     * 相机权限授予状态
     */
    public static final String CAMERA = "q1_camera_per";

    /**
     * 录音权限授予状态
     */
    public static final String RECORD_AUDIO = "q1_record_audio_per";

    /**
     * 通知权限授予状态
     */
    public static final String ACCESS_NOTIFICATION_POLICY = "q1_notification_policy_per";

    /**
     * 假期结束时间
     */
    public static final String SP_DEADLINE_TIME = "q1_deadLine_time";

    /**
     * 判断该账户是否需要进行防沉迷并做了存储
     */
    public static final String SP_NAME_NEED_ID_AUTH = "q1_need_id_auth";

    /**
     * 若该账号只已经被登陆,并且表示是否已经完成实名认证的参数
     */
    public static final String SP_NAME_ID_AUTH_STATUS = "q1_id_auth_status";

    /**
     * 用户点击专属浮窗页面的状态
     */
    public static final String SP_ONITEMID = "q1_onItemId";

    /**
     * 假期存储持续时间点击设限
     */
    public static final String SP_NAME_START_NUM = "q1_start_num";

    /**
     * 保存RadID上一次注册、登录成功时的userID
     */
    public static final String SP_AD_RADID_SUC = "ad_radid_suc";

    /**
     * 用户第一次登陆像后台请求VIP等级信息
     */
    public static final String FIRST_GET_VIP_INFO = "q1_get_vip";

    /**
     * 用户打开游戏红包开关的状态，主要用于未登录打开红包时
     */
    public static final String SP_GAME_OPEN_RED_PACKET = "q1_game_red_packet";


    //==========================================以下为广告平台初始化标识位===========
    public static final String SP_AD_BAIDU_INIT_REPORTER = "q1_ad_baidu_init_reporter";
    /**
     * Each ad platform gets its own init marker named "q1_ad_<platform>_init_reporter". The Baidu,
     * Toutiao, Tencent, Kuaishou, UC and Douyin markers are therefore independent entries, and a
     * new platform needs a distinct value of its own.
     */
    public static final String SP_AD_TOUTIAO_INIT_REPORTER = "q1_ad_toutiao_init_reporter";
    public static final String SP_AD_TENCENT_INIT_REPORTER = "q1_ad_tencent_init_reporter";
    public static final String SP_AD_KUAISHOU_INIT_REPORTER = "q1_ad_kuaishou_init_reporter";
    public static final String SP_AD_UC_INIT_REPORTER = "q1_ad_uc_init_reporter";
    public static final String SP_AD_DOUYIN_INIT_REPORTER = "q1_ad_douyin_init_reporter";

    /**
     * ======================================以下为钱包标识位===========
     */
    public static final String SP_WALLET_TYPE_ID = "q1_wallet_typeid";
    /**
     * This key pairs with SP_WALLET_TYPE_ID in the wallet section, and both values share the
     * "q1_wallet_" prefix.
     */
    public static final String SP_WALLET_MONEY = "q1_wallet_money";

    /**
     * These three values are unprefixed camelCase ("coldCount", "closeColdIntercept",
     * "frequentThreshold"), unlike the "q1_" keys around them.
     */
    public static final String SP_NAME_COLD_COUNT = "coldCount";
    public static final String SP_NAME_CLOSE_COLD_INTERCEPT = "closeColdIntercept";
    public static final String SP_NAME_FREQUENT_THRESHOLD = "frequentThreshold";

    /**
     * "q1_radid" and "q1_rsid" are different strings from MetaConstants.KEY_RADID ("Q1_Radid") and
     * KEY_RSID ("Q1_Rsid"), so neither pair can stand in for the other.
     */
    public static final String SP_NAME_RADID = "q1_radid";
    public static final String SP_NAME_RSID = "q1_rsid";

    /**
     * This value and the one below are snake_case with no "q1_" prefix.
     */
    public static final String SP_NAME_REPORT_BLACK_EVENTS = "report_black_events";

    public static final String SP_NAME_IS_REPORTER_ONSTART = "is_reporter_onstart";

    public static final String SP_NAME_OPEN_INFO = "q1_open_info";

    //===================聚合页标识位====================
    public static final String SP_IS_SHOW_USER_CENTER = "q1_show_user_center";
    /**
     * This key pairs with SP_IS_SHOW_USER_CENTER in the aggregate-page section, but its value is
     * just "q1_tab_index", without "user_center".
     */
    public static final String SP_USER_CENTER_TAB_INDEX = "q1_tab_index";

    /**
     * Thinking Sdk debug模式标识
     */
    public static final String THINKING_DEBUG_OPEN = "thinking_debug_open";

    /**
     * 闪验初始化状态
     */
    public static final String SP_SHANYAN_INIT = "shan_init_state";

}
