/*
 * Gathers shared codes and names: countdown timings, file and preference names, Android permission
 * arrays and request codes, result and status codes, power-of-two config switches, and share,
 * debug, encryption and protocol codes. It also holds link-type prefixes and log-level settings.
 * Everything is static and nothing here computes. @Keep asks the Android build to keep the class
 * and its members when shrinking. Several int and String fields are not final, so they can be
 * reassigned at run time and, unlike final constant fields, are read at run time rather than
 * inlined.
 */
package com.q1.sdk.common.constants;

import androidx.annotation.Keep;

/**
 * 公共的接口相关的静态变量
 */
@Keep
public class CommConstants {
    /**
     * 60 * 1000 gives 60000 ms; dividing by TOTAL_COUNTDOWN_SECOND (1000 ms, one second) gives 60
     * ticks.
     */
    public static final long TOTAL_COUNTDOWN_TIME = 60 * 1000;//毫秒
    public static final long TOTAL_COUNTDOWN_SECOND = 1000;//秒
    public static final String USER_INFO_FILE = "userinfo.cache";
    //private 常量
    public static final String PRIVATE_FILE_NAME = "q1sdk";

    /**
     * 公共参数
     */
    public static final String FREE_EVENT = "pay";

    /**
     * vct 打点平台appid
     */
    public static final String THINKING_APP_ID = "";

    /**
     * vct 打点平台url
     */
    public static final String THINKING_SERVER_URL = "";

    /**
     * Values overlap across unrelated groups: NONE and PORTRAIT are both 1, and AUTO_SCREEN and
     * OPTION are both 2. An int alone therefore does not say which group it belongs to.
     */
    public static final int NONE = 1;//null
    public static final int AUTO_SCREEN = 2;//自动旋转
    public static final String METHOD_GET = "get";//get
    public static final String METHOD_POST = "post";//post
    public static final String METHOD_PATCH = "patch";//patch

    /**
     * final fixes only the array reference, not its contents; any code can still overwrite an
     * element, and every reader shares this one array. The same holds for the permission arrays
     * below.
     */
    public static final String[] PERMISSIONS_MEDIA_IMAGES = new String[]{
            "android.permission.READ_MEDIA_IMAGES"
    };//读取媒体图像

    public static final String[] PERMISSIONS_ARR_SDCARD = new String[]{
            "android.permission.READ_EXTERNAL_STORAGE",
    };//读写文件

    public static final String[] PERMISSIONS_ARR_NOTIFICATION = new String[]{
            "android.permission.ACCESS_NOTIFICATION_POLICY"
    };//消息通知
    public static final String[] PERMISSIONS_ARR_READ_PHONE_STATE = new String[]{
            "android.permission.READ_PHONE_STATE"
    };//读取特权信息
    public static final String[] PERMISSIONS_ARR_RECORD_AUDIO = new String[]{
            "android.permission.RECORD_AUDIO"
    };//语音录音
    public static final String[] PERMISSIONS_ARR_CAMERA = new String[]{
            "android.permission.CAMERA"
    };//相机权限

    /**
     * The two request codes 1024 and 1025 differ from each other and from JUMP_SCAN_CODE (1123).
     */
    public static final int REQUEST_CODE_PERMISSION = 1024;//授权码
    public static final int REQUEST_CODE_NOTIFICATION_PERMISSION = 1025;//通知授权

    public static final int OPTION = 2;
    public static final int FORCE = 3;

    public static final int PORTRAIT = 1;
    public static final int LANDSCAPE = 0;
    public static final int GLACIER_AGREEMENT = 1;
    public static final int PRIVACY_AGREEMENT = 0;

