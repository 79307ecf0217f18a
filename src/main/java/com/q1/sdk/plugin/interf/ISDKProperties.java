package com.q1.sdk.plugin.interf;

import android.app.Activity;

import com.q1.sdk.entity.U8UserExtraData;

import java.util.Map;

/**
 * SDK properties a plugin supplies (app id and key, channel, server URLs, flags) and the few
 * channel features that go with them.
 */
public interface ISDKProperties {

    int getCurrChannel();

    int getSubChannel();

    int getAppID();

    String getAppKey();

    String getPayPrivateKey();

    boolean isSingleGame();

    boolean isAuth();

    boolean isGetOrder();

    String getOrderURL();

    String getAuthURL();

    String getAnalyticsURL();

    String getPayCompleteURL();

    String getPayCheckURL();

    String getU8ServerURL();

    boolean isUseU8Analytics();

    boolean isSDKShowSplash();

    String getSDKVersionCode();

    String getSDKVersionName();

    boolean isFromGameCenter(Activity activity);

    void performFeature(Activity activity, String extension);

    void submitExtraData(U8UserExtraData extraData);

    void customEvent(String eventName, Map<String, Object> params);
}
