/*
 * Holds the remote appsetting values as private fields that Gson fills by reflection. With no
 * setters, the parsed values can change only through the lists the getters hand out. Every getter
 * returns its field as stored, without fallback or conversion. Absent int flags read 0, absent
 * strings and lists read null, and protocolVersion reads 0. The one exception is isPrivacyPolicy,
 * whose initializer makes it 1 when the JSON omits it.
 */
package com.q1.sdk.common.entity;

import java.util.List;

/**
 * The remote init configuration (appsetting), read with Gson and cached. Flags are ints whose
 * meaning each reader gives; a missing field keeps its default.
 */
public class ConfigEntity {

    /**
     * The ageAppropriate group is three ints and a url. Nothing here ties the url to the int
     * values, so each may be absent on its own and readers must handle a null url.
     */
    private int ageAppropriate;
    private int ageAppropriateBtnRatio;
    private int ageAppropriatePosition;
    private String ageAppropriateUrl;
    private int agreementBtnShow;
    private int antiFraudPropaganda;
    private String callback;
    private String changePwdPath;
    private String childPolicyprotocalUrl;
    private String company;
    private String confidentialUrl;
    private int cusRegisterBindMoblie;
    private String customerServiceContact;
    private String customerServicePath;
    private String destroyAccountPath;
    private String deviceManagerPath;
    private String domain;
    /**
     * endTime, startTime and updateTime are kept as the raw strings from the JSON. No date parsing
     * or format check happens here, so a reader comparing times must parse them itself.
     */
    private String endTime;
    /**
     * Kept as one raw string; this class does no splitting or parsing of its content.
     */
    private String extKeys;
    private int fillRandomPassword;
    private String findPwdPath;
    private int floatBtnFlag;
    private String floatBtnH5Url;
    private int floatBtnPercentage;
    private String floatBtnSchemeId;
    /**
     * Like every int flag here, it is stored exactly as the server sends it, with no range check,
     * so negative or unexpected values pass through unchanged.
     */
    private int hostType;
    private String id;
    private String imagesPath;
    private int internalTest;
    private int isCheckUpdate;
    private int isChildPrivacyPolicy;
    private int isCustomerRegister;
    // Before any config arrives the privacy policy is shown.
    private int isPrivacyPolicy = 1;
    private int isRecommendPay;
    private int isUserCenterFeature;
    private int isVisitorRegisterUpdate;
    /**
     * The list fields hold boxed Integers. A list is null when the key is absent and empty for [],
     * and a null element would throw when unboxed to int, so readers should check before unboxing.
     */
    private List<Integer> loginLogic;
    private int loginMainPage;
    private List<Integer> loginMainPageThirdParty;
    private int loginPageCanBeClose;
    private int loginQuickSwitchOpen;
    private List<Integer> loginSecondPageThirdParty;
    private int logoDisplay;
    private int logoutBtnShow;
    private int mobileBindPopUp;
    private int mobileRegister;
    private String name;
    private List<Integer> passwordFreePayment;
    private int payAuthenticate;
    /**
     * payMode and payModeNew are separate fields; nothing here relates them, so each reader
     * decides which one it reads.
     */
    private int payMode;
    private List<Integer> payModeNew;
    private String payReport;
    /**
     * The only list here whose elements are not Integer; each PayEntity is built from a nested
     * JSON object.
     */
    private List<PayEntity> payShow;
    private int permissionWithdrawBtnShow;
    private String personInfoList;
    private String personInfoListShare;
    private int policyAgreementStatus;
    private int preventionAddiction;
    private String privacyPolicyProtocolText;
    private String privacyPolicyprotocalDigest;
    private String privacyPolicyprotocalUrl;
    private String protocalUrl;
    /**
     * The only long field, so versions beyond the int range survive parsing. It reads 0 when
     * absent, which a reader comparing versions sees as older than any real version.
     */
    private long protocolVersion;
    private int realName;
    private String realNameContent;
    private String realNameContentRichText;
    private int realNameFailPrompt;
    private String realNamePath;
    /**
     * rewardSchemes, ruleOutAndroidIds and signatures are single strings as well. A reader that
     * needs items or nested objects from them has to parse the string in a second step.
     */
    private String rewardSchemes;
    private String ruleOutAndroidIds;
    private int sdkLogLevel;
    private String securityMobilePath;
    private int signatureIsOpen;
    private String signatures;
    private int simulatorLogin;
    /**
     * Each simulator flag has a version string beside it, and this class neither checks nor
     * compares those strings.
     */
    private String simulatorLoginVersion;
    private int simulatorRegister;
    private String simulatorRegisterVersion;
    private String startTime;
    private int swipeVerify;
    private String updateTime;
    private String userCenter;
    private int userCenterEntrance;
    private int vipIsOpen;
    private int visitorPay;

