/*
 * Default Q1Callback that hands each SDK event to the plugin CallbackManager. Results, payments,
 * refunds, logins, auth, account switches and password-change logins are handled differently: each
 * first checks whether the channel user class is on the classpath. If that class is found, the
 * event goes to the PluginManager's default callback and CallbackManager is not called. The class
 * probe runs once, and its outcome is cached on the instance.
 */
package com.q1.sdk.callback;

import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.BindingResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.entity.RefundResult;
import com.q1.sdk.entity.ThirdShareResult;
import com.q1.sdk.entity.UploadEntity;
import com.q1.sdk.plugin.PluginManager;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.sdk.plugin.utils.SDKLogUtils;

public class Q1InnerDefaultCallback implements Q1Callback {
    /**
     * Created lazily by getInstance through a double-checked lock on the class.
     */
    private static Q1InnerDefaultCallback sInstance = null;
    //不为空时表示,isChannelSDK()的类检测已经完成(不在项目中会抛异常,消耗性能)
    private Integer sdkType = null;

    public static Q1InnerDefaultCallback getInstance() {
        if (sInstance == null) {
            synchronized (Q1InnerDefaultCallback.class) {
                if (sInstance == null) {
                    sInstance = new Q1InnerDefaultCallback();
                }
            }
        }

        return sInstance;
    }


    /**
     * Returns true only when Class.forName finds com.q1.sdk.channel.ChannelUser; the first call
     * caches 1 or 0 in sdkType, and later calls only read that cache.
     */
    public boolean isChannelSDK() {
        if (sdkType == null) {
            try {
                // Probing by name needs no compile-time reference to the class; a missing class
                // ends up in the catch, which caches 0.
                Class.forName("com.q1.sdk.channel.ChannelUser");
                sdkType = 1;
            } catch (ClassNotFoundException e) {
                sdkType = 0;
            }
        }
        return sdkType == 1 ? true : false;
    }

    @Override
    public void onGetConfigCallback() {
        // Config, environment, upload, share, init, privacy-agreement, binding and token events
        // have no channel branch and go to CallbackManager in every build.
        CallbackManager.getInstance().onGetConfigCallback();
    }

    @Override
    public void onGetConfigCallback(boolean isSuc) {
        CallbackManager.getInstance().onGetConfigCallback(isSuc);
    }

    @Override
    public void onChangeEnvironment() {
        CallbackManager.getInstance().onChangeEnvironment();
    }

    @Override
    public void onResult(int code, String message) {
        // In channel builds the plugin's default callback answers and the method returns early, so
        // CallbackManager receives only the non-channel path.
        if (isChannelSDK()) {
            SDKLogUtils.w("onResult(),isChannelSDK callback");
            PluginManager.sharedInstance().getDefaultCallback().onResult(code, message);
            return;
        }
        CallbackManager.getInstance().onResult(code, message);
    }

    @Override
    public void onUpLoadImageResult(int code, String message, UploadEntity.ResultEntity bigPicEntity) {
        CallbackManager.getInstance().onUpLoadImageResult(code, message, bigPicEntity);
    }

    @Override
    public void onShareCallback(ThirdShareResult shareResult) {
        CallbackManager.getInstance().onShareCallback(shareResult);
    }

    @Override
    public void onInit(int code, String message) {
        CallbackManager.getInstance().onInit(code, message);
    }

    @Override
    public void onPaymentCallback(PaymentResult paymentResult) {
        if (isChannelSDK()) {
            SDKLogUtils.w("onPaymentCallback(),isChannelSDK callback");
            PluginManager.sharedInstance().getDefaultCallback().onPaymentCallback(paymentResult);
            return;
        }
        CallbackManager.getInstance().onPaymentCallback(paymentResult);
    }

    @Override
    public void onPayRefundCallback(RefundResult refundResult) {
        if (isChannelSDK()) {
            SDKLogUtils.w("onPayRefundCallback(),isChannelSDK callback");
            PluginManager.sharedInstance().getDefaultCallback().onPayRefundCallback(refundResult);
            return;
        }
        CallbackManager.getInstance().onPayRefundCallback(refundResult);
    }

    @Override
    public void onAgreePriCallback(boolean isAgree) {
        CallbackManager.getInstance().onAgreePriCallback(isAgree);
    }

    @Override
    public void onLoginCallback(LoginResult result) {
        SDKLogUtils.i("Q1DefaultCallback onLoginCallback() result = " + result);
        // The login result is logged before routing, so the log appears in both channel and
        // non-channel builds.
        if (isChannelSDK()) {
            SDKLogUtils.w("onPaymentCallback(),isChannelSDK callback");
            PluginManager.sharedInstance().getDefaultCallback().onLoginCallback(result);
            return;
        }
        CallbackManager.getInstance().onLoginCallback(result);
    }

    @Override
    public void onAuthCallback(AuthResult authResult) {
        if (isChannelSDK()) {
            SDKLogUtils.w("onAuthCallback(),isChannelSDK callback");
            PluginManager.sharedInstance().getDefaultCallback().onAuthCallback(authResult);
            return;
        }
        CallbackManager.getInstance().onAuthCallback(authResult);
    }

    @Override
    public void onBindingCallback(BindingResult bindingResult) {
        CallbackManager.getInstance().onBindingCallback(bindingResult);
    }

    @Override
    public void onUpdateTokenCallback(String q1Id, int code) {
        CallbackManager.getInstance().onUpdateTokenCallback(q1Id, code);
    }

    @Override
    public void onSwitchAccountCallback() {
        if (isChannelSDK()) {
            SDKLogUtils.w("onSwitchAccountCallback(),isChannelSDK callback");
            PluginManager.sharedInstance().getDefaultCallback().onSwitchAccountCallback();
            return;
        }
        CallbackManager.getInstance().onSwitchAccountCallback();
    }

    @Override
    public void onChangPasswordLoginCallback(LoginResult result) {
        if (isChannelSDK()) {
            SDKLogUtils.w("onChangPasswordLoginCallback(),isChannelSDK callback");
            PluginManager.sharedInstance().getDefaultCallback().onChangPasswordLoginCallback(result);
            return;
        }
        CallbackManager.getInstance().onChangPasswordLoginCallback(result);
    }
}
