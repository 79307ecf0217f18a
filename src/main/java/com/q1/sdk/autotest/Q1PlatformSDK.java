/*
 * A static entry point that games call for login, pay, privacy, permissions, event tracking, web
 * pages, H5 game overlays, platform features and lifecycle hooks. Nearly every method hands its
 * work to one collaborator: PluginManager, Q1Sdk, a repository or use case fetched from
 * CacheFactory, UIManager, LiveDataBus or the web helpers. Most methods then pass the calling
 * method's name and a Gson or JSON payload to ApiTestingData, and query methods also pass a
 * {"result": ...} entry. The tracking overloads funnel into trackStartEvent and trackUserEvent,
 * which build Q1Logger reports. The one piece of shared state is the static webFragment, which
 * openH5Games sets and closeH5Games clears.
 */
package com.q1.sdk.autotest;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.init.AppInitializer;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.Q1PlatformEnum;
import com.q1.sdk.ReportBuilder;
import com.q1.sdk.ad.DefaultAdCallback;
import com.q1.sdk.ad.UnionAdParam;
import com.q1.sdk.adapter.ILoginAdapter;
import com.q1.sdk.adapter.IPayAdapter;
import com.q1.sdk.callback.ChannelInnerDefaultCallback;
import com.q1.sdk.callback.ClickCallback;
import com.q1.sdk.callback.H5Callback;
import com.q1.sdk.callback.IQ1Callback;
import com.q1.sdk.callback.InnerPermissionCallback;
import com.q1.sdk.callback.OtherCallbackManager;
import com.q1.sdk.callback.PermissionCallback;
import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.callback.WebViewCallback;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.enums.InitEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.AdClickParams;
import com.q1.sdk.common.entity.BaseReportData;
import com.q1.sdk.common.entity.RoleReportData;
import com.q1.sdk.common.entity.UnitySDKEventEntity;
import com.q1.sdk.common.helper.EmulatorHelper;
import com.q1.sdk.common.helper.WebHelper;
import com.q1.sdk.common.helper.X5SdkHelper;
import com.q1.sdk.common.platform.ad.DouYinLinkHelper;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.report.data.GameData;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.report.export.GameReportApi;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ApkUpdateUseCase;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.ConfigurationRepository;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.usecase.ParamsValueForKeyUseCase;
import com.q1.sdk.common.usecase.PermissionUseCase;
import com.q1.sdk.common.usecase.UploadImageUseCase;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.Q1HelperUtils;
import com.q1.sdk.common.utils.Q1HttpUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.GamesWebFragment;
import com.q1.sdk.common.webview.WebAppInterface;
import com.q1.sdk.common.webview.WebRouter;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.core.module.InitObserver;
import com.q1.sdk.core.module.privacy.PrivacyContext;
import com.q1.sdk.entity.EventParams;
import com.q1.sdk.entity.ImageStatusResult;
import com.q1.sdk.entity.LogoutType;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.entity.Q1Configuration;
import com.q1.sdk.entity.SdkConfig;
import com.q1.sdk.entity.SdkTypeEnum;
import com.q1.sdk.entity.ThirdEntity;
import com.q1.sdk.entity.ThirdShareInfo;
import com.q1.sdk.plugin.PluginManager;
import com.q1.sdk.plugin.callback.IQ1ThirdCallback;
import com.q1.sdk.plugin.manager.PropertiesManager;
import com.q1.sdk.plugin.utils.SDKLogUtils;
import com.q1.sdk.unionad.Q1UnionAdLibrary;
import com.taptap.sdk.core.TapTapLanguage;
import com.taptap.sdk.moment.model.PublishMetaData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static and no constructor is declared, so callers use the class name directly
 * and never hold an instance.
 */
public class Q1PlatformSDK {

    /**
     * The fragment added by the Activity-based openH5Games overloads. It is null before the first
     * open and again after closeH5Games, and sendH5Games, hideH5Games and showH5Games do nothing
     * useful while it is null.
     */
    public static GamesWebFragment webFragment;

