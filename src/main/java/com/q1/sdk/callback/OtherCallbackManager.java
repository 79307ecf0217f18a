/*
 * Process-wide holder for two callbacks supplied by the host, an H5Callback for track events and a
 * ClickCallback for recharge clicks. Callers register them through the setters. The dispatch
 * methods then forward each call to the registered callback, or log a warning and drop the call
 * when none is set. The single instance is created lazily on the first getInstance call.
 */
package com.q1.sdk.callback;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class OtherCallbackManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private volatile static OtherCallbackManager sInstance = null;

    public static OtherCallbackManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 472, new Class[0],
                OtherCallbackManager.class);
        if (result.isSupported) {
            return (OtherCallbackManager) result.result;
        }
        // The unlocked check avoids synchronizing on every call once the instance exists; the
        // second check inside the lock stops two threads from both creating one.
        if (sInstance == null) {
            synchronized (OtherCallbackManager.class) {
                if (sInstance == null) {
                    sInstance = new OtherCallbackManager();
                }
            }
        }

        return sInstance;
    }

    /**
     * Both callbacks start null and stay null until set; setting one again replaces the previous
     * callback.
     */
    private H5Callback mH5Callback;
    private ClickCallback mClickCallback;

    public void setH5Callback(H5Callback callback) {
        mH5Callback = callback;
    }

    public H5Callback getH5Callback() {
        return mH5Callback;
    }

    public void onH5TrackEventCallback(String event, String json) {
        if (PatchProxy.proxy(new Object[]{event, json}, this, changeQuickRedirect, false, 473,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // The callback is read once into a local, so the null check and the call use the same
        // reference.
        H5Callback callback = getH5Callback();
        if (callback == null) {
            Q1LogUtils.w(Q1Tag.Q1_JS_BRIDGE, "H5Callback is null");
            return;
        }

        callback.onTrackEvent(event, json);
    }

    public void onClickRechargeCallback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 474, new Class[0], void.class).isSupported) {
            return;
        }
        ClickCallback callback = getClickCallback();
        if (callback == null) {
            Q1LogUtils.w(Q1Tag.Q1_USER_CENTER, "ClickCallback is null");
            return;
        }

        callback.onClickRechargeCallback();
    }

    public void setClickCallback(ClickCallback callback) {
        mClickCallback = callback;
    }

    public ClickCallback getClickCallback() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 475, new Class[0],
                ClickCallback.class);
        if (result.isSupported) {
            return (ClickCallback) result.result;
        }
        // Logs the current callback, including null, on every read, so each recharge-click
        // dispatch writes this line.
        Q1LogUtils.w(Q1Tag.Q1_USER_CENTER, "ClickCallback is: " + mClickCallback);
        return mClickCallback;
    }

}
