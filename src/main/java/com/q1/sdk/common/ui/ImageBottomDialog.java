/*
 * Shows a bottom sheet that lets the user cancel, pick an image from the album or take a photo,
 * and reports every failure or cancel through CallbackManager.onUpLoadImageResult. The constructor
 * applies window settings and content first, then binds the three text views. Album and camera
 * clicks request the needed runtime permission through PermissionUseCase and, once granted, hand
 * the stored request codes to ImageUtil so the top activity receives the result. Result code 5
 * reports a cancel, 6 a missing storage permission and 7 a missing camera permission.
 */
package com.q1.sdk.common.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerPermissionCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.usecase.PermissionUseCase;
import com.q1.sdk.common.utils.ImageUtil;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.plugin.callback.CallbackManager;

import java.util.List;

public class ImageBottomDialog extends Dialog{
    private String TAG = "ImageDialog";
    private TextView mCancelTv;
    private TextView mAlbumTv;
    private TextView mCameraTv;
    /**
     * Request code handed to ImageUtil.openCamera, which the activity's result handling can use to
     * tell camera results apart.
     */
    private int takePhoto;
    /**
     * Request code handed to ImageUtil.openAlbum for the album picker.
     */
    private int choosePhoto;

    public ImageBottomDialog(Activity activity, int takePhoto, int choosePhoto) {
        super(activity);
        this.takePhoto = takePhoto;
        this.choosePhoto = choosePhoto;
        // initConfig must run before initView because findViewById only finds views once
        // setContentView has attached the layout.
        initConfig();
        initView();
    }

    public void initConfig() {

        // Android requires requestFeature before content is added, so this stays ahead of
        // setContentView at the end of this method.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        Window window = getWindow();
        // Zero decor padding together with MATCH_PARENT width and bottom gravity makes the sheet
        // span the full screen width at the bottom edge.
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;//设置弹框宽度
        params.horizontalMargin = 0.0f;
        window.setAttributes(params);
        window.getDecorView().setBackgroundResource(R.color.transparent); //去除弹框默认的background
        window.setGravity(Gravity.BOTTOM);//弹框显示的位置
        setContentView(ResUtils.getLayout("image_dialog"));
    }

    private void initView() {
        mCancelTv = findViewById(ResUtils.getId("tv_cancel"));
        mAlbumTv = findViewById(ResUtils.getId("tv_album"));
        mCameraTv = findViewById(ResUtils.getId("tv_camera"));
        Q1LogUtils.i(Q1Tag.Q1_OTHER, "isCameraCanUse："+ ImageUtil.isCameraCanUse());
        // On devices without a camera the camera option is removed, so only album and cancel
        // remain.
        if (!ImageUtil.hasCamera()) {
            mCameraTv.setVisibility(View.GONE);
        }
        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel reports code 5 with null data before closing, so the caller's upload flow
                // always gets an answer.
                CallbackManager.getInstance().onUpLoadImageResult(5, "取消上传", null);
                dismiss();
            }
        });
        mAlbumTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlbum();
            }
        });
        mCameraTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
            }
        });
    }

    /**
     * Without a top activity the permission cannot be requested, so this is reported the same way
     * as a denial (code 7). Both a normal and a permanent denial also map to code 7.
     */
    private void openCamera() {
       final Activity activity = Q1ContextWrapper.getTopActivity();
        if (activity == null) {
            noCameraPer();
            return;
        }
        CacheFactory.obtainUseCase(PermissionUseCase.class).requestCameraPermission(activity, new InnerPermissionCallback() {
            @Override
            public void onPermissionGranted(List<String> permissions) {
                ImageUtil.getIntance().openCamera(Q1ContextWrapper.getTopActivity(), takePhoto);
            }

            @Override
            public void onPermissionDenied(List<String> permissions) {
                noCameraPer();
            }

            @Override
            public void onPermissionDeniedPermanently(List<String> permissions) {
                noCameraPer();
            }
        });
    }

    private void openAlbum() {


        // On Android 13 (TIRAMISU) and newer the system photo picker is used with no permission
        // request. Older versions need the storage permission first and use ACTION_PICK; a missing
        // activity or any denial reports code 6.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // 系统图片选择器无需存储权限
            ImageUtil.openAlbum(Q1ContextWrapper.getTopActivity(), MediaStore.ACTION_PICK_IMAGES,choosePhoto);
        } else {
            final Activity activity = Q1ContextWrapper.getTopActivity();
            if (activity == null) {
                noSDPer();
                return;
            }
            CacheFactory.obtainUseCase(PermissionUseCase.class).requestSdcardPermission(activity, new InnerPermissionCallback() {
                @Override
                public void onPermissionGranted(List<String> permissions) {
                    ImageUtil.openAlbum(Q1ContextWrapper.getTopActivity(), Intent.ACTION_PICK,choosePhoto);
                }

                @Override
                public void onPermissionDenied(List<String> permissions) {
                    noSDPer();
                }

                @Override
                public void onPermissionDeniedPermanently(List<String> permissions) {
                    noSDPer();
                }
            });
        }


    }

    private void noCameraPer() {
        CallbackManager.getInstance().onUpLoadImageResult(7, "没有相机权限", null);
    }


    private void noSDPer() {
        CallbackManager.getInstance().onUpLoadImageResult(6, "没有存储权限", null);
    }

    @Override
    public void show() {
        super.show();

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}
