/*
 * Connects the host SDK to the U8 channel SDK. init first subscribes to a re-init signal, then
 * starts U8 either at once (when the privacy type is PRIVACY_TYPE_U8) or whenever the privacy bus
 * posts true. Starting U8 waits, through Application lifecycle callbacks, for the first created
 * activity (or the one matching the configured main activity name). It then calls U8Platform.init
 * with the shared listener, guarded by the initSuc flag. The listener turns U8 init, login,
 * account switch, logout, pay and real-name callbacks into LoginResult, PaymentResult and
 * AuthResult objects for the channel services, and a successful login can be parked in
 * mLoginResult until a real-name callback releases it.
 */
package com.q1.sdk.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.androidx.lifecycle.Observer;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.module.privacy.PrivacyContext;
import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.plugin.PluginManager;
import com.q1.sdk.plugin.base.IActivityCallback;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.plugin.interf.IInit;
import com.q1.sdk.plugin.utils.SDKLogUtils;
import com.q1.sdk.utils.ParseUtils;
import com.q1.sdk.utils.Q1MetaUtils;
import com.u8.sdk.ProductQueryResult;
import com.u8.sdk.U8Order;
import com.u8.sdk.U8SDK;
import com.u8.sdk.platform.U8InitListener;
import com.u8.sdk.platform.U8Platform;
import com.u8.sdk.verify.UToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IInit for the channel; one instance owns the initSuc flag and the mLoginResult that
 * the callbacks below share.
 */
public class InitChannel implements IInit {
    protected Application application;
    /**
     * Set once U8Platform.init has been called, and never reset in this class; both the lifecycle
     * callback and initU8SDK(Activity) check it, so later activities and later bus signals do not
     * start U8 again.
     */
    private boolean initSuc;

