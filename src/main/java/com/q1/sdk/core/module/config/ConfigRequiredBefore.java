/*
 * Runs the config checks required before privacy agreement and handles the end of the SDK config
 * fetch. onRunning validates manifest and cached settings, logging problems or sending them to the
 * exception manager. It then marks the SDK as initialized, applies a manifest environment override
 * and starts ConfigHelper with this task as listener. When onGetConfigFinish is called, it stores
 * the success flag, dispatches init finished through the state observer, reports the elapsed time,
 * notifies plugin callbacks and parses the ad report config.
 */
package com.q1.sdk.core.module.config;

import android.app.Application;
import android.text.TextUtils;

import com.q1.common.error.Q1SDKExceptionManager;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.InitModuleEntity;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.usecase.AdReportUseCase;
import com.q1.sdk.common.usecase.DevelopConfigUseCase;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.ConfigHelper;
import com.q1.sdk.core.IQ1SdkListener;
import com.q1.sdk.core.StateManage;
import com.q1.sdk.core.module.IRequiredTask;
import com.q1.sdk.core.module.ITaskCallback;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.sdk.utils.Q1MetaUtils;

public class ConfigRequiredBefore extends IRequiredTask implements IQ1SdkListener {

    public ConfigRequiredBefore(ITaskCallback taskCallback) {
        super(taskCallback);
    }

    @Override
    public void onRunning() {
        checkConfigValid();
    }

    /**
     * No check here returns early. A high target SDK or a missing Q1_Pid is only logged, a missing
     * SDK config or app id goes to Q1SDKExceptionManager, and the method goes on to setSdkInit.
     */
    private void checkConfigValid() {
        // 检测targetSdkVersion版本
        if (!isValidTargetSdkVersion()) {
            ToastCode toastCode = ToastCode.getInitCode(ToastCode.CodeFrom.BC, ToastCode.CodeDetailInit.BC_CONFIG_05);
            Q1LogUtils.e(getTag(), toastCode.format());
        }

        if (CacheFactory.obtainRepository(GameConfigRepository.class).getSdkConfig() == null) {
            ToastCode toastCode = ToastCode.getInitCode(ToastCode.CodeFrom.BC, ToastCode.CodeDetailInit.BC_PARAM_01);
            Q1SDKExceptionManager.getInstance().onException(toastCode.format(), getTag());
        }
        if (TextUtils.isEmpty(Q1MetaUtils.appId())) {
            ToastCode toastCode = ToastCode.getInitCode(ToastCode.CodeFrom.BC, ToastCode.CodeDetailInit.BC_CONFIG_04);
            Q1SDKExceptionManager.getInstance().onException(toastCode.format(), getTag());
        }
        if (TextUtils.isEmpty(Q1MetaUtils.getPid())) {
            Q1LogUtils.e(getTag(), "请在AndroidManifest配置Q1_Pid");
        }
        // 标识sdk已经初始化完成
        CacheFactory.obtainRepository(GameConfigRepository.class).setSdkInit(true);
        Q1LogUtils.d(getTag(), "manifest not config Q1_HOST_PRO_URL:" + Q1MetaUtils.hostProUrl());
        // 多环境配置
        int environment = Q1MetaUtils.getEnvironment();
        if (environment != -1) {
            Q1LogUtils.d(getTag(), "set environment by config in manifest");
            CacheFactory.obtainRepository(GameConfigRepository.class).setEnvironment(environment);
        }


        ConfigHelper mConfigHelper = new ConfigHelper();
        // This task is the listener, so the outcome comes back through onGetConfigFinish and not
        // as a return value here.
        mConfigHelper.getConfigForSdkInit(this);

        Q1LogUtils.d(getTag(), "Init succeed, sdk ver:" + AppUtils.getVersion() + ", environment: " + CacheFactory.obtainRepository(GameConfigRepository.class).getEnvironment());
    }

    /**
     * True when the app's targetSdkVersion is at most 35. For example, 34 and 35 pass, while 36
     * fails and leads to the BC_CONFIG_05 error log.
     */
    private boolean isValidTargetSdkVersion() {
        Application application = CacheFactory.obtainRepository(ContextRepository.class).getApplication();
        int TARGET_SDK_VERSION = 35;
        return application.getApplicationInfo().targetSdkVersion <= TARGET_SDK_VERSION;
    }


    @Override
    public void onGetConfigFinish(boolean success, long startTime) {
        CacheFactory.obtainUseCase(DevelopConfigUseCase.class).getDeveloperConfigVersion();
        CacheFactory.obtainRepository(ConfigRepository.class).setConfigFinish(success);
        StateManage.getInstance().getInitObserver().dispatchInitFinish(success);
        long endTime = System.currentTimeMillis();
        String expendTime = String.valueOf(endTime - startTime);
        InitModuleEntity initModuleEntity = new InitModuleEntity("init_config", success, "配置初始化结束", false);
        initModuleEntity.setStream_cost(expendTime);
        reportModule("q1SdkInit", initModuleEntity);
        CallbackManager.getInstance().onGetConfigCallback(success);
        CacheFactory.obtainUseCase(AdReportUseCase.class).parseAdReportConfig();
    }
}
