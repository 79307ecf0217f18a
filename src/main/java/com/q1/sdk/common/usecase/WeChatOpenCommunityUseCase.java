/*
 * Connects the SDK to the WeChat Open SDK so it can share text, an image or a web page to a friend
 * chat or to the timeline, and can launch a mini program. The IWXAPI handle is built from the
 * configured app id and the current activity, and each entry point retries that setup until it
 * succeeds. A share call stores its callback and share info in fields, then builds and sends a
 * SendMessageToWX request chosen by content type. WeChat's answer arrives later through
 * doWXHandleIntent, which reports to the stored callback and, when the share source is 2, to the
 * game, then finishes the entry activity. Since the fields hold only the latest share, each
 * response is matched to the share started last.
 */
package com.q1.sdk.common.usecase;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.MiniInfo;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.ConfirmAndCancelMvpDialog;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.interf.IShare;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.entity.ThirdShareInfo;
import com.q1.sdk.entity.ThirdShareResult;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1Utils;
import com.q1.sdk.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.InputStream;
import java.net.URL;

public class WeChatOpenCommunityUseCase implements IUseCase, IShare {

    /**
     * The tag is joined straight onto each message with no separator, so logs read like
     * "WeChatShareManagerImplno wx appId".
     */
    public static final String TAG = "WeChatShareManagerImpl";

    /**
     * Stays null until initWXApi gets past the app id check. It can be non-null while isInitWXApi
     * is false if registerApp throws, and then the next entry point creates and registers it
     * again.
     */
    private IWXAPI mIWXAPI;
    private String appId = "";
    private boolean isInitWXApi = false;

    private ThirdShareInfo mThirdShareInfo;

    /**
     * Overwritten by every share call and read when the response arrives, so only the most recent
     * caller is notified.
     */
    public InnerCallback<String> mCallback;

    /**
     * Setup is tried at once, but a missing app id or activity at this point is not final, because
     * every public entry point tries again.
     */
    public WeChatOpenCommunityUseCase() {
        initWXApi();
    }

    private void initWXApi() {
        try {
            // Probes for the WeChat Open SDK. If the class cannot be loaded, the exception is
            // caught and logged and the handle stays null.
            Class.forName("com.tencent.mm.opensdk.openapi.WXAPIFactory");
            // 初始化
            appId = Q1MetaUtils.getWxAppId();
            // With no app id the handle stays null, and callers then log or show a toast instead
            // of sending anything.
            if (TextUtils.isEmpty(appId)) {
                Q1LogUtils.w(Q1Tag.Q1_SHARE, TAG + "no wx appId");
                return;
            }
            Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
            mIWXAPI = WXAPIFactory.createWXAPI(activity, appId, true);
            // 将该app注册到微信
            mIWXAPI.registerApp(appId);
            isInitWXApi = true;
        } catch (Exception ex) {
            Q1LogUtils.w(Q1Tag.Q1_SHARE, TAG + "class.forName wx exception:" + ex.getMessage());
        }
    }

    /**
     * Debounce state for openWxMiniGame. It starts at 0, so the first call always passes.
     */
    private long lastClickTimeStamp;
    private static final long INTERNAL_TIME = 2000;

    /**
     * The checks run in a fixed order: setup, handle, argument, debounce, install check, program
     * id. A call that ends up showing the download dialog has already used up the 2000 ms window.
     */
    public void openWxMiniGame(MiniInfo miniInfo) {
        if ((mIWXAPI == null) || (!isInitWXApi)) {
            initWXApi();
        }

        if (mIWXAPI == null) {
            Q1LogUtils.w(Q1Tag.Q1_SHARE, "mIWXAPI Not createWXAPI");
            return;
        }

        if (miniInfo == null) {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, "openWxMiniGame miniInfo is null");
            return;
        }

        if (isInvalidInvoke()) {
            return;
        }

