package com.q1.sdk.common.report.interceptor.thinking;

import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.report.interceptor.BaseCloudDispatchInterceptor;

/**
 * Holds ThinkingData login/create reports of a cloud game until it is active.
 */
public class ThinkingCloudDispatchInterceptor extends BaseCloudDispatchInterceptor {

    @Override
    public ReportTarget getReportTarget() {
        return ReportTarget.THINKING_SDK;
    }

    @Override
    public ReportTarget.Platform targetPlatform() {
        return ReportTarget.Platform.THINKING;
    }
}
