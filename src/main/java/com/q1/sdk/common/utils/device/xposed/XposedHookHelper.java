/*
 * Exposes the inherited Xposed injection check as one public static call that returns its JSON
 * result.
 */
package com.q1.sdk.common.utils.device.xposed;

import android.app.Application;

import org.json.JSONObject;

public class XposedHookHelper extends XposedHookInfo {

    public static JSONObject checkXposedInjet(Application application) {
        return xposedInjet(application);
    }
}
