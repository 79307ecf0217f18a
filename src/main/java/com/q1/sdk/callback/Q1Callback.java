/*
 * Declares sixteen methods, one per kind of result, and an implementer must provide all of them;
 * results arrive as an entity, a code with a message, a flag, a token with a status, or no
 * argument at all.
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
 * The game's callback for every result the SDK hands back.
 */
public interface Q1Callback {

    void onInit(int status, String eventMsg);

    void onPaymentCallback(PaymentResult paymentResult);

    void onPayRefundCallback(RefundResult refundResult);

    /**
     * Two overloads share this name, one with no argument and one with a success flag; they are
     * separate methods, so implementing one does not cover the other.
     */
    void onGetConfigCallback();

    void onGetConfigCallback(boolean suc);

    void onChangeEnvironment();

    void onResult(int code, String msg);

    void onUpLoadImageResult(int code, String msg, UploadEntity.ResultEntity entity);

    void onShareCallback(ThirdShareResult result);

    void onAgreePriCallback(boolean isAgree);

    void onLoginCallback(LoginResult result);

    void onAuthCallback(AuthResult authResult);

    void onBindingCallback(BindingResult bindingResult);

    void onUpdateTokenCallback(String token, int status);

    void onSwitchAccountCallback();

    void onChangPasswordLoginCallback(LoginResult result);
}
