/*
 * Debug page that shows one parameter group, chosen by the type passed to its constructor. init
 * fetches the group from Q1HelperUtils, prints it with String.valueOf and wires the close button
 * to release this window.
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
 * Shows one group of integration parameters (keys are shown masked):
 * 1 local, 2 third-party, 3 permissions, 4 environment.
 */
public class DebugPrivateDialog extends BaseSmallDialog {

    /**
     * Fixed at construction; DebugMainDialog passes values from 1 to 4.
     */
    private final int mType;

    public DebugPrivateDialog(int type) {
        mType = type;
    }

    @Override
    public void init() {
        title("调试信息");
        Object info;
        switch (mType) {
            case 1:
                info = Q1HelperUtils.getSdkLocalInfo();
                break;
            case 2:
                info = Q1HelperUtils.getSdkThirdInfo();
                break;
            case 3:
                info = Q1HelperUtils.getSdkPermissionInfo();
                break;
            // Covers 4 and also any value outside 1 to 3, so 0 or 7 also show the environment
            // info.
            default:
                info = Q1HelperUtils.getSdkEnvironmInfo();
                break;
        }
        TextView content = findViewById(R.id.tv_debug_content);
        content.setText(String.valueOf(info));
        findViewById(R.id.btn_debug_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIManager.getInstance().release(CommonUIWindow.DebugPrivateDialog);
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_debug;
    }

    @Override
    public String getPageId() {
        // With a null page id, showing this page records no UI action.
        return null;
    }
}
