/*
 * Sends one event straight to the Thinking HTTP API as a JSON POST, using the app ID each subclass
 * supplies through appId. report starts requestApi and answers code 0 at once, so its answer never
 * reflects the network result. requestApi checks the action and app ID and builds the body from
 * getProperties, getData, getPublicParams and the request's maps. It then posts the body
 * asynchronously. A response with a non-zero code, or one of three failure codes, hands the same
 * URL and body to ReportRetry for a later resend.
 */
package com.q1.sdk.common.report.strategy.thinking;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.q1.common.biz.report.entity.PropertiesBc;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.net.callback.ResponseCallback;
import com.q1.common.net.okhttp.builder.PostJsonBuilder;
import com.q1.common.net.okhttp.parser.JsonParserAdapter;
import com.q1.common.reporter.ReportRetry;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.StrategyResponse;
import com.q1.common.reporter.strategy.ReportStrategy;
import com.q1.common.util.CommLogUtils;
import com.q1.common.util.GsonUtils;
import com.q1.common.util.OkHttpUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.ThinkingConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.ThinkingResponseBean;
import com.q1.sdk.common.report.ReportManager;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.utils.Q1Utils;
import com.q1.sdk.utils.TimeUtils;

import java.util.HashMap;

/**
 * <p>
 * Description: 向数数平台上报事件策略
 */
