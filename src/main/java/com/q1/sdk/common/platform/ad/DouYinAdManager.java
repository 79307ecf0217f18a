/*
 * Connects the Douyin game SDK to the ad-manager framework and forwards account, role and payment
 * events to it. The SDK is used only if its classes can be loaded. Setup runs in two steps: first
 * a one-time GBCommonSDK.onCreate with the Application, through ensureSDKAvailable or
 * initPlatform, then GBCommonSDK.init with an Activity on the UI thread. The instance flags
 * hasSDK, hasAppInit and hasDataLink record how far detection got, and the static isDouYinInit is
 * set only by a successful init. The reporting methods do nothing until the optional DataLink
 * class has been found, and the first successful activation report is stored in AppRepository so
 * that it is sent once.
 */
package com.q1.sdk.common.platform.ad;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.bytedance.ttgame.tob.common.host.api.callback.InitCallback;
import com.bytedance.ttgame.tob.common.host.api.config.InitConfig;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.ActionConstants;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.AdInitResultEntity;
import com.q1.sdk.common.platform.ad.constants.AdTypeEnum;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.CloudGameRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.Q1SpUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.AdParams;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.utils.Q1Utils;

/**
 * 抖音广告管理器
 */
public class DouYinAdManager extends BaseAdManager {

    /**
     * Static, so it is shared by every instance; only the init success callback sets it to true,
     * and once it is true douyinInit returns early.
     */
    private static boolean isDouYinInit = false;
    /**
     * True once the GBCommonSDK class has been loaded; douyinInit refuses to run while it is
     * false.
     */
    private boolean hasSDK = false;
    /**
     * True once GBCommonSDK.onCreate(Application) has run; together with hasSDK it lets
     * initPlatform take its fast path.
     */
    private boolean hasAppInit = false;
    /**
     * True once the DataLink service class has been loaded; every event-reporting method and the
     * activation report check it first.
     */
    private boolean hasDataLink = false;

    public static boolean isDouyinInit() {
        return isDouYinInit;
    }

    private Q1Tag getTag(){
        return Q1Object.Q1AdObject.getTag();
    }


    @Override
    public String adName() {
        return null;
    }

    @Override
    public String adSDKName() {
        return ActionConstants.Q1_NAME_DOUYIN;
    }

    @Override
    public String adSDKId() {
        return null;
    }

    @Override
    public AdTypeEnum adSDKType() {
        return AdTypeEnum.Q1_AD_TYPE_DOUYIN;
    }

    /**
     * ensureSDKAvailable must run before douyinInit, because douyinInit returns early while hasSDK
     * is still false.
     */
    @Override
    public final void onCreate() {
        // 从缓存中取 Activity，有则进行初始化
        ensureSDKAvailable();
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        if (activity != null) {
            douyinInit(activity);
        } else {
            Q1LogUtils.w(getTag(), "抖音SDK初始化被跳过：Activity为空，建议使用 onCreate(Activity) 方法传入 Activity 对象");
        }
    }


    /**
     * Same sequence with an Activity supplied by the caller; a null Activity is logged and
     * rejected inside douyinInit.
     */
    @Override
    public final void onCreate(Activity activity) {
        ensureSDKAvailable();
        douyinInit(activity);
    }

