/*
 * Builds request URLs for the SDK's HTTP calls. makeUrl and wrapperUrl take a Cmd and ask getHost
 * for a base host, chosen by the Cmd's group and the environment number read from
 * GameConfigRepository. They then append the Cmd's relative path and, for wrapperUrl, a query
 * string. Production hosts are assembled per call from the domain held in ConfigRepository, while
 * the other environments mostly use fixed hosts. An empty domain triggers a dialog and a
 * domainEmpty report in getDomain, and an empty or null host is reported as domainError. The class
 * holds no mutable state; everything it reads comes from the repositories at call time.
 */
package com.q1.sdk.common.http;

import android.text.TextUtils;
import android.util.Log;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.common.util.StringUtil;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.utils.Q1MetaUtils;

import java.util.HashMap;
import java.util.Map;

public class Router {
    private static final String q1_url_cn = "com";
    private static final String HOST_APPDATA_URL_START = "https://appdata.";
    private static final String HOST_APPDATA_URL_END = "/v2/api/";
    /**
     * Built once at class load from the q1_domain string resource, unlike the production hosts
     * that getHost builds from ConfigRepository on every call. It serves only as the reference
     * string for the old-domain check in getBcReportHostUrl.
     */
    private static final String HOST_APPDATA_URL = HOST_APPDATA_URL_START + ResUtils.getString(R.string.q1_domain) + HOST_APPDATA_URL_END;
    /**
     * Fallbacks for environments 2 and 1 in getBcReportHostUrl, used only when Q1MetaUtils returns
     * an empty value for that region.
     */
    private static final String HOST_APPDATA_SA = "https://appdata-sa.vendor.example" + HOST_APPDATA_URL_END;
    private static final String HOST_APPDATA_EA = "https://appdata-ea.vendor.example" + HOST_APPDATA_URL_END;
    private static final String HOST_APPDATA_DEBUG = "http://appdata.4g.vendor.example:800" + HOST_APPDATA_URL_END;
    private static final String HOST_APPDATA_REVIEW = "https://appdata-review.vendor.example" + HOST_APPDATA_URL_END;
    private static final String HOST_LOGIN_URL_START = "https://sdkapi.";
    private static final String HOST_LOGIN_URL_END = "/api/sdk/v3/";
    /**
     * Used only for REFRESH_TAKENS_3_1. That command has the same path as REFRESH_TAKENS but
     * reaches the v3.1 API instead of v3.
     */
    private static final String HOST_LOGIN_URL_END_3_1 = "/api/sdk/v3.1/";
    /**
     * Ends in the v2 login path, not the v3 path getHost builds for production. It is used only as
     * the reference string for the old-domain check in getHost's default branch.
     */
    private static final String HOST_LOGIN_URL = HOST_LOGIN_URL_START + ResUtils.getString(R.string.q1_domain) + "/api/sdk/v2/";
    private static final String HOST_REVIEW = "https://sdkapi-review.vendor.example/api/sdk/v3/";
    private static final String HOST_REVIEW_SESSION_3_1 = "https://sdkapi-review.vendor.example/api/sdk/v3.1/";
    private static final String HOST_DEBUG = "https://sdkapi2-test.vendor.example/api/sdk/v3/";
    private static final String HOST_DEBUG_SESSION_3_1 = "http://sdkapi.4g.vendor.example:800/api/sdk/v3.1/";

    private static final String HOST_ORDER_URL_START = "https://p-m.";
    private static final String HOST_ORDER_URL_END = "/v2/api/";
    private static final String HOST_ORDER_URL = HOST_ORDER_URL_START + ResUtils.getString(R.string.q1_domain) + HOST_ORDER_URL_END;
    private static final String HOST_ORDER_REVIEW = "https://p-m-review.vendor.example" + HOST_ORDER_URL_END;
    private static final String HOST_ORDER_DEBUG = "http://p-m.4g.vendor.example:800" + HOST_ORDER_URL_END;


    private static final String HOST_PAY_URL_START = "https://mpay.";
    /**
     * Has no trailing path, so for FREE, whose own path is empty, makeUrl returns the host alone.
     */
    private static final String HOST_PAY_URL = HOST_PAY_URL_START + ResUtils.getString(R.string.q1_domain);
    private static final String HOST_PAY_REVIEW = "https://mpay-review.vendor.example";
    private static final String HOST_PAY_DEBUG = "http://mpay.4g.vendor.example:800";

