package com.q1.sdk.entity;

/**
 * The session pair handed to a web page as JSON.
 */
public class UserSessionInfo {

    private String refreshToken;
    private String token;

    public UserSessionInfo(String refreshToken, String token) {
        this.refreshToken = refreshToken;
        this.token = token;
    }
}
