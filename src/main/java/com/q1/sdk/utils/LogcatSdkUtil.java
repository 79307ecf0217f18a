/*
 * Starts the LogcatSDK log viewer when its class is present and only logs a warning when it is
 * absent; both methods consult PatchProxy before running their own bodies.
 */
package com.q1.sdk.utils;

import android.content.Context;

import com.hjq.logcat.LogcatSDK;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class LogcatSdkUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void initLogcatSdk(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3683,
                new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        try {
            // Probing the class by name first means a build without LogcatSDK reaches the catch
            // instead of init. Only ClassNotFoundException is caught, so failures thrown by init
            // itself propagate to the caller.
            Class.forName("com.hjq.logcat.LogcatSDK");
            LogcatSDK.init(context);
        } catch (ClassNotFoundException e) {
            Q1LogUtils.w(getTag(), "没有集成LogcatSDK日志查看工具");
            e.printStackTrace();
        }
    }

    private static Q1Tag getTag() {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3684,
                new Class[0], Q1Tag.class);
        if (patchProxy.isSupported) {
            return (Q1Tag)patchProxy.result;
        }
        // The warning is filed under the tag supplied by Q1Object.Q1OtherObject.
        return Q1Object.Q1OtherObject.getTag();
    }
}
