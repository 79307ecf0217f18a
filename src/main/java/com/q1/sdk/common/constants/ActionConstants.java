/*
 * Declares string names only, which the class comments group as tracking event names and as keys
 * for fields sent with them. Areas covered include app lifecycle, initialisation, login, roles,
 * payment, updates, the debug tool and third-party channels. The class has no methods and no
 * shared state beyond these static fields. Each value counts only as an exact, case-sensitive
 * string wherever it is compared or sent. Every field down to the role-info group is final; most
 * fields in the channel block and after it are plain static and can be reassigned at run time.
 */
package com.q1.sdk.common.constants;

/**
 * Sdk埋点类型
 */
public class ActionConstants {
    /**
     * The three storage names that follow share their stems with CommConstants.USER_ACTION_CODE,
     * LOCAL_ACTION_CODE and REQUEST_INFO_CODE, whose values are 1, 2 and 3.
     */
    public static final String TYPE_NAME = "TypeName";
    //用户数据 存储
    public static final String USER_ACTION = "userAction";
    //本地数据存储
    public static final String LOCAL_ACTION = "localAtion";
    //请求数据存储
    public static final String REQUEST_INFO = "requestInfo";
    //SDK数据
    public static final String SDK_DATA = "sdkdata";
    /**
     * String comparison is case-sensitive, so "SdkDataLog" and SDK_DATA's "sdkdata" are two
     * unrelated names even though they read alike.
     */
    public static final String SDK_DATA_LOG = "SdkDataLog";

    public static final String EXIT = "exit";
    /**
     * SDK 打开
     */
    public static final String OPEN_SDK = "openSDK";
    /**
     * The value drops the Q1_SDK_ prefix of the field name, so trace this event by its value, not
     * by the field name.
     */
    public static final String Q1_SDK_OAID_EFFICACY = "OAIDEfficacy";

    /**
     * This is the only account-deletion name in the class, and its value is also unprefixed.
     */
    public static final String Q1_SDK_ACCOUNT_DELETE_ERROR = "AccountDeleteError";

    /**
     * SdkDataLog 关联埋点
     */
    /**
     * Q1SDK 初始化
     */
    public static final String Q1_SDK_INIT = "q1SdkInit";
    /**
     * Q1SDK 配置信息
     */
    public static final String Q1_SDK_INIT_CONFIG = "init_config";
    /**
     * q1SDK 配置信息
     */
    public static final String Q1_SDK_INIT_Q1 = "init_q1";
    /**
     * 听云之类的埋点
     */
    public static final String Q1_SDK_INIT_AD = "init_ad";
    /**
     * 初始化第三方
     */
    public static final String Q1_SDK_INIT_THIRD = "init_third";

    /**
     * 完成初始化
     */
    public static final String Q1_SDK_INIT_FINISH = "init_finish";

    /**
     * 初始化错误
     */
    public static final String Q1_SDK_INIT_ERROR = "init_error";
    //初始化打点平台
    public static final String INIT_THINKING_DATA = "initThinkingData";
    //获取到OAID成功
    public static final String OAID_GET_SUCCESS = "oaidGetSuccess";
    //获取到OAID失败
    public static final String OAID_GET_FAIL = "oaidGetFail";
    //广告检测
    public static final String AD_CHECK = "adCheck";
    //同意隐私政策埋点
    public static final String PRIVACY_AGREE = "privacyAgree";

    //同意协议
    public static final String NDA_AGREE = "ndaAgree";

    //未同意协议
    public static final String NDA_NOT_AGREE = "ndaNotAgree";

    //游戏开发者错误
    public static final String Q1_SDK_GAME_DEV_ERROR = "gameDevError";

    //游戏版本警告
    public static final String Q1_SDK_GAME_DEV_WARN = "gameDevWarn";

    //未同意隐私政策
    public static final String PRIVACY_NOT_AGREE = "privacyNotAgree";

    //点击不同意协议
    public static final String NDA_FULL_DOWN = "ndaFullDown";

    //开SDK出错
    public static final String OPEN_SDK_ERROR = "openSdkError";

