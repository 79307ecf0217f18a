/*
 * Builds the SDK's toast error codes. Each ToastCode joins four parts into one errorCode: a
 * platform prefix, a module, a source and a per-module detail code. It also carries a
 * player-facing message and a developer-facing error text taken from the detail entry. The detail
 * enums implement ICodeDetail, and each builds its three-character code from a CodeType digit plus
 * a two-digit serial. The static factories fix the module (or, for network errors, the detail) and
 * pass the rest to the constructor, which reports any code whose length is not nine. format and
 * every static factory first offer the call to PatchProxy and return the proxied result when it is
 * supported.
 */
package com.q1.sdk.common.constants;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.core.R;

/**
 * 异常码
 */
public class ToastCode {
    /**
     * The parts go in the order prefix, module, source, detail, for example "110212401". The field
     * is assigned even when the length check fails, so it can hold a string that is not nine
     * characters long.
     */
    public String errorCode;

    /**
     * Player-facing text copied from the detail's msg(). Several entries hold an empty string, and
     * then format yields only the bracketed code.
     */
    public String toastMsg;

    /**
     * Developer-facing text copied from the detail's error(). It is null for entries that define
     * no text, so readers must handle null.
     */
    public String errorMsg;

    /**
     * Passed to PatchProxy.proxy by format and by each static factory. Those methods run their own
     * body only when the returned result reports isSupported as false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Two-character prefix that every static factory places first in the code. The constructor
     * takes the prefix as a parameter, so direct callers can supply a different value.
     */
    public static final String CODE_ANDROID = "11";

    /**
     * 模块枚举/功能
     */
    public enum CodeModule {
        /**
         * Each module code is two digits and fills characters three and four of errorCode; LOGIN
         * gives "02".
         */
        INIT("01"),
        LOGIN("02"),
        BIND_PHONE("03"),
        AUTH("04"),
        PAY("05"),
        OTHER("99");

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The field is private, but the outer ToastCode constructor reads it directly, which Java
         * allows for members of nested types.
         */
        private final String code;

        CodeModule(String code) {
            this.code = code;
        }
    }

    /**
     * 异常码来源枚举
     */
    public enum CodeFrom {
        /**
         * Source codes are two digits and fill characters five and six. They are what tells apart
         * detail entries with equal codes, such as BC_CONFIG_01 and WEIXIN_CONFIG_01 in the login
         * enum, which are both "101".
         */
        BC("01"),
        HUAWEI("07"),
        WEIXIN("12"),
        QQ("13"),
        TAPTAP("14"),
        SHANYAN("15"),
        DOUYIN("34");

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Read by the ToastCode constructor as type.code.
         */
        private final String code;

        CodeFrom(String code) {
            this.code = code;
        }
    }

    /**
     * 错误类型枚举
     */
    public enum CodeType {
        /**
         * Single digit that starts each detail code. Detail entries append a two-digit serial, so
         * every detail code is three characters: THIRD_CALLBACK plus "01" gives "401".
         */
        CONFIG("1"),
        PARAM("2"),
        THIRD_SERVER("3"),
        THIRD_CALLBACK("4"),
        NETWORK("5");

        public static ChangeQuickRedirect changeQuickRedirect;

        private final String code;

        CodeType(String code) {
            this.code = code;
        }
    }

    /**
     * Contract for the per-module detail enums. The constructor calls code(), msg() and error()
     * once each and stores the results, so later changes to an entry do not reach existing
     * ToastCode objects.
     */
    public interface ICodeDetail {
        /**
         * Three-character detail code that forms the last part of errorCode.
         */
        String code();

        /**
         * Developer text; may be null.
         */
        String error();

        /**
         * Player text; may be empty.
         */
        String msg();
    }

