/*
 * Pay plugin that routes an order to the U8 platform. First it installs a default inner callback
 * if none exists and registers the caller's callback with the channel pay service. Then it
 * converts the params and starts the platform payment. Finally it caches the params in
 * ChannelPayRepository and reports payBegin. ChannelReport.reportPayEvent later reads that cached
 * order to report the outcome.
 */
package com.q1.sdk.channel;

import android.app.Activity;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.callback.ChannelInnerDefaultCallback;
import com.q1.sdk.channel.repository.ChannelPayRepository;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.plugin.PluginManager;
import com.q1.sdk.plugin.callback.pay.IBasePayCallback;
import com.q1.sdk.plugin.interf.IPay;
import com.u8.sdk.platform.U8Platform;

public class ChannelPay implements IPay {

    @Override
    public void pay(Activity activity, PayParams payParams, IBasePayCallback callback) {
        //---1. 设置支付所需的相关回调
        if (PluginManager.sharedInstance().getDefaultCallback() == null) {   // 设置默认回调
            PluginManager.sharedInstance().setInnerCallback(new ChannelInnerDefaultCallback());

        }
        if (callback != null) {
            // A null callback skips registration entirely.
            ChannelServiceFactory.obtainPayService().registerPayCallback(callback);
        }

        //---2. 数据转换
        Q1LogUtils.i(Q1Tag.Q1_PAY, "ChannelPay pay(), params is " + GsonUtils.toJson(payParams));
        U8Platform.getInstance().pay(activity, ChannelUtils.transformPayParams(payParams));

        //---3. 缓存当前的订单数据
        CacheFactory.obtainRepository(ChannelPayRepository.class).setPayParams(payParams);

        //---4. 上报发起支付事件
        ChannelReport.reportPayBegin(payParams);
    }

    @Override
    public int getPluginType() {
        return 2;
    }

    @Override
    public void showRefundPage(Activity activity) {
        // No support
    }
}
