package com.q1.common.reporter.entity;

/**
 * The answer of the BC report server: {"code": 1, "message": "..."}; code 1 means stored.
 */
public class ReportEntity {
    private int code;
    private String message;

    public ReportEntity() {
    }

    public ReportEntity(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ReportEntity{code=" + code + ", message='" + message + "'}";
    }
}
