package com.q1.sdk.callback;

/**
 * Told when the recharge entry in the user center is clicked.
 */
public interface ClickCallback {

    void onClickRechargeCallback();
}
