package com.q1.sdk.apm.report;

import java.util.HashMap;
import java.util.Map;

/**
 * Base data of the APM reports ("domain", "innerReportUrl", "uuid", ...), kept current by the host.
 */
public class ReportDataManager {
    private static final ReportDataManager INSTANCE = new ReportDataManager();

    private final Map<String, String> baseData = new HashMap<>();

    public static ReportDataManager getInstance() {
        return INSTANCE;
    }

    public synchronized void putBaseData(String key, String value) {
        baseData.put(key, value);
    }

    public synchronized String getBaseData(String key) {
        return baseData.get(key);
    }
}