    /**
     * Ends with a slash because DY_GAMEGEN_SIGN's path starts without one.
     */
    private static final String HOST_PAY_MPAPI_PRO = "https://mpapi." + ResUtils.getString(R.string.q1_domain) + "/";
    private static final String HOST_PAY_MPAPI_DEBUG = "http://mpapi-test.vendor.example/";

    /**
     * Used by the image commands in every environment except 4, including 1, 2 and 3.
     */
    private static final String HOST_IMAGE = "https://ops-api.vendor.example/api/";
    private static final String HOST_IMAGE_DEBUG = "http://bulletin-api.test.vendor-internal.example/api/";

    /**
     * 推送相关
     */
    private static final String HOST_DEV_GAMEPUSH_UPLOAD = "https://gamepush-api.test.vendor-internal.example/";

    /**
     * 红包H5
     */
    private static final String HOST_RED_PACKET_H5_PRO = "https://kefu." + ResUtils.getString(R.string.q1_domain) + "/sdk_hongbao/shipping/index.html";
    private static final String HOST_RED_PACKET_H5_TEST = "http://kefu-test.vendor.example/sdk_hongbao/shipping/index.html";
    private static final String HOST_RED_PACKET_H5_DEV = "http://kefu.dev.vendor.example/sdk_hongbao/shipping/index.html";

    /**
     * Same text as HOST_ORDER_URL. It has no format specifier, so the String.format call in
     * getHost returns it unchanged.
     */
    private static final String HOST_SANDBOX_PRO = HOST_ORDER_URL_START + ResUtils.getString(R.string.q1_domain) + HOST_ORDER_URL_END;

    private static final String HOST_SANDBOX_DEBUG = HOST_ORDER_DEBUG;

    private static final String HOST_SANDBOX_REVIEW = HOST_ORDER_REVIEW;

    private static final String FEEDBACK_URL_START = "https://kefu.";
    private static final String FEEDBACK_URL_START_DEV = " http://kefu.dev.";

    private static final String FEEDBACK_URL_END = "/suggest.html";

    /**
     * 红包h5链接
     */
    public static String getRedPacketH5Host() {

        int environment = CacheFactory.obtainRepository(GameConfigRepository.class).getEnvironment();
        // Stays null for any environment other than 4, 3 or 0.
        String host = null;
        if (environment == 4) {
            host = HOST_RED_PACKET_H5_DEV;
        } else if (environment == 3) {
            host = HOST_RED_PACKET_H5_TEST;
        } else if (environment == 0) {
            // The constant contains no format specifier, so String.format returns it unchanged and
            // the host keeps the resource domain read at class load. The getDomain call still runs
            // its empty-domain dialog and report.
            host = String.format(HOST_RED_PACKET_H5_PRO, getDomain());
        }
        return host;
    }

