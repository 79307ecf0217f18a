/*
 * Copies the user fields from a UserInfo once, at construction, and exposes them read-only, so
 * later changes to that UserInfo do not reach this object.
 */
package com.q1.sdk.user.entity;

import com.q1.sdk.entity.UserInfo;

/**
 * The user as a login left it, handed to the game.
 */
public class LoginEntity {
    private String userId;
    private String userName;
    private String session;
    private String mobile;
    private boolean bindMobile;

    /**
     * info must not be null; its getters are called straight away.
     */
    public LoginEntity(UserInfo info) {
        userId = info.getUserId();
        userName = info.getUserName();
        session = info.getSession();
        mobile = info.getMobile();
        bindMobile = info.isBindMobile();
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getSession() {
        return session;
    }

    public String getMobile() {
        return mobile;
    }

    public boolean isBindMobile() {
        return bindMobile;
    }

    /**
     * The session is left out of this text; the other four fields are shown.
     */
    @Override
    public String toString() {
        return "LoginEntity{userId='" + userId + "', userName='" + userName + "', mobile='" + mobile
                + "', bindMobile=" + bindMobile + "}";
    }
}
