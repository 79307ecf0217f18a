package com.q1.common.biz.report.interf;

import android.content.Context;

import com.q1.common.biz.report.entity.InitConfig;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.common.reporter.strategy.ReportStrategy;

import java.util.List;

/**
 * The report module: two ways to start (before and after privacy consent) and what a concrete
 * module supplies to them.
 */
public interface IReportModule {

    /**
     * Starts reporting before consent: BC and the ThinkingData HTTP API only.
     */
    void doInitBefore(Context context, InitConfig initConfig);

    /**
     * Starts reporting after consent, with the ThinkingData SDK instances.
     */
    void doInitAfter(Context context, InitConfig initConfig);

    String getStartReportUrl();

    String getUserReportUrl();

    IThinkingDelegate getThinkingDelegate(InitConfig initConfig);

    IDynamicPropertiesListener getDynamicPropertiesListener();

    List<ReportInterceptor> getFormatCheckBeforeInterceptors();

    List<ReportInterceptor> getFormatCheckAfterInterceptors();

    List<ReportStrategy> getCustomStrategies();
}
