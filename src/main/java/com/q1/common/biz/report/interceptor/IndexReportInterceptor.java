/*
 * Adds counter values to a report's ext map, based on which targets the report goes to, and then
 * passes it on. BC_START or BC_USER targets get "index" plus an event id. THINKING_SDK gets
 * "sdk_index" and THINKING_GAME gets "game_index". A report with several targets gets several of
 * these. The request is changed in place, and these keys overwrite any ext values that already use
 * the same names.
 */
package com.q1.common.biz.report.interceptor;

import com.q1.common.biz.report.ReportRepository;
import com.q1.sdk.common.constants.ActionConstants;
import com.q1.common.biz.report.entity.PropertiesBc;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.common.thread.wheel.ThreadPoolType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

//Index拦截器
//处理index字段
public class IndexReportInterceptor implements ReportInterceptor {
    public static final String Q1SDK_INDEX = "Q1SDK_INDEX ";

    /**
     * 属性包含index字段，game_index字段，sdk_index字段
     */
    private Map<String, Object> getExtProperties(String action, HashSet<ReportTarget> eventTargets) {
        Map<String, Object> props = new HashMap<>();
        if (eventTargets.contains(ReportTarget.BC_START)||eventTargets.contains(ReportTarget.BC_USER)) {
            // Read once and used both for "index" and inside the event id, so the two always match
            // within one report.
            int index = ReportRepository.getInstance().getIndex();
            props.put("index", index);
            putEventid(index, props);
        }
        if (eventTargets.contains(ReportTarget.THINKING_SDK)) {
            props.put("sdk_index", ReportRepository.getInstance().getSdkIndex());
        }
        if (eventTargets.contains(ReportTarget.THINKING_GAME)) {
            props.put("game_index", ReportRepository.getInstance().getGameIndex());
        }
        return props;
    }

    /**
     * The event id joins the main-thread uuid, the repository start time and the index with
     * underscores, for example uuid "u", start 1000 and index 5 give "u_1000_5". When the
     * main-thread properties are null, no event id is added, but "index" is still set.
     */
    private static void putEventid(int index, Map<String, Object> snapshotMap) {
        PropertiesBc.MainThreadProperties mainThreadProperties = ReportRepository.getInstance().getDynamicPropertiesListener().getMainPropertiesBc();
        if (mainThreadProperties != null) {
            long start = ReportRepository.getInstance().getStartTime();
            String eventId = mainThreadProperties.uuid + "_" + start + "_" + index;
            snapshotMap.put(ActionConstants.EVENT_ID, eventId);
        }
    }

    @Override
    public ThreadPoolType getThread() {
        return ThreadPoolType.MAIN;
    }

    @Override
    public ReportResponse intercept(Chain chain) throws RuntimeException {
        ReportRequest request = chain.request();
        // Runs before proceed, so every interceptor further down the chain sees the added
        // counters.
        request.getReportExtMaps().putAll(getExtProperties(request.getAction(), request.getReportTargets()));
        return chain.proceed(request);
    }


    @Override
    public ReportTarget.Platform targetPlatform() {
        return ReportTarget.Platform.ALL;
    }

}
