/*
 * On the main thread, adds public params and ext values to requests aimed at BC_START or BC_USER.
 * intercept first stores the repository start time and the request's create time in fields, and
 * then the two map builders read those fields. Both builders must therefore run after those
 * assignments. Params get the time stamps and actor, user and server identifiers. Ext gets
 * start_time, userId and any non-empty attitude strings.
 */
package com.q1.common.biz.report.interceptor.bc;

import android.text.TextUtils;

import com.q1.common.biz.report.ReportRepository;
import com.q1.sdk.common.constants.ActionConstants;
import com.q1.common.biz.report.entity.PropertiesBc;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.common.thread.wheel.ThreadPoolType;

import java.util.HashMap;
import java.util.Map;

/**
 * @description bc上报 公共参数拦截器
 */
public class BCPublicMainThreadInterceptor implements ReportInterceptor {
    private String createTime = "";
    private long start_time;

    @Override
    public ReportResponse intercept(Chain chain) throws RuntimeException {
        ReportRequest request = chain.request();
        // Requests without a BC target skip all enrichment.
        if (isBcReport(request)) {
            start_time = ReportRepository.getInstance().getStartTime();
            createTime = request.getCreateTime();
            PropertiesBc.MainThreadProperties properties = ReportRepository.getInstance()
                    .getDynamicPropertiesListener()
                    .getMainPropertiesBc();

            // When the main-thread properties are null, nothing is added, not even the time
            // stamps, because both builders are only called inside this branch.
            if (properties != null) {
                request.getParamsMaps().putAll(getPublicProperties(properties));
                request.getReportExtMaps().putAll(getExtProperties(properties));
            }
        }
        return chain.proceed(request);
    }

    /**
     * start_time is always put. userId is put as-is, even when null. Each attitude string is added
     * only when non-empty, so a missing reading leaves its key absent rather than empty.
     */
    private Map<String, Object> getExtProperties(PropertiesBc.MainThreadProperties properties) {
        Map<String, Object> map = new HashMap<>();
        map.put("start_time", start_time);
        if (properties != null) {
            map.put("userId", properties.userId);
            if (!TextUtils.isEmpty(properties.lastGyroAttitude)) {
                map.put(ActionConstants.LAST_GYRO_ATTITUDE, properties.lastGyroAttitude);
            }

            if (!TextUtils.isEmpty(properties.lastAccAttitude)) {
                map.put(ActionConstants.LAST_ACC_ATTITUDE, properties.lastAccAttitude);
            }

            if (!TextUtils.isEmpty(properties.nowAccAttitude)) {
                map.put(ActionConstants.NOW_ACC_ATTITUDE, properties.nowAccAttitude);
            }

            if (!TextUtils.isEmpty(properties.nowGyroAttitude)) {
                map.put(ActionConstants.NOW_GYRO_ATTITUDE, properties.nowGyroAttitude);
            }
        }
        return map;
    }

    /**
     * StartTime and LoginTime both take the request's createTime. The five actor fields are copied
     * as-is, and null values included, because putAll in intercept overwrites values the request
     * already had.
     */
    private Map<String, Object> getPublicProperties(PropertiesBc.MainThreadProperties properties) {
        Map<String, Object> map = new HashMap<>();

        map.put(PropertiesBc.ParamsProperties.StartTime, createTime);
        map.put(PropertiesBc.ParamsProperties.LoginTime, createTime);

        if (properties != null) {
            map.put(ActionConstants.ACTOR_NAME, properties.ActorName);
            map.put(ActionConstants.USER, properties.User);
            map.put(ActionConstants.ACTOR_LEVEL, properties.ActorLevel);
            map.put(ActionConstants.SERVER_ID, properties.ServerID);
            map.put(ActionConstants.ACTOR_ID, properties.ActorID);
        }

        return map;
    }

    @Override
    public ReportTarget.Platform targetPlatform() {
        return ReportTarget.Platform.BC;
    }

    @Override
    public ThreadPoolType getThread() {
        return ThreadPoolType.MAIN;
    }

    /**
     * True as soon as any target is BC_START or BC_USER; false for an empty target list.
     */
    private boolean isBcReport(ReportRequest reportRequest) {
        for (ReportTarget target : reportRequest.getReportTargets()) {
            if (target == ReportTarget.BC_START || target == ReportTarget.BC_USER) {
                return true;
            }
        }
        return false;
    }
}
