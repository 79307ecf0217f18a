/*
 * Converts between px, dp and sp using a Context's display density, and reads screen size, status
 * and navigation bar heights, window alpha and orientation from Android's window and resource
 * services. Every method first hands its arguments to PatchProxy.proxy with changeQuickRedirect,
 * and when the result reports isSupported it returns that result instead of running its body.
 * getStatusBarHeight builds on getStatusBarHeightByRes and dip2px, and isScreenLandscape combines
 * the two private orientation checks. The only shared state is statusBarHeight, which only
 * getStatusBarHeightByReflect reads and writes.
 */
package com.q1.sdk.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.utils.ParseUtils;

import java.lang.reflect.Field;

/**
 * 屏幕工具类
 *
 */
public class DisplayUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Cache for getStatusBarHeightByReflect only; 0 means not yet found, so a failed lookup is
     * tried again on the next call.
     */
    private static int statusBarHeight = 0;

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Float(pxValue)}, null, changeQuickRedirect, true, 2513, new Class[]{Context.class, float.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest dp: 100 px at
        // density 3.0 gives 33.33 + 0.5 = 33.83, cast to 33. For negative input the cast truncates
        // toward zero, so -100 px gives -32.83 and then -32.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    public static int dip2px(Context context, float dpValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Float(dpValue)}, null, changeQuickRedirect, true, 2514, new Class[]{Context.class, float.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds the same way as px2dip in the other direction: 10 dp at density 2.75 gives 27.5 +
        // 0.5 = 28 px, where dp2px returns 27.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素)的单位 转成为 sp
     */
    public static int px2sp(Context context, float pxValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Float(pxValue)}, null, changeQuickRedirect, true, 2515, new Class[]{Context.class, float.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // scaledDensity includes the user's font size setting, so sp results change with that
        // setting while the dp conversions do not.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
     */
    public static int sp2px(Context context, float spValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Float(spValue)}, null, changeQuickRedirect, true, 2516, new Class[]{Context.class, float.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 获取屏幕的宽度
     */
    public static int getScreenWidth(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2517, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    /**
     * 获取屏幕的高度
     */
    public static int getScreenHeight(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2518, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    /**
     * Returns a new two-element array in pixels, with the width at index 0 and the height at index
     * 1.
     */
    public static int[] getScreenWidthHeight(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2519, new Class[]{Context.class}, int[].class);
        if (proxyResult.isSupported) {
            return (int[]) proxyResult.result;
        }
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // getMetrics fills the passed DisplayMetrics in place; the new instance above exists only
        // to receive these values.
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        int[] wh = {screenWidth, screenHeight};

        return wh;
    }

    public static int getStatusBarHeight(Context ctx) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx}, null, changeQuickRedirect, true, 2520, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // This local shadows the static statusBarHeight cache, so this method neither reads nor
        // fills it.
        int statusBarHeight = getStatusBarHeightByRes(ctx);
        if (statusBarHeight == 0) {
            // A zero lookup is replaced by 30 dp, which is 90 px at density 3.0.
            statusBarHeight = dip2px(ctx, 30);
        }
        return statusBarHeight;
    }

    public static int getNavigationBarHeight(Context ctx) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx}, null, changeQuickRedirect, true, 2521, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        int result = 0;
        int resourceId = ctx.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimension, and the > 0 test then
        // leaves the result at 0.
        if (resourceId > 0) {
            result = ctx.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Looks up the platform "status_bar_height" dimension by name and returns it in pixels;
     * getStatusBarHeight treats 0 as not found.
     */
    private static int getStatusBarHeightByRes(Context ctx) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx}, null, changeQuickRedirect, true, 2522, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        Resources res = ctx.getResources();
        int resourceId = res.getIdentifier("status_bar_height", "dimen",
                "android");
        return res.getDimensionPixelSize(resourceId);
    }

    /**
     * Reads the status bar height through the platform's internal dimension class by reflection
     * and stores any positive result in statusBarHeight, so later calls return it without
     * reflecting again.
     */
    public static int getStatusBarHeightByReflect(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2523, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (statusBarHeight > 0) {
            return statusBarHeight;
        }
        try {
            Class<?> c;
            c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            // The static field holds a resource id; it is converted through a string back to an
            // int, with 0 as the fallback argument, and then resolved to pixels through this
            // Context's resources.
            int temp = ParseUtils.stringToInt(field.get(obj).toString(), 0);
            statusBarHeight = context.getResources().getDimensionPixelSize(temp);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from the reflection lands here; resetting to 0 keeps the cache empty
            // so the next call tries again.
            statusBarHeight = 0;
        }
        return statusBarHeight;
    }

    /**
     * 设置灰色的窗口透明度
     *
     * @param alpha 透明度
     */
    public static void backgroundAlpha(Context context, float alpha) {
        if (PatchProxy.proxy(new Object[]{context, new Float(alpha)}, null, changeQuickRedirect, true, 2524, new Class[]{Context.class, float.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null context returns without change; any other context is cast to Activity, so callers
        // pass an Activity.
        if (context == null) {
            return;
        }
        // The alpha written into the window's attribute object has no effect until setAttributes
        // applies it, after FLAG_DIM_BEHIND has been added.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha; //0.0-1.0
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * Uses the system-wide Resources instead of a Context, and the cast truncates instead of
     * rounding: 10 dp at density 2.75 is 27.5, returned as 27.
     */
    public static int dp2px(float value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(value)}, null, changeQuickRedirect, true, 2525, new Class[]{float.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * 当前屏幕是否是横屏
     * @return true：横，false：竖
     */
    public static boolean isScreenLandscape(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 2526, new Class[]{Activity.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // True only when both checks agree; && skips the display metrics when the configuration
        // does not already report landscape.
        return isScreenLandscapeByConfiguration(activity) && isScreenLandscapeByDisplay(activity);
    }

    private static boolean isScreenLandscapeByConfiguration(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 2527, new Class[]{Activity.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        Configuration rsConfig = activity.getResources().getConfiguration();
        return rsConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private static boolean isScreenLandscapeByDisplay(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 2528, new Class[]{Activity.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // A square display, with width equal to height, counts as landscape here.
        return screenHeight <= screenWidth;
    }
}
