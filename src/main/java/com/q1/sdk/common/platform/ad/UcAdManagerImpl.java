/*
 * Adapts the UC Gism ad-tracking SDK to BaseAdManager. It reads the UC app id and app name from
 * manifest metadata and the pid from GameConfigRepository, then initialises GismSDK. It also
 * forwards register, level-up, purchase, launch and exit events to GismSDK. Each event method
 * sends failures to Q1ExceptionManager's listener instead of throwing them. Each method guarded by
 * PatchProxy returns early when the proxy reports the call as supported: with the proxy's result
 * if it returns a value, with nothing if it is void. Otherwise it runs its own body.
 */
package com.q1.sdk.common.platform.ad;

import android.app.Application;
import android.text.TextUtils;

import com.gism.sdk.GismConfig;
import com.gism.sdk.GismEventBuilder;
import com.gism.sdk.GismSDK;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.ActionConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.AdInitResultEntity;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.platform.ad.constants.AdTypeEnum;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.AdParams;
import com.q1.sdk.utils.Q1MetaUtils;

/**
 * Uc广告管理类
 * com.q1.sdk.common.platform.ad.UcAdManagerImpl
 */
public class UcAdManagerImpl extends BaseAdManager {

    public static final String TAG = "Q1SDK_SDK";
    /**
     * Static hook handed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String adName() {
        // When the proxy does not take over, the result is the UC app name from manifest metadata,
        // the same value initPlatform passes to Gism as appName.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1146,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return Q1MetaUtils.getUcAppName();
    }

    @Override
    public String adSDKId() {
        // When the proxy does not take over, the result is the UC app id from manifest metadata,
        // the same value initPlatform checks and passes to Gism as appID.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1147,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return Q1MetaUtils.getUcAppId();
    }

    @Override
    public String adSDKName() {
        return ActionConstants.Q1_NAME_UC;
    }

    @Override
    public AdTypeEnum adSDKType() {
        return AdTypeEnum.Q1_AD_TYPE_UC;
    }

    @Override
    public String getADInitStateKey() {
        // Constant key that names this platform's init report; it does not depend on any manifest
        // value.
        return "q1_ad_uc_init_reporter";
    }

    @Override
    public AdInitResultEntity initPlatform(Application context, boolean isMainThread) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, so it can travel in the
        // Object[] argument array.
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{context, new Byte(isMainThread ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 1148, new Class[]{Application.class, boolean.class}, AdInitResultEntity.class);
        if (result.isSupported) {
            return (AdInitResultEntity) result.result;
        }
        // These three values are read before the try block, so an exception while reading them is
        // not caught below and reaches the caller.
        String appid = Q1MetaUtils.getUcAppId();
        String appname = Q1MetaUtils.getUcAppName();
        String pid = CacheFactory.obtainRepository(GameConfigRepository.class).getPid();
        String message;
        String action;
        try {
            // Probes for the Gism SDK class first. If the library is absent,
            // ClassNotFoundException lands in the catch below and yields a failed result whose
            // message includes the exception text.
            Class.forName("com.gism.sdk.GismSDK");
            // Checks run in a fixed order: app id, app name, pid, then thread. Only the first
            // problem is reported, and each one returns Q1_THIRD_INIT_FAILED with success false.
            if (TextUtils.isEmpty(appid)) {
                message = "未在AndroidManifest配置 Q1_UC_APPID";
                action = ActionConstants.Q1_THIRD_INIT_FAILED;
                Q1LogUtils.d(Q1Tag.Q1_AD, message);
                return new AdInitResultEntity(action, message, false);
            }
            if (TextUtils.isEmpty(appname)) {
                message = "未在AndroidManifest配置 Q1_UC_APPNAME";
                action = ActionConstants.Q1_THIRD_INIT_FAILED;
                Q1LogUtils.d(Q1Tag.Q1_AD, message);
                return new AdInitResultEntity(action, message, false);
            }
            if (TextUtils.isEmpty(pid)) {
                message = "未在AndroidManifest配置 Q1_Pid";
                action = ActionConstants.Q1_THIRD_INIT_FAILED;
                Q1LogUtils.d(Q1Tag.Q1_AD, message);
                return new AdInitResultEntity(action, message, false);
            }
            // Only a main-thread call initialises Gism. Any other call that passes the config
            // checks returns a failed result, so GismSDK.init is not reached.
            if (!isMainThread) {
                message = "[UC SDK不需要初始化]";
                action = ActionConstants.Q1_THIRD_INIT_FAILED;
                Q1LogUtils.d(Q1Tag.Q1_AD, message);
                return new AdInitResultEntity(action, message, false);
            }
            // The pid from GameConfigRepository becomes the Gism app channel.
            GismConfig config = GismConfig.newBuilder(context).appID(appid).appName(appname).appChannel(pid).build();
            GismSDK.init(config);

            message = "UC SDK初始化成功";
            action = ActionConstants.Q1_THIRD_INIT_SUC;
            Q1LogUtils.d(Q1Tag.Q1_AD, message);
            return new AdInitResultEntity(action, message, true);
        } catch (Exception | Error e) {
            message = "UC SDK没有集成, " + e.getMessage();
            action = ActionConstants.Q1_THIRD_INIT_FAILED;
            Q1LogUtils.d(Q1Tag.Q1_AD, message);
            return new AdInitResultEntity(action, message, false);
        }
    }

    @Override
    public AdInitResultEntity initChannelPlatform(Application context) {
        return null;
    }

    @Override
    public void registerPlatform(AdParams adParams) {
        if (PatchProxy.proxy(new Object[]{adParams}, this, changeQuickRedirect, false, 1150,
                new Class[]{AdParams.class}, void.class).isSupported) {
            return;
        }

        try {
            //注册
            GismEventBuilder builder = GismEventBuilder.onRegisterEvent()
                    .isRegisterSuccess(adParams.registerResult)
                    .registerType("q1sdk");
            GismSDK.onEvent(builder.build());
        } catch (Exception e) {
            // Exceptions are passed to the shared listener, tagged with the UC module and the
            // method name, and are not rethrown; only Exception is caught here.
            Q1ExceptionManager.getInstance().getExceptionListener().
                    onSdkUnknownException(UnknownEnum.AdModule.UC, "register(): " + e.toString());
        }
    }

    @Override
    public void loginPlatform(AdParams adParams) {

    }

    @Override
    public void createRolePlatform(AdParams adParams) {

    }

    @Override
    public void roleLoginPlatform(AdParams params) {

    }

    @Override
    public void levelUpPlatform(AdParams adParams) {
        if (PatchProxy.proxy(new Object[]{adParams}, this, changeQuickRedirect, false, 1151,
                new Class[]{AdParams.class}, void.class).isSupported) {
            return;
        }

        try {
            //升级
            GismEventBuilder builder = GismEventBuilder.onUpgradeEvent().level(adParams.level);
            GismSDK.onEvent(builder.build());
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().
                    onSdkUnknownException(UnknownEnum.AdModule.UC, "levelUp(): " + e.toString());
        }
    }

    @Override
    public void purchasePlatform(AdParams adParams, double randomPurchase) {
        if (PatchProxy.proxy(new Object[]{adParams, new Double(randomPurchase)}, this, changeQuickRedirect, false,
                1149, new Class[]{AdParams.class, double.class}, void.class).isSupported) {
            return;
        }
        // The log shows adParams.payNum, but the amount sent to Gism below is randomPurchase.
        Q1LogUtils.d(Q1Tag.Q1_AD, "setPurchase 满足上报条件： "
                + adParams.payNum
                + ",random Purchase:" + randomPurchase);

        try {
            //支付事件
            GismEventBuilder event = GismEventBuilder.onPayEvent()
                    .payAmount(Float.valueOf(randomPurchase + ""))
                    .isPaySuccess(true);
            GismSDK.onEvent(event.build());
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().
                    onSdkUnknownException(UnknownEnum.AdModule.UC, "purchase(): " + e.toString());
        }
    }

    @Override
    public void setUserUniqueIdPlatform(String userUniqueId) {

    }

    @Override
    public void setPrivacyStatusPlatform(int status) {

    }

    @Override
    public void onResumePlatform() {

    }

    @Override
    public void onCreateMore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1152, new Class[0],
                void.class).isSupported) {
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_AD, "uc ad onCreate");

        try {
            // Runs on create to record an app launch with Gism; an exception is reported to the
            // listener, not thrown.
            GismSDK.onLaunchApp();
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().
                    onSdkUnknownException(UnknownEnum.AdModule.UC, "GismSDK.onLaunchApp(): " + e.toString());
        }

    }

    @Override
    public void onDestroyMore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1153, new Class[0],
                void.class).isSupported) {
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_AD, "uc ad onDestroy");
        try {
            // Runs on destroy to record an app exit with Gism; an exception is reported to the
            // listener, not thrown.
            GismSDK.onExitApp();
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().
                    onSdkUnknownException(UnknownEnum.AdModule.UC, "GismSDK.onExitApp(): " + e.toString());
        }
    }
}
