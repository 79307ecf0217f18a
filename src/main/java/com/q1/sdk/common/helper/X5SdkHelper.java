/*
 * Starts the Tencent X5 web engine and routes URL opens between an X5-based activity and a
 * standard games web activity. initX5SDK first confirms that the QbSdk class is present. It then
 * allows the engine core to download off Wi-Fi and starts initialisation with the application
 * context. The asynchronous onViewInitFinished callback sets the shared mInitX5 flag. Both openUrl
 * overloads choose X5WebActivity only when the config's webLoadingType is 1 and that flag is true.
 * Calls made before the callback fires, or after a failed start, therefore use GamesWebActivity.
 */
package com.q1.sdk.common.helper;

import android.app.Activity;
import android.util.Log;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.GamesWebActivity;
import com.q1.sdk.common.webview.X5WebActivity;
import com.tencent.smtt.sdk.QbSdk;

/**
 * WebView工具类
 *
 */
public class X5SdkHelper {
    /**
     * Written only by the QbSdk callback and read by both openUrl overloads. It stays false until
     * onViewInitFinished reports true.
     */
    private static boolean mInitX5 = false;

    public static void initX5SDK() {
        try {
            // Throws ClassNotFoundException when the X5 library is not packaged. That is caught
            // below, so initialisation is skipped and the flag stays false.
            Class.forName("com.tencent.smtt.sdk.QbSdk");
            QbSdk.setDownloadWithoutWifi(true);//非wifi条件下允许下载X5内核
            QbSdk.initX5Environment(CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext(), new QbSdk.PreInitCallback() {

                @Override
                public void onCoreInitFinished() {
                    Q1LogUtils.i(Q1Tag.Q1_OTHER, "QbSdk X5SDK内核初始化完成");
                }

                @Override
                public void onViewInitFinished(boolean isX5) {
                    mInitX5 = isX5;
                    Q1LogUtils.i(Q1Tag.Q1_OTHER, "QbSdk X5SDK预初始化结束 isX5:" + isX5);
                }
            });
        } catch (Exception e) {
            Q1LogUtils.w(Q1Tag.Q1_OTHER, "QbSdk X5SDK集成异常, " + e.getMessage());
        } catch (Error error) {
            Q1LogUtils.w(Q1Tag.Q1_OTHER, "QbSdk X5SDK集成错误, " + error.getMessage());
        }
    }

    public static void openUrl(String linkUrl, boolean isRequest, int gameType) {
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        int openType = CacheFactory.obtainRepository(GameConfigRepository.class).getSdkConfig().getWebLoadingType();
        Log.e("Q1SDK_SDK", "openUrl webLoadingType:" + openType + ",mInitX5:" + mInitX5);
        // For example, webLoadingType 1 with mInitX5 false falls back to GamesWebActivity, and so
        // does webLoadingType 0 in every case.
        if (openType == 1 && mInitX5) {
            X5WebActivity.launch(activity, linkUrl, isRequest, gameType);
        } else {
            GamesWebActivity.launch(activity, linkUrl, isRequest, gameType);
        }
    }


    public static void openUrl(String url, boolean isEnv, boolean backup, int screenType, int requestCode, boolean isH5Games) {
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        int openType = CacheFactory.obtainRepository(GameConfigRepository.class).getSdkConfig().getWebLoadingType();
        // isH5Games true always forces GamesWebActivity. The X5 path does not receive backup or
        // requestCode.
        if (openType == 1 && mInitX5 && !isH5Games) {
            X5WebActivity.launch(activity, url, isEnv, screenType);
        } else {
            GamesWebActivity.launch(activity, url, isEnv, backup, screenType, requestCode);
        }
    }

}
