/*
 * Bridges page script in a WebView to native SDK code: script calls the @JavascriptInterface
 * methods, and replies go back as javascript: URLs handed to the registered WebLoadUrlCallback,
 * which evaluates them in the page. One shared instance holds the activity and the callback, so
 * setActivity and setCallback should run before script calls arrive. Every reply to the page is
 * dropped while no callback is set. The tracking methods forward event names and JSON properties
 * to the logger and to the game's callback manager.
 */
package com.q1.sdk.common.webview;

import android.app.Activity;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.callback.DownloadFileCallback;
import com.q1.sdk.callback.OtherCallbackManager;
import com.q1.sdk.common.utils.DownloadUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.UserSessionInfo;
import com.q1.sdk.plugin.data.UserData;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

/**
 * description：用于WebView中JavascriptInterface对象调用App代码
 **/
public class WebAppInterface {
    /**
     * Used to hop to the UI thread in notifyGameClosed, to find the external files directory in
     * getFilePath and as the download context; it is set by setActivity or by the GamesWebActivity
     * constructor.
     */
    private Activity mActivity;
    public WebAppInterface(){}
    /**
     * Created lazily by getInstance; the public constructors can still make separate instances
     * that do not share this activity or callback.
     */
    private static WebAppInterface sInstance;

    private WebLoadUrlCallback mCallback;
    public static WebAppInterface getInstance(){
        if (sInstance == null){
            synchronized (WebAppInterface.class) {
                if (sInstance == null) {
                    sInstance = new WebAppInterface();
                }
            }
        }
        return sInstance;
    }

    public void setActivity(Activity activity){
      this.mActivity = activity;
    }

    public void setCallback(WebLoadUrlCallback callback){
        this.mCallback = callback;
    }

    /**
     * Implemented by the hosting screen: loadJsUrl receives complete javascript: URLs to evaluate,
     * while close and resume are driven by the page.
     */
    public interface WebLoadUrlCallback{
        /**
         * 加载js url
         * @param url js url
         */
        void loadJsUrl(String url);

        /***
         * 从h5游戏中返回到sdk的activity（没有关闭activity，还是暂停状态）
         */
        void close();

        void resume();
    }
    
    /**
     * Instantiate the interface and set the context
     */
    public WebAppInterface(GamesWebActivity c) {
        mActivity = c;
    }

    public void triggerEvent(String name, String param){
        if (mCallback != null) {
            mCallback.loadJsUrl("javascript:triggerEvent('" + escapeJs(name) + "','" + escapeJs(param) + "')");
        }
    }

