package com.q1.sdk.common.constants.enums;

/**
 * Whether the game called init with an Activity or with the Application.
 */
public enum InitEnum {
    FROM_ACTIVITY,
    FROM_APPLICATION
}
