package com.q1.common.logsys;

import android.util.Log;

import com.q1.common.Q1ConfigRepository;
import com.q1.common.logsys.entity.DeveloperConfig;
import com.q1.common.logsys.entity.LogRequest;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;

import java.util.Map;

/**
 * The SDK logger: log lines by level and tag, and the entry to the report engine
 * (builder(...).track() and report(...)).
 */
public class Q1Logger {

    private static final String TAG = "Q1SDK";

    public static void v(String content, Q1Tag... tags) {
        print(Log.VERBOSE, content, tags);
    }

    public static void d(String content, Q1Tag... tags) {
        print(Log.DEBUG, content, tags);
    }

    public static void i(String content, Q1Tag... tags) {
        print(Log.INFO, content, tags);
    }

    public static void w(String content, Q1Tag... tags) {
        print(Log.WARN, content, tags);
    }

    public static void e(String content, Q1Tag... tags) {
        print(Log.ERROR, content, tags);
    }

    /**
     * Starts a report. track() on the returned builder hands it to the report engine.
     */
    public static LogRequest.ReportBuilder builder(ReportFrom from, Q1Tag tag) {
        return new LogRequest.ReportBuilder(from, tag);
    }

    /**
     * An SDK event with its params, sent to the BC user log and the SDK's ThinkingData instance.
     */
    public static void report(String action, Map<String, ?> params, Q1Tag tag) {
        builder(ReportFrom.FROM_SDK, tag)
                .action(action)
                .params(params)
                .target(ReportTarget.BC_USER, ReportTarget.THINKING_SDK)
                .track();
    }

    /**
     * The log level from the developer config (android.util.Log levels); lines below it are dropped.
     * Without a config everything is printed.
     */
    private static void print(int level, String content, Q1Tag... tags) {
        DeveloperConfig config = Q1ConfigRepository.getInstance().getLogConfig();
        if (config != null && level < config.getLogLevel()) {
            return;
        }
        StringBuilder tag = new StringBuilder(TAG);
        if (tags != null) {
            for (Q1Tag q1Tag : tags) {
                tag.append('-').append(q1Tag.name());
            }
        }
        Log.println(level, tag.toString(), String.valueOf(content));
    }
}