    private static String escapeJs(String s) {
        if (s == null) return null;
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c == '%' || c == '<' || c == '>'
                    || c < 0x20 || c == 0x2028 || c == 0x2029) {
                sb.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    @JavascriptInterface
    public void notifyGameClosed() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    Log.i("Q1SDK-webFragment", "JS主动通知关闭，正在取消兜底...");
                    mCallback.close();
                }
            }
        });
    }

    /**
     * 暂停webview后恢复（可点击webview）
     */
    @JavascriptInterface
    public void setFocusable() {
        // Unlike notifyGameClosed, resume runs directly on the calling bridge thread.
        if (mCallback != null) {
            Log.i("Q1SDK-webFragment", "JS主动通知setFocusable.");
            mCallback.resume();
        }
    }

    @JavascriptInterface
    public void closeWeb(){
        // Does the same close as notifyGameClosed, but on the calling thread and without logging.
        if (mCallback != null){
            mCallback.close();
        }
    }
    

    @JavascriptInterface
    public void getFilePath(){
        if (mCallback == null) return;
        // Sends the app's Downloads directory to the page's filePath function with the leading
        // slash cut, so /storage/emulated/0/x becomes storage/emulated/0/x; a path of only / is
        // left as is.
        File externalFilesDir = mActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        String absolutePath = externalFilesDir.getAbsolutePath();

        // 去掉路径开头的 "/"
        if (!TextUtils.isEmpty(absolutePath) && absolutePath.startsWith("/")){
            if (absolutePath.length() > 1){
                absolutePath = absolutePath.substring(1);
            }
        }
        mCallback.loadJsUrl("javascript:filePath('" + absolutePath + "')");
    }

    /**
     * @param url 下载url
     * @param md5 md5，可为空
     */
    @JavascriptInterface
    public void download(String url, String md5){
        // Does nothing without an activity or URL; otherwise progress, failure and success are
        // relayed to the page's onProgress, downloadFail and downloadFinish functions.
        if (mActivity == null || TextUtils.isEmpty(url)) return;
        DownloadUtils.downloadFile(mActivity, url, md5, new DownloadFileCallback(){
            @Override
            public void onFailure(String url, Throwable e) {
                String loadUrl = "javascript:downloadFail('" + url + "','" + e.getMessage() + "')";
                if (mCallback != null) {
                    mCallback.loadJsUrl(loadUrl);
                }
            }

            @Override
            public void onSuccess(String absolutePath) {
                String loadUrl;
                // An empty path still reports completion, but downloadFinish is called with no
                // argument.
                if (!TextUtils.isEmpty(absolutePath)) {
                    loadUrl = "javascript:downloadFinish('" + absolutePath + "')";
                }else{
                    loadUrl = "javascript:downloadFinish()";
                }
                if (mCallback != null) {
                    mCallback.loadJsUrl(loadUrl);
                }
            }

            @Override
            public void onProgressUpdate(String url, int progress) {
                String loadUrl = "javascript:onProgress('" + url + "','" + progress + "')";
                if (mCallback != null) {
                    mCallback.loadJsUrl(loadUrl);
                }
            }
        });
    }

    @JavascriptInterface
    public void getToken(){
        // Sends the session and refresh token as JSON to the page's session function only when
        // both are non-empty; otherwise the page gets no reply.
        String token = UserData.getInstance().getSessionOrEmpty();
        String refreshToken = UserData.getInstance().getRefreshToken();
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(refreshToken)){
            return;
        }
        UserSessionInfo u = new UserSessionInfo(refreshToken, token);
        String url = "javascript:session('" + GsonUtils.toJson(u) + "')";
        if (mCallback != null) {
            mCallback.loadJsUrl(url);
        }
    }
    /**
     * 打点-eventName
     */
    @JavascriptInterface
    public void track(String eventName){
        // Reports only for a non-empty name, but the debug log below runs in every case.
        if (!TextUtils.isEmpty(eventName)) {
            Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_JS_BRIDGE)
                    .action(eventName)
                    .target(ReportTarget.THINKING_SDK)
                    .target(ReportTarget.BC_START)
                    .track();
        }
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "GamesWebActivity eventName1:" + eventName);
    }
    /**
     * 打点-eventName, properties
     */
    @JavascriptInterface
    public void track(String eventName, String properties){
        if (!TextUtils.isEmpty(eventName)) {
            // Empty or null properties become "" before both the game callback and the JSON parse,
            // so neither sees null.
            if (TextUtils.isEmpty(properties)){
                properties = "";
            }
            //回调给游戏方
            OtherCallbackManager.getInstance().onH5TrackEventCallback(eventName, properties);

            // The empty map only supplies HashMap.class as the parse target; the parse result
            // replaces it and is attached as extra report fields.
            HashMap<String, Object> bean = new HashMap<>();
            bean = GsonUtils.toBean(properties, bean.getClass());
            Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_JS_BRIDGE)
                    .action(eventName)
                    .ext(bean)
                    .target(ReportTarget.THINKING_SDK)
                    .target(ReportTarget.BC_START)
                    .track();
        }
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "GamesWebActivity eventName2:" + eventName + ",params = " + properties);
    }

    /**
     * h5将数据传给Native
     */
    @JavascriptInterface
    public void h5ToGame(String eventName, String properties){
        // Passes the data straight to the game callback, without the empty-name check or the
        // reporting that track does.
        OtherCallbackManager.getInstance().onH5TrackEventCallback(eventName, properties);
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "GamesWebActivity eventName2:" + eventName + ",params = " + properties);
    }
}
