package com.q1.sdk.entity;

/**
 * Outcome of reading the OAID, posted on the bus for the report.
 */
public class OAIDReportEntity {

    public boolean isSuc;
    private int code;
    private String msg;

    public void setSuc(boolean suc) {
        isSuc = suc;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
