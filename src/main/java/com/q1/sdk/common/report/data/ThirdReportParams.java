/*
 * Holds the key values of a third-party SDK data report and turns them into a flat map for the
 * reporting layer. A ThirdReportParams is normally made with ThirdReportParamsBuilder:
 * aThirdReportParams() starts an empty builder, chained setters fill it, and build() copies every
 * value into a new instance. toMap() then reads each value back through the getters and stores it
 * under an ActionConstants key. Of the stored values, only sdkOrderId and orderId can be changed
 * after build(), because they are public fields.
 */
package com.q1.sdk.common.report.data;

import com.q1.sdk.common.constants.ActionConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 三方数据上报关键参数
 */
public class ThirdReportParams {

    /**
     * Every field except sdkOrderId and orderId is private and has no setter, so it can only be
     * filled through ThirdReportParamsBuilder.build(); a value never given to the builder stays
     * null for strings, false for the booleans and 0 for the level.
     */
    private String thirdSdkName;//三方sdk名称
    private String msg;//操作成功or视频广告点击总次数等
    private String thirdAppId;//游戏id
    private String thirdAppName;//游戏名称
    private String thirdAppSecret;//游戏秘钥
    private String userUniqueId;//用户唯一id
    private String thirdAppPayNum;//充值金额
    private boolean thirdAppRegisterSuccess;
    private String thirdAppRandomPayNum;//充值随机数
    private boolean thirdAppLoginSuccess;
    private int thirdAppLevel;
    private String thirdAppRoleName;//角色名字
    private String thirdAppRoleId;//角色id
    /**
     * These two order numbers are public and mutable, so code can read or replace them directly
     * after build(), and toMap() reports whatever they hold at that moment.
     */
    public String sdkOrderId;//上报时：q1创建订单号
    public String orderId;//上报时：cp创建订单号

    /**
     * Leaves every field at its default (null, false, 0), so toMap() on such an instance maps each
     * key to null, false or 0.
     */
    public ThirdReportParams() {

    }


    /**
     * Collects values in its own copies of the fields, and each setter returns this so calls can
     * be chained; nothing is checked or converted, and a setter called twice keeps the last value.
     */
    public static final class ThirdReportParamsBuilder {
        private String thirdSdkName;
        private String msg;
        private String thirdAppId;
        private String thirdAppName;
        private String thirdAppSecret;
        private String userUniqueId;
        public String orderId;
        private String thirdAppPayNum;
        private boolean thirdAppRegisterSuccess;
        private String thirdAppRandomPayNum;
        private boolean thirdAppLoginSuccess;
        private int thirdAppLevel;
        private String thirdAppRoleName;
        private String thirdAppRoleId;

        public String sdkOrderId;

        /**
         * Private, so builders come only from aThirdReportParams().
         */
        private ThirdReportParamsBuilder() {
        }

        public static ThirdReportParamsBuilder aThirdReportParams() {
            return new ThirdReportParamsBuilder();
        }

        public ThirdReportParamsBuilder thirdAppPayNum(String thirdAppPayNum) {
            this.thirdAppPayNum = thirdAppPayNum;
            return this;
        }

        public ThirdReportParamsBuilder thirdAppRandomPayNum(String thirdAppRandomPayNum) {
            this.thirdAppRandomPayNum = thirdAppRandomPayNum;
            return this;
        }


        public ThirdReportParamsBuilder thirdAppLoginSuccess(boolean thirdAppLoginSuccess) {
            this.thirdAppLoginSuccess = thirdAppLoginSuccess;
            return this;
        }

        public ThirdReportParamsBuilder thirdAppRegisterSuccess(boolean thirdAppRegisterSuccess) {
            this.thirdAppRegisterSuccess = thirdAppRegisterSuccess;
            return this;
        }


        public ThirdReportParamsBuilder thirdAppLevel(int thirdAppLevel) {
            this.thirdAppLevel = thirdAppLevel;
            return this;
        }

        public ThirdReportParamsBuilder thirdAppRoleName(String thirdAppRoleName) {
            this.thirdAppRoleName = thirdAppRoleName;
            return this;
        }

        public ThirdReportParamsBuilder thirdAppRoleId(String thirdAppRoleId) {
            this.thirdAppRoleId = thirdAppRoleId;
            return this;
        }

        public ThirdReportParamsBuilder thirdSdkName(String thirdsdkName) {
            this.thirdSdkName = thirdsdkName;
            return this;
        }


        public ThirdReportParamsBuilder msg(String msg) {
            this.msg = msg;
            return this;
        }

        public ThirdReportParamsBuilder thirdAppId(String thirdAppId) {
            this.thirdAppId = thirdAppId;
            return this;
        }

        public ThirdReportParamsBuilder thirdAppName(String thirdAppName) {
            this.thirdAppName = thirdAppName;
            return this;
        }

        public ThirdReportParamsBuilder thirdAppSecret(String thirdAppSecret) {
            this.thirdAppSecret = thirdAppSecret;
            return this;
        }

        public ThirdReportParamsBuilder userUniqueId(String userUniqueId) {
            this.userUniqueId = userUniqueId;
            return this;
        }