    public static final int NOT_AUTHENTICATION = 0;
    public static final String FILE_NAME_CONFIG = "config.cache";
    public static final String FILE_NAME_DEVELOPER_CONFIG = "developerConfig.cache";
    public static final String FILE_NAME_ACCOUNT_HISTORY = "account";
    public static final String FILE_NAME_PAY_REPORT_HISTORY = "payreport";
    public static final String FILE_NAME_REDPACKET_HISTORY = "redpacket";
    public static final String FILE_NAME_PACKNAME_INFO = "packinfo";
    public static final String FILE_NAME_PROPERTIES = "q1sdk.properties";
    //日志级别配置文件
    public static final String FILE_NAME_LOG_LECEL = "q1sdk.properties";
    public static final String KEY_SHARED_REJECT_PERMISSION = "reject_permission";
    public static final String KEY_SHARED_PARAMS_FREE = "freeParams";
    public static final String KEY_SHARED_PARAMS_REPORT_FREE_INFO = "reportFreeParamsInfo";
    public static final String SDK_WEB_VIEW_URL_TAG = "sdkUrlConfigParams";
    public static final String SUBMIT = "submit";
    public static final String CLOSE = "close";

    public static final String CHECK_SDK_LOCAL_INFO = "checkSdkLocalInfo";

    public static final String CHECK_SDK_THIRD_INFO = "checkSdkThirdInfo";

    public static final String CHECK_SDK_ENVIRONM_INFO = "checkSdkEnvironmInfo";

    public static final String CHECK_SDK_PERMISSION_INFO = "checkSdkPermissionInfo";

    public static final String SHOW_SDK_KEY_INFO = "showSdkKeyInfo";

    /**
     * Result and click codes 1 to 6 do not overlap, so one int can carry any of them; the
     * permission-type codes 10 to 14 lie above that range.
     */
    public static final int PERMISSION_RESULT_DENIED_PERMANENTLY = 3;//用户选择了禁止不再询问的权限拒绝
    public static final int PERMISSION_RESULT_DENIED = 2;//用户选择了权限拒绝
    public static final int PERMISSION_RESULT_GRANTED = 1;//权限授予成功
    public static final int PERMISSION_SHOW_UI = 4;//二刺权限 toast提示

    public static final int PERMISSION_CLICK_CANCEL = 5;//点击取消
    public static final int PERMISSION_CLICK_AGREE = 6;//点击同意

    public static final int PERMISSION_RECORD = 11;//录音权限
    public static final int PERMISSION_SDCARD = 10;//读取内存卡
    public static final int PERMISSION_READ_PHONE_STATE = 12;//读取手机权限
    public static final int PERMISSION_CAMERA = 13;//相机
    public static final int PERMISSION_NOTIFICATION = 14;//消息通知
    public static final int REQUEST_CODE_SUCCESS = 0;//请求成功
    /**
     * 403 here, and 401 and 500 further down, share the numbers of HTTP status codes.
     * REQUEST_CODE_SUCCESS, by contrast, is 0, not 200.
     */
    public static final int CODE_REFRESH_SESSION = 403;//refreshToken

    public static final int AREA_ID = 100;

    public static final int CLIENT_TYPE = 2;
    public static final String OPEN_NAVIAPP = "openNaviApp";

    //配置编辑器
    public static final int CONFIG_CLOSE = 0;//关闭
    /**
     * Apart from CONFIG_CLOSE (0), the CONFIG_ values are powers of two, so they can be OR-ed into
     * one int. For example, CONFIG_SWITCH_ACCOUNT | CONFIG_AUTH is 4 | 16 = 20, and a flag is
     * tested with (flags & CONFIG_AUTH) != 0. CONFIG_PASS and CONFIG_OPEN are both 1, so they
     * occupy the same bit.
     */
    public static final int CONFIG_OPEN = 1;//开启
    public static final int CONFIG_MANGER = 2;//观察者模式
    public static final int CONFIG_SWITCH_ACCOUNT = 4;//切换账号
    public static final int CONFIG_AUTH = 16;//实名制
    public static final int CONFIG_SERVER = 32;//选服
    public static final int CONFIG_SERVER_CENTER = 64;//是否退出游戏到账号中心
    public static final int CONFIG_SETTING = 128;//设置按钮
    public static final int CONFIG_GUEST = 256;//游客登录
    public static final int CONFIG_FIND_PASS = 512;//忘记密码
    public static final int CONFIG_PASS = 1;//修改密码
    public static final int CONFIG_PHONE = 8;//切换手机
    /**
     * Share targets are numbered 1 to 5. The SHARE_CLOSE_ codes reuse 1 and 2 in a separate group.
     */
    public static final int SHARE_TYPE_WX_FRIEND = 1;//微信分享
    public static final int SHARE_TYPE_WX_ZONE = 2;//微信朋友圈
    public static final int SHARE_TYPE_QQ_FRIEND = 3;//qq分享
    public static final int SHARE_TYPE_QQ_ZONE = 4;//QQ空间分享
    public static final int SHARE_TYPE_TAPTAP = 5;//taptap分享
    public static final int SHARE_CLOSE_IMAGE = 1;//分享关闭图片
    public static final int SHARE_CLOSE_BACKGROUND = 2;//分享关闭背景