    /**
     * 初始化服务异常码
     */
    public enum CodeDetailInit implements ICodeDetail {
        /**
         * These entries are built in the enum's static initializer, so each concatenation runs
         * once, when CodeDetailInit is first used.
         */
        BC_CONFIG_01(CodeType.CONFIG.code + "01", "后台方案配置为空，请检查", "后台方案id或name为空"),
        BC_CONFIG_02(CodeType.CONFIG.code + "02", "未配置登录方式，请检查", "未配置登录方式：QQ或微信或TAPTAP"),
        BC_CONFIG_03(CodeType.CONFIG.code + "03", "请联系开发人员检查AndroidManifest中是否添加Q1_HOST_PRO_URL(主体域名)", "请在AndroidManifest中添加meta参数Q1_HOST_PRO_URL(主体域名)"),
        BC_CONFIG_04(CodeType.CONFIG.code + "04", "请联系开发人员检查AndroidManifest中是否添加Q1_APPID", "请在AndroidManifest中添加meta参数Q1_APPID"),
        BC_CONFIG_05(CodeType.CONFIG.code + "05", "游戏targetSdkVersion设置过高，请按接入文档配置", "游戏targetSdkVersion设置过高，请按接入文档配置"),
        BC_PARAM_01(CodeType.PARAM.code + "01", "请求先调用Q1SDK初始化方法，并且配置参数不能为空", "请求先调用Q1SDK初始化方法，并且参数SdkConfig不能为空"),
        BC_PARAM_02(CodeType.PARAM.code + "02", "请求先调用Q1SDK初始化方法，并且配置参数不能为空", "请求先调用Q1SDK初始化方法，并且参数SdkConfig不能为空，pid不能为空"),
        BC_PARAM_03(CodeType.PARAM.code + "03", "请求先调用Q1SDK初始化方法，并且配置参数不能为空", "SDK初始化方法init()配置参数Q1Callback不能为空"),
        /**
         * Empty message and null error. A ToastCode built from this entry formats as the bracketed
         * code alone and carries a null errorMsg.
         */
        BC_THIRD_SERVER_01(CodeType.THIRD_SERVER.code + "01", "", null),

        BC_THIRD_CALLBACK_01(CodeType.THIRD_CALLBACK.code + "01", "证书未初始化或证书无效", "oaid2.0+证书初始化失败");

        public static ChangeQuickRedirect changeQuickRedirect;

        private final String code;

        private final String msg;

        private final String error;

        /**
         * The arguments come in the order code, msg, error, while the interface declares code,
         * error, msg. New entries must follow the constructor's order, so the second string is the
         * toast text.
         */
        CodeDetailInit(String code, String msg, String error) {
            this.code = code;
            this.msg = msg;
            this.error = error;
        }

        @Override
        public String code() {
            return code;
        }

        @Override
        public String msg() {
            return msg;
        }

        @Override
        public String error() {
            return error;
        }
    }

    /**
     * 登陆模块异常码
     */
    public enum CodeDetailLogin implements ICodeDetail {
        BC_CONFIG_01(CodeType.CONFIG.code + "01", "", null),
        /**
         * ResUtils.getString runs when CodeDetailLogin is first initialized. These localized
         * messages are therefore read once and stay fixed for as long as the enum class is loaded.
         */
        BC_PARAM_01(CodeType.PARAM.code + "01", ResUtils.getString(R.string.q1_enter_account), "账号为空"),
        BC_PARAM_02(CodeType.PARAM.code + "02", ResUtils.getString(R.string.q1_enter_pass), "密码为空"),
        BC_PARAM_03(CodeType.PARAM.code + "03", ResUtils.getString(R.string.q1_pass_verify_tip), "密码格式错误，请输入6~16位数字或+字母"),
        BC_PARAM_04(CodeType.PARAM.code + "04", ResUtils.getString(R.string.q1_enter_phone_number), "手机号为空"),
        BC_PARAM_05(CodeType.PARAM.code + "05", ResUtils.getString(R.string.q1_enter_verification_code), "验证码为空"),
        BC_PARAM_06(CodeType.PARAM.code + "06", ResUtils.getString(R.string.q1_phone_number_format_error), "手机号格式为：1开头的，非12开头的手机号"),
        BC_PARAM_07(CodeType.PARAM.code + "07", ResUtils.getString(R.string.q1_enter_correct_verification_code), "请输入6位正确的验证码"),
        BC_PARAM_08(CodeType.PARAM.code + "08", "登录状态失效，请重新登录", "SDK用户信息为空"),
        BC_PARAM_09(CodeType.PARAM.code + "09", "当前登录类型异常，请联系客服", "非预先定义的登录类型"),
        BC_PARAM_10(CodeType.PARAM.code + "10", "SDK用户ID异常，请联系客服", "userId只能为纯数字串"),
        BC_PARAM_11(CodeType.PARAM.code + "11", "SDK界面关闭登录", "SDK关闭登录"),
        BC_THIRD_SERVER_01(CodeType.THIRD_SERVER.code + "01", "", null),
        BC_THIRD_CALLBACK_01(CodeType.THIRD_CALLBACK.code + "01", "", null),

