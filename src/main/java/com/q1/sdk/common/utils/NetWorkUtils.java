/*
 * Answers connectivity questions for the SDK and reacts to being offline. isNetConnection reads
 * the active network from ConnectivityManager, and getNetworkStatus uses it on the application
 * from ContextRepository. When the device is offline, getNetworkStatus shows a toast on the
 * current activity and, depending on the module, reports the error through reportNetworkError.
 * isNetOnline probes a URL on the IO thread pool and keeps retrying until a probe succeeds,
 * getAPNType sorts the active network into the TYPE_ constants, and settingNetwork opens a
 * settings screen chosen from connectivity, API level and device brand. Every method first defers
 * to PatchProxy.proxy with changeQuickRedirect.
 */
package com.q1.sdk.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.q1.common.error.Q1SDKExceptionManager;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.InitUseCase;

import java.net.HttpURLConnection;
import java.net.URL;

public class NetWorkUtils {
    /**
     * Return codes of getAPNType: 3 for a mobile network whose extra info is "cmnet", 2 for any
     * other mobile network, 1 for Wi-Fi, -1 for no active network or any other network type.
     */
    public static final int TYPE_NET = 3;
    public static final int TYPE_NOT_CONNECT = -1;
    public static final int TYPE_WAP = 2;
    public static final int TYPE_WIFI = 1;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives probe outcomes from isNetOnline on a pool thread; onFailure can fire many times for
     * one request because each failed probe schedules another.
     */
    public interface NetworkConnectStateCallback {
        void onFailure();

        void onSuccess();
    }

    /**
     * A null context counts as offline, and so does an active network that reports itself as not
     * available.
     */
    public static boolean isNetConnection(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2585, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (context == null) {
            return false;
        } else {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            return activeNetworkInfo != null ? activeNetworkInfo.isAvailable() : false;
        }
    }

