/*
 * Writes common-layer log lines at three levels through one swappable Logger, prefixing every tag.
 */
package com.q1.common.util;

import android.util.Log;

import com.q1.common.log.Logger;
import com.q1.common.logsys.entity.Q1Tag;

/**
 * Log of the common layer (HTTP dumps, report strategies), through one Logger.
 */
public class CommLogUtils {

    private static final String TAG_PREFIX = "Q1SDK_";

    /**
     * A default Logger exists from the start, so calls made before init still log.
     */
    private static volatile Logger sLogger = new Logger.Builder().build();

    /**
     * Replaces the Logger for all later calls; volatile makes the new one visible to other
     * threads.
     */
    public static void init(Logger.Builder builder) {
        sLogger = builder.build();
    }

    public static void d(Q1Tag tag, String msg) {
        // A tag whose name() is HTTP logs under "Q1SDK_HTTP".
        sLogger.log(Log.DEBUG, TAG_PREFIX + tag.name(), msg);
    }

    public static void w(Q1Tag tag, String msg) {
        sLogger.log(Log.WARN, TAG_PREFIX + tag.name(), msg);
    }

    public static void e(Q1Tag tag, String msg) {
        sLogger.log(Log.ERROR, TAG_PREFIX + tag.name(), msg);
    }
}
