/*
 * Implements Q1Callback with every method left empty, so any event delivered to an instance is
 * dropped without effect.
 */
package com.q1.sdk.callback;

import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.BindingResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.entity.RefundResult;
import com.q1.sdk.entity.ThirdShareResult;
import com.q1.sdk.entity.UploadEntity;

/**
 * The class is not final, so a subclass can override only the events it needs and keep no-op
 * handling for the rest, including both overloads of onGetConfigCallback.
 */
public class DefaultCallback implements Q1Callback {
    /**
     * The init status and message are ignored like every other result here, so with this callback
     * installed a caller has no way to learn how init ended.
     */
    @Override
    public void onInit(int status, String eventMsg) {

    }

    @Override
    public void onPaymentCallback(PaymentResult paymentResult) {

    }

    @Override
    public void onPayRefundCallback(RefundResult refundResult) {

    }

    @Override
    public void onGetConfigCallback() {

    }

    @Override
    public void onGetConfigCallback(boolean suc) {

    }

    @Override
    public void onChangeEnvironment() {

    }

    @Override
    public void onResult(int code, String msg) {

    }

    @Override
    public void onUpLoadImageResult(int code, String msg, UploadEntity.ResultEntity entity) {

    }

    @Override
    public void onShareCallback(ThirdShareResult result) {

    }

    @Override
    public void onAgreePriCallback(boolean isAgree) {

    }

    @Override
    public void onLoginCallback(LoginResult result) {

    }

    @Override
    public void onAuthCallback(AuthResult authResult) {

    }

    @Override
    public void onBindingCallback(BindingResult bindingResult) {

    }

    @Override
    public void onUpdateTokenCallback(String token, int status) {

    }

    @Override
    public void onSwitchAccountCallback() {

    }

    @Override
    public void onChangPasswordLoginCallback(LoginResult result) {

    }
}
