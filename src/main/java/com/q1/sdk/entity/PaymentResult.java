package com.q1.sdk.entity;

/**
 * Pay result for the game: result 0 is paid, anything else is not.
 */
public class PaymentResult {

    private int result;
    private String message;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
