package com.q1.common.reporter.callback;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.core.ReportCall;
import com.q1.common.reporter.entity.ReportResponse;

/**
 * Told per target how a report ended; this one logs it. Subclasses add their own handling.
 */
public class DefaultReportCallback {

    public void onSuccess(ReportCall call, ReportTarget target, ReportResponse response) {
        Q1Logger.d("report sent [" + call.getAction() + "] to " + target + ": " + response.getMsg(),
                Q1Tag.Q1_REPORT);
    }

    public void onFailed(ReportCall call, ReportTarget target, RuntimeException e) {
        Q1Logger.w("report not sent [" + call.getAction() + "] to " + target + ": " + e.getMessage(),
                Q1Tag.Q1_REPORT);
    }
}