    /**
     * Returns true at once when the application context is online. Otherwise the toast text and
     * error codes for the module and origin pair come from ToastCode.getNetworkCode. OTHER only
     * shows its toastMsg; every other module shows and reports the toast and also passes the error
     * to reportNetworkError.
     */
    public static boolean getNetworkStatus(ToastCode.CodeModule codeModule, ToastCode.CodeFrom codeFrom) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{codeModule, codeFrom}, null, changeQuickRedirect, true, 2586, new Class[]{ToastCode.CodeModule.class, ToastCode.CodeFrom.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (isNetConnection(CacheFactory.obtainRepository(ContextRepository.class).getApplication())) {
            return true;
        } else {
            ToastCode networkCode = ToastCode.getNetworkCode(codeModule, codeFrom);
            if (ToastCode.CodeModule.OTHER.equals(codeModule)) {
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), networkCode.toastMsg);
            } else {
                Q1ToastUtils.showTipsAndReport(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), networkCode);
                reportNetworkError(codeModule, networkCode.errorCode, networkCode.errorMsg);
            }
            return false;
        }
    }

    /**
     * Maps the module to a tracking action, defaulting to sdkLoginError. INIT hands the error to
     * InitUseCase.reportInitError, and PAY logs nothing; both return before the shared tracking
     * call. BIND_PHONE, AUTH and any unmatched module reach the Q1Logger call, which sends the
     * message and error code to both report targets.
     */
    private static void reportNetworkError(ToastCode.CodeModule codeModule, String errorCode, String errorMessage) {
        if (PatchProxy.proxy(new Object[]{codeModule, errorCode, errorMessage}, null, changeQuickRedirect, true, 2587, new Class[]{ToastCode.CodeModule.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String action = "sdkLoginError";
        switch (codeModule) {
            case INIT:
                CacheFactory.obtainUseCase(InitUseCase.class).reportInitError(errorCode, errorMessage);
                return;
            case BIND_PHONE:
                action = "bindError";
                break;
            case AUTH:
                action = "authError";
                break;
            case PAY:
                return;
        }
        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_HTTP).action(action).ext("message", errorMessage).ext("error_code", errorCode).target(ReportTarget.THINKING_SDK).target(ReportTarget.BC_USER).track();
    }

    /**
     * Unlike isNetConnection, this has no null check, so the context must be non-null. Example: a
     * mobile network whose getExtraInfo() is "CMNET" matches case-insensitively and gives TYPE_NET
     * (3), while a null extra info gives TYPE_WAP (2).
     */
    public static int getAPNType(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2588, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            return TYPE_NOT_CONNECT;
        }
        int type = activeNetworkInfo.getType();
        if (type == ConnectivityManager.TYPE_MOBILE) {
            return "cmnet".equalsIgnoreCase(activeNetworkInfo.getExtraInfo()) ? TYPE_NET : TYPE_WAP;
        }
        if (type == ConnectivityManager.TYPE_WIFI) {
            return TYPE_WIFI;
        }
        return TYPE_NOT_CONNECT;
    }

    /**
     * Probes a fixed default URL. The retry paths of the public overload call this method, so
     * every retry targets that URL rather than the one first passed in.
     */
    private static void isNetOnline(final NetworkConnectStateCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, null, changeQuickRedirect, true, 2589, new Class[]{NetworkConnectStateCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        isNetOnline(callback, "https://www.baidu.com");
    }

    /**
     * Returns immediately. The probe runs as a task on the IO pool, and its outcome arrives
     * through callback on that pool's thread.
     */
    public static void isNetOnline(final NetworkConnectStateCallback callback, final String url) {
        if (PatchProxy.proxy(new Object[]{callback, url}, null, changeQuickRedirect, true, 2590, new Class[]{NetworkConnectStateCallback.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                // The anonymous task has its own changeQuickRedirect and passes itself with the
                // static flag false, so it is checked per instance.
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2594, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // A 1 s connect timeout and a 3 s read timeout bound each probe. disconnect
                    // runs in finally, so the connection is released even when getResponseCode
                    // throws.
                    HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
                    int responseCode;
                    try {
                        httpURLConnection.setConnectTimeout(1000);
                        httpURLConnection.setReadTimeout(3000);
                        responseCode = httpURLConnection.getResponseCode();
                    } finally {
                        httpURLConnection.disconnect();
                    }
                    // Only HTTP 200 counts as online. Any other status, including a redirect,
                    // reports failure and at once schedules a new probe.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        callback.onSuccess();
                    } else {
                        callback.onFailure();
                        NetWorkUtils.isNetOnline(callback);
                    }
                    // Holds this pool thread for 1 s after either outcome; on the non-200 path the
                    // next probe has already been queued before this sleep.
                    Thread.sleep(1000);
                } catch (Exception e) {
                    Log.e("Q1SDK_SDK", "\u7f51\u7edc\u68c0\u6d4b\u8bf7\u6c42url = " + url + " \u7f51\u7edc\u5f02\u5e38\uff1a" + e.getMessage());
                    callback.onFailure();
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException interruptedException) {
                        interruptedException.printStackTrace();
                    }
                    NetWorkUtils.isNetOnline(callback);
                }
            }
        });
    }

    /**
     * A null context does nothing. When offline, it opens general settings if isXiaomiPhone() is
     * true and wireless settings otherwise. When online below Android 11 (API 30, R), it opens
     * general settings; on R or later it opens general settings unless isXiaomiPhone() is true, in
     * which case it opens this app's details page.
     */
    public static void settingNetwork(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2591, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context != null) {
            if (!isNetConnection(context)) {
                if (isXiaomiPhone()) {
                    context.startActivity(new Intent("android.settings.SETTINGS"));
                } else {
                    context.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                }
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                context.startActivity(new Intent("android.settings.SETTINGS"));
            } else if (!isXiaomiPhone()) {
                context.startActivity(new Intent("android.settings.SETTINGS"));
            } else {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The package: URI selects this app's own details page, built from
                // context.getPackageName().
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                context.startActivity(intent);
            }
        }
    }

    /**
     * Lower-cases Build.BRAND before comparing it with two fixed brand names, so a brand that
     * differs only in letter case still matches.
     */
    public static boolean isXiaomiPhone() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2592, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        String brand = Build.BRAND;
        return TextUtils.equals(brand.toLowerCase(), "redmi") || TextUtils.equals(brand.toLowerCase(), "xiaomi");
    }

    /**
     * Private and reports an exception, so the class is meant to be used only through its static
     * methods.
     */
    private NetWorkUtils() {
        Q1SDKExceptionManager.getInstance().onException("u can't instantiate me...", Q1Tag.Q1_OTHER);
    }
}
