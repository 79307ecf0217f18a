/*
 * Wraps the ThinkingData analytics SDK as a reporting strategy. The constructor picks a delegate
 * and then calls init. init checks the context, config, app id and server URL, refuses to run
 * twice, builds the SDK config, creates the shared SDK instance, attaches static and dynamic super
 * properties plus auto-tracking, and then logs an init-success event. Every public operation first
 * calls checkInit, which only tests whether the SDK instance exists. If init bailed out, those
 * operations do nothing, return empty strings, or return a code -1 response. The subclass's
 * getReportTarget decides the "sdk" or "game" label used in logs and events.
 */
package com.q1.common.biz.report.strategy.thinking;

import android.content.Context;
import android.text.TextUtils;

import cn.thinkingdata.analytics.TDAnalytics;
import cn.thinkingdata.analytics.TDConfig;
import cn.thinkingdata.analytics.ThinkingAnalyticsEvent;
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK;
import cn.thinkingdata.analytics.model.TDUpdatableEventModel;

import com.q1.basebiz.api.ServiceCenter;
import com.q1.common.biz.report.ReportLogger;
import com.q1.common.biz.report.entity.InitConfig;
import com.q1.common.biz.report.entity.PropertiesThinking;
import com.q1.common.biz.report.interf.IThinkingDelegate;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.StrategyResponse;
import com.q1.common.reporter.strategy.ReportStrategy;
import com.q1.common.util.GsonUtils;

import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract because getReportTarget comes from the concrete subclass, which picks the SDK or game
 * target that shapes log labels and the target passed to the delegate.
 */
public abstract class ThinkingStrategy implements ReportStrategy, ThinkingFun {

    /**
     * Assigned by the constructor before init runs; init refuses to start when this is empty, and
     * the last six characters are reported as the app label.
     */
    protected String thinkingAppId;
    protected String thinkingServerUrl;

    /**
     * 是否已经初始化
     */
    protected boolean inited;
    /**
     * Stays null until init passes every check, and is read only inside initThinkingSDK for the
     * debug, DNS and region switches.
     */
    private InitConfig mConfig;

    /**
     * Remains null when init returns early or throws before sharedInstance, and checkInit relies
     * on exactly that to reject every later call.
     */
    private ThinkingAnalyticsSDK thinkingAnalyticsSDK;

    /**
     * May still be null after the constructor, so every use is guarded by a null check.
     */
    private IThinkingDelegate mThinkingDelegateService;

    /**
     * Literal host prefix stripped by getDomain; it is passed through Pattern.quote because the
     * dot would otherwise match any character.
     */
    private final static String PREFIX = "www.";

    public ThinkingStrategy(Context context,
                            InitConfig initConfig, String
                                    thinkingAppId, String
                                    thinkingServerUrl, IThinkingDelegate
                                    mThinkingDelegateService) {
        this.thinkingAppId = thinkingAppId;
        this.thinkingServerUrl = thinkingServerUrl;
        //内部服务Service优先
        this.mThinkingDelegateService = ServiceCenter.getService(IThinkingDelegate.class);
        if (this.mThinkingDelegateService == null) {
            this.mThinkingDelegateService = mThinkingDelegateService;
        }
        // Initialisation happens inside the constructor, so a strategy is either ready or
        // permanently unusable once construction ends.
        init(context, initConfig);
    }

