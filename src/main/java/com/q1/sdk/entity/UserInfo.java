/*
 * Holds the logged-in user; id, name and session are settable, while mobile, bindMobile, newUser
 * and exp have only getters, so they stay at their defaults unless written directly. The nested
 * U8Token is a separate mutable object held by reference, and it stays null until setU8Token is
 * called, so callers must check it before reading.
 */
package com.q1.sdk.entity;

/**
 * The logged-in user. Channel logins keep the channel's own token data in U8Token.
 */
public class UserInfo {

    private String userId;
    private String userName;
    private String session;
    private String mobile;
    private boolean bindMobile;
    private boolean newUser;
    /**
     * This flag and the one in LoginResult are separate fields; setting one does not set the
     * other.
     */
    private boolean channel;
    /**
     * noneKid and readNameStatus are plain ints with no range check; the setters store any value.
     */
    private int noneKid;
    private int readNameStatus;
    /**
     * Comparing exp with System.currentTimeMillis() needs exp multiplied by 1000 first; for
     * example 100 seconds is 100000 milliseconds.
     */
    private long exp;
    private String openInfo;
    private U8Token u8Token;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getMobile() {
        return mobile;
    }

    public boolean isBindMobile() {
        return bindMobile;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public boolean isChannel() {
        return channel;
    }

    public void setChannel(boolean channel) {
        this.channel = channel;
    }

    public int getNoneKid() {
        return noneKid;
    }

    public void setNoneKid(int noneKid) {
        this.noneKid = noneKid;
    }

    public int getReadNameStatus() {
        return readNameStatus;
    }

    public void setReadNameStatus(int readNameStatus) {
        this.readNameStatus = readNameStatus;
    }

    /**
     * Expiry of the session, in seconds since the epoch.
     */
    public long getExp() {
        return exp;
    }

    public String getOpenInfo() {
        return openInfo;
    }

    public void setOpenInfo(String openInfo) {
        this.openInfo = openInfo;
    }

    /**
     * Returns the held token itself, so changes made through its setters show in this UserInfo.
     */
    public U8Token getU8Token() {
        return u8Token;
    }

    public void setU8Token(U8Token u8Token) {
        this.u8Token = u8Token;
    }

    /**
     * The channel SDK's token data of a channel login.
     */
    public static class U8Token {

        /**
         * Defaults to false, so a token whose success flag was never set reads as failed.
         */
        private boolean suc;
        private String extension;
        private String sdkUserID;
        private String sdkUsername;
        private long timestamp;

        public boolean isSuc() {
            return suc;
        }

        public void setSuc(boolean suc) {
            this.suc = suc;
        }

        public String getExtension() {
            return extension;
        }

        public void setExtension(String extension) {
            this.extension = extension;
        }

        public String getSdkUserID() {
            return sdkUserID;
        }

        public void setSdkUserID(String sdkUserID) {
            this.sdkUserID = sdkUserID;
        }

        public String getSdkUsername() {
            return sdkUsername;
        }

        public void setSdkUsername(String sdkUsername) {
            this.sdkUsername = sdkUsername;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }
    }
}
