package com.q1.sdk.common.utils.log;

/**
 * Where Q1LogUtils writes when it does not go through Q1Logger.
 */
public interface LogStrategy {

    void v(String tag, String content);

    void d(String tag, String content);

    void i(String tag, String content);

    void w(String tag, String content);

    void e(String tag, String content);
}
