/*
 * A plain holder of the real-name check outcome with a getter and setter per field; nothing is
 * validated, so idAuth and age hold whatever the setter was given and read 0 until set.
 */
package com.q1.sdk.entity;

/**
 * Real-name result: idAuth 1 is adult, 2 is minor; age as reported.
 */
public class AuthResult {

    private int result;
    private String message;
    private int idAuth;
    private int age;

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

    public int getIdAuth() {
        return idAuth;
    }

    public void setIdAuth(int idAuth) {
        this.idAuth = idAuth;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }
}