    /**
     * 根据环境和接口获取域名，正式环境下同时检查旧的域名拼接
     */
    public static String getHost(Cmd cmd) {
        // Stays null when no branch matches, for example FREE or ORDER in environment 1 or 2, or
        // GAME_PUSH_UPLOAD outside environment 4. makeUrl then reports the command's path as a
        // domain error.
        String host = null;
        GameConfigRepository repository = CacheFactory.obtainRepository(GameConfigRepository.class);
        int environment = repository.getEnvironment();
        Q1LogUtils.d(Q1Tag.Q1_HTTP, "getHost environment：" + environment);
        // Commands are grouped by backend. Any Cmd not named in a case falls to the default
        // branch, which selects the sdkapi login host.
        switch (cmd) {
            case LOG_START:
            case LOG_LOGIN:
            case LOG_GET_DEVICE_INFO:
            case LOG_START_V2:
            case LOG_LOGIN_V2: {
                // Report commands are delegated so that environments 1 and 2 get their regional
                // appdata hosts, which no other group has.
                host = getBcReportHostUrl(environment);
                break;
            }
            case FREE: {
                if (environment == 4) {
                    host = HOST_PAY_DEBUG;
                } else if (environment == 3) {
                    host = HOST_PAY_REVIEW;
                } else if (environment == 0) {
                    // getDomain is called twice in this branch, so an empty domain shows the
                    // dialog and logs domainEmpty twice for one getHost call.
                    host = HOST_PAY_URL_START + getDomain();
                    try {
                        // reportOldDomainError reports only an empty string, so this check fires
                        // only if the formatted class-load constant is empty.
                        String pay = String.format(HOST_PAY_URL, getDomain());
                        reportOldDomainError(pay, "HOST_PAY_URL");
                    } catch (Exception e) {
                        reportOldDomainError(e.toString(), "HOST_PAY_URL");
                    }
                }
                break;
            }
            case ORDER:
            case COUPONLIST:
            case GET_COUPON_CODE:
            case GET_ORDER_STATUS:
            case CREATE_CODE:
            case GET_COUPON_BALANCE:
            case MARKETING_CONSULT: {
                if (environment == 4) {
                    host = HOST_ORDER_DEBUG;
                } else if (environment == 3) {
                    host = HOST_ORDER_REVIEW;
                } else if (environment == 0) {
                    host = HOST_ORDER_URL_START + getDomain() + HOST_ORDER_URL_END;
                    try {
                        String order = String.format(HOST_ORDER_URL, getDomain());
                        reportOldDomainError(order, "HOST_ORDER_URL");
                    } catch (Exception e) {
                        reportOldDomainError(e.toString(), "HOST_ORDER_URL");
                    }
                }
                break;
            }
            case UPLOAD_IMAGE:
            case UPLOAD_IMAGE_BY_ID:
            case GET_IMAGE_REVIEW_STATUS:
            case GET_IMAGE_CREDENTIAL:
            case SUBMIT_IMAGE_SCAN: {
                if (environment == 4) {
                    host = HOST_IMAGE_DEBUG;
                } else {
                    host = HOST_IMAGE;
                }
                break;
            }
            case SAND_BOX_NOTIFY:
                if (environment == 4) {
                    host = HOST_SANDBOX_DEBUG;
                } else if (environment == 3) {
                    host = HOST_SANDBOX_REVIEW;
                } else if (environment == 0) {
                    // String.format returns the constant unchanged, so the host uses the resource
                    // domain rather than the ConfigRepository domain, though getDomain is still
                    // called.
                    host = String.format(HOST_SANDBOX_PRO, getDomain());
                }
                break;
            case REFRESH_TAKENS_3_1:
                if (environment == 4) {
                    host = HOST_DEBUG_SESSION_3_1;
                } else if (environment == 3) {
                    host = HOST_REVIEW_SESSION_3_1;
                } else if (environment == 0) {
                    host = HOST_LOGIN_URL_START + getDomain() + HOST_LOGIN_URL_END_3_1;
                }
                break;
            case GAME_PUSH_UPLOAD: {
                if (environment == 4) {
                    // Only environment 4 gets a push host. Every other environment leaves host
                    // null, which makeUrl reports.
                    host = HOST_DEV_GAMEPUSH_UPLOAD;
                }
                break;
            }
            case DY_GAMEGEN_SIGN: {
                if (environment == 4) {
                    host = HOST_PAY_MPAPI_DEBUG;
                } else {
                    // Covers environments 0 to 3. The constant has no format specifier, so the
                    // resource domain read at class load is kept.
                    host = String.format(HOST_PAY_MPAPI_PRO, getDomain());
                }
                break;
            }
            default: {
                if (environment == 4) {
                    host = HOST_DEBUG;
                } else if (environment == 3) {
                    host = HOST_REVIEW;
                } else if (environment == 0) {
                    host = HOST_LOGIN_URL_START + getDomain() + HOST_LOGIN_URL_END;
                    try {
                        String login = String.format(HOST_LOGIN_URL, getDomain());
                        reportOldDomainError(login, "HOST_LOGIN_URL");
                    } catch (Exception e) {
                        reportOldDomainError(e.toString(), "HOST_LOGIN_URL");
                    }
                }
                break;
            }

        }
        return host;
    }

    /**
     * Public entry point for callers that have no environment number; it reads the current one and
     * delegates to the overload below.
     */
    public static String getBcReportHostUrl() {
        GameConfigRepository repository = CacheFactory.obtainRepository(GameConfigRepository.class);
        int environment = repository.getEnvironment();

        return getBcReportHostUrl(environment);
    }