    //用户登录开始
    public static final String USER_LOGIN = "userLogin";
    //SDK登录
    public static final String SDK_LOGIN = "sdkLogin";
    //SDK登录失败
    public static final String SDK_LOGIN_ERROR = "sdkLoginError";
    //SDK注册
    public static final String SDK_REGISTER = "sdkRegister";
    //SDK更新
    public static final String SDK_UPDATE = "sdkUpdate";

    //启动
    public static final String START = "onStart";
    //渠道登录开始埋点
    public static final String LOGIN_BEGIN = "loginBegin";
    //H5页面打开
    public static final String H5_OPEN = "h5Open";
    //H5页面加载失败
    public static final String H5_LOADING_FAIL = "h5LoadingFail";
    //CP用户登录开始埋点
    public static final String APP_LET_LOGIN = "appletLogin";
    //CP登录失败埋点
    public static final String REGISTER_LOGIN_ERROR = "registerLoginError";
    //游戏用户登录开始
    public static final String ROLE_LOGIN = "login";
    //游戏用户登录错误
    public static final String ROLE_LOGIN_ERROR = "loginError";
    //user_id登录失败埋点
    public static final String USER_LOGIN_ERROR = "userLoginError";
    //authenticationStart
    public static final String REAL_NAME_BEGIN = "realNameBegin";
    //实名认证失败
    public static final String REAL_NAME_AUTHEN_ERROR = "realnameAuthenError";
    //游模拟器登录错误
    public static final String SIMULATOR_LOGIN_ERROR = "simulatorLoginError";
    //用户修改UUID
    public static final String CHANGE_UUID = "onChangeUuid";
    //创建游戏角色
    public static final String CREATE_ROLE = "create";
    //游戏角色等级升级
    public static final String LEVEL_UP = "upgrade";
    //选择服
    public static final String SELECT_SERVER = "selectServer";
    //登出
    public static final String ROLE_LOGOUT = "logout";
    /**
     * This value is snake_case, unlike the camelCase login names around it; any receiver must
     * match its underscores exactly, so the value cannot follow a rename of the field.
     */
    public static final String Q1ADS_SESSION_LOGIN = "q1ads_session_login";
    /**
     * This opens the payment names, which continue through the order-start, order-error and
     * order-ok names to PAY_CANCEL and PAY_END; PAY_CODE_SHOW and PAY_CODE_CLOSE sit further down.
     */
    public static final String PAY_BEGIN = "payBegin";
    /**
     * 充值错误
     */
    public static final String PAY_ERROR = "payError";
    /**
     * 拉起收银台
     */
    public static final String PAY_ORDER_START = "payOrderStart";
    /**
     * 收银台拉起出错
     */
    public static final String PAY_ORDER_ERROR = "payOrderError";
    /**
     * 收银台拉起成功
     */
    public static final String PAY_ORDER_OK = "payOrderOk";

