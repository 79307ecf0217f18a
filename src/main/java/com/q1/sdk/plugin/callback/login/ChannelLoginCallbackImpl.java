/*
 * Receives the channel plugin's account results and passes each one unchanged to a Q1Callback,
 * choosing that receiver anew for every event.
 */
package com.q1.sdk.plugin.callback.login;

import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.plugin.PluginManager;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.sdk.plugin.utils.SDKLogUtils;

/**
 * Hands the channel's init, login, auth, switch-account and result events to the game: through
 * the plugin's default callback when one is set, otherwise straight to CallbackManager.
 */
public class ChannelLoginCallbackImpl implements IBaseLoginCallback {

    /**
     * Read per event, so a default callback set or cleared after login started takes effect for
     * results still to come; CallbackManager is the fallback whenever none is set.
     */
    private Q1Callback target() {
        Q1Callback callback = PluginManager.sharedInstance().getDefaultCallback();
        return callback != null ? callback : CallbackManager.getInstance();
    }

    public void onInit(int code, String msg) {
        SDKLogUtils.i("[ChannelLoginCallbackImpl] onInit code = " + code + ", msg = " + msg);
        target().onInit(code, msg);
    }

    public void onLoginCallback(LoginResult loginResult) {
        SDKLogUtils.i("[ChannelLoginCallbackImpl] onLoginCallback result = " + loginResult);
        target().onLoginCallback(loginResult);
    }

    public void onAuthCallback(AuthResult authResult) {
        // Auth and generic result events are passed on without a log line, unlike init, login and
        // switch-account.
        target().onAuthCallback(authResult);
    }

    public void onSwitchAccountCallback() {
        SDKLogUtils.i("[ChannelLoginCallbackImpl] onSwitchAccountCallback");
        target().onSwitchAccountCallback();
    }

    public void onResult(int code, String msg) {
        target().onResult(code, msg);
    }
}
