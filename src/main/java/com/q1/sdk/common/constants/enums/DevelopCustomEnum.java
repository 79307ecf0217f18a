/*
 * Maps each constant to the literal key looked up in customParams. Callers use getKey(), so the
 * string, not the constant name, must match the config.
 */
package com.q1.sdk.common.constants.enums;

/**
 * Keys of the developer config's customParams that the SDK reads.
 */
public enum DevelopCustomEnum {
    KEY_IS_OPEN_CUSTOM_KEYBOARD("isOpenCustomKeyboard"),
    KEY_IS_OPEN_SERVICE_FEEDBACK("isOpenServiceFeedback"),
    KEY_SERVICE_FEEDBACK_PATH("serviceFeedbackPath"),
    KEY_Q1HELPER_SDK_API_CHECK_PATH("q1helperSdkApiCheckPath"),
    KEY_Q1HELPER_ACCESS_PATH("q1helperAccessPath"),
    KEY_Q1HELPER_SDK_CONFIG_PATH("q1helperSdkConfigPath"),
    KEY_Q1HELPER_UNITY_EVENT_PATH("q1helperUnityEventPath"),
    KEY_NAME_DNS_TYPE("dnsType");

    /**
     * Set once in the constructor and never changed afterwards.
     */
    private final String key;

    DevelopCustomEnum(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
