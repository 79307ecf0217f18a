/*
 * Shows the tip text, subscribes four observers to the UpdateApk bus channels (size, progress,
 * completion and cancel), then asks the presenter for the APK length. Tapping update picks the
 * target file and creates a DownloadManager, and both go to the presenter. After that, bus events
 * update the size label and progress bar, start the install on completion, or restore the button
 * on cancel. mDownloadManager exists only once a download has started, and all four observers are
 * removed when the window detaches.
 */
package com.q1.sdk.common.ui;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.q1.common.androidx.lifecycle.Observer;
import com.q1.sdk.common.constants.CommonBusConstant;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.download.DownloadManager;
import com.q1.sdk.common.entity.UpdateApkBuilder;
import com.q1.sdk.common.persenter.UpdateApkP;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BaseMvpSmallDialog;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.core.R;

import java.io.File;

/**
 * New-version dialog: "update" downloads the APK with a progress bar and then starts its
 * install; "later" closes it, and is hidden (and the dialog not cancelable) for a mandatory
 * update.
 */
public class UpdateApkDialog extends BaseMvpSmallDialog<UpdateApkP> {

    private final UpdateApkBuilder mBuilder;
    private final Activity mActivity;
    private DownloadManager mDownloadManager;
    private TextView mTipTv;
    private ProgressBar mProgressBar;
    private View mOkBtn;

    /**
     * For example, a length of 5,242,880 bytes gives 5242880 / 1024 / 1024 = 5.0, so the tip ends
     * in "（5.0MB）". A null, zero or negative length leaves the tip unchanged.
     */
    private final Observer<Long> mLengthObserver = new Observer<Long>() {
        @Override
        public void onChanged(Long length) {
            if (length != null && length > 0) {
                mTipTv.setText(tipText() + String.format("（%.1fMB）", length / 1024f / 1024f));
            }
        }
    };
    private final Observer<Integer> mProgressObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer progress) {
            if (progress != null) {
                mProgressBar.setProgress(progress);
            }
        }
    };
    private final Observer<Boolean> mCompletedObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean completed) {
            // Install runs on any completion event, whatever the Boolean value is. It relies on
            // startDownload having set mDownloadManager.
            mDownloadManager.install();
            // For a mandatory update the dialog stays open, and its back key, cancel button and
            // close icon are all disabled.
            if (!mBuilder.isMandatoryUpdate()) {
                UIManager.getInstance().release(CommonUIWindow.UpdateApkDialog);
            }
        }
    };
    private final Observer<Object> mCancelObserver = new Observer<Object>() {
        @Override
        public void onChanged(Object o) {
            // Hides the bar and re-enables update so the user can retry. Each retry builds a new
            // DownloadManager in startDownload.
            mProgressBar.setVisibility(View.GONE);
            mOkBtn.setEnabled(true);
        }
    };

    public UpdateApkDialog(UpdateApkBuilder builder) {
        // Builds on the activity that ContextRepository currently holds.
        this(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), builder);
    }

    private UpdateApkDialog(Activity activity, UpdateApkBuilder builder) {
        super(activity);
        mActivity = activity;
        mBuilder = builder;
    }

    @Override
    public UpdateApkP initInject() {
        return new UpdateApkP();
    }

    @Override
    public void initView() {
        title("版本更新");
        shouldShowBack(false);
        shouldShowClose(false);
        // Only an optional update can be dismissed with back, and touches outside never dismiss.
        setCancelable(!mBuilder.isMandatoryUpdate());
        setCanceledOnTouchOutside(false);
        mTipTv = findViewById(R.id.tv_update_tip);
        mProgressBar = findViewById(R.id.pb_update);
        mOkBtn = findViewById(R.id.btn_update_ok);
        View cancelBtn = findViewById(R.id.btn_update_cancel);
        cancelBtn.setVisibility(mBuilder.isMandatoryUpdate() ? View.GONE : View.VISIBLE);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null when "later" is tapped before any download has started.
                if (mDownloadManager != null) {
                    mDownloadManager.cancel();
                }
                UIManager.getInstance().release(CommonUIWindow.UpdateApkDialog);
            }
        });
        mOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDownload();
            }
        });
    }

    @Override
    public void initData() {
        // Shows the plain text first; mLengthObserver appends the size later.
        mTipTv.setText(tipText());
        LiveDataBus.get().with(CommonBusConstant.UpdateApk.apkUrlLength, Long.class).observeForever(mLengthObserver);
        LiveDataBus.get().with(CommonBusConstant.UpdateApk.onDownloading, Integer.class).observeForever(mProgressObserver);
        LiveDataBus.get().with(CommonBusConstant.UpdateApk.onDownloadCompleted, Boolean.class).observeForever(mCompletedObserver);
        LiveDataBus.get().with(CommonBusConstant.UpdateApk.onDownloadCancel, Object.class).observeForever(mCancelObserver);
        // The observers are registered before this request, so an answer posted on the bus reaches
        // them.
        mPresenter.getApkLength(mBuilder.getUrl());
    }

    private String tipText() {
        return TextUtils.isEmpty(mBuilder.getVersionName()) ? "发现新版本" : "发现新版本 " + mBuilder.getVersionName();
    }

    private void startDownload() {
        // Disabled so a second tap cannot start a parallel download. Only the cancel event enables
        // it again.
        mOkBtn.setEnabled(false);
        mProgressBar.setProgress(0);
        mProgressBar.setVisibility(View.VISIBLE);
        // The file takes the URL's last path segment, so a path ending in /dl/game.apk gives
        // "game.apk". When there is no segment, the name falls back to "update.apk".
        String name = Uri.parse(mBuilder.getUrl()).getLastPathSegment();
        // Prefers the external cache directory and falls back to internal cache when
        // getExternalCacheDir returns null.
        File dir = mActivity.getExternalCacheDir() != null ? mActivity.getExternalCacheDir() : mActivity.getCacheDir();
        mDownloadManager = new DownloadManager(mActivity);
        mPresenter.setOnUpdateStatusChangeListener(mDownloadManager, mBuilder.getUrl(),
                new File(dir, TextUtils.isEmpty(name) ? "update.apk" : name).getAbsolutePath());
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Each removal uses the same key and type as its registration in initData. Otherwise the
        // forever-observers would outlive the dialog.
        LiveDataBus.get().with(CommonBusConstant.UpdateApk.apkUrlLength, Long.class).removeObserver(mLengthObserver);
        LiveDataBus.get().with(CommonBusConstant.UpdateApk.onDownloading, Integer.class).removeObserver(mProgressObserver);
        LiveDataBus.get().with(CommonBusConstant.UpdateApk.onDownloadCompleted, Boolean.class).removeObserver(mCompletedObserver);
        LiveDataBus.get().with(CommonBusConstant.UpdateApk.onDownloadCancel, Object.class).removeObserver(mCancelObserver);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_update_apk;
    }

    @Override
    public String getPageId() {
        return null;
    }
}
