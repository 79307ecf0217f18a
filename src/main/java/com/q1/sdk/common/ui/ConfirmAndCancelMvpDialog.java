/*
 * Presenter-backed form of the confirm and cancel tip dialog, built on the top activity from
 * Q1ContextWrapper. initInject supplies a new ConfirmAndCancelP presenter, initView binds the
 * three views and wires the buttons, and initData copies the caller's message and labels into
 * them, so initData only works after initView has run. Clicks go to the optional listener; cancel
 * always dismisses while confirm dismisses only when isConfirmDismiss is set. Unlike
 * ConfirmAndCancelDialog it sets no title and does not hide back or close.
 */
package com.q1.sdk.common.ui;

import android.view.View;
import android.widget.TextView;

import com.q1.common.Q1ContextWrapper;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.persenter.ConfirmAndCancelP;
import com.q1.sdk.common.ui.base.BaseMvpSmallDialog;
import com.q1.sdk.common.ui.weight.BcShortButtonView;
import com.q1.sdk.common.ui.weight.BcShortWhiteButtonView;
import com.q1.sdk.core.R;

public class ConfirmAndCancelMvpDialog extends BaseMvpSmallDialog<ConfirmAndCancelP> {


    public static ChangeQuickRedirect changeQuickRedirect;
    private final String mMsg;
    private TextView mTipTv;
    private BcShortButtonView mConfirmBtn;
    private BcShortWhiteButtonView mCancelBtn;
    private final OnConfirmAndCancelClickListener clickListener;
    private final boolean isConfirmDismiss;
    private final String mConfirmMsg;
    private final String mCancelMsg;


    /**
     * Declared separately from ConfirmAndCancelDialog's listener, so an implementation of one
     * cannot be passed to the other.
     */
    public interface OnConfirmAndCancelClickListener {
        void onConfirmClick(View view);

        void onCancelClick(View view);
    }

    public ConfirmAndCancelMvpDialog(String tipMsg, String confirmMsg, String cancelMsg, boolean isConfirmDismiss, OnConfirmAndCancelClickListener clickListener) {
        // The top activity is read once here, so the dialog is tied to whichever activity is on
        // top at construction time.
        super(Q1ContextWrapper.getTopActivity());
        this.mMsg = tipMsg;
        this.mConfirmMsg = confirmMsg;
        this.mCancelMsg = cancelMsg;
        this.isConfirmDismiss = isConfirmDismiss;
        this.clickListener = clickListener;
    }

    private void initEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1528, new Class[0], void.class).isSupported) {
            return;
        }
        // Confirm notifies the listener first and then dismisses only if isConfirmDismiss was true
        // at construction.
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
                                           public static ChangeQuickRedirect changeQuickRedirect;

                                           public void onClick(View view) {
                                               if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1533, new Class[]{View.class}, void.class).isSupported) {
                                                   return;
                                               }
                                               if (clickListener != null) {
                                                   clickListener.onConfirmClick(view);
                                               }
                                               if (isConfirmDismiss) {
                                                   dismiss();
                                               }
                                           }
                                       }

        );
        // Cancel notifies the listener and then always dismisses.
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
                                          public static ChangeQuickRedirect changeQuickRedirect;

                                          public void onClick(View view) {
                                              if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1534, new Class[]{View.class}, void.class).isSupported) {
                                                  return;
                                              }
                                              if (clickListener != null) {
                                                  clickListener.onCancelClick(view);
                                              }
                                              dismiss();
                                          }
                                      }

        );
    }


    public String getPageId() {
        return null;
    }

    public int getLayoutResId() {
        // Uses the same layout as ConfirmAndCancelDialog, so both rely on the ids tv_tip, btn_ok
        // and btn_cancel.
        return R.layout.dialog_confirm_cancel;
    }

    /**
     * Each call returns a fresh presenter unless a patch supplies one.
     */
    public ConfirmAndCancelP initInject() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1529, new Class[0], ConfirmAndCancelP.class);
        if (result.isSupported) {
            return (ConfirmAndCancelP) result.result;
        }
        return new ConfirmAndCancelP();
    }

    /**
     * Binds the views and wires their handlers; both buttons must be bound before initEvent, which
     * dereferences them.
     */
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1530, new Class[0], void.class).isSupported) {
            return;
        }
        mTipTv = (TextView) findViewById(R.id.tv_tip);
        mConfirmBtn = (BcShortButtonView) findViewById(R.id.btn_ok);
        mCancelBtn = (BcShortWhiteButtonView) findViewById(R.id.btn_cancel);
        initEvent();
    }

    /**
     * Reads the views bound by initView; calling it first would throw a NullPointerException on
     * mTipTv.
     */
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1531, new Class[0], void.class).isSupported) {
            return;
        }
        mTipTv.setText(mMsg);
        mConfirmBtn.setText(mConfirmMsg);
        mCancelBtn.setText(mCancelMsg);
    }
}
