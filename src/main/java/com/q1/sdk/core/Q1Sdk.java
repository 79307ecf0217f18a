/*
 * Singleton entry point the game calls to start and drive the SDK. init returns early once the
 * game config repository reports the SDK as initialized. Otherwise it records a start time, stores
 * the converted config, queues four init modules into StateManage and starts them, then observes
 * the init-finish bus event. That observer reports the total cost measured from the start time and
 * then unregisters itself. The remaining methods read shared repositories and use cases obtained
 * from CacheFactory (current activity, domain, environment code, stored config) to warn on a
 * missing domain, switch environments, open H5 pages, show update dialogs and convert the stored
 * config back to the public type.
 */
package com.q1.sdk.core;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.q1.common.androidx.lifecycle.Observer;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.autotest.AutoTestQ1Callback;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.constants.enums.InitEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.InitModuleEntity;
import com.q1.sdk.common.entity.SdkConfigInner;
import com.q1.sdk.common.entity.UpdateApkBuilder;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.helper.ParentalControlHelper;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.DevelopConfigUseCase;
import com.q1.sdk.common.usecase.EnvironmentUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.H5FragmentHelper;
import com.q1.sdk.core.module.ad.InitAdModule;
import com.q1.sdk.core.module.config.InitConfigModule;
import com.q1.sdk.core.module.q1.InitQ1Module;
import com.q1.sdk.core.module.thirdsdk.InitThirdModule;
import com.q1.sdk.entity.SdkConfig;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：Java与SDK交互工具类
 */
public class Q1Sdk {
    // 实例
    private static volatile Q1Sdk sInstance;

    /**
     * The private constructor means callers can only get the instance through sharedInstance.
     */
    private Q1Sdk() {

    }

    /**
     * Double-checked locking: the outer null check avoids taking the lock after creation. The
     * inner check, made under the class lock, stops two threads that both saw null from each
     * creating an instance. The volatile field makes the fully constructed object visible to other
     * threads.
     */
    public static Q1Sdk sharedInstance() {
        if (sInstance == null) {
            synchronized (Q1Sdk.class) {
                if (sInstance == null) {
                    sInstance = new Q1Sdk();
                }
            }
        }
        return sInstance;
    }

    /**
     * 初始化时对应的init enum
     */
    private InitEnum mInitEnum;

    public InitEnum getInitEnum() {
        return mInitEnum;
    }

    public void setInitEnum(InitEnum initEnum) {
        this.mInitEnum = initEnum;
    }

