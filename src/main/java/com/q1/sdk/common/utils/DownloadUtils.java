/*
 * Downloads files into the app's internal files directory through HttpUtils.download and forwards
 * progress, success and failure to the caller's callbacks. When no file name is given, the name is
 * built from the last URL path segment, and getDownloadFilePath repeats that rule so a finished
 * download can be found again. A separate flow downloads an APK named after the package and
 * compares its size with the expected length. It then builds an install intent and, on an IO pool
 * thread, waits until the app is not in the background before starting it. Every method first
 * passes its arguments to PatchProxy.proxy and returns early when the result reports isSupported.
 */
package com.q1.sdk.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.q1.common.net.httpconnection.callback.DownloadCallback;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.common.util.HttpUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.DownloadFileCallback;

import java.io.File;
import java.util.List;

/**
 * 下载工具类
 */
public class DownloadUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取下载文件对应路径，文件不存在时返回空字符串
     */
    public static String getDownloadFilePath(@NonNull Context context, @NonNull String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, url}, null, changeQuickRedirect, true, 2529, new Class[]{Context.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // An empty string, not null, signals that no downloaded file exists for this URL.
        String rawPath = "";
        // This must stay identical to the naming rule in the three-argument downloadFile.
        // "x/y/game.zip" has its last slash at 3, so index 4 gives "h5file_game.zip". A URL ending
        // in "/" gives an index equal to its length, so the name falls back to "h5file_" plus the
        // package name. A URL with no slash gives index 0 and is used whole.
        int index = url.lastIndexOf("/") + 1;
        String fileName = "";
        if (index >= 0 && index < url.length()) {
            fileName = "h5file_" + url.substring(index);
        } else {
            fileName = "h5file_" + context.getPackageName();
        }
        File file = new File(context.getFilesDir(), fileName);
        if (file.exists()) {
            rawPath = file.getAbsolutePath();
        }
        return rawPath;
    }

    /**
     * 根据url生成文件名后下载到应用内部目录
     */
    public static void downloadFile(@NonNull Context context, @NonNull String url, DownloadFileCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, url, callback}, null, changeQuickRedirect, true, 2530, new Class[]{Context.class, String.class, DownloadFileCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same naming rule as getDownloadFilePath, e.g. "x/y/game.zip" becomes "h5file_game.zip",
        // then the four-argument overload does the work.
        int index = url.lastIndexOf("/") + 1;
        String fileName = "";
        if (index >= 0 && index < url.length()) {
            fileName = "h5file_" + url.substring(index);
        } else {
            fileName = "h5file_" + context.getPackageName();
        }
        downloadFile(context, url, fileName, callback);
    }

    /**
     * 下载文件到应用内部目录
     */
    public static void downloadFile(@NonNull Context context, @NonNull String url, @NonNull String fileName, DownloadFileCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, url, fileName, callback}, null, changeQuickRedirect, true, 2531, new Class[]{Context.class, String.class, String.class, DownloadFileCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // fileName is resolved under getFilesDir and may contain subdirectories, so the parent
        // chain is created before the download writes to path.
        File file = new File(context.getFilesDir(), fileName);
        String path = file.getAbsolutePath();
        File dir = file.getParentFile();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The callbacks below forward to the caller's DownloadFileCallback with fileName rather
        // than the absolute path; callback is dereferenced without a null check.
        HttpUtils.download(url, path, new DownloadCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 2537, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onFailure(fileName, e);
            }

            @Override
            public void onSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2538, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                File file = new File(path);
                // Only the name is reported; callers rebuild the location from getFilesDir and
                // this name.
                callback.onSuccess(fileName);
            }

            @Override
            public void onProgressUpdate(int progress) {
                if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 2539, new Class[]{int.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onProgressUpdate(fileName, progress);
            }
        });
    }


    /**
     * 更新游戏客户端APP包的下载
     */
    public static void startDownload(Context appContext, String downloadUrl, long apkLength, DownloadCallback apkCallback) {
        if (PatchProxy.proxy(new Object[]{appContext, downloadUrl, new Long(apkLength), apkCallback}, null, changeQuickRedirect, true, 2532, new Class[]{Context.class, String.class, long.class, DownloadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The APK path is the same on every call: the package name plus ".apk" under the files
        // directory.
        String fileName = appContext.getPackageName() + ".apk";
        File file = new File(appContext.getFilesDir(), fileName);
        String path = file.getAbsolutePath();
        HttpUtils.download(downloadUrl, path, new DownloadCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 2540, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                apkCallback.onFailure(e);
            }

            @Override
            public void onSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2541, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                File file = new File(path);
                // The byte count on disk must equal apkLength exactly; any mismatch ends in
                // onFailure with a null Throwable, which apkCallback has to accept.
                if (file.length() == apkLength) {
                    //开始安装
                    installAPKs(path, appContext, fileName);
                    apkCallback.onSuccess();
                } else {
                    //下载失败
                    apkCallback.onFailure(null);
                }
            }


            @Override
            public void onProgressUpdate(int progress) {
                if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 2542, new Class[]{int.class}, Void.TYPE).isSupported) {
                    return;
                }
                apkCallback.onProgressUpdate(progress);
            }
        });
    }

    /**
     * 安装APK文件
     */
    private static void installAPKs(@NonNull String path, @NonNull Context mContext, @NonNull String fileName) {
        if (PatchProxy.proxy(new Object[]{path, mContext, fileName}, null, changeQuickRedirect, true, 2533, new Class[]{String.class, Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The file's permission bits are set before any intent pointing at it is built.
        setPermissions(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK is needed because the intent is started from a Context that may
        // not be an Activity, such as the application context passed to startDownload.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //版本在7.0以上是不能直接通过uri访问的
            File file = new File(path);
            // The authority packageName + ".fileprovider" must match a FileProvider declared in
            // the app's manifest that covers the files directory; the read grant lets the
            // receiving app open the content URI.
            Uri apkUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            // Below Android 7.0 a plain file URI is used, which depends on the world-readable bit
            // set by setPermissions.
            Uri uri = Uri.fromFile(new File(path));
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;


            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2543, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Polls every 2 seconds until isRunBackground reports that the app is not in the
                // background, then starts the installer once. The break after startActivity is the
                // loop's only exit, and an InterruptedException is printed while polling
                // continues.
                do {
                    try {
                        //判断当前应用是否前后台切换，决定是否启动安装页面
                        if (!isRunBackground(mContext) && intent != null) {
                            mContext.startActivity(intent);
                            break;
                        }
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } while (true);
            }
        });
    }

    //给下载的包文件进行授权
    private static void setPermissions(@NonNull String path) {
        if (PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 2534, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        File file = new File(path);
        try {
            // Read access goes to everyone (ownerOnly false), while write access stays with the
            // owner; the boolean results are ignored and only a SecurityException is caught.
            file.setReadable(true, false);
            file.setWritable(true, true);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断当前应用程序处于前台还是后台  true 后台 false 前台
     */
    public static boolean isRunBackground(@NonNull Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2535, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Looks for the process whose name equals the package name, so processes whose names carry
        // a ":suffix" never match.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                /*
                BACKGROUND=400 EMPTY=500 FOREGROUND=100
                GONE=1000 PERCEPTIBLE=130 SERVICE=300 VISIBLE=200
                 */
                return appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
            }
        }
        // When no process matches, the app is reported as not in the background.
        return false;
    }
}