    public static final int RESULTS_ERROR_CODE = -1;//接口数据失败错误码
    public static final int DB_STAT_TYPE = 1;
    public static final int GET_CODE_FAIL = 11223344;//请求验证码服务器状态失败
    /**
     * The DEBUG_ codes are plain identifiers, not bits: 5 equals 4 | 1, so OR-ing them would mix
     * codes up. There is also no code 3.
     */
    public static final int DEBUG_PRIVATE = 1;
    public static final int DEBUG_BURIED_POINT = 2;
    public static final int DEBUG_CONFIG_DETAIL = 4;
    public static final int DEBUG_PACKET_LOG = 5;
    public static final int DEBUG_CHECK = 6;
    public static final int DEBUG_UNITY_SDK = 7;
    public static final int DEBUG_AUTO_TEST = 8;
    public static final int DEBUG_API_CHECK = 9;
    //加密标识
    public static final int FLAG_ENCRYPT_NOT = 0;
    /**
     * The NOT flag is 0, so (x & FLAG_ENCRYPT_NOT) is 0 for every x; detect it with ==. The AES
     * (4) and AES_AND_SHA256 (32) flags share no bit.
     */
    public static final int FLAG_ENCRYPT_AES = 4;
    public static final int FLAG_ENCRYPT_AES_AND_SHA256 = 32;
    /**
     * These U8 step codes run 1 to 5 without gaps and, not being final, can be reassigned at run
     * time.
     */
    public static int U8_SELECT_SERVER = 1;// 选服
    public static int U8_CREATE_ROLE = 2;// 创建角色
    public static int U8_ROLE_LOGIN = 3;// 进入游戏
    public static int U8_ROLE_LEVEL_UP = 4;// 提交升级
    public static int U8_OUT_GAME = 5;// 退出游戏
    /**
     * Page codes 1 to 3 and agreement codes 0 to 6 overlap numerically, so a value must be read
     * together with which kind it is.
     */
    public static final int PROTOCOL_PAGE_LOGIN = 2;//登录界面
    public static final int PROTOCOL_PAGE_PRIVACY = 1;//隐私协议界面
    public static final int PROTOCOL_PAGE_REG = 3;//注册界面
    public static final int PROTOCOL_CODE_BINCHUAN = 0;//MP权益协议
    public static final int PROTOCOL_CODE_PRIVACY = 1;//特权隐私协议
    public static final int PROTOCOL_CODE_USER_PRIVACY = 2;//特权用户协议
    public static final int PROTOCOL_CODE_CHILD_PRIVACY = 3;//特权儿童协议
    public static final int PROTOCOL_CODE_PERSON_INFO_LIST = 4;//第三方个人信息共享清单
    public static final int PROTOCOL_CODE_PERSON_INFO_LIST_SHARE = 5;//第三方个人信息共享清单（游戏）
    public static final int PROTOCOL_PRIVACY_ABSTRACT = 6;//个人信息摘要
    public static int UPDATE_PASS_FORM_SDK = 0;//sdk修改密码
    public static int UPDATE_PASS_FORM_GAME = 1;//游戏修改密码

    public static String SDK_Q1_PACK_NAME = "com.q1.sdk";//账号中心的包名


    public static final int THINKING_DEBUG_OPEN = 3;
    /**
     * 授权失败重试逻辑
     */
    public static int AUTH_FAIL_CLICK_NOT = 0;
    public static int AUTH_FAIL_CLICK_AUTH = 1;



