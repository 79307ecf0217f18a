package com.q1.sdk.common.utils.device.xposed;

import android.app.Application;
import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks for an Xposed framework: its manager apps installed, or its bridge class loaded.
 */
public class XposedHookInfo {

    private static final String[] MANAGER_PACKAGES = {
            "de.robv.android.xposed.installer",
            "org.meowcat.edxposed.manager",
            "org.lsposed.manager"
    };

    private static final String BRIDGE_CLASS = "de.robv.android.xposed.XposedBridge";

    /**
     * "xposedApp" lists the manager packages found, comma separated ("" when none);
     * "xposedBridge" tells whether the bridge class can be loaded.
     */
    public static JSONObject xposedInjet(Application application) {
        JSONObject json = new JSONObject();
        List<String> found = new ArrayList<>();
        PackageManager packageManager = application.getPackageManager();
        for (String pkg : MANAGER_PACKAGES) {
            try {
                packageManager.getPackageInfo(pkg, 0);
                found.add(pkg);
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        boolean bridge;
        try {
            Class.forName(BRIDGE_CLASS, false, ClassLoader.getSystemClassLoader());
            bridge = true;
        } catch (Throwable e) {
            bridge = false;
        }
        try {
            json.put("xposedApp", String.join(",", found));
            json.put("xposedBridge", bridge);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
