/*
 * Runs inside the reporting chain for the BC platform. Each request is copied into a new
 * ReportRequest, and that copy goes to checkEvent. checkEvent updates online time and role data
 * from the action, then posts the copy on the LiveDataBus checkEvent channel. The original
 * request, not the copy, continues down the chain, and actions not in SDKActionList first get an
 * extra fromGame flag.
 */
package com.q1.sdk.common.report.interceptor.bc;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.report.constants.SDKActionList;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.usecase.OnlineTimeManager;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * <p>
 * Description: BC 事件分发拦截器，因为 BC 有额外的一些处理。
 *
 */
public class BCActionDispatchInterceptor implements ReportInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public ReportResponse intercept(Chain chain) throws RuntimeException {
        // If the registered PatchProxy handles this call, its result is returned and nothing below
        // runs; the same guard opens every method in these files.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 1324,
                new Class[]{Chain.class}, ReportResponse.class);
        if (result.isSupported) {
            return (ReportResponse) result.result;
        }
        ReportRequest request = chain.request();
        // The copy built from the request's params, ext, action and targets is what checkEvent and
        // the bus listeners receive.
        ReportRequest build = new ReportRequest.Builder()
                .params(request.getParamsMaps())
                .ext(request.getReportExtMaps())
                .action(request.getAction())
                .target(request.getReportTargets())
                .build();
        checkEvent(build);
        // Any action not in SDKActionList gets fromGame set to the string 1 in its params before
        // the chain continues; listed actions pass unchanged.
        if (!SDKActionList.contains(request.getAction())) {
            request.getParamsMaps().put("fromGame", "1");
        }
        return chain.proceed(request);
    }

    @Override
    public ReportTarget.Platform targetPlatform() {
        return ReportTarget.Platform.BC;
    }

    /**
     * 根据事件更新在线时长与角色数据，并通过事件总线分发
     *
     * @param reportBusData 上报 BC 的数据
     */
    public static void checkEvent(ReportRequest reportBusData) {
        if (PatchProxy.proxy(new Object[]{reportBusData}, null, changeQuickRedirect, true, 1325,
                new Class[]{ReportRequest.class}, void.class).isSupported) {
            return;
        }
        // The method is public and static, so callers other than intercept may pass null; that
        // case is only logged and nothing is posted to the bus.
        if (reportBusData == null) {
            Q1LogUtils.e(Q1Tag.Q1_REPORT, "checkParams reportBusData is nell");
            return;
        }
        String reportBusAction = reportBusData.getAction();
        switch (reportBusAction) {
            // offline, logout and sdkLogin all end the role session: online timing stops and
            // cached role data is cleared. login starts timing, and other actions only reach the
            // bus.
            case "offline":
            case "logout":
            case "sdkLogin":
                OnlineTimeManager.getInstance().onRoleLogout();
                GameDataManager.getInstance().clearRoleData();
                break;
            case "login":
                OnlineTimeManager.getInstance().onRoleLogin();
                break;
            default:
                break;
        }
        // setValue runs for every non-null request, including the session actions above, after
        // their state has been updated.
        LiveDataBus.get().with(BusForeverConstant.Report.checkEvent, ReportRequest.class).setValue(reportBusData);
    }
}
