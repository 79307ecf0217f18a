package com.q1.common.logsys.entity;

/**
 * Module tags of the SDK log; the name is printed as the log tag.
 */
public enum Q1Tag {
    Q1_AD,
    Q1_APM,
    Q1_CMP,
    Q1_CUSTOMER,
    Q1_DEVICE,
    Q1_HTTP,
    Q1_INIT,
    Q1_JS_BRIDGE,
    Q1_LOCALE,
    Q1_LOGIN,
    Q1_MENDER,
    Q1_OTHER,
    Q1_PAY,
    Q1_PUSH,
    Q1_RED_PACKET,
    Q1_REPORT,
    Q1_SHARE,
    Q1_UNITED,
    Q1_USER_CENTER,
    Q1_UTILS
}
