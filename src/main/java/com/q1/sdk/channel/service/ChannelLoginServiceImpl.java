/*
 * Forwards channel login events (init, auth, login result, account switch and generic results) to
 * the login callback held by the ChannelCallbackManager singleton. registerLoginCallback only
 * stores the callback there, and each handler fetches it again when an event arrives, so whatever
 * the manager holds at that moment receives the event. Only a ChannelLoginCallbackImpl gets
 * events. Any other IBaseLoginCallback, or none at all, makes the handler log and drop the event.
 * Registration must therefore happen before the channel fires events, because nothing is queued
 * for later.
 */
package com.q1.sdk.channel.service;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.channel.ChannelCallbackManager;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.plugin.callback.login.ChannelLoginCallbackImpl;
import com.q1.sdk.plugin.callback.login.IBaseLoginCallback;
import com.q1.sdk.server.IChannelLoginService;

/**
 * @describe ： 渠道登录服务的实现类，接收渠道登录回调，SDK进行反馈给游戏方
 */
public class ChannelLoginServiceImpl implements IChannelLoginService
{

	/**
	 * 获取登录回调接口
	 */
	private ChannelLoginCallbackImpl getLoginCallback()
	{
		// The callback is fetched on every call rather than cached, so a callback registered after
		// this service was built is still used.
		IBaseLoginCallback loginCallback = ChannelCallbackManager.getInstance().getLoginCallback();
		// instanceof is false for null as well, so both a missing callback and one of another
		// IBaseLoginCallback type end up as null here.
		if (loginCallback instanceof ChannelLoginCallbackImpl)
		{
			Q1LogUtils.i(Q1Tag.Q1_LOGIN, "ChannelService getLoginCallback(),IBaseLoginCallback instanceof IChannelLoginCallback is true 类型转化成功");
			return ((ChannelLoginCallbackImpl) loginCallback);
		} else
		{
			return null;
		}
	}

	/**
	 * 注册登陆回调
	 *
	 * @param callback 回调事件
	 */
	@Override
	public void registerLoginCallback(IBaseLoginCallback callback)
	{
		// Only hands the callback to the shared manager, and the handlers below read it back from
		// there.
		ChannelCallbackManager.getInstance().registerLoginCallback(callback);
	}

	/**
	 * 处理认证回调
	 *
	 * @param authResult 认证信息
	 */
	@Override
	public void handleAuthCallback(AuthResult authResult)
	{
		ChannelLoginCallbackImpl callback = getLoginCallback();
		// An auth result that arrives with no usable callback is logged and discarded, not kept
		// for later delivery.
		if (callback == null)
		{
			Q1LogUtils.i(Q1Tag.Q1_LOGIN, "ChannelService handleAuthCallback(), IChannelLoginCallback is null");
			return;
		}
		callback.onAuthCallback(authResult);
	}

	/**
	 * 处理初始化回调
	 *
	 * @param code      结果码
	 * @param extrasMsg 附加消息
	 */
	@Override
	public void handleInit(int code, String extrasMsg)
	{
		ChannelLoginCallbackImpl callback = getLoginCallback();
		// The same drop-on-null rule applies to init, so an init result fired before registration
		// is lost.
		if (callback == null)
		{
			Q1LogUtils.i(Q1Tag.Q1_LOGIN, "ChannelService handleInit(), IChannelLoginCallback is null");
			return;
		}
		callback.onInit(code, extrasMsg);
	}

	/**
	 * 处理登陆回调
	 *
	 * @param loginResult 登录结果
	 */
	@Override
	public void handleLoginResult(LoginResult loginResult)
	{
		ChannelLoginCallbackImpl callback = getLoginCallback();
		if (callback == null)
		{
			Q1LogUtils.i(Q1Tag.Q1_LOGIN, "ChannelService handleLoginResult(), IChannelLoginCallback is null");
			return;
		}
		// The result is logged only after the null check, so a dropped login result leaves just
		// the "is null" line.
		Q1LogUtils.i(Q1Tag.Q1_LOGIN, "ChannelService handleLoginResult(), result = " + loginResult);
		callback.onLoginCallback(loginResult);
	}

	/**
	 * 处理切换账号回调
	 */
	@Override
	public void handleSwitchAccountCallback()
	{
		ChannelLoginCallbackImpl callback = getLoginCallback();
		if (callback == null)
		{
			Q1LogUtils.i(Q1Tag.Q1_LOGIN, "ChannelService handleSwitchAccountCallback(), IChannelLoginCallback is null");
			return;
		}
		callback.onSwitchAccountCallback();
	}

	/**
	 * 结果回调
	 *
	 * @param code      回调结果码
	 * @param extrasMsg 附加消息
	 */
	@Override
	public void handleResult(int code, String extrasMsg)
	{
		ChannelLoginCallbackImpl callback = getLoginCallback();
		if (callback == null)
		{
			Q1LogUtils.i(Q1Tag.Q1_LOGIN, "ChannelService handleResult(), IChannelLoginCallback is null");
			return;
		}
		callback.onResult(code, extrasMsg);
	}
}
