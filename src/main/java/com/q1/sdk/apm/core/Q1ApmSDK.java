/*
 * Collects crash data for the APM module and ships it out. Static state set by init (version,
 * debug flag, log file) and the registered listener and report callback are read later by the
 * hook, which runs on whichever thread dies. ReportDataManager's base data carries uuid and domain
 * from init to onCrash and uploadUrl. uploadLogFile succeeds only after onAgreePrivacyPolicy, and
 * it posts the same file crashes are appended to, so before init it always reports failure.
 */
package com.q1.sdk.apm.core;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.q1.sdk.apm.bean.CrashInfo;
import com.q1.sdk.apm.bean.ReportBean;
import com.q1.sdk.apm.report.ReportCallbackV2;
import com.q1.sdk.apm.report.ReportDataManager;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * The crash module. init installs an uncaught-exception hook (the handler found before it still
 * runs afterwards): each crash is written to the module's log file, handed to the registered
 * ExceptionListener and reported as event "crash" through the registered ReportCallbackV2.
 * uploadLogFile posts that log file to the report host of the configured domain.
 */
public class Q1ApmSDK {
    private static final String TAG = "Q1APM";
    /**
     * Event name of every crash report handed to ReportCallbackV2.
     */
    private static final String CRASH_EVENT = "crash";
    /**
     * The log lives at q1apm/apm.log under the app's private files directory; init creates the
     * folder.
     */
    private static final String LOG_DIR = "q1apm";
    private static final String LOG_FILE = "apm.log";
    /**
     * Path segment placed after the report base in uploadUrl.
     */
    private static final String UPLOAD_PATH = "uploadlog";

    /**
     * Single slots: registering again replaces the earlier one, and registering null turns it off,
     * since onCrash checks each for null.
     */
    private static ReportCallbackV2 sReportCallback;
    private static ExceptionListener sExceptionListener;
    private static File sLogFile;
    /**
     * Sent as apm_version in each crash report; null until init.
     */
    private static String sVersion;
    /**
     * Only decides whether a failed log write is logged.
     */
    private static boolean sDebug;
    /**
     * The handler this class installed; volatile because init's check and the dying thread may run
     * on different threads.
     */
    private static volatile Thread.UncaughtExceptionHandler sHook;
    /**
     * Compared by identity, so the same throwable passing through two of these hooks is logged and
     * reported once.
     */
    private static volatile Throwable sLastCrash;
    /**
     * Set only by onAgreePrivacyPolicy and never cleared; checked on each uploadLogFile call.
     */
    private static volatile boolean sAgreePrivacy;

