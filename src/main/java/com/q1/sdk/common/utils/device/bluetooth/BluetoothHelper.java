/*
 * Returns bluetooth details as a JSONObject from one static method. A patch proxy reached through
 * the shared changeQuickRedirect field may answer first. Otherwise the call falls through to
 * BluetoothInfo.getMobBluetooth with the same context.
 */
package com.q1.sdk.common.utils.device.bluetooth;

import android.content.Context;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class BluetoothHelper extends com.q1.sdk.common.utils.device.bluetooth.BluetoothInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取蓝牙信息
     */
    public static JSONObject mobGetMobBluetooth(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2812,
                new Class[]{Context.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        // The context is handed on without a null check, unlike the screen helper.
        return com.q1.sdk.common.utils.device.bluetooth.BluetoothInfo.getMobBluetooth(context);
    }
}
