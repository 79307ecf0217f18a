/*
 * Wraps an SDK failure in a Q1Error subclass that also records which IErrorEnum value it relates
 * to. The four constructors cover message, cause, both or neither, and each stores the enum, which
 * may be null.
 */
package com.q1.sdk.common.exception;

import com.q1.common.error.Q1Error;
import com.q1.meituan.robust.ChangeQuickRedirect;

public class Q1SdkError extends Q1Error {

    public static ChangeQuickRedirect changeQuickRedirect;

    private IErrorEnum mErrorEnum;

    public Q1SdkError(IErrorEnum errorEnum){
        super();
        mErrorEnum = errorEnum;
    }

    public Q1SdkError(String message, IErrorEnum errorEnum){
        super(message);
        mErrorEnum = errorEnum;
    }

    public Q1SdkError(String message, Throwable cause, IErrorEnum errorEnum){
        super(message, cause);
        mErrorEnum = errorEnum;
    }

    public Q1SdkError(Throwable cause, IErrorEnum errorEnum){
        super(cause);
        mErrorEnum = errorEnum;
    }

    /**
     * Returns 0 whatever enum was stored.
     */
    @Override
    public int getErrorCode() {
        return 0;
    }

    @Override
    public String getErrorMessage() {
        return null;
    }

}