    /**
     * May run more than once: each call overwrites version, debug flag, uuid and domain and
     * re-points the log file, but adds a hook only when this class's hook is not the current
     * default; callback runs on the caller's thread before init returns.
     */
    public static void init(Application application, String version, boolean debug, String uuid,
                            String domain, APMCallback callback) {
        sVersion = version;
        sDebug = debug;
        // Stored in the shared base data, where onCrash and uploadUrl read them back.
        ReportDataManager.getInstance().putBaseData("uuid", uuid);
        ReportDataManager.getInstance().putBaseData("domain", domain);
        // The folder is made here so that the append in writeLog can create the file itself.
        File dir = new File(application.getFilesDir(), LOG_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        sLogFile = new File(dir, LOG_FILE);
        // once per process, and again if the host has put another default handler in its place
        if (sHook == null || Thread.getDefaultUncaughtExceptionHandler() != sHook) {
            installCrashHook();
        }
        if (callback != null) {
            callback.onInitFinish();
        }
    }

    public static void onAgreePrivacyPolicy() {
        sAgreePrivacy = true;
    }

    public static void registerReportCallbackV2(ReportCallbackV2 callback) {
        sReportCallback = callback;
    }

    public static void registerExceptionListener(ExceptionListener listener) {
        sExceptionListener = listener;
    }

    /**
     * Posts the log file (once privacy is agreed) on a background thread; the callback gets the
     * outcome and the file's url from the answer ("url"), or the file name.
     */
    public static void uploadLogFile(final UploadCallback callback) {
        // Read once, so the checks and the worker thread use the same File even if init re-points
        // the field meanwhile.
        final File file = sLogFile;
        // Fails at once on the caller's thread when privacy is not agreed, init never ran, or the
        // log is missing or empty; the name given back is then the file name, or an empty string
        // when there is no file.
        if (!sAgreePrivacy || file == null || !file.exists() || file.length() == 0) {
            if (callback != null) {
                callback.uploadResult(false, file == null ? "" : file.getName());
            }
            return;
        }
        // A new thread per call does the network work, and the callback is invoked on that thread,
        // not the caller's.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                String fileUrl = file.getName();
                try {
                    // The whole file is read into memory and sent as the raw body; the file is
                    // kept afterwards, so a later upload sends earlier crashes again.
                    String answer = post(uploadUrl(file.getName()), Files.readAllBytes(file.toPath()));
                    JSONObject json = new JSONObject(answer);
                    JSONObject data = json.optJSONObject("data");
                    // With a data object the url comes from data.url, else from a top-level url;
                    // e.g. an answer whose data holds url u gives u, while one with a top-level
                    // url u and an empty data object gives the file name, since data exists but
                    // holds no url.
                    String url = data != null ? data.optString("url") : json.optString("url");
                    if (!TextUtils.isEmpty(url)) {
                        fileUrl = url;
                    }
                    // Success needs only a 2xx answer that parses as a JSON object; a missing url
                    // still counts.
                    success = true;
                } catch (Exception e) {
                    // Any failure (HTTP status, I/O, non-JSON answer) ends here and is reported as
                    // false with the file name.
                    Log.w(TAG, "uploadLogFile failed: " + e);
                }
                if (callback != null) {
                    callback.uploadResult(success, fileUrl);
                }
            }
        }, "q1apm-upload");
        thread.start();
    }

    /**
     * Captures the default handler in place at install time and chains to it, so handlers set
     * before this one still run after the crash is recorded.
     */
    private static void installCrashHook() {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        sHook = new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                // an earlier hook further down the chain handles the same throwable only once
                if (e != sLastCrash) {
                    sLastCrash = e;
                    // Errors while recording are caught so the chained handler still gets the
                    // original throwable.
                    try {
                        onCrash(t, e);
                    } catch (Throwable inner) {
                        Log.e(TAG, "crash handling failed", inner);
                    }
                }
                // With no earlier handler the hook returns after recording and hands the throwable
                // on to nothing.
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        };
        Thread.setDefaultUncaughtExceptionHandler(sHook);
    }

    /**
     * Writes the log, tells the listener and reports, in that order, so the log line exists even
     * if the listener throws; an exception from the listener or the report skips the later steps
     * and is logged by the hook.
     */
    private static void onCrash(Thread thread, Throwable throwable) throws Exception {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        CrashInfo crashInfo = new CrashInfo();
        crashInfo.thread_name = thread.getName();
        crashInfo.exception = throwable.toString();
        crashInfo.stack_trace = writer.toString();
        crashInfo.crash_time = System.currentTimeMillis();

        writeLog(crashInfo);
        if (sExceptionListener != null) {
            sExceptionListener.onCrash(crashInfo);
        }
        if (sReportCallback != null) {
            HashMap<String, Object> params = new HashMap<>();
            // crash_time goes in as a decimal string of the millisecond count, not as a number.
            params.put("crash_time", String.valueOf(crashInfo.crash_time));
            params.put("apm_version", sVersion);
            // Thread, exception and trace travel together as one JSON string in extInfo; uuid is
            // read back from base data, so it reflects the latest putBaseData, not necessarily
            // init's value.
            JSONObject ext = new JSONObject();
            ext.put("thread_name", crashInfo.thread_name);
            ext.put("exception", crashInfo.exception);
            ext.put("stack_trace", crashInfo.stack_trace);
            ext.put("uuid", ReportDataManager.getInstance().getBaseData("uuid"));
            sReportCallback.apmReportEventV2(new ReportBean(CRASH_EVENT, params, ext.toString()));
        }
    }

    private static void writeLog(CrashInfo crashInfo) {
        if (sLogFile == null) {
            return;
        }
        // Formatted in the device's default time zone; the US locale keeps the digits ASCII.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(crashInfo.crash_time));
        // The stack trace already holds line breaks, so one crash spans several lines, and the
        // trailing newline separates entries.
        String line = time + " crash [" + crashInfo.thread_name + "] " + crashInfo.stack_trace + "\n";
        // Opened in append mode, so the file grows with each crash and is never truncated here.
        try (OutputStream out = new FileOutputStream(sLogFile, true)) {
            out.write(line.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            if (sDebug) {
                Log.w(TAG, "writeLog failed: " + e);
            }
        }
    }

    /**
     * The report host of the domain ("innerReportUrl" when the host has set it) + "uploadlog".
     */
    private static String uploadUrl(String fileName) throws Exception {
        // A non-empty innerReportUrl replaces the domain-built base entirely; either base gets a
        // trailing slash if it lacks one before uploadlog and the query follow.
        String base = ReportDataManager.getInstance().getBaseData("innerReportUrl");
        if (TextUtils.isEmpty(base)) {
            base = "https://appdata." + ReportDataManager.getInstance().getBaseData("domain") + "/v2/api/";
        }
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        String uuid = ReportDataManager.getInstance().getBaseData("uuid");
        // Both query values are URL-encoded as UTF-8; a null uuid is sent empty, e.g. uuid null
        // and file apm.log give the query uuid= with an empty value and fileName=apm.log.
        return base + UPLOAD_PATH + "?uuid=" + URLEncoder.encode(uuid == null ? "" : uuid, "UTF-8")
                + "&fileName=" + URLEncoder.encode(fileName, "UTF-8");
    }

    /**
     * Returns the body of a 2xx answer as UTF-8 text; any other status throws, which uploadLogFile
     * turns into a failed result.
     */
    private static String post(String url, byte[] body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            // Connecting may take up to 15 s and each read up to 30 s before a timeout is thrown.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            // The request stream is closed before getResponseCode, so the whole body is sent
            // before the answer is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new IllegalStateException("HTTP " + status);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                // read gives -1 at end of stream, and the loop stops at any count not above 0.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            // Runs on both paths, including after the status exception.
            connection.disconnect();
        }
    }
}
