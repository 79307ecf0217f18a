/*
 * A plain holder for the TapTap values, each with its own getter and setter and no checks; the
 * strings stay null and both flags false until set, so an absent entry leaves achievements and
 * their toast off.
 */
package com.q1.sdk.entity;

/**
 * TapTap settings from the manifest: client id and token, achievements and their toast.
 */
public class ThirdEntity {

    private String clientId;
    private String clientToken;
    private boolean enableToast;
    private boolean tapAchievement;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientToken() {
        return clientToken;
    }

    public void setClientToken(String clientToken) {
        this.clientToken = clientToken;
    }

    public boolean isEnableToast() {
        return enableToast;
    }

    public void setEnableToast(boolean enableToast) {
        this.enableToast = enableToast;
    }

    public boolean isTapAchievement() {
        return tapAchievement;
    }

    public void setTapAchievement(boolean tapAchievement) {
        this.tapAchievement = tapAchievement;
    }
}
