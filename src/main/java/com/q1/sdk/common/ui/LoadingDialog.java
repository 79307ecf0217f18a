/*
 * A cancelable loading spinner dialog. init finds the RotateLoading view and starts it, and
 * onDetachedFromWindow stops it when the window goes away. show and dismiss only add a log line
 * around the base behaviour.
 */
package com.q1.sdk.common.ui;

import android.util.Log;

import com.q1.sdk.common.ui.base.BaseDialog;
import com.q1.sdk.common.ui.weight.RotateLoading;
import com.q1.sdk.core.R;

public class LoadingDialog extends BaseDialog {

    private RotateLoading mRotateLoading;

    public LoadingDialog() {
        // Transparent background so only the spinner is visible, and both back press and an
        // outside tap close the dialog.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //点击外部可取消
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void init() {
        mRotateLoading = findViewById(R.id.view_loading);
        mRotateLoading.start();
    }

    /** call from Android System **/
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animation only if it is running, so detaching a dialog whose spinner was never
        // started does nothing extra.
        if (mRotateLoading.isStart()) {
            mRotateLoading.stop();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_loading;
    }

    @Override
    public String getPageId() {
        // Returns no page id, unlike NetworkTipDialog's "NT".
        return null;
    }

    @Override
    public void show() {
        super.show();
        Log.w("Q1SDK_SDK","LoadingDialog = show");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        Log.w("Q1SDK_SDK","LoadingDialog = dismiss");
    }
}
