/*
 * Holds string constants only, in three groups, each sorted by constant name. Event values are the
 * constant name in lower camel case, e.g. SHOW_SD_PERMISSION_UI gives showSdPermissionUi, while
 * user-property values are lower snake case. Reports carry the value, so changing a value renames
 * what is reported, whereas renaming a constant changes nothing reported.
 */
package com.q1.sdk.common.constants;

/**
 * Names the SDK reports under: event names, the keys of their parameters, and ThinkingData user
 * properties.
 */
public class ReportConstants {

    // ---- events
    public static final String ANTIFRAUD_CLICK_CLOSE_UI = "antifraudClickCloseUi";
    /**
     * The ANTIFRAUD_ events and SHOW_ANTI_FRAUD_UI spell the word differently (antifraud against
     * antiFraud), so a search by one spelling misses the other.
     */
    public static final String ANTIFRAUD_CLICK_WEEK_NO_SHOW = "antifraudClickWeekNoShow";
    public static final String APK_SIGN_INVALID = "apkSignInvalid";
    /**
     * Each of five permissions (audio, camera, notification, phone status, sd) has an agree and a
     * cancel click event here, plus a SHOW_..._PERMISSION_UI event and three REQUEST_ outcomes
     * further down.
     */
    public static final String AUDIO_PERMISSION_CLICK_AGREE = "audioPermissionClickAgree";
    public static final String AUDIO_PERMISSION_CLICK_CANCEL = "audioPermissionClickCancel";
    public static final String CAMERA_PERMISSION_CLICK_AGREE = "cameraPermissionClickAgree";
    public static final String CAMERA_PERMISSION_CLICK_CANCEL = "cameraPermissionClickCancel";
    public static final String CONFIG_FROM_NEW_CONFIG_ENTITY = "configFromNewConfigEntity";
    public static final String NAVI_CALL_SELECT_SHEET = "naviCallSelectSheet";
    public static final String NAVI_SELECT_SHEET_MAP = "naviSelectSheetMap";
    public static final String NOTIFICATION_PERMISSION_CLICK_AGREE = "notificationPermissionClickAgree";
    public static final String NOTIFICATION_PERMISSION_CLICK_CANCEL = "notificationPermissionClickCancel";
    public static final String PHONE_STATUS_PERMISSION_CLICK_AGREE = "phoneStatusPermissionClickAgree";
    public static final String PHONE_STATUS_PERMISSION_CLICK_CANCEL = "phoneStatusPermissionClickCancel";
    /**
     * Agree, cancel and refuse are three separate events; the other three PRI_CLICK_ values name
     * the children policy, the privacy policy and the user agreement.
     */
    public static final String PRI_CLICK_AGREEMENT_AGREE = "priClickAgreementAgree";
    public static final String PRI_CLICK_AGREEMENT_CANCEL = "priClickAgreementCancel";
    public static final String PRI_CLICK_AGREEMENT_REFUSE = "priClickAgreementRefuse";
    public static final String PRI_CLICK_CHILDREN_POLICY = "priClickChildrenPolicy";
    public static final String PRI_CLICK_PRIVACY_POLICY = "priClickPrivacyPolicy";
    public static final String PRI_CLICK_USER_AGREEMENT = "priClickUserAgreement";
    /**
     * Push events: register failure, auth request, and the user's allow or deny.
     */
    public static final String PUSH_REGISTER_FAIL = "pushRegisterFail";
    public static final String PUSH_REQUEST_AUTH = "pushRequestAuth";
    public static final String PUSH_USER_ALLOW = "pushUserAllow";
    public static final String PUSH_USER_DENY = "pushUserDeny";
    public static final String Q1_FIRST_DEVICE_ADD = "q1FirstDeviceAdd";
    public static final String Q1_GAME_START = "q1GameStart";
    public static final String Q1_INIT_SDK = "q1InitSdk";
    public static final String Q1_LOGOUT = "q1Logout";
    public static final String Q1_RESTART = "q1Restart";
    /**
     * Each REQUEST_ triple matches the three outcomes of InnerPermissionCallback, granted, denied
     * and denied permanently, for the same five permissions.
     */
    public static final String REQUEST_AUDIO_PERMISSION_DENIED = "requestAudioPermissionDenied";
    public static final String REQUEST_AUDIO_PERMISSION_DENIED_PERMANENTLY = "requestAudioPermissionDeniedPermanently";
    public static final String REQUEST_AUDIO_PERMISSION_GRANTED = "requestAudioPermissionGranted";
    public static final String REQUEST_CAMERA_PERMISSION_DENIED = "requestCameraPermissionDenied";
    public static final String REQUEST_CAMERA_PERMISSION_DENIED_PERMANENTLY = "requestCameraPermissionDeniedPermanently";
    public static final String REQUEST_CAMERA_PERMISSION_GRANTED = "requestCameraPermissionGranted";
    /**
     * The one REQUEST_ event that is not a permission outcome.
     */
    public static final String REQUEST_DEBUG_DETECTION_CODE_RESULT = "requestDebugDetectionCodeResult";
    public static final String REQUEST_NOTIFICATION_PERMISSION_DENIED = "requestNotificationPermissionDenied";
    public static final String REQUEST_NOTIFICATION_PERMISSION_DENIED_PERMANENTLY = "requestNotificationPermissionDeniedPermanently";
    public static final String REQUEST_NOTIFICATION_PERMISSION_GRANTED = "requestNotificationPermissionGranted";
    public static final String REQUEST_PHONE_STATUS_PERMISSION_DENIED = "requestPhoneStatusPermissionDenied";
    public static final String REQUEST_PHONE_STATUS_PERMISSION_DENIED_PERMANENTLY = "requestPhoneStatusPermissionDeniedPermanently";
    public static final String REQUEST_PHONE_STATUS_PERMISSION_GRANTED = "requestPhoneStatusPermissionGranted";
    public static final String REQUEST_SD_PERMISSION_DENIED = "requestSdPermissionDenied";
    public static final String REQUEST_SD_PERMISSION_DENIED_PERMANENTLY = "requestSdPermissionDeniedPermanently";
    public static final String REQUEST_SD_PERMISSION_GRANTED = "requestSdPermissionGranted";
    public static final String SD_PERMISSION_CLICK_AGREE = "sdPermissionClickAgree";
    public static final String SD_PERMISSION_CLICK_CANCEL = "sdPermissionClickCancel";
    /**
     * One SHOW_ event per screen; SHOW_PERSON_INFO_LIST_UI and SHOW_PERSON_INFO_LIST_SHARE_UI are
     * distinct events.
     */
    public static final String SHOW_AGE_APPROPRIATE_UI = "showAgeAppropriateUi";
    public static final String SHOW_ANTI_FRAUD_UI = "showAntiFraudUi";
    public static final String SHOW_AUDIO_PERMISSION_UI = "showAudioPermissionUi";
    public static final String SHOW_CAMERA_PERMISSION_UI = "showCameraPermissionUi";
    public static final String SHOW_CHILDREN_UI = "showChildrenUi";
    public static final String SHOW_CONFIRM_PRIVACY_POLICY_UI = "showConfirmPrivacyPolicyUi";
    public static final String SHOW_CUSTOMER_SERVICE_UI = "showCustomerServiceUi";
    public static final String SHOW_FIRST_PRI_UI = "showFirstPriUi";
    public static final String SHOW_NOTIFICATION_PERMISSION_UI = "showNotificationPermissionUi";
    public static final String SHOW_PERSON_INFO_LIST_SHARE_UI = "showPersonInfoListShareUi";
    public static final String SHOW_PERSON_INFO_LIST_UI = "showPersonInfoListUi";
    public static final String SHOW_PHONE_STATUS_PERMISSION_UI = "showPhoneStatusPermissionUi";
    public static final String SHOW_PRIVACY_POLICY_UI = "showPrivacyPolicyUi";
    public static final String SHOW_SD_PERMISSION_UI = "showSdPermissionUi";
    public static final String SHOW_USER_AGREEMENT_UI = "showUserAgreementUi";
    /**
     * A begin and result pair; THIRD_SHARE_CONTENT_TYPE below is a parameter key, not an event.
     */
    public static final String THIRD_SHARE_BEGIN = "thirdShareBegin";
    public static final String THIRD_SHARE_RESULT = "thirdShareResult";

