package com.q1.sdk.common.constants.enums;

/**
 * Stage of a request: sent, succeeded, failed.
 */
public enum HttpStatusEnum {
    REQ,
    REQ_SUC,
    REQ_FAIL
}
