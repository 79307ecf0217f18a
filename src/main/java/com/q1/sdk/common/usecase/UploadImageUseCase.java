/*
 * Lets a player pick or shoot an image or video, then uploads it and reports the outcome.
 * showImageDialog and the public uploadVideo each save their parameters through ReportSpUtils and
 * open an ImageBottomDialog on the MAIN pool; the picked result then comes back through
 * onActivityResult. Images go, after an optional crop, to CommonApiRequest.uploadImage, and the
 * result is reported through CallbackManager. Videos are split, merged and sent to OSS as a
 * multipart upload on a background thread, with progress, cover and result sent to the callbacks
 * set by the public uploadVideo. Every failure on either path is reported and routed through
 * uploadErrorCallback.
 */
package com.q1.sdk.common.usecase;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest;
import com.alibaba.sdk.android.oss.signer.SignVersion;
import com.hw.videoprocessor.Q1VideoUtils;
import com.hw.videoprocessor.ThreadPoolUtil;
import com.hw.videoprocessor.util.VideoInfoCallback;
import com.q1.common.Q1ContextWrapper;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.net.httpconnection.callback.UploadCallback;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.callback.DefaultResponseCallback;
import com.q1.sdk.callback.IQ1Callback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.ImageCoverResult;
import com.q1.sdk.common.entity.ImageUploadResult;
import com.q1.sdk.common.entity.OSSData;
import com.q1.sdk.common.http.CommonApiRequest;
import com.q1.sdk.common.listener.VideoProgressListener;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.ui.ImageBottomDialog;
import com.q1.sdk.common.usecase.interf.IUpload;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.ImageUtil;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ReportSpUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.entity.ImageStatusEntity;
import com.q1.sdk.entity.ImageStatusResult;
import com.q1.sdk.entity.UploadEntity;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.sdk.plugin.utils.SDKLogUtils;
import com.q1.sdk.plugin.utils.ToastUtils;
import com.q1.sdk.utils.Q1Utils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * One instance holds the open dialog, the pending crop target and the video callbacks, so a new
 * request replaces the state left by the one before it.
 */
public class UploadImageUseCase implements IUseCase, IUpload {

    /**
     * Replaced by each showImageDialog or public uploadVideo call; dismissImageDialog only closes
     * the most recent one.
     */
    private ImageBottomDialog imageBottomDialog;

    private Uri uploadUri;

    /**
     * This and the next two fields are set only by the public uploadVideo and read only through
     * getters that substitute no-op objects, so the video code can call them without null checks.
     */
    private IQ1Callback<ImageUploadResult> imageUploadCallback;

    private IQ1Callback<ImageCoverResult> imageCoverCallback;

    private VideoProgressListener videoProgressListener;

