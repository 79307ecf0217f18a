/*
 * Bridges web page requests from a fragment-hosted WebView to native features: microphone access,
 * fullscreen video and file picking. Audio permission requests are checked against the native
 * record permission and then granted, denied or deferred to a native prompt, while other resources
 * are granted at once. Fullscreen state is saved in fields by onShowCustomView and restored by
 * onHideCustomView, so the two must alternate. File picking first asks for storage permission,
 * then launches a chooser from the fragment and keeps the page's callback until the host forwards
 * the result to onActivityResult.
 */
package com.q1.sdk.common.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerPermissionCallback;
import com.q1.sdk.callback.PermissionCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.PermissionUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.Arrays;
import java.util.List;

public class MyWebChromeClient extends WebChromeClient {

    /**
     * Request code that ties the chooser launched in ShowFileChooser to the result handled in
     * onActivityResult; results with any other code are ignored there.
     */
    private final int FILE_CHOOSER_RESULT_CODE = 50004;

    /**
     * Host fragment; its activity supplies the window and orientation changed for fullscreen, and
     * it launches the chooser, so the chooser's result comes back through this fragment.
     */
    private final Fragment mFragment;

    /**
     * Non-null only while a fullscreen view is attached to the decor view; the fields below hold
     * the state to restore when it is hidden.
     */
    private View mCustomView;
    private int mOriginalSystemUiVisibility;
    private int mOriginalOrientation;
    private CustomViewCallback mCustomViewCallback;

    public MyWebChromeClient(Fragment context) {
        super();
        mFragment = context;
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "BcWebView H5 请求权限: " + Arrays.toString(request.getResources()));

        // PermissionRequest exists from API 21, so on older versions the request is left
        // unanswered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            String[] resources = request.getResources();
            // A single audio capture entry is enough to send the whole request through the native
            // record-permission flow.
            boolean needAudioPermission = false;

            for (String resource : resources) {
                if (resource.equals(PermissionRequest.RESOURCE_AUDIO_CAPTURE)) {
                    needAudioPermission = true;
                    break;
                }
            }

            if (needAudioPermission) {
                boolean hasPermissionAudio = CacheFactory.obtainUseCase(PermissionUseCase.class)
                        .hasRecordAudioPermission();
                if (hasPermissionAudio) {
                    // 已经授予权限，直接放行
                    request.grant(request.getResources());
                    Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "✅ 已授予 H5 录音权限（原生权限已通过）");
                    return;
                }

