package com.q1.common.reporter;

/**
 * Where a report goes. The values are bits, so a set of targets fits in one int mask.
 */
public enum ReportTarget {
    BC_START(1, Platform.BC),
    BC_USER(2, Platform.BC),
    THINKING_SDK(4, Platform.THINKING),
    THINKING_GAME(8, Platform.THINKING);

    private final int value;
    private final Platform platform;

    ReportTarget(int value, Platform platform) {
        this.value = value;
        this.platform = platform;
    }

    public int getValue() {
        return value;
    }

    public Platform getPlatform() {
        return platform;
    }

    /**
     * The platform an interceptor works for; ALL sees every report.
     */
    public enum Platform {
        ALL,
        BC,
        THINKING
    }
}
