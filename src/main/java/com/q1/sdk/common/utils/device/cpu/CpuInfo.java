/*
 * Builds a JSON object with the device's first listed ABI and the processor count the Java runtime
 * sees, both as strings.
 */
package com.q1.sdk.common.utils.device.cpu;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CPU facts: the primary ABI and the number of cores.
 */
public class CpuInfo {

    public static JSONObject getCpuInfo() {
        JSONObject json = new JSONObject();
        try {
            String[] abis = Build.SUPPORTED_ABIS;
            // A null or empty ABI list gives "" instead of an index error.
            json.put("cpuAbi", abis != null && abis.length > 0 ? abis[0] : "");
            json.put("cpuCores", String.valueOf(Runtime.getRuntime().availableProcessors()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
