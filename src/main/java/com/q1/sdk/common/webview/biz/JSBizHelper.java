/*
 * Turns JSON events sent by a web page over a WebView JavaScript bridge into native actions, and
 * sends results back through the bridge. triggerNativeEvent parses each event into a JsEvent and
 * branches on its event name. Some branches reply once through the per-call response callback.
 * Others answer later: uploads push progress and results through uploadVideoCallBack using the
 * last stored bridge client, shares answer through a bus observer, and token requests answer after
 * a session refresh. One lazily created instance holds this shared state (the last bridge client
 * and the cached user info), and a static field holds the share observer.
 */
package com.q1.sdk.common.webview.biz;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.EditText;

import com.google.gson.Gson;
import com.q1.common.Q1ContextWrapper;
import com.q1.common.androidx.lifecycle.Observer;
import com.q1.common.cache.reflect.TypeToken;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.net.httpconnection.callback.DownloadCallback;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.GsonUtils;
import com.q1.common.util.HttpUtils;
import com.q1.common.util.ToastUtils;
import com.q1.sdk.callback.IQ1Callback;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.CommonBusConstant;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.ImageCoverResult;
import com.q1.sdk.common.entity.ImageUploadResult;
import com.q1.sdk.common.entity.JsEvent;
import com.q1.sdk.common.entity.MapInfo;
import com.q1.sdk.common.entity.OSSData;
import com.q1.sdk.common.listener.VideoProgressListener;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.MapRepository;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.UploadImageUseCase;
import com.q1.sdk.common.utils.ImageSaveUtil;
import com.q1.sdk.common.utils.Q1HelperUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.WVJBWebViewClient;
import com.q1.sdk.core.R;
import com.q1.sdk.entity.ThirdShareInfo;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.plugin.utils.SDKLogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callers reach it only through getInstance, so every page that calls in shares the same stored
 * bridge client and user info.
 */
