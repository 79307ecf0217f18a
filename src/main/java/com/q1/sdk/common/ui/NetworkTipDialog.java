/*
 * Small dialog telling the user there is no network, with a confirm button that opens network
 * settings and a close text that releases the window through UIManager. On Xiaomi devices running
 * Android 12 (S) or newer, the tip is swapped for a device-specific string. changeTextColor then
 * bolds and colours a quoted phrase in that string via HTML.
 */
package com.q1.sdk.common.ui;

import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.ui.base.BaseSmallDialog;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.weight.BcButtonView;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.core.R;

public class NetworkTipDialog extends BaseSmallDialog {
    private BcButtonView mConfirmBtn;
    private TextView mCloseTv;
    private TextView mTipTv;

    @Override
    public void init() {
        mConfirmBtn = findViewById(R.id.btn_confirm_bc_nt02);
        mCloseTv = findViewById(R.id.tv_close_tip_bc_nt03);
        mTipTv = findViewById(R.id.tv_tip);

        if (NetWorkUtils.isXiaomiPhone()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                mTipTv.setText(ResUtils.getString(R.string.q1_not_online_xiaomi_tip));
                // The highlight is only tried when the loaded string is non-empty; any exception
                // is reported to Q1ExceptionManager and leaves the plain text already set.
                if (!TextUtils.isEmpty(mTipTv.getText().toString())) {
                    try {
                        String[] texts = new String[]{"\"联网控制\""};
                        String htmlContent = changeTextColor(mTipTv.getText().toString(), texts);
                        mTipTv.setText(Html.fromHtml(htmlContent));
                    } catch (Exception e) {
                        Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.BaseModule.UI, "NetworkTipDialog : " +e.toString());
                    }

                }

            }
        }

        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetWorkUtils.settingNetwork(NetworkTipDialog.this.getContext());
            }
        });
        mCloseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through UIManager rather than dismiss so the manager's record of
                // this window is released too.
                UIManager.getInstance().release(CommonUIWindow.NetworkTipDialog);
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_network_tip;
    }

    /**
     * Turns newlines into <br /> and wraps every occurrence of each phrase in arrayList in a
     * coloured <strong> tag, for Html.fromHtml. For example, "line1\nX" with phrase "X" becomes
     * "line1<br /><font color=\"#BC9600\"><strong>X</strong></font>". Phrases are replaced in
     * array order, so a later phrase could also match text inside tags added earlier.
     */
    private String changeTextColor(String title, String[] arrayList) {
        //将\n转换为<br />
        String textStrBlue = "<font color=\"#BC9600\"><strong>";
        String endBlue = "</strong></font>";
        String textTitle = title.replace("\n", "<br />").replace(" ", " ");
        for (String text : arrayList) {
            String lightText = textStrBlue + text + endBlue;
            textTitle = textTitle.replace(text, lightText);
        }
        return textTitle;
    }

    @Override
    public String getPageId() {
        return "NT";
    }
}
