package com.q1.sdk.entity;

/**
 * Login result for the game: result 0 is success, with the user; channel marks a channel login.
 */
public class LoginResult {

    private int result;
    private String message;
    private UserInfo userInfo;
    private boolean channel;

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

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public boolean isChannel() {
        return channel;
    }

    public void setChannel(boolean channel) {
        this.channel = channel;
    }
}
