/*
 * Decides whether the current activity should count as a large or big screen, using window or
 * display size plus a brand check. Each public method first asks PatchProxy whether a patch
 * handles the call and returns that result if so. isLargeWindow classifies by aspect ratio, and
 * isBigScreen estimates the diagonal in inches. On devices whose brand or manufacturer contains
 * one of the listed substrings, both methods force false for smaller or denser screens.
 */
package com.q1.sdk.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowMetrics;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.Locale;

public class FoldScreenUtil {

    /** 折叠屏断点：小于 1.5 进 LARGE */
    private static final float MIN_ASPECT = 1.5F;
    /**
     * Shared patch hook passed to every PatchProxy.proxy call here; when the result reports
     * isSupported, the method returns the patch result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isLargeWindow(Activity activity) {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true,
                3681, new Class[]{Activity.class}, boolean.class);
        if (patchProxy.isSupported) {
            return ((Boolean)patchProxy.result).booleanValue();
        }
        if (activity == null)
            return false;
        // From API 30 the current window bounds are measured, so a resized or split-screen window
        // is judged by its own size rather than by the whole display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics m = activity.getWindowManager().getCurrentWindowMetrics();
            Rect b = m.getBounds();
            float longSide = Math.max(b.width(), b.height());
            float shortSide = Math.min(b.width(), b.height());
            // Long side over short side makes the result independent of orientation. For example,
            // a 2208x1840 window gives 1.2, which is below 1.5, so it is large, while a 2400x1080
            // window gives about 2.22, so it is not. A zero short side yields Infinity or NaN, and
            // both compare false.
            float aspect = longSide / shortSide;
            boolean large = (aspect < MIN_ASPECT);
            // Lower-casing with Locale.ROOT keeps the substring match independent of the device
            // locale; a null field becomes an empty string and matches nothing.
            String brand = Build.BRAND != null ? Build.BRAND.toLowerCase(Locale.ROOT) : "";
            String maker = Build.MANUFACTURER != null ? Build.MANUFACTURER.toLowerCase(Locale.ROOT) : "";
            boolean isBBK = brand.contains("oppo") || brand.contains("oneplus") || brand.contains("realme")
                    || maker.contains("oppo") || maker.contains("oneplus") || maker.contains("realme");
            // For matching devices the ratio result is overridden whenever the short side is under
            // 1800 px, so a 1600x1400 window (ratio about 1.14) still returns false.
            if (isBBK && shortSide < 1800) {
                large = false;
                Q1LogUtils.i(Q1Tag.Q1_UTILS, "FoldScreenUtil->isLargeWindow | BBK & shortSide<1800, force false. aspect="
                        + aspect + " shortSide=" + shortSide);

            } else {
                Q1LogUtils.i(Q1Tag.Q1_UTILS, "FoldScreenUtil->isLargeWindow | longSide: " + longSide + ", shortSide: "
                        + shortSide);
            }
            return large;
        } else {
            // Before API 30, resource DisplayMetrics replace window bounds, and the same ratio and
            // brand rule is applied.
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            int wPix = dm.widthPixels, hPix = dm.heightPixels;
            float longSide = Math.max(wPix, hPix);
            float shortSide = Math.min(wPix, hPix);
            float aspect = longSide / shortSide;
            boolean large = aspect < MIN_ASPECT;
            String brand = Build.BRAND != null ? Build.BRAND.toLowerCase(Locale.ROOT) : "";
            String maker = Build.MANUFACTURER != null ? Build.MANUFACTURER.toLowerCase(Locale.ROOT) : "";
            boolean isBBK = brand.contains("oppo") || brand.contains("oneplus") || brand.contains("realme")
                     || maker.contains("oppo") || maker.contains("oneplus") || maker.contains("realme");
            if (isBBK && shortSide < 1800) {
                large = false;
                Q1LogUtils.i(Q1Tag.Q1_UTILS, "FoldScreenUtil->isLargeWindow | BBK & shortSide<1800, force false. aspect="
                        + aspect + " shortSide=" + shortSide);
            } else {
                Q1LogUtils.i(Q1Tag.Q1_UTILS, "FoldScreenUtil->isLargeWindow | longSide: " + longSide + ", shortSide: "
                        + shortSide);
            }
            return large;
        }
    }

    public static boolean isBigScreen(Activity activity) {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true,
                3682, new Class[]{Activity.class}, boolean.class);
        if (patchProxy.isSupported) {
            return ((Boolean)patchProxy.result).booleanValue();
        }
        if (activity == null)
            return false;
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int wPix = dm.widthPixels, hPix = dm.heightPixels;

        String brand = Build.BRAND != null ? Build.BRAND.toLowerCase(Locale.ROOT) : "";
        String maker = Build.MANUFACTURER != null ? Build.MANUFACTURER.toLowerCase(Locale.ROOT) : "";
        boolean isBBK = brand.contains("oppo") || brand.contains("oneplus") || brand.contains("realme")
                || maker.contains("oppo") || maker.contains("oneplus") || maker.contains("realme");

        if (isBBK) {
            int shortPx = Math.min(wPix, hPix);
            // Either condition alone returns false, so a matching device needs at least 1800 px on
            // the short side and at most 240 dpi to reach the inch check.
            if (shortPx < 1800 || dm.densityDpi > 240) {
                Q1LogUtils.i(Q1Tag.Q1_UTILS,
                        "FoldScreenUtil->isBigScreen | BBK fallback shortPx=" + shortPx + " densityDpi="
                                + dm.densityDpi + " -> false");
                return false;
            }
        }

        // densityDpi converts both axes to inches. For example, 1600x2560 at 320 dpi gives 5 and 8
        // inches and a diagonal of about 9.43, so the screen is big; 1840x2208 at 420 dpi gives
        // about 6.84, so it is not.
        float screenInches = (float) Math
                .sqrt(Math.pow((double) wPix / dm.densityDpi, 2) + Math.pow((double) hPix / dm.densityDpi, 2));
        boolean big = screenInches >= 7.0F;
        Q1LogUtils.i(Q1Tag.Q1_UTILS, "FoldScreenUtil->isBigScreen | inches(densityDpi)=" + screenInches + " big="
                + big);
        return big;
    }
}
