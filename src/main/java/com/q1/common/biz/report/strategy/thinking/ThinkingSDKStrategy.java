/*
 * Binds ThinkingStrategy to the SDK's own ThinkingData instance, taking the app id and server url
 * from InitConfig's thinkingSDK fields and reporting as THINKING_SDK.
 */
package com.q1.common.biz.report.strategy.thinking;

import android.content.Context;

import com.q1.common.biz.report.entity.InitConfig;
import com.q1.common.biz.report.interf.IThinkingDelegate;
import com.q1.common.reporter.ReportTarget;

/**
 * The SDK's own ThinkingData instance (THINKING_SDK).
 */
public class ThinkingSDKStrategy extends ThinkingStrategy {

    public ThinkingSDKStrategy(Context context, InitConfig initConfig, IThinkingDelegate delegate) {
        // initConfig must be non-null, because its fields are read in the arguments to super.
        super(context, initConfig, initConfig.thinkingSDKAppId, initConfig.thinkingSDKServerUrl, delegate);
    }

    @Override
    public ReportTarget getReportTarget() {
        return ReportTarget.THINKING_SDK;
    }
}