        public ThirdReportParamsBuilder orderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public ThirdReportParamsBuilder sdkOrderId(String sdkOrderId) {
            this.sdkOrderId = sdkOrderId;
            return this;
        }

        /**
         * Creates a new ThirdReportParams on every call and copies all fifteen builder fields into
         * it; the builder is not reset, so calling build() again after more setters gives a second
         * object with the old values plus the changes, while the first object keeps what it had.
         */
        public ThirdReportParams build() {
            ThirdReportParams thirdReportParams = new ThirdReportParams();
            thirdReportParams.thirdAppName = this.thirdAppName;
            thirdReportParams.thirdAppSecret = this.thirdAppSecret;
            thirdReportParams.thirdAppRoleName = this.thirdAppRoleName;
            thirdReportParams.thirdAppRoleId = this.thirdAppRoleId;
            thirdReportParams.thirdSdkName = this.thirdSdkName;
            thirdReportParams.thirdAppLevel = this.thirdAppLevel;
            thirdReportParams.thirdAppId = this.thirdAppId;
            thirdReportParams.userUniqueId = this.userUniqueId;
            thirdReportParams.msg = this.msg;
            thirdReportParams.thirdAppPayNum = this.thirdAppPayNum;
            thirdReportParams.thirdAppRegisterSuccess = this.thirdAppRegisterSuccess;
            thirdReportParams.thirdAppRandomPayNum = this.thirdAppRandomPayNum;
            thirdReportParams.thirdAppLoginSuccess = this.thirdAppLoginSuccess;
            thirdReportParams.sdkOrderId = this.sdkOrderId;
            thirdReportParams.orderId = this.orderId;
            return thirdReportParams;
        }
    }

    /**
     * Builds a new HashMap on each call with one put per field; null strings are stored as null
     * values rather than skipped, e.g. a builder given only msg("ok") yields "ok" under
     * Q1_THIRD_MSG, null under every other string key, false for both success keys and 0 for the
     * level.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put(ActionConstants.Q1_THIRD_SDK_NAME, getThirdSdkName());
        paramsMap.put(ActionConstants.Q1_THIRD_MSG, getMsg());
        paramsMap.put(ActionConstants.Q1_THIRD_APP_ID, getThirdAppId());
        paramsMap.put(ActionConstants.Q1_THIRD_APP_NANE, getThirdAppName());
        paramsMap.put(ActionConstants.Q1_THIRD_APP_SECRET, getThirdAppSecret());
        paramsMap.put(ActionConstants.Q1_THIRD_USERUNIQUEID, getUserUniqueId());
        paramsMap.put(ActionConstants.Q1_THIRD_PAYNUM, getThirdAppPayNum());
        paramsMap.put(ActionConstants.Q1_THIRD_RANDOM_PAYNUM, getThirdAppRandomPayNum());
        paramsMap.put(ActionConstants.Q1_THIRD_ROLE_NAME, getThirdAppRoleName());
        paramsMap.put(ActionConstants.Q1_THIRD_ROLE_ID, getThirdAppRoleId());
        // The login and register flags go into the map as Boolean and the level as Integer through
        // autoboxing, so readers of the map see those types, not strings.
        paramsMap.put(ActionConstants.Q1_THIRD_LOGIN_SUCCESS, isThirdAppLoginSuccess());
        paramsMap.put(ActionConstants.Q1_THIRD_REGISTER_SUCCESS, isThirdAppRegisterSuccess());
        paramsMap.put(ActionConstants.Q1_THIRD_LOGIN_LEVEL, getThirdAppLevel());
        // The order numbers are read through their getters, so a value assigned to the public
        // fields after build() is the one that ends up in the map.
        paramsMap.put(ActionConstants.Q1_THIRD_ORDER_NO, getOrderId());
        paramsMap.put(ActionConstants.Q1_THIRD_SDK_ORDER_NO, getSdkOrderId());
        return paramsMap;
    }

    /**
     * The getters return the stored references unchanged, with no defaulting, so a string never
     * set comes back null.
     */
    public String getThirdSdkName() {
        return thirdSdkName;
    }


    public String getThirdAppId() {
        return thirdAppId;
    }

    public String getThirdAppName() {
        return thirdAppName;
    }

    public String getThirdAppSecret() {
        return thirdAppSecret;
    }


    public String getThirdAppPayNum() {
        return thirdAppPayNum;
    }

    public String getThirdAppRandomPayNum() {
        return thirdAppRandomPayNum;
    }

    public boolean isThirdAppLoginSuccess() {
        return thirdAppLoginSuccess;
    }

    public boolean isThirdAppRegisterSuccess() {
        return thirdAppRegisterSuccess;
    }

    public int getThirdAppLevel() {
        return thirdAppLevel;
    }

    public String getThirdAppRoleName() {
        return thirdAppRoleName;
    }

    public String getThirdAppRoleId() {
        return thirdAppRoleId;
    }

    public String getUserUniqueId() {
        return userUniqueId;
    }

    public String getMsg() {
        return msg;
    }

    public String getSdkOrderId() {
        return sdkOrderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