public class JSBizHelper {
    private static JSBizHelper sInstance;
    /**
     * Creates the instance on first use. The second null check inside the lock stops two threads
     * that both saw null from each building their own instance.
     */
    public static JSBizHelper getInstance() {
        if (sInstance == null) {
            synchronized (JSBizHelper.class) {
                if (sInstance == null) {
                    sInstance = new JSBizHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Overwritten by every event that parses, and read later by asynchronous upload callbacks.
     * Upload progress therefore goes to whichever client sent the most recent event.
     */
    WVJBWebViewClient webViewClient;
    /**
     * Filled by getAccessToken from UserData and re-read after a session refresh.
     */
    UserInfo userInfo;
    /**
     * Static, so the observer from one share dialog can be removed before the next one is
     * registered.
     */
    private static Observer<Boolean> shareObserver;
    /**
     * Entry point for the bridge handler. The data object's string form must be JSON with
     * eventName and msg. Branches that reply call the callback at most once. Several branches
     * (close, report, homePageTask, showKeyboard, existApp) never reply.
     */
    public void triggerNativeEvent(Activity activity, Object data, WVJBWebViewClient webViewClient, WVJBWebViewClient.WVJBResponseCallback callback, JSInterface jsInterface) {
        JsEvent jsEvent = null;
        try {
            // A null data makes toString throw inside this try. It then ends in the same
            // log-and-return path as malformed JSON, and no callback is made.
            jsEvent = GsonUtils.toBean(data.toString(), JsEvent.class);
        } catch (Exception e) {
            Q1LogUtils.w(getTag(), "triggerNativeEvent jsEvent gson exception:" + e.getMessage());
        }

        if (jsEvent == null) {
            Q1LogUtils.d(getTag(), "get JsEvent is null:");
            return;
        }

        // Stored only after parsing succeeds, so a bad event leaves the previous client in place.
        this.webViewClient = webViewClient;

        Q1LogUtils.d(getTag(), "triggerNativeEvent eventName:" + jsEvent.getEventName() + ",msg:" + jsEvent.getMsg());
        switch (jsEvent.getEventName()) {
            // Echoes the page's own full payload back as the reply before closing the page. The
            // callback must run first, while the page still exists.
            case "submit":
                if (isJsCallbackNull(callback)) return;
                callback.callback(data);
                if (jsInterface != null) {
                    jsInterface.finishPage();
                }
                break;
            case "openNaviApp":
                if (jsEvent.getMsg() == null) {
                    Q1LogUtils.w(getTag(), "openNaviApp  jsEvent.getMsg() is null:");
                    return;
                }
                showThirdMapDialog(activity, jsEvent.getMsg(), callback);
                break;
            // No reply here: success is sent later by the observer registered in
            // showThirdShareDialog.
            case "thirdShare":
                if (jsEvent.getMsg() == null) {
                    Q1LogUtils.w(getTag(), "thirdShare  jsEvent.getMsg() is null:");
                    return;
                }
                showThirdShareDialog(activity, jsEvent.getMsg(), jsInterface);
                break;
            case "checkSdkLocalInfo":
                // Each of these check branches calls its Q1HelperUtils getter twice, once for the
                // log and once for the reply.
                Q1LogUtils.i(getTag(), "triggerNativeEvent,获取集成检测本地参数" + Q1HelperUtils.getSdkLocalInfo());
                if (isJsCallbackNull(callback)) return;
                callback.callback(Q1HelperUtils.getSdkLocalInfo());
                break;
            case "checkSdkThirdInfo":
                Q1LogUtils.i(getTag(), "triggerNativeEvent,获取集成检测第三方参数" + Q1HelperUtils.getSdkThirdInfo());
                if (isJsCallbackNull(callback)) return;
                callback.callback(Q1HelperUtils.getSdkThirdInfo());
                break;
            case "checkSdkPermissionInfo":
                Q1LogUtils.i(getTag(), "triggerNativeEvent,获取权限检测参数" + Q1HelperUtils.getSdkPermissionInfo());
                if (isJsCallbackNull(callback)) return;
                callback.callback(Q1HelperUtils.getSdkPermissionInfo());
                break;
            case "checkSdkEnvironmInfo":
                Q1LogUtils.i(getTag(), "triggerNativeEvent,获取环境信息检测参数" + Q1HelperUtils.getSdkEnvironmInfo());
                if (isJsCallbackNull(callback)) return;
                callback.callback(Q1HelperUtils.getSdkEnvironmInfo());
                break;
            case "showSdkKeyInfo":
                Q1LogUtils.i(getTag(), "triggerNativeEvent,获取展示信息参数" + Q1HelperUtils.getSdkKeyInfo());
                if (isJsCallbackNull(callback)) return;
                callback.callback(Q1HelperUtils.getSdkKeyInfo());
                break;
            // The info string is parsed so the page receives a JSON object rather than a string.
            // If parsing fails, the page gets no reply at all.
            case "checkSdkApiInfo":
                Q1LogUtils.i(getTag(), "triggerNativeEvent,checkSdkApiInfo，获取展示信息参数" + Q1HelperUtils.getSdkApiInfo());
                if (isJsCallbackNull(callback)) return;

                try {
                    JSONObject jsonObject = new JSONObject(Q1HelperUtils.getSdkApiInfo());
                    callback.callback(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "close":
                if (jsInterface != null) {
                    jsInterface.finishPage();
                }
                break;
            // The reply may arrive later, after a session refresh, or never if no user is loaded.
            case "getSdkToken":
                Q1LogUtils.i(getTag(), "triggerNativeEvent, sdkToken");
                if (isJsCallbackNull(callback)) return;
                getAccessToken(callback);
                break;
            // The msg is cast to a String and opened as a URI. If no app can view it, the error is
            // only logged and the page is not told.
            case "openBrowser":
                Q1LogUtils.i(getTag(), "triggerNativeEvent, openBrowser");
                Intent intent = new Intent(
                        "android.intent.action.VIEW",
                        Uri.parse((String) jsEvent.getMsg())
                );
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Q1LogUtils.w(getTag(), "openBrowser no activity found:" + e.getMessage());
                }
                break;
            case "report":
                Q1LogUtils.i(getTag(), "triggerNativeEvent, report");
                H5Report(jsEvent);
                break;
            case "homePageTask":
                Q1LogUtils.i(getTag(), "triggerNativeEvent, homePageTask");
                // Posts true on the red-packet bus channel. Whatever observes that channel does
                // the actual work.
                LiveDataBus.get().with(CommonBusConstant.RedPacket.receive).setValue(true);
                break;
            case "showKeyboard":
                Q1LogUtils.i(getTag(), "triggerNativeEvent, showKeyboard");
                if (jsInterface != null) {
                    jsInterface.showKeyboard();
                }
                break;
            case "checkUnitySdkEventInfo":
                Q1LogUtils.i(getTag(), "triggerNativeEvent,checkUnitySdkEventInfo，获取展示信息参数" + Q1HelperUtils.getUnitySDKEventInfo());
                if (isJsCallbackNull(callback)) return;
                callback.callback(Q1HelperUtils.getUnitySDKEventInfo());
                break;
            // The msg is serialized back to JSON and reparsed so that a "url" key can be read. If
            // the key is missing, getString throws and the JSONException catch drops the event
            // with no toast. An empty url shows the download-failure toast instead.
            case "saveImage":
                try {
                    String msg = GsonUtils.toJson(jsEvent.getMsg());
                    JSONObject object = new JSONObject(msg);
                    String url = object.getString("url");
                    if (TextUtils.isEmpty(url)) {
                        Q1Logger.w(url + " 图片下载失败：图片的url为空");
                        ToastUtils.makeText(ResUtils.getString(R.string.q1_h5_download_fail));
                        break;
                    }
                    // Builds a unique temp file under the app's external Downloads dir, for
                    // example ".../Q1_H5_Image/<current millis>data". Two saves within the same
                    // millisecond would share a path.
                    String path = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + File.separator + "Q1_H5_Image" + File.separator + System.currentTimeMillis() + "data";
                    HttpUtils.download(url, path, new DownloadCallback() {
                        @Override
                        public void onProgressUpdate(int percent) {
                        }

                        @Override
                        public void onSuccess() {
                            Q1Logger.d(url + " 图片下载成功");
                            // Decoding and the gallery save run on a new worker thread. Their
                            // toasts therefore go through ToastMsg, which posts back to the UI
                            // thread.
                            new Thread(() -> {
                                Bitmap bitmap = BitmapFactory.decodeFile(path);
                                if (bitmap == null) {
                                    Q1Logger.w(url + " 图片解析失败");
                                    ToastMsg(R.string.q1_h5_save_fail);
                                    return;
                                }

                                boolean result = ImageSaveUtil.saveImageToGallery(activity, bitmap);
                                if (result) {
                                    Q1Logger.d(url + " 图片保存相册成功");
                                    ToastMsg(R.string.q1_h5_save_suc);
                                    // The downloaded file is deleted only after a successful
                                    // gallery save.
                                    File file = new File(path);
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                } else {
                                    Q1Logger.w(url + " 图片保存相册失败");
                                    ToastMsg(R.string.q1_h5_save_fail);
                                }
                            }).start();
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            Q1Logger.w(url + " 图片下载失败：" + throwable.toString());
                            ToastUtils.makeText(ResUtils.getString(R.string.q1_h5_download_fail));
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Waits 500 ms on the main looper, then finishes the top activity's task affinity and
            // ends the process. The page gets no reply.
            case "existApp":
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Q1ContextWrapper.getTopActivity().finishAffinity();
                        Runtime.getRuntime().exit(0);
                        System.exit(0);
                    }
                }, 500);
                break;
            // Tries to launch the given package's launcher activity. If no activity resolves, it
            // falls back to viewing the download link. Only an exception outside that fallback,
            // including one thrown by the fallback itself, echoes the original data back to the
            // page.
            case "startGame":
                try {
                    if (jsEvent.getMsg() == null) {
                        Q1LogUtils.w(getTag(), "startGame  jsEvent.getMsg() is null:");
                        return;
                    }
                    String msg = GsonUtils.toJson(jsEvent.getMsg());
                    JSONObject object = new JSONObject(msg);
                    String androidPackageName = object.optString("androidPackageName", "");
                    String androidDownLoadLink = object.optString("androidDownloadLink", "");
                    try{
                        Intent gameIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(androidPackageName);
                        // NEW_TASK is set because the launch goes through Q1ContextWrapper's
                        // context rather than the passed activity. Android requires this flag when
                        // starting an activity from a non-Activity context.
                        gameIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Q1ContextWrapper.getContext().startActivity(gameIntent);
                    } catch (ActivityNotFoundException additionE){
                        Intent gameIntent = new Intent("android.intent.action.VIEW", Uri.parse(androidDownLoadLink));
                        gameIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Q1ContextWrapper.getContext().startActivity(gameIntent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SDKLogUtils.d("triggerNativeEvent Exception:" + e.getMessage());
                    if (isJsCallbackNull(callback)) return;
                    callback.callback(data);
                }
                break;
            case "uploadVideo":
                // Declared outside the try so the catch block can tag its error reply with the id
                // once it has been read.
                String id = null;
                try {
                    if (jsEvent.getMsg() == null) {
                        Q1LogUtils.w(getTag(), "uploadVideo  jsEvent.getMsg() is null:");
                        return;
                    }
                    String msg = GsonUtils.toJson(jsEvent.getMsg());
                    JSONObject object = new JSONObject(msg);
                    // Log the message without the upload credentials
                    JSONObject logObject = new JSONObject(msg);
                    logObject.remove("accessKeySecret");
                    logObject.remove("securityToken");
                    Q1LogUtils.w(getTag(), "uploadVideo  jsEvent.getMsg() is " + logObject);
                    String accessKeyId = object.optString("accessKeyId", "");
                    String accessKeySecret = object.optString("accessKeySecret", "");
                    String securityToken = object.optString("securityToken", "");
                    String endPoint = object.optString("endPoint", "");
                    String region = object.optString("region", "");
                    String bucket = object.optString("bucket", "");
                    String uploadObjectKey = object.optString("uploadObjectKey", "");
                    id = object.optString("id", "");
                    // Copied into a final local so the anonymous callbacks below can capture it.
                    final String finalId = id;

                    int maxFile = object.optInt("maxFile", 5);//一次选可以选多少个文件，默认一次选5个
                    // Passed to the use case unchanged, with defaults of 2 and 0 when the keys are
                    // absent.
                    int type = object.optInt("type", 2);
                    int cancel = object.optInt("cancel", 0);

                    // Bundles the page-supplied upload credentials, endpoint, bucket and object
                    // key for the use case. Missing keys become empty strings.
                    OSSData ossData = new OSSData();
                    ossData.setAccessKeyId(accessKeyId);
                    ossData.setAccessKeySecret(accessKeySecret);
                    ossData.setSecurityToken(securityToken);
                    ossData.setEndpoint(endPoint);
                    ossData.setRegion(region);
                    ossData.setBucketName(bucket);

                    ossData.setUploadObjectKey(uploadObjectKey);
                    // Three listeners report through one message shape built by
                    // getJSONObject(code, progress, message, id). Progress uses code 0, the cover
                    // uses code 2 with progress 0, completion uses code 1 with progress 100 and
                    // the URL, and failures use -2 or -1.
                    CacheFactory.obtainUseCase(UploadImageUseCase.class).uploadVideo(ossData, maxFile, type, cancel,
                            new IQ1Callback<ImageCoverResult>() {

                                @Override
                                public void onSuccess(ImageCoverResult imageCoverResult) {
                                    Log.d("uploadVideo", "onSuccess: 压缩开始");
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    Log.d("uploadVideo", "onSuccess: 压缩中111");
                                    // JPEG at quality 80, then Base64 with NO_WRAP so the cover
                                    // string carries no line breaks inside the JSON value.
                                    imageCoverResult.getBitmap().compress(Bitmap.CompressFormat.JPEG, 80, baos);
                                    Log.d("uploadVideo", "onSuccess: 压缩中222");
                                    byte[] imageBytes = baos.toByteArray();
                                    Log.d("uploadVideo", "onSuccess: 压缩中333");
                                    String imageCover = Base64.encodeToString(imageBytes, android.util.Base64.NO_WRAP);
                                    Log.d("uploadVideo", "onSuccess: 压缩中444");
                                    JSONObject object = getJSONObject(2, 0, "", finalId);
                                    Log.d("uploadVideo", "onSuccess: 压缩中555");
                                    try {
                                        object.put("fileName", imageCoverResult.getFileName());
                                        object.put("cover", imageCover);
                                        object.put("width", imageCoverResult.getWidth());
                                        object.put("height", imageCoverResult.getHeight());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    Log.d("uploadVideo", "onSuccess: 压缩中666");
                                    uploadVideoCallBack(object);
                                    Log.d("uploadVideo", "onSuccess: 压缩结束");
                                }

                                @Override
                                public void onError(int errorCode, String msg) {

                                }
                            }, new IQ1Callback<ImageUploadResult>() {

                                @Override
                                public void onSuccess(ImageUploadResult imageUploadResult) {
                                    uploadVideoCallBack(getJSONObject(1, 100, imageUploadResult.getUrl(), finalId));
                                }

                                @Override
                                public void onError(int errorCode, String msg) {
                                    // Error code -2 keeps its own code. Every other code maps to
                                    // -1, with the message "code:msg", e.g. errorCode 5 and msg
                                    // "timeout" give code -1 and message "5:timeout".
                                    if (errorCode == -2) {
                                        uploadVideoCallBack(getJSONObject(-2, 0, errorCode + ":" + msg, finalId));
                                    } else {
                                        uploadVideoCallBack(getJSONObject(-1, 0, errorCode + ":" + msg, finalId));
                                    }
                                }
                            }, new VideoProgressListener() {
                                @Override
                                public void onProgress(float progress) {
                                    Log.d("uploadVideo", "triggerNativeEvent onProgress:" + progress);
                                    // The cast truncates the scaled value: progress 0.999 becomes
                                    // 99 and 0.5 becomes 50.
                                    uploadVideoCallBack(getJSONObject(0, (int) (progress * 100), "", finalId));
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                    SDKLogUtils.d("triggerNativeEvent Exception:" + e.getMessage());
                    // If parsing fails before the id is read, id is null. org.json's put then
                    // omits the "id" key, and likewise "message" when the exception has no
                    // message.
                    uploadVideoCallBack(getJSONObject(-1, 0, e.getMessage(), id));
                }
                break;
            default:
                Q1LogUtils.i(getTag(), "eventName not achieve");
                break;
        }
    }

    /**
     * Wraps the payload as {eventName: "uploadVideoCallback", msg: payload} and calls the page's
     * triggerJSEvent handler without a response callback. If no event has yet stored a client, the
     * update is dropped.
     */
    public void uploadVideoCallBack(JSONObject object) {
        if (webViewClient == null) {
            return;
        }
        webViewClient.callHandler("triggerJSEvent", getJSONObject("uploadVideoCallback", object));
    }

    /**
     * Runs the toast on the UI thread of the activity held by ContextRepository, not the activity
     * that sent the event. This lets worker threads call it.
     */
    private void ToastMsg(int msg) {
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.makeText(ResUtils.getString(msg));
            }
        });
    }

    private Q1Tag getTag() {
        return Q1Object.Q1JsWebObject.getTag();
    }

    /**
     * Shows the field, makes it focusable, requests focus, then hides it again. The hidden field
     * keeps the focus.
     */
    public void showSoftInputFromWindow(EditText input) {
        input.setVisibility(android.view.View.VISIBLE);
        input.setFocusable(true);
        input.setFocusableInTouchMode(true);
        input.requestFocus();
        input.setVisibility(android.view.View.INVISIBLE);
    }

    /**
     * Sends the same eventName/msg envelope as getJSONObject(String, Object), but through the
     * client passed in rather than the stored one, and with a response callback that ignores the
     * reply.
     */
    public void triggerJSEvent(WVJBWebViewClient webViewClient, String eventName, Object msg) {
        Q1LogUtils.d(getTag(), "triggerJSEvent eventName:" + eventName + ",msg:" + msg);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("eventName", eventName);
            jsonObject.put("msg", msg);
            webViewClient.callHandler("triggerJSEvent", jsonObject, new WVJBWebViewClient.WVJBResponseCallback() {
                @Override
                public void callback(Object data) {
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects msg to be JSON with "action", an optional "extra" object and a "type" array of
     * strings. Type "1" adds THINKING_SDK, "2" adds THINKING_GAME, and "0" adds BC_USER plus
     * THINKING_SDK. For example ["0","2"] yields three targets, because the set drops the
     * duplicate. Unknown types are ignored.
     */
    private void H5Report(JsEvent jsEvent) {
        if (jsEvent.getMsg() != null) {
            try {
                JSONObject jsonObject = new JSONObject(jsEvent.getMsg().toString());
                String action = jsonObject.optString("action");
                JSONObject extra = jsonObject.optJSONObject("extra");
                JSONArray type = jsonObject.optJSONArray("type");

                Map<String, Object> ext = new HashMap<>();
                HashSet<String> reportType = new HashSet<>();
                HashSet<ReportTarget> targets = new HashSet<>();
                if (extra != null) {
                    // Parsed with the raw HashMap class, so values come back as Gson's default
                    // types. Without "extra", an empty map is sent.
                    ext = GsonUtils.toBean(extra.toString(), ext.getClass());
                }
                if (type != null) {
                    Gson gson = new Gson();
                    reportType = gson.fromJson(type.toString(), new TypeToken<HashSet<String>>() {
                    }.getType());
                    Q1LogUtils.i(getTag(), "triggerNativeEvent->H5Report, report type:" + reportType.toString());
                    if (reportType.contains("1")) {
                        targets.add(ReportTarget.THINKING_SDK);
                    }
                    if (reportType.contains("2")) {
                        targets.add(ReportTarget.THINKING_GAME);
                    }
                    if (reportType.contains("0")) {
                        targets.add(ReportTarget.BC_USER);
                        targets.add(ReportTarget.THINKING_SDK);
                    }
                    Q1LogUtils.i(getTag(), "triggerNativeEvent->H5Report, report reportTargets:" + targets.toString());
                }

                // With no recognized type, or no "type" array at all, nothing is tracked.
                if (targets.size() <= 0) {
                    Q1LogUtils.w(getTag(), "triggerNativeEvent->H5Report, 没有指定上报类型，禁止上报！！！");
                    return;
                }
                Q1Logger.builder(ReportFrom.FROM_SDK, getTag())
                        .action(action)
                        .target(targets)
                        .ext(ext).track();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replies with the session string. If no user info is loaded, it returns without ever calling
     * the callback.
     */
    public void getAccessToken(WVJBWebViewClient.WVJBResponseCallback callback) {
        this.userInfo = UserData.getInstance().getUserInfo();
        if (userInfo == null) {
            Q1LogUtils.e(getTag(), "getAccessToken error, userInfo is null！！！！");
            return;
        }
        //重新获取
        long curr_time = System.currentTimeMillis() / 1000;
        // Both sides are in seconds: with exp 1000, a current time of 1001 triggers a refresh,
        // while 1000 still returns the cached session.
        if (curr_time > userInfo.getExp()) {
            // Hands the refresh request and its callback to whatever observes the refreshSession
            // bus channel. The page's reply waits for that observer to call back, and a failure
            // replies with an empty string.
            LiveDataBus.get().with(CommonBusConstant.H5WebShare.refreshSession).setValue(new InnerCallback() {
                @Override
                public void onSuccess(Object data, String msg) {
                    userInfo = UserData.getInstance().getUserInfo();
                    if (userInfo == null) {
                        Q1LogUtils.e(getTag(), "token过期重新获取，refreshSession error, userInfo is null！！！！");
                        return;
                    }
                    callback.callback(userInfo.getSession());
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    Q1LogUtils.w(getTag(), "getAccessToken onFailure，errorCode：" + errorCode + ", msg:" + msg);
                    callback.callback("");
                }
            });
        } else {
            callback.callback(userInfo.getSession());
        }
    }

    /**
     * Reports the outcome of a navigation request: code 1 when the map dialog is shown, 0 when no
     * map app is found.
     */
    private void trackResult(String msg, int code) {
        Map<String, Object> result = new HashMap<>(16);
        result.put(ReportConstants.MESSAGE, msg);
        result.put(ReportConstants.CODE, code);
        Q1Logger.report(ReportConstants.NAVI_CALL_SELECT_SHEET, result, getTag());
    }

    /**
     * Message shape for upload updates. org.json's put drops a key whose value is null, so a null
     * message or id is left out rather than sent as null.
     */
    public JSONObject getJSONObject(int code,int progress,Object message,String eId) {
        JSONObject object=new JSONObject();
        try {
            object.put("code",code);
            object.put("progress",progress);
            object.put("message",message);
            object.put("id",eId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Event envelope used by uploadVideoCallBack, holding eventName and msg.
     */
    public JSONObject getJSONObject(String eventName, Object msg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("eventName", eventName);
            jsonObject.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Reply shape for navigation requests: a success flag plus a human-readable message.
     */
    private JSONObject getJSONObject(String msg, boolean success) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("success", success);
            jsonObject.put("message", msg);
        } catch (JSONException e) {
            Q1LogUtils.d(getTag(), "jsonException" + e.getMessage());
        }
        return jsonObject;
    }

    /**
     * Proceeds only when the repository lists at least one map app. If the msg cannot be read as a
     * MapInfo, it returns without tracking or replying. On success, tracking and the reply happen
     * as soon as the dialog is shown, not when navigation finishes.
     */
    private void showThirdMapDialog(Activity activity, Object msg, WVJBWebViewClient.WVJBResponseCallback callback) {
        MapRepository mapRepository = CacheFactory.obtainRepository(MapRepository.class);
        List<MapInfo> mapInfos = mapRepository.getMapList(activity);
        if (mapInfos != null && mapInfos.size() > 0) {
            //地图列表
            MapInfo mapInfo = null;
            try {
                mapInfo = GsonUtils.toBean(GsonUtils.toJson(msg), MapInfo.class);
            } catch (Exception e) {
                Q1LogUtils.e(getTag(), "triggerNativeEvent openNaviApp exception:" + e);
            }
            if (mapInfo == null) {
                Q1LogUtils.d(getTag(), "mapinfo is null:");
                return;
            }
            Q1LogUtils.d(getTag(), "mapinfo:" + mapInfo);

            String resultMsg = "拉起地图导航成功";
            trackResult(resultMsg, 1);
            mapRepository.setMapInfo(mapInfo); // the destination ThirdMapDialog navigates to
            UIManager.getInstance().show(CommonUIWindow.ThirdMapDialog, activity);
            if (isJsCallbackNull(callback)) return;
            callback.callback(getJSONObject(resultMsg, true));
        } else {
            String resultMsg = "您尚未安装地图";
            // The tip is shown on the ContextRepository activity, not on the activity that sent
            // the event.
            Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), resultMsg);
            trackResult(resultMsg, 0);
            if (isJsCallbackNull(callback)) return;
            callback.callback(getJSONObject(resultMsg, false));
        }
    }

    /**
     * Opens the share dialog and arranges for the page to hear of a successful share through the
     * sendJsEvent bus channel. A msg that cannot be read as a ThirdShareInfo returns before any
     * observer is registered.
     */
    private void showThirdShareDialog(Activity activity, Object msg, JSInterface jsInterface) {
        ThirdShareInfo thirdShareInfo = null;
        try {
            thirdShareInfo = GsonUtils.toBean(GsonUtils.toJson(msg), ThirdShareInfo.class);
        } catch (Exception e) {
            Q1LogUtils.e(getTag(), "triggerNativeEvent thirdShareInfo gson exception:" + e.getMessage());
        }

        if (thirdShareInfo == null) {
            Q1LogUtils.w(getTag(), "thirdShareInfo is null:");
            return;
        }

        // Removes the previous dialog's observer first, so an older share cannot send a second
        // success event.
        if (shareObserver != null) {
            LiveDataBus.get().with(CommonBusConstant.H5WebShare.sendJsEvent, Boolean.class).removeObserver(shareObserver);
        }
        // Only a true value acts: it sends the success event and unregisters this observer, so
        // each dialog reports at most one success. A false value is ignored and leaves the
        // observer registered.
        shareObserver = new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    if (jsInterface != null) {
                        Q1LogUtils.w(getTag(), "thirdShareInfo 发送分享成功事件给H5");
                        jsInterface.sendJsEvent(getSendJSONObject());
                    }
                    //取消观察
                    LiveDataBus.get().with(CommonBusConstant.H5WebShare.sendJsEvent, Boolean.class).removeObserver(this);
                }
            }
        };
        LiveDataBus.get().with(CommonBusConstant.H5WebShare.sendJsEvent, Boolean.class).observeForever(shareObserver);

        // Every share started from a page is sent to the dialog with source 1.
        thirdShareInfo.setSource(1);
        UIManager.getInstance().show(CommonUIWindow.ThirdShareDialog, activity, thirdShareInfo);
    }

    /**
     * Logs an error and returns true when the bridge gave no response callback. Callers then
     * return early instead of replying.
     */
    public boolean isJsCallbackNull(WVJBWebViewClient.WVJBResponseCallback callback) {
        if (callback == null) {
            Q1LogUtils.e(getTag(), "registerHandler callback is null");
            return true;
        }
        return false;
    }

    /**
     * Builds {"eventName":"shareSuccess"}. It returns null only if putting the value throws.
     */
    private JSONObject getSendJSONObject() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("eventName", "shareSuccess");
            return jsonObject;
        } catch (JSONException e) {
            Q1LogUtils.e(getTag(), "jsonException" + e.getMessage());
            return null;
        }
    }

}
