/*
 * Builds diagnostic payloads from SDK state. Several methods gather key/value pairs from metadata,
 * config, permission and environment sources into a Q1HelperEntity, and getSdkKeyInfo assembles
 * five SdkKeyInfo objects into an array. Every result passes through dataToJson or
 * dataToJsonArray, which serialize with GsonUtils and reparse into org.json types, giving null
 * when parsing fails. A static list collects Unity-style event entries, newest first, but only
 * while Q1MetaUtils.isUnitySDK() holds. getSdkApiInfo reads a cached JSON text file from the
 * current activity's external cache directory.
 */
package com.q1.sdk.common.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.ConfigEntity;
import com.q1.sdk.common.entity.Q1HelperEntity;
import com.q1.sdk.common.entity.SdkKeyInfo;
import com.q1.sdk.common.entity.UnitySDKEventEntity;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.DevelopConfigUseCase;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.usecase.OnlineTimeManager;
import com.q1.sdk.common.usecase.PermissionUseCase;
import com.q1.sdk.common.utils.device.DeviceHelper;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.utils.MatcherUtils;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1Utils;
import com.q1.sdk.utils.TimeUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Q1Helper功能库 类
 */
public class Q1HelperUtils {
    /**
     * Code written into each freshly built result entity; getSdkLocalInfo does not set it and
     * keeps whatever code its config entity already carries.
     */
    private static final String SUCCESS_CODE = "0";
    /**
     * Booleans are output as these strings, true as "1" and false as "0", except
     * Q1_PERMISSION_STATUS, which inverts the mapping.
     */
    private static final String BOOL_ONE = "1";
    private static final String BOOL_ZERO = "0";
    /**
     * Permission states are numeric here, 1 when granted and 2 when not, unlike the "1"/"0"
     * strings used for other flags.
     */
    private static final int HAS_PERMISSION = 1;
    private static final int NOT_PERMISSION = 2;
    /**
     * Passed to every PatchProxy.proxy call in the class, each with its own distinct number; when
     * the proxy reports isSupported, its result replaces the whole method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    //SDKEvent
    private static final int UNITY_EVENT_TYPE=2;
    /**
     * Shared event log read by getUnitySDKEventInfo; both setters insert at index 0, so the
     * serialized array lists the most recent event first.
     */
    private static List<UnitySDKEventEntity> sEventEntities=new ArrayList<>();
    /**
     * Collects app identity, masked keys and permission flags, then returns them as the data list
     * of the cached config result entity, so code and message come from that entity.
     */
    public static JSONObject getSdkLocalInfo() {
        // When a patch handles this call, its result is returned and nothing below runs; the same
        // guard opens every method in this class.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2625, new Class[0], JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        List<Q1HelperEntity.Data> data = new ArrayList<>();
        data.add(new Q1HelperEntity.Data("Q1_APPID", Q1MetaUtils.appId()));
        // Key-like values go through StringUtil.desensitizeStr before output, while ids, URLs and
        // flags are written as returned.
        data.add(new Q1HelperEntity.Data("Q1_APPKEY", StringUtil.desensitizeStr(Q1MetaUtils.appKey())));
        data.add(new Q1HelperEntity.Data("Q1_PID", CacheFactory.obtainRepository(GameConfigRepository.class).getPid()));
        data.add(new Q1HelperEntity.Data("Q1_HOST_PRO_URL", Q1MetaUtils.hostProUrl()));
        // Appending an empty string turns whatever getEnvironment returns into text, e.g. 1
        // becomes "1", because Data here takes a string value.
        data.add(new Q1HelperEntity.Data("Q1_ENVIRONMENT", CacheFactory.obtainRepository(GameConfigRepository.class).getEnvironment() + ""));
        data.add(new Q1HelperEntity.Data("Q1_RADID", Q1MetaUtils.radid()));
        data.add(new Q1HelperEntity.Data("Q1_RSID", Q1MetaUtils.rsid()));
        data.add(new Q1HelperEntity.Data("Q1_COUPON_KEY", StringUtil.desensitizeStr(Q1MetaUtils.couponKey())));
        data.add(new Q1HelperEntity.Data("Q1_UPLOAD_IMAGE_KEY", StringUtil.desensitizeStr(Q1MetaUtils.uploadImageKey())));
        data.add(new Q1HelperEntity.Data("Q1_VISITOR_UPGRADE", Q1MetaUtils.getVisitorUpgrade() + ""));

        // Inverted on purpose: a permanent refusal yields "0" and anything else yields "1", the
        // opposite of the flags on the next lines.
        data.add(new Q1HelperEntity.Data("Q1_PERMISSION_STATUS", Q1MetaUtils.isPermanentRefusalPer() ? BOOL_ZERO : BOOL_ONE));
        data.add(new Q1HelperEntity.Data("Q1_NO_SHOW_PERMISSION", Q1MetaUtils.isNotShowPermission() ? BOOL_ONE : BOOL_ZERO));
        data.add(new Q1HelperEntity.Data("Q1_OPEN_PASTE", Q1MetaUtils.isOpenPaste() ? BOOL_ONE : BOOL_ZERO));
        data.add(new Q1HelperEntity.Data("Q1_SDKTYPE", "Android"));


        // With no cached config entity a blank one is used, so the code and message fields stay
        // unset, but the data list is still filled.
        Q1HelperEntity q1HelperEntity = CacheFactory.obtainRepository(ConfigRepository.class).getConfigResultEntity();
        if (q1HelperEntity == null) {
            q1HelperEntity = new Q1HelperEntity();
        }
        q1HelperEntity.setData(data);
        return dataToJson(q1HelperEntity);
    }