                // With no native grant, an earlier refusal denies at once instead of prompting the
                // user again.
                boolean hasRefusalAudio = CacheFactory.obtainUseCase(PermissionUseCase.class)
                        .hasRefusalPermission(Manifest.permission.RECORD_AUDIO);
                if (hasRefusalAudio) {
                    Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "❌ 用户拒绝了录音权限");
                    request.deny();
                    return;
                }

                // Otherwise a native prompt is shown and the page request stays pending until one
                // of the callbacks below answers it. The return after this call keeps the request
                // from also being granted below. Granting passes every requested resource,
                // including any non-audio ones.
                CacheFactory.obtainUseCase(PermissionUseCase.class).requestRecordPermissionIfNeed(
                        "",
                        new PermissionCallback() {
                            @Override
                            public void onPermissionGranted(String permission) {
                                // 原生层面的权限被允许了，那就可以放行 H5 层面权限了
                                request.grant(request.getResources());
                                Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "✅ 已授予 H5 录音权限（原生权限已通过）");
                            }

                            @Override
                            public void onPermissionDenied(String permission) {
                                request.deny();
                                Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "❌ 用户拒绝了录音权限");
                            }

                            @Override
                            public void onPermissionDeniedPermanently(String permission) {
                                request.deny();
                                Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "❌ 用户永久拒绝了录音权限");
                            }
                        },
                        false);
                return;
            }

            // Requests with no audio capture, for example video only, are granted without any
            // native check.
            request.grant(request.getResources());
            Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "✅ 已授予其他 H5 权限");
        }
    }

    @Override
    public void onPermissionRequestCanceled(PermissionRequest request) {
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "H5 权限请求被取消: " + Arrays.toString(request.getResources()));
        super.onPermissionRequestCanceled(request);
        request.deny();
    }

    /**
     * Undoes onShowCustomView: it detaches the fullscreen view, restores the saved system UI flags
     * and orientation, then tells WebView the view is gone. It relies on a prior onShowCustomView,
     * because the saved callback is dereferenced here.
     */
    @Override
    public void onHideCustomView() {
        ((FrameLayout) mFragment.getActivity().getWindow().getDecorView()).removeView(mCustomView);
        mCustomView = null;
        mFragment.getActivity().getWindow().getDecorView()
                .setSystemUiVisibility(mOriginalSystemUiVisibility);
        mFragment.getActivity().setRequestedOrientation(mOriginalOrientation);
        mCustomViewCallback.onCustomViewHidden();
        mCustomViewCallback = null;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {

        // A second show while a view is already displayed only hides the current one; the new view
        // is not attached.
        if (mCustomView != null) {
            onHideCustomView();
            return;
        }

        mCustomView = view;
        // Saved before anything is changed so that onHideCustomView can put both values back.
        mOriginalSystemUiVisibility = mFragment.getActivity().getWindow().getDecorView()
                .getSystemUiVisibility();
        mOriginalOrientation = mFragment.getActivity().getRequestedOrientation();

        mCustomViewCallback = callback;

        ((FrameLayout) mFragment.getActivity().getWindow().getDecorView())
                .addView(mCustomView, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
        // A fixed set of system UI flags applies while fullscreen; the saved value replaces it on
        // hide.
        mFragment.getActivity().getWindow().getDecorView()
                .setSystemUiVisibility(3846);
        mFragment.getActivity().setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    @Override
    public boolean onShowFileChooser(WebView webView,
            ValueCallback<Uri[]> filePathCallback,
            FileChooserParams fileChooserParams) {
        super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        // The returned boolean tells WebView whether the callback will be answered. After a denial
        // the callback receives null, which cancels the page's pick so that a later chooser can
        // open.
        return CacheFactory.obtainUseCase(PermissionUseCase.class).requestSdcardPermission(
                CacheFactory.obtainRepository(ContextRepository.class).getActivity(),
                new InnerPermissionCallback() {
                    @Override
                    public void onPermissionGranted(List<String> permissions) {
                        ShowFileChooser(filePathCallback, fileChooserParams);
                    }

                    @Override
                    public void onPermissionDenied(List<String> permissions) {
                        filePathCallback.onReceiveValue(null);
                    }

                    @Override
                    public void onPermissionDeniedPermanently(List<String> permissions) {
                        filePathCallback.onReceiveValue(null);
                    }
                });
    }

    @SuppressLint("NewApi")
    private void ShowFileChooser(ValueCallback<Uri[]> filePathCallback,
            FileChooserParams fileChooserParams) {
        // Kept so that onActivityResult can deliver the picked files; it is cleared again if no
        // app can handle the chooser intent.
        mUploadData = filePathCallback;
        Intent intent = fileChooserParams.createIntent();
        try {
            mFragment.startActivityForResult(Intent.createChooser(intent, "请选择"),
                    FILE_CHOOSER_RESULT_CODE);
        } catch (ActivityNotFoundException e) {
            mUploadData = null;
        }
    }

    private ValueCallback<Uri[]> mUploadData;

    /**
     * The host fragment must forward its results here. parseResult yields null for a cancelled
     * pick, which still answers the page, and clearing the field afterwards keeps the same
     * callback from being answered twice.
     */
    @SuppressLint("NewApi")
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            if (null == mUploadData) {
                return;
            }
            mUploadData
                    .onReceiveValue(FileChooserParams.parseResult(resultCode, data));
            mUploadData = null;
        }
    }
}
