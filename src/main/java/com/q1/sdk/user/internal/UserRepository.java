package com.q1.sdk.user.internal;

import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.plugin.data.UserData;

/**
 * The logged-in user of the user module: the one the SDK login keeps in UserData, null when
 * nobody is logged in.
 */
public class UserRepository extends AbsRepository {

    public UserInfo getUserInfo() {
        return UserData.getInstance().getUserInfo();
    }

    public void setUserInfo(UserInfo userInfo) {
        UserData.getInstance().setUserInfo(userInfo);
    }

    /**
     * The session of the logged-in user, "" when there is none.
     */
    public String getSession() {
        UserInfo info = getUserInfo();
        return info == null || info.getSession() == null ? "" : info.getSession();
    }
}
