/*
 * Static front of the report engine. init stores the config in ReportRepository, and action starts
 * an ActionBuilder that collects params, ext values and targets until newCall turns them into a
 * ReportCall. Repeated builder calls merge: a later params or ext call overwrites earlier values
 * with the same key, targets form a set so duplicates collapse, and null arguments are ignored.
 */
package com.q1.common.reporter;

import com.q1.common.reporter.core.ReportCall;
import com.q1.common.reporter.entity.ReportConfig;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Entry of the report engine: init(config) once, then action(..)...newCall().track().
 */
public class ReportApi {

    /**
     * Replaces any earlier config. A report tracked while the config is still null is logged and
     * dropped by ReportCall.
     */
    public static void init(ReportConfig config) {
        ReportRepository.getInstance().setConfig(config);
    }

    public static ActionBuilder action(String action) {
        return new ActionBuilder(action);
    }

    public static final class ActionBuilder {
        private final String action;
        private final HashMap<String, Object> params = new HashMap<>();
        private final HashMap<String, Object> ext = new HashMap<>();
        private final HashSet<ReportTarget> targets = new HashSet<>();

        ActionBuilder(String action) {
            this.action = action;
        }

        public ActionBuilder params(Map<String, ?> map) {
            if (map != null) {
                params.putAll(map);
            }
            return this;
        }

        public ActionBuilder ext(Map<String, ?> map) {
            if (map != null) {
                ext.putAll(map);
            }
            return this;
        }

        public ActionBuilder target(ReportTarget... reportTargets) {
            if (reportTargets != null) {
                targets.addAll(Arrays.asList(reportTargets));
            }
            return this;
        }

        public ActionBuilder target(HashSet<ReportTarget> reportTargets) {
            if (reportTargets != null) {
                targets.addAll(reportTargets);
            }
            return this;
        }

        public ReportCall newCall() {
            // The builder's own maps and set are handed over, not copied. ReportCall copies them
            // on each track, so changes made through the builder after newCall still reach later
            // tracks.
            return new ReportCall(action, params, ext, targets);
        }
    }
}
