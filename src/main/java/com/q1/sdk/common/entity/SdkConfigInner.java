/*
 * Holds the SDK's runtime settings as mutable fields. They start from constructor defaults, then
 * are overwritten either one at a time through setters or all at once by builder, which copies
 * from a public SdkConfig. builder mutates and returns this same instance rather than creating a
 * new one, so callers keep using the object they called it on. The static changeQuickRedirect
 * field is passed to PatchProxy so that a registered patch can replace builder's body at run time.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.entity.SdkConfig;
import com.q1.sdk.entity.SdkTypeEnum;

public class SdkConfigInner {

    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean mLogcat;

    private Q1Callback mCallback;
    private boolean mNeedPrivacyPolicy;

    private boolean mNeedShowHint;
    private boolean mNeedToutiao;
    private int mEnvironment;
    private int mLoginType;
    private int mPayType;
    private int mPid;
    private int mWebLoadingType;
    private int logLevel;
    private SdkTypeEnum mSdkTypeEnum;


    /**
     * Defaults: -1 marks pid, login type and pay type as not set, environment and web loading type
     * start at 0, hints are shown, and the SDK type is Glacier; mNeedPrivacyPolicy and logLevel
     * keep Java's false and 0.
     */
    public SdkConfigInner() {
        mLogcat = false;
        mEnvironment = 0;
        mPid = -1;
        mNeedToutiao = false;
        mNeedShowHint = true;
        mLoginType = -1;
        mPayType = -1;
        mWebLoadingType = 0;
        mSdkTypeEnum = SdkTypeEnum.Glacier;
    }

    public int getPid() {
        return mPid;
    }

    public void setPid(int mPid) {
        this.mPid = mPid;
    }

    public int getWebLoadingType() {
        return mWebLoadingType;
    }

    public void setWebLoadingType(int mWebLoadingType) {
        this.mWebLoadingType = mWebLoadingType;
    }

    public boolean isLogcat() {
        return mLogcat;
    }

    public void setLogcat(boolean logcat) {
        mLogcat = logcat;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public int getEnvironment() {
        return mEnvironment;
    }

    /**
     * Values outside 0 to 4 are silently ignored and the previous environment stays; for example
     * setEnvironment(5) right after construction leaves 0.
     */
    public void setEnvironment(int environment) {
        if (environment >= 0 && environment <= 4) {
            mEnvironment = environment;
        }
    }

    public Q1Callback getCallback() {
        return mCallback;
    }

    public void setCallback(Q1Callback callback) {
        mCallback = callback;
    }

    public boolean isNeedPrivacyPolicy() {
        return mNeedPrivacyPolicy;
    }

    public void setNeedPrivacyPolicy(boolean needPrivacyPolicy) {
        mNeedPrivacyPolicy = needPrivacyPolicy;
    }

    public boolean isNeedToutiao() {
        return mNeedToutiao;
    }

    public void setNeedToutiao(boolean needToutiao) {
        mNeedToutiao = needToutiao;
    }

    public boolean isNeedShowHint() {
        return mNeedShowHint;
    }

    public void setNeedShowHint(boolean needShowHint) {
        mNeedShowHint = needShowHint;
    }

    public int getLoginType() {
        return mLoginType;
    }

    public void setLoginType(int loginType) {
        mLoginType = loginType;
    }

    public int getPayType() {
        return mPayType;
    }

    public void setPayType(int payType) {
        mPayType = payType;
    }

    public SdkTypeEnum getSdkTypeEnum() {
        return mSdkTypeEnum;
    }

    public void setSdkTypeEnum(SdkTypeEnum sdkTypeEnum) {
        mSdkTypeEnum = sdkTypeEnum;
    }

    public SdkConfigInner builder(SdkConfig config) {

        // If a patch is registered and reports the call as supported, its result is returned in
        // place of the copy below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 733,
                new Class[]{SdkConfig.class}, SdkConfigInner.class);
        if (proxyResult.isSupported) {
            return (SdkConfigInner) proxyResult.result;
        }

        // A null config returns null, not this, and leaves every field unchanged, so callers must
        // check the result before chaining.
        if (config == null) {
            return null;
        }

        this.mPid = config.getPid();
        this.mCallback = config.getCallback();

        // Assigns the field directly, so the 0 to 4 check in setEnvironment does not apply to
        // values copied here.
        this.mEnvironment = config.getEnvironment();
        this.mLoginType = config.getLoginType();
        this.logLevel = config.getLogLevel();
        this.mPayType = config.getPayType();
        this.mSdkTypeEnum = config.getSdkTypeEnum();
        this.mWebLoadingType = config.getWebLoadingType();

        this.mLogcat = config.isLogcat();
        this.mNeedPrivacyPolicy = config.isNeedPrivacyPolicy();
        this.mNeedShowHint = config.isNeedShowHint();
        this.mNeedToutiao = config.isNeedToutiao();
        return this;
    }
}
