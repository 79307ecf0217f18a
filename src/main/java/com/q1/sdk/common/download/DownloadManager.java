/*
 * start records the target file and runs download on a new thread. download opens the connection,
 * streams 8 KB chunks to the file and posts a progress percent whenever it changes. It then either
 * deletes the file and reports a cancel, or reports completion and, if set, calls install from
 * that same thread. Every listener call goes through a main-thread Handler, and the cancelled flag
 * is the state shared between the caller's thread and the download thread.
 */
package com.q1.sdk.common.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an APK over HTTP to a file on a background thread, telling the listener the progress
 * in percent, and installs it (through the app's FileProvider, authority "<package>.fileprovider")
 * when the download finishes if so set, or when {@link #install()} is called.
 */
public class DownloadManager {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnUpdateStatusChangeListener listener;
    private boolean installWhenDownloadFinish = true;
    /**
     * Volatile so that a cancel() from another thread is seen by the download loop. An IOException
     * also sets it, so a failure and a cancel both end in onDownloadCancel.
     */
    private volatile boolean cancelled;
    /**
     * Written by start and read by install. It keeps the last path even after a cancel deletes the
     * file, which is why install checks isFile.
     */
    private File apkFile;

    public DownloadManager(Context context) {
        // The application context is kept, so the manager never holds an Activity.
        this.context = context.getApplicationContext();
    }

    public DownloadManager setOnUpdateStatusChangeListener(OnUpdateStatusChangeListener listener) {
        this.listener = listener;
        return this;
    }

    public DownloadManager setInstallWhenDownloadFinish(boolean installWhenDownloadFinish) {
        this.installWhenDownloadFinish = installWhenDownloadFinish;
        return this;
    }

    /**
     * @param url      the APK address
     * @param filePath the file the APK is saved to
     */
    public void start(final String url, final String filePath) {
        // Reset so that a manager used before can download again. apkFile is assigned before the
        // thread starts, so install sees the new path.
        cancelled = false;
        apkFile = new File(filePath);
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(url, apkFile);
            }
        }, "q1-apk-download").start();
    }

    /**
     * Stops a running download; the partial file is deleted and onDownloadCancel told.
     */
    public void cancel() {
        cancelled = true;
    }

    /**
     * Opens the system installer on the downloaded APK.
     */
    public void install() {
        if (apkFile == null || !apkFile.isFile()) {
            Q1LogUtils.w(Q1Tag.Q1_OTHER, "DownloadManager install: no downloaded apk");
            return;
        }
        // Posted rather than called, so the listener may hear onInstallStart only after
        // startActivity has already returned.
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInstallStart();
                }
            }
        });
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the context is the application context, not an Activity, and install may
        // run on the download thread.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    private void download(String url, File file) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDownloadStart();
                }
            }
        });
        HttpURLConnection conn = null;
        try {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            // Any status other than 200 becomes an IOException, so it takes the same failure path
            // as a network error.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            // getContentLength gives -1 when the size is unknown. Then total > 0 fails and no
            // progress is ever reported, though the download still completes.
            long total = conn.getContentLength();
            long read = 0;
            int lastProgress = -1;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // Checked after a read but before writing, so the chunk read after a cancel is
                    // dropped and the loop exits to the delete path.
                    if (cancelled) {
                        break;
                    }
                    out.write(buffer, 0, n);
                    read += n;
                    if (total > 0) {
                        // Multiplies before dividing, in long, to get a whole percent. For
                        // example, 16384 bytes of 1000000 gives 1638400 / 1000000 = 1, and 500000
                        // of 1000000 gives 50.
                        final int progress = (int) (read * 100 / total);
                        // Posts only when the whole percent changes, so a large file causes at
                        // most about 101 progress callbacks instead of one per chunk.
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onDownloading(progress);
                                    }
                                }
                            });
                        }
                    }
                }
            }
        } catch (IOException e) {
            Q1LogUtils.e(Q1Tag.Q1_OTHER, "DownloadManager download failed: " + e.getMessage());
            // There is no separate failure callback; setting the flag sends the failure through
            // the delete and onDownloadCancel branch below.
            cancelled = true;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // A cancel() that arrives after the loop ends but before this check also lands here, so
        // even a fully written file is deleted.
        if (cancelled) {
            file.delete();
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onDownloadCancel();
                    }
                }
            });
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDownloadCompleted();
                }
            }
        });
        if (installWhenDownloadFinish) {
            // Runs on the download thread. install itself posts onInstallStart to the main thread
            // before starting the installer.
            install();
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
