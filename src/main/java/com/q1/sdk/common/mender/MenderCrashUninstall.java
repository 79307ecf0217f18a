/*
 * Reacts to a captured crash stack trace by queuing two tasks on the CORE thread pool. One task
 * decides from the trace whether the installed Mender patch should be uninstalled; the other
 * reports the trace as a q1sdk_crash event. The uninstall task classifies the trace with crashType
 * and removes the patch only when a patch is installed and the crash is not purely a Unity or
 * native one.
 */
package com.q1.sdk.common.mender;

import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.mender.MenderUtils;

import java.util.HashMap;

/**
 * 补丁包崩溃自动卸载
 */
public final class MenderCrashUninstall {

    /**
     * Mender补丁的自动卸载
     *
     * @param stackTrace 导致崩溃的栈轨迹
     */
    public static void onCrashUninstallMender(String stackTrace) {
        Q1LogUtils.w(getTag(), "Mender, 捕获到崩溃: " + stackTrace);
        ReportUninstallMender reportUninstallMender = new ReportUninstallMender();
        reportUninstallMender.setStackTrace(stackTrace);
        // Both tasks are queued without condition, so the crash report is sent whatever the
        // uninstall decision is.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.CORE).run(reportUninstallMender);

        // 上报崩溃日志
        ReportCrash reportCrash = new ReportCrash();
        reportCrash.setStackTrace(stackTrace);
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.CORE).run(reportCrash);
    }

    private static Q1Tag getTag() {
        return Q1Object.Q1MenderObject.getTag();
    }

    public static class ReportUninstallMender implements Runnable {

        private String stackTrace;

        /**
         * Instances are created only inside MenderCrashUninstall. A task left without a stack
         * trace returns at once from run, because crashType sees an empty log and gives -1.
         */
        private ReportUninstallMender() {
        }

        public void setStackTrace(String stackTrace) {
            this.stackTrace = stackTrace;
        }

        @Override
        public void run() {
            // 如果是unity或者是native层执行到 c# 层引发的崩溃，不卸载补丁
            // 但是如果是q1sdk相关的错误日志，则也卸载补丁并且上报

            int type = crashType(stackTrace);


            // type 按位表示：1 为unity崩溃，2 为q1sdk崩溃，4 为native崩溃，-1 表示日志为空。

            if (-1 == type) {
                return;
            }

            // Each flag reads one bit of type; for example, type 6 sets isSdk and isNative.
            boolean isUnity = false;
            boolean isSdk = false;
            boolean isNative = false;

            if ((type & 0b001) == 1) {
                Q1LogUtils.d(MenderCrashUninstall.getTag(), "unity崩溃，stack track: " + stackTrace);
                isUnity = true;
            }
            if ((type & 0b100) == 4) {
                Q1LogUtils.d(MenderCrashUninstall.getTag(), "native崩溃，stack track: " + stackTrace);
                isNative = true;
            }
            if ((type & 0b010) == 2) {
                Q1LogUtils.d(MenderCrashUninstall.getTag(), "sdk崩溃，stack track: " + stackTrace);
                isSdk = true;
            }
            if (type == 0) {
                Q1LogUtils.d(MenderCrashUninstall.getTag(), "无法识别崩溃类型，stack track: " + stackTrace);
            }

            // 有native崩溃，并且不是sdk崩溃，就跳过。
            // 有unity崩溃，并且不是sdk崩溃，就跳过。
            if ((isNative || isUnity) && !isSdk) {
                Q1LogUtils.d(MenderCrashUninstall.getTag(), "确认是unity或者native崩溃，且没有发生sdk崩溃，不卸载补丁。stack track: " + stackTrace);
                return;
            }

            // Reached when the trace matched the SDK key, or matched neither Unity nor native. For
            // example, type 3 (Unity plus com.q1) and type 0 both get here, while type 1 or type 4
            // alone does not.
            boolean isInstalledMender = MenderUtils.isMenderInstalled();
            Q1LogUtils.w(MenderCrashUninstall.getTag(), "Mender, 捕获到崩溃，是否已安装补丁: " + isInstalledMender);
            if (isInstalledMender) {
                String action = "mender_auto_uninstall";
                // The event is reported before the uninstall, so it records the patch version
                // being removed.
                HashMap<String, Object> params = new HashMap<>();
                params.put("reason", "q1sdk_crash");
                params.put("uninstall_patch_version", MenderUtils.patchVersion());
                params.put("stack_trace", stackTrace);
                Q1Logger.report(action, params, getTag());

                Q1LogUtils.i(MenderCrashUninstall.getTag(), "Mender, 捕获到崩溃，检查到已安装补丁包，开始卸载补丁..");
                MenderUtils.uninstall();
                Q1LogUtils.i(MenderCrashUninstall.getTag(), "Mender, 补丁卸载完成..");
            }
        }

        /**
         * 根据崩溃日志判断崩溃原因，按位组合：
         * 1表示unity崩溃，2表示q1sdk崩溃，4表示native崩溃，0表示无法识别，-1表示log为empty
         */
        private int crashType(String log) {
            // Each loop breaks on its first hit, so the Unity and SDK bits are each added at most
            // once. The native bit needs "fault addr" together with SIGSEGV, SIGABRT or SIGBUS.
            // For example, a trace containing libil2cpp.so, com.q1.sdk and "fault addr" with
            // SIGSEGV gives 1 + 2 + 4 = 7.
            if (TextUtils.isEmpty(log)) {
                return -1;
            }

            int type = 0;
            String[] unityKeys = {"libunity.so", "at libunity", "at libxlua", "UnityMain  >>>", "UnityFramework",
                    "libil2cpp.so", "Unity version", "UnityMain"};

            // Any text containing com.q1, including this SDK's own packages, counts as an SDK
            // crash.
            String[] sdkKeys = {"com.q1"};

            for (String key : unityKeys) {
                if (log.contains(key)) {
                    type += 1;
                    break;
                }
            }

            for (String key : sdkKeys) {
                if (log.contains(key)) {
                    type += 2;
                    break;
                }
            }

            if ((log.contains("fault addr") && log.contains("SIGSEGV"))
                    || (log.contains("fault addr") && log.contains("SIGABRT"))
                    || (log.contains("fault addr") && log.contains("SIGBUS"))
            ) {
                type += 4;
            }

            return type;
        }
    }

    public static class ReportCrash implements Runnable {

        private String stackTrace;

        private ReportCrash() {
        }

        public void setStackTrace(String stackTrace) {
            this.stackTrace = stackTrace;
        }

        @Override
        public void run() {
            // Sends the trace as given, even when it is null or empty.
            String action = "q1sdk_crash";
            HashMap<String, Object> params = new HashMap<>();
            params.put("stack_trace", stackTrace);
            Q1Logger.report(action, params, getTag());
        }
    }

}
