/*
 * Supports APK updates in two ways. It can read the size of the file behind a URL on the IO thread
 * pool and pass it to a callback. It can also start a DownloadManager download with a status
 * listener, with install on finish turned off.
 */
package com.q1.sdk.common.usecase;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.download.DownloadManager;
import com.q1.sdk.common.download.OnUpdateStatusChangeListener;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateApkUseCase implements IUseCase {


    /**
     * Written on the IO pool thread and kept after the call, so it holds the last length read.
     */
    private long apkLength = 0;


    public void getApkLength(final String url, final InnerCallback<Long> innerCallback) {
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    URL urld = new URL(url);
                    conn = (HttpURLConnection) urld.openConnection();
                    // HttpURLConnection.getContentLength connects as needed and returns -1 when
                    // the server gives no length.
                    apkLength = conn.getContentLength();
                    // A length of zero or less returns without calling either onSuccess or
                    // onFailure.
                    if (apkLength <= 0) {
                        return;
                    }
                    Q1LogUtils.e(Q1Tag.Q1_OTHER, "download apk length:" + apkLength);
                    innerCallback.onSuccess(apkLength, "获取成功");

                } catch (IOException e) {
                    // Malformed URLs and connection errors are both IOExceptions and reach the
                    // callback as code -1 with the exception message.
                    innerCallback.onFailure(-1, e.getMessage());
                    e.printStackTrace();
                } finally {
                    // Runs on every path, including the early return, so the connection is always
                    // released.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }


    public void setOnUpdateStatusChangeListener(DownloadManager downloadManager, String url, String filePath, OnUpdateStatusChangeListener onUpdateStatusChangeListener) {
        // The listener and the no-auto-install flag are set on the manager before start, so they
        // apply to this download.
        downloadManager.setOnUpdateStatusChangeListener(onUpdateStatusChangeListener).setInstallWhenDownloadFinish(false).start(url, filePath);
    }
}
