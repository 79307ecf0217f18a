/*
 * Stand-in for the ThinkingData SDK's TDAnalytics (no registry serves the SDK): the log switch.
 */
package cn.thinkingdata.analytics;

public class TDAnalytics {
    static volatile boolean logEnabled;

    public static void enableLog(boolean enable) {
        logEnabled = enable;
    }

    static void log(String msg) {
        if (logEnabled) {
            System.out.println("[ThinkingAnalytics] " + msg);
        }
    }
}
