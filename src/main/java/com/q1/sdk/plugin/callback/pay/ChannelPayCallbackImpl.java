package com.q1.sdk.plugin.callback.pay;

import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.plugin.PluginManager;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.sdk.plugin.utils.SDKLogUtils;

/**
 * Hands the channel's payment result to the game: through the plugin's default callback when one
 * is set, otherwise straight to CallbackManager.
 */
public class ChannelPayCallbackImpl implements IBasePayCallback {

    public void onPaymentCallback(PaymentResult paymentResult) {
        SDKLogUtils.i("[ChannelPayCallbackImpl] onPaymentCallback result = " + paymentResult);
        Q1Callback callback = PluginManager.sharedInstance().getDefaultCallback();
        if (callback == null) {
            callback = CallbackManager.getInstance();
        }
        callback.onPaymentCallback(paymentResult);
    }
}