        /**
         * Third-party entries reuse the same CodeType-based codes as the BC entries. Only the
         * caller's CodeFrom value keeps the full errorCode distinct, so the source passed to the
         * factory must match the entry's group.
         */
        WEIXIN_CONFIG_01(CodeType.CONFIG.code + "01", "未添加对应三方的参数配置，请部署后重试", "未添加微信依赖文件"),
        WEIXIN_CONFIG_02(CodeType.CONFIG.code + "02", "未添加对应三方的参数配置，请部署后重试", "未配置微信参数appid"),
        WEIXIN_CONFIG_03(CodeType.CONFIG.code + "03", "未添加对应三方的参数配置，请部署后重试", "未配置微信参数secret"),
        WEIXIN_PARAM_01(CodeType.PARAM.code + "01", "未安装微信，请安装微信再登录", "未安装微信"),
        WEIXIN_THIRD_SERVER_01(CodeType.THIRD_SERVER.code + "01", "", null),
        WEIXIN_THIRD_CALLBACK_01(CodeType.THIRD_CALLBACK.code + "01", "获取用户信息失败，请联系客服", "获取微信信息失败"),
        WEIXIN_THIRD_CALLBACK_02(CodeType.THIRD_CALLBACK.code + "02", "未知错误，请联系客服", "微信登录发生未知错误"),
        WEIXIN_THIRD_CALLBACK_03(CodeType.THIRD_CALLBACK.code + "03", "取消登录", "玩家取消微信登录"),
        WEIXIN_THIRD_CALLBACK_04(CodeType.THIRD_CALLBACK.code + "04", "拒绝登录", "玩家拒绝微信登录"),
        WEIXIN_THIRD_CALLBACK_05(CodeType.THIRD_CALLBACK.code + "05", "获取用户信息失败，请联系客服", "获取微信用户信息为空"),

        QQ_CONFIG_01(CodeType.CONFIG.code + "01", "未添加对应三方的参数配置，请部署后重试", "未添加QQ依赖文件"),
        QQ_CONFIG_02(CodeType.CONFIG.code + "02", "未添加对应三方的参数配置，请部署后重试", "未配置QQ参数appid"),
        QQ_PARAM_01(CodeType.PARAM.code + "01", "", null),
        QQ_THIRD_SERVER_01(CodeType.THIRD_SERVER.code + "01", "", null),
        QQ_THIRD_CALLBACK_01(CodeType.THIRD_CALLBACK.code + "01", "获取用户信息失败，请联系客服", "获取QQ用户信息为空"),
        QQ_THIRD_CALLBACK_02(CodeType.THIRD_CALLBACK.code + "02", "未知错误，请联系客服", "QQ登录发生未知错误"),
        QQ_THIRD_CALLBACK_03(CodeType.THIRD_CALLBACK.code + "03", "取消登录", "玩家取消QQ登录"),
        QQ_THIRD_CALLBACK_04(CodeType.THIRD_CALLBACK.code + "04", "登录异常，请联系客服", "QQ登录异常"),
        QQ_THIRD_CALLBACK_05(CodeType.THIRD_CALLBACK.code + "05", "登录错误，请联系客服", "QQ登录错误，错误信息为空"),

