package com.q1.sdk.common.exception;

/**
 * Errors caused by how the game calls the SDK.
 */
public enum GameErrorEnum implements IErrorEnum {
    PARAM_ERROR,
    PID_ERROR,
    SET_INIT_PARAM_ERROR,
    Q1_CALLBACK_ERROR
}
