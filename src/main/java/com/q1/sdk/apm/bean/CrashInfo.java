/*
 * Filled by Q1ApmSDK.onCrash; crash_time is epoch milliseconds.
 */
package com.q1.sdk.apm.bean;

/**
 * One uncaught exception.
 */
public class CrashInfo {
    public String thread_name;
    public String exception;
    public String stack_trace;
    public long crash_time;
}
