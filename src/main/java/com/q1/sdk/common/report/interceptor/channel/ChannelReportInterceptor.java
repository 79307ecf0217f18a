/*
 * Forwards four actions, selectServer, login, create and upgrade, to PluginManager.report with the
 * request's ext map, then lets the request continue down the chain.
 */
package com.q1.sdk.common.report.interceptor.channel;

import android.text.TextUtils;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.plugin.PluginManager;

/**
 * <p>
 * Description: 渠道上报，逻辑简单，不需要策略
 *
 */
public class ChannelReportInterceptor implements ReportInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public ReportResponse intercept(Chain chain) throws RuntimeException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 1326,
                new Class[]{Chain.class}, ReportResponse.class);
        if (result.isSupported) {
            return (ReportResponse) result.result;
        }
        ReportRequest request = chain.request();
        String action = request.getAction();
        // A null or empty action skips the plugin call and also keeps null out of the switch
        // below.
        if (TextUtils.isEmpty(action)) {
            return chain.proceed(request);
        }
        switch (action) {
            case "selectServer":
            case "login":
            case "create":
            case "upgrade":
                // The plugin gets only the action and the ext map; the params map is not passed
                // on.
                PluginManager.sharedInstance().report(action, request.getReportExtMaps());
                break;
            default:
                break;
        }
        return chain.proceed(request);
    }

    @Override
    public ReportTarget.Platform targetPlatform() {
        return ReportTarget.Platform.BC;
    }
}
