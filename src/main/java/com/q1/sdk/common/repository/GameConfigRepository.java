/*
 * Holds the SDK's init flag and init config in the memory cache, and resolves the channel id, app
 * id and environment either from that config or from meta values read through Q1MetaUtils.
 * isSdkInit picks the source: before init the meta values are used, and after it the stored
 * SdkConfigInner is used, falling back to meta when its pid is -1. setSdkConfig stores the config
 * and then registers its callback, and setEnvironment goes through getSdkConfig and setSdkConfig
 * so the stored config carries the new value. Missing or empty inputs are reported through the
 * exception managers, and the code carries on with whatever value it has.
 */
package com.q1.sdk.common.repository;

import android.text.TextUtils;

import com.q1.common.error.Q1SDKExceptionManager;
import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.SdkConfigInner;
import com.q1.sdk.common.exception.GameErrorEnum;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.sdk.utils.Q1MetaUtils;

/**
 * sdk游戏配置
 */
public class GameConfigRepository extends AbsRepository {
    private static final String TAG = "GameConfigRepository.";
    private static final String KEY_PRE = "GameConfigRepository_";

    private static final String M_KEY_SDK_INIT = KEY_PRE + "SdkInit";
    private static final String M_KEY_SDK_CONFIG_INNER = KEY_PRE + "SdkConfigInner";
    private static final String M_KEY_APP_ID = KEY_PRE + "AppId";
    /**
     * Unlike the M_ keys, this key is written to the preference store.
     */
    private static final String SP_KEY_DOUYIN_SDK_OPEN_ID = KEY_PRE + "SDKOpenId";

    public GameConfigRepository() {
    }

    /**
     * 设置init方法中调用的标志位
     *
     * @param sdkInit 是否调用的标志位
     */
    public void setSdkInit(boolean sdkInit) {
        Q1CacheUtils.setMemoryData(M_KEY_SDK_INIT, sdkInit);
    }

    /**
     * 判断是否调用了init方法
     *
     * @return 是否调用了init方法
     */
    public boolean isSdkInit() {
        // An unset flag reads as null and is treated as not initialised, so this is false until
        // setSdkInit(true) runs.
        Boolean isInit = Q1CacheUtils.getMemoryData(M_KEY_SDK_INIT, Boolean.class);
        if (null == isInit) {
            return false;
        }
        return isInit;
    }

    /**
     * 设置init配置参数，此方法不会保存到本地
     *
     * @param sdkConfigInner sdk初始化参数
     */
    public void setSdkConfig(SdkConfigInner sdkConfigInner) {
        // A null config is only reported here. It is not stored.
        if (null == sdkConfigInner) {
            ToastCode toastCode = ToastCode.getInitCode(ToastCode.CodeFrom.BC, ToastCode.CodeDetailInit.BC_PARAM_01);
            Q1SDKExceptionManager.getInstance().onException(toastCode.format(), getTag());
            return;
        }
        // The config is stored before addQ1Callback runs because addQ1Callback fetches it through
        // getSdkConfig and sets the callback on that instance.
        Q1CacheUtils.setMemoryData(M_KEY_SDK_CONFIG_INNER, sdkConfigInner);
        // A null callback is reported there with BC_PARAM_03, but the config stays stored.
        addQ1Callback(sdkConfigInner.getCallback());
    }

