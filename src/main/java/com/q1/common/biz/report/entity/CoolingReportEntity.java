/*
 * Plain holder for one action's cooling state, read and rewritten on every report of that action
 * by CoolingReportInterceptor: a hash of the last payload, a burst score, the time of the last
 * report and whether the burst has already been warned about.
 */
package com.q1.common.biz.report.entity;

public class CoolingReportEntity {
    private String contentMd5;
    /**
     * Score grows by 10 for a repeat of the same payload or by 1 for a different one inside the
     * threshold gap, and goes back to 0 after a longer gap.
     */
    private int frequentCount;//连续采样周期数
    /**
     * Set once the warning for the current burst has been sent, so it goes out only once until the
     * burst ends.
     */
    private boolean hasReportError;
    /**
     * Wall-clock milliseconds of the most recent report, whether it was let through or blocked.
     */
    private long lastTimestamp;

    public String getContentMd5() {
        return contentMd5;
    }

    public void setContentMd5(String contentMd5) {
        this.contentMd5 = contentMd5;
    }

    public int getFrequentCount() {
        return frequentCount;
    }

    public void setFrequentCount(int frequentCount) {
        this.frequentCount = frequentCount;
    }

    public boolean isHasReportError() {
        return hasReportError;
    }

    public void setHasReportError(boolean hasReportError) {
        this.hasReportError = hasReportError;
    }

    public long getLastTimestamp() {
        return lastTimestamp;
    }

    public void setLastTimestamp(long lastTimestamp) {
        this.lastTimestamp = lastTimestamp;
    }
}
