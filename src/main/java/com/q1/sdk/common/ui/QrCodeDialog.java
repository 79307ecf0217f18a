/*
 * Shows a centered anti-fraud QR-code dialog with a checkbox whose state is stored through SpUtils
 * under q1_fzp_state. Each change of the checkbox is saved and reported. Showing the dialog,
 * changing the checkbox and closing it each send a report event. The close icon also calls
 * PopBizUtils.closeQrCodeEffect before closing.
 */
package com.q1.sdk.common.ui;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.util.SpUtils;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.ui.base.BaseDialog;
import com.q1.sdk.core.R;
import com.q1.sdk.utils.TimeUtils;

import java.util.HashMap;

public class QrCodeDialog extends BaseDialog {
    private CheckBox mCheckBox;
    /**
     * Holds the stored state read during init; later clicks do not update it, because the
     * listener's own parameter shadows it.
     */
    private boolean isChecked;

    @Override
    public void init() {
        title("");
        shouldShowBack(false);
        shouldShowClose(false);
        Window window = getWindow();
        Q1Logger.report(ReportConstants.SHOW_ANTI_FRAUD_UI,null,getTag());
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // A back press may cancel the dialog, but touches outside it do not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        window.setAttributes(wlp);

        mCheckBox = findViewById(R.id.checkbox);

        // The stored value is applied before the listener is attached, so restoring it neither
        // saves nor reports anything.
        isChecked = SpUtils.getBoolean("q1_fzp_state");
        mCheckBox.setChecked(isChecked);
        mCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The box already has this state, and CompoundButton notifies only on a change, so
            // this call does not loop.
            mCheckBox.setChecked(isChecked);
            SpUtils.putBoolean("q1_fzp_state", isChecked);
            trackReport(isChecked);
        });

        View tvClose = findViewById(R.id.tv_close);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击文字切换复选框当前状态
                if (mCheckBox.isChecked()) {
                    // Toggling through setChecked fires the change listener, so tapping the text
                    // saves and reports just as tapping the box does.
                    mCheckBox.setChecked(false);
                } else {
                    mCheckBox.setChecked(true);
                }
            }
        });
        View ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Q1Logger.report(ReportConstants.ANTIFRAUD_CLICK_CLOSE_UI,null,getTag());
                PopBizUtils.closeQrCodeEffect();
                close();
            }
        });
    }

    public void trackReport(boolean isCheckBox){
        HashMap<String, Object> custom = new HashMap<>();
        custom.put(ReportConstants.IS_SELECT,isCheckBox);
        // Whole seconds since the epoch, e.g. 12,345 ms becomes 12 s, which TimeUtils converts
        // into the reported time value.
        long nowTime  = System.currentTimeMillis()/1000;
        custom.put(ReportConstants.TIME, TimeUtils.conversionTime(nowTime));
        Q1Logger.report(ReportConstants.ANTIFRAUD_CLICK_WEEK_NO_SHOW,custom,getTag());
    }


    @Override
    public int getLayoutResId() {
        return R.layout.dialog_qr_code;
    }

    @Override
    public String getPageId() {
        return null;
    }
}