    public static final String PAY_CANCEL = "payCancel";
    public static final String PAY_END = "payEnd";
    public static final String FEEDBACK_RESULT = "feedbackResult";
    /**
     * "feedback" is a prefix of FEEDBACK_RESULT's "feedbackResult", so a startsWith test on this
     * value also matches the longer name; use equals to tell them apart.
     */
    public static final String FEEDBACK = "feedback";
    public static final String EVENT_TYPE = "eventType";
    /**
     * The SDK_ prefix exists only on these field names; the values are bare "bindError" and
     * "authError". REAL_NAME_AUTHEN_ERROR's "realnameAuthenError" is a separate string.
     */
    public static final String SDK_BIND_ERROR = "bindError";
    public static final String SDK_AUTH_ERROR = "authError";
    public static final String PAY_CODE_SHOW = "payCodeShow";
    public static final String PAY_CODE_CLOSE = "payCodeClose";
    /**
     * The value keeps "DNS" in capitals inside camelCase, and matching is exact, so
     * "openDnsThinking" would be a different name.
     */
    public static final String OPEN_DNS_THINKING = "openDNSThinking";
    //调试工具关闭、开启
    public static final String Q1_SDK_HELPER = "enterQ1helpType";
    //调试工具调试日志
    public static final String Q1_SDK_HELPER_SDK_LOG = "sdkLog";
    //调试工具调试配置
    public static final String Q1_SDK_HELPER_SDK_CONFIG = "sdkConfig";
    //调试工具打点追踪
    public static final String Q1_SDK_HELPER_TRACK_TEST = "trackTest";
    //调试工具unitySdk事件列表
    public static final String Q1_SDK_HELPER_UNITY_EVENT = "unitySdkEventList";
    //调试工具vct埋点模式
    public static final String Q1_SDK_HELPER_THINK_MOD = "thinkMod";
    //调试工具debug设备
    public static final String Q1_SDK_HELPER_DEBUG_DEVICE = "debugDevice";
    //调试工具接入检测
    public static final String Q1_SDK_HELPER_CHECK_INTEGRATE = "checkIntegrate";
    //热修复
    public static final String HOTFIX = "hotfix";
    //线上上报时间
    public static final String ONLINE_TIME = "onlineTime";
    /**
     * 版本更新相关
     */
    //用户发起更新开始
    public static final String UPDATE_BEGIN = "updateBegin";
    //客户端收到更新
    public static final String UPDATE_END = "updateEnd";
    //SDK 增量更新失败次数
    public static final String UPDATE_ERROR = "updateError";
    /**
     * This is the only field here named in camelCase rather than upper case, and its value equals
     * its name; SELECT_SERVER is the separate string "selectServer".
     */
    public static final String selectActor = "selectActor";
    /**
     * Together with START ("onStart"), CREATE, RESUME and PAUSE hold the exact names of Android
     * Activity lifecycle callbacks; this class has no onStop or onDestroy name.
     */
    public static final String CREATE = "onCreate";
    public static final String RESUME = "onResume";
    public static final String PAUSE = "onPause";
    /**
     * 角色信息改变埋点
     */
    public static final String ROLE_INFO_CHANGE = "roleInfoChange";
    //角色名称更新
    public static final String ROLE_NAME_UPDATE = "roleNameUpdate";
    /**
     * The THINKING_ prefix is on the field names only; "updateName" is distinct from
     * ROLE_NAME_UPDATE's "roleNameUpdate".
     */
    public static final String THINKING_UPDATE_NAME = "updateName";
    public static final String THINKING_UPDATE_TOTAL_REVENUE = "updateTotalRevenue";
    public static final String THINKING_VIP_LEVEL_UP = "vipLevelUp";
    /**
     * 渠道打点事件埋点
     */
    public static String Q1_THIRD_AD_CHANNEL_INIT_SUC = "q1_thirdsdk_ad_channel_init_suc";//初始化成功
    /**
     * This field and the one above are static but not final, like most fields from here to the
     * end. Any code can assign a new value that every later reader sees. Because they are not
     * compile-time constants, they are read at run time rather than inlined, and they cannot be
     * used as switch case labels.
     */
    public static String Q1_THIRD_AD_CHANNEL_INIT_FAIL = "q1_thirdsdk_ad_channel_init_fail";//初始化失败

    /**
     * Every channel name begins with "q1_thirdsdk_", the same prefix as event names further down
     * such as "q1_thirdsdk_login", so a prefix test alone cannot separate channels from events.
     */
    public static String Q1_NAME_BAIDU = "q1_thirdsdk_baidu";
    public static String Q1_NAME_KUAISHOU = "q1_thirdsdk_kuaishou";

    public static String Q1_NAME_GDT = "q1_thirdsdk_gdt";

    public static String Q1_NAME_TOUTIAO = "q1_thirdsdk_toutiao";

    public static String Q1_NAME_UC = "q1_thirdsdk_uc";

    public static String Q1_NAME_DOUYIN = "q1_thirdsdk_douyin";


