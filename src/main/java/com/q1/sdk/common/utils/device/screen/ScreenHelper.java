/*
 * Returns screen details as a JSONObject from a context and a window. A patch proxy reached
 * through changeQuickRedirect can answer first; otherwise ScreenInfo.getMobScreen builds the
 * result.
 */
package com.q1.sdk.common.utils.device.screen;

import android.content.Context;
import android.view.Window;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class ScreenHelper extends ScreenInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 屏幕信息
     */
    public static JSONObject mobGetMobScreen(Context context, Window window) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, window}, null, changeQuickRedirect, true, 2845,
                new Class[]{Context.class, Window.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        // A null context yields null before ScreenInfo is reached, but a null window is passed on.
        // The check runs after the proxy, so a patch still sees null contexts.
        if (null == context) {
            return null;
        }
        return ScreenInfo.getMobScreen(context, window);
    }
}
