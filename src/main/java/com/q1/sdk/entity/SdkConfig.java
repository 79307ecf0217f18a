/*
 * A mutable settings bag the game fills before init; each getter returns the field as last set,
 * with no checks. Apart from the explicit defaults below, every flag starts false and every number
 * 0, and the callback starts null.
 */
package com.q1.sdk.entity;

import com.q1.sdk.callback.Q1Callback;

/**
 * The game's init settings. SdkConfigInner copies every field, and its JSON turns back into this
 * class, so both keep the same field names.
 */
public class SdkConfig {

    private boolean mLogcat;
    /**
     * Stored by reference: the instance passed to setCallback is the one getCallback returns.
     */
    private Q1Callback mCallback;
    private boolean mNeedPrivacyPolicy;
    private boolean mNeedShowHint = true;
    private boolean mNeedToutiao;
    private int mEnvironment;
    /**
     * Login type, pay type and pid start at -1 rather than 0, so code reading them can tell an
     * unset value from a set 0.
     */
    private int mLoginType = -1;
    private int mPayType = -1;
    private int mPid = -1;
    private int mWebLoadingType;
    private int logLevel;
    /**
     * The enum has a single constant, Glacier, so the default is also the only non-null value this
     * field can hold.
     */
    private SdkTypeEnum mSdkTypeEnum = SdkTypeEnum.Glacier;

    public boolean isLogcat() {
        return mLogcat;
    }

    public void setLogcat(boolean logcat) {
        mLogcat = logcat;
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

    public boolean isNeedShowHint() {
        return mNeedShowHint;
    }

    public void setNeedShowHint(boolean needShowHint) {
        mNeedShowHint = needShowHint;
    }

    public boolean isNeedToutiao() {
        return mNeedToutiao;
    }

    public void setNeedToutiao(boolean needToutiao) {
        mNeedToutiao = needToutiao;
    }

    public int getEnvironment() {
        return mEnvironment;
    }

    public void setEnvironment(int environment) {
        mEnvironment = environment;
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

    public int getPid() {
        return mPid;
    }

    public void setPid(int pid) {
        mPid = pid;
    }

    public int getWebLoadingType() {
        return mWebLoadingType;
    }

    public void setWebLoadingType(int webLoadingType) {
        mWebLoadingType = webLoadingType;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public SdkTypeEnum getSdkTypeEnum() {
        return mSdkTypeEnum;
    }

    public void setSdkTypeEnum(SdkTypeEnum sdkTypeEnum) {
        mSdkTypeEnum = sdkTypeEnum;
    }
}
