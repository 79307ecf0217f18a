/*
 * Lists the action names the reporting code recognises, each constant holding its wire name in
 * eventName, several of them taken from ActionConstants. contains() answers whether a raw action
 * string is one of these names by scanning every constant.
 */
package com.q1.sdk.common.report.constants;

import android.text.TextUtils;

import com.q1.sdk.common.constants.ActionConstants;

public enum SDKActionList {

    OPEN_SDK("openSDK"),
    OPEN_SDK_ERROR("openSdkError"),
    AD_CHECK("adCheck"),
    CREATE("onCreate"),
    START("onStart"),
    RESUME("onResume"),
    PAUSE("onPause"),

    PRIVACY_AGREE("privacyAgree"),
    PRIVACY_NOT_AGREE("privacyNotAgree"),

    Q1_GET_CONFIG_SUC("getConfigSuc"),

    INIT_THINKING_DATA("initThinkingData"),

    Q1_THIRD_INIT_FAILED(ActionConstants.Q1_THIRD_INIT_FAILED),
    Q1_THIRD_INIT_SUC(ActionConstants.Q1_THIRD_INIT_SUC),
    Q1_SDK_GAME_DEV_WARN("gameDevWarn"),

    SDK_LOGIN("sdkLogin"),
    SDK_LOGIN_ERROR("sdkLoginError"),
    SIMULATOR_LOGIN_ERROR("simulatorLoginError"),

    PAY_BEGIN("payBegin"),
    PAY_END("payEnd"),
    ONLINE_TIME("onlineTime"),
    PAY_CANCEL("payCancel"),
    PAY_ERROR("payError"),

    SDK_REGISTER("sdkRegister"),
    REAL_NAME_BEGIN("realNameBegin"),

    Q1_THIRD_REGISTER(ActionConstants.Q1_THIRD_REGISTER),
    Q1_THIRD_LOGIN(ActionConstants.Q1_THIRD_LOGIN),
    Q1_THIRD_CREATE_ROLE(ActionConstants.Q1_THIRD_CREATE_ROLE),
    Q1_THIRD_LEVEL_UP(ActionConstants.Q1_THIRD_LEVEL_UP),
    Q1_THIRD_PURCHASE(ActionConstants.Q1_THIRD_PURCHASE),
    Q1_THIRD_USER_UNIQUE_ID(ActionConstants.Q1_THIRD_USER_UNIQUE_ID),

    APP_LET_LOGIN("appletLogin"),

    FEEDBACK_RESULT("feedbackResult");

    /**
     * Public and not final, so callers read it directly rather than through a getter.
     */
    public String eventName;

    SDKActionList(String eventName) {
        this.eventName = eventName;
    }

    /**
     * 是否包含动作
     *
     * @param action 动作
     */
    public static boolean contains(String action) {
        // Null or empty input returns false before the scan, so no constant is ever compared
        // against it.
        if (TextUtils.isEmpty(action)) {
            return false;
        }
        for (SDKActionList actionList : SDKActionList.values()) {
            // Matching is exact and case-sensitive: "onResume" matches RESUME, but "onresume"
            // matches nothing and the method returns false.
            if (actionList.eventName.equals(action)) {
                return true;
            }
        }
        return false;
    }
}