    /**
     * Converts a bean with Gson to a JSON string and re-parses it into an org.json object,
     * returning null for a null bean or when parsing fails.
     */
    private static JSONObject beanToJSONObj(Object bean) {
        if (bean == null) {
            return null;
        }
        String json = GsonUtils.toJson(bean);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            ReportLogger.e("DynamicProperties toJson Error:" + e);
        }
        return jsonObject;
    }

    /**
     * Returns false and logs with the sdk or game label whenever the SDK instance was never
     * created, whatever the reason for that was.
     */
    private boolean checkInit(String target) {
        if (thinkingAnalyticsSDK == null) {
            ReportLogger.i(
                    "【" + getInstanceFrom() + "】"
                            + "数数初始化失败:Q1_BC_THINKING_APPID或Q1_BC_THINKING_URL未配置");
            return false;
        }
        return true;
    }

    /**
     * 开启DNS服务
     *
     * @param regionType 区域
     */
    private List<TDConfig.TDDNSService> getDnsServiceList(InitConfig.RegionType regionType) {
        // Overseas regions get Cloudflare, Google and Ali resolvers added in that order, while any
        // other region, including a null one, gets only Ali.
        List<TDConfig.TDDNSService> dnsServiceList = new ArrayList<>();
        if (regionType == InitConfig.RegionType.OVERSEAS) {
            //如果数据接收地点，在海外，那么如下配置
            dnsServiceList.add(TDConfig.TDDNSService.CLOUD_FLARE);
            dnsServiceList.add(TDConfig.TDDNSService.CLOUD_GOOGLE);
            dnsServiceList.add(TDConfig.TDDNSService.CLOUD_ALI);
        } else {
            //如果数据接收地点，在国内，那么如下配置
            dnsServiceList.add(TDConfig.TDDNSService.CLOUD_ALI);
        }
        return dnsServiceList;
    }

    private static String getDomain(String url) {
        String host = url;
        try {
            host = URI.create(url).getAuthority();
            if (host.contains(PREFIX)) {
                String[] arr = host.split(Pattern.quote(PREFIX));
                host = arr[arr.length - 1];
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return host;
    }

    /**
     * thinking开启的埋点事件类型
     */
    private List<ThinkingAnalyticsSDK.AutoTrackEventType> getEventTypeList() {
        // Auto-tracked events are install, start, end and crash.
        List<ThinkingAnalyticsSDK.AutoTrackEventType> list = new ArrayList<>();
        list.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL);
        list.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START);
        list.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END);
        list.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CRASH);
        return list;
    }

    /**
     * Returns an empty string for any target other than the two ThinkingData targets.
     */
    private String getInstanceFrom() {
        ReportTarget target = getReportTarget();
        if (ReportTarget.THINKING_SDK.equals(target)) {
            return "sdk";
        } else if (ReportTarget.THINKING_GAME.equals(target)) {
            return "game";
        }
        return "";
    }

    /**
     * The delegate's customTDConfig runs before sharedInstance so its changes to the config are in
     * place when the instance is created; onInitSuc and the property hooks run after, once an
     * instance exists.
     */
    private void initThinkingSDK(Context context) {
        TDConfig config = TDConfig.getInstance(context, this.thinkingAppId, thinkingServerUrl);
        if (mConfig.isThinkingDebug) {
            config.setMode(TDConfig.ModeEnum.DEBUG);
            TDAnalytics.enableLog(true);
        } else {
            TDAnalytics.enableLog(false);
        }
        if (mConfig.isOpenDns) {
            //只有指定包才接节点
            if (thinkingAppId.contains("vendor.example")) {
                config.enableDNSService(getDnsServiceList(mConfig.regionType));
                ReportLogger.d("开启数数dns");
                reportDNS(thinkingAppId, thinkingServerUrl);
            }
        }

        if (mThinkingDelegateService != null) {
            mThinkingDelegateService.customTDConfig(config);
        }
        thinkingAnalyticsSDK = ThinkingAnalyticsSDK.sharedInstance(config);
        if (mThinkingDelegateService != null) {
            mThinkingDelegateService.onInitSuc(thinkingAnalyticsSDK);
        }
        if (mThinkingDelegateService != null) {
            PropertiesThinking.AppStaticProperties appStaticProperties =
                    mThinkingDelegateService
                            .getAppStaticProperties();
            // beanToJSONObj can hand null to setSuperProperties when the delegate's static
            // properties are null or fail to parse.
            thinkingAnalyticsSDK.setSuperProperties(beanToJSONObj(appStaticProperties));
        }
        thinkingAnalyticsSDK.setDynamicSuperPropertiesTracker(
                new ThinkingAnalyticsSDK.DynamicSuperPropertiesTracker() {


                    @Override
                    public JSONObject getDynamicSuperProperties() {
                        // Called by the SDK at each track, so without a delegate it supplies an
                        // empty object rather than null.
                        if (mThinkingDelegateService == null) {
                            return new JSONObject();
                        }
                        PropertiesThinking.DynamicProperties properties =
                                mThinkingDelegateService.getDynamicProperties();
                        return beanToJSONObj(properties);
                    }
                });

        thinkingAnalyticsSDK.enableAutoTrack(getEventTypeList());
        if (mThinkingDelegateService != null) {
            mThinkingDelegateService.thinkingSDKCustomConfig();
        }
        ReportLogger.d("ThinkingSDK deviceId：" + thinkingAnalyticsSDK.getDeviceId());
    }

    /**
     * 上报数据
     *
     * @param thinkingAppId
     * @param thinkingServerUrl
     */
    private void reportDNS(String thinkingAppId, String thinkingServerUrl) {
        // Keeps only the last six characters of the app id. An id shorter than six characters
        // makes substring throw, and init's catch block logs that.
        String app = thinkingAppId.substring(thinkingAppId.length() - 6);
        String action = "openDNSThinking";
        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT)
                .action(action)
                .target(ReportTarget.BC_START, ReportTarget.THINKING_SDK)
                .ext("thinking_appid", app)
                .ext("thinking_server_url", getDomain(thinkingServerUrl))
                .ext("thinking_version", "3.2.2")
                .ext("thinkProgram", getInstanceFrom())
                .track();
    }

    /**
     * Sends an init-success event whose name comes from the delegate. It is skipped when there is
     * no delegate or the name is empty, and app id and domain go in as params while the program
     * label goes in as ext.
     */
    private void reportInitSuc() {
        if (mThinkingDelegateService == null) {
            return;
        }
        String event = mThinkingDelegateService.getInitSucEvent();
        if (TextUtils.isEmpty(event)) {
            ReportLogger.e("initSucEvent is null");
            return;
        }
        String app = thinkingAppId.substring(thinkingAppId.length() - 6);
        String serverUrl = getDomain(thinkingServerUrl);
        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT)
                .action(event)
                .target(ReportTarget.BC_START, ReportTarget.THINKING_SDK)
                .params("thinking_appid", app)
                .params("thinking_server_url", serverUrl)
                .ext("thinkProgram", getInstanceFrom())
                .track();
    }

    @Override
    public void clearSuperProperties() {
        boolean check = checkInit("clearSuperProperties ");
        if (check) {
            thinkingAnalyticsSDK.clearSuperProperties();
        }
    }

    @Override
    public String getDistinctId() {
        // Yields "" both when the SDK is missing and when it returns a null or empty id, so
        // callers never receive null.
        boolean check = checkInit("getDistinctId 获取访客id");
        String distinctId = "";
        if (check) {
            distinctId = thinkingAnalyticsSDK.getDistinctId();
            ReportLogger.d("getDistinctId 获取访客id结果：" + distinctId);
            if (TextUtils.isEmpty(distinctId)) {
                distinctId = "";
            }
        }
        return distinctId;
    }

    @Override
    public String getPresetProperties() {
        boolean check = checkInit("getPresetProperties 获取预置属性");
        String presetProperties = "";
        if (check) {
            // Converts the SDK's preset properties into their event form and serialises them to a
            // JSON string; "" is returned when the SDK is absent.
            presetProperties =
                    thinkingAnalyticsSDK.getPresetProperties().toEventPresetProperties().toString();
        }
        ReportLogger.d("getPresetProperties 获取预置属性结果：" + presetProperties);

        if (TextUtils.isEmpty(presetProperties)) {
            presetProperties = "";
        }
        return presetProperties;
    }

    @Override
    public String getThinkingDeviceId() {
        boolean check = checkInit("getThinkingDeviceId 获取设备id");
        String deviceId = "";
        if (check) {
            deviceId = thinkingAnalyticsSDK.getDeviceId();
            ReportLogger.d("getThinkingDeviceId 获取设备id结果：" + deviceId);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = "";
            }
        }
        return deviceId;
    }

    @Override
    public void init(Context context, InitConfig config) {
        try {
            // Throws ClassNotFoundException when the ThinkingData SDK is not on the classpath, and
            // the catch below turns that into an error log instead of a crash.
            Class.forName("cn.thinkingdata.analytics.ThinkingAnalyticsSDK");
            if (context == null) {
                ReportLogger.i("[集成数数失败, context == null]");
                return;
            }
            if (config == null) {
                ReportLogger.i("[集成数数失败, config == null]");
                return;
            }
            if (TextUtils.isEmpty(thinkingAppId)) {
                ReportLogger.i("[集成数数失败,【" + getInstanceFrom() + "】THINKING_APPID 未配置]");
                return;
            }
            if (TextUtils.isEmpty(thinkingServerUrl)) {
                ReportLogger.i("[集成数数失败, THINKING_URL 未配置]");
                return;
            }
            // inited is set before the SDK is built, so if initThinkingSDK later throws, the flag
            // stays true and every retry is refused while checkInit keeps failing.
            if (inited) {
                ReportLogger.i("[集成数数已初始化，不再重复初始化]");
                return;
            }
            inited = true;
            this.mConfig = config;
            if (mThinkingDelegateService != null) {
                // The delegate is initialised with the same context, config and target before the
                // SDK exists, ahead of the customTDConfig and onInitSuc callbacks.
                mThinkingDelegateService.init(context, config, getReportTarget());
            }
            this.initThinkingSDK(context);
            reportInitSuc();
            ReportLogger.i("[数数url]" + thinkingServerUrl);
            ReportLogger.i("[数数初始化成功]" + thinkingAppId);
        } catch (Exception e) {
            ReportLogger.e("[未集成数数]->" + e);
            //配置了数数参数时才提示更新SDK
            if (config != null && (!TextUtils.isEmpty(thinkingAppId) || !TextUtils.isEmpty(thinkingServerUrl))) {
                ReportLogger.e("应合规要求，数数SDK需要强制更新到3.0.2版本，修改引用：implementation 'cn.thinkingdata.android:ThinkingAnalyticsSDK:3.0.2'");
            }
        }
    }

    @Override
    public void login(String id) {
        boolean check = checkInit("login 设置账号id：" + id);
        if (!check) {
            return;
        }
        ReportLogger.d("thinking login id: " + id);
        // The account id goes to the SDK first and is then forwarded to the delegate when one
        // exists.
        thinkingAnalyticsSDK.login(id);
        if (mThinkingDelegateService != null) {
            mThinkingDelegateService.login(id);
        }
    }

    @Override
    public void logout() {
        boolean check = checkInit("logout 退出");
        if (!check) {
            return;
        }
        thinkingAnalyticsSDK.logout();
    }

    @Override
    public StrategyResponse report(ReportRequest request) {
        boolean check = checkInit("report 上报事件" + request.getAction());
        if (!check) {
            return new StrategyResponse.StrategiesResponseBuilder().code(-1)
                    .msg("thinkingAnalyticsSDK为空，请检查是否初始化及数数参数").build();
        }
        String action = request.getAction();
        // Ext entries are copied after params, so an ext key with the same name as a param key
        // overwrites it in the event properties.
        Map<String, Object> params = new HashMap<>();
        params.putAll(request.getParamsMaps());
        params.putAll(request.getReportExtMaps());
        JSONObject object = new JSONObject(params);
        getInstanceFrom();
        // "sdkUpdate" is sent as an updatable event keyed by the delegate's dynamic uuid. Without
        // a delegate nothing is tracked, yet the method still returns code 0.
        if (TextUtils.equals(action, "sdkUpdate")) {
            if (mThinkingDelegateService != null) {
                PropertiesThinking.DynamicProperties properties =
                        mThinkingDelegateService.getDynamicProperties();
                String uuid = properties.uuid;
                thinkingAnalyticsSDK.track(new TDUpdatableEventModel(action, object, uuid));
            }
        } else {
            // All other actions carry the request's own creation time and the device's default
            // time zone instead of the send time.
            thinkingAnalyticsSDK.track(action, object, new Date(request.getCreateTimeMillis()),
                    TimeZone.getDefault());
        }


        // Code 0 only means the event was handed to the SDK, not that it was delivered.
        return new StrategyResponse.StrategiesResponseBuilder().code(0).build();
    }

    @Override
    public void setSuperProperties(JSONObject object) {
        boolean check = checkInit("registerSuperProperties " + object.toString());
        if (!check) {
            return;
        }
        try {
            // Exceptions from the SDK are printed and swallowed, so callers get no signal of
            // failure.
            thinkingAnalyticsSDK.setSuperProperties(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void trackOther(ThinkingAnalyticsEvent event) {
        boolean check = checkInit("thinkingAnalyticsSDK为空，请检查是否初始化及数数参数");
        if (!check) {
            return;
        }
        // Passes prebuilt SDK event objects straight through, bypassing the ReportRequest property
        // merging done in report.
        thinkingAnalyticsSDK.track(event);
    }

    @Override
    public void userAdd(String name, Number value) {
        boolean check = checkInit("profileIncrement :" + name + "==" + value);
        if (!check) {
            return;
        }
        // Adds value to the numeric user-profile property name through the SDK's user_add.
        thinkingAnalyticsSDK.user_add(name, value);

    }

    @Override
    public void userSet(JSONObject object) {
        boolean check = checkInit("profileSet " + object.toString());
        if (!check) {
            return;
        }
        // Overwrites the given user-profile properties each time it is called.
        thinkingAnalyticsSDK.user_set(object);
    }

    @Override
    public void userSetOnce(JSONObject object) {
        boolean check = checkInit("profileSetOnce " + object.toString());
        if (!check) {
            return;
        }
        // user_setOnce leaves a profile property untouched once it already has a value, unlike
        // userSet.
        thinkingAnalyticsSDK.user_setOnce(object);
    }


}