    /**
     * 获取init配置参数
     *
     * @return init配置参数
     */
    public SdkConfigInner getSdkConfig() {
        SdkConfigInner sdkConfigInner = Q1CacheUtils.getMemoryData(M_KEY_SDK_CONFIG_INNER, SdkConfigInner.class);
        // A missing config is reported and a fresh default object is returned without being
        // stored, so changes made to it last only if it is passed back to setSdkConfig, as
        // setEnvironment does.
        if (null == sdkConfigInner) {
            ToastCode toastCode = ToastCode.getInitCode(ToastCode.CodeFrom.BC, ToastCode.CodeDetailInit.BC_PARAM_01);
            Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.SET_INIT_PARAM_ERROR, toastCode.format());
            //兼容
            sdkConfigInner = new SdkConfigInner();
        }
        return sdkConfigInner;
    }

    /**
     * 获取渠道
     *
     * @return 渠道
     */
    public String getPid() {
        // Before init this returns the meta pid; after init with a config pid of 12 it returns
        // "12", and with a pid of -1 it falls back to meta again.
        if (!isSdkInit()) {
            return getMetaPid();
        }
        SdkConfigInner sdkConfigInner = getSdkConfig();
        int pid = sdkConfigInner.getPid();
        if (pid != -1) {
            return String.valueOf(pid);
        }
        return getMetaPid();
    }

    /**
     * 获取appId，内存中没有时从meta标签读取并缓存
     *
     * @return String
     */
    public String getAppId() {
        String appId = Q1CacheUtils.getMemoryData(M_KEY_APP_ID, String.class);
        // An empty cached value counts as missing, so an empty meta app id is read from meta again
        // on every call.
        if (!TextUtils.isEmpty(appId)) {
            return appId;
        }
        appId = getMetaAppId();
        // The value is cached even when empty; only the report in getMetaAppId marks it as
        // missing.
        Q1CacheUtils.setMemoryData(M_KEY_APP_ID, appId);
        return appId;
    }

    /**
     * 设置环境参数，通知环境变更并写入init配置，此数据不会保存到本地
     *
     * @param environment 环境
     */
    public void setEnvironment(int environment) {
        // Observers on the bus are notified first, and the config update follows.
        LiveDataBus.get().with(BusForeverConstant.Config.enviroment, Integer.class).postValue(environment);
        SdkConfigInner sdkConfigInner = getSdkConfig();
        sdkConfigInner.setEnvironment(environment);
        // Storing the config again also runs addQ1Callback again, which registers the config's
        // callback with CallbackManager once more, or reports it if it is null.
        setSdkConfig(sdkConfigInner);
    }

    /**
     * 获取环境参数，未调用init时获取meta标签中设置的环境，否则从initConfig中获取
     */
    public int getEnvironment() {
        // Before init the meta value is used even if a config was stored, since this branch checks
        // only the init flag.
        if (!isSdkInit()) {
            return getMetaEnvironment();
        }
        return getSdkConfig().getEnvironment();
    }

    /**
     * 获取meta标签中设置的环境
     *
     * @return 环境，未设置时为0
     */
    private int getMetaEnvironment() {
        // A value of -1 from Q1MetaUtils means no meta value is set, and it is mapped to 0 below.
        int environment = Q1MetaUtils.getEnvironment();
        if (environment != -1) {
            return environment;
        }

        //未设置时默认为0
        return 0;
    }

    public Q1Callback getQ1Callback() {
        // This goes through getSdkConfig, so with no stored config it reports the missing config
        // and returns the default object's callback.
        SdkConfigInner sdkConfigInner = getSdkConfig();
        return sdkConfigInner.getCallback();
    }

    /**
     * 是否是调试环境
     */
    public boolean isDebugEnvironment() {
        // True only when the resolved environment, taken from meta or from the config depending on
        // init, equals 4.
        return getEnvironment() == 4;
    }

    /**
     * 添加回调接口
     *
     * @param callback Q1Callback
     */
    public void addQ1Callback(Q1Callback callback) {
        if (null == callback) {
            ToastCode toastCode = ToastCode.getInitCode(ToastCode.CodeFrom.BC, ToastCode.CodeDetailInit.BC_PARAM_03);
            Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.Q1_CALLBACK_ERROR, toastCode.format());
            return;
        }
        SdkConfigInner sdkConfigInner = getSdkConfig();
        sdkConfigInner.setCallback(callback);
        CallbackManager.getInstance().registerCallback(callback);
    }


    /**
     * 获取 app id
     *
     * @return app id
     */
    private String getMetaAppId() {
        String appId = Q1MetaUtils.appId();
        // The empty value is reported but still returned, so callers may get an empty or null app
        // id.
        if (TextUtils.isEmpty(appId)) {
            ToastCode toastCode = ToastCode.getInitCode(ToastCode.CodeFrom.BC, ToastCode.CodeDetailInit.BC_CONFIG_04);
            Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.PID_ERROR, toastCode.format());
        }
        return appId;
    }

    /**
     * 获取 渠道
     *
     * @return 渠道
     */
    private String getMetaPid() {
        String pidRlt = Q1MetaUtils.getPid();
        // As with the app id, an empty pid is reported and returned unchanged.
        if (TextUtils.isEmpty(pidRlt)) {
            ToastCode toastCode = ToastCode.getInitCode(ToastCode.CodeFrom.BC, ToastCode.CodeDetailInit.BC_PARAM_02);
            Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.PID_ERROR, toastCode.format());
        }
        return pidRlt;
    }

    /**
     * 保存抖音sdk openId
     */
    public void setDouYinSdkOpenId(String openId) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_DOUYIN_SDK_OPEN_ID, openId);
    }

    /**
     * 获取抖音sdk openId
     *
     * @return openId，没有时为空字符串
     */
    public String getDouYinSdkOpenId() {
        String openAccToken = Q1CacheUtils.getSPreferencesData(SP_KEY_DOUYIN_SDK_OPEN_ID, String.class);
        // Null and empty both become "", so callers need no null check.
        return TextUtils.isEmpty(openAccToken) ? "" : openAccToken;
    }
}