    @Override
    public void init(Context context) {
        SDKLogUtils.i("[initChannel] init. privacyType = " + PrivacyContext.getInstance().getPrivacyType());
        // Registered before either start path, so a signal on the initU8Finish bus reaches this
        // instance whichever privacy branch is taken.
        initU8FinishObserver();
        // With PRIVACY_TYPE_U8, consent is left to U8 itself (the listener calls onAgreed after a
        // successful init), so U8 is started without waiting for the privacy bus.
        if (PrivacyContext.getInstance().getPrivacyType() == PrivacyContext.PRIVACY_TYPE_U8) {
            SDKLogUtils.i("[initChannel] init. 直接初始化U8SDK!!!");
            initU8SDK();
        } else {
            SDKLogUtils.i("[initChannel] init. U8SDK开始监听隐私回调!!!");
            // observeForever has no lifecycle owner, so this observer stays registered; each true
            // value calls initU8SDK() again and registers another lifecycle callback, but only the
            // first one to reach initU8SDK(Activity) starts U8.
            LiveDataBus.get().
                    with(BusForeverConstant.Privacy.privacyState, Boolean.class).observeForever(new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean agree) {
                    SDKLogUtils.i("[initChannel] init. onChanged() result = " + agree);
                    // A false value leaves U8 unstarted until a later true arrives.
                    if (agree) {
                        SDKLogUtils.i("[initChannel] 同意隐私后初始化U8SDK.");
                        initU8SDK();
                    }
                }
            });
        }
    }

    /**
     * channel的初始化从Application执行
     */
    private void initU8SDK() {
        ((Application) Q1ContextWrapper.getContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                // Only the creation of a new activity triggers the start; an activity created
                // before this callback was registered does not, and the initU8Finish observer is
                // the separate path that uses the cached activity instead.
                SDKLogUtils.i("[initU8SDKOnUnity] onActivityCreated :: " + activity.getClass().getCanonicalName());
                // Once U8 has started, the callback removes itself at the next activity creation
                // instead of staying registered.
                if (initSuc) {
                    ((Application) Q1ContextWrapper.getContext()).unregisterActivityLifecycleCallbacks(this);
                    return;
                }
                String unityActivity = Q1MetaUtils.getUnityActivity();
                // Without a configured name the first created activity is used. With one, other
                // activities are skipped: if the name is a.b.MainActivity and a different activity
                // is created first, U8 starts only when a.b.MainActivity is created.
                if (TextUtils.isEmpty(unityActivity)) {
                    initU8SDK(activity);
                } else {
                    SDKLogUtils.i("[initU8SDK] 在游戏配置的主Activity初始化U8SDK, UnityActivity = " + unityActivity);
                    if (activity.getClass().getCanonicalName().equals(unityActivity)) {
                        SDKLogUtils.i("[initU8SDKOnUnity] onActivityCreated 创建Activity与UnityActivity一致，直接初始化.");
                        initU8SDK(activity);
                    }
                }
            }

            // The remaining lifecycle hooks are required by the interface and do nothing.
            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    private void initU8SDK(Activity activity) {
        SDKLogUtils.i("[initU8SDKOnUnity] initU8FinishObserver :: " + "initSuc = " + initSuc);
        // registerLifeCycleListener runs inside the same guard as U8Platform.init, so the
        // forwarding callback is registered once; initSuc is set right after init returns, and
        // repeated calls fall through.
        if (!initSuc) {
            registerLifeCycleListener();
            U8Platform.getInstance().init(activity, listener);
            initSuc = true;
        }
    }


    /**
     * 初始化通知
     */
    private void initU8FinishObserver() {
        SDKLogUtils.i("[initU8SDKOnUnity] initU8FinishObserver :: ");
        LiveDataBus.get().
                with(BusForeverConstant.Init.initU8Finish, Boolean.class).observeForever(new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean bl) {
                // Whatever value is posted, true or false, the observer restarts the U8 path with
                // the activity cached in ContextRepository; after the first start the initSuc
                // guard makes this do nothing.
                Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
                SDKLogUtils.i("[initU8SDKOnUnity] initU8FinishObserver :: " + activity.getClass().getCanonicalName());
                initU8SDK(activity);
            }
        });
    }

    /**
     * 注册生命周期的监听
     */
    private void registerLifeCycleListener() {
        SDKLogUtils.i("[initChannel] registerLifeCycleListener.");
        // Forwards each activity event the plugin manager reports to the U8SDK method of the same
        // name; onWindowFocusChanged is the only event not forwarded.
        PluginManager.sharedInstance().registerActivityCallback(new IActivityCallback() {
            @Override
            public void onCreate(Bundle savedInstanceState) {
                SDKLogUtils.i("Channel -> onCreate");
                U8SDK.getInstance().onCreate();
            }

            @Override
            public void onStart() {
                SDKLogUtils.i("Channel -> onStart");
                U8SDK.getInstance().onStart();
            }

            @Override
            public void onResume() {
                SDKLogUtils.i("Channel -> onResume");
                U8SDK.getInstance().onResume();
            }

            @Override
            public void onPause() {
                SDKLogUtils.i("Channel -> onPause");
                U8SDK.getInstance().onPause();
            }

            @Override
            public void onStop() {
                SDKLogUtils.i("Channel -> onStop");
                U8SDK.getInstance().onStop();
            }

            @Override
            public void onDestroy() {
                SDKLogUtils.i("Channel -> onDestroy");
                U8SDK.getInstance().onDestroy();
            }

            @Override
            public void onRestart() {
                SDKLogUtils.i("Channel -> onRestart");
                U8SDK.getInstance().onRestart();
            }

            @Override
            public void onNewIntent(Intent intent) {
                SDKLogUtils.i("Channel -> onNewIntent");
                U8SDK.getInstance().onNewIntent(intent);
            }

            @Override
            public void attachBaseContext(Activity activity, Context newBase) {
                SDKLogUtils.i("Channel -> attachBaseContext");
                U8SDK.getInstance().attachBaseContext(activity, newBase);
            }

            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                SDKLogUtils.i("Channel -> onConfigurationChanged");
                U8SDK.getInstance().onConfigurationChanged(newConfig);
            }

            @Override
            public void onBackPressed() {
                SDKLogUtils.i("Channel -> onBackPressed");
                U8SDK.getInstance().onBackPressed();
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                U8SDK.getInstance().onActivityResult(requestCode, resultCode, data);
                SDKLogUtils.i("Channel -> onActivityResult");
            }

            @Override
            public void onRequestPermissionResult(int requestCode, String[] permissions,
                                                  int[] grantResults) {
                SDKLogUtils.i("Channel -> onRequestPermissionResult");
                U8SDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
            }
        });
    }

    /**
     * Shared callback object passed to U8Platform.init; as a field initializer it exists before
     * any init method runs.
     */
    private U8InitListener listener = new U8InitListener() {
        @Override
        public void onInitResult(int result, String msg) {
            // 1: 初始化成功
            if (result == 1) {
                SDKLogUtils.d("U8SDK 初始化成功，并同意了隐私协议");
                if (PrivacyContext.getInstance().getPrivacyType() == PrivacyContext.PRIVACY_TYPE_U8) {
                    PrivacyContext.getInstance().getContext().onAgreed();
                }
            }
            SDKLogUtils.d("[InitChannel] onInitResult result.code:" + result + ";msg:" + msg);
            ChannelServiceFactory.obtainLoginService().handleInit(result, msg);
        }

        @Override
        public void onLoginResult(int result, UToken loginToken) {
            SDKLogUtils.i("[InitChannel] onLoginResult code" + result + ", uToken = " + (loginToken == null ? "is null." : GsonUtils.toJson(loginToken)));
            LoginResult loginResult = new LoginResult();
            loginResult.setChannel(true);

            // Only codes 4 and 5 are handled; any other code builds a LoginResult that is logged
            // below but not delivered.
            switch (result) {
                case 4:
                    loginResult.setResult(0);
                    loginResult.setMessage("login success.");
                    loginResult.setUserInfo(transformUserInfo(loginToken));
                    // When the queryAntiAddiction feature is supported, the success result is held
                    // in mLoginResult and delivered later from onResult on code 27 or 29;
                    // otherwise it is delivered at once.
                    if (PluginManager.sharedInstance().isSupport("queryAntiAddiction")) {
                        mLoginResult = loginResult;
                        PluginManager.sharedInstance().queryAntiAddiction();
                    } else {
                        ChannelServiceFactory.obtainLoginService().handleLoginResult(loginResult);
                    }
                    break;
                case 5:
                    // Failure keeps the raw code 5 as the result, while success is normalised to
                    // 0.
                    loginResult.setResult(result);
                    loginResult.setMessage("login fail.");
                    ChannelServiceFactory.obtainLoginService().handleLoginResult(loginResult);
                    break;
            }
            SDKLogUtils.i("[InitChannel] onLoginResult code" + result + ", loginResult = " + GsonUtils.toJson(loginResult));
        }

        @Override
        public void onSwitchAccount(UToken loginToken) {
            SDKLogUtils.i("[InitChannel] onSwitchAccount uToken = " + (loginToken == null ? "is null." : GsonUtils.toJson(loginToken)));
            // An account switch is reported as success with result 0; the login service is told of
            // the switch first and then receives the new login result, in that order.
            LoginResult loginResult = new LoginResult();
            loginResult.setResult(0);
            loginResult.setMessage("switch account success.");
            loginResult.setChannel(true);
            loginResult.setUserInfo(transformUserInfo(loginToken));
            ChannelServiceFactory.obtainLoginService().handleSwitchAccountCallback();
            ChannelServiceFactory.obtainLoginService().handleLoginResult(loginResult);
        }

        @Override
        public void onLogout() {
            SDKLogUtils.i("[InitChannel] onLogout");
            // Logout reuses the switch-account hook and sends no LoginResult.
            ChannelServiceFactory.obtainLoginService().handleSwitchAccountCallback();
        }

        @Override
        public void onPayResult(int result, String msg) {
            SDKLogUtils.i("[InitChannel] onPayResult code = " + result + ", msg = " + (msg == null ? "is null." : msg));
            PaymentResult payResult = new PaymentResult();
            String eventCode = "";
            // Maps U8 pay codes to host codes: 10 to 0 with event payEnd, 33 to 1001 with
            // payCancel, 11 to 1002 with payError. Code 34 keeps 34 as the result, and other codes
            // set no result; both pass an empty event code to reportPayEvent.
            switch (result) {
                case 10:
                    payResult.setResult(0);
                    eventCode = "payEnd";
                    break;
                case 33:
                    payResult.setResult(1001);
                    eventCode = "payCancel";
                    break;
                case 34:
                    payResult.setResult(result);
                    break;
                case 11:
                    payResult.setResult(1002);
                    eventCode = "payError";
                    break;
            }
            ChannelReport.reportPayEvent(eventCode, result, msg);
            payResult.setMessage(msg);

            ChannelServiceFactory.obtainPayService().handlePaymentResult(payResult);
        }

        /**
         * 查询商品结果回调
         */
        @Override
        public void onProductQueryResult(List<ProductQueryResult> list) {
            // Product query and single-pay callbacks are only logged.
            SDKLogUtils.i("[InitChannel] onProductQueryResult list = " + (list == null ? "is null." : GsonUtils.toJson(list)));
        }

        @Override
        public void onSinglePayResult(int fun, U8Order u8Order) {
            SDKLogUtils.i("[InitChannel] onSinglePayResult u8Order = " + (u8Order == null ? "is null." : GsonUtils.toJson(u8Order)));
        }

        @Override
        public void onDestroy() {
            SDKLogUtils.i("[InitChannel] onDestroy");
        }


        @Override
        public void onResult(int funcCode, String msg) {
            SDKLogUtils.i("[InitChannel] onResult code = " + funcCode + ", msg = " + (msg == null ? "is null." : msg));
            // Every function code goes to handleResult first; codes 27 and 29 get the extra
            // handling below.
            ChannelServiceFactory.obtainLoginService().handleResult(funcCode, msg);

            // 27、29: 实名回调
            if (funcCode == 27 || funcCode == 29) {
                // Releases a login parked by onLoginResult, so the login result reaches the
                // service before the auth result; clearing it means it is sent only once.
                if (mLoginResult != null) {
                    ChannelServiceFactory.obtainLoginService().handleLoginResult(mLoginResult);
                    mLoginResult = null;
                }
                AuthResult authResult = new AuthResult();
                //msg 为用户的年龄
                int age = 0;
                int isAuth = 0;
                try {
                    // msg carries the age. For example, "20" gives age 20 and isAuth 1, "16" gives
                    // isAuth 2, and a msg that stringToInt turns into its default 0 also gives
                    // isAuth 2; isAuth stays 0 only if an exception is thrown.
                    age = ParseUtils.stringToInt(msg, 0);
                    //成人
                    if (age >= 18) {
                        isAuth = 1;
                    } else {
                        isAuth = 2;
                    }
                } catch (Exception e) {
                    SDKLogUtils.e("[InitChannel] Integer.parseInt = " + e.toString());
                }
                // The auth result always reports success; the same isAuth value is then written to
                // the stored user info as NoneKid, and ReadNameStatus is set to 1.
                authResult.setResult(0);
                authResult.setMessage("实名成功");
                authResult.setIdAuth(isAuth);
                authResult.setAge(age);
                ChannelServiceFactory.obtainLoginService().handleAuthCallback(authResult);
                //这俩个方法是针对实名回调
                UserData.getInstance().getUserInfo().setNoneKid(isAuth);
                UserData.getInstance().getUserInfo().setReadNameStatus(1);
            }
        }
    };

    /**
     * Holds a successful login while the anti-addiction query is pending; set in onLoginResult,
     * sent and cleared in onResult.
     */
    private LoginResult mLoginResult = null;

    /**
     * 转换userInfo
     */
    private UserInfo transformUserInfo(UToken token) {
        // The open id is read first so both return paths can embed it as a one-key JSON object in
        // openInfo.
        String douYin_sdk_open_id = CacheFactory.obtainRepository(GameConfigRepository.class).getDouYinSdkOpenId();
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "抖音老用户的 douYin_open_id = " + douYin_sdk_open_id);
        try {
            // If the token extension parses as a UserInfo with a non-empty session, that object is
            // used as is, plus openInfo; a parse error or an empty session falls through to
            // building the user from the token fields.
            if (!TextUtils.isEmpty(token.getExtension())) {
                UserInfo userInfo = GsonUtils.toBean(token.getExtension(), UserInfo.class);
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getSession())) {
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("douYin_open_id", douYin_sdk_open_id);
                        userInfo.setOpenInfo(obj.toString());
                        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "douYin_open_id = " + obj.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    UserData.getInstance().setUserInfo(userInfo);
                    return userInfo;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        UserInfo userInfo = new UserInfo();
        // Fallback user built from the token fields; NoneKid starts at 1 here and is overwritten
        // by onResult when a real-name callback arrives.
        userInfo.setUserId(String.valueOf(token.getUserID()));
        userInfo.setUserName(token.getUsername());
        userInfo.setSession(token.getToken());
        userInfo.setChannel(true);

        //通过实名的回调处理更新实名信息
        userInfo.setNoneKid(1);

        // The raw token fields are copied into a nested U8Token so the host keeps the channel data
        // alongside the mapped user fields.
        UserInfo.U8Token info = new UserInfo.U8Token();
        info.setSuc(token.isSuc());
        info.setExtension(token.getExtension());
        info.setSdkUserID(token.getSdkUserID());
        info.setSdkUsername(token.getSdkUsername());
        info.setTimestamp(token.getTimestamp());
        userInfo.setU8Token(info);
        JSONObject obj = new JSONObject();
        try {
            obj.put("douYin_open_id", douYin_sdk_open_id);
            userInfo.setOpenInfo(obj.toString());
            Q1LogUtils.d(Q1Tag.Q1_LOGIN, "douYin_open_id = " + obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Both paths store the result in UserData, whose stored user info onResult later updates
        // in place.
        UserData.getInstance().setUserInfo(userInfo);
        return userInfo;
    }
}
