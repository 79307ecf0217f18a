package com.q1.sdk.common.exception;

/**
 * Marks an enum that names a kind of SDK error, carried by Q1SdkError.
 */
public interface IErrorEnum {
}
