/*
 * Turns the hot-patch library's lifecycle callbacks into tracking events. Each callback maps to a
 * fixed action name. The update-check and failure callbacks also pass an extra string
 * "code=<code>". Both go to report, which logs them and sends them through Q1Logger to two report
 * targets. Install success and failure are only logged locally and never sent. Every method first
 * asks PatchProxy, under its own number, whether a loaded patch replaces it, and skips its own
 * body when the result is supported.
 */
package com.q1.sdk.common.mender;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.mender.patch.entity.ReportParams;
import com.q1.mender.patch.reporter.PatchReporter;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.HashMap;

/**
 * 热更上报接口
 */
public class MenderPatchReporter implements PatchReporter {
    /**
     * Used as event action names. The install pair is also matched by literal strings in report,
     * so renaming these constants alone would stop install events from being filtered out.
     */
    private static final String UPDATE_CHECK = "sdkUpdateCheck";
    private static final String DOWNLOAD_SUCCEED = "sdkDownloadPatch";
    private static final String DOWNLOAD_FAILED = "sdkDownloadPatchFailed";
    private static final String PARSE_SUCCEED = "sdkParsePatch";
    private static final String PARSE_FAILED = "sdkParsePatchFailed";
    private static final String INSTALL_SUCCEED = "sdkInstallPatch";
    private static final String INSTALL_FAILED = "sdkInstallPatchFailed";
    /**
     * Passed to every PatchProxy.proxy call in this class so the proxy can look up a replacement
     * for the calling method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onUpdateCheck(ReportParams reportParams) {
        // When a patch handles this call, return at once; otherwise the code from the params is
        // sent, e.g. code 0 becomes extra "code=0".
        if (PatchProxy.proxy(new Object[]{reportParams}, this, changeQuickRedirect, false, 947, new Class[]{ReportParams.class}, void.class).isSupported) {
            return;
        }
        report(UPDATE_CHECK, "code=" + reportParams.code);
    }

    @Override
    public void onDownloadSucceed(ReportParams reportParams) {
        if (PatchProxy.proxy(new Object[]{reportParams}, this, changeQuickRedirect, false, 948, new Class[]{ReportParams.class}, void.class).isSupported) {
            return;
        }
        // Success events carry no detail, so extra is null and the ext map ends up holding "extra"
        // mapped to null.
        report(DOWNLOAD_SUCCEED, null);
    }

    @Override
    public void onDownloadFailed(ReportParams reportParams) {
        if (PatchProxy.proxy(new Object[]{reportParams}, this, changeQuickRedirect, false, 949, new Class[]{ReportParams.class}, void.class).isSupported) {
            return;
        }
        report(DOWNLOAD_FAILED, "code=" + reportParams.code);
    }

    @Override
    public void onParseSucceed(ReportParams reportParams) {
        if (PatchProxy.proxy(new Object[]{reportParams}, this, changeQuickRedirect, false, 950, new Class[]{ReportParams.class}, void.class).isSupported) {
            return;
        }
        report(PARSE_SUCCEED, null);
    }

    @Override
    public void onParseFailed(ReportParams reportParams) {
        if (PatchProxy.proxy(new Object[]{reportParams}, this, changeQuickRedirect, false, 951, new Class[]{ReportParams.class}, void.class).isSupported) {
            return;
        }
        report(PARSE_FAILED, "code=" + reportParams.code);
    }

    @Override
    public void onInstallSucceed(ReportParams reportParams) {
        if (PatchProxy.proxy(new Object[]{reportParams}, this, changeQuickRedirect, false, 952, new Class[]{ReportParams.class}, void.class).isSupported) {
            return;
        }
        report(INSTALL_SUCCEED, null);
    }

    @Override
    public void onInstallFailed(ReportParams reportParams) {
        if (PatchProxy.proxy(new Object[]{reportParams}, this, changeQuickRedirect, false, 953, new Class[]{ReportParams.class}, void.class).isSupported) {
            return;
        }
        report(INSTALL_FAILED, "code=" + reportParams.code);
    }

    @Override
    public void onUnInstall() {// 暂时不做处理
    }

    private void report(String action, String extra) {
        if (PatchProxy.proxy(new Object[]{action, extra}, this, changeQuickRedirect, false, 954, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // Compared case-insensitively against literal strings equal to the two install action
        // names. These events return before anything is built, since install is reported before
        // the reporting module has started.
        if ("sdkInstallPatch".equalsIgnoreCase(action) || "sdkInstallPatchFailed".equalsIgnoreCase(action)) {//安装补丁成功和失败事件不上报
            Q1LogUtils.d(getTag(), "Q1_Mender 安装补丁成功和失败事件调用了report()，此时上报模块还没有启动，不作处理");
            return;
        }
        Q1LogUtils.d(getTag(), "MenderPatchReporter: " + action + ", " + extra);

        // extra goes into a one-entry map under the key "extra". The event is then built with the
        // SDK source and the mender tag, aimed at both BC_START and THINKING_SDK, and sent by
        // track().
        HashMap<String, Object> extInfo = new HashMap<>();
        extInfo.put("extra", extra);
        Q1Logger.builder(ReportFrom.FROM_SDK, getTag())
                .action(action)
                .ext(extInfo)
                .target(ReportTarget.BC_START)
                .target(ReportTarget.THINKING_SDK)
                .track();
    }

    /**
     * Returns a patched tag when a patch handles this call, otherwise the shared mender tag from
     * Q1Object.
     */
    private Q1Tag getTag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 955, new Class[0], Q1Tag.class);
        if (result.isSupported) {
            return (Q1Tag) result.result;
        }
        return Q1Object.Q1MenderObject.getTag();
    }
}
