/*
 * When the stored q1_auto_test flag equals "1", registers a listener with the game config
 * repository that forwards SDK results to ApiTestingData as callback records. Only payment, login
 * and image-upload results are recorded.
 */
package com.q1.sdk.autotest;

import android.util.Log;

import com.q1.common.util.GsonUtils;
import com.q1.common.util.SpUtils;
import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.BindingResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.entity.RefundResult;
import com.q1.sdk.entity.ThirdShareResult;
import com.q1.sdk.entity.UploadEntity;

/**
 * 功能描述: 自动化测试回调
 */
public class AutoTestQ1Callback {

    /**
     * The flag is checked only once, here. If the flag is turned on after this runs, no listener
     * is registered, even though ApiTestingData would accept records.
     */
    public static void setCallback() {
        String isAutoTestOpen = SpUtils.getString("q1_auto_test");
        if (!"1".equals(isAutoTestOpen)) {
            Log.d("TAG", "ApiTestingData.saveOrUpdateJsonToCache,没有开启自动化测试");
            return;
        }
        GameConfigRepository repository = CacheFactory.obtainRepository(GameConfigRepository.class);
        repository.addQ1Callback(new Q1Callback() {
            // Empty bodies such as this one receive the event but produce no record.
            @Override
            public void onResult(int code, String info) {

            }

            @Override
            public void onPaymentCallback(PaymentResult result) {
                // The result is serialized to a JSON object string, which setSDKData parses back
                // into the record's callbackParams.
                ApiTestingData.setSDKPayDataCallback("pay",GsonUtils.toJson(result));
            }

            @Override
            public void onShareCallback(ThirdShareResult result) {

            }

            @Override
            public void onLoginCallback(LoginResult result) {
                // Stored with functionName "login", event type 1 and sort id 2000.
                ApiTestingData.setSDKLoginDataCallback("login",GsonUtils.toJson(result));
            }

            @Override
            public void onBindingCallback(BindingResult bindingResult) {

            }

            @Override
            public void onSwitchAccountCallback() {

            }

            @Override
            public void onInit(int code, String msg) {

            }

            @Override
            public void onPayRefundCallback(RefundResult refundResult) {

            }

            @Override
            public void onGetConfigCallback() {

            }

            @Override
            public void onGetConfigCallback(boolean isReqSuccess) {

            }

            @Override
            public void onChangPasswordLoginCallback(LoginResult result) {

            }

            @Override
            public void onUpdateTokenCallback(String token, int wxId) {

            }

            @Override
            public void onAuthCallback(AuthResult authResult) {

            }

            @Override
            public void onChangeEnvironment() {

            }

            @Override
            public void onAgreePriCallback(boolean isAgree) {

            }

            @Override
            public void onUpLoadImageResult(int code, String info, UploadEntity.ResultEntity resultEntity) {
                // Passes empty params, which setSDKData stores as an empty object. The code, info
                // and resultEntity are not kept, and the record is filed under the login sort id
                // 2000.
                ApiTestingData.setSDKLoginDataCallback("uploadImage","");
            }
        });
    }
}
