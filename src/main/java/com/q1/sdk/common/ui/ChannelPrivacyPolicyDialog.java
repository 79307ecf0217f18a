/*
 * Privacy policy dialog with agree and refuse buttons and no back arrow. Either button closes the
 * dialog, records the choice in the shared PrivacyContext, then forwards it to the optional
 * PrivacyPolicyCallback, so the shared state is already updated when the callback runs.
 */
package com.q1.sdk.common.ui;

import android.view.View;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.common.ui.base.BaseDialog;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.core.module.privacy.PrivacyContext;

public class ChannelPrivacyPolicyDialog extends BaseDialog {


    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null; both button handlers check it before calling.
     */
    private PrivacyPolicyCallback mPolicyCallback;

    public ChannelPrivacyPolicyDialog(PrivacyPolicyCallback privacyPolicyCallback) {
        this.mPolicyCallback = privacyPolicyCallback;
    }

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1518, new Class[0], void.class).isSupported) {
            return;
        }
        title(R.string.q1_common_agreement_privacy_policy);
        shouldShowBack(false);

        findViewById(R.id.btn_agree_bc_pr03).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1522, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // Closing first means the dialog is already gone when the privacy context and the
                // callback react.
                close();
                PrivacyContext.getInstance().onAgreed();

                if (mPolicyCallback != null) {
                    mPolicyCallback.onAgreed();
                }
            }
        });

        // Mirrors the agree handler with onRefused in both places, keeping the same close,
        // context, callback order.
        findViewById(R.id.btn_refuse_bc_pr02).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1523, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                close();
                PrivacyContext.getInstance().onRefused();

                if (mPolicyCallback != null) {
                    mPolicyCallback.onRefused();
                }
            }
        });
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        // An installed patch may supply the layout id, which is unboxed from its result.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1519, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The layout is looked up by resource name at run time through ResUtils instead of an
        // R.layout constant.
        return ResUtils.getLayout("dialog_privacy_policy");
    }
}
