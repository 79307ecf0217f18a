package com.q1.mender.patch.reporter;

import com.q1.mender.patch.entity.ReportParams;

/**
 * Told of every step of a patch: the update check, the download, the parse (loading the patch) and
 * the install (setting the redirects), and the uninstall.
 */
public interface PatchReporter {
    void onUpdateCheck(ReportParams reportParams);

    void onDownloadSucceed(ReportParams reportParams);

    void onDownloadFailed(ReportParams reportParams);

    void onParseSucceed(ReportParams reportParams);

    void onParseFailed(ReportParams reportParams);

    void onInstallSucceed(ReportParams reportParams);

    void onInstallFailed(ReportParams reportParams);

    void onUnInstall();
}
