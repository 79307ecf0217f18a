/*
 * Small tip dialog showing an optional message with one confirm button; init binds the views,
 * applies the message and makes the button release this window through UIManager.
 */
package com.q1.sdk.common.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.common.ui.base.BaseSmallDialog;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.weight.BcShortButtonView;
import com.q1.sdk.core.R;

public class AuthTipDialog extends BaseSmallDialog {


    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView mTipTv;

    /**
     * Defaults to empty, so the no-argument constructor leaves the layout's own tip text in place.
     */
    private String mContent = "";

    private BcShortButtonView mConfirmBtn;

    public AuthTipDialog() {
    }

    public AuthTipDialog(String content) {
        this.mContent = content;
    }

    @Override
    public void init() {
        // When a patch is installed the proxy handles the call and the normal view setup is
        // skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1516, new Class[0], void.class).isSupported) {
            return;
        }
        mTipTv = (TextView) findViewById(R.id.tv_tip);
        mConfirmBtn = (BcShortButtonView) findViewById(R.id.btn_confirm_bc_rt02);
        // Null or empty content skips setText, keeping whatever text the layout defines.
        if (!TextUtils.isEmpty(mContent)) {
            mTipTv.setText(mContent);
        }
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1517, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // Closing goes through UIManager by the AuthTipDialog window key rather than by
                // dismissing the dialog itself.
                UIManager.getInstance().release(CommonUIWindow.AuthTipDialog);
            }
        });
    }


    public String getPageId() {
        return "RT";
    }

    public int getLayoutResId() {
        return R.layout.dialog_auth_tip;
    }
}
