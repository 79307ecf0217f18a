package com.q1.common.reporter;

/**
 * Defaults of the report engine.
 */
public class ReportConstants {
    /**
     * How often a failed report is sent again.
     */
    public static final int DEFAULT_RETRY_COUNT = 3;
    /**
     * Pause before each new attempt.
     */
    public static final long DEFAULT_RETRY_INTERVAL_MILLIS = 10 * 1000L;
}
