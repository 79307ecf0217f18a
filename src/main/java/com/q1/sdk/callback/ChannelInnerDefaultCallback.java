/*
 * Implements Q1Callback by passing every event, with its arguments unchanged, to the object
 * returned by CallbackManager.getInstance(). That object is looked up afresh on each call rather
 * than held in a field. Only the payment, privacy-agreement and login events are also logged
 * through SDKLogUtils before they are passed on. No state is kept here, so any order of calls is
 * whatever the caller and CallbackManager impose.
 */
package com.q1.sdk.callback;

import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.BindingResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.entity.RefundResult;
import com.q1.sdk.entity.ThirdShareResult;
import com.q1.sdk.entity.UploadEntity;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.sdk.plugin.utils.SDKLogUtils;

/**
 * Holds no fields, so every instance behaves the same: each method finds the manager at call time.
 */
public class ChannelInnerDefaultCallback implements Q1Callback {
    @Override
    public void onGetConfigCallback() {
        CallbackManager.getInstance().onGetConfigCallback();
    }

    /**
     * This overload carries a success flag. Each form is forwarded on its own, so the manager
     * receives whichever one the caller used.
     */
    @Override
    public void onGetConfigCallback(boolean suc) {
        CallbackManager.getInstance().onGetConfigCallback(suc);
    }

    @Override
    public void onChangeEnvironment() {
        CallbackManager.getInstance().onChangeEnvironment();
    }

    @Override
    public void onResult(int code, String msg) {
        CallbackManager.getInstance().onResult(code, msg);
    }

    @Override
    public void onUpLoadImageResult(int code, String msg, UploadEntity.ResultEntity uploadEntity) {
        CallbackManager.getInstance().onUpLoadImageResult(code, msg, uploadEntity);
    }

    @Override
    public void onShareCallback(ThirdShareResult result) {
        CallbackManager.getInstance().onShareCallback(result);
    }

    @Override
    public void onInit(int code, String msg) {
        CallbackManager.getInstance().onInit(code, msg);
    }

    @Override
    public void onPaymentCallback(PaymentResult paymentResult) {
        // The log line is written before forwarding, so it appears even if the manager's handler
        // throws. Its text comes from string concatenation, which prints "null" for a null result.
        SDKLogUtils.i("InnerDefaultCallback onPaymentCallback(), paymentResult = " + paymentResult);
        CallbackManager.getInstance().onPaymentCallback(paymentResult);
    }

    @Override
    public void onPayRefundCallback(RefundResult refundResult) {
        CallbackManager.getInstance().onPayRefundCallback(refundResult);
    }

    @Override
    public void onAgreePriCallback(boolean isAgree) {
        SDKLogUtils.i("InnerDefaultCallback onAgreePriCallback(), isAgree = " + isAgree);
        CallbackManager.getInstance().onAgreePriCallback(isAgree);
    }

    @Override
    public void onLoginCallback(LoginResult result) {
        SDKLogUtils.i("InnerDefaultCallback onLoginCallback(), result = " + result);
        CallbackManager.getInstance().onLoginCallback(result);
    }

    @Override
    public void onAuthCallback(AuthResult authResult) {
        CallbackManager.getInstance().onAuthCallback(authResult);
    }

    @Override
    public void onBindingCallback(BindingResult bindingResult) {
        CallbackManager.getInstance().onBindingCallback(bindingResult);
    }

    @Override
    public void onUpdateTokenCallback(String token, int status) {
        CallbackManager.getInstance().onUpdateTokenCallback(token, status);
    }

    @Override
    public void onSwitchAccountCallback() {
        CallbackManager.getInstance().onSwitchAccountCallback();
    }

    @Override
    public void onChangPasswordLoginCallback(LoginResult result) {
        CallbackManager.getInstance().onChangPasswordLoginCallback(result);
    }
}