    // environment: 4 开发, 3 审核, 2 SA, 1 EA, 0 正式
    private static String getBcReportHostUrl(int environment) {
        // Defaults to an empty string rather than null. makeUrl's TextUtils.isEmpty check treats
        // both the same.
        String host = "";
        if (environment == 4) {
            host = HOST_APPDATA_DEBUG;
        } else if (environment == 3) {
            host = HOST_APPDATA_REVIEW;
        } else if (environment == 2) {
            // A non-empty value from Q1MetaUtils overrides the built-in SA host; the EA branch
            // below follows the same rule.
            host = Q1MetaUtils.hostAppDataSA();
            Q1LogUtils.d(Q1Tag.Q1_REPORT, "hostAppDataSA:" + host);
            if (TextUtils.isEmpty(host)) {
                host = HOST_APPDATA_SA;
            }
        } else if (environment == 1) {
            host = Q1MetaUtils.hostAppDataEA();
            Q1LogUtils.d(Q1Tag.Q1_REPORT, "hostAppDataEA:" + host);
            if (TextUtils.isEmpty(host)) {
                host = HOST_APPDATA_EA;
            }
        } else if (environment == 0) {
            // Built from the ConfigRepository domain at call time. The class-load constant below
            // is only checked for emptiness.
            host = HOST_APPDATA_URL_START + getDomain() + HOST_APPDATA_URL_END;
            try {
                String appdata = String.format(HOST_APPDATA_URL, getDomain());
                reportOldDomainError(appdata, "HOST_APPDATA_URL");
            } catch (Exception e) {
                reportOldDomainError(e.toString(), "HOST_APPDATA_URL");
            }
        }
        return host;
    }

    public static String getFeedbackUrl() {
        String host;
        // Has no environment check, so every environment gets the kefu host built from the
        // ConfigRepository domain, with getDomain's empty-domain handling applied.
        host = FEEDBACK_URL_START + getDomain() + FEEDBACK_URL_END;

        return host;
    }

    /**
     * Each constant holds a path relative to a host. The switch in getHost, not the enum, decides
     * which backend a command reaches.
     */
    public enum Cmd {
        //账号免登

        /**
         * AppSetting
         */
        GET_APPSETTING_ENCRYPT("appsetting/v2"),
        GET_APPSETTING_CONFIG_VERSION("appsetting/configversion"),
        GET_APPSETTING_DEVELOPER("appsetting/developer"),
        DEVELOPER_CONFIG_VERSION("appsetting/developer/configversion"),
        GET_VIP_APPSETTING("appsetting/GetVipConcactInfo"),
        /**
         * 登录接口
         */
        GUEST_LOGIN("accounts/action/login/visitor"),
        ACCOUNT_LOGIN("accounts/action/login/account"),
        PHONE_LOGIN("accounts/action/login/mobile"),
        PHONE_LOGIN_V2("accounts/action/login/mobilev2"),
        ACCOUNT_REGISTER("accounts/action/register/account"),
        REQUEST_CAPTCHA("captchas/action/send"),
        BINDING_CHECK("profile/bind/check"),
        PHONE_QUICKLY_LOGIN("accounts/action/login/quickly"),
        REAL_NAME("profile/bind/realname"),
        FIND_PWD("profile/find/pwd"),
        CHANGE_PWD("profile/change/pwd"),
        BIND_MOBILE("profile/bind/mobile"),

        /**
         * 用户行为和app信息
         */
        LOG_START("applog/addappstartlog"),
        LOG_LOGIN("applog/addapploginlog"),
        LOG_GET_DEVICE_INFO("applog/getdeviceInfo"),
        LOG_START_V2("appstartlog"),
        LOG_LOGIN_V2("actionlog"),
        /**
         * 设置密码
         */
        BIND_PWD("profile/bind/pwd"),
        BIND_CAPTCHA("profile/bind/captcha"),
        CHECK_CAPTCHAS("captchas/action/check"),
        SEND_CAPTCHA("captchas/action/send/account"),
        CHECK_MOBILE("accounts/action/mobile/validate"),
        REFRESH_TAKENS("tokens/action/refresh"),
        /**
         * Same path as REFRESH_TAKENS. Only getHost's dedicated case sends it to the v3.1 host.
         */
        REFRESH_TAKENS_3_1("tokens/action/refresh"),
        ACCOUNT_EXIST("accounts/action/exist"),

        /**
         * 支付
         */
        FREE(""),
        ORDER("order/add"),

