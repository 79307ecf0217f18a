package com.q1.sdk.server;

import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.plugin.callback.pay.IBasePayCallback;

/**
 * Receives the channel's payment results and passes them to the registered pay callback.
 */
public interface IChannelPayService {

    void registerPayCallback(IBasePayCallback callback);

    void handlePaymentResult(PaymentResult paymentResult);
}
