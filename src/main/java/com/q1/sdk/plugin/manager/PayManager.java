package com.q1.sdk.plugin.manager;

import android.app.Activity;

import com.q1.sdk.entity.PayParams;
import com.q1.sdk.plugin.callback.pay.IBasePayCallback;
import com.q1.sdk.plugin.impl.DefaultPay;
import com.q1.sdk.plugin.interf.IPay;

/**
 * Holds the pay plugin. Until one is registered, DefaultPay answers (it only shows a toast).
 */
public class PayManager {
    private static volatile PayManager sInstance;
    private volatile IPay mPlugin = new DefaultPay();

    public static PayManager getInstance() {
        if (sInstance == null) {
            synchronized (PayManager.class) {
                if (sInstance == null) {
                    sInstance = new PayManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Replaces the current plugin; null is ignored.
     */
    public void registerPlugin(IPay plugin) {
        if (plugin != null) {
            mPlugin = plugin;
        }
    }

    public void pay(Activity activity, PayParams payParams, IBasePayCallback callback) {
        mPlugin.pay(activity, payParams, callback);
    }

    public void showRefundPage(Activity activity) {
        mPlugin.showRefundPage(activity);
    }
}
