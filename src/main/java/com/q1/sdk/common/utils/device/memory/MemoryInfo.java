/*
 * Gathers storage and memory sizes into one JSON object of GB strings. StatFs measures the
 * shared-storage and data directories, and ActivityManager reports total and available RAM. Every
 * size passes through toGb, so each value is a two-decimal string.
 */
package com.q1.sdk.common.utils.device.memory;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Locale;

/**
 * Sizes in GB: the shared (SD card) storage, the internal data storage (ROM) and the device memory (RAM).
 */
public class MemoryInfo {

    /**
     * Bytes per binary gigabyte, 2^30 = 1073741824, as a double so the division keeps its
     * fraction.
     */
    private static final double GB = 1024d * 1024d * 1024d;

    public static JSONObject memoryInfo(Context context) {
        JSONObject json = new JSONObject();
        try {
            File sdCard = Environment.getExternalStorageDirectory();
            json.put("sdCardMemoryTotal", toGb(totalBytes(sdCard)));
            json.put("sdCardMemoryAvailable", toGb(availableBytes(sdCard)));
            File data = Environment.getDataDirectory();
            json.put("romMemoryTotal", toGb(totalBytes(data)));
            json.put("romMemoryAvailable", toGb(availableBytes(data)));
            ActivityManager.MemoryInfo ram = new ActivityManager.MemoryInfo();
            ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(ram);
            json.put("ramMemoryTotal", toGb(ram.totalMem));
            json.put("ramMemoryAvailable", toGb(ram.availMem));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Any failure to stat the path reports 0 bytes, so the remaining keys are still filled.
     */
    private static long totalBytes(File dir) {
        try {
            StatFs statFs = new StatFs(dir.getPath());
            return statFs.getTotalBytes();
        } catch (Exception e) {
            return 0;
        }
    }

    private static long availableBytes(File dir) {
        try {
            StatFs statFs = new StatFs(dir.getPath());
            return statFs.getAvailableBytes();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Locale.US keeps the decimal separator a dot whatever the device language; e.g. 3221225472
     * bytes / 2^30 = 3.0 gives "3.00".
     */
    private static String toGb(long bytes) {
        return String.format(Locale.US, "%.2f", bytes / GB);
    }
}
