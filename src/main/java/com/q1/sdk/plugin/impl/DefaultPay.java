/*
 * Fallback payment plugin that performs no payment. Each method only shows a toast asking to retry
 * after splitting packages, and getPluginType reports -1.
 */
package com.q1.sdk.plugin.impl;

import android.app.Activity;

import com.q1.sdk.entity.PayParams;
import com.q1.sdk.plugin.callback.pay.IBasePayCallback;
import com.q1.sdk.plugin.interf.IPay;
import com.q1.sdk.plugin.utils.ToastUtils;

public class DefaultPay implements IPay {
    /**
     * 支付
     *
     * @param activity
     * @param payParams
     * @param callback
     */
    @Override
    public void pay(Activity activity, PayParams payParams, IBasePayCallback callback) {
        // The callback is never invoked, so a caller waiting for a payment result receives none.
        ToastUtils.show("调用 pay 默认方法，请分包后重试");
    }

    /**
     * 去退款页面
     *
     * @param activity
     */
    @Override
    public void showRefundPage(Activity activity) {
        ToastUtils.show("调用 showRefundPage 默认方法，请分包后重试");
    }

    /**
     * 插件类型，默认实现返回 -1
     */
    @Override
    public int getPluginType() {
        ToastUtils.show("调用 getPluginType 默认方法，请分包后重试");
        // -1 marks this placeholder; it is returned after the toast is shown.
        return -1;
    }
}
