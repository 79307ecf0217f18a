/*
 * Builds the reporting configuration and hands it to ReportApi in one of two modes chosen by the
 * caller. Both modes check the context and InitConfig, start from a shared builder holding the
 * debug flag, API version, app key, pid and the user and start report strategies, then add retry,
 * black and white list flags, a fixed interceptor chain, custom strategies and the default retry
 * settings. doInitAfter also adds the two Thinking strategies and the hook-supplied format-check
 * interceptors around FormatCheckInterceptor. Hook methods supply the report URLs, Thinking
 * delegate, custom strategies, extra interceptors and the dynamic-properties listener.
 */
package com.q1.common.biz.report;

import android.content.Context;
import android.text.TextUtils;

import com.q1.common.biz.report.entity.InitConfig;
import com.q1.common.biz.report.interceptor.CoolingReportInterceptor;
import com.q1.common.biz.report.interceptor.FormatCheckInterceptor;
import com.q1.common.biz.report.interceptor.IndexReportInterceptor;
import com.q1.common.biz.report.interceptor.bc.BCActionParamInterceptor;
import com.q1.common.biz.report.interceptor.bc.BCPublicInterceptor;
import com.q1.common.biz.report.interceptor.bc.BCPublicMainThreadInterceptor;
import com.q1.common.biz.report.interf.IReportModule;
import com.q1.common.biz.report.interf.IThinkingDelegate;
import com.q1.common.biz.report.strategy.bc.BCStartReportStrategy;
import com.q1.common.biz.report.strategy.bc.BCUserReportStrategy;
import com.q1.common.biz.report.strategy.thinking.ThinkingGameStrategy;
import com.q1.common.biz.report.strategy.thinking.ThinkingSDKStrategy;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportConstants;
import com.q1.common.reporter.entity.ReportConfig;

public abstract class ReportModule implements IReportModule {
    /**
     * Returns the builder unbuilt so each init path can append its own strategies and interceptors
     * before build; the user and start strategies are always the first two added.
     */
    private ReportConfig.ReportConfigBuilder getBcReportConfig(InitConfig initConfig) {
        ReportConfig.ReportConfigBuilder builder = new ReportConfig.ReportConfigBuilder();
        builder.isDebug(initConfig.bcDebugEnv)
                .apiVersion(2)
                .appKey(initConfig.bcAppKey)
                .pid(initConfig.bcPid)
                .addStrategies(new BCUserReportStrategy(getUserReportUrl()))
                .addStrategies(new BCStartReportStrategy(getStartReportUrl()));
        return builder;
    }

    @Override
    public void doInitAfter(Context context, InitConfig initConfig) {
        if (context == null) {
            throw new IllegalStateException("ReportModule context can not be null");
        }
        // Only bcAppId and thinkingSDKAppId are required; a null initConfig is rejected here
        // before any of its fields are read.
        if (initConfig == null || TextUtils.isEmpty(initConfig.bcAppId) || TextUtils.isEmpty(initConfig.thinkingSDKAppId)) {
            throw new IllegalStateException("ReportModule config is valid");
        }
        // The same delegate instance is shared by the SDK and game Thinking strategies.
        IThinkingDelegate thinkingDelegate = getThinkingDelegate(initConfig);
        ReportConfig.ReportConfigBuilder builder = getBcReportConfig(initConfig);
        builder.addStrategies(new ThinkingSDKStrategy(context,initConfig,thinkingDelegate));
        // Interceptors are added in this order, so the hook's before-check interceptors sit
        // between BCActionParamInterceptor and BCPublicMainThreadInterceptor, and its after-check
        // interceptors follow FormatCheckInterceptor.
        builder.addStrategies(new ThinkingGameStrategy(context,initConfig,thinkingDelegate))
                .isRetry(true)
                .isUsingBlack(true)
                .isUsingWhite(true)
                .addInterceptor(new CoolingReportInterceptor())
                .addInterceptor(new BCPublicInterceptor())
                .addInterceptor(new IndexReportInterceptor())
                .addInterceptor(new BCActionParamInterceptor())
                .addInterceptors(getFormatCheckBeforeInterceptors())
                .addInterceptor(new BCPublicMainThreadInterceptor())
                .addInterceptor(new FormatCheckInterceptor())
                .addInterceptors(getFormatCheckAfterInterceptors())
                .addStrategies(getCustomStrategies())
                .retryCount(ReportConstants.DEFAULT_RETRY_COUNT)
                .retryIntervalMillis(ReportConstants.DEFAULT_RETRY_INTERVAL_MILLIS);
        // The listener is installed before ReportApi.init; until then ReportRepository hands out a
        // default listener that returns empty property objects.
        ReportRepository.getInstance().setDynamicProperties(getDynamicPropertiesListener());
        ReportApi.init(builder.build());
    }

    @Override
    public void doInitBefore(Context context, InitConfig initConfig) {
        if (context == null) {
            throw new IllegalStateException("ReportModule context can not be null");
        }
        if (initConfig == null || TextUtils.isEmpty(initConfig.bcAppId) || TextUtils.isEmpty(initConfig.thinkingSDKAppId)) {
            throw new IllegalStateException("ReportModule config is valid");
        }
        ReportConfig.ReportConfigBuilder builder = getBcReportConfig(initConfig);
        // Same chain as doInitAfter without the two Thinking strategies and without the hook's
        // before- and after-check interceptors.
        builder .isRetry(true)
                .isUsingBlack(true)
                .isUsingWhite(true)
                .addInterceptor(new CoolingReportInterceptor())
                .addInterceptor(new BCPublicInterceptor())
                .addInterceptor(new IndexReportInterceptor())
                .addInterceptor(new BCActionParamInterceptor())
                .addInterceptor(new BCPublicMainThreadInterceptor())
                .addInterceptor(new FormatCheckInterceptor())
                .addStrategies(getCustomStrategies())
                .retryCount(ReportConstants.DEFAULT_RETRY_COUNT)
                .retryIntervalMillis(ReportConstants.DEFAULT_RETRY_INTERVAL_MILLIS);
        ReportRepository.getInstance().setDynamicProperties(getDynamicPropertiesListener());
        ReportApi.init(builder.build());
    }
}