    /**
     * Opens the image picker dialog. It uses the app id and channel id from Q1Utils, and it passes
     * null OSS data and zero compression settings, because this path uploads images only.
     */
    public void showImageDialog(final String serverIdIn, final String actorIdIn, final String actorNameIn, final int limitMemorySize, final String imageIdIn, final int validTime, final boolean isCropperIn, final HashMap<String, String> extraDicIn) {
        String gameId = Q1Utils.getAppId();
        String channelId = Q1Utils.getPid();

        // The image upload later reads its game, world, actor, image id and valid time back from
        // ReportSpUtils rather than from these arguments, so this save must come before the dialog
        // opens.
        ReportSpUtils.saveSelectImageParameter(gameId, channelId, serverIdIn, actorIdIn, actorNameIn, limitMemorySize, imageIdIn, isCropperIn, null, 0, 0, validTime, extraDicIn);

        // The dialog is built and shown on the MAIN pool, against whichever activity is on top
        // when the task runs. Its two numbers are the same request codes that onActivityResult
        // switches on for images.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            @Override
            public void run() {
                imageBottomDialog = new ImageBottomDialog(Q1ContextWrapper.getTopActivity(), 1111, 1112);
                imageBottomDialog.show();
            }
        });
    }

    /**
     * Does nothing if no dialog was ever opened. The field is not cleared, so a later call on the
     * same instance dismisses the same dialog again.
     */
    public void dismissImageDialog() {
        if (imageBottomDialog != null) {
            imageBottomDialog.dismiss();
        }
    }

    /**
     * Asks the server for an image's review status. A non-null entity is copied field by field
     * into an ImageStatusResult, and any request failure is passed on as onError with the same
     * code.
     */
    public void getImageReviewStatus(final String url, final IQ1Callback<ImageStatusResult> callback) {
        CommonApiRequest.getImageReviewStatus(Q1Utils.getAppId(), url, new DefaultResponseCallback<ImageStatusEntity>() {
            @Override
            public void onSuccess(ImageStatusEntity entity) {
                ImageStatusResult result = new ImageStatusResult();
                // When the entity is null, neither onSuccess nor onError is invoked on the
                // caller's callback.
                if(entity != null){
                    Q1LogUtils.d(Q1Tag.Q1_OTHER, "getImageReviewStatus onSuccess " + entity.getMsg());
                    result.setCode(entity.getCode());
                    result.setMsg(entity.getMsg());
                    result.setResultEntity(entity.getResult());

                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int code, Throwable e) {
                Q1LogUtils.d(Q1Tag.Q1_OTHER, "getImageReviewStatus onFailure " + e.getMessage());

                callback.onError(code, e.getMessage());
            }
        });
    }

    /**
     * Entry point for video upload. When cancel is 1, the splitting threads are interrupted and
     * purged and nothing else changes. Otherwise the three listeners are stored, the OSS and
     * compression settings are saved, and the video dialog opens.
     */
    public void uploadVideo(final OSSData ossDataIn, final int maxFile, final int type, final int cancel, final IQ1Callback<ImageCoverResult> coverCallbackIn, final IQ1Callback<ImageUploadResult> uploadCallbackIn, final VideoProgressListener listenerIn) {
        if (cancel == 1) {
            ThreadPoolUtil.interruptAndPurge();
            return;
        }

        setImageCoverCallback(coverCallbackIn);
        setImageUploadCallback(uploadCallbackIn);
        setVideoProgressListener(listenerIn);

        // The identity fields are saved empty because the video path does not use them. The
        // private uploadVideo reads the compression settings and uploadVideoOSS reads the OSS data
        // back from ReportSpUtils.
        ReportSpUtils.saveSelectImageParameter("", "", "", "", "", 0, "", false, ossDataIn, maxFile, type, 0, null);

        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            @Override
            public void run() {
                // 1115 and 1116 are the request codes that onActivityResult sends to the video
                // branches.
                imageBottomDialog = new ImageBottomDialog(Q1ContextWrapper.getTopActivity(), 1115, 1116);
                imageBottomDialog.show();
            }
        });
    }

    /**
     * Runs the whole compress-and-upload pipeline on a new thread. splitVideo fills 0–70% of the
     * progress, mergeVideos fills 70–80%, and uploadVideoOSS fills 80–100%. Every listener call is
     * posted to the MAIN pool.
     */
    private void uploadVideo(final int type, final String path, final Uri uri){

        new Thread(new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                // A fresh directory named after the current time keeps one run's split parts apart
                // from any other's. The merged file takes the source file's extension.
                File mOutputDir = Q1VideoUtils.getTempMovieDir(Q1ContextWrapper.getContext(), System.currentTimeMillis() + "data");
                File mOutputFile = new File(mOutputDir, "outMovie" + Q1VideoUtils.getFileExtension(path));

                SDKLogUtils.d("uploadVideo outputDir:" + mOutputDir);
                SDKLogUtils.d("uploadVideo outputFile:" + mOutputFile);
                try {
                    // Blocks this thread until splitting ends. Its settings come from the values
                    // saved by the public uploadVideo.
                    List<File> files = Q1VideoUtils.splitVideo(Q1ContextWrapper.getContext(), path, uri, mOutputDir.getPath(), ReportSpUtils.getCompressMaxFile(), ReportSpUtils.getCompressType(), new com.hw.videoprocessor.util.VideoProgressListener() {
                        @Override
                        public void onProgress(final float v) {
                            ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
                                @Override
                                public void run() {
                                    // Scales the splitter's 0–1 fraction into the first 70% of the
                                    // total. For example, v = 0.5 reports 0.35.
                                    getVideoProgressListener().onProgress(v * 0.7f);
                                }
                            });
                        }
                    }, new VideoInfoCallback() {
                        @Override
                        public void onVideoInfo(Bitmap frameBitmap, int videoWidth, int videoHeight) {
                            // The cover is sent only when OSS data is saved. Its file name is
                            // built the same way as the OSS object key in uploadVideoOSS, so the
                            // cover and the upload share a name.
                            OSSData ossData = ReportSpUtils.getOSSData();
                            if(ossData==null){
                                return;
                            }

                            final ImageCoverResult imageCoverResult = new ImageCoverResult();
                            imageCoverResult.setFileName(ossData.getUploadObjectKey() + Q1VideoUtils.getFileExtension(path));
                            imageCoverResult.setBitmap(frameBitmap);
                            imageCoverResult.setWidth(videoWidth);
                            imageCoverResult.setHeight(videoHeight);

                            ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
                                @Override
                                public void run() {
                                    getImageCoverCallback().onSuccess(imageCoverResult);
                                }
                            });
                        }
                    });

                    // Sets the bar to 70% once splitting returns, even if the splitter's last
                    // callback reported less.
                    ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
                        @Override
                        public void run() {
                            getVideoProgressListener().onProgress(0.7f);
                        }
                    });

                    SDKLogUtils.d("Video splitVideo time:" + (System.currentTimeMillis() - startTime));

                    final List<File> finalFileList = files;
                    // Joins the split parts into mOutputFile. finalFileList keeps the parts
                    // reachable from the callback so they can be deleted after a successful merge.
                    Q1VideoUtils.mergeVideos(files, mOutputFile.getPath(), new Q1VideoUtils.MergeListener() {
                        @Override
                        public void onProgress(final int current, final int total, String message) {
                            ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
                                @Override
                                public void run() {
                                    // Maps merge steps into the 70–80% band. For example, current
                                    // 3 of total 4 gives 0.7 + 0.75 × 0.1 = 0.775.
                                    getVideoProgressListener().onProgress(0.7f + (float) current / (float) total * 0.1f);
                                }
                            });
                        }

                        @Override
                        public void onSuccess(String output) {
                            // The split parts are kept in the debug environment, which leaves them
                            // on disk to inspect. Otherwise they are deleted once the merge
                            // succeeds.
                            if(!CacheFactory.obtainRepository(GameConfigRepository.class).isDebugEnvironment()) {
                                for (File file : finalFileList) {
                                    file.delete();
                                }
                            }

                            SDKLogUtils.d("Video mergeVideos onSuccess:" + output);
                            SDKLogUtils.d("Video compress time:" + (System.currentTimeMillis() - startTime));

                            ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
                                @Override
                                public void run() {
                                    getVideoProgressListener().onProgress(0.8f);
                                }
                            });

                            File videoPath = new File(output);

                            Uri opUri;
                            //android 7.0使用provider
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                // getUriForFile throws IllegalArgumentException unless a
                                // FileProvider with the authority package name + ".fileprovider"
                                // covers this file. Below API 24, a plain file Uri is used
                                // instead.
                                opUri = FileProvider.getUriForFile(Q1ContextWrapper.getContext(), Q1ContextWrapper.getContext().getPackageName() + ".fileprovider", videoPath);
                            } else {
                                opUri = Uri.fromFile(videoPath);
                            }

                            // Continues on the merge callback's thread. uploadVideoOSS waits there
                            // until the upload finishes.
                            uploadVideoOSS(type, output, opUri);
                        }

                        @Override
                        public void onError(final String message) {
                            ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
                                @Override
                                public void run() {
                                    // Merge failures use code -1 with an empty tip. In
                                    // uploadErrorCallback, that code reaches the caller's onError
                                    // for video types.
                                    uploadErrorCallback(type, "", -1, message);
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    // Any exception from splitting or from starting the merge is reported as code
                    // -2 with the exception message.
                    ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
                        @Override
                        public void run() {
                            uploadErrorCallback(type, "", -2, e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Builds an OSS client from the saved STS credentials and uploads the given Uri as a multipart
     * object. It blocks until the task ends, so it must not be called from the MAIN pool.
     */
    final void uploadVideoOSS(final int typeIn,final String pathIn,final Uri uriIn){
        final long startTime = System.currentTimeMillis();

        // Without saved OSS data, the upload fails at once with code -1. No client is built.
        OSSData ossData = ReportSpUtils.getOSSData();
        if(ossData==null){
            uploadErrorCallback(typeIn, "",-1, "ossData is null");
            return;
        }

        String accessKeyId = ossData.getAccessKeyId();
        String accessKeySecret = ossData.getAccessKeySecret();
        String securityToken = ossData.getSecurityToken();
        String endpoint = ossData.getEndpoint();
        String region = ossData.getRegion();
        String bucketName = ossData.getBucketName();
        // The object key is the saved upload key plus the source file's extension. For example, a
        // key of "a/b" and a path ending ".mp4" gives "a/b.mp4".
        String objectKey = ossData.getUploadObjectKey() + Q1VideoUtils.getFileExtension(pathIn);

        // The access key, secret and security token must come from the same STS grant. The client
        // signs its requests with V4, which needs the region set just below.
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret,securityToken);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setSignVersion(SignVersion.V4);//新的V4签名版本
        OSSClient oss = new OSSClient(Q1ContextWrapper.getContext(), endpoint, credentialProvider, conf);
        oss.setRegion(region);

        MultipartUploadRequest multipartUploadRequest = new MultipartUploadRequest(bucketName, objectKey, uriIn);

        multipartUploadRequest.setProgressCallback(new OSSProgressCallback<MultipartUploadRequest>() {
            @Override
            public void onProgress(MultipartUploadRequest request, final long currentSize, final long totalSize) {
                ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
                    @Override
                    public void run() {
                        // Maps bytes sent into the last 20%. For example, 50 of 200 bytes gives
                        // 0.8 + 0.25 × 0.2 = 0.85.
                        getVideoProgressListener().onProgress(0.8f + (float)currentSize/(float)totalSize * 0.2f);
                    }
                });
            }
        });

        OSSAsyncTask task = oss.asyncMultipartUpload(multipartUploadRequest, new OSSCompletedCallback<MultipartUploadRequest, CompleteMultipartUploadResult>() {
            @Override
            public void onSuccess(MultipartUploadRequest request, final CompleteMultipartUploadResult result) {
                ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
                    @Override
                    public void run() {
                        // In the debug environment the merged file stays on disk. Otherwise it is
                        // deleted only after a successful upload, so a failed upload leaves it
                        // behind.
                        if(!CacheFactory.obtainRepository(GameConfigRepository.class).isDebugEnvironment()) {
                            File file = new File(pathIn);
                            file.delete();
                        }

                        SDKLogUtils.d("Video upload onSuccess:" + result.getLocation());
                        SDKLogUtils.d("Video upload time:" + (System.currentTimeMillis() - startTime));

                        getVideoProgressListener().onProgress(1.0f);

                        // The caller receives the object's location returned by OSS as the video
                        // URL.
                        ImageUploadResult imageUploadResult = new ImageUploadResult();
                        imageUploadResult.setUrl(result.getLocation());

                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("upload_type", "" +typeIn);
                        hashMap.put("result", "1");
                        hashMap.put("code", 0);
                        hashMap.put("message", "suc");
                        hashMap.put("tip", "上传成功");
                        // The success report has the same keys as the failure report in
                        // uploadErrorCallback, with result "1" and code 0.
                        Q1Logger.report("uploadResult", hashMap, getTag());

                        getImageUploadCallback().onSuccess(imageUploadResult);
                    }
                });
            }

            @Override
            public void onFailure(MultipartUploadRequest request, final ClientException clientException, final ServiceException serviceException) {
                ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
                    @Override
                    public void run() {
                        // a client-side failure (e.g. network) comes without a service exception
                        String message = serviceException != null ? serviceException.getMessage()
                                : (clientException != null ? clientException.getMessage() : null);
                        // Every OSS failure uses code -1. The message can be null when both
                        // exceptions are null.
                        uploadErrorCallback(typeIn, "", -1, message);
                    }
                });
            }
        });

        // Keeps this thread alive until the upload finishes, successfully or not. The background
        // thread therefore ends only after the final callback has been posted.
        task.waitUntilFinished();
    }

    /**
     * Returns a fresh no-op callback while none is set, so results are silently dropped rather
     * than causing a NullPointerException.
     */
    public IQ1Callback<ImageUploadResult> getImageUploadCallback() {
        if (imageUploadCallback == null) {
            return new IQ1Callback<ImageUploadResult>() {
                @Override
                public void onSuccess(ImageUploadResult data) {

                }

                @Override
                public void onError(int code, String message) {

                }
            };
        }
        return imageUploadCallback;
    }

    public void setImageUploadCallback(IQ1Callback<ImageUploadResult> imageUploadCallback) {
        this.imageUploadCallback = imageUploadCallback;
    }

    /**
     * Like getImageUploadCallback: a no-op stands in until a cover callback is set.
     */
    public IQ1Callback<ImageCoverResult> getImageCoverCallback() {
        if (imageCoverCallback == null) {
            return new IQ1Callback<ImageCoverResult>() {
                @Override
                public void onSuccess(ImageCoverResult data) {

                }

                @Override
                public void onError(int code, String message) {

                }
            };
        }
        return imageCoverCallback;
    }

    public void setImageCoverCallback(IQ1Callback<ImageCoverResult> imageCoverCallback) {
        this.imageCoverCallback = imageCoverCallback;
    }

    /**
     * Like the other getters: progress is silently dropped while no listener is set.
     */
    public VideoProgressListener getVideoProgressListener() {
        if (videoProgressListener == null) {
            return new VideoProgressListener() {
                @Override
                public void onProgress(float v) {

                }
            };
        }
        return videoProgressListener;
    }

    public void setVideoProgressListener(VideoProgressListener videoProgressListener) {
        this.videoProgressListener = videoProgressListener;
    }

    /**
     * Failure reporting for both paths. It always logs an uploadResult event with result "0", then
     * chooses how to notify by request type and code.
     */
    final void uploadErrorCallback(int type, String tip,int code, String msg){
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("upload_type", "" +type);
        hashMap.put("result", "0");
        hashMap.put("code", code);
        hashMap.put("message", msg);
        hashMap.put("tip", tip);
        Q1Logger.report("uploadResult", hashMap, getTag());

        // For the video request codes, code 100 (an empty url from the picker) and code 5 produce
        // no notification. Codes 6 and 7 only show the tip. Any other code reaches the caller's
        // onError.
        if (type == 1115 || type == 1116) {
            if (code == 100 || code == 5) {
                // no callback for these codes
            } else if (code == 6 || code == 7) {
                ToastUtils.show(tip);
            } else {
                getImageUploadCallback().onError(code, msg);
            }
        } else {
            // Image failures show the tip and go to CallbackManager with a null payload.
            ToastUtils.show(tip);

            CallbackManager.getInstance().onUpLoadImageResult(code, msg, null);
        }
    }

    /**
     * Handles the picker results. The activity comes from ContextRepository, while the video
     * branches resolve files against the top activity. Only RESULT_OK starts an upload.
     */
    @Override
    public void onActivityResult(int requestCodeIn, int resultCodeIn, Intent dataIn) {
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        //返回成功
        if (resultCodeIn == Activity.RESULT_OK) {
            switch (requestCodeIn) {
                case 1111:
                    dismissImageDialog();
                    // On the isAndroidQ path, the file path is resolved from ImageUtil.imageUri,
                    // and that same Uri is the crop source. On the other path, the crop source is
                    // a file Uri of mCameraImagePath.
                    if (ImageUtil.isAndroidQ) {
                        String url = ImageUtil.getFile(activity, ImageUtil.imageUri, 1);
                        uploadImage(activity, 1111, url, ImageUtil.imageUri);
                    } else {
                        String url = ImageUtil.getFile(activity, ImageUtil.imageUri, 2);
                        uploadImage(activity, 1111, url, Uri.fromFile(new File(ImageUtil.mCameraImagePath)));
                    }
                    break;
                case 1112:
                    dismissImageDialog();

                    if (dataIn != null) {
                        Q1LogUtils.w(getTag(), "image url:" + dataIn.getData());

                        String chooseUrl = ImageUtil.getFile(activity, dataIn.getData(), 1);
                        // The picked image is uploaded under type 1111, the same type as the
                        // camera branch, so reports do not tell the two apart.
                        uploadImage(activity, 1111, chooseUrl, dataIn.getData());
                    }

                    break;
                case 1115:
                    dismissImageDialog();

                    // Mode 1 or 2 for getVideoFile follows the same isAndroidQ choice as the
                    // camera image branch.
                    String c_url = ImageUtil.isAndroidQ ? ImageUtil.getVideoFile(Q1ContextWrapper.getTopActivity(), ImageUtil.imageUri, 1) : ImageUtil.getVideoFile(Q1ContextWrapper.getTopActivity(), ImageUtil.imageUri, 2);
                    SDKLogUtils.w("camera video url:" + c_url);
                    // An empty path is reported with code 100, so uploadErrorCallback gives video
                    // requests no callback for it.
                    if (TextUtils.isEmpty(c_url)) {
                        String tip = ResUtils.getString(R.string.q1_get_image_fail);
                        uploadErrorCallback(1115, tip,100, "相机返回，但是url为空");
                    } else {
                        uploadVideo(1115, c_url,ImageUtil.imageUri);
                    }
                    break;
                case 1116:
                    dismissImageDialog();
                    // A gallery result without data is reported the same way as an empty path, and
                    // the switch ends here.
                    if (dataIn == null) {
                        String tip = ResUtils.getString(R.string.q1_get_image_fail);
                        uploadErrorCallback(1116, tip, 100, "相册返回，但是data为空");
                        break;
                    }

                    String g_url = ImageUtil.getVideoFile(Q1ContextWrapper.getTopActivity(), dataIn.getData(), 1);
                    SDKLogUtils.w("album video url:" + g_url);
                    if (TextUtils.isEmpty(g_url)) {
                        String tip = ResUtils.getString(R.string.q1_get_image_fail);
                        uploadErrorCallback(1116, tip, 100, "相册返回，但是url为空");
                    } else {
                        uploadVideo(1116, g_url, dataIn.getData());
                    }
                    break;
                // Reached after cropping. The upload reads uploadUri, which uploadImage(activity,
                // ...) set before starting the crop. The result data is not read.
                case ImageUtil.REQUEST_CROP:
                    uploadImage(1111, uploadUri);
                    break;
            }
        } else if (resultCodeIn == Activity.RESULT_CANCELED) {
            // Cancelling a video request shows no tip.
            if (requestCodeIn == 1111 || requestCodeIn == 1112 || requestCodeIn == ImageUtil.REQUEST_CROP) {
                Q1ToastUtils.showTips(activity, "取消上传");
            }
        }
    }

    /**
     * 上传图片
     *
     * @param activity activity
     * @param type     type
     * @param filePath filePath
     */
    private void uploadImage(Activity activity, int type, String filePath, Uri uri) {
        // An empty path stops the upload with a permission tip. No result is sent to
        // CallbackManager.
        if (TextUtils.isEmpty(filePath)) {
            Q1ToastUtils.showTips(activity, "图片上传错误，请前往设置页面开启相册图片访问权限");
            return;
        }
        File file = new File(filePath);
        // A missing file only shows a tip, and the code goes on to build uploadUri from the path.
        if (!file.exists()) {
            Q1ToastUtils.showTips(activity, "图片上传错误，文件不存在");
        }
        // uploadUri is kept in a field because, when cropping is on, the upload only happens
        // later, in the REQUEST_CROP branch.
        uploadUri = Uri.fromFile(file);

        // When crop is enabled, the crop writes to uploadUri and the upload waits for the
        // REQUEST_CROP result. Otherwise the upload starts at once.
        if (ReportSpUtils.isCrop()) {
            ImageUtil.cropPhoto(uri, uploadUri, activity);
        } else {
            uploadImage(type, uploadUri);
        }
    }

    /**
     * 上传图片
     *
     * @param type     type
     * @param filePath filePath
     */
    private void uploadImage(final int type, final Uri filePath) {
        // Shows the loading view, checks the network, then starts the request. Every exit path
        // dismisses the loading view, except a success callback whose entity is null.
        try {
            CacheFactory.obtainUseCase(ViewUseCase.class).showLoading();
            Q1LogUtils.d(getTag(), " uploadImage："+filePath);
            // When the network is down, the upload is abandoned here. The saved image id and valid
            // time are not cleared.
            if(!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.OTHER, ToastCode.CodeFrom.BC)){
                CacheFactory.obtainUseCase(ViewUseCase.class).dismissLoading();
                return;
            }

            // Every identifying field comes from ReportSpUtils, as saved by showImageDialog,
            // rather than from arguments.
            CommonApiRequest.uploadImage(ReportSpUtils.getGameId(), ReportSpUtils.getChannelId(), ReportSpUtils.getWorld(), ReportSpUtils.getActorId(),
                    ReportSpUtils.getActorName(), ReportSpUtils.getImageId(), ReportSpUtils.getValidTime(), ReportSpUtils.getImageSource(), ReportSpUtils.getChannelSource(), filePath, new UploadCallback<UploadEntity>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onProgressUpload(int p) {

                        }

                        @Override
                        public void onSuccess(UploadEntity entity) {
                            Q1LogUtils.d(getTag(), "upload onSuccess ");
                            CacheFactory.obtainUseCase(ViewUseCase.class).dismissLoading();

                            // A null entity sends no result to CallbackManager at all.
                            if (entity != null) {
                                if (entity.getCode() == 0) {
                                    HashMap<String, Object> hashMap = new HashMap<>();
                                    hashMap.put("upload_type", "" +type);
                                    hashMap.put("result", "1");
                                    hashMap.put("code", 0);
                                    hashMap.put("message", "suc");
                                    hashMap.put("tip", "上传成功");
                                    Q1Logger.report("uploadResult", hashMap, getTag());

                                    CallbackManager.getInstance().onUpLoadImageResult(0, "图片上传成功", entity.getResult());
                                } else {
                                    // A non-zero server code is passed through unchanged with a
                                    // generic failure message. No uploadResult report is logged.
                                    CallbackManager.getInstance().onUpLoadImageResult(entity.getCode(), "图片上传失败", entity.getResult());
                                }
                            }
                        }

                        @Override
                        public void onFailure(int i, Throwable throwable) {
                            // An empty exception message is replaced by the localized upload
                            // failure string before it is logged and passed on.
                            String err = throwable.getMessage();
                            if(TextUtils.isEmpty(err)) {
                                err = ResUtils.getString(R.string.q1_upload_image_fail);
                            }

                            Q1LogUtils.e(getTag(), "upload onFailure " + err);

                            CallbackManager.getInstance().onUpLoadImageResult(i, err, null);
                            CacheFactory.obtainUseCase(ViewUseCase.class).dismissLoading();
                        }

                        @Override
                        public void onFinish() {
                        }
                    });

            // These run as soon as the request has been started, not when it finishes, so the next
            // upload cannot reuse this image id or valid time.
            ReportSpUtils.clearImageId();
            ReportSpUtils.clearValidTime();
        } catch (Exception e) {
            // A failure while starting the request is only logged. CallbackManager is not
            // notified.
            Q1LogUtils.e(getTag(), "uploadImage error " + e.getMessage());
            CacheFactory.obtainUseCase(ViewUseCase.class).dismissLoading();
        }
    }

    /**
     * Every log line and report from this class uses the tag of the Q1OtherObject constant.
     */
    private Q1Tag getTag() {
        return Q1Object.Q1OtherObject.getTag();
    }
}
