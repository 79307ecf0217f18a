/*
 * Returns memory details as a JSONObject for a context. When the patch proxy, checked through
 * changeQuickRedirect, reports the call supported, its result is cast and returned; otherwise
 * MemoryInfo.memoryInfo does the work.
 */
package com.q1.sdk.common.utils.device.memory;

import android.content.Context;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class MemoryHelper extends MemoryInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取内存信息
     */
    public static JSONObject getMemoryInfo(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2826,
                new Class[]{Context.class}, JSONObject.class);
        // A false isSupported means no patch handles this call.
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        return MemoryInfo.memoryInfo(context);
    }

}
