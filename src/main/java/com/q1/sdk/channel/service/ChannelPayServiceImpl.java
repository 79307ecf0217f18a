/*
 * Delivers channel payment results to the pay callback held by the ChannelCallbackManager
 * singleton, in the same way the login service handles login events. registerPayCallback stores
 * the callback, and handlePaymentResult looks it up again when a result arrives. It passes the
 * result on only when the callback is a ChannelPayCallbackImpl, and otherwise logs and drops it.
 */
package com.q1.sdk.channel.service;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.channel.ChannelCallbackManager;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.plugin.callback.pay.ChannelPayCallbackImpl;
import com.q1.sdk.plugin.callback.pay.IBasePayCallback;
import com.q1.sdk.server.IChannelPayService;

/**
 * @describe ： 渠道支付服务的实现类，接收渠道支付回调，SDK进行反馈给游戏方
 */
public class ChannelPayServiceImpl implements IChannelPayService
{
	/**
	 * 获取支付回调接口
	 */
	private ChannelPayCallbackImpl getPayCallback()
	{
		IBasePayCallback payCallback = ChannelCallbackManager.getInstance().getPayCallback();
		// A null callback, or one of a different IBasePayCallback type, fails this check and
		// yields null.
		if (payCallback instanceof ChannelPayCallbackImpl)
		{
			Q1LogUtils.i(Q1Tag.Q1_PAY, "ChannelService getPayCallback(),IBasePayCallback instanceof IChannelPayCallback is true 类型转化成功");
			return ((ChannelPayCallbackImpl) payCallback);
		} else
		{
			return null;
		}
	}

	/**
	 * 注册支付回调
	 *
	 * @param callback 回调事件
	 */
	@Override
	public void registerPayCallback(IBasePayCallback callback)
	{
		ChannelCallbackManager.getInstance().registerPayCallback(callback);
	}

	/**
	 * 处理支付回调
	 *
	 * @param paymentResult 支付结果回调
	 */
	@Override
	public void handlePaymentResult(PaymentResult paymentResult)
	{
		ChannelPayCallbackImpl payCallback = getPayCallback();
		// With no usable callback the payment result is lost, because it is neither retried nor
		// stored.
		if (payCallback == null)
		{
			Q1LogUtils.i(Q1Tag.Q1_PAY, "ChannelService handlePaymentResult(), IChannelPayCallback is null");
			return;
		}
		payCallback.onPaymentCallback(paymentResult);
	}
}
