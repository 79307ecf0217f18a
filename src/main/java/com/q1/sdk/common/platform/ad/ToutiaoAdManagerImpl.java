/*
 * Connects the SDK's ad layer to the ByteDance AppLog and conversion SDKs. initPlatform checks the
 * manifest app id, configures and starts AppLog, and finds a GameReportHelper class by reflection,
 * which the purchase, login and register reports then call. Generic tracking for login, register,
 * role creation and custom events goes through onEventTrack: it maps the event name, sends it with
 * AppLog.onEventV3 and reports success or failure through Q1Logger. initChannelPlatform reads the
 * sub-package channel from HumeSDK into AdInfoRepository. The Application, helper class, init
 * message and game-report flag are set by initPlatform, so it must run before the other calls.
 */
package com.q1.sdk.common.platform.ad;

import android.app.Application;
import android.text.TextUtils;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.bytedance.hume.readapk.HumeSDK;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.GsonUtils;
import com.q1.common.util.MetaUtils;
import com.q1.common.util.ReflectUtils;
import com.q1.sdk.common.constants.ActionConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.AdInitResultEntity;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.platform.ad.constants.AdTrackEnum;
import com.q1.sdk.common.platform.ad.constants.AdTypeEnum;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.AdParams;
import com.q1.sdk.utils.Q1MetaUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class ToutiaoAdManagerImpl extends BaseAdManager {


    private Application mApplication;

    /**
     * Memory-cache key under which initPlatform stores the AppLog SDK version.
     */
    public static final String M_KEY_TOUTIAO_VERSION = "TOUTIAO_VERSION ";
    public static final String TAG = "Q1SDK-Toutiao";
    /**
     * Set by initGameReportHelper to say which helper name was found; it is logged and put into
     * the successful init result.
     */
    private String mMessage;
    /**
     * Null until initPlatform runs with isInitAd true and a helper class is found; every
     * reflective report call targets it.
     */
    private Class<?> mGameReportHelper;
    /**
     * Read from the Q1_AD_GAME_REPORT manifest flag after a successful init; while true,
     * createRoleMore sends nothing.
     */
    private boolean isGameReport = false;

    /**
     * Candidate helper class names, tried in this order by initGameReportHelper.
     */
    private static final String GameReportHelperName = "com.bytedance.applog.game.GameReportHelper";
    private static final String GameReportHelperName2 = "com.bytedance.applog.GameReportHelper";

    @Override
    public String adSDKId() {
        return Q1MetaUtils.toutiaoAppId();
    }

    @Override
    public String adName() {
        return "";
    }

    @Override
    public String adSDKName() {
        return ActionConstants.Q1_NAME_TOUTIAO;
    }

    @Override
    public String getADInitStateKey() {
        return "q1_ad_toutiao_init_reporter";
    }

    @Override
    public AdTypeEnum adSDKType() {
        return AdTypeEnum.Q1_AD_TYPE_TOUTIAO;
    }

    @Override
    public void loginMore(AdParams adParams, boolean isEventTrack) {
        // isAdTrack is false here, so a login is sent to AppLog only when isEventTrack is set and
        // never gets a success report, though a failure is still reported.
        onEventTrack(AdTrackEnum.sdkLogin.name(), null, false, isEventTrack);
    }

    @Override
    public void registerMore(AdParams adParams, boolean isEventTrack) {
        onEventTrack(AdTrackEnum.sdkRegister.name(), null, true, isEventTrack);
    }

    @Override
    public void createRoleMore(AdParams adParams, boolean isEventTrack) {
        // When game reporting is enabled, role creation is not tracked through the generic event
        // path.
        if (isGameReport) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("gamerole_id", adParams.roleId);
        // Each call counts exactly one created role.
        map.put("gamerole_sum", 1);
        onEventTrack(AdTrackEnum.create.name(), map, true, isEventTrack);
    }

    @Override
    public AdInitResultEntity initPlatform(Application app, boolean isInitAd) {
        AdInitResultEntity adInitResultEntity;
        mApplication = app;
        String aid = Q1MetaUtils.toutiaoAppId();
        try {
            // Probes for the AppLog classes; if they are absent, the ClassNotFoundException
            // reaches the catch below and init returns a failed result instead of crashing.
            Class.forName("com.bytedance.applog.InitConfig");
            //判断AndroidManifest.xml中是否配置了头条的appId
            if (TextUtils.isEmpty(aid)) {
                String message = "未在AndroidManifest配置 Q1_TOUTIAO_APPID";
                Q1LogUtils.d(Q1Tag.Q1_AD, message);
                return new AdInitResultEntity(ActionConstants.Q1_THIRD_INIT_FAILED, message, false);
            }
            Q1LogUtils.d(Q1Tag.Q1_AD, "initTouTiao aid:" + aid);
            //判断是否需要初始化头条统计
            if (isInitAd) {
                InitConfig config = new InitConfig(aid, "toutiao");
                config.setUriConfig(0);
                config.setLogger(new ILogger() {
                    @Override
                    public void log(String msg, Throwable throwable) {
                        Q1LogUtils.d(Q1Tag.Q1_AD, "[AppLog]->" + msg + ", " + throwable);
                    }
                });
                config.setEnablePlay(true);
                config.setAbEnable(true);
                config.setAutoStart(true);
                // MAC and IMEI collection are both switched off in the AppLog config.
                config.setMacEnable(false);
                config.setImeiEnable(false);
                //初始化化头条sdk
                BDConvert.getInstance().init(app, AppLog.getInstance());
                AppLog.init(app, config);
                Q1CacheUtils.setMemoryData(M_KEY_TOUTIAO_VERSION, AppLog.getSdkVersion());
                // Throws if neither helper name exists; the catch then returns a failure even
                // though AppLog has already been started.
                mGameReportHelper = initGameReportHelper();
                adInitResultEntity = new AdInitResultEntity(ActionConstants.Q1_THIRD_INIT_SUC, mMessage, true);
                // Read only after everything above succeeds, so an earlier exception leaves the
                // flag false.
                isGameReport = MetaUtils.getBoolean("Q1_AD_GAME_REPORT");
            } else {
                //不需要初始化统计功能, 屏蔽此次初始化
                String message = "[头条 SDK不需要初始化]";
                Q1LogUtils.d(Q1Tag.Q1_AD, message);
                return new AdInitResultEntity(ActionConstants.Q1_THIRD_INIT_FAILED, message, false);
            }
            // Reached only on the isInitAd path, after mMessage has been set by
            // initGameReportHelper.
            Q1LogUtils.d(Q1Tag.Q1_AD, mMessage);
        } catch (Exception | Error e) {
            String message = "头条[toutiao SDK] 没有集成, " + e.getMessage();
            Q1LogUtils.d(Q1Tag.Q1_AD, message);
            adInitResultEntity = new AdInitResultEntity(ActionConstants.Q1_THIRD_INIT_FAILED, message, false);
        }
        return adInitResultEntity;
    }

    @Override
    public void purchasePlatform(AdParams adParams, double random) {
        Q1LogUtils.d(Q1Tag.Q1_AD, "setPurchase 满足上报条件： " + adParams.payNum + ",random Purchase:" + random);
        try {
            // Only the last argument carries data: random is truncated to int, so 12.9 is sent as
            // 12. The other arguments are empty strings, quantity 1, currency ¥ and true; payNum
            // is only logged.
            ReflectUtils
                    .reflect(mGameReportHelper)
                    .method("onEventPurchase", "", "", "", 1, "", "¥", true, (int) (random));
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener()
                    .onSdkUnknownException(UnknownEnum.AdModule.Toutiao, "GameReportHelper.onEventPurchase(): " + e.toString());
        }
    }

    @Override
    public void loginPlatform(AdParams adParams) {
        try {
            // Login is reported through onEventRegister with the method name sdkLogin and
            // adParams.loginResult as its second argument.
            ReflectUtils
                    .reflect(mGameReportHelper)
                    .method("onEventRegister", "sdkLogin", adParams.loginResult);
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener()
                    .onSdkUnknownException(UnknownEnum.AdModule.Toutiao, "GameReportHelper.onEventRegister(sdkLogin): " + e.toString());
        }
    }

    @Override
    public void registerPlatform(AdParams adParams) {
        try {
            // Same reflective call as loginPlatform, with sdkRegister and adParams.registerResult.
            ReflectUtils
                    .reflect(mGameReportHelper)
                    .method("onEventRegister", "sdkRegister", adParams.registerResult);
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener()
                    .onSdkUnknownException(UnknownEnum.AdModule.Toutiao, "GameReportHelper.onEventRegister(sdkRegister): " + e.toString());
        }
    }

    @Override
    public void createRolePlatform(AdParams adParams) {
        //头条暂时不需要
    }

    @Override
    public void roleLoginPlatform(AdParams adParams) {
        //头条暂时不需要
    }

    @Override
    public void levelUpPlatform(AdParams adParams) {
        //头条暂时不需要
    }

    @Override
    public void setUserUniqueIdPlatform(String userId) {
        try {
            // Any exception from AppLog is forwarded to the shared exception listener rather than
            // thrown to the caller.
            AppLog.setUserUniqueID(userId);
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener()
                    .onSdkUnknownException(UnknownEnum.AdModule.Toutiao, "AppLog.setUserUniqueID(): " + e.toString());
        }
    }

    @Override
    public void setPrivacyStatusPlatform(int status) {
        //头条暂时不需要
    }

    @Override
    public AdInitResultEntity initChannelPlatform(Application app) {
        String msg;
        String action;
        try {
            // Probes for HumeSDK first, so a missing sub-package library ends in the catch with a
            // CHANNEL_INIT_FAIL result.
            Class.forName("com.bytedance.hume.readapk.HumeSDK");
            String radId = HumeSDK.getChannel(app);
            String rsid = HumeSDK.getVersion();
            Q1LogUtils.d(Q1Tag.Q1_AD, "getHumeSdkChannelInfo ,radid-->" + radId + ",version-->" + rsid);
            // Keeps the channel id read from the APK in the ad-info repository for later use.
            CacheFactory.obtainRepository(AdInfoRepository.class).setRadidAndRsid(radId, "");
            msg = "头条SDK广告子包初始化成功";
            action = ActionConstants.Q1_THIRD_AD_CHANNEL_INIT_SUC;
        } catch (Exception e) {
            msg = "头条SDK广告子包初始化失败,头条子包HumeSDK没有集成";
            action = ActionConstants.Q1_THIRD_AD_CHANNEL_INIT_FAIL;
            Q1LogUtils.w(Q1Tag.Q1_AD, "Report Toutiao ChannelId fail. exception msg:" + e.getMessage());
        }
        return new AdInitResultEntity(action, msg);
    }

    @Override
    public void onResumePlatform() {
        //头条暂时不需要
    }

    @Override
    public void onResumeMore() {
        //头条SDK 在onResume中添加
        AppLog.onResume(mApplication);
    }

    @Override
    public void onPauseMore() {
        //头条SDK 在onPause中添加
        AppLog.onPause(mApplication);
    }

    @Override
    public void trackMore(String event, HashMap<String, Object> defaultParams) {
        onEventTrack(event, defaultParams, true, true);
    }

    /**
     * isEventTrack decides whether AppLog receives the event, and isAdTrack whether success is
     * reported. A failure is reported whatever isAdTrack is. A null map, or a map that converts to
     * null, becomes an empty JSONObject. Reports carry the original event name, not the mapped
     * one.
     */
    private void onEventTrack(String event, HashMap<String, Object> defaultParams, boolean isAdTrack, boolean isEventTrack) {
        // An empty or null event is logged and dropped, with no AppLog call and no report.
        if (TextUtils.isEmpty(event)) {
            Q1LogUtils.e(Q1Tag.Q1_AD, "toutiao onEventTrack event is empty.");
            return;
        }
        String adSdkEvent = getAdSdkTrackEvent(event);
        JSONObject object = null;
        if (defaultParams != null) {
            object = GsonUtils.mapToJson(defaultParams);
        }
        if (object == null) {
            object = new JSONObject();
        }
        try {
            Q1LogUtils.d(Q1Tag.Q1_AD, "toutiao onEventTrack：" + adSdkEvent + "; param：" + object);
            if (isEventTrack) {
                AppLog.onEventV3(adSdkEvent, object);
            }
            if (isAdTrack) {
                adTrackSuc(event, object.toString());
            }
        } catch (Exception e) {
            adTrackFail(event, object.toString(), e.getMessage());
        }
    }

    /**
     * Looks up GameReportHelper under either of its known packages.
     */
    private Class<?> initGameReportHelper() throws ClassNotFoundException {
        Class<?> GameReportHelper;
        try {
            // The first name gives a message with the running SDK version; the fallback name gives
            // a fixed message.
            GameReportHelper = Class.forName(GameReportHelperName);
            mMessage = "头条初始化成功, " + AppLog.getSdkVersion();
        } catch (Exception e) {
            GameReportHelper = Class.forName(GameReportHelperName2);
            mMessage = "头条初始化成功, 5.4.0 ";
        }
        return GameReportHelper;
    }

    public String getAdSdkTrackEvent(String event) {
        // Maps the generic event name to this SDK's event name through AdTrackEnum, using this
        // manager's ad type.
        return AdTrackEnum.obtainAdSdkEvent(event, adSDKType());
    }

    /**
     * Reports a tracked event with state set to the original event name and params set to its JSON
     * text, sent to both report targets.
     */
    public void adTrackSuc(String state, String params) {
        Q1Logger
                .builder(ReportFrom.FROM_SDK, Q1Tag.Q1_AD)
                .action(ActionConstants.Q1_THIRD_SDK_AD_TRACK_SUCCESS)
                .ext("gametype", "app")
                .ext("adType", adSDKType().getAdType())
                .ext("state", state)
                .ext("params", params)
                .target(ReportTarget.THINKING_SDK, ReportTarget.BC_USER)
                .track();
    }

    /**
     * Same report as adTrackSuc for a failed track, plus the exception message.
     */
    public void adTrackFail(String state, String params, String msg) {
        Q1Logger
                .builder(ReportFrom.FROM_SDK, Q1Tag.Q1_AD)
                .action(ActionConstants.Q1_THIRD_SDK_AD_TRACK_FAIL)
                .ext("gametype", "app")
                .ext("adType", adSDKType().getAdType())
                .ext("state", state)
                .ext("params", params)
                .ext("msg", msg)
                .target(ReportTarget.THINKING_SDK, ReportTarget.BC_USER)
                .track();
    }
}
