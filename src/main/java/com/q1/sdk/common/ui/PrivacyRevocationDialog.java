/*
 * Shows a confirmation dialog, on top of a given activity, for withdrawing privacy-policy consent.
 * Cancelling keeps consent: it reports agreement to the caller's callback and releases the window.
 * Confirming clears both stored consent flags in PrivacyRepository and posts a close request for
 * the user center on LiveDataBus. It then logs the refusal, reports it to the callback, releases
 * this window, finishes the host activity and asks UIManager to show the privacy policy dialog
 * again, whose outcome goes to PrivacyContext.
 */
package com.q1.sdk.common.ui;

import android.app.Activity;
import android.view.View;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.ui.base.BaseSmallDialog;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.core.R;
import com.q1.sdk.core.module.privacy.PrivacyContext;

public class PrivacyRevocationDialog extends BaseSmallDialog {

    /**
     * Optional; both button handlers check it for null before calling it.
     */
    private final PrivacyPolicyCallback callback;
    private Activity mActivity;

    public PrivacyRevocationDialog(Activity context, PrivacyPolicyCallback callback) {
        super(context);
        this.callback = callback;
        mActivity = context;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_privacy_revocation;
    }

    @Override
    public void init() {
        // Cancelling the withdrawal counts as keeping consent, so the callback gets onAgreed
        // rather than onRefused.
        findViewById(R.id.btn_cancal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onAgreed();
                }
                UIManager.getInstance().release(CommonUIWindow.PrivacyRevocationDialog);
            }
        });

        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置为待检测状态
                CacheFactory.obtainRepository(PrivacyRepository.class).setCheckedPrivacy(false);
                //设置为未同意状态
                CacheFactory.obtainRepository(PrivacyRepository.class).setAgreePrivacyPolicy(false);
                // Posting true on the closeUserCenter channel asks its observers to close the user
                // center; this happens only after both consent flags have been written as false.
                LiveDataBus.get().with(BusForeverConstant.User.closeUserCenter).setValue(true);
                Q1Logger.builder(ReportFrom.FROM_SDK, getTag()).action("privacyNotAgree").target(ReportTarget.THINKING_SDK, ReportTarget.BC_START).track();
                if (null != callback) {
                    callback.onRefused();
                }
                UIManager.getInstance().release(CommonUIWindow.PrivacyRevocationDialog);

                if (mActivity != null)
                    mActivity.finish();

                // The re-shown policy dialog sends its result to PrivacyContext, not to this
                // dialog's callback; the trailing 1 is passed to UIManager as given.
                UIManager.getInstance().show(CommonUIWindow.PrivacyPolicyDialog, new PrivacyPolicyCallback() {
                    @Override
                    public void onAgreed() {
                        PrivacyContext.getInstance().onAgreed();
                    }

                    @Override
                    public void onRefused() {
                        PrivacyContext.getInstance().onRefused();
                    }
                }, 1);


            }
        });

    }

    @Override
    public String getPageId() {
        // No page id is reported for this dialog.
        return null;
    }
}
