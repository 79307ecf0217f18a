package com.q1.sdk.core;

/**
 * One init module in StateManage's queues, run once before and once after privacy agreement.
 */
public interface IState {
    void init(boolean hasAgreePrivacy);
}
