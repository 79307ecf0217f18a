package com.q1.sdk.entity;

/**
 * Whether the user has bound a phone (-1 bound, 0 not), with the masked number.
 */
public class QueryPhoneModel {

    private int isbindphone;
    private String message;
    private String maskphone;

    public int getIsbindphone() {
        return isbindphone;
    }

    public void setIsbindphone(int isbindphone) {
        this.isbindphone = isbindphone;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMaskphone() {
        return maskphone;
    }

    public void setMaskphone(String maskphone) {
        this.maskphone = maskphone;
    }
}
