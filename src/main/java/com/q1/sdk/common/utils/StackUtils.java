/*
 * Formats the calling thread's current stack into one string, led by the given label, one frame
 * per line.
 */
package com.q1.sdk.common.utils;

public class StackUtils {
    public static String getStackTrace(String str) {

        StringBuilder sb = new StringBuilder(str + " -> ");

        for (StackTraceElement ste : Thread.currentThread().getStackTrace()) {
            sb.append("\tat ")
                    .append(ste)
                    .append("\r\n");
        }
        return sb.toString();
    }
}
