/*
 * Reports the screen as a JSON object of strings. Density and pixel size come from the window's
 * display when a window is given, and from the context's resources otherwise. The status and
 * navigation bar heights are looked up as framework dimension resources.
 */
package com.q1.sdk.common.utils.device.screen;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Window;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen facts: density, size in pixels, and the system bar heights.
 */
public class ScreenInfo {

    public static JSONObject getMobScreen(Context context, Window window) {
        JSONObject json = new JSONObject();
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            if (window != null) {
                // getRealMetrics fills the caller's fresh DisplayMetrics; the resource fallback
                // needs no window at all.
                window.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            } else {
                metrics = context.getResources().getDisplayMetrics();
            }
            json.put("densityDpi", String.valueOf(metrics.densityDpi));
            json.put("width", String.valueOf(metrics.widthPixels));
            json.put("height", String.valueOf(metrics.heightPixels));
            json.put("getStatusBarHeight", String.valueOf(systemDimen(context, "status_bar_height")));
            json.put("getNavigationBarHeight", String.valueOf(systemDimen(context, "navigation_bar_height")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private static int systemDimen(Context context, String name) {
        Resources resources = context.getResources();
        // The id is 0 when the platform defines no dimension by that name, and the height is then
        // reported as 0.
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
