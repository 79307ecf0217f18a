package com.q1.sdk.entity;

/**
 * Refund result passed to Q1Callback.onPayRefundCallback.
 */
public class RefundResult {
}