    /**
     * 初始化观察者
     */
    private final Observer<Boolean> mInitFinishObserver = new Observer<Boolean>() {
        // Runs when initFinish is posted on the bus after init has registered this observer. The
        // cost is the end time minus startTime, so a start of 1000 ms and an end of 3500 ms gives
        // "2500" in the report and 2500 passed to reportSdkInitEnd.
        @Override
        public void onChanged(Boolean aBoolean) {
            Q1LogUtils.i(getTag(), "Q1sdk.init()，initFinish");

            InitModuleEntity moduleEntity = new InitModuleEntity("init_finish",
                    true, "sdk所有模块都初始化完成", true);
            long endTimestamp = System.currentTimeMillis();
            String cost = String.valueOf(endTimestamp - startTime);
            moduleEntity.setStream_cost(cost);
            String json = GsonUtils.toJson(moduleEntity);
            // The entity is serialized with Gson and re-parsed as a JSONObject, so the report
            // carries a nested object instead of a string. A parse failure skips only this report;
            // the duration report below still runs.
            try {
                HashMap<String, Object> params = new HashMap<>();
                params.put("initStatus", new JSONObject(json));
                Q1Logger.report("q1SdkInit", params, getTag());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            long cost_time = endTimestamp - startTime;
            // 上报SDK初始化时长
            InitCoreReportHelper.sharedInstance().reportSdkInitEnd(cost_time);

            // The observer removes itself so it handles a single finish event. A forever observer
            // has no lifecycle owner to remove it automatically.
            LiveDataBus.get()
                    .with(BusForeverConstant.Init.initFinish, Boolean.class)
                    .removeObserver(mInitFinishObserver);
        }
    };

    /**
     * Set in init just before the modules are queued, and read only by the finish observer.
     */
    private long startTime;

    /**
     * 初始化接口，确保只init一次
     *
     * @param sdkConfig
     */
    public void init(final SdkConfig sdkConfig) {
        // The initialized flag is kept in the repository rather than in this object. A repeated
        // call reports a restart and returns without queuing modules again.
        if (CacheFactory.obtainRepository(GameConfigRepository.class).isSdkInit()) {
            Q1Logger.report(ReportConstants.Q1_RESTART, null, getTag());
            Q1LogUtils.d(getTag(), "Q1SDK has already initialized.");
            return;
        }
        // The timestamp is taken after the guard, so a rejected repeat call does not move the
        // baseline used by the finish observer.
        startTime = System.currentTimeMillis();

        Q1LogUtils.i(getTag(), "Q1sdk.init()");
        // 青少年模式
        ParentalControlHelper.initAsync(CacheFactory.obtainRepository(ContextRepository.class).getActivity());
        CacheFactory.obtainRepository(GameConfigRepository.class)
                .setSdkConfig(new SdkConfigInner().builder(sdkConfig));
        // Modules are queued in this order: config, third party, Q1, ad. initTask then starts the
        // queue; the meaning of its false argument is defined in StateManage.
        StateManage.getInstance().addQueue(new InitConfigModule());
        StateManage.getInstance().addQueue(new InitThirdModule());
        StateManage.getInstance().addQueue(new InitQ1Module());
        StateManage.getInstance().addQueue(new InitAdModule());
        StateManage.getInstance().initTask(false);

        // The start report is sent only when the privacy repository says it has not yet been
        // reported on start.
        if (!CacheFactory.obtainRepository(PrivacyRepository.class).isReportOnStart()) {
            ActiveReportHelper.reportOnStart();
        }

        LiveDataBus.get()
                .with(BusForeverConstant.Init.initFinish, Boolean.class)
                .observeForever(mInitFinishObserver);
        // Logs the name of the active init config entity through android Log rather than the SDK
        // logger.
        Log.i("Q1SDK", "当前方案：" +
                CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getName());
        // 开启白盒自动化
        AutoTestQ1Callback.setCallback();
    }

    private Q1Tag getTag() {
        return Q1Object.Q1InitObject.getTag();
    }

    /**
     * 兼容旧版本初始化参数，返回 SdkConfig
     */
    public SdkConfig convertConfig() {
        // Converts by round-tripping through JSON, so fields are matched by name. On any failure a
        // developer exception is passed to the listener and null is returned, so callers must
        // handle null.
        SdkConfigInner sdkConfigInner = CacheFactory.obtainRepository(GameConfigRepository.class).getSdkConfig();
        String oldVe = GsonUtils.toJson(sdkConfigInner);
        try {
            return GsonUtils.toBean(oldVe, SdkConfig.class);
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener()
                    .onSdkDevException("Q1Sdk.convertConfig() 确认SdkConfigInner与SdkConfig字段是否相同");
            return null;
        }
    }

    /**
     * 检查配置域名，为空时弹出提示
     */
    public void setActivity(Activity activity) {
        // This only warns: a null or empty domain shows the auth tip dialog with init code
        // BC_CONFIG_03. The activity argument is not read.
        String serviceUrl = CacheFactory.obtainUseCase(ConfigUseCase.class).getDomain();
        Q1LogUtils.d(getTag(), "setActivity:" + serviceUrl);
        if (TextUtils.isEmpty(serviceUrl)) {
            ToastCode code = ToastCode.getInitCode(ToastCode.CodeFrom.BC, ToastCode.CodeDetailInit.BC_CONFIG_03);
            UIManager.getInstance().show(CommonUIWindow.AuthTipDialog, code.format());
        }
    }

    private Integer sdkType = null;

    public boolean isChannelSDK() {
        // The reflection lookup runs only while sdkType is still null. It caches 1 when the
        // channel class is on the classpath and 0 when it is not, so later calls read the cached
        // value.
        if (sdkType == null) {
            try {
                Class.forName("com.q1.sdk.channel.ChannelUser");
                sdkType = 1;
            } catch (ClassNotFoundException exception) {
                sdkType = 0;
            }
        }
        return sdkType == 1;
    }

    public void onConfigurationChanged(Configuration newConfig) {

        //主要在横竖屏切换回回调
    }

    public void onWindowFocusChanged(boolean isOnFoucs) {
    }

    private static boolean isFloatResumeShow = false;

    /**
     * 切换运行环境，仅接受 0、3、4，其余按 0 处理
     */
    public void setEnvironment(int environment) {
        // Unsupported codes are coerced to 0, for example 2 or -1 become 0, while 3 and 4 are kept
        // as given.
        if (environment != 0
                && environment != 3
                && environment != 4) {
            environment = 0;
        }

        int curE = CacheFactory.obtainRepository(GameConfigRepository.class).getEnvironment();
        // Equal codes return early, so no config refresh is triggered when the environment does
        // not actually change.
        if (environment == curE) { // 如果环境变量一致，则无需再处理
            Q1LogUtils.i(getTag(), "setEnvironment() 环境代号相同，不进行处理");
            return;
        }
        // The new code is stored first, then the environment config and the developer config
        // version are refreshed, in that order.
        CacheFactory.obtainRepository(GameConfigRepository.class).setEnvironment(environment);

        // 刷新配置
        CacheFactory.obtainUseCase(EnvironmentUseCase.class).getConfigForEnvironmentChange();
        // 刷新开发者configVersion
        CacheFactory.obtainUseCase(DevelopConfigUseCase.class).getDeveloperConfigVersion();
    }

    /**
     * 打开H5页面
     *
     * @param url               H5的url地址
     * @param isLandscapeOrient 未使用
     * @param animType          未使用
     */
    public void openH5Url(String url, boolean isLandscapeOrient, int animType) {
        // The orientation and animation arguments are ignored. The URL is handed to the helper
        // together with the activity currently held by the repository.
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        H5FragmentHelper.getInstance().openH5Fragment(activity, url);
    }

    /**
     * 展示更新apk的弹窗
     *
     * @param url             apk包的url链接
     * @param versionName     展示在更新弹窗上的版本号
     * @param isMandatoryUpdate 是否强制更新apk包
     */
    public void showUpdateApkDialog(String url, String versionName, boolean isMandatoryUpdate) {
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        // The activity is checked twice. This first check avoids posting to a dead activity. The
        // check inside the runnable re-reads the repository, because the held activity may have
        // changed or finished before the UI thread runs it.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            Q1LogUtils.e(Q1Tag.Q1_USER_CENTER, "showUpdateApkDialog fail, activity is null or destroyed.");
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    Q1LogUtils.e(Q1Tag.Q1_USER_CENTER, "showUpdateApkDialog fail on UIThread, activity is invalid.");
                    return;
                }
                if (TextUtils.isEmpty(url)) {
                    Q1LogUtils.e(Q1Tag.Q1_USER_CENTER, "url is null!");
                    return;
                }
                if (url.indexOf(".apk") == -1) {
                    Q1LogUtils.e(Q1Tag.Q1_USER_CENTER, "url connection exception ,please check url type.");
                    return;
                }

                // A fresh builder carries the URL, version name and mandatory flag to the update
                // dialog.
                UpdateApkBuilder updateApkBuilder = new UpdateApkBuilder();
                updateApkBuilder.setUrl(url);
                updateApkBuilder.setVersionName(versionName);
                updateApkBuilder.setMandatoryUpdate(isMandatoryUpdate);
                UIManager.getInstance().show(CommonUIWindow.UpdateApkDialog, updateApkBuilder);
            }
        });
    }

    /**
     * 展示更新apk的弹窗
     *
     * @param updateApkBuilder 展示更新弹窗的bean
     */
    public void showUpdateApkDialog(UpdateApkBuilder updateApkBuilder) {
        // Same flow as the string overload, except that validation reads the URL from the supplied
        // builder, and that builder is shown as given.
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            Q1LogUtils.e(Q1Tag.Q1_USER_CENTER, "showUpdateApkDialog fail, activity is null or destroyed.");
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    Q1LogUtils.e(Q1Tag.Q1_USER_CENTER, "showUpdateApkDialog fail on UIThread, activity is invalid.");
                    return;
                }
                // The same empty check and ".apk" substring check are applied to the builder's URL
                // before the dialog is shown.
                if (TextUtils.isEmpty(updateApkBuilder.getUrl())) {
                    Q1LogUtils.e(Q1Tag.Q1_USER_CENTER, "url is null!");
                    return;
                }
                if (updateApkBuilder.getUrl().indexOf(".apk") == -1) {
                    Q1LogUtils.e(Q1Tag.Q1_USER_CENTER, "url connection exception ,please check url type.");
                    return;
                }
                UIManager.getInstance().show(CommonUIWindow.UpdateApkDialog, updateApkBuilder);
            }
        });
    }
}
