package com.q1.sdk.plugin.data;

import com.q1.sdk.common.utils.Q1SpUtils;
import com.q1.sdk.entity.UserInfo;

/**
 * The logged-in user of this process, set by the account plugin on login and cleared on logout.
 */
public class UserData {
    private static volatile UserData sInstance;
    private volatile UserInfo mUserInfo;

    public static UserData getInstance() {
        if (sInstance == null) {
            synchronized (UserData.class) {
                if (sInstance == null) {
                    sInstance = new UserData();
                }
            }
        }
        return sInstance;
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
    }

    public void clearUserInfo() {
        mUserInfo = null;
    }

    public boolean isSdkLogin() {
        return mUserInfo != null;
    }

    public String getUserIdOrEmpty() {
        UserInfo userInfo = mUserInfo;
        return userInfo == null || userInfo.getUserId() == null ? "" : userInfo.getUserId();
    }

    public String getUserNameOrEmpty() {
        UserInfo userInfo = mUserInfo;
        return userInfo == null || userInfo.getUserName() == null ? "" : userInfo.getUserName();
    }

    public String getSessionOrEmpty() {
        UserInfo userInfo = mUserInfo;
        return userInfo == null || userInfo.getSession() == null ? "" : userInfo.getSession();
    }

    /**
     * The refresh token is not part of UserInfo; it is the one kept in SharedPreferences.
     */
    public String getRefreshToken() {
        return Q1SpUtils.getRefreshToken();
    }
}
