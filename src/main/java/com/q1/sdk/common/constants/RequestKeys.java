/*
 * Names the keys the SDK uses for request parameters and response fields, one String constant per
 * key, plus two int user-type codes. The class holds no state or logic; only the literal values
 * matter. Some values appear under two constant names ("actorid", "identitynumber", "password").
 * Others differ only in letter case ("UserID", "UserId", "userId"; "PID", "pid", "pId"; "GameID",
 * "gameId"). Picking a constant by its name alone can therefore produce a different key than
 * intended, so check the value.
 */
package com.q1.sdk.common.constants;

/**
 * As compile-time constants, these strings are inlined into callers, so a changed value needs
 * callers recompiled.
 */
public class RequestKeys {
    /**
     * 请求过程中使用到的常量
     */
    public static final String ACCESSTOKEN = "accesstoken";
    public static final String AMOUNT = "amount";
    public static final String ALIPAY = "alipay";
    public static final String BANKCODE = "bankcode";
    public static final String BODY = "body";
    public static final String ENCRYPTFLAG = "encryptflag";
    public static final String EXT = "ext";
    /**
     * This value is the same string as REWARD_IDENTITY_NUMBER further down.
     */
    public static final String IDENTITYNUMBER = "identitynumber";
    public static final String ISBIND= "isbind";
    public static final String JSON = "json";
    public static final String JSONCALLBACK = "jsoncallback";
    public static final String MOBILE = "mobile";
    public static final String NOTIFYURL = "notifyurl";
    /**
     * This value is the same "password" string as REWARD_UPDATE_PASSWORD further down.
     */
    public static final String PWD = "password";
    public static final String REALNAME = "realname";
    public static final String REDPACKET_ID = "redpacketid";
    public static final String REFRESH = "refresh";
    public static final String REFRESHTOKEN = "refreshtoken";
    public static final String RTYPE = "rtype";
    public static final String SDK_TYPE = "sdktype";
    public static final String SDK_VER = "sdkver";

    /**
     * This value is camelCase "sendType", unlike the all-lowercase keys around it.
     */
    public static final String SENDTYPE = "sendType";

    public static final String SESSION = "session";
    public static final String SIGN = "sign";
    public static final String TIME = "time";
    public static final String UUID = "uuid";

    public static final String WEIXIN = "weixin";
    public static final String CLIENTTYPE = "clienttype";
    /**
     * The value is capitalized "Account" and differs from ACCOUNT ("account") further down.
     */
    public static final String MACCOUNT = "Account";
    public static final String WITHDRAW_TYPE = "withdrawtype";

    /**
     * The value keeps the spelling "isCustumerRegister" exactly, and the key must match it letter
     * for letter.
     */
    public static final String ISCUSTUMER_REGISTER = "isCustumerRegister";

    /**
     * The three coupon values are camelCase, and couponID ends in a capital "ID".
     */
    public static final String COUPON_ID = "couponID";
    public static final String DEDUCTION_TYPE = "deductionType";
    public static final String DEDUCTION_AMOUNT = "deductionAmount";

    /**
     * 签名使用到的key
     */
    public static final String TOKEN = "token";
    /**
     * Together with TOKEN above, these three belong to the signing group named in the comment.
     */
    public static final String TIMESTAMP = "timestamp";
    public static final String VERSION = "version";
    public static final String APP_ID = "appid";

    /**
     * 请求接口返回结果的key
     */
    public static final String CODE = "code";

    /**
     * 登录部分使用到的key
     */
    public static final String SERVERID = "serverid";
    public static final String WORLD_ID = "worldid";
    /**
     * This value is the same "actorid" as ACTOR_ID below, so either constant yields the identical
     * key.
     */
    public static final String ACTORID = "actorid";
    public static final String DYGAME = "dygame";

    /**
     * 抖音渠道的userType
     */
    public static final String USER_TYPE = "userType";

    /**
     * These two are the only int members. They are userType values that pair with the USER_TYPE
     * key, not key names: 135 for Douyin and 127 for the Douyin minigame.
     */
    public static final int USER_TYPE_DOUYIN = 135;

    public static final int USER_TYPE_DOUYIN_MINIGAME = 127;

    public static final String GAME_ID = "gameId";

    /**
     * The value is "pId", distinct from PID ("pid") and PID_ ("PID").
     */
    public static final String P_ID = "pId";

    /**
     * The value is "GameID", distinct from GAME_ID's "gameId".
     */
    public static final String GAMEID = "GameID";

    /**
     * The value is "UserID", distinct from USERID ("UserId") and USER_ID_ ("userId").
     */
    public static final String USER_ID = "UserID";

    /**
     * 春节服务器上传ID认证使用key
     */
    public static final String ID_VERSION = "idCardLockedVersion";

    /**
     * 银联风控必传内容
     */
    public static final String IS_ENCRYPT = "isencrypt";
    public static final String PID = "pid";
    public static final String ACCOUNT = "account";

    /***ever查询数值，绑定在绑定表上**/
    public static final String ACTOR_ID = "actorid";
    public static final String REWARD_IDENTITY_NUMBER = "identitynumber";
    public static final String REWARD_ID_LIST = "rewardidlist";
    public static final String REWARD_OLD_PASSWORD = "oldpassword";
    public static final String REWARD_UPDATE_PASSWORD = "password";
    public static final String ORDERNO = "OrderNO";
    /**
     * The constant is named ORDERSIFN, but its value is "OrderSign".
     */
    public static final String ORDERSIFN = "OrderSign";
    public static final String ORDERITEM = "OrderItem";
    public static final String PAYNUM = "PayNum";
    public static final String USERID = "UserId";
    public static final String USER_ID_ = "userId";
    public static final String PID_ = "PID";
    public static final String DeveloperPayload = "developerPayload";

    // 授权定义的请求ID
    public static final String AUTHORIZATION = "Authorization";

    /**
     * Both captcha values are lower case, and "captchatype" has no separator.
     */
    public static final String CAPTCHA = "captcha";
    public static final String CAPTCHATYPE = "captchatype";
}
