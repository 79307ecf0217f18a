/*
 * Exposes the platform SDK to the game as one static facade, where almost every method passes its
 * arguments unchanged to the same-named static method of com.q1.sdk.autotest.Q1PlatformSDK and
 * returns that method's result. Many methods first write a trace line, usually through
 * android.util.Log with the tag "Q1SDK_SDK", sometimes through Q1Logger or SDKLogUtils. A few
 * overloads fill in default arguments and call a sibling overload, so openH5Url(url) ends in the
 * four-argument openH5Url. Several methods marked deprecated only log or do nothing and return
 * false or 0. onAppConfigurationChanged is the one method routed to PluginManager instead of the
 * autotest class.
 */
package com.q1.sdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.Q1PlatformEnum;
import com.q1.sdk.ReportBuilder;
import com.q1.sdk.ad.DefaultAdCallback;
import com.q1.sdk.ad.UnionAdParam;
import com.q1.sdk.adapter.ILoginAdapter;
import com.q1.sdk.adapter.IPayAdapter;
import com.q1.sdk.callback.ChannelInnerDefaultCallback;
import com.q1.sdk.callback.ClickCallback;
import com.q1.sdk.callback.H5Callback;
import com.q1.sdk.callback.IQ1Callback;
import com.q1.sdk.callback.InnerPermissionCallback;
import com.q1.sdk.callback.PermissionCallback;
import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.callback.WebViewCallback;
import com.q1.sdk.common.entity.AdClickParams;
import com.q1.sdk.common.entity.BaseReportData;
import com.q1.sdk.common.entity.RoleReportData;
import com.q1.sdk.common.entity.UnitySDKEventEntity;
import com.q1.sdk.common.report.data.GameData;
import com.q1.sdk.entity.EventParams;
import com.q1.sdk.entity.ImageStatusResult;
import com.q1.sdk.entity.LogoutType;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.entity.Q1Configuration;
import com.q1.sdk.entity.SdkConfig;
import com.q1.sdk.entity.SdkTypeEnum;
import com.q1.sdk.entity.ThirdEntity;
import com.q1.sdk.entity.ThirdShareInfo;
import com.q1.sdk.plugin.PluginManager;
import com.q1.sdk.plugin.callback.IQ1ThirdCallback;
import com.q1.sdk.plugin.manager.PropertiesManager;
import com.q1.sdk.plugin.utils.SDKLogUtils;
import com.taptap.sdk.core.TapTapLanguage;
import com.taptap.sdk.moment.model.PublishMetaData;

import java.util.HashMap;
import java.util.Map;

/**
 * The class declares no fields and keeps no state of its own, and every method is static, so any
 * state lives behind the autotest class it delegates to; the suppressed warnings cover the
 * deprecated members and the many entry points nothing in this class calls.
 */
@SuppressWarnings({
        "deprecation",
        "UnusedDeclaration"
})
public class Q1PlatformSDK {

    // Deprecated Activity-based start-up; it still forwards, so callers on the old path keep
    // working, while new code should use the Application overload below.
    @Deprecated
    public static void init(Activity activity, SdkConfig sdkConfig) {
        com.q1.sdk.autotest.Q1PlatformSDK.init(activity, sdkConfig);
    }

    // Application-based start-up; the SdkConfig is handed over as given, and this method neither
    // checks it for null nor writes a log line.
    public static void init(Application application, SdkConfig sdkConfig) {
        com.q1.sdk.autotest.Q1PlatformSDK.init(application, sdkConfig);
    }

    // Registers the game's main callback; nothing is stored here, so registering again simply
    // forwards the newer callback to the autotest class.
    public static void setQ1Callback(Q1Callback q1Callback) {
        com.q1.sdk.autotest.Q1PlatformSDK.setQ1Callback(q1Callback);
    }