    /**
     * 微信下载地址
     */
    public static final String wechat_download_url = "https://weixin.qq.com/cgi-bin/readtemplate?t=download/ver_voice";

    /**
     * -200 differs from the -1 used by RESULTS_ERROR_CODE and NO_BING_PHONE, so it cannot be
     * confused with them.
     */
    public static final int UNKNOWN_INTEGER = -200;


    public static String REPORT_KEY = "REPORT_KEY_PLACEHOLDER";

    /**
     * 10 * 1000 gives a cap of 10000 lines.
     */
    public static final int SAVE_MAX_LOGCAT_LINE = 10 * 1000;

    public static int FANG_HAO_STATUES = 1;

    /**
     * Each link-type prefix ends with a colon, and none is a prefix of another ("url:" is not the
     * start of "fullScreenUrl:"), so a string can start with at most one of them.
     */
    public static String URL_WEB_FULL_TYPE = "fullScreenUrl:";

    public static String URL_WEB_EXTERNAL_TYPE = "externalBrowser:";

    public static String URL_WEB_TYPE = "url:";

    public static String URL_APP_TYPE = "applink:";

    public static String URL_SDK_TYPE = "sdk:";

    public static final String THIRD_SHARE = "thirdShare";


    public static final int JUMP_SCAN_CODE = 1123;// 扫码
    /**
     * 日志级别
     */
    public static final int LOG_LEVEL_NONE = 0;

    /**
     * This is a mutable log level that starts at 3, above LOG_LEVEL_NONE (0).
     * PROPERTIES_DEFAULT_LOG_LEVEL below is a String ("1024"), not an int.
     */
    public static int Q1_DEBUG = 3;
    //配置文件中最大值的配置的key
    public static final String PROPERTIES_LOG_LEVEL = "q1sdk_log_level";
    //是否开启追踪的key
    public static final String PROPERTIES_ENABLE_TRACK_LOG = "q1sdk_enable_track_log";
    //配置文件中若不存在最大值的key时,默认key
    public static final String PROPERTIES_DEFAULT_LOG_LEVEL = "1024";
    public static final int MAP_BAIDU = 1;
    public static final int MAP_GAODE = 2;
    public static final int MAP_TENCENT = 3;

    /**
     * Together with NOT_AUTHENTICATION (0) above, these give four distinct states, 0 to 3.
     */
    public static final int AUTHENTICATION_PASSED = 1;
    public static final int AUTHENTICATION_IMMATURITY = 2;//防沉迷 未成熟用户
    public static final int AUTHENTICATION_FAIL = 3;//防沉迷 失败用户

    public static final int PERMISSION_REJECT_TIME = 2; //调整权限
    public static final int CODE_LOGIN_EXPIRED = 401; //登陆过期，需要重新登陆更新token
    public static final int CODE_SERVER_ERR = 500; //服务器错误

    /**
     * These non-final codes 1, 2 and 3 share stems with ActionConstants.USER_ACTION, LOCAL_ACTION
     * and REQUEST_INFO.
     */
    public static int USER_ACTION_CODE = 1;
    public static int LOCAL_ACTION_CODE = 2;
    public static int REQUEST_INFO_CODE = 3;
    public static final int STATUS_AGREE = 1;

    /**
     * Payment type codes are Strings, so compare them with equals: "1" never equals the int 1 or
     * an Integer.
     */
    public static final String PAY_ALIPAY = "1";
    public static final String PAY_WEIXIN = "2";
    public static final String PAY_DOU_YIN = "3";

    /**
     * The bind codes -1, 0 and 1 are distinct; the -1 value is also shared with
     * RESULTS_ERROR_CODE.
     */
    public static final int NO_BING_PHONE = -1;
    public static final int BIND_ACCOUNT_FOR_CAPTCHA = 0;
    public static final int BIND_ACCOUNT_FOR_PW = 1;

    /**
     * 抖音小程序过滤
     */
    public static final String DOU_YIN_MINIGAME = "DOU_YIN_MINIGAME";
}
