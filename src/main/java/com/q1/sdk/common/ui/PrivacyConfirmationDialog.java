/*
 * Second-step dialog shown when the user refuses the privacy policy, asking them to confirm the
 * refusal. Cancel reports the click and releases this window. Confirm clears both privacy flags,
 * reports the refusal and then either exits the app or hands control to the caller's callback. The
 * callback is the one PrivacyPolicyDialog passes when it opens this dialog.
 */
package com.q1.sdk.common.ui;

import android.view.View;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.ui.base.BaseSmallDialog;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.utils.ResTransManager;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.core.R;

public class PrivacyConfirmationDialog extends BaseSmallDialog {
    /**
     * May be null, and in that case confirming the refusal exits the app.
     */
    private PrivacyPolicyCallback callback;

    public PrivacyConfirmationDialog(PrivacyPolicyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void init() {
        title(ResTransManager.R(R.string.q1_common_agreement_privacy_policy));
        shouldShowBack(false);

        // Reports that the confirmation UI was shown.
        Q1Logger.report(ReportConstants.SHOW_CONFIRM_PRIVACY_POLICY_UI, null, getTag());

        findViewById(R.id.btn_cancel_bc_ep02).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Q1Logger.report(ReportConstants.PRI_CLICK_AGREEMENT_CANCEL, null, getTag());
                UIManager.getInstance().release(CommonUIWindow.PrivacyConfirmationDialog);
            }
        });

        findViewById(R.id.btn_ok_bc_ep03).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both privacy flags are cleared before the dialog closes, so the refusal is
                // recorded even if the callback or exit does not return.
                CacheFactory.obtainRepository(PrivacyRepository.class).setCheckedPrivacy(false);
                Q1Logger.builder(ReportFrom.FROM_SDK, getTag()).action("privacyNotAgree").target(ReportTarget.THINKING_SDK, ReportTarget.BC_START).track();

                CacheFactory.obtainRepository(PrivacyRepository.class).setAgreePrivacyPolicy(false);

                // The 500 ms wait runs on the click thread before dismissing. Any exception,
                // including an interrupt, is swallowed and the refusal still goes ahead below.
                try {
                    Thread.sleep(500);
                    dismiss();
                } catch (Exception ignore) {

                }

                // With no callback the refusal ends the app, and otherwise the caller decides what
                // happens through onRefused.
                if (callback == null) {
                    CacheFactory.obtainUseCase(DeviceUseCase.class).exit();
                } else {
                    callback.onRefused();
                }
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return ResUtils.getLayout("dialog_privacy_confirmation");
    }

    @Override
    public String getPageId() {
        return "EP";
    }

    @Override
    public boolean isUploadSdkActions() {
        return false;
    }

    @Override
    public Q1Tag getTag() {
        return Q1Object.Q1PrivacyObject.getTag();
    }
}
