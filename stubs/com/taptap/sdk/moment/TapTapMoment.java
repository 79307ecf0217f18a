/* Stand-in for the TapTap SDK (not served by any registry): only the members the SDK calls. */
package com.taptap.sdk.moment;

import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.moment.model.PublishMetaData;

/** Moments: each call answers the registered callback with its event code and what it did. */
public class TapTapMoment {
    public static final int CODE_PUBLISH_SUCCESS = 10000;
    public static final int CODE_APPEAR = 30000;
    public static final int CODE_DISAPPEAR = 30100;
    public static final int CODE_NEW_NOTIFICATION = 20000;
    public static final int CODE_NOT_INITIALIZED = -1;

    public interface TapTapMomentCallback {
        void onCallback(int code, String message);
    }

    private static TapTapMomentCallback callback;
    private static String scene = "";

    public static void setCallback(TapTapMomentCallback momentCallback) {
        callback = momentCallback;
    }

    public static void fetchNotification() {
        // This stub always reports a count of 0, while TapTap fetches the unread notifications
        // from its server.
        answer(CODE_NEW_NOTIFICATION, "0");
    }

    public static void open() {
        openScene("home");
    }

    public static void openScene(String sceneName) {
        scene = sceneName;
        answer(CODE_APPEAR, "open " + sceneName);
    }

    public static void closeWithTitle(String scenePath, String title) {
        answer(CODE_DISAPPEAR, "close " + scenePath + " " + title);
    }

    public static void close() {
        answer(CODE_DISAPPEAR, "close " + scene);
    }

    public static void publish(PublishMetaData metaData) {
        answer(metaData == null ? CODE_NOT_INITIALIZED : CODE_PUBLISH_SUCCESS, "publish");
    }

    private static void answer(int code, String message) {
        if (callback != null) {
            callback.onCallback(TapTapSdk.isInitialized() ? code : CODE_NOT_INITIALIZED, message);
        }
    }
}
