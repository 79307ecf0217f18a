/*
 * Runs the Douyin link authorization flow. handleScheme checks that the incoming scheme equals
 * "dygame" plus the configured app id, then shows the Doulink OAuth alert on the cached activity.
 * The alert's answer goes to the caller's callback and to the server through
 * douYinJumpGameAuthCallback, and the cached scheme and intent data are then cleared. The server's
 * reply is passed back to DoulinkSDK.handleOAuthResult and reported as an event. The static
 * mContext is set by showOAuthAlert and read by the server callbacks, so the alert must be shown
 * before any reply arrives.
 */
package com.q1.sdk.common.platform.ad;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.bytedance.ttgame.tob.doulink.DoulinkSDK;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.IQ1Callback;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.DouYinLinkEntity;
import com.q1.sdk.common.http.CommonApiRequest;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.utils.DouYinConfigInfo;

import java.util.HashMap;

public class DouYinLinkHelper {
    /**
     * Holds the context from the most recent showOAuthAlert call and stays null until that method
     * has run once.
     */
    private static Context mContext;

    public static boolean showOAuthAlert(Context context, String userId, String data, String appId, final IQ1Callback<DouYinLinkEntity> callback) {
        mContext = context;
        // The returned boolean is the SDK's own answer to whether the alert was shown; the result
        // callback fires later, so callback must not be null.
        boolean show = DoulinkSDK.showOAuthAlert(context, data, new DoulinkSDK.OAuthCallback() {
            @Override
            public void onResult(boolean agree, String extraJson) {
                //agree: 是否同意授权
                //extraJson: 透传给游戏server进行处理，需要游戏方进行实现
                Q1LogUtils.d(getTag(),"将结果透传给游戏server进行处理，需要游戏方进行实现：" + extraJson);
                DouYinLinkEntity entity = new DouYinLinkEntity();
                entity.setAgree(agree);
                entity.setExtraJson(extraJson);
                // The caller is notified before the server request starts, whether the user agreed
                // or declined.
                callback.onSuccess(entity);
                douYinJumpGameAuthCallback(agree, userId, extraJson, appId);
                // Cleared on every answer, agree or not, so the stored scheme and intent data are
                // empty once the alert has been answered.
                CacheFactory.obtainRepository(AppRepository.class).setScheme("");
                CacheFactory.obtainRepository(AppRepository.class).setIntentData("");
            }
        });
        return show;
    }

    public static void handleOAuthResult(Context context, boolean agree) {
        try {
            // The lookup throws ClassNotFoundException when the Doulink SDK is not packaged, which
            // makes this call a logged no-op.
            Class.forName("com.bytedance.ttgame.tob.doulink.DoulinkSDK");
            DoulinkSDK.handleOAuthResult(context, agree);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }

    public static boolean handleOpenURL(Uri uri) {
        try {
            Class.forName("com.bytedance.ttgame.tob.common.host.api.GBCommonSDK");
            // Returns false both when the SDK class is missing and when uri is null.
            if (uri != null) {
                boolean openURLResult = GBCommonSDK.handleOpenURL(uri.toString());
                Q1LogUtils.d(getTag(), "handleOpenURL ：" + openURLResult);
                return openURLResult;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }


    private static Q1Tag getTag() {
        return Q1Object.Q1AdObject.getTag();
    }

    public static void douYinJumpGameAuthCallback(boolean agree, String userId, String extraJson, String douyinAppId) {
        // The boolean is sent as an int, so agree true becomes 1 and false becomes 0.
        CommonApiRequest.getInstance().douYinJumpGameAuthCallback(douyinAppId, agree ? 1 : 0, userId, extraJson, new InnerCallback<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                Q1LogUtils.i(getTag(), "douYinJumpGameAuthCallback, 游戏内授权后回调抖音游戏接口调用成功：" + msg);
                // The flag passed here reflects whether the server request succeeded, not the
                // user's choice, so a declined alert whose request succeeds still passes true.
                handleOAuthResult(mContext, true);
                reportThirdAuth("thirdBindGameSuc", 0, msg,"douyin");
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Q1LogUtils.i(getTag(), "douYinJumpGameAuthCallback, 游戏内授权后回调抖音游戏接口调用失败：errorCode = " + errorCode + ",msg = " + msg);
                handleOAuthResult(mContext, false);
                reportThirdAuth("thirdBindGameFailed", errorCode, msg, "douyin");

            }
        });
    }

    private static void reportThirdAuth(String action, int errorCode, String errorMsg, String platform) {
        // errorCode is stored under both error_code and develop_code; the success path passes 0.
        HashMap<String, Object> extMap = ReportUtils.getPropertiesMap(errorMsg, errorCode);
        extMap.put("error_code", errorCode);
        extMap.put("platform", platform);
        extMap.put("develop_code", errorCode);
        extMap.put("develop_message", errorMsg);
        Q1Logger.report(action, extMap, Q1Tag.Q1_OTHER);
    }

    public static void handleScheme(String scheme, String intentData){
        try {
            Class.forName("com.bytedance.ttgame.tob.doulink.DoulinkSDK");
            Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
            String douyinAppId = DouYinConfigInfo.ConfigJson.getAppId();
            // An app id of "123" gives the expected scheme "dygame123".
            String douyinScheme = "dygame" + douyinAppId;
            String userId = UserData.getInstance().getUserIdOrEmpty();
            // All three values must be non-empty, so a user who is not logged in never sees the
            // alert.
            if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(intentData) || TextUtils.isEmpty(userId)) {
                Q1LogUtils.w(Q1Tag.Q1_OTHER, "跳转抖音scheme失败，scheme数据为空");
                return;
            }
            // Any other scheme is ignored without logging, and the callback below discards the
            // result.
            if (douyinScheme.equals(scheme)) {
                showOAuthAlert(activity, userId, intentData, douyinAppId, new IQ1Callback<DouYinLinkEntity>() {
                    @Override
                    public void onSuccess(DouYinLinkEntity entity) {

                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                });
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static String getOpenExtraInfo(){
        try {
            Class.forName("com.bytedance.ttgame.tob.common.host.api.GBCommonSDK");
            String douYinUserInfo = GBCommonSDK.getOpenExtraInfo();
            Q1LogUtils.w(Q1Tag.Q1_OTHER, "getOpenExtraInfo 获取抖音的主播信息，抖音SDK返回数据：" + douYinUserInfo);
            return douYinUserInfo;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only when the SDK class is missing, so callers get an empty string instead of
        // null.
        return "";
    }
}
