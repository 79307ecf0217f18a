package com.q1.sdk.apm.bean;

/**
 * A main-thread block: how long and where.
 */
public class BlockInfo {
    public long block_time;
    public String stack_trace;
}
