/*
 * Login outcome: a LoginEntity on success, otherwise a code and message.
 */
package com.q1.sdk.user.internal;

import com.q1.sdk.user.entity.LoginEntity;

public interface LoginCallback {
    void onSuccess(LoginEntity loginEntity);

    void onError(int code, String msg);
}
