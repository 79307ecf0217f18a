package com.q1.common.reporter.interceptor;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.thread.wheel.ThreadPoolType;

/**
 * One step of the report chain. It may change the request and pass it on with
 * chain.proceed(request), or answer itself, which stops the report for its platform.
 */
public interface ReportInterceptor {

    ReportResponse intercept(Chain chain) throws RuntimeException;

    /**
     * The platform whose reports this interceptor sees; ALL sees every report.
     */
    ReportTarget.Platform targetPlatform();

    /**
     * MAIN interceptors run on the main thread before the hand-off, the others on the IO pool.
     */
    default ThreadPoolType getThread() {
        return ThreadPoolType.IO;
    }

    interface Chain {
        ReportRequest request();

        ReportResponse proceed(ReportRequest request);
    }
}
