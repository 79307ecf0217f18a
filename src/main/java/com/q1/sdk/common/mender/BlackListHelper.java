/*
 * Records in SharedPreferences whether this device's brand and model appear in a supplied Mender
 * blacklist, and reports a match through Q1Logger.
 */
package com.q1.sdk.common.mender;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.List;

/**
 * 问题是否存在黑名单机型。
 */
public class BlackListHelper {

    public static final String SP_KEY = "Mender";
    public static final String IN_BLACK_LIST_KEY = "IN_BLACK_LIST_KEY";

    /**
     * 处理Mender黑名单，
     * 将当前设备是否为黑名单机型的标识保存到Sp。
     */
    public static void saveBlackList(Context context, List<String> blackList) {
        // The device key is Build.BRAND and Build.MODEL joined by an underscore and compared
        // case-insensitively. The first match reports, stores 1 and returns; an empty list or no
        // match stores 0.
        String device = Build.BRAND + "_" + Build.MODEL;
        Q1LogUtils.i(Q1Tag.Q1_MENDER, "  当前设备型号: " + device);
        for (int i = 0, length = blackList.size(); i < length; i++) {
            String aDevice = blackList.get(i);
            if (device.equalsIgnoreCase(aDevice)) {
                Q1LogUtils.w(Q1Tag.Q1_MENDER, "  设备在黑名单中, " + device);
                report(device);
                saveIsInBlackList(context, true);
                return;
            }
        }

        Q1LogUtils.w(Q1Tag.Q1_MENDER, "  设备不在黑名单中, " + device);
        saveIsInBlackList(context, false);
        return;
    }

    public static void report(String device) {
        // Sends a hotfix_unsupported_device event carrying the device key to the THINKING_SDK and
        // BC_START targets.
        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT)
                .action("hotfix_unsupported_device")
                .params("device", device)
                .target(ReportTarget.THINKING_SDK, ReportTarget.BC_START)
                .track();
    }

    // 1：在，0：不在。
    public static void saveIsInBlackList(Context context, boolean res) {
        // Stored under IN_BLACK_LIST_KEY in the "Mender" preferences file. commit writes
        // synchronously, so the flag is on disk before the call returns.
        SharedPreferences sp
                = context.getSharedPreferences(SP_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(IN_BLACK_LIST_KEY, res ? 1 : 0);
        editor.commit();
    }
}
