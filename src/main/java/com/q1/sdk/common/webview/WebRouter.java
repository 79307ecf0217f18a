/*
 * Chooses how to open a URL from its sdkUrlConfigParams query parameter: the value is read, the
 * parameter is removed from the URL, and the value is parsed as JSON into a WebEntity. That
 * entity's fields pick between the X5 H5-game activity, a plain link or an H5 window. A URL
 * without the parameter, or with an empty value, opens as H5 with defaults: not full screen,
 * screen type 2 and window type 1. Access goes through a lazily created shared instance.
 */
package com.q1.sdk.common.webview;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.callback.WebViewCallback;
import com.q1.sdk.common.helper.WebHelper;
import com.q1.sdk.common.helper.X5SdkHelper;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.entity.WebEntity;

public class WebRouter {
    /**
     * Compared with WebEntity's open type: 1 opens as a link and any other value as H5. The value
     * 2 also serves as the default screen type argument to openH5Url.
     */
    public static final int OPEN_H5URL_TYPE = 2;
    public static final int OPEN_LINK_TYPE = 1;
    public static WebRouter sInstance;
    public WebRouter() {

    }
    public static WebRouter getInstance() {
        if (sInstance == null) {
            synchronized (Q1Sdk.class) {
                if (sInstance == null) {
                    sInstance = new WebRouter();
                }
            }
        }
        return sInstance;
    }


    public void openWebView(String url, WebViewCallback callback){
        if (TextUtils.isEmpty(url)){
            Q1LogUtils.i(Q1Tag.Q1_OTHER, "openWebView url为空");
            return;
        }
        if (!url.contains("sdkUrlConfigParams")){
            Q1LogUtils.i(Q1Tag.Q1_OTHER, "openWebView url 的 sdkUrlConfigParams 为空, 直接默认使用openH5Url 打开");
            WebHelper.openH5Url(url, false, OPEN_H5URL_TYPE, 1, callback);
            return;
        }
        int lastIndexOf = url.lastIndexOf("sdkUrlConfigParams");
        if (lastIndexOf == -1){
            WebHelper.openH5Url(url, false, OPEN_H5URL_TYPE, 1, callback);
            return;
        }
        String configParams = getSdkUrlConfigParams(url);
        //去掉configParams
        try {
            // Cuts the parameter out of the URL. When it is last, the preceding ? or & goes too,
            // so a.com/p?x=1&sdkUrlConfigParams={} becomes a.com/p?x=1. Otherwise everything
            // through the next & is removed, so a.com/p?sdkUrlConfigParams={}&x=1 becomes
            // a.com/p?x=1.
            int end = url.indexOf('&', lastIndexOf);
            url = end == -1 ? url.substring(0, lastIndexOf - 1) : url.substring(0, lastIndexOf) + url.substring(end + 1);
        }catch (Exception e){
            e.printStackTrace();
        }

        Q1LogUtils.i(Q1Tag.Q1_OTHER, "openWebView 的 configParams = " + configParams);
        Q1LogUtils.i(Q1Tag.Q1_OTHER, "openWebView 的 url = " + url);

        if (TextUtils.isEmpty(configParams)){
            WebHelper.openH5Url(url, false, OPEN_H5URL_TYPE, 1, callback);
        } else {
            // A null parse result falls back to a default WebEntity, whose field defaults then
            // decide the branch.
            WebEntity bean = GsonUtils.toBean(configParams, WebEntity.class);
            if (bean == null){
                bean = new WebEntity();
            }
            // The callback reaches only the H5 branch; both link paths open without it.
            if (bean.getSdk_openType() == OPEN_LINK_TYPE) {
                if (bean.isSdk_isH5Games()) {
                    X5SdkHelper.openUrl(url, bean.isSdk_closeable(), bean.isSdk_backup(), bean.getSdk_screenType(),
                            bean.getSdk_requestCode(), bean.isSdk_isH5Games());
                } else {
                    WebHelper.openLink(url, bean.isSdk_closeable(), bean.getSdk_screenType());
                }
            } else {
                //打开H5
                WebHelper.openH5Url(url, bean.isSdk_isFullScreen(), bean.getSdk_screenType(), bean.getSdk_windowType(), callback);
            }
        }
    }

    /**
     * Scans the text after the first ? for a key exactly equal to sdkUrlConfigParams and returns
     * what follows its first =, so ?a=1&sdkUrlConfigParams={x:1} gives {x:1}. No decoding is done
     * here, and splitting on & cuts any value that contains one. It returns "" when there is no ?,
     * nothing follows it, or the key is absent.
     */
    private String getSdkUrlConfigParams(String url){
        int index = url.indexOf('?');
        if (index == -1){
            Q1LogUtils.i(Q1Tag.Q1_OTHER, "URL 中无查询参数" + url);
        } else {
            int length = url.length();
            int target = index + 1;
            if (length > target) {
                String params = StringUtil.substring(target, url);
                String[] keyValuePairs = params.split("&");
                String sdkUrlConfigParams = "";
                for (String keyValuePair : keyValuePairs) {
                    int indexForEqual = keyValuePair.indexOf('=');
                    if (indexForEqual != -1) {
                        String key = keyValuePair.substring(0, indexForEqual);
                        String value = keyValuePair.substring(indexForEqual + 1);
                        if ("sdkUrlConfigParams".equals(key)) {
                            sdkUrlConfigParams = value;
                            break;
                        }
                    }
                }

                Q1LogUtils.i(Q1Tag.Q1_OTHER, "sdkUrlConfigParams 的值：" + sdkUrlConfigParams);
                return sdkUrlConfigParams;
            } else {
                Q1LogUtils.i(Q1Tag.Q1_OTHER, "URL length 小于目标长度，或者?后面没有拼接字符" + url);
            }
        }
        return "";
    }
}