        TAPTAP_CONFIG_01(CodeType.CONFIG.code + "01", "未添加对应三方的参数配置，请部署后重试", "未添加TapTap依赖文件"),
        TAPTAP_CONFIG_02(CodeType.CONFIG.code + "02", "未添加对应三方的参数配置，请部署后重试", "未配置TapTap参数clientId"),
        TAPTAP_CONFIG_03(CodeType.CONFIG.code + "03", "未添加对应三方的参数配置，请部署后重试", "未配置TapTap参数clientToken"),
        TAPTAP_PARAM_01(CodeType.PARAM.code + "01", "获取用户信息失败，请联系客服", "TapTap登录信息转换异常"),
        TAPTAP_THIRD_SERVER_01(CodeType.THIRD_SERVER.code + "01", "", null),
        TAPTAP_THIRD_CALLBACK_01(CodeType.THIRD_CALLBACK.code + "01", "取消登录", "玩家取消TapTap登录"),
        TAPTAP_THIRD_CALLBACK_02(CodeType.THIRD_CALLBACK.code + "02", "未知错误，请联系客服", "TapTap登录发生未知错误"),
        TAPTAP_THIRD_CALLBACK_03(CodeType.THIRD_CALLBACK.code + "03", "登录错误，请联系客服", "TapTap登录错误，错误信息为空"),
        TAPTAP_THIRD_CALLBACK_04(CodeType.THIRD_CALLBACK.code + "04", "获取用户信息失败，请联系客服", "获取TapTap用户信息为空"),

        DOUYIN_CONFIG_01(CodeType.CONFIG.code + "01", "未添加对应三方的参数配置，请部署后重试", "未添加抖音依赖文件"),
        DOUYIN_CONFIG_02(CodeType.CONFIG.code + "02", "当前版本为体验版本，点击下载游戏完成支付和体验完整游戏内容", "当前版本为体验版本，点击下载游戏完成支付和体验完整游戏内容"),
        DOUYIN_THIRD_CALLBACK_01(CodeType.THIRD_CALLBACK.code + "01", "取消登录", "玩家取消抖音登录"),
        DOUYIN_THIRD_CALLBACK_02(CodeType.THIRD_CALLBACK.code + "02", "未知错误，请联系客服", "抖音登录发生未知错误"),
        DOUYIN_THIRD_CALLBACK_03(CodeType.THIRD_CALLBACK.code + "03", "登录错误，请联系客服", "抖音登录错误，错误信息为空"),
        DOUYIN_THIRD_CALLBACK_04(CodeType.THIRD_CALLBACK.code + "04", "获取用户信息失败，请联系客服", "获取抖音用户信息为空"),
        DOUYIN_THIRD_CALLBACK_05(CodeType.THIRD_CALLBACK.code + "05", "登录错误，请联系客服", "抖音登录验证错误，信息为空"),
        DOUYIN_THIRD_CALLBACK_06(CodeType.THIRD_CALLBACK.code + "06", "登录错误，请联系客服", "抖音登录查询错误，信息为空"),

        SHANYAN_CONFIG_01(CodeType.CONFIG.code + "01", "", null),
        SHANYAN_CONFIG_02(CodeType.CONFIG.code + "02", "", null),
        SHANYAN_PARAM_01(CodeType.PARAM.code + "01", "", null),
        SHANYAN_THIRD_SERVER_01(CodeType.THIRD_SERVER.code + "01", "", null),
        SHANYAN_THIRD_CALLBACK_01(CodeType.THIRD_CALLBACK.code + "01", "请阅读并同意相关的协议和政策内容", "需要同意隐私政策及协议");

        public static ChangeQuickRedirect changeQuickRedirect;

        private final String code;

        private final String msg;

        private final String error;

        CodeDetailLogin(String code, String msg, String error) {
            this.code = code;
            this.msg = msg;
            this.error = error;
        }

        @Override
        public String code() {
            return this.code;
        }

