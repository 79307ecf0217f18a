package com.q1.sdk.common.constants.enums;

/**
 * Kind of a traced user flow; the name is the reported action.
 */
public enum EventReportEnum {
    q1SdkAuth,
    q1SdkLogin,
    q1SdkBind
}