        CREATE_CODE("qrcode/create"), // 生成二维码

        /**
         * 用户
         */
        USERINFO("profile/detail"),

        SET_ACCOUNT("profile/bind/mobile/account/set"),

        /**
         * 红包
         */
        REDPACKET_ISEXIST("redpacket/verify/isexist"), // 检测是否可以进入红包界面
        REDPACKET_MAIN("redpacket/main"), // 进入红包主界面
        REDPACKET_MAIN_TASK_DETAILS("redpacket/taskdetails"), // 获取主界面任务明细接口
        REDPACKET_WITHDRAW_RECORD("redpacket/withdraw/record"), // 红包主界面近期领取记录接口
        REDPACKET_WALLET_RECORD("redpacket/wallet/record"), // 领币记录接口
        REDPACKET_WITHDRAW_MAIN("redpacket/withdraw/main"), // 进入提现界面
        REDPACKET_WITHDRAW("redpacket/withdraw"), // 提现
        REDPACKET_WALLET_RECEIVE("redpacket/wallet/receive"), // 任务领取接口
        REDPACKET_BIND_ALIPAY("redpacket/bind/alipay"), //用户绑定支付宝
        REDPACKET_BIND_WXCHAT("redpacket/bind/wechat"), //用户绑定微信

        REDPACKET_WITHDRAW_TEMPLATE("redpacket/withdraw/template"), //获取提现微信信息模版

        //第三方登录
        ACCOUNT_RECOMMEND("accounts/recommend"),
        REG_LOGIN("accounts/action/registerlogin/account"),
        OPEN_USER_LOGIN("accounts/action/registerlogin/openuser"),
        OPEN_TAP_LOGIN("accounts/action/registerlogin/openuser-taptap"),

        //实名制
        ADDICATION("profile/prevent/addiction"),

        //优惠卷
        GET_COUPON_BALANCE("coupon/userrebate"),
        COUPONLIST("coupon/list"),
        GET_COUPON_CODE("coupon/exchange"),
        GET_ORDER_STATUS("order/status"),
        //上传图片相关接口
        UPLOAD_IMAGE("bulletin/photo/upload"),
        UPLOAD_IMAGE_BY_ID("bulletin/photo/upload/imageId"),
        GET_IMAGE_REVIEW_STATUS("bulletin/photo/status/single"),
        GET_IMAGE_CREDENTIAL("bulletin/photo/temp/credential"),
        SUBMIT_IMAGE_SCAN("bulletin/photo/imagescan"),

        //获取服务时间
        GET_TIME("accounts/date"),

        //修改密码
        CHECK_OLD_PWD("profile/action/check/oldpwd"),
        UPDATE_OLD_PWD("profile/action/update/oldpwd"),

        //找回账号
        RETRIEVE_ACCOUNT_FOR_CAPTCHA("accounts/action/accountlist"),
        RETRIEVE_ACCOUNT_FOR_CAPTCHA_LIST("accounts/action/check/captchas/accountlist"),
        RETRIEVE_ACCOUNT_CHECK_CAPTCHA_LOGIN("accounts/action/check/captchas/login"),
        RETRIEVE_ACCOUNT_PWD("accounts/action/check/captchas/pwd"),
        RETRIEVE_ACCOUNT_ID_CARD_ACCOUNTLIST("accounts/action/idcard/accountlist"),
        /**
         * 灵感球
         */
        HOST_MENU_URL("levitatedsphere/appsettings"),
        MENU_SECOND_REQUEST("levitatedsphere/customizeforward"),

        /**
         * 用户注销账户服务接口
         */
        GET_IS_LOGOFF("accounts/islogoff"),
        DEBUG_AUDIT_DETECTION_CODE("debug/auditdetectioncode"),
        SAND_BOX_NOTIFY("callback/sandboxnotify"),

        CHANGE_PASSWORD("accounts/changepassword"),

        /**
         * 营销支付相关接口
         */
        MARKETING_CONSULT("coupon/alipaymarketing"),

        /**
         * 第三方登录
         */
        THIRD_LOGIN("accounts/action/thirdlogin"),

        /**
         * start 黑盒SDK面向开发者接口
         */
        BIND_AUTH("accounts/action/douyin/bindauth"),// 绑定：账号绑定用户信息


