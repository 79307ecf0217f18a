/*
 * Connects the SDK's ad reporting to Baidu's BaiduAction library, taking the action set id and app
 * secret from Q1MetaUtils. initPlatform first checks that the library class and its native library
 * can be loaded, then checks both config values and the needInit flag, and only then configures
 * BaiduAction, returning an AdInitResultEntity with an action, a message and a success flag.
 * Login, register and purchase are sent through BaiduAction.logAction as a JSON payload, and
 * exceptions there go to Q1ExceptionManager's listener. Create-role, role-login, level-up, user-id
 * and resume hooks do nothing.
 */
package com.q1.sdk.common.platform.ad;

import android.app.Application;
import android.text.TextUtils;

import com.baidu.mobads.action.BaiduAction;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.ActionConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.AdInitResultEntity;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.platform.ad.constants.AdTypeEnum;
import com.q1.sdk.common.platform.ad.interf.IAdPlatfromManager;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.AdParams;
import com.q1.sdk.utils.Q1MetaUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduAdManagerImpl extends BaseAdManager implements IAdPlatfromManager {
    public static final String TAG = "Q1SDK_SDK";

    @Override
    public String adName() {
        return Q1MetaUtils.getBaiduAppSecret();
    }

    @Override
    public String adSDKId() {
        return String.valueOf(Q1MetaUtils.getBaiduUserActionSetId());
    }

    @Override
    public String adSDKName() {
        return ActionConstants.Q1_NAME_BAIDU;
    }

    @Override
    public AdTypeEnum adSDKType() {
        return AdTypeEnum.Q1_AD_TYPE_BAIDU;
    }

    @Override
    public String getADInitStateKey() {
        return "q1_ad_baidu_init_reporter";
    }

    @Override
    public AdInitResultEntity initChannelPlatform(Application application) {
        // No separate channel init is done for Baidu, so callers get null here.
        return null;
    }

    @Override
    public AdInitResultEntity initPlatform(Application application, boolean needInit) {
        AdInitResultEntity adInitResultEntity;
        long uid = Q1MetaUtils.getBaiduUserActionSetId();
        String secret = Q1MetaUtils.getBaiduAppSecret();
        String action;
        String message;
        try {

            // Class.forName throws when the Baidu SDK is not on the classpath, and loadLibrary
            // throws UnsatisfiedLinkError, an Error, when the native library is missing; the catch
            // below takes both, so either case is reported as not integrated.
            Class.forName("com.baidu.mobads.action.BaiduAction");
            System.loadLibrary("msaoaidsec");

            // Config is checked only after the SDK loads, so a missing SDK is reported ahead of a
            // missing id; an id of 0 or below counts as unset.
            if (uid <= 0) {
                action = ActionConstants.Q1_THIRD_INIT_FAILED;
                message = "未在AndroidManifest配置 Q1_BAIDU_SET_ID";
                Q1LogUtils.d(Q1Tag.Q1_AD, message);
                return new AdInitResultEntity(action, message, false);
            }
            if (TextUtils.isEmpty(secret)) {
                action = ActionConstants.Q1_THIRD_INIT_FAILED;
                message = "未在AndroidManifest配置 Q1_BAIDU_APP_SECRET";
                Q1LogUtils.d(Q1Tag.Q1_AD, message);
                return new AdInitResultEntity(action, message, false);
            }
            // needInit is checked last, so a false flag still yields a failure result, but only
            // when the config is valid.
            if (!needInit) {
                action = ActionConstants.Q1_THIRD_INIT_FAILED;
                message = "[Baidu SDK不需要初始化]";
                Q1LogUtils.d(Q1Tag.Q1_AD, message);
                return new AdInitResultEntity(action, message, false);
            }

            BaiduAction.disenableMiit(true);
            BaiduAction.init(application, uid, secret);
            BaiduAction.setActivateInterval(application, 7);
            BaiduAction.setPrintLog(true);
            BaiduAction.enableClip(false);

            // Success is reached only when every BaiduAction call above returned without throwing.
            action = ActionConstants.Q1_THIRD_INIT_SUC;
            message = "[Baidu SDK初始化成功]";
            adInitResultEntity = new AdInitResultEntity(action, message, true);
            Q1LogUtils.d(Q1Tag.Q1_AD, message);
        } catch (Exception | Error e) {
            action = ActionConstants.Q1_THIRD_INIT_FAILED;
            message = "Baidu SDK没有集成, " + e.getMessage();
            adInitResultEntity = new AdInitResultEntity(action, message, false);
            Q1LogUtils.d(Q1Tag.Q1_AD, message);
        }
        return adInitResultEntity;
    }

    @Override
    public void loginPlatform(AdParams adParams) {
        try {
            JSONObject actionParams = new JSONObject();
            // The login outcome is sent under the isSuccess key of the LOGIN action.
            actionParams.put("isSuccess", adParams.loginResult);
            BaiduAction.logAction("LOGIN", actionParams);
        } catch (Exception e) {
            // The method name is prefixed to the exception text so the listener can tell which
            // report failed.
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Baidu, "login(): " + e.toString());
        }
    }

    @Override
    public void registerPlatform(AdParams adParams) {
        try {
            JSONObject actionParams = new JSONObject();
            actionParams.put("isSuccess", adParams.registerResult);
            BaiduAction.logAction("REGISTER", actionParams);
        } catch (JSONException e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Baidu, "register(): " + e.toString());
        }
    }

    @Override
    public void createRolePlatform(AdParams adParams) {

    }

    @Override
    public void roleLoginPlatform(AdParams adParams) {

    }

    @Override
    public void levelUpPlatform(AdParams adParams) {

    }

    @Override
    public void purchasePlatform(AdParams adParams, double price) {
        try {
            JSONObject actionParams = new JSONObject();
            // The price is multiplied by 100 before sending, so a price of 6.5 goes out as 650.0.
            actionParams.put("purchase_money", price * 100);
            BaiduAction.logAction("PURCHASE", actionParams);
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Baidu, "purchase(): " + e.toString());
        }
    }

    @Override
    public void setUserUniqueIdPlatform(String userUniqueId) {

    }

    /**
     * Status 1 means the user agreed: the oaid is passed to Baidu before enabling collection.
     */
    @Override
    public void setPrivacyStatusPlatform(int status) {
        // Any status other than 1, such as 0 or 2, is sent as -1 and no oaid is set.
        if (status == 1) {
            BaiduAction.setOaid(CacheFactory.obtainUseCase(DeviceUseCase.class).getOaidSync());
            BaiduAction.setPrivacyStatus(1);
        } else {
            BaiduAction.setPrivacyStatus(-1);
        }
    }

    @Override
    public void onResumePlatform() {

    }
}
