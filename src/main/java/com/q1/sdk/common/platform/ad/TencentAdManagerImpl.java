/*
 * Adapts the Tencent GDT action SDK to the BaseAdManager contract. initPlatform checks that the
 * GDT classes are on the classpath and that the user action set id and app secret are configured,
 * then starts GDTAction. The lifecycle hooks for login, register, purchase, role creation, level
 * up and resume forward game events to GDTAction or ActionUtils. The forwarding calls report the
 * failures they catch to Q1ExceptionManager's listener under the Tencent ad module instead of
 * rethrowing them. initChannelPlatform separately reads the VasDolly channel from the installed
 * package and stores it as the radid in AdInfoRepository.
 */
package com.q1.sdk.common.platform.ad;

import android.app.Application;
import android.text.TextUtils;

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
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;
import com.qq.gdt.action.PrivateController;
import com.tencent.vasdolly.helper.ChannelReaderUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TencentAdManagerImpl extends BaseAdManager {


    public static final String TAG = "Q1SDK_SDK";

    /**
     * Returns the Tencent app secret from metadata, the same value initPlatform passes to
     * GDTAction.init.
     */
    @Override
    public String adName() {
        return Q1MetaUtils.getTencentAppSecret();

    }

    @Override
    public String adSDKId() {
        return Q1MetaUtils.getTencentUserActionSetId();

    }

    @Override
    public String adSDKName() {
        return ActionConstants.Q1_NAME_GDT;
    }

    @Override
    public AdTypeEnum adSDKType() {
        return AdTypeEnum.Q1_AD_TYPE_GDT;
    }

    @Override
    public String getADInitStateKey() {
        return "q1_ad_tencent_init_reporter";
    }

    /**
     * 广点通初始化
     */
    @Override
    public AdInitResultEntity initPlatform(Application application, boolean isAdInit) {

        String action;
        String msg;
        String userActionsId = Q1MetaUtils.getTencentUserActionSetId();
        String appSecretKey = Q1MetaUtils.getTencentAppSecret();


        try {
            // Loading both classes by name first means an absent GDT SDK fails here with
            // ClassNotFoundException, which the catch below turns into a failure result instead of
            // a crash.
            Class.forName("com.qq.gdt.action.GDTAction");
            Class.forName("com.qq.gdt.action.PrivateController");

            // The config checks run before the isAdInit check, so a missing set id or secret is
            // reported even when init is not requested; the set id is checked first.
            if (TextUtils.isEmpty(userActionsId)) {
                action = ActionConstants.Q1_THIRD_INIT_FAILED;
                msg = "未在AndroidManifest配置 Q1_TENCENT_SET_ID";
                Q1LogUtils.d(Q1Tag.Q1_AD, msg);
                return new AdInitResultEntity(action, msg, false);
            }

            if (TextUtils.isEmpty(appSecretKey)) {
                action = ActionConstants.Q1_THIRD_INIT_FAILED;
                msg = "未在AndroidManifest配置 Q1_TENCENT_APP_SECRET";
                Q1LogUtils.d(Q1Tag.Q1_AD, msg);
                return new AdInitResultEntity(action, msg, false);
            }

            // When init is not required, the result still carries the failed action and false, and
            // GDTAction is never started.
            if (!(isAdInit)) {
                msg = "[广点通 SDK不需要初始化]";
                action = ActionConstants.Q1_THIRD_INIT_FAILED;
                Q1LogUtils.d(Q1Tag.Q1_AD, msg);
                return new AdInitResultEntity(action, msg, false);
            }

            // init must run before start; both receive the two values validated above.
            GDTAction.init(application, userActionsId, appSecretKey); //设置应用的 userActionsId 和 secretKey
            GDTAction.start();

            msg = "广点通SDK初始化成功";
            action = ActionConstants.Q1_THIRD_INIT_SUC;
            Q1LogUtils.d(Q1Tag.Q1_AD, msg);
            return new AdInitResultEntity(action, msg, true);
        } catch (Exception | Error e) {
            action = ActionConstants.Q1_THIRD_INIT_FAILED;
            msg = "广点通SDK没有集成, " + e.getMessage();
            Q1LogUtils.d(Q1Tag.Q1_AD, msg);
            return new AdInitResultEntity(action, msg, false);
        }

    }

    @Override
    public void purchasePlatform(AdParams adParams, double randomPurchase) {
        Q1LogUtils.d(Q1Tag.Q1_AD, "setPurchase 满足上报条件： " + adParams.payNum + ",random Purchase:" + randomPurchase);
        try {

            JSONObject purchase = new JSONObject();
            // The reported value is 100 times randomPurchase, e.g. 6.0 becomes 600.0;
            // adParams.payNum is only logged, not sent.
            purchase.put("value", 100.0 * randomPurchase);
            GDTAction.logAction("PURCHASE", purchase);
        } catch (JSONException e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(
                    UnknownEnum.AdModule.Tencent,
                    "GDTAction.logAction(purchase): " + e.toString()
            );

        }
    }

    @Override
    public void loginPlatform(AdParams adParams) {
        try {
            // The login result is forwarded unchanged under the fixed method name sdkLogin.
            ActionUtils.onLogin("sdkLogin", adParams.loginResult);
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(
                    UnknownEnum.AdModule.Tencent,
                    "ActionUtils.onLogin(): " + e.toString()
            );
        }
    }

    @Override
    public void registerPlatform(AdParams adParams) {

        try {
            JSONObject register = new JSONObject();
            // registerResult is sent as the isSuccess field of the REGISTER action.
            register.put("isSuccess", adParams.registerResult);
            GDTAction.logAction("REGISTER", register);
        } catch (JSONException e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(
                    UnknownEnum.AdModule.Tencent,
                    "GDTAction.logAction(register): " + e.toString()
            );
        }
    }

    @Override
    public void createRolePlatform(AdParams adParams) {
        try {
            ActionUtils.onCreateRole(adParams.roleName);
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(
                    UnknownEnum.AdModule.Tencent,
                    "ActionUtils.onCreateRole(): " + e.toString()
            );
        }
    }

    /**
     * Role login is not reported to GDT.
     */
    @Override
    public void roleLoginPlatform(AdParams adParams) {

    }

    @Override
    public void levelUpPlatform(AdParams adParams) {
        try {
            ActionUtils.onUpdateLevel(adParams.level);
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(
                    UnknownEnum.AdModule.Tencent,
                    "ActionUtils.onUpdateLevel(): " + e.toString()
            );
        }
    }

    @Override
    public void setUserUniqueIdPlatform(String openId) {
        try {

            GDTAction.setUserUniqueId(openId);
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(
                    UnknownEnum.AdModule.Tencent,
                    "GDTAction.setUserUniqueId(): " + e.toString()
            );
        }
    }

    @Override
    public void setPrivacyStatusPlatform(int privacyStatus) {
        // 1: privacy authorized, allow the SDK to read phone state
        if (privacyStatus == 1) {
            // Only status 1 installs a controller; any other value changes nothing, so an earlier
            // grant is never withdrawn by this method.
            GDTAction.setPrivateController(new PrivateController() {
                @Override
                public boolean isCanUsePhoneState() {
                    return true;
                }
            });
        }
    }

    @Override
    public AdInitResultEntity initChannelPlatform(Application application) {
        String msg;
        String action;
        try {
            // Probing the VasDolly helper first makes an absent library fail as
            // ClassNotFoundException, which the catch below reports as a channel init failure.
            Class.forName("com.tencent.vasdolly.helper.ChannelReaderUtil");

            String channelId = ChannelReaderUtil.getChannel(application);
            Q1LogUtils.d(Q1Tag.Q1_AD, "tencent gdt ChannelId ,radid-->" + channelId);

            // The channel string read from the package becomes the radid, and rsid is passed as an
            // empty string.
            CacheFactory.obtainRepository(AdInfoRepository.class)
                    .setRadidAndRsid(channelId, "");

            action = ActionConstants.Q1_THIRD_AD_CHANNEL_INIT_SUC;
            msg = "广点通SDK广告子包初始化成功";
            // This two-argument constructor, unlike the one used in initPlatform, carries no
            // success flag; the action alone tells success from failure.
            return new AdInitResultEntity(action, msg);

        } catch (Exception e) {

            action = ActionConstants.Q1_THIRD_AD_CHANNEL_INIT_FAIL;
            msg = "广点通SDK广告子包初始化失败，广点通SDK子包没有集成";
            Q1LogUtils.w(Q1Tag.Q1_AD, "tencent gdt ChannelId fail. exception msg:" + e.toString());
            return new AdInitResultEntity(action, msg);
        }
    }

    /**
     * Nothing is sent here; onResumeMore below does the GDT reporting for resume.
     */
    @Override
    public void onResumePlatform() {

    }

    @Override
    public void onResumeMore() {
        try {
            // Each call logs a START_APP action with no extra parameters.
            GDTAction.logAction("START_APP");
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(
                    UnknownEnum.AdModule.Tencent,
                    "GDTAction.logAction(onResume): " + e.toString()
            );
        }
    }
}
