/*
 * Debug page that prints the SDK key info and closes itself through UIManager. init fills the
 * content view of the shared debug layout from Q1HelperUtils.getSdkKeyInfo, and the close button
 * releases this window by its CommonUIWindow entry.
 */
package com.q1.sdk.common.ui.debug;

import android.view.View;
import android.widget.TextView;

import com.q1.sdk.common.ui.base.BaseSmallDialog;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.Q1HelperUtils;
import com.q1.sdk.core.R;

/**
 * Shows the app, user, device and config ids the SDK runs with.
 */
public class DebugCheckIdDialog extends BaseSmallDialog {

    @Override
    public void init() {
        title("ID检测");
        TextView content = findViewById(R.id.tv_debug_content);
        // String.valueOf turns a null result into the text "null" instead of throwing.
        content.setText(String.valueOf(Q1HelperUtils.getSdkKeyInfo()));
        findViewById(R.id.btn_debug_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIManager.getInstance().release(CommonUIWindow.DebugCheckIdDialog);
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_debug;
    }

    /**
     * A null page id makes BaseSmallDialog.show skip recording a UI action.
     */
    @Override
    public String getPageId() {
        return null;
    }
}
