/*
 * Each public method hands a fixed action constant to track, which builds one Q1Logger event from
 * the SDK with the Q1_REPORT tag and sends it to both report targets; the methods keep no state
 * and can be called in any order or more than once.
 */
package com.q1.sdk.core;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.constants.ActionConstants;

/**
 * Start-up activity events: the SDK start, the SDK opening and the game's create.
 */
public class ActiveReportHelper {

    public static void reportOnStart() {
        track(ActionConstants.START);
    }

    public static void reportOpenSdk() {
        track(ActionConstants.OPEN_SDK);
    }

    public static void reportOnCreate() {
        track(ActionConstants.CREATE);
    }

    private static void track(String action) {
        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT)
                .action(action)
                .target(ReportTarget.THINKING_SDK, ReportTarget.BC_START)
                .track();
    }
}
