/*
 * Supplies the reporting configuration and per-event properties that the parent ReportModule asks
 * for, as a single shared instance. getInitConfig assembles an InitConfig from manifest metadata
 * and cached repositories; reportBcInit hands it to doInitBefore for work before privacy consent,
 * and reportInit hands it to doInitAfter once consent is given. The initAfterPrivacy flag, set by
 * whichever of those two ran last, decides which interceptors and custom strategies the overridden
 * getters return. The dynamic properties listener refills the shared mSDKConfig and mPropertiesBc
 * objects on every call, so each caller receives the same mutable instances rather than copies.
 */
package com.q1.sdk.common.report;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cn.thinkingdata.analytics.TDFirstEvent;

import com.q1.common.androidx.lifecycle.Observer;
import com.q1.common.biz.report.ReportModule;
import com.q1.common.biz.report.entity.InitConfig;
import com.q1.common.biz.report.entity.PropertiesBc;
import com.q1.common.biz.report.interf.IDynamicPropertiesListener;
import com.q1.common.biz.report.interf.IThinkingDelegate;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.common.reporter.strategy.ReportStrategy;
import com.q1.common.util.TimeUtils;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.http.Router;
import com.q1.sdk.common.net.DnsHelper;
import com.q1.common.biz.report.strategy.thinking.ThinkingAttributesBuilder;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.report.interceptor.bc.BCActionDispatchInterceptor;
import com.q1.sdk.common.report.interceptor.bc.BCCloudDispatchInterceptor;
import com.q1.sdk.common.report.interceptor.channel.ChannelReportInterceptor;
import com.q1.sdk.common.report.interceptor.thinking.ThinkingCloudDispatchInterceptor;
import com.q1.sdk.common.report.interceptor.thinking.ThinkingReportInterceptor;
import com.q1.sdk.common.report.strategy.thinking.ThinkingDelegateService;
import com.q1.sdk.common.report.strategy.thinking.ThinkingGameApiStrategy;
import com.q1.sdk.common.report.strategy.thinking.ThinkingSDKApiStrategy;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.usecase.AppUseCase;
import com.q1.sdk.common.usecase.DeveloperConfigRepository;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.mender.MenderUtils;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1Utils;
import com.q1.sdk.utils.SensorHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Only the hooks of ReportModule are overridden here; the init flow itself runs in the inherited
 * doInitBefore and doInitAfter.
 */
public class ReportManager extends ReportModule{


    /**
     * Fallback for coldCount when the remote developer config has no "coldCount" entry.
     */
    private final static String S_COLD_COUNT = "100";

    /**
     * Fallback for frequentThreshold when the remote developer config has no "frequentThreshold"
     * entry.
     */
    private final static String S_THRESHOLD = "100";

    /**
     * One instance reused for the life of the singleton; getSDKConfig overwrites its three fields
     * and returns this same object each time.
     */
    private final InitConfig.SDKConfig mSDKConfig = new InitConfig.SDKConfig();

    /**
     * Shared holder whose ext and params maps are refreshed by the listener; keys are only ever
     * put, never removed, so an entry written once (for example checkid) stays in the map even
     * when a later refresh skips it.
     */
    private final PropertiesBc mPropertiesBc = new PropertiesBc();

    /**
     * False after reportBcInit and true after reportInit; read by getFormatCheckBeforeInterceptors
     * and getCustomStrategies to choose the pre- or post-consent setup.
     */
    private boolean  initAfterPrivacy = false;

    /**
     * Guards initConfigObserver so repeated getInitConfig calls register the environment observer
     * at most once.
     */
    private boolean configObserverAdded = false;

    private static final int API_VER = 2;


    /**
     * BC初始化接口
     */
    public void reportBcInit() {

        // Reset before init so any interceptor or strategy lookup made during doInitBefore sees
        // the pre-consent set.
        initAfterPrivacy = false;

        //1.获取同意隐私后需要初始化的应用上下文
        Context context =  CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext();

        //2.初始化，隐私同意前的任务
        doInitBefore(context, getInitConfig(context));
    }

    /**
     * Prefix that getThinkingUrl completes with the host read from metadata.
     */
    private static final String mThinking = "https://data.";

