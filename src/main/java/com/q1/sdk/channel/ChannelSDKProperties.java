/*
 * Properties plugin that answers each ISDKProperties call by delegating to the U8 singletons.
 * Configuration getters and flags go to U8SDK. Custom events, the game-center check and
 * performFeature go to U8SpecialInterface. Extra data is converted by ChannelUtils and then
 * submitted through U8Platform. The class holds no state, so every result is whatever the U8 side
 * returns at call time.
 */
package com.q1.sdk.channel;

import android.app.Activity;
import android.util.Log;

import com.q1.sdk.entity.U8UserExtraData;
import com.q1.sdk.plugin.interf.ISDKProperties;
import com.u8.sdk.U8SDK;
import com.u8.sdk.platform.U8Platform;
import com.u8.sdk.plugin.U8SpecialInterface;

import java.util.Map;

public class ChannelSDKProperties implements ISDKProperties {
    @Override
    public void customEvent(String eventName, Map<String, Object> params) {
        // Only the call itself is logged, not the event name or params.
        Log.i("Q1SDK_SDK","ChannelSDKProperties.customEvent() called.");
      // eventName and params pass through unchanged.
      U8SpecialInterface.getInstance().customEvent(eventName, params);
    }

    @Override
    public String getAnalyticsURL() {
        return U8SDK.getInstance().getAnalyticsURL();
    }

    @Override
    public int getAppID() {
        return U8SDK.getInstance().getAppID();
    }

    @Override
    public String getAppKey() {
        return U8SDK.getInstance().getAppKey();
    }

    @Override
    public String getAuthURL() {
        return U8SDK.getInstance().getAuthURL();
    }

    @Override
    public int getCurrChannel() {
        return U8SDK.getInstance().getCurrChannel();
    }

    @Override
    public String getOrderURL() {
        return U8SDK.getInstance().getOrderURL();
    }

    @Override
    public String getPayCheckURL() {
        return U8SDK.getInstance().getPayCheckURL();
    }

    @Override
    public String getPayCompleteURL() {
        return U8SDK.getInstance().getPayCompleteURL();
    }

    @Override
    public String getPayPrivateKey() {
        return U8SDK.getInstance().getPayPrivateKey();
    }

    @Override
    public String getSDKVersionCode() {
        return U8SDK.getInstance().getSDKVersionCode();
    }

    @Override
    public String getSDKVersionName() {
        return U8SDK.getInstance().getSDKVersionName();
    }

    @Override
    public int getSubChannel() {
        return U8SDK.getInstance().getSubChannel();
    }

    @Override
    public String getU8ServerURL() {
        return U8SDK.getInstance().getU8ServerURL();
    }

    @Override
    public boolean isAuth() {
        return U8SDK.getInstance().isAuth();
    }

    @Override
    public boolean isFromGameCenter(Activity activity) {
      // The activity is handed straight to U8SpecialInterface, which decides the answer.
      return U8SpecialInterface.getInstance().isFromGameCenter(activity);
    }

    @Override
    public boolean isGetOrder() {
        return U8SDK.getInstance().isGetOrder();
    }

    @Override
    public boolean isSDKShowSplash() {
        return U8SDK.getInstance().isSDKShowSplash();
    }

    @Override
    public boolean isSingleGame() {
        return U8SDK.getInstance().isSingleGame();
    }

    @Override
    public boolean isUseU8Analytics() {
        return U8SDK.getInstance().isUseU8Analytics();
    }

    @Override
    public void performFeature(Activity activity, String extension) {
        // extension is forwarded as given with the activity; no parsing happens here.
        U8SpecialInterface.getInstance().performFeature(activity, extension);
    }

    @Override
    public void submitExtraData(U8UserExtraData extraData) {
        // The argument is the SDK's own U8UserExtraData type, so
        // ChannelUtils.transformUserExtraData converts it to the platform's form first.
        // ChannelReport, by contrast, builds a platform UserExtraData directly.
        U8Platform.getInstance().submitExtraData(ChannelUtils.transformUserExtraData(extraData));
    }
}
