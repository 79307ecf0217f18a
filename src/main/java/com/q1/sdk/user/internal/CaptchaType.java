package com.q1.sdk.user.internal;

/**
 * What a captcha is for, sent as "captchatype".
 */
public enum CaptchaType {
    BINDING(3);

    private final int value;

    CaptchaType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
