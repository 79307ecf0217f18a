/*
 * Merges the BC public params and ext values from the repository's dynamic properties listener
 * into each request on the IO pool, then continues the chain.
 */
package com.q1.common.biz.report.interceptor.bc;

import com.q1.common.biz.report.ReportRepository;
import com.q1.common.biz.report.entity.PropertiesBc;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.common.thread.wheel.ThreadPoolType;

/**
 * @description bc上报 公共参数拦截器
 */
public class BCPublicInterceptor implements ReportInterceptor {

    @Override
    public ReportResponse intercept(Chain chain) throws RuntimeException {
        ReportRequest request = chain.request();
        PropertiesBc propertiesBc = ReportRepository.getInstance()
                .getDynamicPropertiesListener()
                .getPropertiesBc();
        // With no properties available, the request proceeds unchanged.
        if (propertiesBc != null) {
            // putAll overwrites any key the request already holds with the provider's value.
            request.getParamsMaps().putAll(propertiesBc.params);
            request.getReportExtMaps().putAll(propertiesBc.ext);
        }
        return chain.proceed(request);
    }

    @Override
    public ReportTarget.Platform targetPlatform() {
        return ReportTarget.Platform.BC;
    }

    @Override
    public ThreadPoolType getThread() {
        return ThreadPoolType.IO;
    }
}
