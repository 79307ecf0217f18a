/*
 * Returns CPU details as a JSONObject. The patch proxy, consulted through changeQuickRedirect,
 * answers first when it reports support; otherwise CpuInfo.getCpuInfo builds the result.
 */
package com.q1.sdk.common.utils.device.cpu;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class CpuHelper extends com.q1.sdk.common.utils.device.cpu.CpuInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取CPU信息
     */
    public static JSONObject mobGetCpuInfo() {
        // The empty argument and type arrays match this method's zero parameters.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2815, new Class[0],
                JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        return CpuInfo.getCpuInfo();
    }
}