        @Override
        public String msg() {
            return this.msg;
        }

        @Override
        public String error() {
            return error;
        }
    }

    /**
     * 实名模块异常码
     */
    public enum CodeDetailAuth implements ICodeDetail {
        BC_CONFIG_01(CodeType.CONFIG.code + "01", "", null),
        /**
         * Uses the same one-time resource lookup as the login enum: the text is read when
         * CodeDetailAuth is initialized.
         */
        BC_PARAM_01(CodeType.PARAM.code + "01", ResUtils.getString(R.string.q1_enter_real_name), "请输入真实姓名"),
        BC_PARAM_02(CodeType.PARAM.code + "02", ResUtils.getString(R.string.q1_enter_id_card), "请输入身份证号码"),
        BC_PARAM_03(CodeType.PARAM.code + "03", ResUtils.getString(R.string.q1_wrong_format_id_card), "身份证号格式错误"),
        BC_THIRD_SERVER_01(CodeType.THIRD_SERVER.code + "01", "", null),
        BC_THIRD_CALLBACK_01(CodeType.THIRD_CALLBACK.code + "01", "实名失败，请核对实名信息重新提交", "后台返回实名失败");

        public static ChangeQuickRedirect changeQuickRedirect;

        private final String code;

        private final String msg;

        private final String error;

        CodeDetailAuth(String code, String msg, String error) {
            this.code = code;
            this.msg = msg;
            this.error = error;
        }

        @Override
        public String code() {
            return code;
        }

        @Override
        public String msg() {
            return msg;
        }

        @Override
        public String error() {
            return error;
        }
    }

    /**
     * 绑定模块异常码
     */
    @Deprecated
    public enum CodeDetailBind implements ICodeDetail {
        /**
         * Only msg is set for these entries; error() returns null for every one of them.
         */
        BC_CONFIG_01(CodeType.CONFIG.code + "01", "", null),
        BC_PARAM_01(CodeType.PARAM.code + "01", "请输入手机号", null),
        BC_PARAM_02(CodeType.PARAM.code + "02", "请输入验证码", null),
        BC_PARAM_03(CodeType.PARAM.code + "03", "手机号格式错误", null),
        BC_PARAM_04(CodeType.PARAM.code + "04", "请输入正确的验证码", null),
        BC_THIRD_SERVER_01(CodeType.THIRD_SERVER.code + "01", "", null),
        BC_THIRD_CALLBACK_01(CodeType.THIRD_CALLBACK.code + "01", "", null);

        public static ChangeQuickRedirect changeQuickRedirect;

        private final String code;

        private final String msg;

        private final String error;

        CodeDetailBind(String code, String msg, String error) {
            this.code = code;
            this.msg = msg;
            this.error = error;
        }

        @Override
        public String code() {
            return code;
        }

        @Override
        public String msg() {
            return msg;
        }

        @Override
        public String error() {
            return error;
        }
    }

    /**
     * 支付模块异常码
     */
    public enum CodeDetailPay implements ICodeDetail {
        /**
         * Most pay parameter entries share one toast text and differ only in code and developer
         * text. The error text is therefore the only way to tell which check triggered them.
         */
        BC_CONFIG_01(CodeType.CONFIG.code + "01", "", null),
        BC_PARAM_01(CodeType.PARAM.code + "01", "功能接口参数不能为空", "普通下单参数params为空"),
        BC_PARAM_02(CodeType.PARAM.code + "02", "功能接口参数不能为空", "余额下单参数params为空"),
        BC_PARAM_03(CodeType.PARAM.code + "03", "功能接口参数不能为空", "余额下单参数rebate为空"),
        BC_PARAM_04(CodeType.PARAM.code + "04", "功能接口参数不能为空", "优惠券下单参数params为空"),
        BC_PARAM_05(CodeType.PARAM.code + "06", "功能接口参数不能为空", "优惠券下单参数useCoupon为空"),
        BC_PARAM_06(CodeType.PARAM.code + "07", "功能接口参数不能为空", "获取抖音的支付签名失败"),

