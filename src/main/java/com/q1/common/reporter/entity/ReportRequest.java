/*
 * Carries one report's action, params, ext values and targets through the interceptor chains,
 * together with the moment it was built in server time. Builder.build stamps that time from
 * TimeSync and substitutes empty collections for nulls, so a request from build or copy has
 * non-null collections. copy gives each request its own maps and set but shares the values inside
 * them.
 */
package com.q1.common.reporter.entity;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.TimeSync;
import com.q1.common.util.TimeUtils;

import java.util.HashMap;
import java.util.HashSet;

/**
 * One report on its way through the interceptors: the maps are live, interceptors add to them.
 */
public class ReportRequest {
    private String action;
    private HashMap<String, Object> paramsMaps;
    private HashMap<String, Object> reportExtMaps;
    private HashSet<ReportTarget> reportTargets;
    private long createTimeMillis;
    /**
     * Formatted once at build, so every copy and every platform pass reports the same time string.
     */
    private String createTime;

    public String getAction() {
        return action;
    }

    public HashMap<String, Object> getParamsMaps() {
        return paramsMaps;
    }

    public HashMap<String, Object> getReportExtMaps() {
        return reportExtMaps;
    }

    public HashSet<ReportTarget> getReportTargets() {
        return reportTargets;
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" (GMT+8) of the moment the request was built, in server time.
     */
    public String getCreateTime() {
        return createTime;
    }

    public long getCreateTimeMillis() {
        return createTimeMillis;
    }

    /**
     * A copy with its own maps and target set, keeping action and create time.
     */
    public ReportRequest copy() {
        // The copy is shallow per map. A value such as a nested map stays shared with the
        // original, so changing it through one copy shows in the others.
        ReportRequest request = new ReportRequest();
        request.action = action;
        request.paramsMaps = new HashMap<>(paramsMaps);
        request.reportExtMaps = new HashMap<>(reportExtMaps);
        request.reportTargets = new HashSet<>(reportTargets);
        request.createTimeMillis = createTimeMillis;
        request.createTime = createTime;
        return request;
    }

    @Override
    public String toString() {
        return "ReportRequest{action='" + action + "', targets=" + reportTargets
                + ", params=" + paramsMaps + ", ext=" + reportExtMaps + "}";
    }

    public static final class Builder {
        private String action;
        private HashMap<String, Object> params;
        private HashMap<String, Object> ext;
        private HashSet<ReportTarget> targets;

        public Builder action(String action) {
            this.action = action;
            return this;
        }

        /**
         * The map is stored as given, not copied. ReportCall.track passes fresh copies, so
         * interceptors never write into the builder's maps.
         */
        public Builder params(HashMap<String, Object> params) {
            this.params = params;
            return this;
        }

        public Builder ext(HashMap<String, Object> ext) {
            this.ext = ext;
            return this;
        }

        public Builder target(HashSet<ReportTarget> targets) {
            this.targets = targets;
            return this;
        }

        public ReportRequest build() {
            ReportRequest request = new ReportRequest();
            request.action = action;
            // A missing collection becomes an empty one, so interceptors can add to it without a
            // null check.
            request.paramsMaps = params == null ? new HashMap<String, Object>() : params;
            request.reportExtMaps = ext == null ? new HashMap<String, Object>() : ext;
            request.reportTargets = targets == null ? new HashSet<ReportTarget>() : targets;
            // TimeSync adds the stored server offset, which is 0 until syncServerTime runs. Before
            // a sync the stamp is therefore the local clock.
            request.createTimeMillis = TimeSync.getInstance().currentTimeMillis();
            request.createTime = TimeUtils.format(request.createTimeMillis);
            return request;
        }
    }
}