    /**
     * Builds a new InitConfig on every call, so both init paths read current metadata and debug
     * state; as a side effect it registers the environment observer the first time it runs.
     */
    private InitConfig getInitConfig(Context context){


        //1.第三方数数新地址
         String TD_THINKING_SDK_REGION_SERVICE_INTERNAL_URL = getThinkingUrl();

        //2. 游戏thinking id
        String thinkingAppId = Q1MetaUtils.thinkingAppId();
        String TD_THINKING_SDK_REGION_SERVICE_INTERNAL_APP_ID = "YOUR_THINKING_APP_ID";


        //初始化数数同步sdk, 注意id与url是一一对应的

        //3.数数需要信息填充
        InitConfig initConfig = new InitConfig(InitConfig.RegionType.INTERNAL,
                TD_THINKING_SDK_REGION_SERVICE_INTERNAL_APP_ID,
                TD_THINKING_SDK_REGION_SERVICE_INTERNAL_URL,
                thinkingAppId,
                TD_THINKING_SDK_REGION_SERVICE_INTERNAL_URL,
                 Q1Utils.getAppId(),
                 Q1Utils.getPid(),
                Q1MetaUtils.appKey(),
                CacheFactory.obtainRepository(GameConfigRepository.class).isDebugEnvironment());

        // DNS mode is decided per context at config time, not stored for later calls.
        initConfig.isOpenDns =  DnsHelper.isOpenDns(context);
        initConfig.radid = "";
        initConfig.rsid = "";

        //4.根据是否领取真实数据决定是否调用setDebugMode
        boolean thinkingDebug = CacheFactory.obtainRepository(ReportRepository.class).isThinkingDebugOpen();
        Q1LogUtils.d(Q1Tag.Q1_REPORT, "setDebugMode -> thinkingDebug : " + thinkingDebug);
        // Debug mode is on when either the locally cached Thinking debug switch or the debug
        // environment is on; it is off only when both are false.
        initConfig.isThinkingDebug = thinkingDebug ||  CacheFactory.obtainRepository(GameConfigRepository.class).isDebugEnvironment();

        //5.初始化监听
        initConfigObserver();

        // The observer is registered before the config is returned, so environment changes after
        // this point reach the live reporter config.
        return initConfig;
    }
    /**
     *  隐私同意后的初始化
     */
    public void reportInit(Context context) {

        // Set before doInitAfter so the parent module picks up the cloud dispatch interceptors and
        // an empty strategy list during post-consent init.
        initAfterPrivacy = true;

        //隐私同意后，初始化，隐私同意后的任务
        doInitAfter(context,getInitConfig(context));

    }

    /**
     * 数数上报
     */

    public void onCreate() {

        // Exception and Error are both caught, so a failure while building or sending the
        // first-device event is only logged and never reaches the caller.
        try {

            //第一次调用上报接口时上报首次事件,必须在初始化SDK后第一时间调用此方法
            TDFirstEvent tdFirstEvent = new TDFirstEvent(ReportConstants.Q1_FIRST_DEVICE_ADD, new JSONObject(ReportManager.getInstance().getPublicParams()));
            //用于去重的id,会在触发该事件和后台配置的首次事件中同时设置生效。首次事件要求当有效数据源与首次事件都存在这个参数时才能够触发，即可用于校验指定事件为首次事件
            tdFirstEvent.setFirstCheckId(CacheFactory.obtainUseCase(DeviceUseCase.class).getUuid());

            //定义第三方服务中给人打标签是的字段名
            thinkingAttributesBuilder()
                    .setUserSetOnce(ReportConstants.DEVICE_ID, CacheFactory.obtainUseCase(DeviceUseCase.class).getUuid())
                    .setUserSetOnce(ReportConstants.PID, CacheFactory.obtainRepository(GameConfigRepository.class).getPid())
                    .setUserSet(ReportConstants.LATEST_PID, CacheFactory.obtainRepository(GameConfigRepository.class).getPid())
                    .setUserSet(ReportConstants.LAST_IPAddress, Q1Utils.getIpAddress(true))
                    .setEvent(tdFirstEvent)
                    .addThinking(ReportTarget.THINKING_SDK)
                    .trackOther()
                    .userSet()
                    .userSetOnce();


        }catch(Exception| Error e){

            // Only a warning is logged; the first event is not retried here.
            Q1LogUtils.w(Q1Tag.Q1_REPORT,"数数属性上报错误：" + e.toString());
        }




    }