        BC_THIRD_SERVER_01(CodeType.THIRD_SERVER.code + "01", "", null),
        BC_THIRD_CALLBACK_01(CodeType.THIRD_CALLBACK.code + "01", "", null),

        /**
         * HUAWEI entries carry empty messages and null errors. A toast built from them shows only
         * the bracketed code.
         */
        HUAWEI_CONFIG_01(CodeType.CONFIG.code + "01", "", null),
        HUAWEI_PARAM_01(CodeType.PARAM.code + "01", "", null),
        HUAWEI_PARAM_02(CodeType.PARAM.code + "02", "", null),
        HUAWEI_PARAM_03(CodeType.PARAM.code + "03", "", null),
        HUAWEI_THIRD_SERVER_01(CodeType.THIRD_SERVER.code + "01", "", null),
        HUAWEI_THIRD_CALLBACK_01(CodeType.THIRD_CALLBACK.code + "01", "", null),

        /**
         * Uses the same text for msg and error, matching DOUYIN_CONFIG_02 in the login enum, but
         * this entry's code is "101" rather than "102".
         */
        DOUYIN_CONFIG_01(CodeType.CONFIG.code + "01", "当前版本为体验版本，点击下载游戏完成支付和体验完整游戏内容", "当前版本为体验版本，点击下载游戏完成支付和体验完整游戏内容");

        public static ChangeQuickRedirect changeQuickRedirect;

        private final String code;

        private final String msg;

        private final String error;

        CodeDetailPay(String code, String msg, String error) {
            this.code = code;
            this.msg = msg;
            this.error = error;
        }

        @Override
        public String code() {
            return code;
        }

        @Override
        public String msg() {
            return msg;
        }

        @Override
        public String error() {
            return error;
        }
    }

    /**
     * 网络模块异常码
     */
    public enum CodeDetailNetwork implements ICodeDetail {
        /**
         * The only network entry, and getNetworkCode always uses it, which gives detail code
         * "501".
         */
        BC_NETWORK_ERROR_01(CodeType.NETWORK.code + "01", "网络连接异常", "网络连接异常");

        public static ChangeQuickRedirect changeQuickRedirect;

        private final String code;

        private final String msg;

        private final String error;

        CodeDetailNetwork(String code, String msg, String error) {
            this.code = code;
            this.msg = msg;
            this.error = error;
        }

        @Override
        public String code() {
            return code;
        }

        @Override
        public String msg() {
            return msg;
        }

        @Override
        public String error() {
            return error;
        }
    }

