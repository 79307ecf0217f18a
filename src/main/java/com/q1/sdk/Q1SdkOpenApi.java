/*
 * Exposes user-system operations for phone binding and red-packet withdrawal as static methods
 * that delegate to use cases and repositories fetched from CacheFactory. The phone-binding entry
 * points check in a fixed order: first the isInit flag, then a login check based on the cached
 * UserInfo, and only then the real work. Each failed check is reported once through the caller's
 * callback, with -1 or -2. Binding runs BindingUseCase.bindPhone and, on success, runs
 * LoginUseCase.login before answering. Most methods begin with a PatchProxy.proxy call; when its
 * result is marked supported, the method returns that result instead of running its body.
 */
package com.q1.sdk;

import android.text.TextUtils;
import android.util.Log;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.IQ1Callback;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.callback.RedpacketCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.RedpacketInfo;
import com.q1.sdk.common.entity.RedpacketWithdrawInfo;
import com.q1.sdk.common.helper.AESHelper;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.QueryPhoneModel;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.user.R;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.internal.BindingUseCase;
import com.q1.sdk.user.internal.CaptchaSender;
import com.q1.sdk.user.internal.CaptchaType;
import com.q1.sdk.user.internal.LoginCallback;
import com.q1.sdk.user.internal.LoginUseCase;
import com.q1.sdk.user.internal.RedpacketUseCase;
import com.q1.sdk.user.internal.UserRepository;
import com.q1.sdk.utils.MatcherUtils;

import java.util.List;

/**
 * 用户体系接口分层
 *
 */
public class Q1SdkOpenApi {

    /**
     * Hook passed to PatchProxy.proxy by the static methods below; each call site supplies its own
     * distinct index and parameter types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Gate for the phone-binding methods: when false, they log a warning and answer -1 without
     * doing any work. It starts true, and nothing in this class assigns it again.
     */
    private static boolean isInit = true;

    /**
     * 绑定手机号并返回查询结果
     *
     * @param phone    新手机号、旧手机号
     * @param captcha  验证码
     * @param listener
     */
    public static void bindPhoneAndQuery(final String phone,
            final String captcha,
            final IQ1Callback<QueryPhoneModel> listener) {
        if (PatchProxy.proxy(new Object[]{phone,captcha,listener},null,changeQuickRedirect,true,5,new Class[]{String.class,String.class,IQ1Callback.class},Void.TYPE).isSupported) {
            return ;
        }
        // Both gate failures call listener directly, so callers must pass a non-null listener
        // here, even though the asynchronous callbacks further down check for null.
        if (!isInit) {
            Q1LogUtils.w(getTag(),
                    "bindPhoneAndQuery 不可被调用，必须使用云帆用户体系才能调用");
            listener.onError(-1,
                    "bindPhoneAndQuery 不可被调用，必须使用云帆用户体系才能调用");
            return;
        }
        // Not logged in means getUserInfo returned null; this is reported as -2 and nothing is
        // bound.
        if (isNonLogin()) {
            dispatchNonLoginError(listener);
            return;
        }
        // A bind success is not reported straight away but chained into a login. A bind failure
        // reaches listener with the use case's code and message unchanged.
        CacheFactory.obtainUseCase(BindingUseCase.class)
                .bindPhone(phone, captcha, new InnerCallback() {
                    @Override
                    public void onSuccess(Object data, String extra) {
                        if (PatchProxy.proxy(new Object[]{data,extra},this,changeQuickRedirect,false,23,new Class[]{Object.class,String.class},Void.TYPE).isSupported) {
                            return ;
                        }
                        login((String) data, extra);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (PatchProxy.proxy(new Object[]{new Integer(code),msg},this,changeQuickRedirect,false,22,new Class[]{Integer.TYPE,String.class},Void.TYPE).isSupported) {
                            return ;
                        }
                        if (listener != null) {
                            listener.onError(code, msg);
                        }
                    }

                    // Runs LoginUseCase.login with true. The caller receives a QueryPhoneModel
                    // built from the stored user info after this login succeeds, not the data from
                    // the bind callback. A login error is forwarded as is.
                    private void login(String data, String extra) {
                        if (PatchProxy.proxy(new Object[]{data,extra},this,changeQuickRedirect,false,21,new Class[]{String.class,String.class},Void.TYPE).isSupported) {
                            return ;
                        }

                        CacheFactory.obtainUseCase(LoginUseCase.class)
                                .login(true, new LoginCallback() {
                                    @Override
                                    public void onSuccess(LoginEntity loginEntity) {
                                        if (PatchProxy.proxy(new Object[]{loginEntity},this,changeQuickRedirect,false,24,new Class[]{LoginEntity.class},Void.TYPE).isSupported) {
                                            return ;
                                        }
                                        if (listener != null) {
                                            listener.onSuccess(getQueryPhoneModel());
                                        }
                                    }

                                    @Override
                                    public void onError(int code, String msg) {
                                        if (PatchProxy.proxy(new Object[]{new Integer(code),msg},this,changeQuickRedirect,false,25,new Class[]{Integer.TYPE,String.class},Void.TYPE).isSupported) {
                                            return ;
                                        }
                                        if (listener != null) {
                                            listener.onError(code, msg);
                                        }
                                    }
                                });
                    }

                });
    }