    // The only method in this class that logs through SDKLogUtils; it forwards the channel
    // callback without changing it.
    public static void setInnerCallback(ChannelInnerDefaultCallback channelInnerDefaultCallback) {
        SDKLogUtils.i("Q1PlatformSDK.setInnerCallback() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.setInnerCallback(channelInnerDefaultCallback);
    }

    // Deprecated way of supplying the current Activity; setMainActivity below takes the Activity
    // and the callback in a single call.
    @Deprecated
    public static void setActivity(Activity activity) {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.setActivity() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.setActivity(activity);
    }

    // Hands over the Activity and the main callback together in one forwarded call, after logging
    // to the platform log.
    public static void setMainActivity(Activity activity, Q1Callback q1Callback) {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.setMainActivity() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.setMainActivity(activity, q1Callback);
    }

    // Starts the default login flow; this overload and the adapter overload both log through
    // Q1Logger rather than the platform log.
    public static void login() {
        Q1Logger.i("Q1PlatformSDK.login() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.login();
    }

    // Variant that lets the caller supply its own ILoginAdapter, which is passed through
    // unchanged.
    public static void login(ILoginAdapter loginAdapter) {
        Q1Logger.i("Q1PlatformSDK.login(ILoginAdapter adapter) called.");
        com.q1.sdk.autotest.Q1PlatformSDK.login(loginAdapter);
    }

    // Four logout overloads share one log text, so the log does not show which variant ran; they
    // differ only in whether an adapter and a LogoutType are forwarded.
    public static void logout() {
        Q1Logger.i("Q1PlatformSDK.logout() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.logout();
    }

    public static void logout(ILoginAdapter loginAdapter) {
        Q1Logger.i("Q1PlatformSDK.logout() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.logout(loginAdapter);
    }

    public static void logout(LogoutType logoutType) {
        Q1Logger.i("Q1PlatformSDK.logout() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.logout(logoutType);
    }

    // Unlike the other three logout overloads, this one forwards without writing any log line.
    public static void logout(ILoginAdapter loginAdapter, LogoutType logoutType) {
        com.q1.sdk.autotest.Q1PlatformSDK.logout(loginAdapter, logoutType);
    }

    // Account switch using the default login path; the overload below takes a caller-supplied
    // adapter.
    public static void switchAccount() {
        Q1Logger.i("Q1PlatformSDK.switchAccount() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.switchAccount();
    }

    public static void switchAccount(ILoginAdapter loginAdapter) {
        Q1Logger.i("Q1PlatformSDK.switchAccount() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.switchAccount(loginAdapter);
    }

    public static void register() {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.register() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.register();
    }

    // Writes the same trace both to the platform log and to Q1Logger before forwarding the
    // PayParams.
    public static void pay(PayParams payParams) {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.pay() called.");
        Q1Logger.i("Q1PlatformSDK.pay() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.pay(payParams);
    }

    // Same double logging as the one-argument pay, with a caller-supplied IPayAdapter passed along
    // first.
    public static void pay(IPayAdapter payAdapter, PayParams payParams) {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.pay() called.");
        Q1Logger.i("Q1PlatformSDK.pay() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.pay(payAdapter, payParams);
    }

    public static void exitProject() {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.exitProject() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.exitProject();
    }

    public static void authentication() {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.authentication() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.authentication();
    }

    public static void showAddictionTip() {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.showAddictionTip() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.showAddictionTip();
    }

    public static void showUserCenter() {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.showUserCenter() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.showUserCenter();
    }

    public static void visitorUpgrade() {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.visitorUpgrade() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.visitorUpgrade();
    }

    // All eight parameters are forwarded in their declared order, so a change to the autotest
    // signature must keep this order; only imageId appears in the log line.
    public static void uploadImage(
            String serverId,
            String actorId,
            String actorName,
            int limitMemorySize,
            String imageId,
            boolean isCropper,
            int validTime,
            HashMap<String, String> extraDic) {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.uploadImage() called, imageId is " + imageId);
        com.q1.sdk.autotest.Q1PlatformSDK.uploadImage(serverId, actorId, actorName, limitMemorySize, imageId, isCropper, validTime,extraDic);
    }

    // The result arrives asynchronously through the IQ1Callback typed to ImageStatusResult, not as
    // a return value.
    public static void getImageReviewStatus(
            String photo,
            IQ1Callback<ImageStatusResult> q1Callback) {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.getImageReviewStatus() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.getImageReviewStatus(photo, q1Callback);
    }

    // Returns the autotest answer directly and writes no log line, so it can be polled often
    // without log noise.
    public static boolean isChannelSDK() {
        return com.q1.sdk.autotest.Q1PlatformSDK.isChannelSDK();
    }

    public static String sdkVersion() {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.sdkVersion() called.");
        return com.q1.sdk.autotest.Q1PlatformSDK.sdkVersion();
    }

    public static void showFloatBall() {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.hideFloatBall() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.showFloatBall();
    }

    public static void hideFloatBall() {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.hideFloatBall() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.hideFloatBall();
    }

    public static void showChangeAccountPassword() {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.showChangeAccountPassword() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.showChangeAccountPassword();
    }

    // Derives a boolean from getIdAuth: any non-zero status gives true, so a status of 0 gives
    // false and a status of 2 gives true.
    public static boolean isIdAuth() {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.isIdAuth() called.");
        return com.q1.sdk.autotest.Q1PlatformSDK.getIdAuth() != 0;
    }

    // Returns the raw integer status that isIdAuth reduces to a boolean, for callers that need to
    // tell non-zero states apart.
    public static int getIdAuth() {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.getIdAuth() called.");
        return com.q1.sdk.autotest.Q1PlatformSDK.getIdAuth();
    }

    public static int getRealNameStatus() {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.getRealNameStatus() called.");
        return com.q1.sdk.autotest.Q1PlatformSDK.getRealNameStatus();
    }

    public static boolean isVisitor() {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.isVisitor() called.");
        return com.q1.sdk.autotest.Q1PlatformSDK.isVisitor();
    }

    // Asks whether the platform privacy policy still has to be shown; callers usually check this
    // before calling showComplianceView.
    public static boolean shouldShowPrivacyPolicy() {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.shouldShowPrivacyPolicy() called.");
        return com.q1.sdk.autotest.Q1PlatformSDK.shouldShowPrivacyPolicy();
    }

    // The outcome of the compliance view reaches the caller through the PrivacyPolicyCallback, not
    // through a return value.
    public static void showComplianceView(PrivacyPolicyCallback privacyPolicyCallback) {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.showComplianceView() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.showComplianceView(privacyPolicyCallback);
    }

    // Channel counterpart of shouldShowPrivacyPolicy; together with showChannelPrivacyPolicy it
    // forms a second check-then-show pair.
    public static boolean shouldShowChannelPrivacyPolicy() {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.shouldShowChannelPrivacyPolicy() called.");
        return com.q1.sdk.autotest.Q1PlatformSDK.shouldShowChannelPrivacyPolicy();
    }

    public static void showChannelPrivacyPolicy(PrivacyPolicyCallback channelPrivacyPolicyCallback) {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.showChannelPrivacyPolicy() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.showChannelPrivacyPolicy(channelPrivacyPolicyCallback);
    }

    // Two overloads open the privacy policy view; the int overload forwards a type code and logs
    // it, and this class does not check that code's range.
    public static void showPrivacyPolicyView() {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.showPrivacyPolicyView() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.showPrivacyPolicyView();
    }

    public static void showPrivacyPolicyView(int type) {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.showPrivacyPolicyView() called, type is " + type);
        com.q1.sdk.autotest.Q1PlatformSDK.showPrivacyPolicyView(type);
    }

    // Forwards the privacy consent flag without logging it, unlike most neighbouring getters and
    // setters.
    public static void setPrivacyState(boolean state) {
        com.q1.sdk.autotest.Q1PlatformSDK.setPrivacyState(state);
    }

    public static Q1Configuration getConfiguration() {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.getConfiguration() called.");
        return com.q1.sdk.autotest.Q1PlatformSDK.getConfiguration();
    }

    public static boolean isSimulator() {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.isSimulator() called.");
        return com.q1.sdk.autotest.Q1PlatformSDK.isSimulator();
    }

    public static boolean isForbidLogin() {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.isForbidLogin() called.");
        return com.q1.sdk.autotest.Q1PlatformSDK.isForbidLogin();
    }

    public static boolean isForbidRegister() {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.isForbidRegister() called.");
        return com.q1.sdk.autotest.Q1PlatformSDK.isForbidRegister();
    }

    // The integer is forwarded as received and logged under the label "environment()"; this class
    // puts no limit on its range.
    public static void setEnvironment(int environment) {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.environment() called, environment is " + environment);
        com.q1.sdk.autotest.Q1PlatformSDK.setEnvironment(environment);
    }

    // Deprecated and has no effect beyond a log line: the SdkTypeEnum argument is never forwarded
    // or stored.
    @Deprecated
    public static void setSdkType(SdkTypeEnum sdkTypeEnum) {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.setSdkType() called.");
    }

    // Forwards both identifiers together and writes their values into the platform log.
    public static void setRadidAndRsid(String radid, String rsid) {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.setRadidAndRsid() called.radid: " + " " + radid + ", rsid: " + rsid);
        com.q1.sdk.autotest.Q1PlatformSDK.setRadidAndRsid(radid, rsid);
    }

    // Looks up a single configuration value by key; what comes back for an unknown or null key
    // depends on the autotest class.
    public static String getConfigValueForKey(String key) {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.getConfigValueForKey() called. key: " + key);
        return com.q1.sdk.autotest.Q1PlatformSDK.getConfigValueForKey(key);
    }

    // Deprecated accessor for the whole SdkConfig; getConfigValueForKey reads single entries
    // instead.
    @Deprecated
    public static SdkConfig getConfig() {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.getConfig() called.");
        return com.q1.sdk.autotest.Q1PlatformSDK.getConfig();
    }

    // Three trackStartEvent overloads forward the event either as an EventParams object, as a name
    // with a map, or as a name with a string, with no logging in between.
    @Deprecated
    public static void trackStartEvent(EventParams params) {
        com.q1.sdk.autotest.Q1PlatformSDK.trackStartEvent(params);
    }
    public static void trackStartEvent(String eventName, Map<String,Object> dict) {
        com.q1.sdk.autotest.Q1PlatformSDK.trackStartEvent(eventName, dict);
    }
    public static void trackStartEvent(String eventName, String dict) {
        com.q1.sdk.autotest.Q1PlatformSDK.trackStartEvent(eventName, dict);
    }

    // Deprecated EventParams form; the overloads below take an action, GameData and extra data
    // instead.
    @Deprecated
    public static void trackUserEvent(EventParams params) {
        com.q1.sdk.autotest.Q1PlatformSDK.trackUserEvent(params);
    }

    // The only tracking method that logs its input, serialising the GameData to JSON with
    // GsonUtils under the tag "Q1SDK_Channel" before forwarding.
    public static void trackUserEvent(String action, GameData gameData, Map<String,Object> dict) {
        Log.i("Q1SDK_Channel", "trackUserEvent 的数据：action:" + action + ", gameData:" + GsonUtils.toJson(gameData));
        com.q1.sdk.autotest.Q1PlatformSDK.trackUserEvent(action, gameData, dict);
    }
    // Same forwarding as the map overload but with the extra data as a string, and without the
    // JSON log line.
    public static void trackUserEvent(String action, GameData gameData, String dict) {
        com.q1.sdk.autotest.Q1PlatformSDK.trackUserEvent(action, gameData, dict);
    }

    // Deprecated generic event call taking an event name and a parameter string.
    @Deprecated
    public static void trackEvent(String event, String params) {
        com.q1.sdk.autotest.Q1PlatformSDK.trackEvent(event, params);
    }

    // Each of the following track methods forwards a single EventParams, or a version string, to
    // the matching autotest method with no logging or checks here.
    public static void trackLoginBegin(EventParams params) {
        com.q1.sdk.autotest.Q1PlatformSDK.trackLoginBegin(params);
    }

    // Together with trackUpdateEnd and trackUpdateError, marks the stages of an update keyed by
    // the same version string.
    public static void trackUpdateBegin(String version) {
        com.q1.sdk.autotest.Q1PlatformSDK.trackUpdateBegin(version);
    }

    public static void trackUpdateEnd(String version) {
        com.q1.sdk.autotest.Q1PlatformSDK.trackUpdateEnd(version);
    }

    public static void trackUpdateError(String version) {
        com.q1.sdk.autotest.Q1PlatformSDK.trackUpdateError(version);
    }

    public static void trackUserLogin(EventParams params) {
        com.q1.sdk.autotest.Q1PlatformSDK.trackUserLogin(params);
    }

    public static void trackUserLoginError(EventParams params) {
        com.q1.sdk.autotest.Q1PlatformSDK.trackUserLoginError(params);
    }

    public static void trackSelectServer(EventParams params) {
        com.q1.sdk.autotest.Q1PlatformSDK.trackSelectServer(params);
    }

    public static void trackCreateRole(EventParams params) {
        com.q1.sdk.autotest.Q1PlatformSDK.trackCreateRole(params);
    }

    // Both SDK login tracking methods have empty bodies, so whatever is passed to them is
    // discarded.
    public static void trackSdkLogin(EventParams params) {}
    public static void trackSdkLoginError(EventParams params) {}

    public static void trackRoleLogout(EventParams params) {
        com.q1.sdk.autotest.Q1PlatformSDK.trackRoleLogout(params);
    }

    public static void trackRoleLogin(EventParams params) {
        com.q1.sdk.autotest.Q1PlatformSDK.trackRoleLogin(params);
    }

    public static void trackRoleLoginError(EventParams params) {
        com.q1.sdk.autotest.Q1PlatformSDK.trackRoleLoginError(params);
    }

    public static void trackLevelUp(EventParams params) {
        com.q1.sdk.autotest.Q1PlatformSDK.trackLevelUp(params);
    }

    // The four pay tracking methods are deprecated but still forward their EventParams.
    @Deprecated
    public static void trackPayBegin(EventParams params) {
        com.q1.sdk.autotest.Q1PlatformSDK.trackPayBegin(params);
    }

    @Deprecated
    public static void trackPayEnd(EventParams params) {
        com.q1.sdk.autotest.Q1PlatformSDK.trackPayEnd(params);
    }

    @Deprecated
    public static void trackPayCancel(EventParams params) {
        com.q1.sdk.autotest.Q1PlatformSDK.trackPayCancel(params);
    }

    @Deprecated
    public static void trackPayError(EventParams params) {
        com.q1.sdk.autotest.Q1PlatformSDK.trackPayError(params);
    }

    // Deprecated with an empty body, so no exit event is forwarded.
    @Deprecated
    public static void trackExitGame(EventParams params) {}

    // The varargs are passed on as one array, so a call with no arguments forwards an empty array
    // and the answer for that case comes from the autotest class.
    public static boolean hasPermission(String... permissions) {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.hasPermission() called.");
        return com.q1.sdk.autotest.Q1PlatformSDK.hasPermission(permissions);
    }

    // Varargs checks whether any of the given permissions were refused, with the same array
    // pass-through as hasPermission.
    public static boolean hasRefusalPermission(String... permissions) {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.hasRefusalPermission() called.");
        return com.q1.sdk.autotest.Q1PlatformSDK.hasRefusalPermission(permissions);
    }

    // Deprecated form without an Activity; the overloads below pass an explicit Activity, and one
    // of them adds a text describing the request.
    @Deprecated
    public static void requestPermissions(String[] permissions, InnerPermissionCallback channelPermissionCallback) {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.requestPermissions() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.requestPermissions(permissions, channelPermissionCallback);
    }

    // The result is delivered to the InnerPermissionCallback rather than returned.
    public static void requestPermissions(Activity context, String[] permissions, InnerPermissionCallback channelPermissionCallback) {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.requestPermissions() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.requestPermissions(context, permissions, channelPermissionCallback);
    }

    // Adds a permissionsInfo text ahead of the permission array; the four other arguments match
    // the overload above.
    public static void requestPermissions(Activity context, String permissionsInfo, String[] permissions, InnerPermissionCallback channelPermissionCallback) {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.requestPermissions() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.requestPermissions(context, permissionsInfo, permissions, channelPermissionCallback);
    }

    // Each IfNeed permission helper comes as a pair: one without a text and one taking a
    // permissionInfo string, and both forward to the autotest helper of the same name.
    public static void requestSdcardPermissionIfNeed(PermissionCallback channelPermissionCallback) {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.requestSdcardPermissionIfNeed() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.requestSdcardPermissionIfNeed(channelPermissionCallback);
    }

    public static void requestSdcardPermissionIfNeed(String permissionInfo, PermissionCallback channelPermissionCallback) {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.requestSdcardPermissionIfNeed(permissionDescription) called.");
        com.q1.sdk.autotest.Q1PlatformSDK.requestSdcardPermissionIfNeed(permissionInfo, channelPermissionCallback);
    }

    public static void requestRecordPermissionIfNeed(PermissionCallback channelPermissionCallback) {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.requestRecordPermissionIfNeed() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.requestRecordPermissionIfNeed(channelPermissionCallback);
    }

    public static void requestRecordPermissionIfNeed(String permissionInfo, PermissionCallback channelPermissionCallback) {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.requestRecordPermissionIfNeed(permissionDescription) called.");
        com.q1.sdk.autotest.Q1PlatformSDK.requestRecordPermissionIfNeed(permissionInfo, channelPermissionCallback);
    }

    public static void requestReadPhoneStatePermissionIfNeed(PermissionCallback channelPermissionCallback) {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.requestReadPhoneStatePermissionIfNeed() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.requestReadPhoneStatePermissionIfNeed(channelPermissionCallback);
    }

    public static void requestReadPhoneStatePermissionIfNeed(String permissionInfo, PermissionCallback channelPermissionCallback) {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.requestReadPhoneStatePermissionIfNeed(permissionDescription) called.");
        com.q1.sdk.autotest.Q1PlatformSDK.requestReadPhoneStatePermissionIfNeed(permissionInfo, channelPermissionCallback);
    }

    public static void requestCameraPermissionIfNeed(PermissionCallback channelPermissionCallback) {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.requestCameraPermissionIfNeed() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.requestCameraPermissionIfNeed(channelPermissionCallback);
    }

    public static void requestCameraPermissionIfNeed(String permissionInfo, PermissionCallback channelPermissionCallback) {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.requestCameraPermissionIfNeed(permissionDescription) called.");
        com.q1.sdk.autotest.Q1PlatformSDK.requestCameraPermissionIfNeed(permissionInfo, channelPermissionCallback);
    }

    public static void requestNotificationIfNeed(PermissionCallback channelPermissionCallback) {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.requestNotificationIfNeed() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.requestNotificationIfNeed(channelPermissionCallback);
    }

    public static void requestNotificationIfNeed(String permissionInfo, PermissionCallback channelPermissionCallback) {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.requestNotificationIfNeed(permissionDescription) called.");
        com.q1.sdk.autotest.Q1PlatformSDK.requestNotificationIfNeed(permissionInfo, channelPermissionCallback);
    }

    // Takes an integer permission code, forwards it and logs the call; the code is not checked
    // here.
    public static void openPermissionSetting(int permissionCode) {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.openPermissionSetting() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.openPermissionSetting(permissionCode);
    }

    @Deprecated
    public static void showAgeUi() {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.showAgeUi() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.showAgeUi();
    }

    // Deprecated and only logs: the game argument is neither forwarded nor stored.
    @Deprecated
    public static void bindGame(String game) {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.bindGame() called.");
    }

    // Deprecated and only logs: the package name is ignored.
    @Deprecated
    public static void startApp(String pkgName) {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.startApp() called.");
    }

    // Forwards the click URL and its AdClickParams together after one log line.
    public static void adClick(String clickUrl, AdClickParams param) {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.adClick() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.adClick(clickUrl, param);
    }

    @Deprecated
    public static void closeAgeUi() {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.closeAgeUi() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.closeAgeUi();
    }

    public static String getCompanyName() {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.getCompanyName() called.");
        return com.q1.sdk.autotest.Q1PlatformSDK.getCompanyName();
    }

    // Returns the extra parameters string directly without logging.
    public static String getExtParams() {
        return com.q1.sdk.autotest.Q1PlatformSDK.getExtParams();
    }

    public static PropertiesManager getSDKProperties() {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.getSDKProperties() called.");
        return com.q1.sdk.autotest.Q1PlatformSDK.getSDKProperties();
    }

    public static void setClickCallback(ClickCallback clickCallback) {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.setClickCallback() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.setClickCallback(clickCallback);
    }

    public static void showRedPacketView() {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.showRedPacketView() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.showRedPacketView();
    }

    // Deprecated three-argument openLink; the six-argument overload further below is the full
    // form.
    @Deprecated
    public static void openLink(final String url, boolean closeable, int screenType) {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.openLink() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.openLink(url, closeable,screenType);
    }

    // Sends a type and an argument string to the open H5 game; the log text names gameCallH5
    // rather than this method.
    public static void sendH5Games(String type, String args) {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.gameCallH5() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.sendH5Games(type, args);
    }

    // Opens an H5 game in the given Activity; the overload below adds an explicit full-screen
    // flag.
    public static void openH5Games(Activity activity, String url, H5Callback callback) {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.openH5Games() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.openH5Games(activity, url, callback);
    }

    public static void openH5Games(Activity activity, String url, boolean isFullScreen, H5Callback callback) {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.openH5Games() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.openH5Games(activity, url, isFullScreen, callback);
    }

    // hideH5Games, showH5Games and closeH5Games each take the Activity that hosts the H5 game and
    // forward it as received.
    public static void hideH5Games(Activity activity) {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.hideH5Games() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.hideH5Games(activity);
    }

    public static void showH5Games(Activity activity) {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.showH5Games() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.showH5Games(activity);
    }

    public static void closeH5Games(Activity activity) {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.closeH5Games() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.closeH5Games(activity);
    }

    // Variant without an Activity, taking integer direction and anchor values that are forwarded
    // without checks.
    public static void openH5Games(String url, int direction, int anchor, H5Callback callback) {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.openH5Games() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.openH5Games(url, direction, anchor, callback);
    }

    // Deprecated two-argument openLink that logs the URL before forwarding.
    @Deprecated
    public static void openLink(final String url, boolean closeable) {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.openLink() called, url is " + url);
        com.q1.sdk.autotest.Q1PlatformSDK.openLink(url, closeable);
    }

    // Deprecated five-argument form; it forwards to the same six-argument autotest openLink with
    // isH5Games fixed to false.
    @SuppressWarnings("RedundantThrows")
    @Deprecated
    public static void openLink(final String url, boolean closeable, boolean backup, int screenType, int requestCode) {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.openLink() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.openLink(url, closeable, backup, screenType, requestCode,false);
    }

    // Full openLink form; the five-argument overload above is this call with isH5Games false.
    @SuppressWarnings("RedundantThrows")
    public static void openLink(final String url, boolean closeable, boolean backup, int screenType, int requestCode, boolean isH5Games) {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.openLink() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.openLink(url, closeable, backup, screenType, requestCode, isH5Games);
    }

    // Deprecated; calls the four-argument overload here with isFullScreen false, direction 2 and
    // windowType 1, so openH5Url(u) acts like openH5Url(u, false, 2, 1).
    @Deprecated
    public static void openH5Url(String url) {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.openH5Url() called, url is " + url);
        openH5Url(url, false, 2, 1);
    }

    // Deprecated three-argument form; it goes straight to the autotest openH5Url with windowType 0
    // rather than through the four-argument overload here.
    @Deprecated
    public static void openH5Url(String url, boolean isFullScreen, int direction) {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.openH5Url() called, url is " + url + ",isFullScreen:" + isFullScreen);
        com.q1.sdk.autotest.Q1PlatformSDK.openH5Url(url, isFullScreen,direction,0);
    }

    // Delegates to the four-argument overload with isFullScreen false and direction 2, so
    // openH5Url(u, 3) becomes openH5Url(u, false, 2, 3).
    public static void openH5Url(String url, int windowType) {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.openH5Url() called, url is " + url + ",windowType:" + windowType);
        openH5Url(url, false, 2, windowType);
    }

    /**
     * 打开H5网页
     *
     * @param url 网址
     */
    public static void openH5Url(String url, boolean isFullScreen, int direction, int windowType) {
        // The overloads above end here; this is the only one that logs all four values before
        // forwarding.
        Log.i("Q1SDK_SDK","Q1PlatformSDK.openH5Url() called, url is " + url + ",isFullScreen:" + isFullScreen + ",direction:" + direction + ",windowType:" + windowType);
        com.q1.sdk.autotest.Q1PlatformSDK.openH5Url(url, isFullScreen, direction,windowType);
    }

    // Opens a plain web view for the URL; the overload below also registers a WebViewCallback.
    public static void openWebView(final String url) {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.openWebView() called, url is " + url);
        com.q1.sdk.autotest.Q1PlatformSDK.openWebView(url);
    }

    public static void openWebView(final String url, WebViewCallback webViewCallback) {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.openWebView() called, url is " + url);
        com.q1.sdk.autotest.Q1PlatformSDK.openWebView(url, webViewCallback);
    }

    // Forwards a scheme URL together with its parameter map, without logging.
    public static void openSchemeUrl(String url, HashMap<String, String> registerParams) {
        com.q1.sdk.autotest.Q1PlatformSDK.openSchemeUrl(url, registerParams);
    }

    // Shows the update dialog for the given file and message; downLoadTips is forwarded as passed.
    public static void showUpdateApkDialog(String filename, String message, boolean downLoadTips) {
        com.q1.sdk.autotest.Q1PlatformSDK.showUpdateApkDialog(filename, message, downLoadTips);
    }

    public static void showUpdateDialog() {
        com.q1.sdk.autotest.Q1PlatformSDK.showUpdateDialog();
    }

    // Deprecated and only writes a log line; nothing is forwarded.
    @Deprecated
    public static void setReporterInfo() {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.setReporterInfo() called,同步渠道方法");
    }

    // Device information getters that return the autotest values directly, without logging.
    public static String getAndroidId() {
        return com.q1.sdk.autotest.Q1PlatformSDK.getAndroidId();
    }

    public static String getModel() {
        return com.q1.sdk.autotest.Q1PlatformSDK.getModel();
    }

    // Passes an argument string and the name of a callback method to the H5 game bridge.
    public static void h5GameTriggerEvent(String args, String callbackMethod) {
        com.q1.sdk.autotest.Q1PlatformSDK.h5GameTriggerEvent(args, callbackMethod);
    }

    // showAgreementPage and showLogoffPage are deprecated; the isAgreementBtnShow and
    // isLogoffBtnShow checks are not.
    @Deprecated
    public static void showAgreementPage() {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.showAgreementPage() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.showAgreementPage();
    }

    public static boolean isAgreementBtnShow() {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.isAgreementBtnShow() called.");
        return com.q1.sdk.autotest.Q1PlatformSDK.isAgreementBtnShow();
    }

    @Deprecated
    public static void showLogoffPage() {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.showLogoffPage() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.showLogoffPage();
    }

    public static boolean isLogoffBtnShow() {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.isLogoffBtnShow() called.");
        return com.q1.sdk.autotest.Q1PlatformSDK.isLogoffBtnShow();
    }

    // Hands the Runnable to the autotest class; which thread it runs on is decided there, not
    // here.
    public static void handleViewOnUiThread(Runnable runnable) {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.handleViewOnUiThread() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.handleViewOnUiThread(runnable);
    }

    // The RegulatoryType value is written into the log through string concatenation before it is
    // forwarded.
    public static void showRegulatoryView(Q1PlatformEnum.RegulatoryType typeEnum) {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.showRegulatoryView() called, typeEnum is " + typeEnum);
        com.q1.sdk.autotest.Q1PlatformSDK.showRegulatoryView(typeEnum);
    }

    // Opens the share dialog on the given Activity for the ThirdShareInfo.
    public static void showShareDialog(Activity mContext, ThirdShareInfo info) {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.showShareDialog() called");
        com.q1.sdk.autotest.Q1PlatformSDK.showShareDialog(mContext, info);
    }

    // Setup for the third-party integration, taking an Activity and a ThirdEntity; it writes no
    // log line.
    public static void thirdInit(Activity context, ThirdEntity entity) {
        com.q1.sdk.autotest.Q1PlatformSDK.thirdInit(context, entity);
    }

    // The outcome of the game update check arrives through the IQ1ThirdCallback.
    public static void updateGame(IQ1ThirdCallback q1Callback) {
        com.q1.sdk.autotest.Q1PlatformSDK.updateGame(q1Callback);
    }

    public static void checkForceUpdate() {
        com.q1.sdk.autotest.Q1PlatformSDK.checkForceUpdate();
    }

    // Deprecated and always returns false without forwarding; its log message points callers to
    // openReview().
    @Deprecated
    public static boolean tapTapOpenReviewInTapTap(String unUse) {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.tapTapOpenReviewInTapTap() tapTapOpenReviewInTapTap, 请升级TapV4版本，调用openReview() 方法");
        return false;
    }

    // The following methods forward to the third-party features one to one, with no logging, and
    // several take types from the TapTap SDK.
    public static void openReview() {
        com.q1.sdk.autotest.Q1PlatformSDK.openReview();
    }

    public static void showAchievements() {
        com.q1.sdk.autotest.Q1PlatformSDK.showAchievements();
    }

    public static void setToastEnable(boolean isEnable) {
        com.q1.sdk.autotest.Q1PlatformSDK.setToastEnable(isEnable);
    }

    // Forwards the achievement id and the increment count as given; the count is not checked here.
    public static void increment(String achievementId, int count) {
        com.q1.sdk.autotest.Q1PlatformSDK.increment(achievementId, count);
    }

    public static void unlock(String achievementId) {
        com.q1.sdk.autotest.Q1PlatformSDK.unlock(achievementId);
    }

    // Registers the callback that receives achievement results.
    public static void setAchievementCallback(IQ1ThirdCallback callback) {
        com.q1.sdk.autotest.Q1PlatformSDK.setAchievementCallback(callback);
    }

    // Moment feature calls; publish takes TapTap's PublishMetaData and setPreferredLanguage takes
    // a TapTapLanguage value, both forwarded unchanged.
    public static void momentOpen() {
        com.q1.sdk.autotest.Q1PlatformSDK.momentOpen();
    }

    public static void openScene(String sceneId) {
        com.q1.sdk.autotest.Q1PlatformSDK.openScene(sceneId);
    }

    public static void closeWithTitle(String sceneId, String title) {
        com.q1.sdk.autotest.Q1PlatformSDK.closeWithTitle(sceneId, title);
    }

    public static void close() {
        com.q1.sdk.autotest.Q1PlatformSDK.close();
    }

    public static void publish(PublishMetaData publishMetaData) {
        com.q1.sdk.autotest.Q1PlatformSDK.publish(publishMetaData);
    }

    public static void setPreferredLanguage(TapTapLanguage language){
        com.q1.sdk.autotest.Q1PlatformSDK.setPreferredLanguage(language);
    }

    public static void fetchNotification() {
        com.q1.sdk.autotest.Q1PlatformSDK.fetchNotification();
    }

    // Registers the callback that receives moment results.
    public static void setMomentCallback(IQ1ThirdCallback callback) {
        com.q1.sdk.autotest.Q1PlatformSDK.setMomentCallback(callback);
    }

    public static void openShare(Activity activity, ThirdShareInfo shareInfo) {
        com.q1.sdk.autotest.Q1PlatformSDK.openShare(activity, shareInfo);
    }

    // Forwards the dynamic id together with the callback that receives the result.
    public static void openRep(String dynamicId, IQ1ThirdCallback callback) {
        com.q1.sdk.autotest.Q1PlatformSDK.openRep(dynamicId, callback);
    }

    // Each deprecated channel method below is a stub: void ones do nothing, boolean ones return
    // false and channelGetCurrChannel returns 0, whatever the input.
    @Deprecated
    public static void channelLogin() {}
    @Deprecated
    public static void channelLogout() {}
    @Deprecated
    public static void channelSwitchLogin() {}
    @Deprecated
    public static boolean channelQueryAntiAddiction() { return false; }
    @Deprecated
    public static void channelAntiAddiction() {}
    @Deprecated
    public static void channelShowUserCenter() {}
    @Deprecated
    public static void channelPay(PayParams params) {}
    @Deprecated
    public static boolean channelIsSupportAccountCenter() { return false; }
    @Deprecated
    public static boolean channelIsSupportExit() { return false; }
    @Deprecated
    public static boolean channelIsSupportLogout() { return false; }
    @Deprecated
    public static boolean channelIsSupport(String functionName) { return false; }
    @Deprecated
    public static int channelGetCurrChannel() { return 0; }
    @Deprecated
    public static void channelQueryProducts(Activity activity) {}
    @Deprecated
    public static void channelShowProtocol(Activity activity) {}
    @Deprecated
    public static void channelSetGiftCode(String giftCode) {}
    @Deprecated
    public static boolean channelIsSDKShowSplash() { return false; }
    @Deprecated
    public static boolean channelIsSupportUpdate() { return false; }
    @Deprecated
    public static boolean channelRealNameRegister() { return false; }
    @Deprecated
    public static void channelOldRealNameRegister() {}
    @Deprecated
    public static void channelSwitchAccount() {}

    // Replaces the deprecated channelIsSupport stub; this version actually forwards the feature
    // name and returns the real answer.
    public static boolean isSupport(String functionName) {
        return com.q1.sdk.autotest.Q1PlatformSDK.isSupport(functionName);
    }

    // The lifecycle hooks from here on only forward; this class never calls them itself, so they
    // run only when the host Activity or Application calls them from its own callbacks.
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        com.q1.sdk.autotest.Q1PlatformSDK.onActivityResult(requestCode, resultCode, data);
    }

    public static void onBackPressed() {
        com.q1.sdk.autotest.Q1PlatformSDK.onBackPressed();
    }

    // Deprecated no-argument onCreate; the overload below also passes the saved instance state
    // Bundle.
    @Deprecated
    public static void onCreate() {
        com.q1.sdk.autotest.Q1PlatformSDK.onCreate();
    }
    public static void onCreate(Bundle savedInstanceState) {
        com.q1.sdk.autotest.Q1PlatformSDK.onCreate(savedInstanceState);
    }

    public static void onStart() {
        com.q1.sdk.autotest.Q1PlatformSDK.onStart();
    }

    public static void onPause() {
        com.q1.sdk.autotest.Q1PlatformSDK.onPause();
    }

    public static void onResume() {
        com.q1.sdk.autotest.Q1PlatformSDK.onResume();
    }

    public static void onNewIntent(Intent intent) {
        com.q1.sdk.autotest.Q1PlatformSDK.onNewIntent(intent);
    }

    public static void onStop() {
        com.q1.sdk.autotest.Q1PlatformSDK.onStop();
    }

    public static void onDestroy() {
        com.q1.sdk.autotest.Q1PlatformSDK.onDestroy();
    }

    public static void onRestart() {
        com.q1.sdk.autotest.Q1PlatformSDK.onRestart();
    }

    // One of the few lifecycle hooks that logs before forwarding.
    public static void onWindowFocusChanged(boolean hasFocus) {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.onWindowFocusChanged() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.onWindowFocusChanged(hasFocus);
    }

    public static void onConfigurationChanged(Configuration configuration) {
        com.q1.sdk.autotest.Q1PlatformSDK.onConfigurationChanged(configuration);
    }

    // Forwards the permission result arrays as received.
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        com.q1.sdk.autotest.Q1PlatformSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // onAttachedToWindow and onDetachedFromWindow both log and then forward.
    public static void onAttachedToWindow() {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.onAttachedToWindow() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.onAttachedToWindow();
    }

    public static void onDetachedFromWindow() {
        Log.i("Q1SDK_SDK","Q1PlatformSDK.onDetachedFromWindow() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.onDetachedFromWindow();
    }

    // Application-level hooks, which take the Application instance rather than an Activity.
    public static void onAppCreate(Application application) {
        com.q1.sdk.autotest.Q1PlatformSDK.onAppCreate(application);
    }

    public static void onAppAttachBaseContext(Application application, Context base) {
        com.q1.sdk.autotest.Q1PlatformSDK.onAppAttachBaseContext(application, base);
    }

    // The only method routed to PluginManager.sharedInstance() rather than to the autotest class,
    // so configuration changes at app level reach the plugin manager directly.
    public static void onAppConfigurationChanged(Application application, Configuration newConfig) {
        PluginManager.sharedInstance().onAppConfigurationChanged(application, newConfig);
    }

    public static void onTerminate(Application application) {
        com.q1.sdk.autotest.Q1PlatformSDK.onTerminate(application);
    }

    // Activity-level counterpart of onAppAttachBaseContext, passing both the Activity and the base
    // Context.
    public static void attachBaseContext(Activity activity, Context base) {
        com.q1.sdk.autotest.Q1PlatformSDK.attachBaseContext(activity, base);
    }

    // The V2 tracking methods take HashMaps and forward them without logging.
    public static void trackStartEventV2(String messageTitle, HashMap<String, Object> data, HashMap<String, Object> preData) {
        com.q1.sdk.autotest.Q1PlatformSDK.trackStartEventV2(messageTitle, data, preData);
    }

    public static void trackUserEventV2(String accountKey, HashMap<String, Object> data, HashMap<String, Object> event) {
        com.q1.sdk.autotest.Q1PlatformSDK.trackUserEventV2(accountKey, data, event);
    }

    public static void trackThinkingEventV2(String event, HashMap<String, Object> data, HashMap<String, Object> event2) {
        com.q1.sdk.autotest.Q1PlatformSDK.trackThinkingEventV2(event, data, event2);
    }

    // Returns the string produced by the autotest class for the key and value pair.
    public static String handleThinkingPropertiesV2(String key, String value) {
        return com.q1.sdk.autotest.Q1PlatformSDK.handleThinkingPropertiesV2(key, value);
    }

    // Forwards a preset event name together with a ReportBuilder.
    public static void trackPresetEventV2(String eventName, ReportBuilder builder) {
        com.q1.sdk.autotest.Q1PlatformSDK.trackPresetEventV2(eventName, builder);
    }

    // Passes a UnitySDKEventEntity on to the autotest class for storage.
    public static void storeUnitySDKEvent(UnitySDKEventEntity event) {
        com.q1.sdk.autotest.Q1PlatformSDK.storeUnitySDKEvent(event);
    }

    // loadAd, showAd and loadAndShowAD share one signature, and ad results come back through the
    // DefaultAdCallback.
    public static void loadAd(UnionAdParam unionAdParam, DefaultAdCallback callback) {
        com.q1.sdk.autotest.Q1PlatformSDK.loadAd(unionAdParam, callback);
    }

    public static void showAd(UnionAdParam unionAdParam, DefaultAdCallback callback) {
        com.q1.sdk.autotest.Q1PlatformSDK.showAd(unionAdParam, callback);
    }

    public static void loadAndShowAD(UnionAdParam unionAdParam, DefaultAdCallback callback) {
        com.q1.sdk.autotest.Q1PlatformSDK.loadAndShowAD(unionAdParam, callback);
    }

    // Opens the notification settings, logging through Q1Logger first.
    public static void openNotificationSetting() {
        Q1Logger.i("Q1PlatformSDK.openNotificationSetting() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.openNotificationSetting();
    }

    public static void openAppSetting() {
        Q1Logger.i("Q1PlatformSDK.openAppSetting() called.");
        com.q1.sdk.autotest.Q1PlatformSDK.openAppSetting();
    }

    // Returns the value from the autotest class after one Q1Logger line.
    public static String getDouYinOpenExtraInfo() {
        Q1Logger.i("Q1PlatformSDK.getDouYinOpenExtraInfo() called.");
        return com.q1.sdk.autotest.Q1PlatformSDK.getDouYinOpenExtraInfo();
    }

    // Forwards the RoleReportData without logging.
    public static void saveRoleInfo(RoleReportData data) {
        com.q1.sdk.autotest.Q1PlatformSDK.saveRoleInfo(data);
    }

    // Overloads the deprecated two-string trackEvent, but takes a BaseReportData and an int
    // preData instead.
    public static void trackEvent(String messageTitle, BaseReportData data, int preData) {
        com.q1.sdk.autotest.Q1PlatformSDK.trackEvent(messageTitle, data, preData);
    }

    // Last entry point; it forwards with no arguments and no logging.
    public static void showRefundPage() {
        com.q1.sdk.autotest.Q1PlatformSDK.showRefundPage();
    }
}