    /**
     * Lists third-party analytics, login and attribution identifiers, nearly all masked with
     * desensitizeStr, under a fixed success code and message.
     */
    public static JSONObject getSdkThirdInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2626, new Class[0], JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        List<Q1HelperEntity.Data> data = new ArrayList<>();
        data.add(new Q1HelperEntity.Data("Q1_THINKING_APPID", StringUtil.desensitizeStr(Q1MetaUtils.thinkingAppId())));
        data.add(new Q1HelperEntity.Data("Q1_THINKING_Host", Q1MetaUtils.thinkingHost()));
        data.add(new Q1HelperEntity.Data("Q1_THINKING_IDENTIFY", Q1MetaUtils.getThinkingIdentify() + ""));

        data.add(new Q1HelperEntity.Data("Q1_QQ_APPID", StringUtil.desensitizeStr(Q1MetaUtils.getQqAppId())));
        // The empty-string concatenation happens before masking, so a null id reaches
        // desensitizeStr as the text "null" rather than as null.
        data.add(new Q1HelperEntity.Data("Q1_WEIXIN_APPID", StringUtil.desensitizeStr(Q1MetaUtils.getWxAppId() + "")));
        data.add(new Q1HelperEntity.Data("Q1_WEIXIN_SECRET", StringUtil.desensitizeStr(Q1MetaUtils.getWxSecret())));
        data.add(new Q1HelperEntity.Data("Q1_TOUTIAO_APPID", StringUtil.desensitizeStr(Q1MetaUtils.toutiaoAppId())));
        data.add(new Q1HelperEntity.Data("Q1_TOUTIAO_VERSION", Q1CacheUtils.getMemoryData("TOUTIAO_VERSION ", String.class)));
        data.add(new Q1HelperEntity.Data("Q1_KUAISHOU_APPID", StringUtil.desensitizeStr(Q1MetaUtils.getKuaishouAppId())));
        data.add(new Q1HelperEntity.Data("Q1_KUAISHOU_APPNAME", StringUtil.desensitizeStr(Q1MetaUtils.getKuaishouAppName())));
        data.add(new Q1HelperEntity.Data("Q1_BAIDU_SET_ID", StringUtil.desensitizeStr(Q1MetaUtils.getBaiduUserActionSetId() + "")));
        data.add(new Q1HelperEntity.Data("Q1_BAIDU_APP_SECRET", StringUtil.desensitizeStr(Q1MetaUtils.getBaiduAppSecret() + "")));
        data.add(new Q1HelperEntity.Data("Q1_TENCENT_SET_ID", StringUtil.desensitizeStr(Q1MetaUtils.getTencentUserActionSetId() + "")));
        data.add(new Q1HelperEntity.Data("Q1_TENCENT_APP_SECRET", StringUtil.desensitizeStr(Q1MetaUtils.getTencentAppSecret() + "")));
        data.add(new Q1HelperEntity.Data("Q1_UC_APPID", StringUtil.desensitizeStr(Q1MetaUtils.getUcAppId())));
        data.add(new Q1HelperEntity.Data("Q1_UC_APPNAME", StringUtil.desensitizeStr(Q1MetaUtils.getUcAppName())));
        data.add(new Q1HelperEntity.Data("Q1_ZHUOXIN_CHANNELID", StringUtil.desensitizeStr(Q1MetaUtils.getZXChannelLId())));
        data.add(new Q1HelperEntity.Data("Q1_ZHUOXIN_APPID", StringUtil.desensitizeStr(Q1MetaUtils.getZXAppId())));
        // OAID is fetched with the synchronous getter and, unlike the ids above, is output
        // unmasked.
        data.add(new Q1HelperEntity.Data("Q1_OAID", CacheFactory.obtainUseCase(DeviceUseCase.class).getOaidSync() ));


