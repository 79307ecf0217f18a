/*
 * Contract for the account plugin. UserManager holds one and passes each account call to it,
 * substituting false or 0 for the queries when none is registered.
 */
package com.q1.sdk.plugin.interf;

import android.app.Activity;

import com.q1.sdk.entity.LogoutType;
import com.q1.sdk.plugin.callback.login.IBaseLoginCallback;

/**
 * Account plugin contract. getPluginType comes from IPlugin.
 */
public interface IUser extends IPlugin {

    /**
     * PluginManager passes a new ChannelLoginCallbackImpl here on each login.
     */
    void login(Activity activity, IBaseLoginCallback callback);

    void logout();

    void logout(LogoutType logoutType);

    void switchAccount();

    void showUserCenter();

    void register();

    void showAddictionTip();

    void queryAntiAddiction();

    void showProtocol();

    void showRedPacket();

    void visitorUpgrade();

    boolean isVisitor();

    int getIdAuth();

    int getRealNameStatus();

    void authentication();

    void postGiftCode(String code);

    void exit();

    boolean isSupport(String methodName);
}