    /**
     * 确保 SDK 可用（检测 SDK 并在 Application 级别初始化）
     */
    private void ensureSDKAvailable() {
        // After one successful detection this skips all further work, so onCreate(Application)
        // runs at most once per instance on this path; a failed detection is tried again on the
        // next call.
        if (hasSDK) return;
        
        // 检测 SDK 是否已集成
        try {
            // loadClass throws ClassNotFoundException, an Exception, when the SDK is not on the
            // classpath, which sends control to the catch below.
            getClass().getClassLoader().loadClass("com.bytedance.ttgame.tob.common.host.api.GBCommonSDK");
            // 在 Application 级别初始化
            Application application = CacheFactory.obtainRepository(ContextRepository.class).getApplication();
            if (application != null) {
                GBCommonSDK.onCreate(application);
                // Stores whether the SDK reports a cloud-game environment, so other code can read
                // it from CloudGameRepository.
                CacheFactory.obtainRepository(CloudGameRepository.class).setCloudGameEnv(GBCommonSDK.isRunningCloud());
                hasAppInit = true;
                Q1LogUtils.d(getTag(), "抖音SDK Application级别初始化成功（GBCommonSDK.onCreate）");
            } else {
                Q1LogUtils.e(getTag(), "抖音SDK Application级别初始化失败：Application为空");
            }
            // hasSDK only records that the class is present. It becomes true even when Application
            // was null and GBCommonSDK.onCreate was not called; initPlatform then calls it.
            hasSDK = true;
            Q1LogUtils.d(getTag(), "抖音SDK检测成功，SDK已集成");
        } catch (Exception e) {
            hasSDK = false;
            Q1LogUtils.w(getTag(), "抖音SDK检测失败，SDK未集成：" + e.getMessage());
            // Returning here skips DataLink detection, so hasDataLink keeps its previous value,
            // false on a fresh instance.
            return;
        }
        
        // 单独检测 DataLink 是否可用（不可用时仍保留 SDK 初始化结果）
        try {
            getClass().getClassLoader().loadClass("com.bytedance.ttgame.tob.optional.datalink.api.IDataLinkService");
            hasDataLink = true;
            Q1LogUtils.d(getTag(), "抖音DataLink检测成功，数据上报功能可用");
        } catch (Exception e) {
            hasDataLink = false;
            Q1LogUtils.w(getTag(), "抖音DataLink检测失败，数据上报功能不可用（外部未依赖datalink）："+ e.getMessage());
        }
    }
    
