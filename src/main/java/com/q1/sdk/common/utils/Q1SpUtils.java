/*
 * Reads and writes SDK settings through SpUtils under fixed string keys, one key per getter or
 * setter. Device identifiers go through convertEncrypt, which prefers a Base64 value under a newer
 * key and falls back to a plain value under an older key. Some keys are built per user by
 * prefixing a uid, and the reporter init state uses the caller's channel string as the key itself.
 */
package com.q1.sdk.common.utils;

import android.text.TextUtils;

import com.q1.common.util.SpUtils;

@Deprecated
public class Q1SpUtils {

    public static boolean hasAgreePrivacyPolicy() {
        return SpUtils.getBoolean("q1_pri_policy");
    }

    public static boolean isReporterOnStart() {
        return SpUtils.getBoolean("is_reporter_onstart");
    }

    public static boolean hasPolicy() {
        return  SpUtils.getBoolean("q1_policy", false);
    }

    public static String getDeviceId() {
        return convertEncrypt("device_id_2", "device_id");
    }

    public static String getOldDeviceId() {
        return convertEncrypt("old_device_id_2", "old_device_id");
    }

    public static String getImei() {
        return convertEncrypt("imei_2", "imei");
    }

    public static String getOaid() {
        return convertEncrypt("q1_oaid_2", "q1_oaid");
    }

    // Prefers the Base64-encoded value under the new key, falling back to the plain value under the old key.
    private static String convertEncrypt(String newKey, String oldKey) {
        String encrypt = SpUtils.getString(newKey);
        if (TextUtils.isEmpty(encrypt)) {
            encrypt = SpUtils.getString(oldKey);
            // When neither key holds a value the result is "" rather than null.
            if (TextUtils.isEmpty(encrypt)) {
                encrypt = "";
            }
        } else {
            // Only the new key's value is decoded; a value found under the old key is returned as
            // stored.
            encrypt = Base64Util.decode(encrypt);
        }
        return encrypt;
    }

    public static int getStartNum() {
        return SpUtils.getInt("q1_start_num", 0);
    }

    public static String getAccessToken() {
        return SpUtils.getString("q1_access_token");
    }

    public static String getRefreshToken() {
        return SpUtils.getString("q1_refresh_token");
    }

    public static String getSavePhone() {
        String mPhone = SpUtils.getString("q1_save_phone");
        // A stored value of exactly 11 characters is returned as is; any other length is treated
        // as Base64 and decoded, so "12345678901" comes back unchanged.
        if (mPhone.length() != 11) {
            mPhone = Base64Util.decode(mPhone);
        }
        return mPhone;
    }

    public static int getLoginType() {
        return SpUtils.getInt("q1_save_login_type", 0);
    }

    public static String getRadid() {
        return SpUtils.getString("q1_radid");
    }

    public static String getRsid() {
        return SpUtils.getString("q1_rsid");
    }

    /**
     * Defaults to true until a value has been stored, as do needMender and getFirstLogin.
     */
    public static boolean shouldShowChannelPrivacyPolicy() {
        return SpUtils.getBoolean("q1_channel_pri_policy", true);
    }

    public static boolean needMender() {
        return SpUtils.getBoolean("q1_need_mender_flag", true);
    }

    public static long getAppVersion() {
        return SpUtils.getLong("q1_protocol_version");
    }

    /**
     * The channel string itself is the key, so each reporter channel keeps its own entry, read
     * back by isNeedReporterADInitState.
     */
    public static void saveReporterAdInitState(String channel, String value) {
        SpUtils.putString(channel, value);
    }

    public static boolean isNeedReporterADInitState(String reporterChannel, String checkFlag) {
        String mValue = SpUtils.getString(reporterChannel);
        // True only when a non-empty stored value equals checkFlag exactly; for example, stored
        // "1" with checkFlag "1" gives true, and a missing or empty value gives false.
        if (mValue != null && !mValue.isEmpty()) {
            return mValue.equals(checkFlag);
        }
        return false;
    }

    public static boolean hasAuthTipStatus(String uid) {
        // A null or empty uid falls back to the bare suffix key, shared by every such call;
        // otherwise uid "42" reads "42q1_auth_tip_status".
        return SpUtils.getBoolean((TextUtils.isEmpty(uid) ? "" : uid) +
                "q1_auth_tip_status", false);
    }

    public static int getBindPhoneNumber(String uid) {
        // The key is uid concatenated with the suffix, with no empty check, so a null uid produces
        // the prefix "null".
        return SpUtils.getInt(uid+ "q1_save_phone_number");
    }

    public static boolean getFirstLogin() {
        return SpUtils.getBoolean("q1_first_login", true);
    }

    public static String getCheckId() {
        return SpUtils.getString("q1_check_id");
    }

    /**
     * Written and read under the same key by getThinkingDebug.
     */
    public static void saveThinkingDebug(boolean isOpen) {
        SpUtils.putBoolean("thinking_debug_open", isOpen);
    }

    public static boolean getThinkingDebug() {
        return SpUtils.getBoolean("thinking_debug_open");
    }

    public static void saveDomain(String domain) {
        SpUtils.putString("q1_save_domain" , domain);
    }

    public static String getDomain() {
        return SpUtils.getString("q1_save_domain");
    }

    public static void saveHostType(int hostType) {
        SpUtils.putInt("hostType" , hostType);
    }

    public static int getHostType() {
        return SpUtils.getInt("hostType");
    }

    /**
     * Paired with getConfigVersion on the same key; saveDomain/getDomain and
     * saveHostType/getHostType follow the same pattern.
     */
    public static void saveConfigVersion(String value) {
        SpUtils.putString("q1_config_version", value);
    }

    public static String getConfigVersion() {
        return SpUtils.getString("q1_config_version");
    }

    public static void saveLaunchActivityName(String value) {
        SpUtils.putString("q1_launch_activity_name", value);
    }

    public static String getLaunchActivityName() {
        return SpUtils.getString("q1_launch_activity_name");
    }
}
