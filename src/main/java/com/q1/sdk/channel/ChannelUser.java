/*
 * Implements the user interface by forwarding account actions to the U8Platform singleton. Login
 * shows the age tip and the anti-fraud popup before handing off to the platform. Both logout
 * variants clear the locally held user info before the platform logout runs. Exit goes through the
 * platform's exit flow, and when the platform calls back with onGameExit, this class shows its own
 * confirmation dialog on the cached activity. Several interface methods are empty or return fixed
 * values.
 */
package com.q1.sdk.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.PopBizUtils;
import com.q1.sdk.entity.LogoutType;
import com.q1.sdk.plugin.callback.login.ChannelLoginCallbackImpl;
import com.q1.sdk.plugin.callback.login.IBaseLoginCallback;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.plugin.interf.IUser;
import com.q1.sdk.plugin.utils.SDKLogUtils;
import com.q1.sdk.pop.strategy.AgeStrategySign;
import com.u8.sdk.platform.U8ExitListener;
import com.u8.sdk.platform.U8Platform;
import com.u8.sdk.plugin.U8User;

/**
 * @desc：用户相关接口
 */
public class ChannelUser implements IUser {

    public ChannelUser() {
        // Registering in the constructor attaches the callback to the login service before login()
        // can run on this instance.
        ChannelServiceFactory.obtainLoginService().registerLoginCallback(new ChannelLoginCallbackImpl());
    }

    @Override
    public void login(Activity activity, IBaseLoginCallback callback) {
        SDKLogUtils.i("[ChannelUser] login()");
        // On a null activity the method returns after logging, so no popup is shown and no
        // platform login starts; the callback argument is not used by this method either way.
        if (activity == null) {
            SDKLogUtils.i("[ChannelUser] login() activity is null.");
            return;
        }
        // The age tip is shown before the platform login UI is opened.
        new AgeStrategySign().showAge();
        // The anti-fraud QR popup goes with the age tip: both are closed again on userLogin (InitObserver)
        PopBizUtils.showAntiSpoofing();
        U8Platform.getInstance().login(activity);
    }

    @Override
    public void logout() {
        // User info is cleared first, so local state is already empty while the platform logout
        // runs.
        UserData.getInstance().clearUserInfo();
        U8Platform.getInstance().logout();
    }

    @Override
    public void logout(LogoutType logoutType) {
        // The logout type is not consulted; this behaves exactly like logout().
        UserData.getInstance().clearUserInfo();
        U8Platform.getInstance().logout();
    }

    @Override
    public void switchAccount() {
        U8Platform.getInstance().switchAccount();
    }

    @Override
    public void showUserCenter() {
        U8Platform.getInstance().showAccountCenter();
    }

    @Override
    public void register() {
        U8Platform.getInstance().realNameRegister();
    }

    @Override
    public void showAddictionTip() {
    }

    @Override
    public void queryAntiAddiction() {
        SDKLogUtils.i("[ChannelUser] queryAntiAddiction()");
        U8Platform.getInstance().queryAntiAddiction();
    }

    @Override
    public void showProtocol() {

    }

    @Override
    public void showRedPacket() {

    }

    @Override
    public void visitorUpgrade() {

    }

    @Override
    public boolean isVisitor() {
        // Always reports a non-visitor account.
        return false;
    }

    @Override
    public int getIdAuth() {
        // Fixed return value with no lookup.
        return 0;
    }

    @Override
    public int getRealNameStatus() {
        // Fixed return value with no lookup.
        return 0;
    }

    @Override
    public void authentication() {

    }

    @Override
    public void postGiftCode(String code) {

    }

    @Override
    public int getPluginType() {
        return 2;
    }

    @Override
    public void exit() {
        U8Platform.getInstance().exitSDK(new U8ExitListener() {

            @Override
            public void onGameExit() {
                // The activity is read from the cache when the platform calls back, not captured
                // when exit() is called.
                Activity activity = CacheFactory.obtainRepository(ContextRepository.class)
                        .getActivity();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("退出确认");
                builder.setMessage("主公，现在还早，要不要再玩一会？");
                builder.setCancelable(true);


                // The empty listener means choosing this button only dismisses the dialog and the
                // game keeps running.
                builder.setPositiveButton("好吧", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setNeutralButton("一会再玩", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The activity is fetched again from the cache at click time. Finishing it
                        // and then calling System.exit(0) ends the whole process, not just the
                        // screen.
                        Activity activity = CacheFactory.obtainRepository(ContextRepository.class)
                                .getActivity();
                        activity.finish();
                        System.exit(0);
                    }
                });

                builder.show();
            }
        });
    }

    @Override
    public boolean isSupport(final String methodName) {
        // Support checks are answered by U8User, not by this class.
        return U8User.getInstance().isSupport(methodName);
    }
}
