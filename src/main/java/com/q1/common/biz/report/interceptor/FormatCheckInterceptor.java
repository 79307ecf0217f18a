/*
 * Checks event and property names against one naming rule before a report goes on. The rule is:
 * starts with a letter, then letters, digits or underscores, 1 to 50 characters in all. An event
 * whose name breaks the rule is stopped with code -1. Property keys that break it are removed from
 * the request's maps in place, and the report continues. Each violation is also sent as a
 * gameDevWarn event, and gameDevWarn itself is never checked.
 */
package com.q1.common.biz.report.interceptor;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//事件命名规范
public class FormatCheckInterceptor implements ReportInterceptor {
    public static final String Q1SDK_FORMATCHECK = "Q1SDK_FORMATCHECK ";
    /**
     * Set from the request on each intercept call and read by the helpers for their messages, so
     * it must be set before any check runs.
     */
    private String targetStr;

    @Override
    public ThreadPoolType getThread() {
        return ThreadPoolType.IO;
    }

    @Override
    public ReportResponse intercept(Chain chain) throws RuntimeException {
        ReportRequest request = chain.request();
        String action = request.getAction();
        if (TextUtils.equals(action, "gameDevWarn")) {
            return chain.proceed(request);
        }
        // Must be set before the checks below, which put it into their messages.
        targetStr = request.getReportTargets().toString();
        if (!checkActionMatcher(action)) {
            return new ReportResponse.ReportResponseBuilder().request(request).msg("事件[" + action + "]命名规范错误" + targetStr).code(-1).build();
        } else {
            checkParams(action, request.getParamsMaps(), request.getReportExtMaps());
        }
        return chain.proceed(request);
    }

    @Override
    public ReportTarget.Platform targetPlatform() {
        return ReportTarget.Platform.ALL;
    }

    /**
     * Also sends the warning event, to BC_START and THINKING_SDK, when the name fails.
     */
    private boolean checkActionMatcher(String action) {
        boolean isMatchAction = checkNameMatcher(action);
        if (isMatchAction) {
            return true;
        } else {
            String message = "事件[" + action + "]命名规范错误" + targetStr;
            ReportLogger.w(message);
            Q1Logger.builder(ReportFrom.FROM_SDK, getTag()).action("gameDevWarn").
                    target(ReportTarget.BC_START).target(ReportTarget.THINKING_SDK).ext("message", message).track();
            return false;
        }
    }

    /**
     * Example: "login_1" matches; "1login", "my-event" and any name longer than 50 characters do
     * not.
     */
    private boolean checkNameMatcher(String name) {
        String regEx = "^[a-zA-Z][a-zA-Z0-9_]{0,49}$";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(name);
        return m.matches();
    }

    /**
     * Each key set is copied into a list first, so keys can be removed from the live map inside
     * the loop without a ConcurrentModificationException. A Set is used so a bad key found in both
     * maps is reported once, in one combined warning.
     */
    private void checkParams(String action, HashMap<String, Object> paramsMaps, HashMap<String, Object> reportExtMaps) {
        Set<String> fieldError = new HashSet<>();
        for (String key : new ArrayList<>(paramsMaps.keySet())) {
            // Exempt by name, because its leading underscore would fail the rule and it would be
            // removed.
            if ("_androidid".equals(key)) {
                continue;
            }
            boolean isParamMatch = checkNameMatcher(key);
            if (!isParamMatch) {
                fieldError.add(key);
                paramsMaps.remove(key);
            }
        }
        for (String key : new ArrayList<>(reportExtMaps.keySet())) {
            if ("_androidid".equals(key)) {
                continue;
            }
            boolean isParamMatch = checkNameMatcher(key);
            if (!isParamMatch) {
                fieldError.add(key);
                reportExtMaps.remove(key);
            }
        }
        if (fieldError.size() > 0) {
            String message = "事件[" + action + "]中的的属性" + fieldError + "命名规范错误" + targetStr;
            ReportLogger.w(message);
            Q1Logger.builder(ReportFrom.FROM_SDK, getTag()).action("gameDevWarn").
                    target(ReportTarget.BC_START).target(ReportTarget.THINKING_SDK).ext("message", message).track();
        }
    }

    private Q1Tag getTag() {
        return Q1Tag.Q1_REPORT;
    }
}
