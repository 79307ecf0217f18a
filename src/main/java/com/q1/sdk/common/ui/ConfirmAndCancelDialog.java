/*
 * Deprecated tip dialog with a message and confirm and cancel buttons whose labels come from the
 * caller. init sets the title, hides back and close, binds the views and fills their text, then
 * initEvent wires the buttons to the optional listener. Cancel always dismisses; confirm dismisses
 * only when isConfirmDismiss was set.
 */
package com.q1.sdk.common.ui;

import android.view.View;
import android.widget.TextView;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.common.ui.base.BaseSmallDialog;
import com.q1.sdk.common.ui.weight.BcShortButtonView;
import com.q1.sdk.common.ui.weight.BcShortWhiteButtonView;
import com.q1.sdk.core.R;

@Deprecated
public class ConfirmAndCancelDialog extends BaseSmallDialog {


    public static ChangeQuickRedirect changeQuickRedirect;
    private final String mMsg;
    private TextView mTipTv;
    private BcShortButtonView mConfirmBtn;
    private BcShortWhiteButtonView mCancelBtn;
    private final OnConfirmAndCancelClickListener clickListener;
    /**
     * Fixed at construction; when false the confirm handler leaves the dialog open until the
     * listener closes it or cancel is pressed.
     */
    private final boolean isConfirmDismiss;
    private final String mConfirmMsg;
    private final String mCancelMsg;


    /**
     * Callback pair for the two buttons; each receives the clicked view.
     */
    public interface OnConfirmAndCancelClickListener {
        void onConfirmClick(View view);

        void onCancelClick(View view);
    }

    public ConfirmAndCancelDialog(String msg, String confirmMsg, String cancelMsg, boolean isConfirmDismiss, OnConfirmAndCancelClickListener clickListener) {
        this.mMsg = msg;
        this.mConfirmMsg = confirmMsg;
        this.mCancelMsg = cancelMsg;
        this.isConfirmDismiss = isConfirmDismiss;
        this.clickListener = clickListener;
    }

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1524, new Class[0], void.class).isSupported) {
            return;
        }
        title(R.string.q1_tip);
        shouldShowBack(false);
        // Back and close are both hidden, so the header offers no way out besides the two buttons.
        shouldShowClose(false);

        mTipTv = (TextView) findViewById(R.id.tv_tip);
        mConfirmBtn = (BcShortButtonView) findViewById(R.id.btn_ok);
        mCancelBtn = (BcShortWhiteButtonView) findViewById(R.id.btn_cancel);


        mTipTv.setText(mMsg);
        mConfirmBtn.setText(mConfirmMsg);
        mCancelBtn.setText(mCancelMsg);

        // Listeners are attached only after the buttons are bound above, since initEvent
        // dereferences both fields.
        initEvent();
    }

    private void initEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1525, new Class[0], void.class).isSupported) {
            return;
        }
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1526, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // The listener runs before any dismiss, so it still sees the dialog open.
                if (clickListener != null) {
                    clickListener.onConfirmClick(view);
                }
                if (isConfirmDismiss) {
                    dismiss();
                }
            }
        });
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1527, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                if (clickListener != null) {
                    clickListener.onCancelClick(view);
                }
                // Cancel dismisses regardless of the listener or the isConfirmDismiss flag.
                dismiss();
            }
        });
    }


    public String getPageId() {
        return null;
    }

    public int getLayoutResId() {
        // Shares the dialog_confirm_cancel layout, which must provide tv_tip, btn_ok and
        // btn_cancel.
        return R.layout.dialog_confirm_cancel;
    }
}
