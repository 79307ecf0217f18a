/*
 * A LogStrategy whose five level methods all have empty bodies, so any message routed through this
 * strategy is dropped without output.
 */
package com.q1.sdk.common.utils.log;

public class APMLogStrategy implements LogStrategy {
    @Override
    public void v(String tag, String content) {
    }

    @Override
    public void d(String tag, String content) {
    }

    @Override
    public void i(String tag, String content) {
    }

    @Override
    public void w(String tag, String content) {
    }

    @Override
    public void e(String tag, String content) {
    }
}
