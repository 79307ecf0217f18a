package com.q1.sdk.apm.report;

import com.q1.sdk.apm.bean.ReportBean;

/**
 * The host's report channel: the APM module hands every event it wants sent to it.
 */
public interface ReportCallbackV2 {

    void apmReportEventV2(ReportBean reportBean);
}
