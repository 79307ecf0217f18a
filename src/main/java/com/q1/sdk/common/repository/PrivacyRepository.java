/*
 * Keeps the user's privacy choices as SharedPreferences-style data through Q1CacheUtils. The
 * choices are agreement, checked state, channel-policy display, confidentiality agreement, a
 * stored protocol version and a report-on-start flag. doMigrate copies three older flags from
 * Q1SpUtils into these keys. setProtocolVersionUpdate compares an incoming version with the stored
 * one; when it is newer, it resets agreement and checked state and records in memory data that an
 * update happened.
 */
package com.q1.sdk.common.repository;

import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.Q1SpUtils;
import com.q1.sdk.core.module.privacy.PrivacyContext;

public class PrivacyRepository extends AbsRepository {

    private static final String TAG = "PrivacyRepository.";

    /**
     * All keys share this prefix, so stored values are found only under these exact key strings.
     */
    private static final String KEY_PRE = "AddictionRepository_";
    private static final String SP_KEY_AGREE_PRIVACY = KEY_PRE + "AgreePrivacy"; //同意隐私协议
    private static final String SP_KEY_CHECKED_PRIVACY = KEY_PRE + "CheckedPrivacy";
    private static final String SP_KEY_CHANNEL_PRIVACY = KEY_PRE + "ChannelPrivacy";
    private static final String SP_KEY_CONFIDENTIALITY_AGREEMENT = KEY_PRE + "ConfidentialityAgreement";
    //协议版本
    private static final String SP_KEY_PROTOCOL_VERSION = KEY_PRE + "ProtocolVersion";
    //协议版本更新
    private static final String M_KEY_PROTOCOL_VERSION_UPDATE = KEY_PRE + "ProtocolVersionUpdate";
    private static final String SP_KEY_REPORT_ONSTART = KEY_PRE + "ReportOnStart";


    @Override
    public void doMigrate() {
        // Copies the agree, checked and channel flags from Q1SpUtils into the new keys; the
        // confidentiality, version and report-on-start keys are not migrated.
        boolean agree = Q1SpUtils.hasAgreePrivacyPolicy();
        Q1CacheUtils.setSPreferencesData(SP_KEY_AGREE_PRIVACY, agree);

        boolean checked = Q1SpUtils.hasPolicy();
        Q1CacheUtils.setSPreferencesData(SP_KEY_CHECKED_PRIVACY, checked);

        boolean showChannel = Q1SpUtils.shouldShowChannelPrivacyPolicy();
        Q1CacheUtils.setSPreferencesData(SP_KEY_CHANNEL_PRIVACY, showChannel);
    }

    /**
     * @return 是否同意隐私协议
     */
    public boolean isAgreePrivacyPolicy() {
        Boolean agreePrivacyState = Q1CacheUtils.getSPreferencesData(SP_KEY_AGREE_PRIVACY, Boolean.class);
        // An unset key reads as null, which is treated as false; the other boolean getters here
        // follow the same rule.
        return agreePrivacyState != null && agreePrivacyState;
    }

    public void setAgreePrivacyPolicy(boolean agree) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_AGREE_PRIVACY, agree);
    }

    public boolean isCheckedPrivacy() {
        Boolean checkedPrivacy = Q1CacheUtils.getSPreferencesData(SP_KEY_CHECKED_PRIVACY, Boolean.class);
        return checkedPrivacy != null && checkedPrivacy;
    }

    public void setCheckedPrivacy(boolean checked) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_CHECKED_PRIVACY, checked);
    }

    public boolean isShowChannelPrivacy() {
        Boolean showChannelPrivacy = Q1CacheUtils.getSPreferencesData(SP_KEY_CHANNEL_PRIVACY, Boolean.class);
        return showChannelPrivacy != null && showChannelPrivacy;
    }

    public void setShowChannelPrivacy(boolean show) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_CHANNEL_PRIVACY, show);
    }

    private long getProtocolVersion() {
        Long version = Q1CacheUtils.getSPreferencesData(SP_KEY_PROTOCOL_VERSION, Long.class);
        // Unset reads as 0, so the first positive version passed to setProtocolVersionUpdate
        // counts as an update.
        return version == null ? 0 : version;
    }

    private void setProtocolVersion(long version) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_PROTOCOL_VERSION, version);
    }

    public boolean isProtocolVersionUpdate() {
        Boolean version = Q1CacheUtils.getMemoryData(M_KEY_PROTOCOL_VERSION_UPDATE, Boolean.class);
        return version != null && version;
    }

    /**
     * Example: stored 3, incoming 5 stores 5, clears agree and checked, and sets the update flag
     * true. Incoming 5 again, or 2, changes nothing stored and sets the flag false. Channel and
     * confidentiality flags are never reset here.
     */
    public void setProtocolVersionUpdate(long version) {
        long cacheVersion = getProtocolVersion();

        boolean update = version > cacheVersion;
        if (update) {
            setProtocolVersion(version);
            setAgreePrivacyPolicy(false);
            setCheckedPrivacy(false);
        }
        // The flag is written on every call, so isProtocolVersionUpdate reflects only the most
        // recent comparison.
        Q1CacheUtils.setMemoryData(M_KEY_PROTOCOL_VERSION_UPDATE, update);
    }

    public boolean isReportOnStart() {
        Boolean version = Q1CacheUtils.getSPreferencesData(SP_KEY_REPORT_ONSTART, Boolean.class);
        return version != null && version;
    }

    public void setReporterOnStart(boolean onStart) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_REPORT_ONSTART, onStart);
    }

    public boolean shouldAgreePrivacyPolicy() {
        // Delegates to PrivacyContext and does not read any key stored by this repository.
        return PrivacyContext.getInstance().shouldAgreePrivacyPolicy();
    }

    public boolean isConfidentialityAgreementAgree() {
        Boolean agree = Q1CacheUtils.getSPreferencesData(SP_KEY_CONFIDENTIALITY_AGREEMENT, Boolean.class);
        return agree != null && agree;
    }

    public void setConfidentialityAgreementAgree(boolean agree) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_CONFIDENTIALITY_AGREEMENT, agree);
    }
}