public abstract class ThinkingApiStrategy implements ReportStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 数数上报请求使用的 APP ID
     */
    public abstract String appId();

    @Override
    public StrategyResponse report(ReportRequest reportRequest) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reportRequest}, this, changeQuickRedirect, false, 1329, new Class[]{ReportRequest.class}, StrategyResponse.class);
        if (result.isSupported) {
            return (StrategyResponse) result.result;
        }
        requestApi(reportRequest);
        // Code 0 here only means the send was started; validation failures and HTTP errors inside
        // requestApi are logged, not returned.
        return new StrategyResponse.StrategiesResponseBuilder()
                .code(0)
                .build();
    }

    private void requestApi(ReportRequest reportRequest) {
        if (PatchProxy.proxy(new Object[]{reportRequest}, this, changeQuickRedirect, false, 1330, new Class[]{ReportRequest.class}, void.class).isSupported) {
            return;
        }
        String action = reportRequest.getAction();
        // A missing action or app ID stops the send with only a warning; nothing is queued for
        // retry in these cases.
        if (TextUtils.isEmpty(action)) {
            CommLogUtils.w(Q1Tag.Q1_REPORT, getReportTarget().name() +
                    "[ThinkingApiStrategy] requestApi failed, action is null.");
            return;
        }
        String appId = appId();
        if (TextUtils.isEmpty(appId)) {
            CommLogUtils.w(Q1Tag.Q1_REPORT, getReportTarget().name() +
                    "[ThinkingApiStrategy] requestApi failed, appId is null. action = " + action);
            return;
        }
        String url = ReportManager.getInstance().getThinkingApiUrl();
        HashMap<String, Object> properties = getProperties();
        HashMap<String, Object> extMap = reportRequest.getReportExtMaps();

        // 记录数数 checkid
        if (!TextUtils.isEmpty(CacheFactory.obtainRepository(AppRepository.class).getCheckId())) {
            extMap.put(PropertiesBc.ExtProperties.checkid, CacheFactory.obtainRepository(AppRepository.class).getCheckId());
        }

        // Merge order sets precedence: device properties first, then params, then ext, then public
        // params, so for a shared key the later map wins. For example, a params entry under the
        // ThinkingConstants.PID key is replaced by the configured pid from getPublicParams.
        properties.putAll(reportRequest.getParamsMaps());
        properties.putAll(extMap);
        properties.putAll(getPublicParams());
        HashMap<String, Object> data = getData();
        // The action becomes the event name, and properties is nested inside data, which in turn
        // sits in the top-level body next to the app ID and debug flag.
        data.put(ThinkingConstants.EVENT_NAME, action);
        data.put(ThinkingConstants.PROPERTIES, properties);
        HashMap<String, Object> params = new HashMap<>();
        // The top-level app ID comes from appId(), while the one inside properties comes from
        // GameConfigRepository, so the two can differ.
        params.put(ThinkingConstants.APP_ID, appId);
        params.put(ThinkingConstants.DEBUG, "0");
        params.put(ThinkingConstants.DATA, data);

        ((PostJsonBuilder) OkHttpUtils.postJson()
                .url(url))
                .params(params)
                .build()
                .setAdapter(new JsonParserAdapter<>(ThinkingResponseBean.class))
                .execute(new ResponseCallback<ThinkingResponseBean>() {

                    @Override
                    public void onSuccess(ThinkingResponseBean o) {
                        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 1334, new Class[]{ThinkingResponseBean.class}, void.class).isSupported) {
                            return;
                        }
                        // When a delivered response reports a non-zero code, the request is queued
                        // in ReportRetry with the same URL and params map, so a resend carries the
                        // time and properties built here.
                        if (o.getCode() == 0) {
                            Q1LogUtils.i(Q1Tag.Q1_REPORT, "同意隐私前数数API上报, [" + reportRequest.getAction() + "], 上报成功");
                        } else {
                            Log.i("Q1SDK_THINKING", "同意隐私前数数API上报, [" + reportRequest.getAction() + "], 上报失败, msg = " + GsonUtils.toJson(o));
                            ReportRetry.getInstance().addEvent(url, params);
                        }
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(int code, Throwable throwable) {
                        if (PatchProxy.proxy(new Object[]{code, throwable}, this, changeQuickRedirect, false, 1335, new Class[]{int.class, Throwable.class}, void.class).isSupported) {
                            return;
                        }
                        // Only codes -10000, 404 and 502 are queued for retry; any other failure
                        // code is only logged here.
                        throwable.printStackTrace();
                        if (code == -10000 || code == 404 || code == 502) {
                            ReportRetry.getInstance().addEvent(url, params);
                        }
                        Log.i("Q1SDK_THINKING", "同意隐私前数数API上报, [" + reportRequest.getAction() + "], 上报失败, onFailure code = " + code + " , exception msg =" + throwable.getMessage());
                    }

                    @Override
                    public void onFinish() {
                    }
                });

    }

    /**
     * 获取 properties 字段
     */
    private HashMap<String, Object> getProperties() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1331, new Class[0], HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        // A new map is built on each call, so each send's merged properties start from fresh
        // device values and never share a map with earlier sends.
        HashMap<String, Object> properties = new HashMap<>();
        properties.put(ThinkingConstants.OS_VERSION, Build.VERSION.RELEASE);
        properties.put(ThinkingConstants.ZONE_OFFSET, TimeUtils.timeZoneOffset());
        properties.put(ThinkingConstants.BUNDLE_ID, AppUtils.getPackName());
        // The package's first install time and, in getData, the current time both pass through
        // TimeUtils.conversionTimestamp before sending.
        properties.put(ThinkingConstants.INSTALL_TIME, TimeUtils.conversionTimestamp(Q1Utils.getPackageFirstInstallTime()));
        properties.put(ThinkingConstants.APP_VERSION, AppUtils.getVersionName(CacheFactory.obtainRepository(ContextRepository.class).getApplication()));
        properties.put(ThinkingConstants.OS, "Android");
        return properties;
    }

    /**
     * 获取 data 字段
     */
    private HashMap<String, Object> getData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1332, new Class[0], HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        HashMap<String, Object> data = new HashMap<>();
        // oldUuid 即可
        data.put(ThinkingConstants.DISTINCT_ID, CacheFactory.obtainUseCase(DeviceUseCase.class).getOldUuid());
        data.put(ThinkingConstants.TYPE, "track");
        // The time is read when requestApi builds the body, so a body queued for retry keeps this
        // time.
        data.put(ThinkingConstants.TIME, TimeUtils.conversionTimestamp(System.currentTimeMillis()));
        return data;
    }

    /**
     * 公共事件属性
     */
    private HashMap<String, Object> getPublicParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1333, new Class[0], HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        HashMap<String, Object> publicParams = new HashMap<>();
        // These values go into properties last, so they override same-named keys from the
        // request's params and ext maps.
        publicParams.put(ThinkingConstants.APP_ID, CacheFactory.obtainRepository(GameConfigRepository.class).getAppId());
        publicParams.put(ThinkingConstants.PID, CacheFactory.obtainRepository(GameConfigRepository.class).getPid());
        publicParams.put(ThinkingConstants.DEVICE_MODEL, CacheFactory.obtainRepository(AppRepository.class).getModel());
        publicParams.put(ThinkingConstants.OLD_UUID, CacheFactory.obtainRepository(DeviceRepository.class).getOldUuid());
        publicParams.put(ThinkingConstants.UUID, CacheFactory.obtainRepository(DeviceRepository.class).getUuid());
        publicParams.put(ThinkingConstants.SDK_VER, AppUtils.getVersion());
        return publicParams;
    }

}
