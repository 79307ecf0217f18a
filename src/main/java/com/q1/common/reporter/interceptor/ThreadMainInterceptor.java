package com.q1.common.reporter.interceptor;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;

/**
 * Last of the main-thread interceptors: the rest of the chain (IO interceptors and strategies)
 * goes on in the IO pool, and the main thread gets its answer at once.
 */
public class ThreadMainInterceptor implements ReportInterceptor {

    @Override
    public ReportResponse intercept(final Chain chain) throws RuntimeException {
        final ReportRequest request = chain.request();
        ThreadPoolSchedulerDef.getInstance()
                .getPoolService()
                .threadPool(ThreadPoolType.IO)
                .run(new Runnable() {
                    @Override
                    public void run() {
                        chain.proceed(request);
                    }
                });
        return new ReportResponse.ReportResponseBuilder()
                .request(request)
                .code(0)
                .msg("handed to the IO pool")
                .build();
    }

    @Override
    public ReportTarget.Platform targetPlatform() {
        return ReportTarget.Platform.ALL;
    }

    @Override
    public ThreadPoolType getThread() {
        return ThreadPoolType.MAIN;
    }
}