    /**
     * Concatenates the four parts, copies the detail's two texts, then checks the length. With
     * "11", LOGIN "02", WEIXIN "12" and WEIXIN_THIRD_CALLBACK_03 "401", the result is "110212401",
     * nine characters. A null code, type or detail throws NullPointerException on the first line,
     * before any field is set.
     */
    public ToastCode(String androidCode, CodeModule code, CodeFrom type, ICodeDetail detail) {
        String codeDetail = androidCode + code.code + type.code + detail.code();
        toastMsg = detail.msg();
        errorMsg = detail.error();
        // Only a wrong length is reported, through the exception listener, together with the built
        // code and the toast text. The object is still completed, so the check does not stop
        // construction.
        if (codeDetail.length() != 9) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkDevException("ToastCode格式不符合，errorCode：" + codeDetail + "; toastMsg：" + toastMsg);
        }
        // Assigned after the check, so the stored code is the built string whatever its length.
        errorCode = codeDetail;
    }

    public String format() {
        // PatchProxy receives an empty argument array, this instance and the class's
        // changeQuickRedirect. When it reports isSupported, its result replaces the normal
        // formatting.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 554, new Class[0], String.class);
        if (proxy.isSupported) {
            String str = (String) proxy.result;

            return str;
        }
        // Returns the code in brackets followed by the toast text, e.g. "[110212401]取消登录". An
        // empty toastMsg leaves only "[110212401]".
        return "[" + errorCode + "]" + toastMsg;
    }

    /**
     * Each static factory follows one pattern. It hands its arguments and their classes to
     * PatchProxy and returns the proxied ToastCode when supported; otherwise it builds with prefix
     * "11" and a fixed module, here INIT "01".
     */
    public static ToastCode getInitCode(CodeFrom type, ICodeDetail detail) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type, detail}, null, changeQuickRedirect, true, 555, new Class[]{CodeFrom.class, ICodeDetail.class}, ToastCode.class);
        if (proxy.isSupported) {
            return (ToastCode) proxy.result;
        }
        return new ToastCode(CODE_ANDROID, CodeModule.INIT, type, detail);
    }

    /**
     * Fixes the module to LOGIN "02". It is meant for CodeDetailLogin entries, but any ICodeDetail
     * is accepted.
     */
    public static ToastCode getLoginCode(CodeFrom type, ICodeDetail detail) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type, detail}, null, changeQuickRedirect, true, 556, new Class[]{CodeFrom.class, ICodeDetail.class}, ToastCode.class);
        if (proxy.isSupported) {
            return (ToastCode) proxy.result;
        }
        return new ToastCode(CODE_ANDROID, CodeModule.LOGIN, type, detail);
    }

    /**
     * Fixes the module to BIND_PHONE "03".
     */
    public static ToastCode getBindCode(CodeFrom type, ICodeDetail detail) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type, detail}, null, changeQuickRedirect, true, 557, new Class[]{CodeFrom.class, ICodeDetail.class}, ToastCode.class);
        if (proxy.isSupported) {
            return (ToastCode) proxy.result;
        }
        return new ToastCode(CODE_ANDROID, CodeModule.BIND_PHONE, type, detail);
    }

    /**
     * Fixes the module to AUTH "04". It is paired with CodeDetailAuth entries, whose codes run
     * from "101" to "401".
     */
    public static ToastCode getAuthCode(CodeFrom type, ICodeDetail detail) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type, detail}, null, changeQuickRedirect, true, 558, new Class[]{CodeFrom.class, ICodeDetail.class}, ToastCode.class);
        if (proxy.isSupported) {
            return (ToastCode) proxy.result;
        }
        return new ToastCode(CODE_ANDROID, CodeModule.AUTH, type, detail);
    }

    /**
     * Fixes the module to PAY "05". The source must separate HUAWEI and DOUYIN entries from BC
     * ones, since their detail codes overlap.
     */
    public static ToastCode getPayCode(CodeFrom type, ICodeDetail detail) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type, detail}, null, changeQuickRedirect, true, 559, new Class[]{CodeFrom.class, ICodeDetail.class}, ToastCode.class);
        if (proxy.isSupported) {
            return (ToastCode) proxy.result;
        }
        return new ToastCode(CODE_ANDROID, CodeModule.PAY, type, detail);
    }

    /**
     * The caller chooses the module, and the detail is always the single network entry. For LOGIN
     * and BC the code is "110201501".
     */
    public static ToastCode getNetworkCode(CodeModule module, CodeFrom type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{module, type}, null, changeQuickRedirect, true, 560, new Class[]{CodeModule.class, CodeFrom.class}, ToastCode.class);
        if (proxy.isSupported) {
            return (ToastCode) proxy.result;
        }
        return new ToastCode(CODE_ANDROID, module, type, CodeDetailNetwork.BC_NETWORK_ERROR_01);
    }

    /**
     * Uses the same module as getInitCode, INIT "01", so codes from these two factories cannot be
     * told apart by errorCode alone.
     */
    public static ToastCode getCloudGameCode(CodeFrom type, ICodeDetail detail) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type, detail}, null, changeQuickRedirect, true, 561, new Class[]{CodeFrom.class, ICodeDetail.class}, ToastCode.class);
        if (proxy.isSupported) {
            return (ToastCode) proxy.result;
        }
        return new ToastCode(CODE_ANDROID, CodeModule.INIT, type, detail);
    }
}
