package com.q1.sdk.common.report.interceptor.bc;

import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.report.interceptor.BaseCloudDispatchInterceptor;

/**
 * Holds BC login/create reports of a cloud game until it is active.
 */
public class BCCloudDispatchInterceptor extends BaseCloudDispatchInterceptor {

    @Override
    public ReportTarget getReportTarget() {
        return ReportTarget.BC_USER;
    }

    @Override
    public ReportTarget.Platform targetPlatform() {
        return ReportTarget.Platform.BC;
    }
}
