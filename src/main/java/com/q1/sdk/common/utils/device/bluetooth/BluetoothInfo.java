package com.q1.sdk.common.utils.device.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bluetooth facts: whether the device has it and whether it is on.
 */
public class BluetoothInfo {

    public static JSONObject getMobBluetooth(Context context) {
        JSONObject json = new JSONObject();
        try {
            boolean supported = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH);
            json.put("bluetoothSupported", supported);
            boolean enabled = false;
            try {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                enabled = adapter != null && adapter.isEnabled();
            } catch (SecurityException e) {
                // Reading the state needs the Bluetooth permission; without it, it counts as off.
            }
            json.put("bluetoothEnabled", enabled);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
