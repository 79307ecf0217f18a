/*
 * Supplies the values behind ISDKProperties. The channel and app IDs are parsed from Q1Utils
 * strings, the app key comes from Q1MetaUtils, the auth flag from ConfigUseCase and both version
 * fields from AppUtils. Every other property is a constant (false, 0 or an empty string), and the
 * three action methods do nothing. The class holds no state, so each getter reads its source again
 * on every call.
 */
package com.q1.sdk.common;

import android.app.Activity;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.entity.U8UserExtraData;
import com.q1.sdk.plugin.interf.ISDKProperties;
import com.q1.sdk.utils.ParseUtils;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1Utils;

import java.util.Map;

public class Q1SDKProperties implements ISDKProperties {
    @Override
    public int getCurrChannel() {
        // stringToInt gets 0 as its fallback, and the catch also maps any exception thrown while
        // reading or parsing the pid to 0, so callers get 0 instead of an exception.
        try {
            return ParseUtils.stringToInt(Q1Utils.getPid(), 0);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int getSubChannel() {
        return 0;
    }

    @Override
    public int getAppID() {
        // Uses the same fallback as the channel, so any failure reading or parsing the app ID
        // yields 0.
        try {
            return ParseUtils.stringToInt(Q1Utils.getAppId(), 0);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public String getAppKey() {
        return Q1MetaUtils.appKey();
    }

    @Override
    public String getPayPrivateKey() {
        return "";
    }

    @Override
    public boolean isSingleGame() {
        return false;
    }

    @Override
    public boolean isAuth() {
        // Looked up through CacheFactory on every call, so this reflects whatever ConfigUseCase
        // reports at that moment.
        return CacheFactory.obtainUseCase(ConfigUseCase.class).needAuth();
    }

    @Override
    public boolean isGetOrder() {
        return false;
    }

    @Override
    public String getOrderURL() {
        return "";
    }

    /**
     * 获取渠道校验地址
     */
    @Override
    public String getAuthURL() {
        return "";
    }

    @Override
    public String getAnalyticsURL() {
        return "";
    }

    @Override
    public String getPayCompleteURL() {
        return "";
    }

    @Override
    public String getPayCheckURL() {
        return "";
    }

    @Override
    public String getU8ServerURL() {
        return "";
    }

    @Override
    public boolean isUseU8Analytics() {
        return false;
    }

    @Override
    public boolean isSDKShowSplash() {
        return false;
    }

    @Override
    public String getSDKVersionCode() {
        // Both the version code and the version name come from AppUtils.getVersion, so the two
        // getters return the same string.
        return AppUtils.getVersion();
    }

    @Override
    public String getSDKVersionName() {
        return AppUtils.getVersion();
    }

    @Override
    public boolean isFromGameCenter(Activity activity) {
        return false;
    }

    @Override
    public void performFeature(Activity activity, String featureId) {

    }

    @Override
    public void submitExtraData(U8UserExtraData extraData) {
    }

    @Override
    public void customEvent(String key, Map<String, Object> map) {
    }
}
