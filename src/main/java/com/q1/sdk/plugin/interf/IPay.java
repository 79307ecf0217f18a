/*
 * Payment plugin contract; implementers also supply the IPlugin members, such as the getPluginType
 * that DefaultPay overrides.
 */
package com.q1.sdk.plugin.interf;

import android.app.Activity;

import com.q1.sdk.entity.PayParams;
import com.q1.sdk.plugin.callback.pay.IBasePayCallback;

public interface IPay extends IPlugin{
    /**
     * 支付
     * @param activity
     * @param payParams
     * @param callback
     */
    void pay(Activity activity, PayParams payParams, IBasePayCallback callback);

    /**
     * 跳转退款页面
     */
    void showRefundPage(Activity activity);
}
