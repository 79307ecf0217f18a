/*
 * Wraps the SDK's general HTTP calls: image upload and review, app and developer configuration,
 * VIP settings, server time, debug-code checks, an auth callback and push registration. Every
 * method first offers its arguments to PatchProxy and returns early when that call reports
 * isSupported, so a registered replacement runs instead of the body. The full image upload chains
 * three steps: uploadImage asks for an upload credential, uploadOSS puts the file into an OSS
 * bucket with it, and submitImageScan reports the stored location, each step passing the same
 * UploadCallback on. Instance methods build parameters from getPublicParams, pass them to
 * putSignParams, and send them through Router-built URLs.
 */
package com.q1.sdk.common.http;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest;
import com.alibaba.sdk.android.oss.signer.SignVersion;
import com.google.gson.internal.LinkedTreeMap;
import com.q1.common.Q1ContextWrapper;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.net.callback.ResponseCallback;
import com.q1.common.net.httpconnection.callback.UploadCallback;
import com.q1.common.net.okhttp.builder.PostJsonBuilder;
import com.q1.common.net.okhttp.parser.JsonParserAdapter;
import com.q1.common.net.okhttp.parser.StringParserAdapter;
import com.q1.common.util.HMACSHA256Helper;
import com.q1.common.util.HttpUtils;
import com.q1.common.util.OkHttpUtils;
import com.q1.common.util.SpUtils;
import com.q1.common.util.TimeUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.DefaultResponseCallback;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.ConfigEntity;
import com.q1.sdk.common.entity.DeveloperConfigEntity;
import com.q1.sdk.common.entity.ImageCredentialResult;
import com.q1.sdk.common.entity.VipEntity;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.ImageStatusEntity;
import com.q1.sdk.entity.UploadEntity;
import com.q1.sdk.utils.Q1MetaUtils;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single shared instance reached through getInstance; the image methods are static and need no
 * instance.
 */
public class CommonApiRequest extends BaseApiRequest {