        if (!checkWechatInstalled()) {
            return;
        }

        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "openWxMiniGame miniInfo->" + miniInfo.toString());

        String originalId = miniInfo.getProgramId();
        if (TextUtils.isEmpty(originalId)) {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, "openWxMiniGame 小程序原始id为空");
            return;
        }

        // 拉起小程序
        WXLaunchMiniProgram.Req launchMiniProReq = new WXLaunchMiniProgram.Req();
        // 填小程序原始id
        launchMiniProReq.userName = originalId;
        // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
        String queryParam = miniInfo.getQueryParam();
        if (!TextUtils.isEmpty(queryParam)) {
            // The path carries only a query, so the home page opens with parameters. For example,
            // queryParam "a=1" gives the path "?a=1".
            launchMiniProReq.path = "?" + queryParam;
        }

        // 可选打开 开发版，体验版和正式版，其余值按正式版处理
        int miniProgramType = miniInfo.getProgramType();
        // Any type other than test, preview or release is sent as release. For example, a program
        // type of 7 launches the release build.
        if (miniProgramType != WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST &&
                miniProgramType != WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW &&
                miniProgramType != WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE) {
            launchMiniProReq.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        } else {
            launchMiniProReq.miniprogramType = miniProgramType;
        }
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "openWxMiniGame sendReq userName: " + launchMiniProReq.userName
                + "; miniprogramType: " + launchMiniProReq.miniprogramType
                + "; path: " + launchMiniProReq.path);

        // The send result is only logged. WeChat's answer comes back through doWXHandleIntent,
        // which just closes the entry activity for mini program responses.
        boolean result = mIWXAPI.sendReq(launchMiniProReq);
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "openWxMiniGame 发送结果：" + result);
    }

    /**
     * Rejects a call made less than 2000 ms after the last accepted call. Rejected calls do not
     * move the timestamp. Example: accepted at 10000, a call at 11500 is rejected (1500 < 2000),
     * and a call at 12000 is accepted.
     */
    private boolean isInvalidInvoke() {
        long tempTimeStamp = System.currentTimeMillis();
        boolean isInvalidInvoke = (tempTimeStamp - lastClickTimeStamp < INTERNAL_TIME);
        if (!isInvalidInvoke) lastClickTimeStamp = tempTimeStamp;

        return isInvalidInvoke;
    }

    /**
     * Returns false straight away without waiting for the user. Confirm opens the download page in
     * a browser, and cancel does nothing.
     */
    private boolean checkWechatInstalled() {
        if (!isAppInstalled()) {
            final String wxNotInstallTip = ResUtils.getString(R.string.q1_wechat_not_install_tip);
            final String wxDownload = ResUtils.getString(R.string.q1_download);
            final String wxCancel = ResUtils.getString(R.string.q1_cancel);

            UIManager.getInstance().show(
                    CommonUIWindow.ConfirmAndCancelDialog,
                    wxNotInstallTip, wxDownload, wxCancel,
                    true, new ConfirmAndCancelMvpDialog.OnConfirmAndCancelClickListener() {

                        @Override
                        public void onConfirmClick(View view) {
                            Q1Utils.openBrowser(
                                    CacheFactory.obtainRepository(ContextRepository.class).getActivity(),
                                    "https://weixin.qq.com/cgi-bin/readtemplate?t=download/ver_voice");
                        }

                        @Override
                        public void onCancelClick(View view) {
                        }
                    });

            return false;

        }

        return true;
    }

    @Override
    public void doShareFriends(Activity activity, ThirdShareInfo info, InnerCallback<String> callback) {
        // The callback is stored before dispatch so the later response can reach it. Scene 1 maps
        // to a friend chat.
        mCallback = callback;
        shareInfo(1, info);
    }

    @Override
    public void doShareZone(Activity activity, ThirdShareInfo info, InnerCallback<String> callback) {
        // Same as doShareFriends, but scene 2 maps to the timeline.
        mCallback = callback;
        shareInfo(2, info);
    }

    @Override
    public void doWXHandleIntent(final WXEntryActivity wxEntryActivity) {
        if ((mIWXAPI == null) || (!isInitWXApi)) {
            initWXApi();
        }

        if (mIWXAPI == null) {
            Q1LogUtils.w(Q1Tag.Q1_SHARE, "mIWXAPI Not createWXAPI");
            return;
        }

        if (wxEntryActivity == null) {
            Q1LogUtils.w(Q1Tag.Q1_SHARE, "wxEntryActivity is null：");
            return;
        }

        // Parses the intent that WeChat delivered to the entry activity. Only responses are
        // handled, and incoming requests are ignored.
        mIWXAPI.handleIntent(wxEntryActivity.getIntent(), new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq req) {
            }

            @Override
            public void onResp(BaseResp resp) {
                if (resp == null) {
                    Q1LogUtils.e(Q1Tag.Q1_SHARE, TAG + "handleIntent onResp is null");
                    return;
                }

                Q1LogUtils.d(Q1Tag.Q1_SHARE, TAG + "onResp：" + resp.errCode);
                // Mini program launch responses only close the activity. They never reach the
                // share callbacks.
                if (resp instanceof WXLaunchMiniProgram.Resp) {
                    wxEntryActivity.finish();
                    return;
                }
                // The results map differently for the two listeners. Success goes to both. On user
                // cancel, the callback gets the SDK cancel code while the game gets code 5. On any
                // other error, the callback gets a fixed message while the game gets resp.errStr.
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        if (mCallback != null) {
                            mCallback.onSuccess("", "分享成功");
                        }
                        callBackToGame(new ThirdShareResult(true, BaseResp.ErrCode.ERR_OK, "分享成功"));
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        if (mCallback != null) {
                            mCallback.onFailure(BaseResp.ErrCode.ERR_USER_CANCEL, "取消分享");
                        }
                        // 5：取消分享
                        callBackToGame(new ThirdShareResult(false, 5, "取消分享"));
                        break;
                    default:
                        if (mCallback != null) {
                            mCallback.onFailure(resp.errCode, "未知错误");
                        }
                        callBackToGame(new ThirdShareResult(false, resp.errCode, resp.errStr));
                        break;
                }
                // The entry activity is finished only after both listeners have been notified.
                wxEntryActivity.finish();
            }
        });
    }

    /**
     * Stays silent until a share has been started. After that it forwards only when the latest
     * share info has source 2.
     */
    private void callBackToGame(ThirdShareResult result) {
        if (mThirdShareInfo == null) {
            return;
        }

        // 仅来源为 2 的分享回调给游戏
        if (mThirdShareInfo.getSource() == 2) {
            CallbackManager.getInstance().onShareCallback(result);
        }
    }

    @Override
    public boolean isAppInstalled() {
        // When no handle can be created, it falls back to Q1Utils.supportWechat on the current
        // activity.
        if ((mIWXAPI == null) || (!isInitWXApi)) {
            initWXApi();
        }

        if (mIWXAPI == null) {
            Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
            return Q1Utils.supportWechat(activity);
        }

        return mIWXAPI.isWXAppInstalled();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // WeChat results come through doWXHandleIntent, so this hook only logs.
        Q1LogUtils.d(Q1Tag.Q1_SHARE, "wx onActivityResult requestCode" + requestCode + "," + "resultCode：" + resultCode);
    }

    /**
     * 分享
     *
     * @param shareType 1:好友  2：朋友圈
     * @param content   分享内容
     */
    private void shareInfo(int shareType, ThirdShareInfo content) {
        // If setup fails, the user sees a toast. mThirdShareInfo is replaced only after the handle
        // and content checks pass, so a rejected share keeps the previous info for callBackToGame.
        if ((mIWXAPI == null) || (!isInitWXApi)) {
            initWXApi();
        }

        if (mIWXAPI == null) {
            Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
            Q1ToastUtils.showTips(activity, "未添加对应三方的参数配置，请部署后重试");
            Q1LogUtils.w(Q1Tag.Q1_SHARE, "share mIWXAPI Not createWXAPI");
            return;
        }

        if (content == null) {
            Q1LogUtils.w(Q1Tag.Q1_SHARE, TAG + "share info is null");
            return;
        }

        mThirdShareInfo = content;

        Q1LogUtils.d(Q1Tag.Q1_SHARE, TAG + " share info :" + content);

        // 1：文本  2：图片  其他：网页
        int contentType = content.getContentType();
        // Content type 1 is text and 2 is an image. Every other value, 0 included, is treated as a
        // web page.
        switch (contentType) {
            case 1:
                shareText(shareType, content);
                break;
            case 2:
                shareImg(shareType, content);
                break;
            default:
                shareWeb(shareType, content);
                break;
        }
    }

    /**
     * webpage 类型分享
     *
     * @param shareType 1:好友  2：朋友圈
     * @param content   分享内容
     */
    private void shareWeb(final int shareType, final ThirdShareInfo content) {
        // The message is built on the calling thread, while the thumbnail download and sendReq run
        // on the IO pool because Android forbids network access on the main thread.
        WXMediaMessage msg = getWXMediaMessage(content);
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(new Runnable() {
            @Override
            public void run() {
                byte[] byteThumb = null;
                Bitmap bmpThumb = null;
                try {
                    // An empty thumbnail URL passes a null bitmap to bmpToByteArray. Any exception
                    // in this block leaves byteThumb null, and the page is still sent without a
                    // thumbnail.
                    if (!TextUtils.isEmpty(content.getThumbImageUrl())) {
                        URL url = new URL(content.getThumbImageUrl());
                        InputStream inputStream = url.openStream();
                        try {
                            bmpThumb = BitmapFactory.decodeStream(inputStream);
                        } finally {
                            // The finally block closes the stream even if decoding throws.
                            inputStream.close();
                        }
                    }
                    byteThumb = Q1Utils.bmpToByteArray(bmpThumb, 32);
                } catch (Exception exception) {
                    Q1LogUtils.e(Q1Tag.Q1_SHARE, TAG + "get image exception:" + exception.getMessage());
                }

                if (byteThumb != null) {
                    msg.thumbData = byteThumb;
                }

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.message = msg;
                // Each transaction is a type prefix plus the current milliseconds, e.g.
                // "webpage1700000000000".
                req.transaction = "webpage" + System.currentTimeMillis();//用于标识请求；
                if (shareType == 1) {
                    req.scene = SendMessageToWX.Req.WXSceneSession;//好友
                } else {
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;// 朋友圈
                }
                mIWXAPI.sendReq(req);
            }
        });

    }

    /**
     * img 类型分享
     *
     * @param shareType 1:好友  2：朋友圈
     * @param content   图片内容
     */
    private void shareImg(int shareType, ThirdShareInfo content) {
        // Runs on the calling thread. The same image bytes serve as the full image and as the
        // source for the thumbnail.
        WXImageObject imgObj = new WXImageObject(content.getImageData());
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // The thumbnail is a scaled, compressed copy of the image bytes.
        byte[] imageData = content.getImageData();
        Bitmap bmp = imageData == null ? null : BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
        // The thumbnail is 150 px wide and keeps the aspect ratio using integer division. For
        // example, 1080x1920 gives 150*1920/1080 = 266. Math.max keeps very wide images at least 1
        // px high: 2000x10 gives 0, which becomes 1.
        Bitmap thumbBmp = bmp == null ? null : Bitmap.createScaledBitmap(bmp, 150, Math.max(1, 150 * bmp.getHeight() / bmp.getWidth()), true);
        if (thumbBmp != null) {
            // If the bytes are null or fail to decode, the image is sent without thumbData.
            msg.thumbData = Q1Utils.bmpToByteArray(thumbBmp, 32);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        if (shareType == 1) {
            req.scene = SendMessageToWX.Req.WXSceneSession;//好友
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;// 朋友圈
        }
        mIWXAPI.sendReq(req);
    }

    /**
     * text 类型分享
     *
     * @param shareType 1:好友  2：朋友圈
     * @param content   文本内容
     */
    private void shareText(int shareType, ThirdShareInfo content) {
        // 初始化一个 WXTextObject 对象，填写分享的文本内容
        WXTextObject textObj = new WXTextObject();
        textObj.text = content.getContent();

        // 用 WXTextObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        // The text is also used as the description, so it shows where WeChat displays the
        // description.
        msg.description = content.getContent();

        // 构造一个 Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "text" + System.currentTimeMillis(); // transaction 字段用于唯一标识一个请求
        req.message = msg;

        // 调用 api 接口，发送数据到微信
        if (shareType == 1) {
            req.scene = SendMessageToWX.Req.WXSceneSession;//好友
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;// 朋友圈
        }
        mIWXAPI.sendReq(req);
    }

    /**
     * Builds the web page message used by shareWeb. An empty link leaves webpageUrl unset.
     */
    private WXMediaMessage getWXMediaMessage(ThirdShareInfo content) {
        // 初始化一个 WXWebpageObject 对象
        WXWebpageObject webpage = new WXWebpageObject();

        // 填写分享的Url
        if (!TextUtils.isEmpty(content.getLinkUrl())) {
            webpage.webpageUrl = content.getLinkUrl();
        }

        // 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage(webpage);

        // 分享标题
        if (content.getUrlType() == 0) {
            if (!TextUtils.isEmpty(content.getTitle())) {
                msg.title = content.getTitle();
            }
        }

        // 分享描述
        if (!TextUtils.isEmpty(content.getContent())) {
            if (content.getUrlType() == 1) {
                msg.title = content.getContent();
            }
            msg.description = content.getContent();
        }

        return msg;
    }
}
