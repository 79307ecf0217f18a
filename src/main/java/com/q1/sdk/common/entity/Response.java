/*
 * Generic envelope for backend answers, with the payload typed by T. Besides errorCode it carries
 * a separate int code, a message, and a raw data string next to the typed result; all have plain
 * getters and setters.
 */
package com.q1.sdk.common.entity;

/**
 * The backend's answer envelope: errorCode 0 is success, result carries the payload.
 */
public class Response<T> {

    private int errorCode;
    private int code;
    private String message;
    private T result;
    /**
     * data is a String while result is typed, so a payload sent under data stays unparsed text.
     */
    private String data;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // result is rendered through its own toString(), so a payload type without one prints only
        // its class name and hash.
        return "Response{errorCode=" + errorCode + ", code=" + code + ", message='" + message
                + "', result=" + result + ", data='" + data + "'}";
    }
}
