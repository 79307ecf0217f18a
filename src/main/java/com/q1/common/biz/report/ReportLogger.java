/*
 * Forwards report-module log messages at debug, info, error and warning level to Q1Logger, each
 * tagged with Q1Tag.Q1_REPORT.
 */
package com.q1.common.biz.report;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;

public class ReportLogger {
    public static void d(String log){
        Q1Logger.d(log, Q1Tag.Q1_REPORT);
    }
    public static void i(String log){
        Q1Logger.i(log, Q1Tag.Q1_REPORT);
    }
    public static void e(String log){
        Q1Logger.e(log, Q1Tag.Q1_REPORT);
    }
    public static void w(String log){
        Q1Logger.w(log, Q1Tag.Q1_REPORT);
    }
}
