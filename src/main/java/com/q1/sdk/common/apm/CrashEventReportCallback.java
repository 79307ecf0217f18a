/*
 * Reporter callback tied to one stored crash row. When a report succeeds for any target other than
 * THINKING_SDK, it deletes the row it was built with from the shared crash database; failures
 * leave the row stored.
 */
package com.q1.sdk.common.apm;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.callback.DefaultReportCallback;
import com.q1.common.reporter.core.ReportCall;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class CrashEventReportCallback extends DefaultReportCallback{

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Row id returned by CrashDatabaseAdapter.insert; a value of -1 makes the later delete match
     * nothing.
     */
    private  final long insertId;

    /**
     * Instantiates a new Crash event report callback.
     *
     * @param insertId the insert id
     */
    public CrashEventReportCallback(long insertId) {
        this.insertId = insertId;
    }

    @Override
    public void onSuccess(ReportCall call, ReportTarget target, ReportResponse response) {
        if (PatchProxy.proxy(new Object[]{call, target, response}, this, changeQuickRedirect, false, 504, new Class[]{ReportCall.class, ReportTarget.class, ReportResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSuccess(call, target, response);
        handleReportResult(target);
    }

    @Override
    public void onFailed(ReportCall call, ReportTarget target, RuntimeException e) {
        if (PatchProxy.proxy(new Object[]{call, target, e}, this, changeQuickRedirect, false, 505, new Class[]{ReportCall.class, ReportTarget.class, RuntimeException.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is deleted on failure, so the crash stays in the table and queryHistoryList
        // still returns it.
        super.onFailed(call, target, e);
    }

    private void handleReportResult(ReportTarget target) {
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 506, new Class[]{ReportTarget.class}, Void.TYPE).isSupported) {
            return;
        }
        // A success on THINKING_SDK keeps the row, so when several targets report, only a success
        // on another target clears it.
        if (ReportTarget.THINKING_SDK.equals(target)) {
            return;
        }
        // Goes through the shared adapter and its default database file, so insertId must come
        // from that same file.
        CrashDatabaseAdapter.getInstance().delete(insertId);
        Q1LogUtils.i(Q1Tag.Q1_APM,"Crash 冰川上报成功，移除数据库: "+insertId + "; reportTarget："+target.toString());
    }
}
