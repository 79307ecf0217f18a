/*
 * Runs one module's hot-fix client. init prepares both preference stores and returns an instance,
 * and the fluent setters fill in the base version, reporter, debug flag and query conditions;
 * menderId() at once reloads the recorded patch, so baseVersion and patchReporter must be set
 * before it. fetchPatch queues fetch on one shared daemon thread: fetch picks the highest listed
 * version above the recorded one, download streams it while hashing, and parsePatch loads it and
 * hands the redirects to Mender. The SpHelper record is rewritten only after a successful install,
 * and each step's outcome goes to the reporter through report.
 */
package com.q1.mender.patch;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.mender.core.Mender;
import com.q1.mender.patch.entity.ReportParams;
import com.q1.mender.patch.helper.SpHelper;
import com.q1.mender.patch.reporter.PatchReporter;
import com.q1.mender.patch.util.PatchResUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import dalvik.system.DexClassLoader;

/**
 * One module's hot-fix: fetches the patch list for its conditions, downloads the newest patch,
 * checks its MD5, loads it, points the patched classes' changeQuickRedirect at it and records it,
 * so that the next start loads it again.
 * <p>
 * Patch list: GET https://sdkapi.&lt;domain&gt;/api/mender/patch/list with the conditions, appid,
 * pid, uuid, menderId, baseVersion and patchVersion (the recorded one) as query parameters; answer
 * {"code":0,"data":[{"version":2,"url":"...","md5":"..."}]}.
 * <p>
 * Patch file: a jar holding the redirect classes (JVM classes, or a classes.dex for Android) and
 * the entry {@value #PATCH_MANIFEST}, a properties file of lines
 * "patched.class.Name=redirect.class.Name"; each redirect class implements ChangeQuickRedirect and
 * has a no-argument constructor.
 * <p>
 * Report codes: update check 1 newer patch, 0 none, -1 request failed, -2 answer not readable;
 * download failed -1 transfer, -2 MD5 mismatch; parse failed -1 no manifest, -2 a class did not
 * load; install failed -1 a field could not be set. Succeed events carry 0.
 */
public class MenderPatch {
    /**
     * The manifest entry looked up inside the patch jar; a jar without it fails the parse with
     * code -1.
     */
    public static final String PATCH_MANIFEST = "mender-patch.properties";
    private static final String TAG = "MenderPatch";
    /**
     * Passed as parsePatch's from argument, which is only written to the log.
     */
    private static final int FROM_RECORD = 1;
    /**
     * One thread is shared by every instance, so the fetches of different modules run one after
     * another and never in parallel.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "mender-fetch");
            // A daemon thread does not keep a JVM alive at exit.
            thread.setDaemon(true);
            return thread;
        }
    });

    private final Application app;
    private final String domain;
    /**
     * Insertion order is kept, so the query lists the conditions in the order they were added and
     * before the fixed parameters. Adding the same key again replaces its value.
     */
    private final Map<String, Object> conditions = new LinkedHashMap<>();
    /**
     * Loader of the patch that is installed now; it is kept so it can be closed once a newer patch
     * replaces it.
     */
    private ClassLoader patchLoader;
    private boolean debug;
    private String baseVersion;
    private PatchReporter patchReporter;
    private String menderId;

    private MenderPatch(Application app, boolean debug, String domain) {
        this.app = app;
        this.debug = debug;
        this.domain = domain;
    }

    /**
     * SpHelper answers null or 0 and skips saves until it is initialised, so every record lookup
     * depends on this call.
     */
    public static MenderPatch init(Application application, boolean debug, String domain) {
        SpHelper.init(application);
        PatchResUtils.init(application);
        return new MenderPatch(application, debug, domain);
    }

    /**
     * Hot fix is open when the backend domain is known: the patch list is fetched from it.
     */
    public boolean menderIsOpen() {
        return !TextUtils.isEmpty(domain);
    }

    public MenderPatch baseVersion(String baseVersion) {
        this.baseVersion = baseVersion;
        return this;
    }

    public MenderPatch patchReporter(PatchReporter patchReporter) {
        this.patchReporter = patchReporter;
        return this;
    }

    public MenderPatch debug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public MenderPatch addCondition(String key, Object value) {
        conditions.put(key, value);
        return this;
    }

    /**
     * Names the module and loads the patch recorded for it, if any.
     */
    public MenderPatch menderId(String menderId) {
        this.menderId = menderId;
        // The reporter is passed to Mender only here, so a patchReporter set later never receives
        // uninstall reports. loadRecordedPatch also checks against whatever baseVersion is set at
        // this moment.
        Mender.with(menderId).setReporter(patchReporter);
        loadRecordedPatch();
        return this;
    }

    public String getMenderId() {
        return menderId;
    }