    /**
     * Checks the plain number before a captcha request and shows a toast on the current activity
     * (from ContextRepository) for the first rule it fails. Null or "" gives the enter-number tip;
     * anything failing MatcherUtils.isNumber11 gives the format-error tip. It only returns false
     * and invokes no callback.
     */
    private static boolean checkPhone(String phone) {
        PatchProxyResult checkPhoneResult=PatchProxy.proxy(new Object[]{phone},null,changeQuickRedirect,true,9,new Class[]{String.class},Boolean.TYPE);
        if(checkPhoneResult.isSupported){
            return (boolean) checkPhoneResult.result;
        }
        if (TextUtils.isEmpty(phone)) {
            Q1ToastUtils
                    .showTips(CacheFactory.obtainRepository(ContextRepository.class)
                            .getActivity(), ResUtils.getString(R.string.q1_enter_phone_number));
            return false;
        }
        if (!MatcherUtils.isNumber11(phone)) {
            Q1ToastUtils
                    .showTips(CacheFactory.obtainRepository(ContextRepository.class)
                                    .getActivity(),
                            ResUtils.getString(R.string.q1_phone_number_format_error));
            return false;
        }
        return true;
    }

    /**
     * 确认用户输入的验证码，并返回用户信息
     *
     * @param phone    手机号
     * @param captcha  验证码
     * @param listener
     * @deprecated 该接口已废弃，不再提供支持，请勿使用
     */
    @Deprecated
    public static void confirmBindingCaptcha(final String phone,
            final String captcha,
            final IQ1Callback listener) {
        if (!isInit) {
            Q1LogUtils.w(getTag(),
                    "confirmBindingCaptcha 不可被调用，必须使用云帆用户体系才能调用");
            listener.onError(-1,
                    "confirmBindingCaptcha 不可被调用，必须使用云帆用户体系才能调用");
            return;
        }
        if (isNonLogin()) {
            dispatchNonLoginError(listener);
            return;
        }

        // Same flow as bindPhoneAndQuery: bind, then login, then answer. Here, though, the caller
        // gets the LoginEntity from the follow-up login instead of a QueryPhoneModel.
        CacheFactory.obtainUseCase(BindingUseCase.class)
                .bindPhone(phone, captcha, new InnerCallback() {

                    @Override
                    public void onSuccess(Object data, String extra) {
                        if (PatchProxy.proxy(new Object[]{data,extra},this,changeQuickRedirect,false,18,new Class[]{Object.class,String.class},Void.TYPE).isSupported) {
                            return ;
                        }
                        login((String) data, extra);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (PatchProxy.proxy(new Object[]{new Integer(code),msg},this,changeQuickRedirect,false,17,new Class[]{Integer.TYPE,String.class},Void.TYPE).isSupported) {
                            return ;
                        }
                        if (listener != null) {
                            listener.onError(code, msg);
                        }
                    }

                    private void login(String data, String extra) {
                        if (PatchProxy.proxy(new Object[]{data,extra},this,changeQuickRedirect,false,16,new Class[]{String.class,String.class},Void.TYPE).isSupported) {
                            return ;
                        }
                        CacheFactory.obtainUseCase(LoginUseCase.class)
                                .login(true, new LoginCallback() {
                                    @Override
                                    public void onSuccess(LoginEntity loginEntity) {
                                        if (PatchProxy.proxy(new Object[]{loginEntity},this,changeQuickRedirect,false,19,new Class[]{LoginEntity.class},Void.TYPE).isSupported) {
                                            return ;
                                        }
                                        if (listener != null) {
                                            // listener is a raw IQ1Callback, so the LoginEntity is
                                            // passed untyped and the caller must cast it.
                                            listener.onSuccess(loginEntity);
                                        }
                                    }

                                    @Override
                                    public void onError(int code, String msg) {
                                        if (PatchProxy.proxy(new Object[]{new Integer(code),msg},this,changeQuickRedirect,false,20,new Class[]{Integer.TYPE,String.class},Void.TYPE).isSupported) {
                                            return ;
                                        }
                                        if (listener != null) {
                                            listener.onError(code, msg);
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * Not-logged-in is reported as -2 with a "please log in first" message. In this class, -1 is
     * used only by the isInit gate, so callers can tell the two cases apart by code.
     */
    private static void dispatchNonLoginError(IQ1Callback callback) {
        if (PatchProxy.proxy(new Object[]{callback},null,changeQuickRedirect,true,7,new Class[]{IQ1Callback.class},Void.TYPE).isSupported) {
            return ;
        }
        callback.onError(-2, "请先登录");
    }

    /**
     * Builds the binding answer from the cached UserInfo. A bound account gives isbindphone -1
     * with the "bound" message; an unbound one gives 0 with the "not bound" message. In both cases
     * maskphone is copied from getMobile.
     */
    private static QueryPhoneModel getQueryPhoneModel() {
        PatchProxyResult queryPhoneModelResult=PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,4,new Class[0],QueryPhoneModel.class);
        if(queryPhoneModelResult.isSupported){
            return (QueryPhoneModel) queryPhoneModelResult.result;
        }
        // UserInfo is read without a null check, so this is called only after isNonLogin returned
        // false or a login succeeded.
        UserInfo info = getUserInfo();
        QueryPhoneModel entity = new QueryPhoneModel();
        if (info.isBindMobile()) {
            entity.setMessage("已绑定手机号");
            entity.setIsbindphone(-1);
        } else {
            entity.setIsbindphone(0);
            entity.setMessage("未绑定手机号");
        }
        entity.setMaskphone(info.getMobile());
        return entity;
    }

    /**
     * 提现列表
     *
     * @param callback
     */
    public static void getRedpacketWithdrawList(final RedpacketCallback<List<RedpacketWithdrawInfo>> callback) {
        if (PatchProxy.proxy(new Object[]{callback},null,changeQuickRedirect,true,11,new Class[]{RedpacketCallback.class},Void.TYPE).isSupported) {
            return ;
        }
        // Hands callback straight to RedpacketUseCase.queryWithdrawList; neither the isInit gate
        // nor the login gate runs here.
        CacheFactory.obtainUseCase(RedpacketUseCase.class).queryWithdrawList(callback);
    }

    /**
     * Log tag used by the isInit warnings, taken from Q1Object.Q1InitObject.
     */
    private static Q1Tag getTag() {
        PatchProxyResult tagResult=PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,1,new Class[0],Q1Tag.class);
        if(tagResult.isSupported){
            return (Q1Tag) tagResult.result;
        }
        return Q1Object.Q1InitObject.getTag();
    }

    /**
     * Current user from UserRepository; a null result is what this class treats as not logged in.
     */
    private static UserInfo getUserInfo() {
        PatchProxyResult userInfoResult=PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,8,new Class[0],UserInfo.class);
        if(userInfoResult.isSupported){
            return (UserInfo) userInfoResult.result;
        }
        return CacheFactory.obtainRepository(UserRepository.class).getUserInfo();
    }

    /**
     * True exactly when getUserInfo returns null; no other login state is consulted.
     */
    private static boolean isNonLogin() {
        PatchProxyResult nonLoginResult=PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,6,new Class[0],Boolean.TYPE);
        if(nonLoginResult.isSupported){
            return (boolean) nonLoginResult.result;
        }
        if (getUserInfo() == null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 查询是否绑定手机号
     *
     * @param listener
     */
    public static void queryBindingPhone(final IQ1Callback<QueryPhoneModel> listener) {
        if (PatchProxy.proxy(new Object[]{listener},null,changeQuickRedirect,true,3,new Class[]{IQ1Callback.class},Void.TYPE).isSupported) {
            return ;
        }
        if (!isInit) {
            Q1LogUtils.w(getTag(),
                    "queryBindingPhone 不可被调用，必须使用云帆用户体系才能调用");
            listener.onError(-1,
                    "queryBindingPhone 不可被调用，必须使用云帆用户体系才能调用");
            return;
        }
        if (isNonLogin()) {
            dispatchNonLoginError(listener);
            return;
        }
        // Once both gates pass, onSuccess runs on the calling thread before this method returns,
        // with no use-case call in between.
        listener.onSuccess(getQueryPhoneModel());
    }

    /**
     * 红包提现
     *
     * @param info
     * @param listener
     */
    public static void redpacketWithdraw(RedpacketInfo info,
            final RedpacketCallback<Integer> listener) {
        if (PatchProxy.proxy(new Object[]{info,listener},null,changeQuickRedirect,true,10,new Class[]{RedpacketInfo.class,RedpacketCallback.class},Void.TYPE).isSupported) {
            return ;
        }
        // After a fixed info log line, info and listener go unchanged to
        // RedpacketUseCase.withdraw, which alone reports the outcome; no init or login gate runs.
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.getRedPacketWithdraw() called.");
        // 业务逻辑
        CacheFactory.obtainUseCase(RedpacketUseCase.class).withdraw(info, listener);
    }

    /**
     * 为用户绑定手机号申请验证码
     *
     * @param phone    手机号
     * @param listener
     */
    public static void requestCaptchaForBinding(String phone,
            final IQ1Callback listener) {
        if (PatchProxy.proxy(new Object[]{phone,listener},null,changeQuickRedirect,true,2,new Class[]{String.class,IQ1Callback.class},Void.TYPE).isSupported) {
            return ;
        }
        if (!isInit) {
            Q1LogUtils.w(getTag(),
                    "requestCaptchaForBinding 不可被调用，必须使用云帆用户体系才能调用");
            listener.onError(-1,
                    "requestCaptchaForBinding 不可被调用，必须使用云帆用户体系才能调用");
            return;
        }
        if (isNonLogin()) {
            dispatchNonLoginError(listener);
            return;
        }
        // An invalid number ends the call after the toast only, and listener receives neither
        // success nor error in that case.
        if (!checkPhone(phone)) {
            return;
        }

        // The number is validated in plain form by checkPhone, then sent encrypted through
        // AESHelper, together with the count and CaptchaType.BINDING, to the CaptchaSender
        // singleton.
        CaptchaSender.getInstance().sendCaptcha(AESHelper.encrypt(phone),//验证码申请流程，手机号需通过 AES 加密
                5, CaptchaType.BINDING,
                new InnerCallback() {

                    @Override
                    public void onSuccess(Object data, String extra) {
                        if (PatchProxy.proxy(new Object[]{data,extra},this,changeQuickRedirect,false,15,new Class[]{Object.class,String.class},Void.TYPE).isSupported) {
                            return ;
                        }
                        login((String) data, extra);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (PatchProxy.proxy(new Object[]{new Integer(code),msg},this,changeQuickRedirect,false,14,new Class[]{Integer.TYPE,String.class},Void.TYPE).isSupported) {
                            return ;
                        }
                        if (listener != null) {
                            listener.onError(code, msg);
                        }
                    }

                    // Only forwards the sender's data string to listener.onSuccess: extra is
                    // dropped and no login use case runs, unlike the helper of the same name in
                    // the binding flows.
                    private void login(String data, String extra) {
                        if (PatchProxy.proxy(new Object[]{data,extra},this,changeQuickRedirect,false,13,new Class[]{String.class,String.class},Void.TYPE).isSupported) {
                            return ;
                        }
                        if (listener != null) {
                            listener.onSuccess(data);
                        }
                    }
                });
    }
}
