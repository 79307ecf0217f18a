/*
 * Collects one report through ReportBuilder and passes it to ReportApi. The builder accumulates
 * params, ext and targets across calls: later keys overwrite earlier ones, and repeated targets
 * appear once. build wraps those collections in a LogRequest. send logs the request at debug level
 * under its tag, then hands the action, params, ext and targets to a new report call together with
 * the callback.
 */
package com.q1.common.logsys.entity;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.callback.DefaultReportCallback;
import com.q1.common.reporter.ReportTarget;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * One report as the logger collects it: who sent it, its tag, action, params, ext and targets.
 */
public class LogRequest {
    private final ReportFrom from;
    private final Q1Tag tag;
    private final String action;
    private final HashMap<String, Object> params;
    private final HashMap<String, Object> ext;
    private final HashSet<ReportTarget> targets;

    private LogRequest(ReportBuilder builder) {
        this.from = builder.from;
        this.tag = builder.tag;
        this.action = builder.action;
        // The request takes the builder's maps and set themselves, so builder calls made after
        // build also change the built request.
        this.params = builder.params;
        this.ext = builder.ext;
        this.targets = builder.targets;
    }

    /**
     * Hands the request to the report engine.
     */
    void send(DefaultReportCallback callback) {
        Q1Logger.d("report " + from + " [" + action + "] targets " + targets
                + " params " + params + " ext " + ext, tag);
        ReportApi.action(action)
                .params(params)
                .ext(ext)
                .target(targets)
                .newCall()
                .track(callback);
    }

    public static class ReportBuilder {
        private final ReportFrom from;
        private final Q1Tag tag;
        private String action;
        private final HashMap<String, Object> params = new HashMap<>();
        private final HashMap<String, Object> ext = new HashMap<>();
        private final HashSet<ReportTarget> targets = new HashSet<>();

        public ReportBuilder(ReportFrom from, Q1Tag tag) {
            this.from = from;
            this.tag = tag;
        }

        public ReportBuilder action(String action) {
            this.action = action;
            return this;
        }

        public ReportBuilder params(String key, Object value) {
            params.put(key, value);
            return this;
        }

        /**
         * A null map is ignored. Entries replace any with the same key, so params("a", 1) followed
         * by a map with a=2 leaves a=2.
         */
        public ReportBuilder params(Map<String, ?> map) {
            if (map != null) {
                params.putAll(map);
            }
            return this;
        }

        public ReportBuilder ext(String key, Object value) {
            ext.put(key, value);
            return this;
        }

        public ReportBuilder ext(Map<String, ?> map) {
            if (map != null) {
                ext.putAll(map);
            }
            return this;
        }

        /**
         * Targets form a set, so naming BC_USER twice sends to it once; a null array is ignored.
         */
        public ReportBuilder target(ReportTarget... reportTargets) {
            if (reportTargets != null) {
                targets.addAll(Arrays.asList(reportTargets));
            }
            return this;
        }

        public ReportBuilder target(HashSet<ReportTarget> reportTargets) {
            if (reportTargets != null) {
                targets.addAll(reportTargets);
            }
            return this;
        }

        public LogRequest build() {
            return new LogRequest(this);
        }

        /**
         * Each report gets a fresh DefaultReportCallback.
         */
        public void track() {
            track(new DefaultReportCallback());
        }

        /** Tracks and tells {@code callback} how each target's report went. */
        public void track(DefaultReportCallback callback) {
            // Each call builds a new LogRequest over the same collections, so tracking one builder
            // twice sends its current content twice.
            build().send(callback);
        }
    }
}
