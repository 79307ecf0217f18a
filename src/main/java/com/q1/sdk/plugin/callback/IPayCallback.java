package com.q1.sdk.plugin.callback;

import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.entity.RefundResult;

/**
 * Receives payment and refund results, with the same signatures as the matching Q1Callback
 * methods.
 */
public interface IPayCallback {
    /**
     * Payment callback.
     *
     * 支付回调
     * @param result the result
     */
    void onPaymentCallback(PaymentResult result);

    /**
     * 退款回调
     * @param refundResult
     */
    void onPayRefundCallback(RefundResult refundResult);
}
