/*
 * First privacy policy dialog. Showing it clears both stored privacy flags and reports the
 * display. Agree releases the dialog, notifies the callback and, when isInnerShow is 1, starts the
 * plugin login. Refuse reports the click and opens PrivacyConfirmationDialog with the same
 * callback, so a confirmed refusal reaches that callback or exits the app when it is null.
 */
package com.q1.sdk.common.ui;

import android.text.TextUtils;
import android.view.View;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.ui.base.BaseDialog;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.weight.ProtocolTextView;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.plugin.PluginManager;

public class PrivacyPolicyDialog extends BaseDialog {

    public static final String                 TAG = PrivacyPolicyDialog.class.getSimpleName();
    private final       PrivacyPolicyCallback  callback;
    /**
     * Only the value 1 triggers a login after agreeing, and any other value skips it.
     */
    private             int                    isInnerShow;//为1时同意后调用登录

    public PrivacyPolicyDialog(PrivacyPolicyCallback callback, int isInnerShow) {
        this.callback = callback;
        this.isInnerShow = isInnerShow;
    }

    @Override
    public void init() {
        title(R.string.q1_common_agreement_privacy_policy);
        shouldShowBack(false);

        //上报：隐私协议-展示
        Q1Logger.report(ReportConstants.SHOW_FIRST_PRI_UI, null, getTag());
        // Both flags are reset each time the dialog initialises, so an earlier agreement does not
        // stand while the policy is being shown again. Neither flag is set true anywhere in this
        // class.
        CacheFactory.obtainRepository(PrivacyRepository.class).setCheckedPrivacy(false);
        CacheFactory.obtainRepository(PrivacyRepository.class).setAgreePrivacyPolicy(false);

        ProtocolTextView etContentEt = (ProtocolTextView) findViewById(ResUtils.getId("tv_protocol"));
        String content = etContentEt.getText().toString();
        if (!TextUtils.isEmpty(content) || !content.contains(ResUtils.getString(R.string.q1_wj_tip))) {
            etContentEt.updateTextContent(getContext(), 5);
        }

        //点击同意
        findViewById(R.id.btn_agree_bc_pr03).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Q1Logger.report(ReportConstants.PRI_CLICK_AGREEMENT_AGREE, null, getTag());
                Q1LogUtils.d(getTag(),"首次同意协议:");
                // The window is released before the callback runs, and the login starts only after
                // the callback has returned.
                UIManager.getInstance().release(CommonUIWindow.PrivacyPolicyDialog);

                if (callback != null) {
                    callback.onAgreed();
                }

                // The login is started here only when the dialog was opened with isInnerShow set
                // to 1.
                if (isInnerShow == 1) {
                    PluginManager.sharedInstance().login();
                }
            }
        });

        //点击拒绝
        findViewById(R.id.btn_refuse_bc_pr02).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Q1Logger.report(ReportConstants.PRI_CLICK_AGREEMENT_REFUSE,null,getTag());
                // Passing the same callback means a confirmed refusal in the next dialog calls
                // onRefused on it, or exits when it is null. This dialog is not released here.
                UIManager.getInstance().show(CommonUIWindow.PrivacyConfirmationDialog,callback);
            }
        });

    }

    @Override
    public int getLayoutResId() {
        return ResUtils.getLayout("dialog_privacy_policy");
    }

    @Override
    public String getPageId() {
        // The page id matches the pr03 and pr02 suffixes of this dialog's button ids.
        return "PR";
    }

    @Override
    public Q1Tag getTag() {
        return Q1Object.Q1PrivacyObject.getTag();
    }
}