    /**
     * Keeps the reporter's appKey and debug flag in step with the current environment without a
     * restart.
     */
    private void initConfigObserver() {
        if (configObserverAdded) {
            return;
        }
        configObserverAdded = true;
        // observeForever ties the observer to no lifecycle, and it is never removed; the value
        // passed in is ignored and both settings are re-read from metadata and
        // GameConfigRepository.
        LiveDataBus.get().with(BusForeverConstant.Config.enviroment, Integer.class).observeForever(new Observer<Integer>() {
            @Override
            public void onChanged(Integer oldEnviroment) {
                //环境变化时更新上报配置的appKey和debug状态
                com.q1.common.reporter.ReportRepository.getInstance().getConfig().setAppKey(Q1MetaUtils.appKey());
                com.q1.common.reporter.ReportRepository.getInstance().getConfig().setDebug( CacheFactory.obtainRepository(GameConfigRepository.class).isDebugEnvironment());
            }
        });
    }

    public String getThinkingUrl() {
            Log.i("Q1SDK", "getThinkingUrl: " + mThinking+Q1MetaUtils.thinkingHost());
        Log.i("Q1SDK", "thinkingAppId: " + Q1MetaUtils.thinkingAppId());
        //线上坏境
        return mThinking + Q1MetaUtils.thinkingHost();
    }

    public String getThinkingApiUrl() {
        return getThinkingUrl() + "/sync_json";
    }

    /**
     * A new builder per call keeps attributes set for one report from carrying into the next.
     */
    public ThinkingAttributesBuilder thinkingAttributesBuilder() {
        return new ThinkingAttributesBuilder();
    }

    /**
     * 格式校验类拦截器
     *
     * 用于指定调用方法前的格式检查的拦截器
     */
    @Override
    public List<ReportInterceptor> getFormatCheckBeforeInterceptors() {

        // A new list per call; the order of entries is the order the interceptors are added here.
        List<ReportInterceptor> interceptors = new ArrayList<>();

        // After consent the two cloud dispatch interceptors go first, ahead of the formatting
        // interceptors; before consent only the two formatting interceptors are returned.
        if(initAfterPrivacy){
            interceptors.add( new ThinkingCloudDispatchInterceptor());
            interceptors.add( new BCCloudDispatchInterceptor());
        }

        //数数数据格式化
        interceptors.add(new ThinkingReportInterceptor());
        //BC数据格式化
        interceptors.add(new BCActionDispatchInterceptor());

        return interceptors;
    }

    /**
     * 格式校验类拦截器
     *
     * 用于指定调用方法后的格式检查的拦截器
     */
    @Override
    public List<ReportInterceptor> getFormatCheckAfterInterceptors() {

        List<ReportInterceptor> interceptors = new ArrayList<>();

        // Runs after the report call, for channel-specific handling.
        interceptors.add( new ChannelReportInterceptor());

        return interceptors;
    }

    @Override
    public List<ReportStrategy> getCustomStrategies() {

        // After consent no custom strategies are supplied; before consent the two Thinking API
        // strategies are returned, in SDK-then-game order.
        if(initAfterPrivacy){
            return Collections.emptyList();
        }
        List<ReportStrategy> strategies = new ArrayList<>();
        strategies.add( new ThinkingSDKApiStrategy());
        strategies.add( new ThinkingGameApiStrategy());
        return strategies;
    }