    /**
     * Fetches, downloads and installs on a background thread; returns at once.
     */
    public void fetchPatch(final String appId, final String productId, final String uuid) {
        // menderId must already be set: fetch, the download directory and the record are all keyed
        // on it.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                fetch(appId, productId, uuid);
            }
        });
    }

    private void loadRecordedPatch() {
        String path = SpHelper.getPatchPath(menderId);
        // With no recorded path there is nothing to load, and no other part of the record is
        // checked.
        if (path == null) {
            return;
        }
        File file = new File(path);
        // A patch made for another base version, a missing or changed file is removed.
        if (!TextUtils.equals(baseVersion, SpHelper.getBaseVersion(menderId)) || !file.isFile()
                || !SpHelper.getPatchMd5(menderId).equalsIgnoreCase(md5(file))) {
            log("recorded patch not usable, removing: " + path);
            Mender.with(menderId).uninstall();
            return;
        }
        // A recorded file that passes the checks but fails to parse or install is also removed
        // along with its record, so the next start does not try it again.
        if (!parsePatch(file, FROM_RECORD)) {
            Mender.with(menderId).uninstall();
        }
    }

    private int recordedVersion() {
        // A record made for another base version counts as no patch. For example, with a recorded
        // base 1.0 at version 3 and a current base 1.1, patchVersion 0 is sent and any listed
        // version above 0 is accepted.
        return TextUtils.equals(baseVersion, SpHelper.getBaseVersion(menderId)) ? SpHelper.getPatchVersion(menderId) : 0;
    }

    private void fetch(String appId, String productId, String uuid) {
        int current = recordedVersion();
        // The fixed parameters go into a copy, so the shared conditions map is left unchanged;
        // they come after the conditions and overwrite any condition with the same key.
        Map<String, Object> params = new LinkedHashMap<>(conditions);
        params.put("appid", appId);
        params.put("pid", productId);
        params.put("uuid", uuid);
        params.put("menderId", menderId);
        params.put("baseVersion", baseVersion);
        params.put("patchVersion", current);
        JSONObject newest = null;
        try {
            // query URL-encodes every key and value, and a null value is sent as the text "null".
            String url = "https://sdkapi." + domain + "/api/mender/patch/list?" + query(params);
            log("fetch " + url);
            JSONObject answer = new JSONObject(new String(get(url, null), "UTF-8"));
            // A missing code reads as -1, so an answer without it is reported -2, the same as an
            // error code.
            if (answer.optInt("code", -1) != 0) {
                report("check", -2);
                return;
            }
            JSONArray list = answer.optJSONArray("data");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                int version = item.getInt("version");
                // Keeps the highest version above the current one. For example, with current 2 and
                // listed versions 1, 4, 3, version 4 is picked; when two entries share the highest
                // version, the first is kept. An entry without a version throws JSONException and
                // is reported -2.
                if (version > current && (newest == null || version > newest.getInt("version"))) {
                    newest = item;
                }
            }
        } catch (IOException e) {
            log("fetch failed: " + e);
            report("check", -1);
            return;
        } catch (JSONException e) {
            log("fetch answer not readable: " + e);
            report("check", -2);
            return;
        }
        if (newest == null) {
            report("check", 0);
            return;
        }
        report("check", 1);
        download(newest.optInt("version"), newest.optString("url"), newest.optString("md5"));
    }

    private void download(int version, String url, String md5) {
        // Each module gets its own directory under the app's files dir, and the file is named by
        // version, such as mender/<id>/patch_4.jar, so downloading the same version again
        // overwrites it.
        File dir = new File(app.getFilesDir(), "mender" + File.separator + menderId);
        dir.mkdirs();
        File file = new File(dir, "patch_" + version + ".jar");
        try {
            // get returns the MD5 of the bytes as it streams them to the file, so the file is not
            // read back; the listed hex is compared case-insensitively.
            if (!md5.equalsIgnoreCase(toHex(get(url, file)))) {
                log("patch MD5 mismatch: " + url);
                file.delete();
                report("downloadFailed", -2);
                return;
            }
        } catch (IOException e) {
            log("patch download failed: " + e);
            // Any transfer error removes the partly written file.
            file.delete();
            report("downloadFailed", -1);
            return;
        }
        report("downloadSucceed", 0);
        // On a parse failure the earlier patch stays installed and its record is kept. On an
        // install failure Mender has already cleared the earlier redirects, while the earlier
        // record and file remain.
        if (!parsePatch(file, FROM_RECORD)) {
            file.delete();
            return;
        }
        String oldPath = SpHelper.getPatchPath(menderId);
        // The old file is deleted only when its path differs, because downloading the same version
        // again reuses the name and would otherwise delete the new file.
        if (oldPath != null && !oldPath.equals(file.getAbsolutePath())) {
            new File(oldPath).delete();
        }
        // savePatch uses commit, so the record has been written when this returns.
        SpHelper.savePatch(menderId, baseVersion, version, file.getAbsolutePath(), md5);
    }

    /**
     * Loads the patch jar and installs its redirects.
     *
     * @param from 1 a downloaded or recorded patch, 2 a debug patch (not recorded)
     * @return whether the patch is installed
     */
    private boolean parsePatch(File file, int from) {
        log("parse patch " + file + ", from " + from);
        Map<Class<?>, ChangeQuickRedirect> redirects = new LinkedHashMap<>();
        ClassLoader loader = null;
        try {
            Properties manifest = new Properties();
            boolean hasDex;
            try (ZipFile zip = new ZipFile(file)) {
                ZipEntry entry = zip.getEntry(PATCH_MANIFEST);
                // The jar is rejected before any loader is created, so there is nothing to close
                // on this path.
                if (entry == null) {
                    report("parseFailed", -1);
                    return false;
                }
                try (InputStream in = zip.getInputStream(entry)) {
                    manifest.load(in);
                }
                // The zip is closed before any class is loaded; only this flag and the manifest
                // are carried out of it.
                hasDex = zip.getEntry("classes.dex") != null;
            }
            // Patched classes are resolved through the SDK's own loader, and the patch loader uses
            // it as parent, so a redirect class sees the same ChangeQuickRedirect type that the
            // cast below needs.
            ClassLoader host = MenderPatch.class.getClassLoader();
            // A dex patch loads on Android; a jar of JVM classes on a JVM host.
            loader = hasDex
                    ? new DexClassLoader(file.getAbsolutePath(), app.getCodeCacheDir().getAbsolutePath(), null, host)
                    : new URLClassLoader(new URL[]{file.toURI().toURL()}, host);
            // Each manifest pair initialises the patched class and creates the redirect with its
            // no-argument constructor. Any failure, such as a missing class, no such constructor
            // or a failed cast, is caught as Throwable and reported -2.
            for (String name : manifest.stringPropertyNames()) {
                Class<?> target = Class.forName(name, true, host);
                Object redirect = loader.loadClass(manifest.getProperty(name).trim()).getDeclaredConstructor().newInstance();
                redirects.put(target, (ChangeQuickRedirect) redirect);
            }
        } catch (Throwable e) {
            closeLoader(loader);
            log("parse failed: " + e);
            report("parseFailed", -2);
            return false;
        }
        report("parseSucceed", 0);
        try {
            // Mender clears this module's earlier redirects first, so when this throws the module
            // is left with no redirects at all.
            Mender.with(menderId).install(redirects);
        } catch (Exception e) {
            closeLoader(loader);
            log("install failed: " + e);
            report("installFailed", -1);
            return false;
        }
        report("installSucceed", 0);
        // The previous loader is closed only after the new redirects are in place, and never when
        // it is the same instance.
        if (patchLoader != loader) {
            closeLoader(patchLoader);
        }
        patchLoader = loader;
        return true;
    }

    private static void closeLoader(ClassLoader loader) {
        // Only a URLClassLoader gets closed here; any other loader is left as it is, and an error
        // while closing is ignored.
        if (loader instanceof URLClassLoader) {
            try {
                ((URLClassLoader) loader).close();
            } catch (IOException ignored) {
            }
        }
    }

    private void report(String step, int code) {
        if (patchReporter == null) {
            return;
        }
        ReportParams params = new ReportParams(code);
        // Any step name not listed above, installFailed included, goes to onInstallFailed.
        switch (step) {
            case "check":
                patchReporter.onUpdateCheck(params);
                break;
            case "downloadSucceed":
                patchReporter.onDownloadSucceed(params);
                break;
            case "downloadFailed":
                patchReporter.onDownloadFailed(params);
                break;
            case "parseSucceed":
                patchReporter.onParseSucceed(params);
                break;
            case "parseFailed":
                patchReporter.onParseFailed(params);
                break;
            case "installSucceed":
                patchReporter.onInstallSucceed(params);
                break;
            default:
                patchReporter.onInstallFailed(params);
                break;
        }
    }

    /**
     * GETs url; writes the body to file when given (returning its MD5), else returns the body.
     */
    private static byte[] get(String url, File file) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // A limit of 10 seconds applies to connecting and another to each read, so a stalled
        // transfer ends in an IOException, reported -1.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            // Any final status other than 200 is thrown as an IOException, which becomes a failed
            // check or a failed download.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            MessageDigest digest = md5Digest();
            try (InputStream in = conn.getInputStream();
                 OutputStream out = file != null ? new FileOutputStream(file) : new ByteArrayOutputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    digest.update(buffer, 0, n);
                }
                // With a file, the caller gets the digest of the streamed bytes instead of the
                // body; without one, it gets the body and the digest goes unused.
                return file != null ? digest.digest() : ((ByteArrayOutputStream) out).toByteArray();
            }
        } finally {
            conn.disconnect();
        }
    }

    private static String md5(File file) {
        MessageDigest digest = md5Digest();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
        } catch (IOException e) {
            return "";
        }
        return toHex(digest.digest());
    }

    private static MessageDigest md5Digest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Each byte becomes two lowercase hex digits, and the mask makes negative bytes
            // positive, so -1 becomes ff; a 16-byte MD5 therefore gives 32 characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static String query(Map<String, Object> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // URLEncoder uses form encoding, so a space becomes '+', as in "a b" giving a+b.
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        return sb.toString();
    }

    private void log(String msg) {
        // debug only chooses the log level; the message is logged in both cases.
        if (debug) {
            Log.d(TAG, menderId + ": " + msg);
        } else {
            Log.i(TAG, menderId + ": " + msg);
        }
    }
}
