/*
 * Rounds a double to one decimal place and returns the number itself, not a formatted string.
 */
package com.q1.sdk.common.utils;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

/**
 * 返回保留1位小数
 *
 */
public class FormatUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 四舍五入保留一位小数
     *
     * @return 保留一位小数的数值
     */
    public static double formatNumber(double data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(data)}, null, changeQuickRedirect, true, 2548, new Class[]{double.class}, Double.TYPE);
        if (proxyResult.isSupported) {
            return ((Double) proxyResult.result).doubleValue();
        }
        // Scales by 10, rounds half up and scales back: 3.14 gives 31.4, then 31, then 3.1; -2.25
        // gives -22.5, rounded to -22, so -2.2.
        return Math.round(data * 10.0) / 10.0;
    }
}