        DOUYIN_HISTORY_ACCOUNTINFO("accounts/action/douyin/historyaccountinfo"),
        // 安全检测：根据openId获取账号id
        DOUYIN_ACCOUNT_RECOVER_NOTIFY("accounts/action/douyin/accountrecovernotify"),
        // 安全检测：根据openId通知账号冻结解冻
        DOUYIN_GAME_CODE("accounts/action/douyin/gamecode"),
        //抓娃娃：获取游戏code或者二维码

        CLOUD_GAME_MOBILE("accounts/action/douyin/cloudgame/mobile"),
        //云游戏：手机号登录

        JUMP_GAME_AUTH_CALLBACK("accounts/action/douyin/jumpgameauthcallback"),// 授权回调
        //抓娃娃：获取抖音用户信息接口
        GAME_PUSH_UPLOAD("api/gamepush/push/upload"),
        /**
         * 黑盒接口 end
         */

        /**
         * 获取红包提现明细接口
         */
        REDPACKET_WITHDRAW_LIST("redpacket/withdraw/list"),
        /***
         * 红包用户绑定新账号
         */
        REDPACKET_USER_BIND("redpacket/userbind"),
        BYTEDANCE_MG("accounts/action/registerlogin/bytedance-mg"),
        DY_GAMEGEN_SIGN("api/pay/dygamegensign");

        /**
         * Set once by the constructor and only read afterwards through getPath.
         */
        private String path;

        public String getPath() {
            return path;
        }

        Cmd(String path) {
            this.path = path;
        }
    }

    /**
     * 拼接路由+参数
     *
     * @param cmd 路由
     * @param map 参数
     */
    public static String wrapperUrl(Cmd cmd, Map<String, Object> map) {
        // makeUrl may already have reported a domain error. The URL is still built from whatever
        // host it returned.
        String baseUrl = Router.makeUrl(cmd);
        StringBuilder sb = new StringBuilder();
        sb.append(baseUrl + "?");
        if (map != null)
            sb.append(StringUtil.convertMap2String(map));
        return sb.toString();
    }

    /**
     * 根据路由生成完整的路径
     *
     * @param cmd 路由
     */
    public static String makeUrl(Cmd cmd) {
        String host = getHost(cmd);
        // Reporting does not stop the call: the URL is still concatenated and returned. The report
        // carries the command path, which for FREE is empty.
        if (TextUtils.isEmpty(host)) {
            reportDomainError(cmd.getPath());
        }
        return host + cmd.getPath();
    }

    /**
     * Here the api value is a constant's name such as HOST_PAY_URL, whereas makeUrl reports a
     * command path. A report is sent only when the response text is empty.
     */
    private static void reportOldDomainError(String response, String api) {
        if (TextUtils.isEmpty(response)) {
            Router.reportDomainError(api);
        }
    }


    /**
     * The payload holds the api label plus the environment number re-read from
     * GameConfigRepository, so the log shows which configuration produced the failure.
     */
    private static void reportDomainError(String api) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("api", api);
        data.put("environment", CacheFactory.obtainRepository(GameConfigRepository.class).getEnvironment());
        Q1Logger.report("domainError", data, getTag());
    }

    /**
     * Every report in this class is tagged with the HTTP object's tag from Q1Object.
     */
    private static Q1Tag getTag() {
        return Q1Object.Q1HttpObject.getTag();
    }

    /**
     * 获取domain
     */
    private static String getDomain() {
        // The domain is read from the repository on every call, with no caching in this class, so
        // a later change in ConfigRepository takes effect on the next URL built.
        ConfigRepository repository = CacheFactory.obtainRepository(ConfigRepository.class);
        String domain = repository.getDomain();
        Log.d("Router","getDomain:" + domain);
        if (TextUtils.isEmpty(domain)) {
            // The dialog is posted to the MAIN pool and this method continues without waiting. The
            // empty or null domain is still returned and concatenated into the host by the caller.
            ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {

                @Override
                public void run() {
                    ToastCode toastCode = ToastCode.getInitCode(ToastCode.CodeFrom.BC, ToastCode.CodeDetailInit.BC_CONFIG_03);
                    UIManager.getInstance().show(CommonUIWindow.AuthTipDialog, toastCode.format());
                }
            });
            // Logged with no payload; the dialog above gives the user the init code from
            // ToastCode.
            Q1Logger.report("domainEmpty", null, getTag());
        }
        return domain;
    }
}
