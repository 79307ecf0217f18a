package com.q1.common.reporter;

import java.util.Date;

/**
 * Server time: once synced, the offset to the local clock is kept and applied to every read.
 */
public class TimeSync {
    private static final TimeSync INSTANCE = new TimeSync();

    private volatile long offsetMillis;

    public static TimeSync getInstance() {
        return INSTANCE;
    }

    /**
     * @param serverTimeMillis the server's current time in milliseconds
     */
    public void syncServerTime(long serverTimeMillis) {
        offsetMillis = serverTimeMillis - System.currentTimeMillis();
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis() + offsetMillis;
    }

    public Date getDate() {
        return new Date(currentTimeMillis());
    }
}
