package com.q1.common.reporter.utils;

import com.q1.common.reporter.ReportRepository;
import com.q1.common.reporter.entity.ReportConfig;

/**
 * Values the report routes need.
 */
public class RouterUtils {

    /**
     * The key that signs log requests: the appKey of the report config ("" before init).
     */
    public static String appLogKey() {
        ReportConfig config = ReportRepository.getInstance().getConfig();
        if (config == null || config.getAppKey() == null) {
            return "";
        }
        return config.getAppKey();
    }
}
