package com.q1.sdk.common.constants.enums;

public enum InitEnum {
}
