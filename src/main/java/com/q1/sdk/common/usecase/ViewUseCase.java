/*
 * Keeps one reference each to a loading, a permission and an image dialog, and shows or dismisses
 * them. Loading dialog work is posted to the MAIN thread pool, while permission dialog calls run
 * on the caller's thread.
 */
package com.q1.sdk.common.usecase;

import android.app.Activity;

import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.PermissionEntity;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.ImageBottomDialog;
import com.q1.sdk.common.ui.LoadingDialog;
import com.q1.sdk.common.ui.PermissionDialog;
import com.q1.sdk.common.usecase.interf.IUseCase;

public class ViewUseCase implements IUseCase {

    /**
     * Read and replaced only inside runnables posted to the MAIN pool.
     */
    private LoadingDialog mLoadingDialog;
    private PermissionDialog mPermissionDialog;
    private ImageBottomDialog imageBottomDialog;


    /**
     * Does nothing when no image dialog reference is held.
     */
    public void dismissImageDialog(){
        if (imageBottomDialog != null) {
            imageBottomDialog.dismiss();
        }
    }

    public void showLoading() {
        // Posted to the MAIN pool because dialogs must be shown from the UI thread.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            @Override
            public void run() {
                Activity curActivity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();

                // With no current activity, or one that is finishing, the problem goes to the
                // exception listener and no dialog is shown.
                if (curActivity == null || curActivity.isFinishing()) {
                    Q1ExceptionManager.getInstance().getExceptionListener().onSdkInvokeTimeException("showLoading，" + curActivity + " 已关闭");
                    return;
                }
                // A visible dialog is dismissed before its reference is replaced, so the old one
                // is not left on screen with nothing pointing to it.
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                mLoadingDialog = new LoadingDialog();
                mLoadingDialog.show();
            }
        });
    }

    public void dismissLoading() {
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            @Override
            public void run() {
                // Also posted to MAIN, so it runs after any showLoading posted earlier on the same
                // pool.
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            }
        });
    }

    public void showPermissionDialog(Activity activity, PermissionEntity.PermissionUi permissionUi) {
        // Replaces the stored reference without dismissing a dialog already held, so
        // dismissPermissionDialog only reaches the newest one.
        mPermissionDialog = new PermissionDialog(activity, permissionUi);
        mPermissionDialog.showPermissionDialog();
    }

    public void dismissPermissionDialog() {
        // Does nothing when showPermissionDialog has never been called.
        if (mPermissionDialog != null) {
            mPermissionDialog.dismissPermissionDialog();
        }
    }
}
