/*
 * Base strategy for the module's own report service. report copies the request parameters and adds
 * the action, a signature and the JSON of the extension map. requestSync then sends them
 * synchronously through HttpHelper to the URL the subclass returns from getUrl. A response code of
 * 1 becomes a StrategyResponse with code 0. Any other code becomes code -1 and is logged, and
 * unless it is -1, -2 or -3 the event is queued with ReportRetry for another attempt.
 */
package com.q1.common.reporter.strategy;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.HttpHelper;
import com.q1.common.reporter.ReportRetry;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportEntity;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.StrategyResponse;
import com.q1.common.reporter.utils.ReportSignUtils;
import com.q1.common.util.CommLogUtils;
import com.q1.common.util.GsonUtils;

import java.util.HashMap;
import java.util.HashSet;

/**
 * 自己的上报服务通用策略
 */
public abstract class BCCommonStrategy implements ReportStrategy {

    /**
     * Throws if getUrl returns an empty or null string, so a subclass has to supply a non-empty
     * URL. The retry queue receives the same url and the same params map, with Sign and ExtInfo
     * already in it.
     */
    protected StrategyResponse requestSync(ReportRequest request, HashMap<String, Object> params) {
        String url = getUrl();
        if (TextUtils.isEmpty(url)) {
            throw new RuntimeException("上报模块 reportHostUrl 为空, 请在BCCommonStrategy实现类, getUrl 方法传入");
        }

        StrategyResponse.StrategiesResponseBuilder responseBuilder =
                new StrategyResponse.StrategiesResponseBuilder();

        ReportEntity reportEntity = HttpHelper.reportSync(url, params);
        if (reportEntity.getCode() == 1) {
            responseBuilder.code(0);
            responseBuilder.msg(String.format("冰川上报成功, [ %s ]", request.getAction()));
        } else {
            // 错误码 -1, -2, -3 不进行重试
            switch (reportEntity.getCode()) {
                case -1:
                case -2:
                case -3:
                    break;
                default:
                    ReportRetry.getInstance().addEvent(url, params);
                    break;
            }
            responseBuilder.code(-1);
            String msg = String.format("冰川上报失败, [ %s ]  code [ %s ]  msg [ %s ]",
                    request.getAction(), reportEntity.getCode(), reportEntity.getMessage());
            responseBuilder.msg(msg);
        }
        StrategyResponse strategyResponse = responseBuilder.build();
        if (strategyResponse.getCode() != 0) {
            CommLogUtils.e(Q1Tag.Q1_REPORT, strategyResponse.toString());
        }
        return strategyResponse;
    }

    /**
     * The map is signed as it stands at call time, so any key added later is not covered.
     */
    protected String signParams(HashSet<ReportTarget> reportTargets, HashMap<String, Object> paramsMaps) {
        // BC_START 使用普通签名, 其他使用角色参数签名
        if (reportTargets.contains(ReportTarget.BC_START)) {
            return ReportSignUtils.sign(paramsMaps);
        } else {
            return ReportSignUtils.signRoleParams(paramsMaps);
        }
    }

    @Override
    public StrategyResponse report(ReportRequest request) {
        if (request == null) {
            throw new RuntimeException("上报失败, BcReportTrack.class request is null.");
        }

        // Works on a copy, so the keys added below never reach the request's own map.
        HashMap<String, Object> paramsMaps = new HashMap<>();
        HashMap<String, Object> requestParamsMaps = request.getParamsMaps();
        if (requestParamsMaps != null) {
            paramsMaps.putAll(requestParamsMaps);
        }

        // 统一加入action参数
        paramsMaps.put("action", request.getAction());
        // Signed after action is added but before Sign and ExtInfo exist, so the signature covers
        // the caller's parameters plus action only.
        paramsMaps.put("Sign", signParams(request.getReportTargets(), paramsMaps));
        paramsMaps.put("ExtInfo", GsonUtils.toJson(request.getReportExtMaps()));

        return requestSync(request, paramsMaps);
    }

    /**
     * 获取上报服务的url
     */
    public abstract String getUrl();
}
