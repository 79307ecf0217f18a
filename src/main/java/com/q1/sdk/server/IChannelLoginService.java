package com.q1.sdk.server;

import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.plugin.callback.login.IBaseLoginCallback;

/**
 * Receives the channel's account events and passes them to the registered login callback.
 */
public interface IChannelLoginService {

    void registerLoginCallback(IBaseLoginCallback callback);

    void handleAuthCallback(AuthResult authResult);

    void handleInit(int code, String extrasMsg);

    void handleLoginResult(LoginResult loginResult);

    void handleSwitchAccountCallback();

    void handleResult(int code, String extrasMsg);
}