    @Override
    public IDynamicPropertiesListener getDynamicPropertiesListener() {

        // A new listener object per call, but every listener writes into and returns the same
        // mSDKConfig and mPropertiesBc fields of the singleton.
        return new IDynamicPropertiesListener() {
            @Override
            public InitConfig.SDKConfig getSDKConfig() {

                //获取远程配置
                DeveloperConfigRepository developerConfigRepository = CacheFactory.obtainRepository(DeveloperConfigRepository.class);

                //获取closeColdIntercept的值
                Object closeColdInterceptObj = developerConfigRepository.getCustomParamsMapByKey("closeColdIntercept");
                // Each remote value is turned into a string with toString; missing keys fall back
                // as follows: closeColdIntercept becomes "", frequentThreshold becomes "100" and
                // coldCount becomes "100". A remote frequentThreshold of 50 would be stored as
                // "50".
                mSDKConfig.closeColdIntercept = (closeColdInterceptObj == null) ? "" : closeColdInterceptObj.toString();

                // 获取frequentThreshold的值
                Object frequentThresholdObj = developerConfigRepository.getCustomParamsMapByKey("frequentThreshold");
                mSDKConfig.frequentThreshold = (frequentThresholdObj == null) ? S_THRESHOLD : frequentThresholdObj.toString();

                // 获取coldCount的值
                Object coldCountObj = developerConfigRepository.getCustomParamsMapByKey("coldCount");
                mSDKConfig.coldCount =(coldCountObj == null) ? S_COLD_COUNT : coldCountObj.toString();

                return mSDKConfig;
            }

            @Override
            public PropertiesBc getPropertiesBc() {
                // ext is refreshed before params, and the shared object holding both maps is
                // returned afterwards.
                updateExtProperties();
                updatePublicProperties();
                return mPropertiesBc;
            }

            @Override
            public PropertiesBc.MainThreadProperties getMainPropertiesBc() {

                // In channel mode both userId and User hold the user name; otherwise both hold the
                // user id, in each case from the OrEmpty getters.
                mPropertiesBc.mainThreadProperties.userId =  Q1Sdk.sharedInstance().isChannelSDK() ?  UserData.getInstance().getUserNameOrEmpty() :  UserData.getInstance().getUserIdOrEmpty();
                // Sensor attitudes are read from the SensorHelper singleton at the moment of the
                // call.
                mPropertiesBc.mainThreadProperties.lastGyroAttitude = SensorHelper.getInstance().getLastGyroAttitude();
                mPropertiesBc.mainThreadProperties. lastAccAttitude = SensorHelper.getInstance().getLastAccAttitude();
                mPropertiesBc.mainThreadProperties.nowAccAttitude = SensorHelper.getInstance().getNowAccAttitude();
                mPropertiesBc.mainThreadProperties.nowGyroAttitude = SensorHelper.getInstance().getNowGyroAttitude();
                mPropertiesBc.mainThreadProperties.ActorName =  GameDataManager.getInstance().getRoleName();
                mPropertiesBc.mainThreadProperties.User =  Q1Sdk.sharedInstance().isChannelSDK() ?  UserData.getInstance().getUserNameOrEmpty() :  UserData.getInstance().getUserIdOrEmpty();
                // Role level and server id are stored as their String.valueOf text.
                mPropertiesBc.mainThreadProperties.ActorLevel = String.valueOf(GameDataManager.getInstance().getRoleLevel());
                mPropertiesBc.mainThreadProperties.ServerID = String.valueOf(GameDataManager.getInstance().getServerId());
                mPropertiesBc.mainThreadProperties.ActorID = GameDataManager.getInstance().getRoleId();
                mPropertiesBc.mainThreadProperties.uuid = CacheFactory.obtainRepository(DeviceRepository.class).getUuid();
                // Only the mainThreadProperties part is returned; mPropertiesBc itself keeps the
                // updated values too.
                return mPropertiesBc.mainThreadProperties;
            }


            // Writes device, app, patch and install details into ext; values replace those from
            // the previous refresh under the same key.
            private void updateExtProperties() {


                mPropertiesBc.ext.put(PropertiesBc.ExtProperties.isSimulator,CacheFactory.obtainRepository(DeviceRepository.class).isEmulator());
                mPropertiesBc.ext.put(PropertiesBc.ExtProperties.sdkver, AppUtils.getVersion());
                mPropertiesBc.ext.put(PropertiesBc.ExtProperties.isChannelSDK,   Q1Sdk.sharedInstance().isChannelSDK());
                mPropertiesBc.ext.put(PropertiesBc.ExtProperties.packageName, AppUtils.getPackName());
                mPropertiesBc.ext.put(PropertiesBc.ExtProperties._androidid,CacheFactory.obtainRepository(DeviceRepository.class).getAndroidId());
                mPropertiesBc.ext.put(PropertiesBc.ExtProperties.sdkType,"Android");
                mPropertiesBc.ext.put(PropertiesBc.ExtProperties.app_version,AppUtils.getVersionName(CacheFactory.obtainRepository(ContextRepository.class).getApplication()));
                mPropertiesBc.ext.put(PropertiesBc.ExtProperties.patch_version, MenderUtils.patchVersion());
                mPropertiesBc.ext.put(PropertiesBc.ExtProperties.patchInstalled, MenderUtils.isMenderInstalled());

                // checkid and the SDK version fields are written only when the app repository has
                // a non-empty check id.
                if(!TextUtils.isEmpty(CacheFactory.obtainRepository(AppRepository.class).getCheckId())) {

                    mPropertiesBc.ext.put(PropertiesBc.ExtProperties.checkid, CacheFactory.obtainRepository(AppRepository.class).getCheckId());
                    Application application = CacheFactory.obtainRepository(ContextRepository.class).getApplication();
                    // With no Application available the version fields are skipped, not written as
                    // defaults.
                    if (application != null) { //版本信息
                        // ApplicationInfo.minSdkVersion exists only from API level 24 (Android N),
                        // so on older devices only targetSdkVersion is written.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            mPropertiesBc.ext.put(PropertiesBc.ExtProperties.minSdkVersion, application.getApplicationInfo().minSdkVersion);
                        }
                        mPropertiesBc.ext.put(PropertiesBc.ExtProperties.targetSdkVersion, application.getApplicationInfo().targetSdkVersion);
                    }
                }

                mPropertiesBc.ext.put(PropertiesBc.ExtProperties.startNum,CacheFactory.obtainRepository(AppRepository.class).getStartAppTimes());
                mPropertiesBc.ext.put(PropertiesBc.ExtProperties.hostUrl,  Q1MetaUtils.hostProUrl());
                mPropertiesBc.ext.put(PropertiesBc.ExtProperties.gameName, AppUtils.getApplicationName( CacheFactory.obtainRepository(ContextRepository.class).getApplication()));
                mPropertiesBc.ext.put(PropertiesBc.ExtProperties.isSimulator,CacheFactory.obtainRepository(DeviceRepository.class).isEmulator());
                mPropertiesBc.ext.put(PropertiesBc.ExtProperties.brand, CacheFactory.obtainRepository(DeviceRepository.class).getPhoneBrand());
                mPropertiesBc.ext.put(PropertiesBc.ExtProperties.manufacturer, CacheFactory.obtainRepository(DeviceRepository.class).getPhoneManufacturer());
                mPropertiesBc.ext.put(PropertiesBc.ExtProperties.device_type, CacheFactory.obtainRepository(DeviceRepository.class).getDeviceType());
                mPropertiesBc.ext.put(PropertiesBc.ExtProperties.installTime, CacheFactory.obtainRepository(AppRepository.class).getInstallTime());
                mPropertiesBc.ext.put(PropertiesBc.ExtProperties.appUpdateDate, CacheFactory.obtainRepository(AppRepository.class).getAppUpdateDate());
                mPropertiesBc.ext.put(PropertiesBc.ExtProperties.ram, CacheFactory.obtainRepository(DeviceRepository.class).getRam());
                mPropertiesBc.ext.put(PropertiesBc.ExtProperties.disk, CacheFactory.obtainRepository(DeviceRepository.class).getDisk());
                mPropertiesBc.ext.put(PropertiesBc.ExtProperties.system_language, CacheFactory.obtainRepository(DeviceRepository.class).getSystemLanguage());
                mPropertiesBc.ext.put(PropertiesBc.ExtProperties.zone_offset, CacheFactory.obtainRepository(DeviceRepository.class).getZoneOffset());
                mPropertiesBc.ext.put(PropertiesBc.ExtProperties.carrier, CacheFactory.obtainRepository(DeviceRepository.class).getCarrier());
                // Battery level is stored as its String.valueOf text.
                mPropertiesBc.ext.put(PropertiesBc.ExtProperties.batteryLevel, String.valueOf( CacheFactory.obtainRepository(DeviceRepository.class).getBatteryLevel()));
                mPropertiesBc.ext.put(PropertiesBc.ExtProperties.screenResolution, CacheFactory.obtainRepository(DeviceRepository.class).getScreenResolution());
            }


            // Fills the params map with identifiers and device data read from the repositories at
            // call time.
            private void updatePublicProperties() {

                mPropertiesBc.params.put(PropertiesBc.ParamsProperties.APPID,  CacheFactory.obtainRepository(GameConfigRepository.class).getAppId());
                mPropertiesBc.params.put(PropertiesBc.ParamsProperties.OS, "Android");
                mPropertiesBc.params.put(PropertiesBc.ParamsProperties.MOD,  CacheFactory.obtainRepository(AppRepository.class).getModel());
                mPropertiesBc.params.put(PropertiesBc.ParamsProperties.VER,  CacheFactory.obtainRepository(AppRepository.class).getRelease());//Android
                mPropertiesBc.params.put(PropertiesBc.ParamsProperties.UUID,  CacheFactory.obtainRepository(DeviceRepository.class).getUuid());
                mPropertiesBc.params.put(PropertiesBc.ParamsProperties.OLD_UUID,  CacheFactory.obtainRepository(DeviceRepository.class).getOldUuid());
                mPropertiesBc.params.put(PropertiesBc.ParamsProperties.RADID,  CacheFactory.obtainRepository(AdInfoRepository.class).getRadid());
                mPropertiesBc.params.put(PropertiesBc.ParamsProperties.RSID,  CacheFactory.obtainRepository(AdInfoRepository.class).getRsid());
                mPropertiesBc.params.put(PropertiesBc.ParamsProperties.MAC,"");
                mPropertiesBc.params.put(PropertiesBc.ParamsProperties.Location,  CacheFactory.obtainUseCase(AppUseCase.class).location());

                mPropertiesBc.params.put(PropertiesBc.ParamsProperties.oaid,   CacheFactory.obtainRepository(DeviceRepository.class).getOaid());
                mPropertiesBc.params.put(PropertiesBc.ParamsProperties.imei1,   CacheFactory.obtainRepository(DeviceRepository.class).getImei());
                mPropertiesBc.params.put(PropertiesBc.ParamsProperties.android_id,  CacheFactory.obtainRepository(DeviceRepository.class).getAndroidId());
                // PID here comes from GameConfigRepository, while getPublicParams reads pid
                // through Q1Utils.
                mPropertiesBc.params.put(PropertiesBc.ParamsProperties.PID,  CacheFactory.obtainRepository(GameConfigRepository.class).getPid());
            }
        } ;
    }

    @Override
    public String getStartReportUrl() {
        // Endpoint for start reports, built by the router from its command constant.
        return Router.makeUrl(Router.Cmd.LOG_START_V2);
    }

    @Override
    public String getUserReportUrl() {
        // Endpoint for user login reports, built the same way.
        return Router.makeUrl(Router.Cmd.LOG_LOGIN_V2);
    }

    /**
     * 支持各自扩展sdk
     */
    @Override
    public IThinkingDelegate getThinkingDelegate(InitConfig initConfig) {


        // A new delegate is built around the given config on every call.
        return new ThinkingDelegateService(initConfig);
    }

    /**
     * Holder idiom: REPORT_MANAGER is created when the holder class is first loaded, i.e. on the
     * first getInstance call, and JVM class initialisation makes that creation happen once.
     */
    public static final class ReportManagerHandler {

        private static final ReportManager REPORT_MANAGER = new ReportManager();

        private ReportManagerHandler() {}
    }

    /**
     * Every caller shares this one instance and therefore the flag and property fields above.
     */
    public static ReportManager getInstance() {
        return ReportManagerHandler.REPORT_MANAGER;
    }



    /**
     * Builds a new map per call with the current role, user and device values and the local time
     * at the moment of the call; onCreate wraps it in a JSONObject as the first-device event
     * payload.
     */
    public Map<String,Object> getPublicParams(){

        Map<String,Object> publicParams = new HashMap<>();

        publicParams.put("appId", Q1Utils.getAppId());
        publicParams.put("pid", Q1Utils.getPid());
        publicParams.put("packageName", Q1Utils.getPackName());
        publicParams.put("sdkVer", com.q1.sdk.common.utils.AppUtils.getVersion());
        publicParams.put("uuid", CacheFactory.obtainRepository(DeviceRepository.class).getUuid());
        publicParams.put("IPAddress", Q1Utils.getIpAddress(true));
        publicParams.put("localTime", TimeUtils.currentTime());
        publicParams.put("roleId",GameDataManager.getInstance().getRoleId());
        publicParams.put("roleName",GameDataManager.getInstance().getRoleName());
        publicParams.put("roleLevel",GameDataManager.getInstance().getRoleLevel());
        publicParams.put("serverid",GameDataManager.getInstance().getServerId());
        // userid is always the user id here, with no channel-mode switch to the user name as in
        // getMainPropertiesBc.
        publicParams.put("userid", UserData.getInstance().getUserIdOrEmpty());
        publicParams.put("radid",CacheFactory.obtainRepository(AdInfoRepository.class).getRadid());
        publicParams.put("sdkType","Android");

        return publicParams;

    }

}
