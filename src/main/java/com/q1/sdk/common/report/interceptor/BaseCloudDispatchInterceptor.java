/*
 * Holds back "login" and "create" report requests while the app runs in a cloud game environment
 * and the active event has not yet been reported, then sends them again later. intercept() asks
 * actionInWaitList(), which reads two flags from CloudGameRepository. A held request gets a
 * response with code -1 and is not passed down the chain, and registerCloudActiveEvent() arranges
 * for it to be tracked again through Q1Logger once the cloudActiveEvent bus value changes. Each
 * subclass names the report target it stands for.
 */
package com.q1.sdk.common.report.interceptor;

import android.text.TextUtils;

import com.q1.common.androidx.lifecycle.Observer;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.repository.CloudGameRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * 云游戏上报拦截层
 */
public abstract class BaseCloudDispatchInterceptor implements ReportInterceptor {

    /**
     * A held request never reaches chain.proceed, so the interceptors after this one do not see it
     * at this point.
     */
    @Override
    public ReportResponse intercept(Chain chain) throws RuntimeException {
        ReportRequest request = chain.request();
        String action = request.getAction();

        if (actionInWaitList(action)) {
            registerCloudActiveEvent(request);
            return new ReportResponse.ReportResponseBuilder()
                    .request(request).msg("action in cloud waiting list").code(-1).build();
        }

        return chain.proceed(request);
    }

    private void registerCloudActiveEvent(final ReportRequest request) {
        final String action = request.getAction();

        //请求同时上报数数时，数数拦截器不注册监听
        if (request.getReportTargets().contains(ReportTarget.THINKING_SDK)
                && ReportTarget.THINKING_SDK.equals(getReportTarget())) {
            Q1LogUtils.d(getTag(), "CloudDispatchInterceptor, [ " + action
                    + " ]同时上报样例数数，在数数拦截器不注册cloudActiveEvent监听");
            return;
        }

        final ReportTarget reportTarget = getReportTarget();
        // observeForever keeps the observer after the call returns; it runs once, on the next change
        // of cloudActiveEvent, and then removes itself.
        LiveDataBus.get().with(BusForeverConstant.Report.cloudActiveEvent, Boolean.class).observeForever(new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean b) {
                // The observer is removed before tracking, so it runs only once even if tracking
                // throws; the Boolean value is ignored, and any change starts the replay.
                LiveDataBus.get().with(BusForeverConstant.Report.cloudActiveEvent, Boolean.class).removeObserver(this);
                Q1LogUtils.d(getTag(), "CloudDispatchInterceptor, 监听到cloudActiveEvent，执行事件上报："
                        + action + "; reportTarget：" + String.valueOf(reportTarget));
                // The replay rebuilds the report from the held request's params, ext maps, action
                // and targets, so it carries the same content that was held back.
                Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT)
                        .params(request.getParamsMaps())
                        .ext(request.getReportExtMaps())
                        .action(action)
                        .target(request.getReportTargets())
                        .track();
            }
        });
    }

    private boolean actionInWaitList(String action) {
        if (TextUtils.isEmpty(action)) {
            Q1LogUtils.d(getTag(), "CloudDispatchInterceptor, param action is empty");
            return false;
        }

        // Only these two actions can be held; e.g. "login" with isCloudGameEnv true and
        // isReportActiveEvent false gives true (held), with isReportActiveEvent true it gives
        // false, and outside a cloud environment or for any other action the result is false.
        if ("login".equals(action) || "create".equals(action)) {
            boolean isCloud = CacheFactory.obtainRepository(CloudGameRepository.class).isCloudGameEnv();
            boolean isReportActiveEvent = CacheFactory.obtainRepository(CloudGameRepository.class).isReportActiveEvent();
            if (isCloud) {
                boolean result = !isReportActiveEvent;
                Q1LogUtils.d(getTag(), "CloudDispatchInterceptor, actionInWaitList：" + result
                        + "; action：" + action + "; reportTarget：" + getReportTarget());
                return result;
            }
        }

        return false;
    }

    /**
     * 日志Tag
     */
    private Q1Tag getTag() {
        return Q1Object.Q1ReportObject.getTag();
    }

    /**
     * 子类实现，代表上报渠道
     *
     * @return ReportTarget
     */
    public abstract ReportTarget getReportTarget();
}
