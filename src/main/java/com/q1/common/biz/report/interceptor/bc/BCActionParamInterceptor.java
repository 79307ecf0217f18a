/*
 * Checks that BC report requests carry the user, server and role identifiers their action needs,
 * then always forwards the original request unchanged. intercept builds a second request from the
 * original's params, ext, action and targets and passes it to checkParams. checkParams runs three
 * checks that share one StringBuilder, and each check appends the action name plus a "missing"
 * note. If anything was appended, one "gameDevWarn" event is tracked. Action names are matched
 * case-insensitively, and the interceptor runs on the IO pool for the BC platform.
 */
package com.q1.common.biz.report.interceptor.bc;

import android.text.TextUtils;

import com.q1.common.biz.report.ReportLogger;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.common.thread.wheel.ThreadPoolType;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 统一上报参数校验拦截器
 */
public class BCActionParamInterceptor implements ReportInterceptor {
    @Override
    public ReportResponse intercept(Chain chain) throws RuntimeException {
        ReportRequest request = chain.request();

        // checkParams gets a request rebuilt from the original's params, ext, action and targets,
        // while chain.proceed below still receives the original request object.
        ReportRequest copyRb = new ReportRequest.Builder()
                .params(request.getParamsMaps())
                .ext(request.getReportExtMaps())
                .action(request.getAction())
                .target(request.getReportTargets())
                .build();

        // Missing identifiers are only logged and tracked here, never thrown, so a report that
        // fails the checks still continues down the chain.
        checkParams(copyRb);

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

    /**
     * Null input logs an error and returns. Checks run in the order user, server, role, which
     * fixes the message order. For example, action "payBegin" with neither "User" nor "ActorID"
     * yields "payBegin缺失userIdpayBegin缺失roleId", because checkServerId ignores every action but
     * selectServer.
     */
    public static void checkParams(ReportRequest reportBusData) {
        if (reportBusData == null) {
            ReportLogger.e("checkParams reportBusData is nell");
            return;
        }

        String action = reportBusData.getAction();
        HashMap<String, Object> paramsMaps = reportBusData.getParamsMaps();

        StringBuilder builder = new StringBuilder();
        checkUserId(action, paramsMaps, builder);
        checkServerId(action, paramsMaps, builder);
        checkRoleId(action, paramsMaps, builder);
        // An empty builder means every applicable check passed, so no warning event is sent.
        if (!TextUtils.isEmpty(builder.toString())) {
            // Sends all accumulated problems as a single "message" ext value to both THINKING_SDK
            // and BC_START.
            Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT)
                    .action("gameDevWarn")
                    .ext("message", builder.toString())
                    .target(ReportTarget.THINKING_SDK, ReportTarget.BC_START)
                    .track();
        }
    }

    /**
     * Applies only to the eleven actor-related actions listed. A null "ActorID" or an empty String
     * counts as missing. Any other non-null value, such as an Integer, passes without further
     * checks.
     */
    private static void checkRoleId(String action, Map<String, Object> params, StringBuilder builder) {
        if (!isAction(action, "selectActor")
                && !isAction(action, "create")
                && !isAction(action, "login")
                && !isAction(action, "userLoginError")
                && !isAction(action, "logout")
                && !isAction(action, "offline")
                && !isAction(action, "upgrade")
                && !isAction(action, "payBegin")
                && !isAction(action, "payEnd")
                && !isAction(action, "payError")
                && !isAction(action, "payCancel")
        ) {
            return;
        }
        Object roleId = params.get("ActorID");
        if (roleId == null) {
            builder.append(action);
            builder.append("缺失roleId");
            ReportLogger.w(action + "-> checkRoleId 参数不完整; params = " + Arrays.toString(params.entrySet().toArray()));
        } else {
            if (roleId instanceof String) {
                if (TextUtils.isEmpty((String) roleId)) {
                    builder.append(action);
                    builder.append("缺失roleId");
                    ReportLogger.w(action + "-> checkRoleId 参数不完整; params = " + Arrays.toString(params.entrySet().toArray()));
                }
            }
        }
    }

    /**
     * Applies only to selectServer. A null "ServerID" or an Integer of zero or less counts as
     * missing, so ServerID 0 yields "selectServer缺失serverId". A non-Integer value, such as a Long
     * or the String "3", only logs a warning and adds nothing to the builder.
     */
    private static void checkServerId(String action, Map<String, Object> params, StringBuilder builder) {
        if (!isAction(action, "selectServer")) {
            return;
        }
        Object serverId = params.get("ServerID");
        if (serverId == null) {
            builder.append(action);
            builder.append("缺失serverId");
            ReportLogger.w(action + "-> checkServerId 参数不完整; params = " + Arrays.toString(params.entrySet().toArray()));
        } else {
            if (serverId instanceof Integer) {
                if ((Integer) serverId <= 0) {
                    builder.append(action);
                    builder.append("缺失serverId");
                    ReportLogger.w(action + "-> checkServerId 参数不完整; params = " + Arrays.toString(params.entrySet().toArray()));
                }
            } else {
                ReportLogger.w(action + "-> checkServerId server 不属于 Integer");
            }
        }
    }

    /**
     * Applies to the sixteen account, session, pay and selection actions listed. Unlike the role
     * check, any non-String "User" value is treated as missing.
     */
    private static void checkUserId(String action, Map<String, Object> params, StringBuilder builder) {

        if (!isAction(action, "sdkRegister")
                && !isAction(action, "sdkLogin")
                && !isAction(action, "userLogin")
                && !isAction(action, "payBegin")
                && !isAction(action, "create")
                && !isAction(action, "login")
                && !isAction(action, "userLoginError")
                && !isAction(action, "loginError")
                && !isAction(action, "logout")
                && !isAction(action, "offline")
                && !isAction(action, "upgrade")
                && !isAction(action, "payEnd")
                && !isAction(action, "payError")
                && !isAction(action, "payCancel")
                && !isAction(action, "selectServer")
                && !isAction(action, "selectActor")
        ) {
            return;
        }

        Object userId = params.get("User");
        if (userId == null) {
            builder.append(action);
            builder.append("缺失userId");
            ReportLogger.w(action + "-> checkUserId 参数不完整; params = " + Arrays.toString(params.entrySet().toArray()));
        } else {
            // A non-empty String is the only value that passes. Both an empty String and a
            // non-String fall through to the shared logging and append below.
            if (userId instanceof String) {
                if (!TextUtils.isEmpty((String) userId)) {
                    return;
                }

            } else {
                ReportLogger.w(action + "-> checkUserId user 不属于String");
            }
            ReportLogger.w(action + "-> checkUserId 参数不完整; params = " + Arrays.toString(params.entrySet().toArray()));
            builder.append(action);
            builder.append("缺失");
            builder.append("userId");
        }
    }

    /**
     * Null or empty on either side never matches. Both sides are lower-cased with the default
     * locale, so "PayBegin" matches "payBegin".
     */
    private static boolean isAction(String action, String type) {
        if (TextUtils.isEmpty(action) || TextUtils.isEmpty(type)) {
            return false;
        }
        return action.toLowerCase().equals(type.toLowerCase());
    }

    /**
     * True as soon as any target is BC_START or BC_USER; false for an empty target list.
     */
    private boolean isBcReport(ReportRequest reportRequest) {
        for (ReportTarget target : reportRequest.getReportTargets()) {
            if (target == ReportTarget.BC_START || target == ReportTarget.BC_USER) {
                return true;
            }
        }
        return false;
    }
}