    /**
     * From here through QUERY_DNS_FAIL the fields are final again, so unlike the channel fields
     * around them their values are fixed at compile time.
     */
    public static final String Q1_GET_CONFIG_SUC = "getConfigSuc";//获取渠道服务端的配置成功
    public static final String Q1_GET_CONFIG_ERROR = "getConfigError";//获取渠道服务端的配置失败
    public static final String Q1_GET_DEVELOPER_CONFIG_SUC = "developerConfigSuc";//获取开发者配置成功
    public static final String Q1_GET_DEVELOPER_CONFIG_ERROR = "developerConfigError";//获取开发者配置失败
    public static final String Q1_OFF_LINE = "offline";//离线
    public static final String QUERY_DNS_SUC = "queryDNSSuc";//DNS更新成功
    public static final String QUERY_DNS_FAIL = "queryDNSFail";//DNS更新失败

    //第三方渠道SDK
    public static String Q1_THIRD_SDK_NAME = "thirdsdkName";//渠道名称广大，头条等
    public static String Q1_THIRD_APP_ID = "thirdAppId";//渠道APP_ID
    public static String Q1_THIRD_APP_NANE = "thirdAppName";//渠道的游戏名称
    public static String Q1_THIRD_APP_SECRET = "thirdAppSecret";//优量汇服务端secret_key
    public static String Q1_THIRD_MSG = "msg";//友盟服务订阅接口回调信息，保存
    public static String Q1_THIRD_USERUNIQUEID = "userUniqueId";//唯一标识
    public static String Q1_THIRD_PAYNUM = "thirdsdkPayNum";//抽取订单号
    /**
     * These Random and Split fields hold the key under which a ratio is set, not the ratio itself.
     */
    public static String Q1_THIRD_RANDOM_PAYNUM = "thirdAppRandomPayNum";//设置随机抽取订单号的概率
    public static String Q1_THIRD_SPLIT_PAYNUMS = "thirdAppSplitPayNums";//设置分账比例
    public static String Q1_THIRD_LOGIN_SUCCESS = "thirdsdkLoginSuccess";//注册时的登陆成功UUID，用于渠道服务端判断回调是注册还是登陆
    public static String Q1_THIRD_REGISTER_SUCCESS = "thirdsdkRegisterSuccess";//注册成功信息，用于渠道服务端判断回调是注册还是登陆
    public static String Q1_THIRD_LOGIN_LEVEL = "thirdsdkLevel";//玩家登陆或升级登记信息
    public static String Q1_THIRD_ROLE_NAME = "thirdsdkRoleName";//玩家创角或角色登录角色名称信息
    public static String Q1_THIRD_ROLE_ID = "thirdsdkRoleId";//玩家创角或角色登录角色ID
    /**
     * This and the six fields after it are per-step ratio keys: init, login, register, create
     * role, role login, level up and unique id. Purchase has no ratio key of its own here, only
     * Q1_THIRD_RANDOM_PAYNUM above.
     */
    public static String Q1_THIRD_RANDOM_INIT = "thirdAppInitRandom";//设置初始化随机上报比例
    public static String Q1_THIRD_RANDOM_LOGIN = "thirdAppLoginRandom";//登录比例
    public static String Q1_THIRD_RANDOM_REGISTER = "thirdAppRegisterRandom";//注册比例
    public static String Q1_THIRD_RANDOM_CREATE_ROLE = "thirdAppCreateRoleRandom";//创角比例
    public static String Q1_THIRD_RANDOM_ROLE_LOGIN = "thirdAppRoleLoginRandom";//角色登录比例
    public static String Q1_THIRD_RANDOM_LEVEL_UP = "thirdAppLevelUpRandom";//升级比例
    public static String Q1_THIRD_RANDOM_UNIQUE_ID = "thirdAppUniqueIdUpRandom";//唯一标识符比例比例
    /**
     * These third-party step names run from register to unique id and then the init events. Each
     * value is lower snake_case with the shared "q1_thirdsdk_" prefix, and field names and values
     * do not always line up word for word (ORDER_NO holds "order_id").
     */
    public static String Q1_THIRD_REGISTER = "q1_thirdsdk_register";//注册
    public static String Q1_THIRD_LOGIN = "q1_thirdsdk_login";//登录
    public static String Q1_THIRD_CREATE_ROLE = "q1_thirdsdk_create_role";//创角
    public static String Q1_THIRD_ROLE_LOGIN = "q1_thirdsdk_role_login";//角色登录
    public static String Q1_THIRD_LEVEL_UP = "q1_thirdsdk_level_up";//升级
    public static String Q1_THIRD_PURCHASE = "q1_thirdsdk_purchase";//充值
    public static String Q1_THIRD_USER_UNIQUE_ID = "q1_thirdsdk_user_uniqueid";//唯一标识符
    public static String Q1_THIRD_INIT_FAILED = "q1_thirdsdk_init_failed";//渠道初始化失败事件后续埋点调用
    /**
     * "q1_thirdsdk_init_suc" differs from Q1_THIRD_AD_CHANNEL_INIT_SUC's
     * "q1_thirdsdk_ad_channel_init_suc", so choose by full value, not by the shared ending.
     */
    public static String Q1_THIRD_INIT_SUC = "q1_thirdsdk_init_suc";//渠道初始化成功事件后续埋点调用
    public static String Q1_THIRD_ORDER_NO = "q1_thirdsdk_order_id";//订单号
    public static String Q1_THIRD_SDK_ORDER_NO = "q1_thirdsdk_sdk_order_id";//q1订单号
    public static String Q1_THIRD_INIT_STATE = "q1_thirdsdk_init_state";//渠道初始化状态事件后续埋点调用

