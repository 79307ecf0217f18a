/*
 * Gathers app-level data for reporting: a location string, the server clock and a one-time device
 * activation date. Only location() returns its result; the other two work through callbacks and
 * write into repositories obtained from CacheFactory. getServerTime() stores the server time and,
 * when it drifts from the local clock, hands it to TimeSync and marks ReportRepository as
 * calibrated. getActiveTime() signs appId, pId and uuId with signParams(), queries the device-info
 * route, and caches the date part of the first matching record, so it returns early once a date is
 * stored.
 */
package com.q1.sdk.common.usecase;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.TimeSync;
import com.q1.common.reporter.utils.RouterUtils;
import com.q1.common.util.DigestUtils;
import com.q1.common.util.HttpUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.DefaultResponseCallback;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.DeviceServerInfo;
import com.q1.sdk.common.http.CommonApiRequest;
import com.q1.sdk.common.http.Router;
import com.q1.sdk.common.report.ReportRepository;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.utils.Q1Utils;
import com.q1.sdk.utils.TimeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * app相关逻辑
 */
public class AppUseCase implements IUseCase {
    /**
     * Hot-patch hook: each method passes it to PatchProxy.proxy first, and when the result reports
     * isSupported the patched result is used instead of the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns "0,0" unless this is not a channel SDK, the privacy check passes and
     * ACCESS_COARSE_LOCATION is granted; only then is AppUtils.location read with the Application
     * context.
     */
    public String location() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2023, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Placeholder returned by every branch that declines to read the location.
        String gpsLatitude = "0,0";
        if (Q1Sdk.sharedInstance().isChannelSDK()) {
            Q1LogUtils.d(getTag(), "渠道SDK，不获取位置信息进行上报，避免合规问题" + gpsLatitude);
        } else {
            PrivacyRepository repository = CacheFactory.obtainRepository(PrivacyRepository.class);
            // When shouldAgreePrivacyPolicy() returns true the placeholder is kept and no location
            // is read.
            if (repository.shouldAgreePrivacyPolicy()) {
                Q1LogUtils.d(getTag(), "Privacy not agreed,get phone info for AndroidId is" + gpsLatitude);
            } else {
                PermissionUseCase permissionUseCase = CacheFactory.obtainUseCase(PermissionUseCase.class);
                if (permissionUseCase.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    Application context = CacheFactory.obtainRepository(ContextRepository.class).getApplication();
                    gpsLatitude = AppUtils.location(context);
                }
            }
        }
        return gpsLatitude;
    }

    /**
     * Log tag for this class, taken from Q1Object.Q1InitObject.
     */
    private Q1Tag getTag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2024, new Class[0], Q1Tag.class);
        if (result.isSupported) {
            return (Q1Tag) result.result;
        }
        Q1Tag tlTag = Q1Object.Q1InitObject.getTag();
        return tlTag;
    }

    /**
     * 获取服务器时间，并校准系统时间
     */
    public void getServerTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2025, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Asynchronous: this method returns before the server time arrives, and all handling runs
        // in the callback.
        CommonApiRequest.getInstance().getTime(new InnerCallback<Long>() {

            @Override
            public void onSuccess(Long data, String msg) {
                if (PatchProxy.proxy(new Object[]{data, msg}, this, changeQuickRedirect, false, 2029, new Class[]{Long.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The value is stored before it is validated, so a zero or negative time is still
                // written to AppRepository even though it is then logged as invalid.
                CacheFactory.obtainRepository(AppRepository.class).setServerTime(data);
                Q1LogUtils.d(getTag(), "ThinkingAnalytics 数数calibrateTime getServerTime：" + data);
                if (data > 0) { //0或负数都为无效设置
                    long localNow = System.currentTimeMillis();
                    // isCalibrate is the result of TimeUtils.isWithinTenSeconds on server and
                    // local time; only a false result leads to a sync.
                    boolean isCalibrate = TimeUtils.isWithinTenSeconds(data, localNow);
                    Q1LogUtils.i(Q1Tag.Q1_REPORT, "已获取到服务器时间：" + data
                            + "，本地时间：" + localNow
                            + ",误差是否在10秒内：" + isCalibrate);
                    if (!isCalibrate) {
                        Q1LogUtils.i(Q1Tag.Q1_REPORT, "服务器时间和本地时间误差超过10秒，同步服务器时间");
                        //误差超过10s
                        TimeSync.getInstance().syncServerTime(data);
                        CacheFactory.obtainRepository(ReportRepository.class).setCalibrateTime(true);
                    }
                } else {
                    Q1LogUtils.e(getTag(), "getTime 无效, data : " + data + "; msg : " + msg);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 2030, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Failure is only logged; the server time in AppRepository is not changed here.
                Q1LogUtils.e(getTag(), "getTime onFailure, code : " + code + "; msg : " + msg);
            }

        });
    }

    /**
     * 获取激活时间
     */
    public void getActiveTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2026, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A non-empty cached activation time ends the method, so the request below is sent only
        // while none has been stored.
        String activeTime = CacheFactory.obtainRepository(AppRepository.class).getActiveTime();
        if (!TextUtils.isEmpty(activeTime)) {
            return;
        }
        // Kept final so the response can be compared with the pId used for this request.
        final String pid = Q1Utils.getPid();
        HashMap<String, Object> params = new HashMap<>();
        params.put("appId", Q1Utils.getAppId());
        params.put("pId", pid);
        params.put("uuId", CacheFactory.obtainRepository(DeviceRepository.class).getUuid());

        // The signature is computed from the three values put above, before Sign itself is added.
        String sign = signParams(params);
        params.put("Sign", sign);
        String url = Router.makeUrl(Router.Cmd.LOG_GET_DEVICE_INFO);
        HttpUtils.get(url, params, new DefaultResponseCallback<DeviceServerInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(DeviceServerInfo deviceServerInfo) {
                if (PatchProxy.proxy(new Object[]{deviceServerInfo}, this, changeQuickRedirect, false, 2032, new Class[]{DeviceServerInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Each guard below logs and returns without storing anything: null body, non-zero
                // code, empty data list, null first entry, or a channel id that differs from pid.
                if (deviceServerInfo == null) {
                    Q1LogUtils.e(getTag(), "激活时间获取失败，deviceServerInfo为空");
                    return;
                }
                if (deviceServerInfo.getCode() != 0) {
                    Q1LogUtils.e(getTag(), "激活时间获取失败");
                    return;
                }
                List<DeviceServerInfo.DataBean> data = deviceServerInfo.getData();
                if (data == null || data.size() == 0) {
                    Q1LogUtils.e(getTag(), "激活时间获取失败，data数据为空");
                    return;
                }
                DeviceServerInfo.DataBean dataBean = data.get(0);
                if (dataBean == null) {
                    Q1LogUtils.e(getTag(), "激活时间获取失败，dataBean数据为空");
                    return;
                }
                if (!pid.equals(dataBean.getChannelid())) {
                    Q1LogUtils.e(getTag(), "激活时间获取失败，pid不匹配");
                    return;
                }
                String active_time = dataBean.getActivetime();
                // Only the text before the first space is stored, so "<day> <clock>" becomes
                // "<day>", while a value without spaces is stored whole.
                String[] active_times = active_time.split(" ");
                if (active_times != null && active_times.length > 0) {
                    String time = active_times[0];
                    CacheFactory.obtainRepository(AppRepository.class).setActiveTime(time);
                    Q1LogUtils.d(getTag(), "getActiveTime = " + time);
                }
            }

            @Override
            public void onFailure(int code, Throwable error) {
                if (PatchProxy.proxy(new Object[]{code, error}, this, changeQuickRedirect, false, 2033, new Class[]{int.class, Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Failure is only logged; with nothing cached, the next getActiveTime call sends
                // the request again.
                Q1LogUtils.e(getTag(), "激活时间获取失败，code = " + code + "; msg = " + error.toString());
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Builds the Sign value: appId, pId, uuId and RouterUtils.appLogKey() joined with "_" and
     * hashed by DigestUtils.getMD5. For appId "A", pId "P", uuId "U" and key "K" the hashed text
     * is "A_P_U_K"; a missing entry joins as "null".
     */
    private String signParams(Map<String, Object> data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 2027, new Class[]{Map.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Object appId = data.get("appId");
        Object pId = data.get("pId");
        Object uuid = data.get("uuId");
        String appKey = RouterUtils.appLogKey();

        Object[] targets = new Object[]{appId, pId, uuid, appKey};
        String sign = DigestUtils.getMD5(TextUtils.join("_", targets));
        Q1LogUtils.d(getTag(), "md5后===" + sign);
        return sign;
    }

}
