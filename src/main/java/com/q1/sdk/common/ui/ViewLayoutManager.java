package com.q1.sdk.common.ui;

import com.q1.sdk.common.ui.base.IViewLayoutChangeListener;

/**
 * Tells the one registered listener (the floating pop window) when an SDK dialog is shown, so it
 * can put itself back above the dialog's window. Pass null to unregister.
 */
public class ViewLayoutManager {

    private static final ViewLayoutManager INSTANCE = new ViewLayoutManager();

    private IViewLayoutChangeListener mListener;

    public static ViewLayoutManager getInstance() {
        return INSTANCE;
    }

    public void setViewLayoutChangeListener(IViewLayoutChangeListener listener) {
        mListener = listener;
    }

    public void notifyDialogShow() {
        if (mListener != null) {
            mListener.onDialogShow();
        }
    }
}
