/*
 * Singleton that picks the privacy strategy for the current type and forwards agree, refuse, check
 * and query calls to it. The type comes from setPrivacyType when a non-negative value was set, and
 * otherwise from the manifest through Q1MetaUtils.
 */
package com.q1.sdk.core.module.privacy;

import com.q1.sdk.utils.Q1MetaUtils;

public class PrivacyContext {
    /**
     * 隐私协议类型，Q1
     */
    public static final int PRIVACY_TYPE_Q1 = 0;

    /**
     * 隐私协议类型，GAMES
     */
    public static final int PRIVACY_TYPE_GAMES = 1;
    /**
     * 隐私协议类型，U8
     */
    public static final int PRIVACY_TYPE_U8 = 2;

    /**
     * volatile together with the double check in getInstance, so threads share a single instance.
     */
    private static volatile PrivacyContext sInstance;

    private IPrivacyStrategy context;

    /**
     * -1 means unset; any negative value falls back to the manifest type.
     */
    private int privacyType = -1;

    public static PrivacyContext getInstance() {
        if (sInstance == null) {
            synchronized (PrivacyContext.class) {
                if (sInstance == null) {
                    sInstance = new PrivacyContext();
                }
            }
        }
        return sInstance;
    }

    /**
     * A new strategy is built on every call, so a type change takes effect on the next call. For
     * example, type 1 or 2 gives GamesPrivacyStrategy, while 0 or a manifest value of 5 gives
     * SDKPrivacyStrategy.
     */
    public IPrivacyStrategy getContext() {
        int type = getPrivacyType();
        if (type == PRIVACY_TYPE_GAMES || type == PRIVACY_TYPE_U8) {
            context = new GamesPrivacyStrategy();
        } else {
            context = new SDKPrivacyStrategy();
        }
        return context;
    }

    public void setPrivacyType(int privacyType) {
        this.privacyType = privacyType;
    }

    public int getPrivacyType() {
        if (privacyType >= 0) {
            return privacyType;
        }
        return Q1MetaUtils.getPrivacyType();
    }

    /**
     * 用户同意隐私政策
     *
     */
    public void onAgreed() {
        getContext().onAgreed();
    }

    /**
     * 检测是否需要显示隐私
     *
     */
    public void checkPrivacyPolicy() {
        getContext().checkPrivacyPolicy();
    }

    /**
     * 是否需要显示隐私
     *
     * @return 是否需要显示隐私
     */
    public boolean shouldAgreePrivacyPolicy() {
        return getContext().shouldAgreePrivacyPolicy();
    }

    /**
     * 隐私弹框拒绝
     *
     */
    public void onRefused() {
        getContext().onRefused();
    }
}
