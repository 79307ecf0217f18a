package com.q1.sdk.common.constants.enums;

/**
 * Where a login trace flow was started from (stream_from).
 */
public enum EventFromTypeEnum {
    unknown("unknown");

    private final String value;

    EventFromTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
