/*
 * Callback contract with one method per error source. Two methods take no arguments, the other
 * four receive a message, and the game and unknown ones also receive an enum naming the cause.
 */
package com.q1.sdk.common.exception;

/**
 * Receives the SDK's internal exceptions, by cause.
 */
public interface IExceptionListener {

    void onSdkContextException();

    void onSdkConfigException();

    void onSdkDevException(String message);

    void onGameDevException(GameErrorEnum gameErrorEnum, String message);

    void onSdkUnknownException(UnknownEnum unknownEnum, String message);

    void onSdkInvokeTimeException(String message);
}
