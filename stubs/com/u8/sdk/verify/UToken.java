// Stand-in for the U8 channel SDK's login token (com.u8.sdk.verify.UToken), not served by any registry.
package com.u8.sdk.verify;

/**
 * The account token a channel login returns.
 */
public class UToken {
    private boolean suc;
    private int userID;
    private String sdkUserID;
    private String username;
    private String sdkUsername;
    private String token;
    private String extension;
    private long timestamp;

    public UToken(int userID, String sdkUserID, String username, String sdkUsername, String token,
                  String extension, long timestamp) {
        this.suc = true;
        this.userID = userID;
        this.sdkUserID = sdkUserID;
        this.username = username;
        this.sdkUsername = sdkUsername;
        this.token = token;
        this.extension = extension;
        this.timestamp = timestamp;
    }

    public boolean isSuc() {
        return suc;
    }

    public int getUserID() {
        return userID;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    public String getUsername() {
        return username;
    }

    public String getSdkUsername() {
        return sdkUsername;
    }

    public String getToken() {
        return token;
    }

    public String getExtension() {
        return extension;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