    // ---- event parameter keys
    public static final String CODE = "code";
    /**
     * As keys, MESSAGE and MSG differ, as do ORDER_NO and ORDER_NUM, so a value put under one is
     * not found under the other.
     */
    public static final String IS_SELECT = "isSelect";
    public static final String MESSAGE = "message";
    public static final String MSG = "msg";
    public static final String ORDER_ITEM = "orderItem";
    public static final String ORDER_NO = "orderNo";
    public static final String ORDER_NUM = "orderNum";
    public static final String ORDER_SIGN = "orderSign";
    public static final String THIRD_SHARE_CONTENT_TYPE = "thirdShareContentType";
    public static final String TIME = "time";
    public static final String TYPE = "type";
    public static final String URL = "url";
    /**
     * Same string as the base-data key Q1ApmSDK stores and reads the uuid under.
     */
    public static final String UUID = "uuid";

    // ---- user properties
    public static final String DEVICE_ID = "device_id";
    /**
     * The constant name mixes cases, but its value follows the snake case of the other properties.
     */
    public static final String LAST_IPAddress = "last_ip_address";
    public static final String LATEST_APPENDTIME = "latest_appendtime";
    /**
     * LATEST_PID and PID are separate properties with different keys.
     */
    public static final String LATEST_PID = "latest_pid";
    public static final String PID = "pid";
}
