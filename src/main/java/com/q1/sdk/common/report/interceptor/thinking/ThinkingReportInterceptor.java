/*
 * Acts as a gate for the THINKING platform. A request whose ext map holds the reportOnlyBc key is
 * stopped here with a code -1 response, and every other request goes on down the chain. The key is
 * kept in a public static field, readable by code that builds requests.
 */
package com.q1.sdk.common.report.interceptor.thinking;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.HashMap;

/**
 * <p>
 * Description: 数数事件确认拦截器
 */
public class ThinkingReportInterceptor implements ReportInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 扩展字段：只上报 BC 不上报数数
     */
    public static String reportOnlyBcExt = "reportOnlyBc";


    @Override
    public ReportResponse intercept(Chain chain) throws RuntimeException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 1327,
                new Class[]{Chain.class}, ReportResponse.class);
        if (result.isSupported) {
            return (ReportResponse) result.result;
        }
        ReportRequest request = chain.request();
        boolean exist = existReportOnlyBcExt(request);
        if (exist) {
            // The chain does not proceed, so no later interceptor or strategy for this platform
            // sees the event; the response carries the request, a message and code -1.
            Q1LogUtils.w(Q1Tag.Q1_REPORT, "当前事件只上报冰川，不上报数数，event=" + request.getAction());
            return new ReportResponse.ReportResponseBuilder()
                    .request(request)
                    .msg("当前事件只上报冰川，不再上报数数")
                    .code(-1)
                    .build();
        }
        return chain.proceed(request);
    }

    /**
     * 是否包含只上报 BC 的扩展字段
     * @param request 上报请求
     */
    private boolean existReportOnlyBcExt(ReportRequest request) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 1328,
                new Class[]{ReportRequest.class}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Only the key's presence counts: an entry mapped to null or false still blocks the event.
        // The ext map is read without a null check, so getReportExtMaps must return a map.
        HashMap<String, Object> extMaps = request.getReportExtMaps();
        if (extMaps.containsKey(reportOnlyBcExt)) {
            return true;
        }
        return false;
    }

    @Override
    public ReportTarget.Platform targetPlatform() {
        return ReportTarget.Platform.THINKING;
    }
}