    public int getAgeAppropriate() {
        return ageAppropriate;
    }

    public int getAgeAppropriateBtnRatio() {
        return ageAppropriateBtnRatio;
    }

    public int getAgeAppropriatePosition() {
        return ageAppropriatePosition;
    }

    public String getAgeAppropriateUrl() {
        return ageAppropriateUrl;
    }

    public int getAgreementBtnShow() {
        return agreementBtnShow;
    }

    public int getAntiFraudPropaganda() {
        return antiFraudPropaganda;
    }

    public String getCallback() {
        return callback;
    }

    public String getChangePwdPath() {
        return changePwdPath;
    }

    public String getChildPolicyprotocalUrl() {
        return childPolicyprotocalUrl;
    }

    public String getCompany() {
        return company;
    }

    public String getConfidentialUrl() {
        return confidentialUrl;
    }

    public int getCusRegisterBindMoblie() {
        return cusRegisterBindMoblie;
    }

    public String getCustomerServiceContact() {
        return customerServiceContact;
    }

    public String getCustomerServicePath() {
        return customerServicePath;
    }

    public String getDestroyAccountPath() {
        return destroyAccountPath;
    }

    public String getDeviceManagerPath() {
        return deviceManagerPath;
    }

    public String getDomain() {
        return domain;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getExtKeys() {
        return extKeys;
    }

    public int getFillRandomPassword() {
        return fillRandomPassword;
    }

    public String getFindPwdPath() {
        return findPwdPath;
    }

    public int getFloatBtnFlag() {
        return floatBtnFlag;
    }

    public String getFloatBtnH5Url() {
        return floatBtnH5Url;
    }

    public int getFloatBtnPercentage() {
        return floatBtnPercentage;
    }

    public String getFloatBtnSchemeId() {
        return floatBtnSchemeId;
    }

    public int getHostType() {
        return hostType;
    }

    public String getId() {
        return id;
    }

    public String getImagesPath() {
        return imagesPath;
    }

    public int getInternalTest() {
        return internalTest;
    }

    public int getIsCheckUpdate() {
        return isCheckUpdate;
    }

    public int getIsChildPrivacyPolicy() {
        return isChildPrivacyPolicy;
    }

    public int getIsCustomerRegister() {
        return isCustomerRegister;
    }

    /**
     * The only int getter that gives 1 for an absent key. Gson builds this class through its
     * default constructor, so the field initializer runs before any JSON value is applied.
     */
    public int getIsPrivacyPolicy() {
        return isPrivacyPolicy;
    }

    public int getIsRecommendPay() {
        return isRecommendPay;
    }

    public int getIsUserCenterFeature() {
        return isUserCenterFeature;
    }

    public int getIsVisitorRegisterUpdate() {
        return isVisitorRegisterUpdate;
    }

    /**
     * Returns the stored list itself, so edits made by a caller show in every later read from this
     * object. The same holds for each List getter here.
     */
    public List<Integer> getLoginLogic() {
        return loginLogic;
    }

    public int getLoginMainPage() {
        return loginMainPage;
    }

    public List<Integer> getLoginMainPageThirdParty() {
        return loginMainPageThirdParty;
    }

    public int getLoginPageCanBeClose() {
        return loginPageCanBeClose;
    }

    public int getLoginQuickSwitchOpen() {
        return loginQuickSwitchOpen;
    }

    public List<Integer> getLoginSecondPageThirdParty() {
        return loginSecondPageThirdParty;
    }

    public int getLogoDisplay() {
        return logoDisplay;
    }

    public int getLogoutBtnShow() {
        return logoutBtnShow;
    }

    public int getMobileBindPopUp() {
        return mobileBindPopUp;
    }

    public int getMobileRegister() {
        return mobileRegister;
    }

    public String getName() {
        return name;
    }

    public List<Integer> getPasswordFreePayment() {
        return passwordFreePayment;
    }

    public int getPayAuthenticate() {
        return payAuthenticate;
    }

    public int getPayMode() {
        return payMode;
    }

    public List<Integer> getPayModeNew() {
        return payModeNew;
    }

    public String getPayReport() {
        return payReport;
    }

    /**
     * Returns null when the config has no payShow key, so callers must check before iterating.
     */
    public List<PayEntity> getPayShow() {
        return payShow;
    }

    public int getPermissionWithdrawBtnShow() {
        return permissionWithdrawBtnShow;
    }

    public String getPersonInfoList() {
        return personInfoList;
    }

    public String getPersonInfoListShare() {
        return personInfoListShare;
    }

    public int getPolicyAgreementStatus() {
        return policyAgreementStatus;
    }

    public int getPreventionAddiction() {
        return preventionAddiction;
    }

    public String getPrivacyPolicyProtocolText() {
        return privacyPolicyProtocolText;
    }

    public String getPrivacyPolicyprotocalDigest() {
        return privacyPolicyprotocalDigest;
    }

    public String getPrivacyPolicyprotocalUrl() {
        return privacyPolicyprotocalUrl;
    }

    public String getProtocalUrl() {
        return protocalUrl;
    }

    /**
     * Returns a long; a reader that stores it into an int truncates versions above the int range.
     */
    public long getProtocolVersion() {
        return protocolVersion;
    }

    public int getRealName() {
        return realName;
    }

    public String getRealNameContent() {
        return realNameContent;
    }

    public String getRealNameContentRichText() {
        return realNameContentRichText;
    }

    public int getRealNameFailPrompt() {
        return realNameFailPrompt;
    }

    public String getRealNamePath() {
        return realNamePath;
    }

    public String getRewardSchemes() {
        return rewardSchemes;
    }

    public String getRuleOutAndroidIds() {
        return ruleOutAndroidIds;
    }

    /**
     * Returns the number as sent, with no clamping to any log-level range.
     */
    public int getSdkLogLevel() {
        return sdkLogLevel;
    }

    public String getSecurityMobilePath() {
        return securityMobilePath;
    }

    public int getSignatureIsOpen() {
        return signatureIsOpen;
    }

    public String getSignatures() {
        return signatures;
    }

    public int getSimulatorLogin() {
        return simulatorLogin;
    }

    public String getSimulatorLoginVersion() {
        return simulatorLoginVersion;
    }

    public int getSimulatorRegister() {
        return simulatorRegister;
    }

    public String getSimulatorRegisterVersion() {
        return simulatorRegisterVersion;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getSwipeVerify() {
        return swipeVerify;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserCenter() {
        return userCenter;
    }

    public int getUserCenterEntrance() {
        return userCenterEntrance;
    }

    public int getVipIsOpen() {
        return vipIsOpen;
    }

    /**
     * Like the other int getters apart from getIsPrivacyPolicy, it returns 0 both when the server
     * sends 0 and when the key is absent, so those two cases cannot be told apart here.
     */
    public int getVisitorPay() {
        return visitorPay;
    }
}
