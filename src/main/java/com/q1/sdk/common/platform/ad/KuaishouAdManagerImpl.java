/*
 * Connects the Kuaishou TurboAgent SDK to the BaseAdManager hooks. initPlatform checks the
 * manifest app id, the app name and the ad-log switch in that order before it builds a TurboConfig
 * and initializes the agent. It returns an AdInitResultEntity that carries an action, a message
 * and a success flag. Pay, register, role creation, level-up and page resume and pause are
 * forwarded to TurboAgent, and any Exception is sent to Q1ExceptionManager as a Kuaishou unknown
 * exception. Login, role login, unique id, privacy and onResumePlatform do nothing.
 * initChannelPlatform reads the channel id through TurboHelper and stores it as the radid.
 */
package com.q1.sdk.common.platform.ad;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.kwai.monitor.payload.TurboHelper;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.ActionConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.AdInitResultEntity;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.platform.ad.constants.AdTypeEnum;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.AdParams;
import com.q1.sdk.utils.Q1MetaUtils;

public class KuaishouAdManagerImpl extends BaseAdManager {

    /**
     * Used in this class only for the android Log call when the app name is missing.
     */
    public static final String TAG = "Q1SDK_SDK";

    @Override
    public String adName() {
        return Q1MetaUtils.getKuaishouAppName();
    }

    @Override
    public String adSDKId() {
        return Q1MetaUtils.getKuaishouAppId();
    }

    @Override
    public String adSDKName() {
        return ActionConstants.Q1_NAME_KUAISHOU;
    }

    @Override
    public AdTypeEnum adSDKType() {
        return AdTypeEnum.Q1_AD_TYPE_KUAISHOU;
    }

    @Override
    public String getADInitStateKey() {
        return "q1_ad_kuaishou_init_reporter";
    }

    @Override
    public AdInitResultEntity initPlatform(Application application, boolean isOpenAdLog) {
        String sdkMsg;
        String sdkAction;
        final String adAppId = adSDKId();
        final String adName = adName();

        try {
            // The probe throws ClassNotFoundException when TurboAgent is not packaged; the catch
            // below turns that into a failed result whose message includes the exception text.
            Class.forName("com.kwai.monitor.log.TurboAgent");
            // The first failing check decides the message; for example, a configured id and name
            // with isOpenAdLog false still return a failed result.
            if (TextUtils.isEmpty(adAppId)) {
                sdkMsg = "未在AndroidManifest配置 Q1_KUAISHOU_APPID";
                sdkAction = ActionConstants.Q1_THIRD_INIT_FAILED;
                Q1LogUtils.d(Q1Tag.Q1_AD, sdkMsg);
                return new AdInitResultEntity(sdkAction, sdkMsg,false);
            }
            if (TextUtils.isEmpty(adName)) {
                sdkMsg = "未在AndroidManifest配置 Q1_KUAISHOU_APPNAME";
                sdkAction = ActionConstants.Q1_THIRD_INIT_FAILED;
                // This branch logs through android Log with TAG rather than Q1LogUtils, unlike the
                // other branches.
                Log.d(TAG, sdkMsg);
                return new AdInitResultEntity(sdkAction, sdkMsg,false);
            }

            if (!isOpenAdLog) {
                sdkMsg = "[快手 SDK不需要初始化]";
                sdkAction = ActionConstants.Q1_THIRD_INIT_FAILED;
                Q1LogUtils.d(Q1Tag.Q1_AD, sdkMsg);
                return new AdInitResultEntity(sdkAction, sdkMsg,false);
            }

            // The channel is fixed to "kuaishou" and debug is always enabled; isOpenAdLog is known
            // to be true here.
            TurboConfig config = TurboConfig
                    .TurboConfigBuilder
                    .create(application)
                    .setAppId(adAppId)
                    .setAppName(adName)
                    .setAppChannel("kuaishou")
                    .setEnableDebug(true)
                    .build();
            TurboAgent.init(config);

            sdkMsg = "快手SDK初始化成功";
            sdkAction = ActionConstants.Q1_THIRD_INIT_SUC;
            Q1LogUtils.d(Q1Tag.Q1_AD, sdkMsg);
            return new AdInitResultEntity(sdkAction, sdkMsg,true);
        } catch (Exception | Error e) {
            sdkMsg = "快手SDK没有集成, " + e.getMessage();
            sdkAction = ActionConstants.Q1_THIRD_INIT_FAILED;
            Q1LogUtils.d(Q1Tag.Q1_AD, sdkMsg);
            return new AdInitResultEntity(sdkAction, sdkMsg,false);
        }
    }