    /**
     * Passed to every PatchProxy.proxy call in this class, including those inside the anonymous
     * callbacks.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static CommonApiRequest commonApiRequest;

    @Override
    public String accessToken() {
        return "";
    }

    /**
     * Creates the instance on first call and returns that same object afterwards, unless
     * PatchProxy supplies a result first.
     */
    public static CommonApiRequest getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0],
                null,
                changeQuickRedirect,
                true,
                860,
                new Class[0],
                CommonApiRequest.class);
        // When a replacement is registered, its result is returned and the lazy creation below
        // never runs.
        if (proxy.isSupported) {
            return (CommonApiRequest) proxy.result;
        }
        if (commonApiRequest == null) {
            commonApiRequest = new CommonApiRequest();
        }
        return commonApiRequest;
    }

    /**
     * Asks the server for the review state of one uploaded image and parses the JSON reply into
     * ImageStatusEntity for the caller's callback.
     */
    public static void getImageReviewStatus(String gameId, String imageId, DefaultResponseCallback<ImageStatusEntity> callback) {
        if (PatchProxy.proxy(new Object[]{gameId, imageId, callback},
                null,
                changeQuickRedirect,
                true, 861,
                new Class[]{String.class, String.class, DefaultResponseCallback.class},
                void.class).isSupported) {
            return;
        }


        Map<String, Object> header = new HashMap<>();
        String signKey = Q1MetaUtils.uploadImageKey();
        String time = TimeUtils.getNowTimeStamp();
        // The signed text is the timestamp followed by the upload key, and the same timestamp goes
        // out as the time parameter, so both must come from this one value.
        String signParams = time + signKey;
        String sign = HMACSHA256Helper.getSHA256StrJava(signParams);

        header.put("sign", sign);

        Map<String, Object> params = new HashMap<>();
        params.put("gameId", gameId);
        params.put("imageId", imageId);
        params.put("time", time);

        String url = Router.makeUrl(Router.Cmd.GET_IMAGE_REVIEW_STATUS);
        // Sent as a GET with the sign in a header and gameId, imageId and time as query
        // parameters.
        OkHttpUtils.get().url(url).headers(header).params(params).build().
                setAdapter(new JsonParserAdapter<>(ImageStatusEntity.class))
                .execute(callback);
    }

    /**
     * 上传oss
     *
     * @param ossData
     * @param gameId
     * @param channelId
     * @param worldId
     * @param actorId
     * @param actorName
     * @param uuidImage
     * @param validTime
     * @param imageSource
     * @param channelSource
     * @param filePath
     * @param callback
     */
    private static void uploadOSS(ImageCredentialResult.resultBean ossData,
                                  String gameId,
                                  String channelId,
                                  String worldId,
                                  String actorId,
                                  String actorName,
                                  String uuidImage,
                                  int validTime,
                                  String imageSource,
                                  String channelSource,
                                  Uri filePath,
                                  UploadCallback<UploadEntity> callback) {

        if (PatchProxy.proxy(new Object[]{ossData, gameId, channelId, worldId, actorId, actorName, uuidImage, new Integer(validTime), imageSource, channelSource, filePath, callback},
                null,
                changeQuickRedirect,
                true,
                862,
                new Class[]{ImageCredentialResult.resultBean.class, String.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, String.class, String.class, Uri.class, UploadCallback.class},
                void.class).isSupported) {
            return;
        }


        // getCredential passes getResult() straight through, so a credential reply without a
        // result body ends here with code -1.
        if (ossData == null) {
            callback.onFailure(-1, new Throwable("ossData is null"));
            return;
        }

        String AccessKeyId = ossData.getAccessKeyId();

        String accessKeySecret = ossData.getAccessKeySecret();
        String securityToken = ossData.getSecurityToken();
        String endPoint = ossData.getEndPoint();
        String region = ossData.getRegion();
        String bucketName = ossData.getBucket();

        // validTime selects the folder: 0 gives "/image/", any other value n gives
        // "/expire_n_image/", for example 7 gives "/expire_7_image/".
        String tempImagePath = "/expire_" + validTime + "_image/";
        if (validTime == 0) {
            tempImagePath = "/image/";
        }

        // 上传的文件名：目录 + 有效期路径 + 当前时间 + / + imageId + .jpg
        String objectKey = ossData.getDirectory() + tempImagePath + getCurrentFormattedTime() + "/" + uuidImage + ".jpg";

        // The object key is directory, expiry folder, the slash-separated time path and uuidImage
        // plus ".jpg"; for directory d, validTime 7 and id abc it reads d/expire_7_image/<time
        // path>/abc.jpg. The three temporary STS values from the credential reply sign the upload.
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(AccessKeyId, accessKeySecret, securityToken);

        ClientConfiguration conf = new ClientConfiguration();
        // V4 signing uses the region, which is why setRegion is called right after the client is
        // built.
        conf.setSignVersion(SignVersion.V4);

        OSSClient oss = new OSSClient(Q1ContextWrapper.getContext(), endPoint, credentialProvider, conf);
        oss.setRegion(region);
        // 构造上传请求。
        MultipartUploadRequest multipartUploadRequest = new MultipartUploadRequest(bucketName, objectKey, filePath);

        // Copied into a final local so the anonymous callback can read it; the other parameters
        // are used directly, being effectively final.
        final String gameIdForCallback = gameId;
        // waitUntilFinished blocks the calling thread, here the thread that delivered the
        // credential reply, until the upload task ends.
        oss.asyncMultipartUpload(multipartUploadRequest, new OSSCompletedCallback<MultipartUploadRequest, CompleteMultipartUploadResult>() {

            // On success the image's stored location is forwarded to submitImageScan, so the
            // caller's onSuccess comes from the scan reply, not from the upload itself.
            @Override
            public void onSuccess(MultipartUploadRequest multpartRequest, CompleteMultipartUploadResult result) {
                if (PatchProxy.proxy(new Object[]{multpartRequest, result},
                        this,
                        changeQuickRedirect,
                        false,
                        879,
                        new Class[]{MultipartUploadRequest.class, CompleteMultipartUploadResult.class},
                        void.class).isSupported) {
                    return;
                }

                // 上传成功后 提交图片扫描, result.getLocation() 获取图片路径

                submitImageScan(gameIdForCallback, channelId, worldId, actorId, actorName, uuidImage, imageSource, channelSource, result.getLocation(), callback);
            }

            @Override
            public void onFailure(MultipartUploadRequest multpartRequest, ClientException clientException, ServiceException serviceException) {
                if (PatchProxy.proxy(new Object[]{multpartRequest, clientException, serviceException},
                        this,
                        changeQuickRedirect,
                        false,
                        880,
                        new Class[]{MultipartUploadRequest.class, ClientException.class, ServiceException.class},
                        void.class).isSupported) {
                    return;
                }

                // 网络等本地错误时 serviceException 为空
                String message = serviceException != null ? serviceException.getMessage()
                        : (clientException != null ? clientException.getMessage() : null);
                // The service error's message is preferred, then the client error's; when both are
                // null the Throwable carries a null message. The code is always -1 here.
                callback.onFailure(-1, new Throwable(message));
            }
        }).waitUntilFinished();
    }

    /**
     * 提交图片扫描
     *
     * @param gameId
     * @param channelId
     * @param worldId
     * @param actorId
     * @param actorName
     * @param uuidImage
     * @param imageSource
     * @param channelSource
     * @param location
     * @param callback
     */
    private static void submitImageScan(String gameId, String channelId, String worldId, String actorId, String actorName, String uuidImage, String imageSource, String channelSource, String location, UploadCallback<UploadEntity> callback) {

        // Registers an uploaded image for scanning with the server, passing its location and the
        // actor details, and relays the parsed UploadEntity or failure to the caller.
        if (PatchProxy.proxy(new Object[]{gameId, channelId, worldId, actorId, actorName, uuidImage, imageSource, channelSource, location, callback},
                null,
                changeQuickRedirect,
                true,
                863,
                new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, UploadCallback.class},
                void.class).isSupported) {
            return;
        }

        Map<String, Object> header = new HashMap<>();
        String signKey = Q1MetaUtils.uploadImageKey();
        // The sign covers gameId, worldId, actorId, actorName and channelId in that order, then
        // the key, using the raw name: with "g", "w", "a", "n", "c" the text is "gwanc" followed
        // by the key.
        String signParams = gameId + worldId + actorId + actorName + channelId + signKey;
        String sign = HMACSHA256Helper.getSHA256StrJava(signParams);

        header.put("sign", sign);

        try {
            // Encoding happens after signing, so the signature uses the unencoded name; if
            // encoding throws, the raw name is sent.
            actorName = URLEncoder.encode(actorName, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, Object> params = new HashMap<>();
        params.put("gameId", gameId);
        params.put("worldId", worldId);
        params.put("actorId", actorId);
        params.put("actorName", actorName);
        params.put("channelId", channelId);
        params.put("ImageId", uuidImage);
        params.put("imageSource", imageSource);
        params.put("channelSource", channelSource);
        params.put("url", location);

        // Unlike the other requests here, the parameters are given to Router.wrapperUrl to build
        // the URL instead of being attached through params().
        String url = Router.wrapperUrl(Router.Cmd.SUBMIT_IMAGE_SCAN, params);

        PostJsonBuilder postJsonBuilder = OkHttpUtils.postJson().url(url);

        postJsonBuilder.headers(header).build().
                setAdapter(new JsonParserAdapter<>(UploadEntity.class))
                .execute(new ResponseCallback<UploadEntity>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(UploadEntity uploadEntity) {
                        if (PatchProxy.proxy(new Object[]{uploadEntity},
                                this,
                                changeQuickRedirect,
                                false,
                                883,
                                new Class[]{UploadEntity.class},
                                void.class).isSupported) {
                            return;
                        }


                        // onStart and onFinish do nothing; only success and failure reach the
                        // caller's UploadCallback.
                        callback.onSuccess(uploadEntity);
                    }

                    @Override
                    public void onFailure(int code, Throwable throwable) {
                        if (PatchProxy.proxy(new Object[]{new Integer(code), throwable},
                                this,
                                changeQuickRedirect,
                                false,
                                884,
                                new Class[]{Integer.TYPE, Throwable.class},
                                void.class).isSupported) {
                            return;
                        }


                        callback.onFailure(code, throwable);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Builds the time part of the object key as year/month/day/hour/minute/millisecond, so uploads
     * in different minutes land in different folders.
     */
    private static String getCurrentFormattedTime() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0],
                null,
                changeQuickRedirect,
                true,
                864,
                new Class[0],
                String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // 定义日期格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd/HH/mm/SSS", Locale.CHINA);
        // A fixed UTC+8 zone keeps the path independent of the device's time zone setting.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));

        // 获取当前时间并格式化为字符串
        return sdf.format(new Date());
    }

    /**
     * 图片上传，获取图片凭证和上传oss
     *
     * @param gameId
     * @param channelId
     * @param worldId
     * @param actorId
     * @param actorName
     * @param uuidImage
     * @param validTime
     * @param imageSource
     * @param channelSource
     * @param filePath
     * @param callback
     */
    public static void uploadImage(String gameId, String channelId, String worldId, String actorId, String actorName, String uuidImage, int validTime, String imageSource, String channelSource,
                                   Uri filePath, UploadCallback<UploadEntity> callback) {

        // Entry point for the credential-based upload; all work happens in getCredential and the
        // steps it triggers.
        if (PatchProxy.proxy(new Object[]{gameId, channelId, worldId, actorId, actorName, uuidImage, new Integer(validTime), imageSource, channelSource, filePath, callback},
                null,
                changeQuickRedirect,
                true, 865,
                new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, String.class, String.class, Uri.class, UploadCallback.class},
                void.class).isSupported) {
            return;
        }

        getCredential(gameId, channelId, worldId, actorId, actorName, uuidImage, validTime, imageSource, channelSource, filePath, callback);
    }

    /**
     * 获取凭证
     *
     * @param gameId
     * @param channelId
     * @param worldId
     * @param actorId
     * @param actorName
     * @param uuidImage
     * @param validTime
     * @param imageSource
     * @param channelSource
     * @param filePath
     * @param callback
     */
    private static void getCredential(String gameId, String channelId, String worldId, String actorId, String actorName, String uuidImage, int validTime, String imageSource, String channelSource,
                                      Uri filePath, UploadCallback<UploadEntity> callback) {

        // Fetches temporary OSS credentials for the actor and, on success, starts uploadOSS with
        // every original argument.
        if (PatchProxy.proxy(new Object[]{gameId, channelId, worldId, actorId, actorName, uuidImage, new Integer(validTime), imageSource, channelSource, filePath, callback},
                null,
                changeQuickRedirect,
                true,
                866,
                new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, String.class, String.class, Uri.class, UploadCallback.class},
                void.class).isSupported) {
            return;
        }


        // Keeps the unencoded name because uploadOSS hands it to submitImageScan, which signs and
        // encodes it again; passing the encoded form would change that signature and encode it
        // twice.
        String finalActorName = actorName;
        Map<String, Object> header = new HashMap<>();
        String signKey = Q1MetaUtils.uploadImageKey();
        // Same field order and key as the scan request's sign, using the raw name.
        String signParams = gameId + worldId + actorId + actorName + channelId + signKey;
        String sign = HMACSHA256Helper.getSHA256StrJava(signParams);

        header.put("sign", sign);

        try {
            actorName = URLEncoder.encode(actorName, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, Object> params = new HashMap<>();
        params.put("gameId", gameId);
        params.put("worldId", worldId);
        params.put("actorId", actorId);
        params.put("actorName", actorName);
        params.put("channelId", channelId);

        String url = Router.makeUrl(Router.Cmd.GET_IMAGE_CREDENTIAL);
        // GET request whose JSON reply is parsed into ImageCredentialResult; any failure is passed
        // to the caller unchanged.
        OkHttpUtils.get().url(url).headers(header).params(params).build().
                setAdapter(new JsonParserAdapter<>(ImageCredentialResult.class))
                .execute(new ResponseCallback<ImageCredentialResult>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ImageCredentialResult imageCredentialResult) {
                        if (PatchProxy.proxy(new Object[]{imageCredentialResult},
                                this,
                                changeQuickRedirect,
                                false,
                                886,
                                new Class[]{ImageCredentialResult.class},
                                void.class).isSupported) {
                            return;
                        }


                        // 成功获取图片凭证
                        Q1LogUtils.d("imageCredentialResult " + imageCredentialResult.getCode());
                        // Only the reply's code is logged; a null result is handled by uploadOSS's
                        // null check.
                        uploadOSS(imageCredentialResult.getResult(), gameId, channelId, worldId, actorId, finalActorName, uuidImage, validTime, imageSource, channelSource, filePath, callback);
                    }

                    @Override
                    public void onFailure(int code, Throwable throwable) {
                        if (PatchProxy.proxy(new Object[]{new Integer(code), throwable},
                                this,
                                changeQuickRedirect,
                                false,
                                887,
                                new Class[]{Integer.TYPE, Throwable.class},
                                void.class).isSupported) {
                            return;
                        }


                        callback.onFailure(code, throwable);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }


    /**
     * Older upload path that sends the local file straight to the server through HttpUtils.upload
     * instead of going through OSS.
     */
    public static void uploadImage(String gameId, String channelId, String worldId, String actorId, String actorName, String uuidImage, String filePath, UploadCallback<UploadEntity> callback) {

        if (PatchProxy.proxy(new Object[]{gameId, channelId, worldId, actorId, actorName, uuidImage, filePath, callback},
                null,
                changeQuickRedirect,
                true,
                867,
                new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, UploadCallback.class},
                void.class).isSupported) {
            return;
        }


        Map<String, Object> header = new HashMap<>();
        String signKey = Q1MetaUtils.uploadImageKey();
        String signParams = gameId + worldId + actorId + actorName + channelId + signKey;
        // Signs the same field sequence as the OSS path, but through the helper in
        // com.q1.sdk.common.helper rather than com.q1.common.util.
        String sign = com.q1.sdk.common.helper.HMACSHA256Helper.getSHA256StrJava(signParams);

        header.put("sign", sign);

        try {
            actorName = URLEncoder.encode(actorName, "UTF-8");
        } catch (Exception e) {
            // An encoding failure is reported to the SDK exception listener under the Image
            // module, and the raw name is then sent.
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.OtherModule.Image, e.toString());
        }
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", gameId);
        params.put("worldId", worldId);
        params.put("actorId", actorId);
        params.put("actorName", actorName);
        params.put("channelId", channelId);
        Q1LogUtils.i(Q1Tag.Q1_OTHER, "sign:" + sign);
        Q1LogUtils.i(Q1Tag.Q1_OTHER, "path:" + filePath);

        String url = Router.makeUrl(Router.Cmd.UPLOAD_IMAGE);

        // A non-empty uuidImage switches to the upload-by-id command and adds it as imageId; null
        // or empty keeps the plain upload command without an imageId.
        if (!TextUtils.isEmpty(uuidImage)) {
            params.put("imageId", uuidImage);
            url = Router.makeUrl(Router.Cmd.UPLOAD_IMAGE_BY_ID);
        }


        HttpUtils.upload(url, filePath, header, params, callback);
    }


    /**
     * Fetches the app configuration from the encrypted settings command and hands the raw string
     * reply to a Q1EncryptResponseCallback built with the url, method, params, retry flag and view
     * id.
     */
    public void getConfig(boolean isRetrying, final InnerCallback<ConfigEntity> callback) {
        if (PatchProxy.proxy(new Object[]{new Byte(isRetrying ? (byte) 1 : (byte) 0), callback},
                this,
                changeQuickRedirect,
                false,
                868,
                new Class[]{Boolean.TYPE, InnerCallback.class},
                void.class).isSupported) {
            return;
        }


        Map<String, Object> params = getPublicParams();
        // The internal-test flag is added before putSignParams, so it is part of the map that
        // method receives.
        if (SpUtils.getBoolean("q1_debug")) {
            params.put("isInternalTest", 1);
        }
        String url = Router.makeUrl(Router.Cmd.GET_APPSETTING_ENCRYPT);
        putSignParams(params, null);
        Q1BaseResponseCallback responseCallback = new Q1EncryptResponseCallback.Builder<ConfigEntity>()
                .url(url)
                .isRetrying(isRetrying)
                .showLoading(false)
                .method("get")
                .callback(callback)
                .viewId(viewID)
                .params(params)
                .builder();


        // StringParserAdapter leaves the body unparsed, so the reply reaches the builder-made
        // callback as text.
        OkHttpUtils.get().url(url).params(params).build().setAdapter(new StringParserAdapter()).execute(responseCallback);
    }

    /**
     * Fetches the configuration version string; same parameter and callback setup as getConfig,
     * but with Q1ResponseCallback and sent through HttpUtils.get.
     */
    public void getConfigVersion(boolean isRetrying, final InnerCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{new Byte(isRetrying ? (byte) 1 : (byte) 0), callback},
                this,
                changeQuickRedirect,
                false,
                869,
                new Class[]{Boolean.TYPE, InnerCallback.class},
                void.class).isSupported) {
            return;
        }


        Map<String, Object> params = getPublicParams();
        String url = Router.makeUrl(Router.Cmd.GET_APPSETTING_CONFIG_VERSION);
        putSignParams(params, null);
        Q1BaseResponseCallback responseCallback = new Q1ResponseCallback.Builder<String>()
                .url(url)
                .isRetrying(isRetrying)
                .showLoading(false)
                .method("get")
                .callback(callback)
                .viewId(viewID)
                .params(params)
                .builder();
        HttpUtils.get(url, params, responseCallback);
    }

    /**
     * Adds the SDK version and type to the public parameters and requests the developer
     * configuration as JSON.
     */
    public void getDeveloperConfig(String sdkVer, int sdkType, final InnerCallback<DeveloperConfigEntity> callback) {
        if (PatchProxy.proxy(new Object[]{sdkVer, new Integer(sdkType), callback},
                this, changeQuickRedirect, false, 870, new Class[]{String.class, Integer.TYPE, InnerCallback.class}, void.class).isSupported) {
            return;
        }

        Map<String, Object> params = getPublicParams();
        params.put("sdkver", sdkVer);
        params.put("sdktype", sdkType);
        putSignParams(params, null);
        String url = Router.makeUrl(Router.Cmd.GET_APPSETTING_DEVELOPER);

        // Passes false as getJson's flag, as every getJson call here does except the auth
        // callback.
        getJson(url, false, params, callback);
    }

    /**
     * Same parameters as getDeveloperConfig, sent to the developer config version command.
     */
    public void getDeveloperConfigVersion(String sdkVer, int sdkType, final InnerCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{sdkVer, new Integer(sdkType), callback},
                this,
                changeQuickRedirect,
                false,
                871,
                new Class[]{String.class, Integer.TYPE, InnerCallback.class},
                void.class).isSupported) {
            return;
        }


        Map<String, Object> params = getPublicParams();
        params.put("sdkver", sdkVer);
        params.put("sdktype", sdkType);
        putSignParams(params, null);
        String url = Router.makeUrl(Router.Cmd.DEVELOPER_CONFIG_VERSION);

        getJson(url, false, params, callback);
    }

    public void getVipConfig(String userId, InnerCallback<VipEntity.ResultBean> callback) {


        if (PatchProxy.proxy(new Object[]{userId, callback},
                this,
                changeQuickRedirect,
                false,
                872,
                new Class[]{String.class, InnerCallback.class},
                void.class).isSupported) {
            return;
        }


        // userId 为"" 可能存在问题

        if (TextUtils.isEmpty(userId)) {
            // A null or empty userId is only logged; the request is not sent and the callback is
            // never invoked.
            Q1LogUtils.w(Q1Tag.Q1_HTTP, "get vip info userId is null:" + userId);
            return;
        }

        Q1LogUtils.d(Q1Tag.Q1_HTTP, "get user vip:" + userId);

        Map<String, Object> params = getPublicParams();
        // Adds the emulator flag from DeviceRepository, the channel user id and the app version to
        // the public parameters.
        params.put("isemulator", CacheFactory.obtainRepository(DeviceRepository.class).isEmulator());
        params.put("channeluserid", userId);
        params.put("version", AppUtils.getVersion());

        String url = Router.makeUrl(Router.Cmd.GET_VIP_APPSETTING);
        putSignParams(params, null);
        getJson(url, false, params, callback);
    }

    /**
     * Requests the server time with only the public parameters; the reply is delivered as a Long.
     */
    public void getTime(InnerCallback<Long> callback) {


        if (PatchProxy.proxy(new Object[]{callback},
                this,
                changeQuickRedirect,
                false,
                873,
                new Class[]{InnerCallback.class},
                void.class).isSupported) {
            return;
        }


        Map<String, Object> params = getPublicParams();
        String url = Router.makeUrl(Router.Cmd.GET_TIME);
        putSignParams(params, null);
        getJson(url, false, params, callback);
    }

    /**
     * Sends the given detection code with the public parameters for the server to check; the reply
     * is delivered as a Boolean.
     */
    public void checkDebugCode(String code, InnerCallback<Boolean> callback) {


        if (PatchProxy.proxy(new Object[]{code, callback},
                this,
                changeQuickRedirect,
                false,
                874,
                new Class[]{String.class, InnerCallback.class},
                void.class).isSupported) {
            return;
        }


        Map<String, Object> params = getPublicParams();
        params.put("detectioncode", code);
        String url = Router.makeUrl(Router.Cmd.DEBUG_AUDIT_DETECTION_CODE);
        putSignParams(params, null);
        getJson(url, false, params, callback);
    }


    /**
     * Reports the user's choice on a jump-game authorization, with isAgree sent as given as an
     * integer, plus the ids and extra JSON.
     */
    public void douYinJumpGameAuthCallback(String openAppId, int isAgree, String gameUserId, String extraJson, InnerCallback<String> callback) {


        if (PatchProxy.proxy(new Object[]{openAppId, new Integer(isAgree), gameUserId, extraJson, callback},
                this,
                changeQuickRedirect,
                false,
                875,
                new Class[]{String.class, Integer.TYPE, String.class, String.class, InnerCallback.class},
                void.class).isSupported) {
            return;
        }


        Map<String, Object> params = getPublicParams();
        params.put("openappid", openAppId);
        params.put("isagree", isAgree);
        params.put("gameuserid", gameUserId);
        params.put("extrajson", extraJson);

        putSignParams(params, null);
        String url = Router.makeUrl(Router.Cmd.JUMP_GAME_AUTH_CALLBACK);
        // This call passes true as getJson's flag, where the other getJson calls in this class
        // pass false.
        getJson(url, true, params, callback);
    }

    /**
     * Registers a push client id for an actor as a JSON POST body; unlike the other instance
     * methods it adds no public parameters and calls no putSignParams.
     */
    public void gamePushUpload(String appId, String actorId, String userId, String identifier, String clientId, InnerCallback<String> callback) {


        if (PatchProxy.proxy(new Object[]{appId, actorId, userId, identifier, clientId, callback},
                this,
                changeQuickRedirect,
                false,
                876,
                new Class[]{String.class, String.class, String.class, String.class, String.class, InnerCallback.class},
                void.class).isSupported) {
            return;
        }


        // LinkedTreeMap keeps insertion order, so the body fields go out as appid, actorid, user,
        // extinfo.
        Map<String, Object> bodyParams = new LinkedTreeMap<>();
        try {
            bodyParams.put("appid", appId);
            bodyParams.put("actorid", actorId);
            bodyParams.put("user", userId);
            JSONObject jsonObject = new JSONObject();
            // extinfo is a one-key JSON object string; identifier "cid" with clientId "x" gives
            // {"cid":"x"}.
            jsonObject.put(identifier, clientId);
            String extinfo = jsonObject.toString();
            bodyParams.put("extinfo", extinfo);

            String url = Router.makeUrl(Router.Cmd.GAME_PUSH_UPLOAD);
            postJson(url, false, bodyParams, callback);
        } catch (JSONException e) {
            // On a JSON error the request is not sent and the callback is not called; the stack
            // trace is only printed.
            e.printStackTrace();
        }
    }

}