    /**
     * The Activity is saved in ContextRepository before PluginManager and Q1Sdk are initialised,
     * so those steps can already read it from the repository.
     */
    @Deprecated
    public static void init(Activity activity, SdkConfig sdkConfig) {
        AppInitializer.getInstance(activity.getApplication()).discoverAndInitialize();
        CacheFactory.obtainRepository(ContextRepository.class).setActivity(activity);
        PluginManager.sharedInstance().init(activity);
        // The init mode is set before Q1Sdk.init runs, so init sees FROM_ACTIVITY and not a value
        // left over from an earlier call.
        Q1Sdk.sharedInstance().setInitEnum(InitEnum.FROM_ACTIVITY);
        Q1Sdk.sharedInstance().init(sdkConfig);
        // The whole SdkConfig is serialised with Gson and passed under the caller's method name in
        // the init category.
        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(), GsonUtils.toJson(sdkConfig));
    }

    /**
     * Unlike the Activity overload, nothing is put into ContextRepository here; setMainActivity or
     * setActivity must supply the Activity later for code that reads it from there.
     */
    public static void init(Application application, SdkConfig sdkConfig) {
        AppInitializer.getInstance(application).discoverAndInitialize();
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.init(application) called.");
        SDKLogUtils.i("Q1PlatformInnerSDK.init(application) called.");
        PluginManager.sharedInstance().init(application);
        Q1Sdk.sharedInstance().setInitEnum(InitEnum.FROM_APPLICATION);
        Q1Sdk.sharedInstance().init(sdkConfig);
        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(), GsonUtils.toJson(sdkConfig));
    }

    /**
     * 设置SDK的回调，底层会保持住。
     *
     * @param q1Callback
     */
    public static void setQ1Callback(Q1Callback q1Callback) {
        // The callback is registered in two places: as a sticky privacy-state observer, and in
        // GameConfigRepository's callback collection.
        InitObserver.registerPrivacyStateObserverSticky(q1Callback);
        CacheFactory.obtainRepository(GameConfigRepository.class).addQ1Callback(q1Callback);
    }


    /**
     * AppInitializer runs again with the Activity's Application, and the Activity goes to both
     * Q1Sdk and ContextRepository, so either lookup finds the same Activity.
     */
    @Deprecated
    public static void setActivity(Activity activity) {
        AppInitializer.getInstance(activity.getApplication()).discoverAndInitialize();
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.setActivity() called.");
        Q1Sdk.sharedInstance().setActivity(activity);
        CacheFactory.obtainRepository(ContextRepository.class).setActivity(activity);
    }

    /**
     * 设置主Activity、SDK回调。
     *
     * @param mainActivity
     * @param q1Callback
     */
    public static void setMainActivity(Activity mainActivity, Q1Callback q1Callback) {
        // Same Activity handling as setActivity, and the callback goes into GameConfigRepository.
        // Unlike setQ1Callback, the callback is not registered as a privacy-state observer here.
        AppInitializer.getInstance(mainActivity.getApplication()).discoverAndInitialize();
        CacheFactory.obtainRepository(ContextRepository.class).setActivity(mainActivity);
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.setMainActivity() called.");
        SDKLogUtils.i("Q1PlatformInnerSDK.setMainActivity() called.");
        Q1Sdk.sharedInstance().setActivity(mainActivity);
        CacheFactory.obtainRepository(GameConfigRepository.class).addQ1Callback(q1Callback);
    }

    /**
     * 账户登录功能
     */
    public static void login() {
        // Every login-family method in this block follows the same order: forward to PluginManager
        // first, then pass an empty payload in the login category.
        SDKLogUtils.i("Q1PlatformInnerSDK.login() called.");
        PluginManager.sharedInstance().login();
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    /**
     * 账户登录功能
     *
     * @param loginAdapter
     */
    public static void login(ILoginAdapter loginAdapter) {
        // The adapter is handed straight to PluginManager, which picks the login route. Nothing
        // about the adapter is passed to ApiTestingData.
        SDKLogUtils.i("Q1PlatformInnerSDK.login(ILoginAdapter adapter) called.");
        PluginManager.sharedInstance().login(loginAdapter);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    /**
     * 登出
     */
    public static void logout() {
        SDKLogUtils.i("Q1PlatformInnerSDK.logout() called.");
        PluginManager.sharedInstance().logout();
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    /**
     * This overload logs the same text as the no-argument logout, so log lines alone cannot tell
     * the two calls apart.
     */
    public static void logout(ILoginAdapter loginAdapter) {
        SDKLogUtils.i("Q1PlatformInnerSDK.logout() called.");
        PluginManager.sharedInstance().logout(loginAdapter);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    /**
     * 登出
     */
    public static void logout(LogoutType logoutType) {
        // The LogoutType is passed through unchanged, and it is not part of the recorded payload.
        SDKLogUtils.i("Q1PlatformInnerSDK.logout() called.");
        PluginManager.sharedInstance().logout(logoutType);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    /**
     * This is the only logout overload whose log line names both of its arguments.
     */
    public static void logout(ILoginAdapter loginAdapter, LogoutType logoutType) {
        SDKLogUtils.i("Q1PlatformInnerSDK.logout(adapter,logoutType) called.");
        PluginManager.sharedInstance().logout(loginAdapter, logoutType);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    /** 切换账号, 参数为空 */
    public static void switchAccount() {
        // Switching account has no result here; any outcome reaches the game through the callbacks
        // registered earlier.
        SDKLogUtils.i("Q1PlatformInnerSDK.switchAccount() called.");
        PluginManager.sharedInstance().switchAccount();
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    /** 切换账号 */
    public static void switchAccount(ILoginAdapter loginAdapter) {
        SDKLogUtils.i("Q1PlatformInnerSDK.switchAccount() called.");
        PluginManager.sharedInstance().switchAccount(loginAdapter);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    /**
     * 注册功能
     */
    public static void register() {
        // register only logs and forwards; unlike its neighbours, it passes nothing to
        // ApiTestingData.
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.register() called.");
        PluginManager.sharedInstance().register();
    }

    /**
     * 支付
     *
     * @param payParams
     */
    public static void pay(PayParams payParams) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.pay() called.");
        SDKLogUtils.i("Q1PlatformInnerSDK.pay() called.");
        // PayParams is serialised after the pay call returns. If PluginManager changes the object
        // during pay, the serialised form shows the changed values.
        PluginManager.sharedInstance().pay(payParams);
        ApiTestingData.setSDKPayDataCall(ApiTestingData.getCurrentMethodName(), GsonUtils.toJson(payParams));
    }

    /**
     * The adapter variant records the same pay-category payload as the single-argument pay; the
     * adapter itself is not serialised.
     */
    public static void pay(IPayAdapter iPayAdapter, PayParams payParams) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.pay() called.");
        SDKLogUtils.i("Q1PlatformInnerSDK.pay() called.");
        PluginManager.sharedInstance().pay(iPayAdapter, payParams);
        ApiTestingData.setSDKPayDataCall(ApiTestingData.getCurrentMethodName(), GsonUtils.toJson(payParams));
    }

    /**
     * 退出功能，退出应用弹窗
     */
    public static void exitProject() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.exitProject() called.");
        // exitProject calls PluginManager.exit; the name differs from the method it calls, so
        // search for exit when tracing it.
        PluginManager.sharedInstance().exit();
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    /**
     * 实名认证
     */
    public static void authentication() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.authentication() called.");
        PluginManager.sharedInstance().authentication();
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    /**
     * Forwards straight to PluginManager on the calling thread, with no hop to the UI thread.
     */
    public static void showAddictionTip() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.showAddictionTip() called.");
        PluginManager.sharedInstance().showAddictionTip();
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    public static void showUserCenter() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.showUserCenter() called.");
        // The user-center call is wrapped in handleViewOnUiThread so it runs on the MAIN pool of
        // ThreadPoolSchedulerDef, whatever thread the game calls from.
        handleViewOnUiThread(new Runnable() {
            @Override
            public void run() {
                PluginManager.sharedInstance().showUserCenter();
            }
        });
        // This runs on the calling thread right after the runnable is handed off, not inside the
        // runnable.
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    /** 游客用户升级 */
    public static void visitorUpgrade() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.visitorUpgrade() called.");
        PluginManager.sharedInstance().visitorUpgrade();
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    /** 显示上传图片的dialog */
    public static void uploadImage(String serverId, String actorId, String actorName,
            int limitMemorySize, String imageId, boolean isCropper, int validTime,
            HashMap<String, String> extraDic) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.uploadImage() called, imageId is " + imageId);
        // The use case takes validTime before isCropper, the reverse of this method's own
        // parameter order, so keep the swap if either signature changes.
        CacheFactory.obtainUseCase(UploadImageUseCase.class)
                .showImageDialog(serverId, actorId, actorName, limitMemorySize, imageId, validTime,
                        isCropper, extraDic);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    public static void getImageReviewStatus(String imageId,
            IQ1Callback<ImageStatusResult> callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.getImageReviewStatus() called.");
        // The review status arrives later through the callback; the method itself returns nothing.
        CacheFactory.obtainUseCase(UploadImageUseCase.class).getImageReviewStatus(imageId, callback);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("imageId", imageId);
            // Only imageId is recorded, and under the init category, not the login category most
            // query methods use.
            ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**包是否是渠道SDK*/
    public static boolean isChannelSDK() {
        // A plain pass-through to Q1Sdk with no log line and nothing passed to ApiTestingData.
        return Q1Sdk.sharedInstance().isChannelSDK();
    }

    /**sdk版本号*/
    public static String sdkVersion() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.sdkVersion() called.");
        String version = AppUtils.getVersion();
        // Query methods record twice: first the call with an empty payload, then a callback entry
        // whose JSON holds the returned value under "result".
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
        // A JSONException from put is caught and printed, and the version is still returned, so
        // the recording step never changes what the caller gets.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", version);
            ApiTestingData.setSDKLoginDataCallback(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return version;
    }

    /** 显示悬浮按钮 */
    public static void showFloatBall() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.showFloatBall() called.");
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
        // The float-ball show event is posted from the MAIN pool. The value is null because only
        // the event key matters to subscribers.
        handleViewOnUiThread(new Runnable() {
            @Override
            public void run() {
                LiveDataBus.get().with(BusForeverConstant.User.showFloatBall).postValue(null);
            }
        });
    }

    /** 隐藏悬浮按钮 */
    public static void hideFloatBall() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.hideFloatBall() called.");
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
        // The same path as showFloatBall, but on the hideFloatBall key, so the two calls are
        // separate events.
        handleViewOnUiThread(new Runnable() {
            @Override
            public void run() {
                LiveDataBus.get().with(BusForeverConstant.User.hideFloatBall).postValue(null);
            }
        });
    }

    /**
     * 显示修改密码界面
     */
    public static void showChangeAccountPassword() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.showChangeAccountPassword() called.");
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
        // Unlike the float-ball methods, this post happens on the calling thread without
        // handleViewOnUiThread.
        LiveDataBus.get().with(BusForeverConstant.User.showUpdatePassDialog).postValue(null);
    }

    /**
     * 是否有身份证验证数据
     */
    public static boolean isIdAuth() {
        boolean isIdAuth = false;
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.isIdAuth() called.");
        // Any non-zero status counts as authenticated: 0 gives false, and 1, 2 or -1 all give
        // true. getIdAuth returns the raw number instead.
        int idAuth = PluginManager.sharedInstance().getIdAuth();
        if (idAuth != 0){
            isIdAuth = true;
        }
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", isIdAuth);
            ApiTestingData.setSDKLoginDataCallback(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isIdAuth;
    }

    /**
     * 获取身份证验证状态
     */
    public static int getIdAuth() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.getIdAuth() called.");
        // The raw integer from PluginManager is both returned and recorded under "result", with no
        // mapping.
        int idAuth = PluginManager.sharedInstance().getIdAuth();
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", idAuth);
            ApiTestingData.setSDKLoginDataCallback(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return idAuth;
    }
    /**
     * 获取实名验证状态
     */
    public static int getRealNameStatus() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.getRealNameStatus() called.");
        // Same record-call-then-result pattern as getIdAuth, with the value from
        // getRealNameStatus.
        int realNameStatus = PluginManager.sharedInstance().getRealNameStatus();
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", realNameStatus);
            ApiTestingData.setSDKLoginDataCallback(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return realNameStatus;
    }

    /**
     * 是否是游客
     */
    public static boolean isVisitor() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.isVisitor() called.");
        // The visitor flag comes from PluginManager and is recorded and returned unchanged.
        boolean visitor = PluginManager.sharedInstance().isVisitor();
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", visitor);
            ApiTestingData.setSDKLoginDataCallback(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return visitor;
    }

    /**
     * 是否显示隐私政策弹窗
     */
    public static boolean shouldShowPrivacyPolicy() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.shouldShowPrivacyPolicy() called.");
        // The value comes from shouldAgreePrivacyPolicy, which tells whether agreement is still
        // needed; true means the dialog should be shown.
        boolean shouldAgreePrivacyPolicy = CacheFactory.obtainRepository(PrivacyRepository.class)
                .shouldAgreePrivacyPolicy();
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", shouldAgreePrivacyPolicy);
            ApiTestingData.setSDKLoginDataCallback(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return shouldAgreePrivacyPolicy;
    }

    public static void showComplianceView(PrivacyPolicyCallback privacyPolicyCallback) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.showComplianceView() called.");
        // The call is recorded before the dialog is requested, unlike showChannelPrivacyPolicy,
        // which records after.
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
        // DialogFactory builds PrivacyPolicyDialog from (callback, isInnerShow); 0: the game starts login itself.
        UIManager.getInstance().show(CommonUIWindow.PrivacyPolicyDialog, privacyPolicyCallback, 0);
    }

    /**
     * 是否显示渠道隐私政策
     */
    public static boolean shouldShowChannelPrivacyPolicy() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.shouldShowChannelPrivacyPolicy() called.");
        // Reads the flag from PrivacyRepository.isShowChannelPrivacy. The flag is separate from
        // the main policy check in shouldShowPrivacyPolicy.
        boolean isShowChannelPrivacyPolicy = CacheFactory.obtainRepository(PrivacyRepository.class)
                .isShowChannelPrivacy();
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", isShowChannelPrivacyPolicy);
            ApiTestingData.setSDKLoginDataCallback(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isShowChannelPrivacyPolicy;
    }

    /**
     * 显示渠道隐私政策弹窗
     */
    public static void showChannelPrivacyPolicy(PrivacyPolicyCallback channelPrivacyPolicyCallback) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.showChannelPrivacyPolicy() called.");
        // Only the callback is passed with this dialog; no extra int argument is given, unlike
        // showComplianceView.
        UIManager.getInstance()
                .show(CommonUIWindow.ChannelPrivacyPolicyDialog, channelPrivacyPolicyCallback);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    /**
     * 显示隐私政策页面
     */
    public static void showPrivacyPolicyView() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.showPrivacyPolicyView() called.");
        // Records an empty payload; the overload that takes a type records the type.
        WebHelper.showPrivacyPolicyView();
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    /**
     * 按类型显示隐私政策页面
     */
    public static void showPrivacyPolicyView(int type) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.showPrivacyPolicyView() called, type is " + type);
        // The type number is passed to WebHelper as is and also recorded under "type".
        WebHelper.showPrivacyPolicyView(type);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", type);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 同意隐私政策
     *
     * @param privacyState false: 不同意隐私政策 true: 同意隐私政策
     */
    public static void setPrivacyState(boolean privacyState) {
        // Exactly one of onAgreed and onRefused runs per call, so calling twice with different
        // values reports both transitions in order.
        if (privacyState) {
            PrivacyContext.getInstance().onAgreed();
        } else {
            PrivacyContext.getInstance().onRefused();
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("privacyState", privacyState);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取配置信息
     */
    public static Q1Configuration getConfiguration() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.getConfiguration() called.");
        // Returns the repository's configuration directly, with no recording.
        return CacheFactory.obtainRepository(ConfigurationRepository.class).getConfiguration();
    }

    /**
     * 判断手机是否模拟器
     *
     * @return true:模拟器 false:非模拟器
     */
    public static boolean isSimulator() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.isSimulator() called.");
        // The emulator decision comes from DeviceRepository.isEmulator, not from EmulatorHelper,
        // which supplies the two forbid checks below.
        boolean result = CacheFactory.obtainRepository(DeviceRepository.class).isEmulator();
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", result);
            ApiTestingData.setSDKLoginDataCallback(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 设备是否禁止登录
     */
    public static boolean isForbidLogin() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.isForbidLogin() called.");
        // EmulatorHelper decides whether login is forbidden on this device.
        boolean result = EmulatorHelper.isForbidLogin();
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", result);
            ApiTestingData.setSDKLoginDataCallback(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 设备是否禁止注册
     */
    public static boolean isForbidRegister() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.isForbidRegister() called.");
        // The recorded value comes from this first call to EmulatorHelper.isForbidRegister.
        boolean result = EmulatorHelper.isForbidRegister();
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", result);
            ApiTestingData.setSDKLoginDataCallback(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The returned value comes from a fresh call to EmulatorHelper.isForbidRegister, not from
        // the local result.
        return EmulatorHelper.isForbidRegister();
    }

    /**
     * 设置环境
     */
    public static void setEnvironment(int environment) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.environment() called, environment is " + environment);
        // The integer goes to Q1Sdk unchecked; the recorded payload holds the same number under
        // "environment".
        Q1Sdk.sharedInstance().setEnvironment(environment);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("environment", environment);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * SDK 类型
     */
    @Deprecated
    public static void setSdkType(SdkTypeEnum sdkTypeEnum) {
        // The argument is ignored; the method only logs.
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.setSdkType() called.");
    }

    /**
     * 设置 radid 和 rsid
     *
     * @param rqid radid
     * @param rsid rsid
     */
    public static void setRadidAndRsid(String rqid, String rsid) {
        // The first argument is named rqid but logged and stored as radid. Both values are written
        // to the log.
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.setRadidAndRsid() called.radid:  " + rqid + ", rsid: " + rsid);
        CacheFactory.obtainRepository(AdInfoRepository.class).setRadidAndRsid(rqid, rsid);
    }

    /**
     * 获取初始化外部传递的参数
     */
    public static String getConfigValueForKey(String key) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.getConfigValueForKey() called. key: " + key);
        // The value is read through ParamsValueForKeyUseCase.
        String value = CacheFactory.obtainUseCase(ParamsValueForKeyUseCase.class).getConfigValueForKey(key);
        // The key itself is passed as the raw payload string, not wrapped in JSON, and the
        // looked-up value follows in the callback entry.
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), key);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", value);
            ApiTestingData.setSDKLoginDataCallback(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }


    @Deprecated
    public static SdkConfig getConfig() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.getConfig() called.");
        // Builds an SdkConfig through Q1Sdk.convertConfig on each call.
        return Q1Sdk.sharedInstance().convertConfig();
    }

    @Deprecated
    public static void trackStartEvent(EventParams eventParams) {
        // The action and its extra string are split into a map by ReportUtils.decomposeExtra, then
        // handed to the map overload. That overload records its own entry, so one call here
        // produces two recordings.
        Map<String, Object> extra = ReportUtils.decomposeExtra(eventParams.getAction(), eventParams.getExtra());
        trackStartEvent(eventParams.getAction(), extra);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), GsonUtils.toJson(eventParams));
    }

    public static void trackStartEvent(String action, Map<String, Object> extraMap) {
        // Start events go to two targets, THINKING_SDK and BC_START. Only the action is recorded
        // here, not the map.
        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT).action(action)
                .target(ReportTarget.THINKING_SDK).target(ReportTarget.BC_START).ext(extraMap)
                .track();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", action);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackStartEvent(String action, String extra) {
        // The string overload splits extra itself and then builds the same report as the map
        // overload. It does not delegate, so it records only one entry.
        Map<String, Object> extraMap = ReportUtils.decomposeExtra(action, extra);
        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT).action(action)
                .target(ReportTarget.THINKING_SDK).target(ReportTarget.BC_START).ext(extraMap)
                .track();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", action);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public static void trackUserEvent(EventParams eventParams) {
        // GameData is built from the EventParams with GameData.event2GameData before the map
        // overload runs, so role and server saving sees the converted data.
        Map<String, Object> extra = ReportUtils.decomposeExtra(eventParams.getAction(), eventParams.getExtra());
        trackUserEvent(eventParams.getAction(), GameData.event2GameData(eventParams), extra);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), GsonUtils.toJson(eventParams));
    }

    public static void trackUserEvent(String action, GameData gameData, Map<String, Object> extraMap) {
        // The whole GameData is written to the log as JSON before any saving.
        Log.i("Q1SDK_Channel", "trackUserEvent 的数据：action:" + action + ", gameData:" + GsonUtils.toJson(gameData));
        // needSaveRoleInfo is checked first. Only when it is false does the selectServer branch
        // get a chance, and then only the server id and name are saved.
        if (GameDataManager.getInstance().needSaveRoleInfo(action)) {
            GameDataManager.getInstance().save(gameData);
        } else if (!TextUtils.isEmpty(action) && "selectServer".toLowerCase().equals(action.toLowerCase())) {
            GameDataManager.getInstance().saveServerInfo(gameData.getServerId(), gameData.getServerName());
        }

        // User events go to THINKING_SDK and BC_USER; start events use BC_START as their second
        // target.
        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT).action(action)
                .target(ReportTarget.THINKING_SDK).target(ReportTarget.BC_USER).ext(extraMap)
                .track();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", action);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackUserEvent(String action, GameData gameData, String extra) {
        // Same saving rules as the map overload, but this one writes no log line for the data.
        if (GameDataManager.getInstance().needSaveRoleInfo(action)) {
            GameDataManager.getInstance().save(gameData);
        } else if (!TextUtils.isEmpty(action) && "selectServer".toLowerCase().equals(action.toLowerCase())) {
            GameDataManager.getInstance().saveServerInfo(gameData.getServerId(), gameData.getServerName());
        }
        // extra is split only after role or server data is saved; the split map is used for the
        // report alone.
        Map<String, Object> extraMap = ReportUtils.decomposeExtra(action, extra);
        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT).action(action)
                .target(ReportTarget.THINKING_SDK).target(ReportTarget.BC_USER).ext(extraMap)
                .track();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", action);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public static void trackEvent(String eventName, String extra) {
        // Reporting goes through ReportDataHelper.track, not Q1Logger, and the payload records the
        // event name under "action".
        ReportDataHelper.track(eventName, extra);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", eventName);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 账号登录开始
     *
     * @param eventParams
     */
    public static void trackLoginBegin(EventParams eventParams) {
        // The caller's EventParams is changed in place: its action is overwritten, so the caller's
        // object keeps "loginBegin" after the call.
        eventParams.setAction("loginBegin");
        trackUserEvent(eventParams);
        // Serialised after setAction, so the recorded JSON already shows the forced action.
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), GsonUtils.toJson(eventParams));
    }

    /**
     * 游戏更新开始
     */
    public static void trackUpdateBegin(String extra) {
        // A fresh EventParams is built here, so no caller object is changed, and the event goes
        // through the start-event path.
        EventParams eventParams = new EventParams.Builder()
                .action("updateBegin")
                .extra(extra).build();
        trackStartEvent(eventParams);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    /**
     * 游戏更新结束
     */
    public static void trackUpdateEnd(String extra) {
        // Same as trackUpdateBegin, with the action "updateEnd".
        EventParams eventParams = new EventParams.Builder()
                .action("updateEnd")
                .extra(extra).build();
        trackStartEvent(eventParams);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    /**
     * 游戏更新错误
     */
    public static void trackUpdateError(String extra) {
        // Same as trackUpdateBegin, with the action "updateError".
        EventParams eventParams = new EventParams.Builder()
                .action("updateError")
                .extra(extra).build();
        trackStartEvent(eventParams);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }


    /**
     * 账号登录成功
     *
     * @param eventParams
     */
    public static void trackUserLogin(EventParams eventParams) {
        // Sets "userLogin" on the caller's object before the user-event path, where
        // needSaveRoleInfo decides whether the role data is stored.
        eventParams.setAction("userLogin");
        trackUserEvent(eventParams);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), GsonUtils.toJson(eventParams));
    }

    /**
     * 账号登录错误
     *
     * @param eventParams
     */
    public static void trackUserLoginError(EventParams eventParams) {
        // Sets "userLoginError" on the caller's object, in the same way as trackUserLogin.
        eventParams.setAction("userLoginError");
        trackUserEvent(eventParams);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), GsonUtils.toJson(eventParams));
    }

    /**
     * 玩家选择服务器
     *
     * @param eventParams
     */
    public static void trackSelectServer(EventParams eventParams) {
        // The action "selectServer" sends trackUserEvent into its server-info branch, unless
        // needSaveRoleInfo already accepts the action.
        eventParams.setAction("selectServer");
        trackUserEvent(eventParams);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), GsonUtils.toJson(eventParams));
    }

    /**
     * 玩家创建角色
     *
     * @param eventParams
     */
    public static void trackCreateRole(EventParams eventParams) {
        // The action string is "create", not "createRole"; needSaveRoleInfo and the report receive
        // exactly this value.
        eventParams.setAction("create");
        trackUserEvent(eventParams);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), GsonUtils.toJson(eventParams));
    }

    /**
     * 角色退出游戏
     *
     * @param eventParams
     */
    public static void trackRoleLogout(EventParams eventParams) {
        // The action is "logout", the same string used as a role event, even though account logout
        // above goes through PluginManager.
        eventParams.setAction("logout");
        trackUserEvent(eventParams);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), GsonUtils.toJson(eventParams));
    }

    /**
     * 角色登录游戏
     *
     * @param eventParams
     */
    public static void trackRoleLogin(EventParams eventParams) {
        // The action is "login"; account login uses "userLogin" instead.
        eventParams.setAction("login");
        trackUserEvent(eventParams);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), GsonUtils.toJson(eventParams));
    }

    /**
     * 角色登录游戏失败
     *
     * @param eventParams
     */
    public static void trackRoleLoginError(EventParams eventParams) {
        // Sets "loginError" on the caller's object before reporting.
        eventParams.setAction("loginError");
        trackUserEvent(eventParams);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), GsonUtils.toJson(eventParams));
    }

    /**
     * 游戏玩家升级
     *
     * @param eventParams
     */
    public static void trackLevelUp(EventParams eventParams) {
        // The action sent is "upgrade", not "levelUp".
        eventParams.setAction("upgrade");
        trackUserEvent(eventParams);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), GsonUtils.toJson(eventParams));
    }

    /**
     * 游戏玩家支付开始
     *
     * @param eventParams
     */
    @Deprecated
    public static void trackPayBegin(EventParams eventParams) {
        // The only pay-tracking method that adds a pay-category entry of its own after
        // trackUserEvent records.
        eventParams.setAction("payBegin");
        trackUserEvent(eventParams);
        ApiTestingData.setSDKPayDataCall(ApiTestingData.getCurrentMethodName(), GsonUtils.toJson(eventParams));
    }

    /**
     * 游戏玩家支付结束
     *
     * @param eventParams
     */
    @Deprecated
    public static void trackPayEnd(EventParams eventParams) {
        // Only the recording done inside trackUserEvent happens; this method adds no entry of its
        // own.
        eventParams.setAction("payEnd");
        trackUserEvent(eventParams);
    }

    /**
     * 游戏玩家支付取消
     *
     * @param eventParams
     */
    @Deprecated
    public static void trackPayCancel(EventParams eventParams) {
        // Like trackPayEnd, the only recording comes from trackUserEvent.
        eventParams.setAction("payCancel");
        trackUserEvent(eventParams);
    }

    /**
     * 游戏玩家支付失败
     *
     * @param eventParams
     */
    @Deprecated
    public static void trackPayError(EventParams eventParams) {
        // Like trackPayEnd, the only recording comes from trackUserEvent.
        eventParams.setAction("payError");
        trackUserEvent(eventParams);
    }

    /**
     * 检测权限
     */
    public static boolean hasPermission(String... permission) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.hasPermission() called.");
        // The varargs array is passed on whole, so an empty call passes an empty array, and the
        // use case decides that result.
        return CacheFactory.obtainUseCase(PermissionUseCase.class).hasPermission(permission);
    }

    /**
     * 检测权限是否被拒绝
     *
     * @param permissions 权限
     */
    public static boolean hasRefusalPermission(String... permissions) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.hasRefusalPermission() called.");
        // Checks through the same use case whether any of the permissions was refused.
        return CacheFactory.obtainUseCase(PermissionUseCase.class).hasRefusalPermission(permissions);
    }

    /**
     * 申请权限，使用当前保存的 Activity
     *
     * @param permissions
     */
    @Deprecated
    public static void requestPermissions(String[] permissions, InnerPermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.requestPermissions() called.");
        // Uses the Activity last stored in ContextRepository by init(Activity), setActivity or
        // setMainActivity, so one of those must have run first.
        CacheFactory.obtainUseCase(PermissionUseCase.class)
                .requestPermissions(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), permissions,
                        callback);
    }

    /**
     * 申请权限
     *
     * @param activity
     * @param permissions
     */
    public static void requestPermissions(Activity activity, String[] permissions, InnerPermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.requestPermissions() called.");
        // Same request as the deprecated overload, with the Activity supplied by the caller.
        CacheFactory.obtainUseCase(PermissionUseCase.class)
                .requestPermissions(activity, permissions, callback);
    }

    /**
     * 申请权限
     *
     * @param activity
     * @param permissions
     */
    public static void requestPermissions(Activity activity, String permissionText, String[] permissions,
            InnerPermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.requestPermissions() called.");
        // The extra text is handed to the use case together with the permission list.
        CacheFactory.obtainUseCase(PermissionUseCase.class)
                .requestPermissions(activity, permissionText, permissions, callback);
    }

    /**
     * 申请读写sd卡权限
     *
     * @param callback
     */
    public static void requestSdcardPermissionIfNeed(PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.requestSdcardPermissionIfNeed() called.");
        // Overloads without text pass an empty string; every request overload in this group passes
        // true as the third argument.
        CacheFactory.obtainUseCase(PermissionUseCase.class).requestSdcardPermissionIfNeed("", callback, true);
    }

    /**
     * 申请读写sd卡权限
     *
     * @param permisstionText
     * @param callback
     */
    public static void requestSdcardPermissionIfNeed(String permisstionText, PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.requestSdcardPermissionIfNeed(permissionDescription) called.");
        // The caller's text replaces the empty string; the flag stays true.
        CacheFactory.obtainUseCase(PermissionUseCase.class).requestSdcardPermissionIfNeed(permisstionText, callback, true);
    }

    public static void requestRecordPermissionIfNeed(PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.requestRecordPermissionIfNeed() called.");
        // Same shape as the SD card request: empty text, the callback and true.
        CacheFactory.obtainUseCase(PermissionUseCase.class).requestRecordPermissionIfNeed("", callback, true);
    }

    public static void requestRecordPermissionIfNeed(String permisstionText, PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.requestRecordPermissionIfNeed(permissionDescription) called.");
        // Same as the overload above, with caller-supplied text.
        CacheFactory.obtainUseCase(PermissionUseCase.class).requestRecordPermissionIfNeed(permisstionText, callback, true);
    }

    /**
     * 申请电话权限
     *
     * @param callback
     */
    public static void requestReadPhoneStatePermissionIfNeed(PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.requestReadPhoneStatePermissionIfNeed() called.");
        // Empty text, the callback and true, as in the other no-text request overloads.
        CacheFactory.obtainUseCase(PermissionUseCase.class).requestReadPhoneStatePermissionIfNeed("", callback, true);
    }

    /**
     * 申请电话权限
     *
     * @param permissionText
     * @param callback
     */
    public static void requestReadPhoneStatePermissionIfNeed(String permissionText, PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.requestReadPhoneStatePermissionIfNeed(permissionDescription) called.");
        // Caller text goes through unchanged.
        CacheFactory.obtainUseCase(PermissionUseCase.class)
                .requestReadPhoneStatePermissionIfNeed(permissionText, callback, true);
    }

    public static void requestCameraPermissionIfNeed(PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.requestCameraPermissionIfNeed() called.");
        // Empty text, the callback and true.
        CacheFactory.obtainUseCase(PermissionUseCase.class).requestCameraPermissionIfNeed("", callback, true);
    }

    public static void requestCameraPermissionIfNeed(String permisstionText, PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.requestCameraPermissionIfNeed(permissionDescription) called.");
        // Caller text goes through unchanged.
        CacheFactory.obtainUseCase(PermissionUseCase.class).requestCameraPermissionIfNeed(permisstionText, callback, true);
    }

    /** 申请通知权限 */
    public static void requestNotificationIfNeed(PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.requestNotificationIfNeed() called.");
        // Empty text, the callback and true.
        CacheFactory.obtainUseCase(PermissionUseCase.class).requestNotificationIfNeed("", callback, true);
    }

    /** 申请通知权限 */
    public static void requestNotificationIfNeed(String permisstionText, PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.requestNotificationIfNeed(permissionDescription) called.");
        // Caller text goes through unchanged.
        CacheFactory.obtainUseCase(PermissionUseCase.class).requestNotificationIfNeed(permisstionText, callback, true);
    }

    public static void openPermissionSetting(int type) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.openPermissionSetting() called.");
        // The type integer is the only argument given to SettingPermissionDialog.
        UIManager.getInstance().show(CommonUIWindow.SettingPermissionDialog, type);
    }

    @Deprecated
    public static void showAgeUi() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.showAgeUi() called.");
        // Routes through showRegulatoryView, which records its own entry, so this call leaves two
        // recordings.
        showRegulatoryView(Q1PlatformEnum.RegulatoryType.SHOW_SDK_AGE_VIEW);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    @Deprecated
    public static void bindGame(String packName) {
        // Only logs; packName is ignored.
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.bindGame() called.");
    }

    @Deprecated
    public static void startApp(String packName) {
        // Only logs; packName is ignored.
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.startApp() called.");
    }

    public static void adClick(String clickUrl, AdClickParams param) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.adClick() called.");
        // StringUtil.getAdUrl merges the click URL with the parameters; the original clickUrl, not
        // the merged url, is recorded below.
        String url = StringUtil.getAdUrl(clickUrl, param);
        // The request goes out through Q1HttpUtils as a single-url array; an AsyncTask runs only
        // once, so each click gets its own task.
        new Q1HttpUtils().execute(new String[]{url});
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("url", clickUrl);
            jsonObject.put("params", param);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public static void closeAgeUi() {
        // Sends HIDE_SDK_AGE_VIEW through the same regulatory bus as showAgeUi, and records twice
        // in the same way.
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.closeAgeUi() called.");
        showRegulatoryView(Q1PlatformEnum.RegulatoryType.HIDE_SDK_AGE_VIEW);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    public static String getCompanyName() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.getCompanyName() called.");
        // Reads the company value through ConfigUseCase with no recording.
        return CacheFactory.obtainUseCase(ConfigUseCase.class).getCompany();
    }

    public static String getExtParams() {
        // Reads the ext keys string from ConfigUseCase; it is returned as is, with no parsing.
        String extKeys = CacheFactory.obtainUseCase(ConfigUseCase.class).getExtKeys();
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", extKeys);
            ApiTestingData.setSDKLoginDataCallback(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extKeys;
    }

    public static PropertiesManager getSDKProperties() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.getSDKProperties() called.");
        // Hands back PluginManager's properties object.
        return PluginManager.sharedInstance().getProperties();
    }

    public static void setClickCallback(ClickCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.setClickCallback() called.");
        // The click callback is stored in OtherCallbackManager; a later call replaces it through
        // the same setter.
        OtherCallbackManager.getInstance().setClickCallback(callback);
    }

    public static void showRedPacketView() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.showRedPacketView() called.");
        // PluginManager.showRedPacket is called on the calling thread.
        PluginManager.sharedInstance().showRedPacket();
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    @Deprecated
    public static void openLink(String url, boolean closeable, int screenType) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.openLink() called.");
        // This older overload opens through X5SdkHelper, while the other openLink overloads go
        // through WebRouter with a sdkUrlConfigParams query.
        X5SdkHelper.openUrl(url, closeable, screenType);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("url", url);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * H5发送事件给游戏
     *
     * @param method 方法名
     * @param data   传递的JSON数据
     */
    public static void sendH5Games(String method, String data) {
        // Does nothing when no H5 game fragment is open; only the fragment from the latest
        // openH5Games receives the command.
        if (webFragment != null) {
            // Any exception from the fragment is caught and printed, so the caller never sees a
            // failure.
            try {
                webFragment.callH5ExecuteCommand(method, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打开H5游戏页面
     *
     * @param activity
     * @param url
     * @param callback
     */
    public static void openH5Games(Activity activity, String url, H5Callback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.openH5Games() called.");
        // Delegates with hide set to false. The delegate records its own entry, so a successful
        // call leaves two recordings.
        openH5Games(activity, url, false, callback);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("url", url);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * 打开H5游戏页面
     *
     * @param hide 为 true 时添加后立即隐藏
     */
    public static void openH5Games(Activity activity, String url, boolean hide, H5Callback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openH5Games() called.");
        // A null Activity is logged and the method returns before any fragment work, tracking or
        // callback change.
        if (activity == null) {
            Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "openH5Games Activity 不能为空");
            return;
        }
        // An empty or null url skips everything silently: no h5Open event, no fragment and no
        // callback change.
        if (!TextUtils.isEmpty(url)) {
            EventParams eventParams = new EventParams.Builder()
                    .action("h5Open").build();
            // The h5Open start event is reported before the fragment exists.
            trackStartEvent(eventParams);
            // Each call creates and adds a new fragment and overwrites this static reference. A
            // fragment added by an earlier call is closed and removed first, so only the newest
            // one is reached by sendH5Games, hideH5Games, showH5Games and closeH5Games.
            if (webFragment != null) {
                closeH5Games(activity);
            }
            webFragment = new GamesWebFragment();
            Bundle bundle = new Bundle();
            // The url reaches GamesWebFragment only through its arguments Bundle under the key
            // "url".
            bundle.putString("url", url);
            webFragment.setArguments(bundle);
            // The fragment is added to android.R.id.content, the Activity's root content
            // container, so it sits over the existing layout.
            activity.getFragmentManager().beginTransaction().add(android.R.id.content, webFragment).commit();
            Log.i("Q1SDK_SDK", "Q1PlatformSDK.openH5Games() called commit.");
            if (hide) {
                // Hiding uses a second transaction committed after the add, so the fragment is
                // added and then hidden rather than never added.
                activity.getFragmentManager().beginTransaction().hide(webFragment).commit();
            }
            // The H5 callback is replaced on every successful open, so events from an earlier page
            // go to the newest callback.
            OtherCallbackManager.getInstance().setH5Callback(callback);
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("url", url);
                ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 隐藏H5页面
     */
    public static void hideH5Games(Activity activity) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.hideH5Games() called.");
        // Requires both a non-null Activity and an open fragment; either missing is logged and
        // ignored.
        if (activity == null) {
            Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "hideH5Games Activity 不能为空");
            return;
        }
        if (webFragment == null) {
            Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "hideH5Games webFragment 不能为空");
            return;
        }
        // Hiding keeps the fragment attached, so showH5Games can bring it back and sendH5Games
        // still reaches it.
        activity.getFragmentManager().beginTransaction().hide(webFragment).commit();
    }

    /**
     * 显示H5页面
     */
    public static void showH5Games(Activity activity) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.showH5Games() called.");
        // Same guards as hideH5Games.
        if (activity == null) {
            Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "showH5Games Activity 不能为空");
            return;
        }
        if (webFragment == null) {
            Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "showH5Games webFragment 不能为空");
            return;
        }
        // Reverses hideH5Games by showing the same fragment instance.
        activity.getFragmentManager().beginTransaction().show(webFragment).commit();
    }

    /**
     * 关闭H5页面
     */
    public static void closeH5Games(Activity activity) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.closeH5Games() called.");
        // With no open fragment this only logs, so calling close twice in a row is harmless.
        if (webFragment == null) {
            Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "closeH5Games webFragment 不能为空");
            return;
        }
        // closeH5Games does not null-check activity, unlike hideH5Games and showH5Games. The
        // static webFragment is cleared after removal, so later H5 calls do nothing until the
        // next openH5Games.
        webFragment.closeWebView();
        // The web view is closed before the fragment is removed, so the page stops before its
        // container leaves the Activity.
        activity.getFragmentManager().beginTransaction().remove(webFragment).commit();
        webFragment = null;
    }

    /**
     * 以 H5 游戏方式打开链接
     *
     * @param url
     * @param direction
     * @param callback
     */
    public static void openH5Games(String url, int direction, int requestCode, H5Callback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.openH5Games() called.");
        // This overload uses no fragment and leaves webFragment alone, so sendH5Games and
        // closeH5Games do not reach pages opened here.
        if (!TextUtils.isEmpty(url)) {
            EventParams eventParams = new EventParams.Builder()
                    .action("h5Open").build();
            trackStartEvent(eventParams);
            // The page opens through the six-argument openLink with closeable false, backup false
            // and isH5Games true.
            openLink(url, false, false, direction, requestCode, true);
            // The callback is set after openLink returns; an empty url skips both.
            OtherCallbackManager.getInstance().setH5Callback(callback);
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("url", url);
                ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Deprecated
    public static void openLink(String url, boolean closeable) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.openLink() called, url is " + url);
        // Defaults are backup false, direction 2, requestCode -1 and isH5Games false.
        openLink(url, closeable, false, 2, -1, false);
    }

    @Deprecated
    public static void openLink(String url, boolean closeable, boolean backup, int direction, int requestCode) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.openLink() called.");
        // Fills in isH5Games as false and delegates.
        openLink(url, closeable, backup, direction, requestCode, false);
    }

    public static void openLink(String url, boolean closeable, boolean backup, int direction, int requestCode, boolean isH5Games) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.openLink() called.");
        JSONObject jsonObject = new JSONObject();
        // An empty or null url is logged as an error and returns before anything opens or is
        // recorded.
        if (TextUtils.isEmpty(url)) {
            Log.e("Q1SDK_SDK", "Q1PlatformInnerSDK.openLink() fail, url is null!!");
            return;
        }
        try {
            jsonObject.put("sdk_closeable", closeable);
            jsonObject.put("sdk_backup", backup);
            jsonObject.put("sdk_screenType", direction);
            jsonObject.put("sdk_requestCode", requestCode);
            jsonObject.put("sdk_isH5Games", isH5Games);
            // sdk_openType is 1 here and 2 in openH5Url, so the receiving page can tell the two
            // entry points apart.
            jsonObject.put("sdk_openType", 1);
            if (url.contains("?")) {
                url = url + "&" + "sdkUrlConfigParams" + "=" + jsonObject.toString();
            } else {
                url = url + "?" + "sdkUrlConfigParams" + "=" + jsonObject.toString();
            }
            Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.openLink() called, 拼接后的 url：" + url);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The open goes through WebRouter with no WebViewCallback.
        WebRouter.getInstance().openWebView(url, null);
        try {
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("url", url);
            // The recorded url is the final one, with the appended config.
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject1.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public static void openH5Url(String url) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.openH5Url() called, url is " + url);
        // Defaults are not full screen, direction 2 and windowType 1.
        openH5Url(url, false, 2, 1);
    }

    @Deprecated
    public static void openH5Url(String url, boolean isFullScreen, int direction) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.openH5Url() called, url is " + url + ",isFullScreen:" + isFullScreen);
        // Uses windowType 0, unlike the single-argument overload, which uses 1.
        openH5Url(url, isFullScreen, direction, 0);
    }

    public static void openH5Url(String url, int windowType) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.openH5Url() called, url is " + url + ",windowType:" + windowType);
        // Full screen off and direction 2 are fixed; only windowType comes from the caller.
        openH5Url(url, false, 2, windowType);
    }

    /**
     * 打开H5链接，配置参数以 sdkUrlConfigParams 拼接到链接后
     *
     * @param url          链接
     * @param isFullScreen 是否全屏
     * @param direction    屏幕方向
     * @param windowType   窗口类型
     */
    public static void openH5Url(String url, boolean isFullScreen, int direction, int windowType) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.openH5Url() called, url is " + url + ",isFullScreen:" + isFullScreen
                + ",direction:" + direction + ",windowType:" + windowType);
        // The empty-url check comes first, so no config JSON is built for a missing url.
        if (TextUtils.isEmpty(url)) {
            Log.e("Q1SDK_SDK", "Q1PlatformInnerSDK.openH5Url() fail, url is null!!");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // Keys differ from openLink: full screen and window type replace closeable, backup,
            // requestCode and the H5 flag.
            jsonObject.put("sdk_isFullScreen", isFullScreen);
            jsonObject.put("sdk_screenType", direction);
            jsonObject.put("sdk_windowType", windowType);
            jsonObject.put("sdk_openType", 2);
            if (url.contains("?")) {
                url = url + "&" + "sdkUrlConfigParams" + "=" + jsonObject.toString();
            } else {
                url = url + "?" + "sdkUrlConfigParams" + "=" + jsonObject.toString();
            }
            Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.openH5Url() called, 拼接后的 url：" + url);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        WebRouter.getInstance().openWebView(url, null);
        try {
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("url", url);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject1.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void openWebView(String url) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.openWebView() called, url is " + url);
        // Unlike openLink and openH5Url, the url is not checked for emptiness and gets no
        // sdkUrlConfigParams; it is handed to WebRouter as given.
        WebRouter.getInstance().openWebView(url, null);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("url", url);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void openWebView(String url, WebViewCallback webViewCallback) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.openWebView() called, url is " + url);
        // Same as the single-argument openWebView, but the caller's WebViewCallback goes to
        // WebRouter instead of null.
        WebRouter.getInstance().openWebView(url, webViewCallback);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("url", url);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开外部携带参数Scheme
     */
    public static void openSchemeUrl(String scheme, HashMap<String, String> params) {
        // scheme and params are captured by the runnable and used later on the MAIN pool; only
        // scheme is recorded.
        handleViewOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebHelper.openSchemeUrl(scheme, params);
            }
        });
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("scheme", scheme);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void showUpdateApkDialog(String url, String message, boolean isForce) {
        // Q1Sdk shows the dialog; message is recorded under "versionName" and isForce under
        // "isMandatoryUpdate", so read recordings with that mapping.
        Q1Sdk.sharedInstance().showUpdateApkDialog(url, message, isForce);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("url", url);
            jsonObject.put("versionName", message);
            jsonObject.put("isMandatoryUpdate", isForce);
            ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 检查更新
     */
    public static void showUpdateDialog() {
        // The update check goes through ApkUpdateUseCase with false; the result is not returned
        // here.
        CacheFactory.obtainUseCase(ApkUpdateUseCase.class).showUpdateApkDialog(false);
        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    /**
     * 设置渠道上报数据
     */
    @Deprecated
    public static void setReporterInfo() {
        // Only logs; nothing is set.
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.setReporterInfo() called,同步渠道方法");
    }

    public static String getAndroidId() {
        // The Android id comes from DeviceUseCase and is recorded under "result" before it is
        // returned.
        String androidId = CacheFactory.obtainUseCase(DeviceUseCase.class).getAndroidId();
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", androidId);
            ApiTestingData.setSDKLoginDataCallback(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return androidId;
    }

    public static String getModel() {
        // The model string comes from AppUtils.getModel.
        String model = AppUtils.getModel();
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", model);
            ApiTestingData.setSDKLoginDataCallback(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return model;
    }

    public static void h5GameTriggerEvent(String name, String data) {
        // Goes to the WebAppInterface singleton, not to webFragment, so it works whether or not
        // openH5Games has run.
        WebAppInterface.getInstance().triggerEvent(name, data);
    }

    @Deprecated
    public static void showAgreementPage() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.showAgreementPage() called.");
        // Routes through showRegulatoryView with SHOW_AGREEMENT_PAGE.
        showRegulatoryView(Q1PlatformEnum.RegulatoryType.SHOW_AGREEMENT_PAGE);
    }

    /** 是否显示游戏的协议按钮 */
    public static boolean isAgreementBtnShow() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.isAgreementBtnShow() called.");
        // The flag comes from ConfigUseCase.showGameAgreementBtn.
        boolean showGameAgreementBtn = CacheFactory.obtainUseCase(ConfigUseCase.class).showGameAgreementBtn();
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", showGameAgreementBtn);
            ApiTestingData.setSDKLoginDataCallback(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return showGameAgreementBtn;
    }

    @Deprecated
    public static void showLogoffPage() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.showLogoffPage() called.");
        // Routes through showRegulatoryView with SHOW_LOGOFF_PAGE.
        showRegulatoryView(Q1PlatformEnum.RegulatoryType.SHOW_LOGOFF_PAGE);
    }

    /** 是否显示游戏注销按钮 */
    public static boolean isLogoffBtnShow() {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.isLogoffBtnShow() called.");
        // The flag comes from ConfigUseCase.showGameLogoutBtn.
        boolean showGameLogoutBtn = CacheFactory.obtainUseCase(ConfigUseCase.class).showGameLogoutBtn();
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("result", showGameLogoutBtn);
            ApiTestingData.setSDKLoginDataCallback(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return showGameLogoutBtn;
    }

    /**
     * 执行主线程，用于处理ui，包含webview等
     *
     * @param runnable
     */
    public static void handleViewOnUiThread(Runnable runnable) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.handleViewOnUiThread() called.");
        // Runs the runnable on the MAIN pool of ThreadPoolSchedulerDef. showUserCenter, the
        // float-ball methods, openSchemeUrl and showShareDialog all depend on this to reach the UI
        // thread.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(runnable);
    }

    /**
     * 合规弹窗
     *
     * @param typeEnum
     */
    public static void showRegulatoryView(Q1PlatformEnum.RegulatoryType typeEnum) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.showRegulatoryView() called, typeEnum is " + typeEnum);
        // Uses setValue on the calling thread, not postValue as the float-ball events do; every
        // regulatory wrapper above ends here.
        LiveDataBus.get()
                .with(BusForeverConstant.User.showRegulatoryView, Q1PlatformEnum.RegulatoryType.class)
                .setValue(typeEnum);
        try {
            JSONObject jsonObject = new JSONObject();
            // The enum's ordinal is recorded, so reordering RegulatoryType constants changes the
            // recorded numbers. typeEnum must not be null here.
            jsonObject.put("regulatoryType", typeEnum.ordinal());
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 显示分享页
     *
     * @param activity
     * @param thirdShareInfo
     */
    public static void showShareDialog(Activity activity, ThirdShareInfo thirdShareInfo) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.showShareDialog() called");
        // A non-null share info has its source set to 2 before the dialog opens. A null info is
        // passed to the dialog as is.
        if (thirdShareInfo != null) {
            thirdShareInfo.setSource(2);
        }
        // The dialog is shown from the MAIN pool, and the call is recorded on the calling thread
        // after the hand-off.
        handleViewOnUiThread(new Runnable() {
            @Override
            public void run() {
                UIManager.getInstance()
                        .show(CommonUIWindow.ThirdShareDialog, activity, thirdShareInfo);
            }
        });
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), GsonUtils.toJson(thirdShareInfo));
    }

    /**
     * 初始化
     */
    public static void thirdInit(Activity activity, ThirdEntity entityInfo) {
        // The third-party entity is forwarded and recorded serialised with Gson.
        PluginManager.sharedInstance().thirdInit(activity, entityInfo);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), GsonUtils.toJson(entityInfo));
    }

    //////////////////////////////更新//////////////////////////////

    public static void updateGame(IQ1ThirdCallback callback) {
        // The Activity comes from ContextRepository, so an Activity must have been stored before
        // calling.
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        PluginManager.sharedInstance().updateGame(activity, callback);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    /** 检查强制更新 */
    public static void checkForceUpdate() {
        // PluginManager runs the check itself; nothing is returned.
        PluginManager.sharedInstance().checkForceUpdate();
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    //////////////////////////////评论//////////////////////////////

    @Deprecated
    public static boolean tapTapOpenReviewInTapTap(String appId) {
        // Always returns false and only logs; openReview is the working path.
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.tapTapOpenReviewInTapTap() "
                + "tapTapOpenReviewInTapTap, 请升级TapV4版本，调用openReview() 方法");
        return false;
    }

    public static void openReview() {
        // Forwards to PluginManager with no arguments.
        PluginManager.sharedInstance().openReview();
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    //////////////////////////////成就//////////////////////////////

    /**
     * taptap 平台成就功能，打开成就界面
     */
    public static void showAchievements() {
        // Opens the achievement screen through PluginManager.
        PluginManager.sharedInstance().showAchievements();
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    /**
     * 成就是否开启弹窗，false：关闭，true：开启
     */
    public static void setToastEnable(boolean toastEnable) {
        // The flag goes to PluginManager and is recorded under "toastEnable".
        PluginManager.sharedInstance().setToastEnable(toastEnable);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("toastEnable", toastEnable);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 成就步数递增
     *
     * @param achievementId 成就id
     * @param stepsCount    递增步数
     */
    public static void increment(String achievementId, int stepsCount) {
        // The step count is recorded under "steps", not "stepsCount".
        PluginManager.sharedInstance().increment(achievementId, stepsCount);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("achievementId", achievementId);
            jsonObject.put("steps", stepsCount);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void unlock(String achievementId) {
        // Forwards the achievement id and records it.
        PluginManager.sharedInstance().unlock(achievementId);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("achievementId", achievementId);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void setAchievementCallback(IQ1ThirdCallback callback) {
        // The callback is stored by PluginManager; the recording carries no payload.
        PluginManager.sharedInstance().setAchievementCallback(callback);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    //////////////////////////////社区//////////////////////////////

    /**
     * 跳转moment动态页
     */
    public static void momentOpen() {
        // Opens the moment page through PluginManager.
        PluginManager.sharedInstance().momentOpen();
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    /**
     * 打开场景页面
     *
     * @param sceneId 场景ID
     */
    public static void openScene(String sceneId) {
        // The scene id is forwarded and recorded under "sceneId".
        PluginManager.sharedInstance().openScene(sceneId);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sceneId", sceneId);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void closeWithTitle(String title, String message) {
        // message is recorded under the key "content".
        PluginManager.sharedInstance().closeWithTitle(title, message);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("title", title);
            jsonObject.put("content", message);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭taptap的社区页面
     */
    public static void close() {
        // Closes the community pages through PluginManager.
        PluginManager.sharedInstance().close();
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    public static void publish(PublishMetaData publishMetaData) {
        // The PublishMetaData is forwarded, and the recorded payload is empty.
        PluginManager.sharedInstance().publish(publishMetaData);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    public static void setPreferredLanguage(TapTapLanguage language) {
        // The language value is forwarded, and the recorded payload is empty.
        PluginManager.sharedInstance().setPreferredLanguage(language);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    public static void fetchNotification() {
        // Starts the notification fetch in PluginManager; results come through its callbacks.
        PluginManager.sharedInstance().fetchNotification();
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    public static void setMomentCallback(IQ1ThirdCallback callback) {
        // Stores the moment callback in PluginManager.
        PluginManager.sharedInstance().setMomentCallback(callback);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    //////////////////////////////分享//////////////////////////////

    public static void openShare(Activity activity, ThirdShareInfo thirdShareInfo) {
        // Unlike showShareDialog, the share info goes straight to PluginManager without setSource
        // and without a UI-thread hop.
        PluginManager.sharedInstance().openShare(activity, thirdShareInfo);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), GsonUtils.toJson(thirdShareInfo));
    }

    //////////////////////////////////报告链接///////////////////////////////////

    public static void openRep(String repUrl, IQ1ThirdCallback q1ThirdCallback) {
        // The report url and callback are forwarded; only the url is recorded.
        PluginManager.sharedInstance().openRep(repUrl, q1ThirdCallback);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("repUrl", repUrl);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static boolean isSupport(String method) {
        // Whether a named method is supported is decided by PluginManager from the string alone.
        return PluginManager.sharedInstance().isSupport(method);
    }

    //////////////////////////////插件管理//////////////////////////////

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Lifecycle hooks forward to PluginManager and record an empty payload in the init
        // category; the game must call each one from the matching Activity callback.
        PluginManager.sharedInstance().onActivityResult(requestCode, resultCode, data);
        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    public static void onBackPressed() {
        PluginManager.sharedInstance().onBackPressed();
        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    /**
     * @deprecated
     */
    @Deprecated
    public static void onCreate() {
        // The no-Bundle onCreate forwards to PluginManager's own no-argument onCreate.
        PluginManager.sharedInstance().onCreate();
        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    public static void onCreate(Bundle savedInstanceState) {
        // The saved state Bundle, which may be null, is passed on unchanged.
        PluginManager.sharedInstance().onCreate(savedInstanceState);
        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    public static void onStart() {
        PluginManager.sharedInstance().onStart();
        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    public static void onPause() {
        PluginManager.sharedInstance().onPause();
        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    public static void onResume() {
        PluginManager.sharedInstance().onResume();
        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    public static void onNewIntent(Intent intent) {
        PluginManager.sharedInstance().onNewIntent(intent);
        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    public static void onStop() {
        PluginManager.sharedInstance().onStop();
        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    public static void onDestroy() {
        PluginManager.sharedInstance().onDestroy();
        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    public static void onRestart() {
        PluginManager.sharedInstance().onRestart();
        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    /**
     * 当window焦点发生改变时调用
     */
    public static void onWindowFocusChanged(boolean hasWindowFocus) {
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.onWindowFocusChanged() called.");
        // Q1Sdk is told about the focus change before PluginManager.
        Q1Sdk.sharedInstance().onWindowFocusChanged(hasWindowFocus);
        PluginManager.sharedInstance().onWindowFocusChanged(hasWindowFocus);
        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        PluginManager.sharedInstance().onConfigurationChanged(newConfig);
        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards to onRequestPermissionResult, singular, with the same three arrays.
        PluginManager.sharedInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(), "");

    }

    public static void onAttachedToWindow() {
        // Only logs and records; nothing is forwarded.
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.onAttachedToWindow() called.");
        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    public static void onDetachedFromWindow() {
        // Only logs and records, like onAttachedToWindow.
        Log.i("Q1SDK_SDK", "Q1PlatformInnerSDK.onDetachedFromWindow() called.");
        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    //Application
    //////////////////////////////////////////////////////////////

    public static void onAppCreate(Application application) {
        // AppInitializer runs before PluginManager.onAppCreate, as it does in the init methods.
        AppInitializer.getInstance(application).discoverAndInitialize();
        PluginManager.sharedInstance().onAppCreate(application);
        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    public static void onAppAttachBaseContext(Application application, Context base) {
        // Called with the base context during attach, before onAppCreate in a normal Application
        // start.
        PluginManager.sharedInstance().onAppAttachBaseContext(application, base);
        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    public static void onAppConfigurationChanged(Application application, Configuration newConfig) {
        // Application-level configuration changes go to PluginManager separately from the
        // Activity-level onConfigurationChanged.
        PluginManager.sharedInstance().onAppConfigurationChanged(application, newConfig);
        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    public static void onTerminate(Application application) {
        // Forwards termination to PluginManager.
        PluginManager.sharedInstance().onTerminate(application);
        ApiTestingData.setSDKInitDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    public static void attachBaseContext(Activity activity, Context base) {
        // Forwards the Activity's base context and records nothing.
        PluginManager.sharedInstance().attachBaseContext(activity, base);
    }

    /**
     * @hide
     */
    public static void trackStartEventV2(String action, HashMap<String, Object> stringStringHashMap,
            HashMap<String, Object> params) {
        // The V2 reporting methods pass both maps to GameReportApi unchanged and record nothing.
        GameReportApi.trackStartEvent(action, stringStringHashMap, params);
    }

    /**
     * @hide
     */
    public static void trackUserEventV2(String action, HashMap<String, Object> stringStringHashMap,
            HashMap<String, Object> params) {
        // Same pass-through as trackStartEventV2, using GameReportApi.trackUserEvent.
        GameReportApi.trackUserEvent(action, stringStringHashMap, params);
    }

    /**
     * @hide
     */
    public static void trackThinkingEventV2(String action, HashMap<String, Object> stringStringHashMap,
            HashMap<String, Object> params) {
        // Same pass-through, using GameReportApi.trackThinkingEvent.
        GameReportApi.trackThinkingEvent(action, stringStringHashMap, params);
    }

    /**
     * @hide
     */
    public static String handleThinkingPropertiesV2(String role, String params) {
        // Returns the string GameReportApi builds from the role and params strings.
        return GameReportApi.handleThinkingProperties(role, params);
    }

    /**
     * @hide
     */
    public static void trackPresetEventV2(String presetId, ReportBuilder reportBuilder) {
        // Hands the preset id and builder to GameReportApi.
        GameReportApi.trackPresetEvent(presetId, reportBuilder);
    }

    public static void storeUnitySDKEvent(UnitySDKEventEntity entity) {
        // Stores the entity through Q1HelperUtils.setUnitySDKEvent.
        Q1HelperUtils.setUnitySDKEvent(entity);
    }

    public static void loadAd(UnionAdParam unionAdParam, DefaultAdCallback callback) {
        // The ad parameters go to Q1UnionAdLibrary, results come through the callback, and the
        // parameters are recorded with Gson.
        Q1UnionAdLibrary.loadAd(unionAdParam, callback);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), GsonUtils.toJson(unionAdParam));
    }

    public static void showAd(UnionAdParam unionAdParam, DefaultAdCallback callback) {
        // Same pattern as loadAd, using showAd.
        Q1UnionAdLibrary.showAd(unionAdParam, callback);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), GsonUtils.toJson(unionAdParam));
    }

    public static void loadAndShowAD(UnionAdParam unionAdParam, DefaultAdCallback callback) {
        // Same pattern, using loadAndShowAD.
        Q1UnionAdLibrary.loadAndShowAD(unionAdParam, callback);
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), GsonUtils.toJson(unionAdParam));
    }

    /** 打开通知设置界面 */
    public static void openNotificationSetting() {
        SDKLogUtils.i("Q1PlatformInnerSDK.openNotificationSetting() called.");
        Intent intent = new Intent();
        try {
            // API 26 and above opens the app's notification settings with EXTRA_APP_PACKAGE.
            // Versions 21 to 25 open the app details page with a "package:" URI, for example
            // "package:com.example.game". Older versions open the general application settings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, AppUtils.getPackName());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + AppUtils.getPackName()));
            } else {
                intent.setAction(Settings.ACTION_APPLICATION_SETTINGS);
            }
            // The intent has no NEW_TASK flag because it is started from the current top Activity.
            Q1ContextWrapper.getTopActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Falls back to the main settings screen only when ActivityNotFoundException is
            // thrown. An ActivityNotFoundException from this second start is not caught here.
            intent = new Intent(Settings.ACTION_SETTINGS);
            Q1ContextWrapper.getTopActivity().startActivity(intent);
        }
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    /** 打开一个系统的设置界面 */
    public static void openAppSetting() {
        SDKLogUtils.i("Q1PlatformInnerSDK.openAppSetting() called.");
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + AppUtils.getPackName()));
        // NEW_TASK is added to both the first intent and the fallback intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            Q1ContextWrapper.getTopActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent = new Intent(Settings.ACTION_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Q1ContextWrapper.getTopActivity().startActivity(intent);
        }
        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    /**
     * 获取抖音的 open extra 信息
     */
    public static String getDouYinOpenExtraInfo() {
        SDKLogUtils.i("Q1PlatformInnerSDK.getDouYinOpenExtraInfo() called.");
        // Returns DouYinLinkHelper.getOpenExtraInfo with no recording.
        return DouYinLinkHelper.getOpenExtraInfo();
    }

    public static void setInnerCallback(ChannelInnerDefaultCallback callback) {
        SDKLogUtils.i("Q1PlatformInnerSDK.setInnerCallback() called.");
        // The callback is stored in PluginManager, and getDefaultCallback reads it back from
        // there.
        PluginManager.sharedInstance().setInnerCallback(callback);
    }

    public static ChannelInnerDefaultCallback getDefaultCallback() {
        SDKLogUtils.i("Q1PlatformInnerSDK.getDefaultCallback() called.");
        // Returns whatever PluginManager holds as the default callback.
        return PluginManager.sharedInstance().getDefaultCallback();
    }


    /**
     * 存入RoleReportData
     */
    public static void saveRoleInfo(RoleReportData roleReportData) {
        // Hands the role data to GameDataManager.saveRoleInfo, separate from the GameData saving
        // in trackUserEvent.
        GameDataManager.getInstance().saveRoleInfo(roleReportData);
    }

    /**
     * 新通用上报接口
     *
     * @param action         事件名
     * @param roleReportData 上报数据
     * @param page           上报节点
     */
    public static void trackEvent(String action, BaseReportData roleReportData, int page) {
        // GameReportApi receives the action, data and page number unchanged.
        GameReportApi.trackEvent(action, roleReportData, page);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("eventName", action);
            // The literal "trackEvent2" is used as the name instead of getCurrentMethodName, so
            // this entry is told apart from the deprecated two-argument trackEvent, which records
            // under "action" rather than "eventName".
            ApiTestingData.setSDKLoginDataCall("trackEvent2", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示退款弹窗
     */
    public static void showRefundPage() {
        // Opens the refund page through PluginManager and records nothing.
        PluginManager.sharedInstance().showRefundPage();
    }

}