    @Override
    public void purchasePlatform(AdParams params, double randomMoney) {
        Q1LogUtils.d(Q1Tag.Q1_AD, "setPurchase 满足上报条件： " + params.payNum + ",random Purchase:" + randomMoney);
        try {
            // The SDK receives randomMoney, not params.payNum, which is only logged.
            TurboAgent.onPay(randomMoney);
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Kuaishou, "TurboAgent.onPay(): " + e.toString());
        }
    }

    @Override
    public void loginPlatform(AdParams params) {
    }

    @Override
    public void registerPlatform(AdParams params) {
        try {
            TurboAgent.onRegister();
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Kuaishou, "TurboAgent.onRegister(): " + e.toString());
        }
    }

    @Override
    public void createRolePlatform(AdParams params) {
        try {
            TurboAgent.onGameCreateRole(params.roleName);
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Kuaishou, "TurboAgent.onGameCreateRole(): " + e.toString());
        }
    }

    @Override
    public void roleLoginPlatform(AdParams params) {

    }

    @Override
    public void levelUpPlatform(AdParams params) {
        Q1LogUtils.d(Q1Tag.Q1_AD, "kuaishou ad level up");
        try {
            TurboAgent.onGameUpgradeRole(params.level);
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Kuaishou, "TurboAgent.onGameUpgradeRole(): " + e.toString());
        }
    }

    @Override
    public void setUserUniqueIdPlatform(String uniqueId) {

    }

    @Override
    public void setPrivacyStatusPlatform(int privacyStatus) {

    }

    @Override
    public AdInitResultEntity initChannelPlatform(Application application) {
        String sdkAction;
        String sdkMsg;
        try {
            Class.forName("com.kwai.monitor.payload.TurboHelper");
            // The channel lookup runs only after the probe above succeeds; a missing class lands
            // in the catch and produces the failure action.
            String ChannelId = TurboHelper.getChannel(application);
            Q1LogUtils.d(Q1Tag.Q1_AD, "kuaishou ChannelId ,radid-->" + ChannelId);
            // The channel id is stored as the radid and the rsid is set to an empty string.
            CacheFactory.obtainRepository(AdInfoRepository.class).setRadidAndRsid(ChannelId,"");

            sdkAction = ActionConstants.Q1_THIRD_AD_CHANNEL_INIT_SUC;
            sdkMsg = "快手SDK广告子包初始化成功";

        } catch (Exception e) {
            sdkAction = ActionConstants.Q1_THIRD_AD_CHANNEL_INIT_FAIL;
            sdkMsg = "快手SDK广告子包初始化失败，快手SDK子包没有集成";
            Q1LogUtils.w(Q1Tag.Q1_AD, "kuaishou ChannelId fail. exception msg:" + e.toString());
        }
        // Uses the two-argument constructor, so unlike initPlatform no explicit success flag is
        // passed.
        return new AdInitResultEntity(sdkAction, sdkMsg);
    }

    @Override
    public void onResumePlatform() {

    }

    @Override
    public void onResumeMore() {
        try {
            // Page tracking runs from onResumeMore and onPauseMore, while onResumePlatform stays
            // empty.
            TurboAgent.onPageResume();
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Kuaishou, "TurboAgent.onPageResume(): " + e.toString());
        }
    }

    @Override
    public void onPauseMore() {
        try {
            TurboAgent.onPagePause();
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Kuaishou, "TurboAgent.onPagePause(): " + e.toString());
        }
    }


}