        Q1HelperEntity q1HelperEntity = new Q1HelperEntity();
        // Code and message are set unconditionally; a failing source shows up only as an empty or
        // odd value, not as a different code.
        q1HelperEntity.setCode(SUCCESS_CODE);
        q1HelperEntity.setMessage("获取成功");
        q1HelperEntity.setData(data);
        return dataToJson(q1HelperEntity);
    }

    /**
     * Reports one numeric state per permission name, 1 if PermissionUseCase says the group is
     * granted and 2 otherwise.
     */
    public static JSONObject getSdkPermissionInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2627, new Class[0], JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        List<Q1HelperEntity.Data> data = new ArrayList<>();
        //外部存储: READ_EXTERNAL_STORAGE WRITE_EXTERNAL_STORAGE
        data.add(new Q1HelperEntity.Data("READ_EXTERNAL_STORAGE", CacheFactory.obtainUseCase(PermissionUseCase.class).hasPermission(CommConstants.PERMISSIONS_ARR_SDCARD) ? HAS_PERMISSION : NOT_PERMISSION));
        // Both storage entries query PERMISSIONS_ARR_SDCARD, so READ_EXTERNAL_STORAGE and
        // WRITE_EXTERNAL_STORAGE always carry the same value.
        data.add(new Q1HelperEntity.Data("WRITE_EXTERNAL_STORAGE", CacheFactory.obtainUseCase(PermissionUseCase.class).hasPermission(CommConstants.PERMISSIONS_ARR_SDCARD) ? HAS_PERMISSION : NOT_PERMISSION));
        //照相机：CAMERA
        data.add(new Q1HelperEntity.Data("CAMERA", CacheFactory.obtainUseCase(PermissionUseCase.class).hasPermission(CommConstants.PERMISSIONS_ARR_CAMERA) ? HAS_PERMISSION : NOT_PERMISSION));
        //手机状态：READ_PHONE_STATE
        data.add(new Q1HelperEntity.Data("READ_PHONE_STATE", CacheFactory.obtainUseCase(PermissionUseCase.class).hasPermission(CommConstants.PERMISSIONS_ARR_READ_PHONE_STATE) ? HAS_PERMISSION : NOT_PERMISSION));
        //麦克风:RECORD_AUDIO
        data.add(new Q1HelperEntity.Data("RECORD_AUDIO", CacheFactory.obtainUseCase(PermissionUseCase.class).hasPermission(CommConstants.PERMISSIONS_ARR_RECORD_AUDIO) ? HAS_PERMISSION : NOT_PERMISSION));
        //消息弹窗：ACCESS_NOTIFICATION_POLICY
        data.add(new Q1HelperEntity.Data("ACCESS_NOTIFICATION_POLICY", CacheFactory.obtainUseCase(PermissionUseCase.class).hasPermission(CommConstants.PERMISSIONS_ARR_NOTIFICATION)?HAS_PERMISSION:NOT_PERMISSION ));
        Q1HelperEntity q1HelperEntity = new Q1HelperEntity();
        q1HelperEntity.setCode(SUCCESS_CODE);
        q1HelperEntity.setMessage("获取成功");
        q1HelperEntity.setData(data);
        return dataToJson(q1HelperEntity);
    }

    /**
     * Reports the environment from GameConfigRepository together with the domain and company that
     * ConfigUseCase supplies.
     */
    public static JSONObject getSdkEnvironmInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2628, new Class[0], JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        List<Q1HelperEntity.Data> data = new ArrayList<>();

        data.add(new Q1HelperEntity.Data("Q1_ENVIRONMENT", CacheFactory.obtainRepository(GameConfigRepository.class).getEnvironment() + ""));
        data.add(new Q1HelperEntity.Data("Q1_DOMAIN", CacheFactory.obtainUseCase(ConfigUseCase.class).getDomain()));
        data.add(new Q1HelperEntity.Data("Q1_COMPANY", CacheFactory.obtainUseCase(ConfigUseCase.class).getCompany()));

        Q1HelperEntity q1HelperEntity = new Q1HelperEntity();
        q1HelperEntity.setCode(SUCCESS_CODE);
        q1HelperEntity.setMessage("获取成功");
        q1HelperEntity.setData(data);
        return dataToJson(q1HelperEntity);
    }

    /**
     * Returns a five-element array whose order follows the adds below: app, user, device, init
     * config, then developer config, so readers can index by position.
     */
    public static JSONArray getSdkKeyInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2629, new Class[0], JSONArray.class);
        if (proxyResult.isSupported) {
            return (JSONArray) proxyResult.result;
        }
        List<Object> data = new ArrayList<>();

        // With no activity the package name is left unset, as getDeviceInfo also allows null for it.
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        String pack = activity != null ? activity.getPackageName() : null;
        // pack may be null here, and getAppInfo stores it as given without a check.
        data.add(getAppInfo(pack, activity));
        data.add(getSdkUserInfo());
        data.add(getDeviceInfo(activity));
        data.add(getConfigInfo());
        data.add(getDevConfigINfo());
        return dataToJsonArray(data);
    }

    /**
     * Copies package name, app name, version name, build number and SDK version into one
     * SdkKeyInfo; ctx is used only for the version name.
     */
    private static SdkKeyInfo getAppInfo(String pack, Context ctx) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pack, ctx}, null, changeQuickRedirect, true, 2630, new Class[]{String.class, Context.class}, SdkKeyInfo.class);
        if (proxyResult.isSupported) {
            return (SdkKeyInfo) proxyResult.result;
        }
        SdkKeyInfo info = new SdkKeyInfo();
        info.setPackagename(pack);
        info.setBundlename(Q1Utils.getAppName());
        info.setAppversion(Q1Utils.getAppVerName(ctx));
        info.setAppbuild(Q1Utils.getAppVer());
        info.setSdkversion(AppUtils.getVersion());
        return info;
    }

    /**
     * User fields are filled only when a user id exists and UserInfo is non-null; device uuid and
     * role data are set in every case, so a logged-out call still returns them.
     */
    private static SdkKeyInfo getSdkUserInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2631, new Class[0], SdkKeyInfo.class);
        if (proxyResult.isSupported) {
            return (SdkKeyInfo) proxyResult.result;
        }
        SdkKeyInfo info = new SdkKeyInfo();
        String userId = UserData.getInstance().getUserIdOrEmpty();
        if (!TextUtils.isEmpty(userId)) {
            UserInfo userInfo = UserData.getInstance().getUserInfo();
            if (userInfo != null) {
                // An 11-digit username is treated as a phone number and masked with getStarMobile;
                // any other username is output unchanged.
                if (MatcherUtils.isNumber11(userInfo.getUserName())) {
                    info.setUsername(StringUtil.getStarMobile(userInfo.getUserName()));//手机号脱敏
                } else {
                    info.setUsername(userInfo.getUserName());
                }
                info.setUserid(userInfo.getUserId());
                // Numeric and boolean values are stringified, e.g. a level of 12 becomes "12" and
                // a bound mobile becomes "1".
                info.setRealNameStatus(userInfo.getReadNameStatus()+"");
                info.setIsbind(userInfo.isBindMobile() ? BOOL_ONE:BOOL_ZERO);
                info.setIsnewuser(userInfo.isNewUser() ? BOOL_ONE:BOOL_ZERO);
            }
        }
        // Role and server values come from GameDataManager's current state and reflect the last
        // data the game reported.
        info.setUuid(CacheFactory.obtainUseCase(DeviceUseCase.class).getUuid());
        info.setRoleid(GameDataManager.getInstance().getRoleId());
        info.setRolename(GameDataManager.getInstance().getRoleName());
        info.setRolelevel(GameDataManager.getInstance().getRoleLevel()+"");
        info.setServerId(GameDataManager.getInstance().getServerId()+"");
        return info;
    }

    /**
     * Fills a device snapshot in two stages: fields that need no context are always set, and
     * memory, screen, battery, update time, bar heights and user agent are added only when an
     * activity exists.
     */
    private static SdkKeyInfo getDeviceInfo(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 2632, new Class[]{Activity.class}, SdkKeyInfo.class);
        if (proxyResult.isSupported) {
            return (SdkKeyInfo) proxyResult.result;
        }
        SdkKeyInfo deviceInfo = new SdkKeyInfo();
        // Start count and total online time are stringified, e.g. 3 starts becomes "3".
        int startNum = CacheFactory.obtainRepository(AppRepository.class).getStartAppTimes();
        deviceInfo.setStartNum(startNum+"");
        long gameOnlineTimeTotal = OnlineTimeManager.getInstance().getGameOnlineTimeTotal();
        deviceInfo.setGameonlinetime(gameOnlineTimeTotal+"");
        // First install time comes from Q1Utils and is formatted by StringUtil.timeStampDate
        // before storage.
        deviceInfo.setInstalltime(StringUtil.timeStampDate(Q1Utils.getPackageFirstInstallTime()));
        boolean emulator = CacheFactory.obtainRepository(DeviceRepository.class).isEmulator();
        deviceInfo.setIsSimulator(emulator ? BOOL_ONE:BOOL_ZERO);
        deviceInfo.setCpuCore(DeviceHelper.getCpuCores()+"");
        // CPU usage, gyroscope state and network name are always empty strings, so readers see the
        // keys with no values.
        deviceInfo.setCpuUsage("");
        deviceInfo.setGyroscopeMotion("");//陀螺仪运动状态
        deviceInfo.setNetconnName("");
        // Fields are joined with tabs and an empty slot between model and OS, e.g. brand B, model
        // M and release 12 give "B\tM\t\tAndroid12".
        deviceInfo.setDeviceModel(Q1Utils.getPhoneBrand()+"\t"+Q1Utils.getPhoneModel()+"\t"+"\t"+"Android"+Q1Utils.getVersionRelease() );
        // Without an activity these fields stay unset and are left out or null in the JSON,
        // depending on how GsonUtils handles nulls.
        if (activity != null) {
            deviceInfo.setRam(DeviceHelper.getRamMemoryTotal(activity.getApplication()));
            deviceInfo.setFreeRam(DeviceHelper.getRamMemoryAvailable(activity.getApplication()));
            deviceInfo.setScreenResolution(DeviceHelper.getScreenResolution(activity));
            deviceInfo.setScreenOrientation(DeviceHelper.getScreenOrientation(activity.getApplication()));
            deviceInfo.setBatteryLevel(DeviceHelper.getProperty(activity.getApplication()));
            String appUpdateDate = DeviceHelper.getPackageLaseInstallTime(activity.getApplication());
            deviceInfo.setAppUpdateDate(appUpdateDate);
            deviceInfo.setStatusBarHeight(DeviceHelper.getStatusBarHeight(activity));
            deviceInfo.setNavigationBarHeight(DeviceHelper.getNavigationBarHeight(activity));
            deviceInfo.setUa(DeviceHelper.getDefaultUserAgent(activity));
        }
        return deviceInfo;
    }

    /**
     * Copies name, id, start, end and update times from the init config entity; when none is
     * cached the returned object has no fields set.
     */
    private static SdkKeyInfo getConfigInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2633, new Class[0], SdkKeyInfo.class);
        if (proxyResult.isSupported) {
            return (SdkKeyInfo) proxyResult.result;
        }
        SdkKeyInfo configInfo = new SdkKeyInfo();
        ConfigEntity configEntity = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity();
        if(configEntity!=null){
            configInfo.setName(configEntity.getName());
            configInfo.setId(configEntity.getId());
            configInfo.setStartTime(configEntity.getStartTime());
            configInfo.setEndTime(configEntity.getEndTime());
            configInfo.setUpdateTime(configEntity.getUpdateTime());
        }
        return configInfo;
    }

    /**
     * Reports developer switches as "1"/"0" plus two Q1helper paths; the use case from
     * CacheFactory is used without a null check.
     */
    private static SdkKeyInfo getDevConfigINfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2634, new Class[0], SdkKeyInfo.class);
        if (proxyResult.isSupported) {
            return (SdkKeyInfo) proxyResult.result;
        }
        SdkKeyInfo devInfo = new SdkKeyInfo();
        DevelopConfigUseCase configUseCase = CacheFactory.obtainUseCase(DevelopConfigUseCase.class);
        devInfo.setIsOpenCustomKeyboard(configUseCase.isOpenCustomKeyboard() ? BOOL_ONE:BOOL_ZERO);
        devInfo.setIsOpenServiceFeedback(configUseCase.isOpenServiceFeedback() ? BOOL_ONE:BOOL_ZERO);
        devInfo.setQ1helperSdkConfigPath(configUseCase.getQ1helperSdkConfigPath());
        devInfo.setQ1helperAccessPath(configUseCase.getQ1helperAccessPath());
        return devInfo;
    }


    /**
     * dataToJson:（对象转json对象）
     *
     * @return JSONObject
     */
    public static JSONObject dataToJson(Object obj) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true, 2635, new Class[]{Object.class}, JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        try {
            // Serializes with GsonUtils and parses the text back, so only fields written by
            // GsonUtils.toJson appear; on JSONException it logs under Q1_JS_BRIDGE and returns
            // null, which callers must allow for.
            return new JSONObject(GsonUtils.toJson(obj));
        } catch (JSONException e) {
            Q1LogUtils.w(Q1Tag.Q1_JS_BRIDGE, "dataToJson() 数据解析转化异常");
            e.printStackTrace();
        }
        return null;
    }
    /**
     * dataToJsonArray:（对象转json数组）
     *
     * @return JSONArray
     */
    public static JSONArray dataToJsonArray(Object obj) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true, 2636, new Class[]{Object.class}, JSONArray.class);
        if (proxyResult.isSupported) {
            return (JSONArray) proxyResult.result;
        }
        try {
            // Needs input that serializes to a JSON array, such as the lists built above; an
            // object that serializes to {...} makes the JSONArray constructor throw, and null is
            // returned.
            return  new JSONArray(GsonUtils.toJson(obj));
        } catch (JSONException e) {
            Q1LogUtils.w(Q1Tag.Q1_JS_BRIDGE, "dataToJsonArray() 数据解析转化异常");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Serializes the shared event list in its current order, newest first, with nothing removed by
     * reading.
     */
    public static JSONArray getUnitySDKEventInfo(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2637, new Class[0], JSONArray.class);
        if (proxyResult.isSupported) {
            return (JSONArray) proxyResult.result;
        }
        return dataToJsonArray(sEventEntities);
    }

    /**
     * Wraps a log message as a Unity event of type 2 with event id and callback id both -1, empty
     * data fields and the current time; it is dropped unless isUnitySDK() is true.
     */
    public static void setSDKLogToUnitySDKEvent(String msg){
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 2638, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (Q1MetaUtils.isUnitySDK()){
            UnitySDKEventEntity unitySDKEventEntity=new UnitySDKEventEntity();
            unitySDKEventEntity.setEventType(UNITY_EVENT_TYPE);
            unitySDKEventEntity.setEventId(-1);
            unitySDKEventEntity.setCallbackId(-1L);
            // Divides milliseconds by 1000 before conversion, so TimeUtils.conversionTime receives
            // seconds, e.g. 1700000000123 ms becomes 1700000000.
            unitySDKEventEntity.setDateString(TimeUtils.conversionTime(System.currentTimeMillis()/1000));
            unitySDKEventEntity.setResultMessage(msg);
            unitySDKEventEntity.setDataClassName("");
            unitySDKEventEntity.setDataString("");
            sEventEntities.add(0,unitySDKEventEntity);
        }
    }
    /**
     * Inserts the caller's entity as given at the front of the list, with no null check or copy,
     * and only when isUnitySDK() is true.
     */
    public static void setUnitySDKEvent(UnitySDKEventEntity unitySDKEventEntity){
        if (PatchProxy.proxy(new Object[]{unitySDKEventEntity}, null, changeQuickRedirect, true, 2639, new Class[]{UnitySDKEventEntity.class}, void.class).isSupported) {
            return;
        }
        if (Q1MetaUtils.isUnitySDK()){
            sEventEntities.add(0,unitySDKEventEntity);
        }
    }


    /**
     * Distinguishes three outcomes: null when there is no current activity, "" when the external
     * cache directory is unavailable, and otherwise readTextFile's result, which is null for a
     * missing or unreadable file.
     */
    public static String getSdkApiInfo(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2640, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        if(activity==null){
            return null;
        }
        File externalCacheDir = activity.getExternalCacheDir();
        String result="";
        if (externalCacheDir==null){
            return result;
        }
        File apiFile= new File(externalCacheDir, "sdkApiData.json");
        result = readTextFile(apiFile);
        return result;
    }

    /**
     * Reads a whole text file line by line; returns null when the file is absent or reading fails,
     * and the joined text otherwise.
     */
    public static String readTextFile(File file) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 2641, new Class[]{File.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result;
        if (!file.exists()) {
            Q1LogUtils.w("文件不存在: " + file.getAbsolutePath());
            return null;
        }
        StringBuilder content = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String line;
            // readLine strips each terminator, so "\r\n" and "\n" endings both come out as "\n"
            // after the append.
            while ((line = reader.readLine()) != null) {
                content.append(line).append("\n");
            }
            // 删除最后一个换行符
            if (content.length() > 0) {
                // Removes only the last appended "\n", e.g. file text "a\nb\n" gives lines a and
                // b, builder "a\nb\n", result "a\nb"; an empty file gives "".
                content.setLength(content.length() - 1);
            }
            result =  content.toString();
        } catch (IOException e) {
            Q1LogUtils.e("读取失败"+ e);
            return null;
        } finally {
            closeQuietly(reader);
        }
        return result;
    }

    /**
     * Closes the reader from readTextFile's finally block: a null reader, left when opening
     * failed, is skipped, and an IOException from close is ignored so it cannot replace the value
     * being returned.
     */
    private static void closeQuietly(Closeable closeable) {
        if (PatchProxy.proxy(new Object[]{closeable}, null, changeQuickRedirect, true, 2642, new Class[]{Closeable.class}, void.class).isSupported) {
            return;
        }
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

}
