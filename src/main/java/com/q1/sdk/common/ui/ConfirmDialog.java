/*
 * Single-button tip dialog: init sets the title, hides back and close, shows the message and
 * routes the confirm button to an optional listener. The dialog does not dismiss itself on
 * confirm, so closing is left to the listener.
 */
package com.q1.sdk.common.ui;

import android.view.View;
import android.widget.TextView;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.common.ui.base.BaseSmallDialog;
import com.q1.sdk.common.ui.weight.BcShortButtonView;
import com.q1.sdk.core.R;

public class ConfirmDialog extends BaseSmallDialog {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final String mMsg;
    private BcShortButtonView mConfirmBtn;
    /**
     * May be null, in which case a confirm click does nothing.
     */
    private final OnConfirmListener mOnConfirmListener;

    public interface OnConfirmListener {
        void onConfirmClick(View view);
    }

    public ConfirmDialog(String msg, OnConfirmListener confirmListener) {
        this.mMsg = msg;
        this.mOnConfirmListener = confirmListener;
    }

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1535, new Class[0], void.class).isSupported) {
            return;
        }
        title(R.string.q1_tip);
        shouldShowBack(false);
        // Back and close are hidden, so the header offers no way out besides the confirm button.
        shouldShowClose(false);

        // The tip view stays local; only the button is kept in a field, for setConfirmText.
        TextView mTipTv = (TextView) findViewById(R.id.tv_tip);
        mConfirmBtn = (BcShortButtonView) findViewById(R.id.btn_ok);

        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1537, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                if (mOnConfirmListener == null) {
                    return;
                }
                mOnConfirmListener.onConfirmClick(view);
            }
        });

        mTipTv.setText(mMsg);
    }


    public String getPageId() {
        return null;
    }

    public int getLayoutResId() {
        return R.layout.dialog_confirm;
    }

    /**
     * Relabels the confirm button; before init has bound mConfirmBtn the call is silently ignored,
     * so it must come after init to take effect.
     */
    public void setConfirmText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 1536, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (this.mConfirmBtn != null) {
            this.mConfirmBtn.setText(text);
        }
    }
}
