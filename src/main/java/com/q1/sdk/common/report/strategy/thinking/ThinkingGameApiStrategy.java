/*
 * Sets THINKING_GAME as the report target and reads its ThinkingData app id from Q1MetaUtils,
 * otherwise behaving as ThinkingApiStrategy.
 */
package com.q1.sdk.common.report.strategy.thinking;

import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.utils.Q1MetaUtils;

public class ThinkingGameApiStrategy extends ThinkingApiStrategy {
    @Override
    public ReportTarget getReportTarget() {
        return ReportTarget.THINKING_GAME;
    }

    @Override
    public String appId() {
        return Q1MetaUtils.thinkingAppId();
    }
}