    /**
     * These two sit in the third-party group but have camelCase values without the "q1_thirdsdk_"
     * prefix.
     */
    public static String Q1_THIRD_SDK_AD_TRACK_SUCCESS = "adTrackSuccess";
    public static String Q1_THIRD_SDK_AD_TRACK_FAIL = "adTrackFail";

    //打点字段
    public static String APP_ID = "APPID";//游戏APPID
    /**
     * Field keys from APP_ID on mostly use upper-case or PascalCase values; keys are
     * case-sensitive, so "APPID" and "AppID" would be different keys.
     */
    public static String OS = "OS";//平台 1 ios 2 android
    public static String MOD = "MOD";//包标识 1 ios 2 android
    public static String VER = "VER";//游戏版本
    public static String SERVER_ID = "ServerID";//游戏服ID
    public static String ACTOR_ID = "ActorID";//角色ID
    public static String ACTOR_NAME = "ActorName";//角色名称
    public static String ACTOR_LEVEL = "ActorLevel";//角色等级
    public static String USER = "User";//用户信息
    public static String PID = "PID";//激活PID
    public static String MAC = "MAC";//mac
    public static String UUID = "UUID";//uuid
    public static String OLD_UUID = "OLD_UUID";//变更前uuid
    public static String RAD_ID = "RADID";//区ID
    public static String RS_ID = "RSID";//资源ID
    public static String LOGIN_TIME = "LoginTime";//时间戳
    public static String START_TIME = "StartTime";//启动时间戳
    public static String LOCATION = "Location";//用户网络
    public static String CONN_TYPE = "ConnType";//网络类型
    /**
     * OA_ID, IMEI1, ANDROID_ID and EVENT_ID switch to lower-case values, some with underscores;
     * copy each value exactly rather than following the style of the keys above.
     */
    public static String OA_ID = "oaid";//OAID
    public static String IMEI1 = "imei1";//imei1
    public static String ANDROID_ID = "android_id";//android_id
    public static String EVENT_ID = "eventid";//事件ID
    //陀螺仪及加速度等传感器相关
    public static String LAST_GYRO_ATTITUDE = "lastGyroAttitude";//上次陀螺仪数据
    /**
     * The four sensor keys form two last/now pairs, one for gyroscope data and one for
     * acceleration data.
     */
    public static String LAST_ACC_ATTITUDE = "lastAccAttitude";//上次加速度所有数据
    public static String NOW_ACC_ATTITUDE = "nowAccAttitude";//当前加速度所有数据
    public static String NOW_GYRO_ATTITUDE = "nowGyroAttitude";//当前陀螺仪数据

    /**
     * "message" is a separate key from Q1_THIRD_MSG's "msg"; the two are not interchangeable.
     */
    public static String MESSAGE = "message";//日志信息
}
