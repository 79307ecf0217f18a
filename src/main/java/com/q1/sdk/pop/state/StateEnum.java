/*
 * Three state labels; the constants carry no fields or behaviour.
 */
package com.q1.sdk.pop.state;

public enum StateEnum {
    AGE_STATE,
    KEYBOARD_STATE,
    USER_CENTER_STATE
}