    /**
     * 执行抖音SDK初始化
     * @param activity 必需的Activity实例
     */
    private void douyinInit(Activity activity) {
        if (activity == null) {
            Q1LogUtils.e(getTag(), "抖音SDK初始化失败：Activity为空");
            return;
        }

        if (!hasSDK) {
            Q1LogUtils.w(getTag(), "抖音SDK初始化跳过：SDK未集成或 initPlatform 尚未执行");
            return;
        }

        if (isDouYinInit) {
            Q1LogUtils.d(getTag(), "抖音SDK已初始化，跳过重复初始化");
            return;
        }

        // Init is posted to the UI thread, so this method returns before the SDK answers, and
        // isDouYinInit stays false until onSuccess runs.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Every init uses the fixed package channel "douyin".
                InitConfig build = new InitConfig.Builder()
                        .packageChannel("douyin")
                        .build();
                GBCommonSDK.init(activity, new InitCallback() {
                    @Override
                    public void onSuccess() {
                        isDouYinInit = true;
                        // Posting true on the bus tells any observers of the douyinInit key that
                        // the SDK is ready.
                        LiveDataBus.get().with(BusForeverConstant.User.douyinInit, Boolean.class).postValue(true);
                        trackDouYinSdkInit(ActionConstants.Q1_THIRD_INIT_SUC, "[抖音 SDK初始化成功]");
                        Q1LogUtils.d(getTag(), "抖音SDK初始化成功");
                        // The stored adActive flag means activation was already reported in an
                        // earlier run; the DataLink report is skipped, but held cloud-game reports
                        // are still released.
                        if(CacheFactory.obtainRepository(AppRepository.class).getAdActive()){
                            Q1LogUtils.d(getTag(), "游戏激活事件上报过了，只有首次需要上报");
                            onCloudGameActive();
                            return;
                        }
                        // 在初始化成功后进行游戏激活上报（有SDK但是外部未依赖datalink不上报）
                        if (!hasDataLink) {
                            Q1LogUtils.w(getTag(), "DataLink不可用，跳过游戏激活事件上报");
                            return;
                        }
                        // Only a true result stores adActive and releases the cloud reports; on
                        // false nothing is stored, so the next successful init tries again.
                        boolean desc = DataLinkHelper.onGameActive();
                        if (desc) {
                            Q1LogUtils.d(getTag(), "游戏激活事件上报");
                            CacheFactory.obtainRepository(AppRepository.class).setAdActive(true);
                            onCloudGameActive();
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // isDouYinInit stays false here, so a later onCreate call can try the init
                        // again.
                        String message = "[抖音 SDK初始化失败]code = " + code + " msg = " + msg;
                        trackDouYinSdkInit(ActionConstants.Q1_THIRD_INIT_FAILED, message);
                        Q1LogUtils.d(getTag(), message);
                    }
                }, build);
                // 设置游戏 Activity
                GBCommonSDK.setGameActivity(activity);
            }
        });
    }

    /**
     * The game's activation is reported: a cloud game's held login/create reports may go now
     * (BaseCloudDispatchInterceptor).
     */
    private void onCloudGameActive() {
        // Sets the flag in the repository and also posts it on the bus, so both the stored state
        // and live observers see that activation was reported.
        CacheFactory.obtainRepository(CloudGameRepository.class).setReportActiveEvent(true);
        LiveDataBus.get().with(BusForeverConstant.Report.cloudActiveEvent, Boolean.class).postValue(true);
    }

    /**
     * If onCreate already loaded the SDK at Application level, this returns success at once.
     * Otherwise it loads the class itself, calls GBCommonSDK.onCreate with the Application passed
     * in, and then detects DataLink. On success the result carries an empty action string; on
     * failure it carries Q1_THIRD_INIT_FAILED.
     */
    @Override
    public AdInitResultEntity initPlatform(Application application, boolean isDebug) {
        String msg;
        AdInitResultEntity adInitResultEntity;
        
        // SDK已在 onCreate 中加载，这里直接返回成功
        if (hasSDK && hasAppInit) {
            msg = "抖音SDK已加载（通过 onCreate 提前加载）";
            Q1LogUtils.d(Q1Tag.Q1_AD, msg);
            return new AdInitResultEntity("", msg, true);
        }
        
        try {
            // 检测 SDK 类是否存在
            getClass().getClassLoader().loadClass("com.bytedance.ttgame.tob.common.host.api.GBCommonSDK");
            // Uses the Application passed in, unlike ensureSDKAvailable, which reads the cached
            // one from ContextRepository.
            GBCommonSDK.onCreate(application);
            CacheFactory.obtainRepository(CloudGameRepository.class).setCloudGameEnv(GBCommonSDK.isRunningCloud());
            hasAppInit = true;
            hasSDK = true;
            msg = "抖音SDK加载成功";
            Q1LogUtils.d(Q1Tag.Q1_AD, msg);
            adInitResultEntity = new AdInitResultEntity("", msg, true);
        } catch (Exception e) {
            e.printStackTrace();
            msg = "抖音SDK初始化失败,抖音SDK未集成";
            String action = ActionConstants.Q1_THIRD_INIT_FAILED;
            Q1LogUtils.d(getTag(), msg);
            // Returning here skips DataLink detection and leaves hasSDK and hasAppInit as they
            // were.
            return new AdInitResultEntity(action, msg, false);
        }
        
        // 独立检测 DataLink（与 SDK 检测分离，确保即使 datalink 不可用也能正常初始化）
        try {
            getClass().getClassLoader().loadClass("com.bytedance.ttgame.tob.optional.datalink.api.IDataLinkService");
            hasDataLink = true;
            Q1LogUtils.d(getTag(), "抖音DataLink检测成功，数据上报功能可用");
        } catch (Exception e) {
            hasDataLink = false;
            Q1LogUtils.w(getTag(), "抖音DataLink检测失败，数据上报功能不可用（外部未依赖datalink）："+ e.getMessage());
        }
        return adInitResultEntity;
    }

    @Override
    public AdInitResultEntity initChannelPlatform(Application application) {
        return null;
    }

    @Override
    public void onResumePlatform() {
    }

    @Override
    public void setUserUniqueIdPlatform(String uniqueId) {

    }

    /**
     * v is multiplied by 100 and the cast truncates toward zero, so 6.5 becomes 650 in the amount
     * given to DataLinkHelper.onPay.
     */
    @Override
    public void purchasePlatform(AdParams adParams, double v) {
        if (adParams == null) {
            Q1LogUtils.d(getTag(), "douyin purchase AdParams is null");
            return;
        }
        
        // 使用 hasDataLink 判断是否可以上报
        if (!hasDataLink) {
            Q1LogUtils.w(getTag(), "DataLink不可用，跳过抖音付费事件上报");
            return;
        }
        
        // An empty or null userId falls back to the current user and an empty roleId to
        // GameDataManager's role, while the product and order fields fall back to "".
        String userId = TextUtils.isEmpty(adParams.userId) ? UserData.getInstance().getUserIdOrEmpty() : adParams.userId;
        String roleId = TextUtils.isEmpty(adParams.roleId) ? GameDataManager.getInstance().getRoleId() : adParams.roleId;
        String orderId = TextUtils.isEmpty(adParams.orderId) ? "" : adParams.orderId;
        String productId = TextUtils.isEmpty(adParams.productId) ? "" : adParams.productId;
        String productName = TextUtils.isEmpty(adParams.productName) ? "" : adParams.productName;
        String productDesc = TextUtils.isEmpty(adParams.productDesc) ? "" : adParams.productDesc;
        boolean desc = DataLinkHelper.onPay(
                userId,
                roleId,
                orderId,
                (long) (v * 100),
                productId,
                productName,
                productDesc
        );
        Q1LogUtils.d(getTag(), "douyin purchase 付费上报结果："+desc);
    }

    @Override
    public void registerPlatform(AdParams adParams) {
        if (!hasDataLink) {
            Q1LogUtils.w(getTag(), "DataLink不可用，跳过抖音注册事件上报");
            return;
        }
        
        // A null or empty userId falls back to the current user's id, or to whatever
        // getUserIdOrEmpty returns.
        String userId = TextUtils.isEmpty(adParams.userId) ? UserData.getInstance().getUserIdOrEmpty() : adParams.userId;
        boolean desc = DataLinkHelper.onAccountRegister(userId);
        Q1LogUtils.d(getTag(), "douyin register 注册上报结果："+desc);
    }

    @Override
    public void loginPlatform(AdParams adParams) {
        if (!hasDataLink) {
            Q1LogUtils.w(getTag(), "DataLink不可用，跳过抖音登录事件上报");
            return;
        }
        
        String userId = TextUtils.isEmpty(adParams.userId) ? UserData.getInstance().getUserIdOrEmpty() : adParams.userId;
        // The second argument is always the literal 0.
        boolean desc = DataLinkHelper.onAccountLogin(userId, 0);
        Q1LogUtils.d(getTag(), "douyin login 登录上报结果："+desc);
    }

    @Override
    public void createRolePlatform(AdParams adParams) {
        if (!hasDataLink) {
            Q1LogUtils.w(getTag(), "DataLink不可用，跳过抖音角色注册事件上报");
            return;
        }
        
        String userId = TextUtils.isEmpty(adParams.userId) ? UserData.getInstance().getUserIdOrEmpty() : adParams.userId;
        String roleId = TextUtils.isEmpty(adParams.roleId) ? GameDataManager.getInstance().getRoleId() : adParams.roleId;
        boolean desc = DataLinkHelper.onRoleRegister(userId, roleId);
        Q1LogUtils.d(getTag(), "douyin createRole 上报结果："+desc);
    }

    @Override
    public void roleLoginPlatform(AdParams adParams) {
        if (!hasDataLink) {
            Q1LogUtils.w(getTag(), "DataLink不可用，跳过抖音角色登录事件上报");
            return;
        }
        
        String userId = TextUtils.isEmpty(adParams.userId) ? UserData.getInstance().getUserIdOrEmpty() : adParams.userId;
        String roleId = TextUtils.isEmpty(adParams.roleId) ? GameDataManager.getInstance().getRoleId() : adParams.roleId;
        // gameRoleLastLoginTime is passed through from the params without a fallback, unlike the
        // two ids.
        boolean desc = DataLinkHelper.onRoleLogin(userId, roleId, adParams.gameRoleLastLoginTime);
        Q1LogUtils.d(getTag(), "douyin roleLogin 上报结果："+desc);
    }

    @Override
    public void levelUpPlatform(AdParams adParams) {
    }

    @Override
    public void setPrivacyStatusPlatform(int i) {

    }

    /**
     * Returns without reporting only when both checks are true. Otherwise it stores the action
     * under the same key that getADInitStateKey returns, then calls initReport with the current
     * hasSDK value.
     */
    private void trackDouYinSdkInit(String action, String msg) {
        if (Q1SpUtils.isNeedReporterADInitState("q1_ad_douyin_init_reporter", action) && Q1Utils.checkIdIsNull()) {
            return;
        }
        Q1SpUtils.saveReporterAdInitState("q1_ad_douyin_init_reporter", action);
        initReport(hasSDK, action, msg);
    }

    /**
     * Must stay equal to the key used in trackDouYinSdkInit, so that stored init-report state
     * matches between the two.
     */
    @Override
    public String getADInitStateKey() {
        return "q1_ad_douyin_init_reporter";
    }
}
