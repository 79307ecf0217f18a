package com.q1.sdk.common.report.strategy.thinking;

import com.q1.common.reporter.ReportTarget;

/**
 * SDK-side reporter over the ThinkingData HTTP API (before privacy consent).
 */
public class ThinkingSDKApiStrategy extends ThinkingApiStrategy {
    private static final String SDK_THINKING_APP_ID = "YOUR_THINKING_APP_ID";

    @Override
    public ReportTarget getReportTarget() {
        return ReportTarget.THINKING_SDK;
    }

    @Override
    public String appId() {
        // The SDK instance's app id: the same value ReportManager.getInitConfig starts the SDK
        // instance with.
        return SDK_THINKING_APP_ID;
    }
}
