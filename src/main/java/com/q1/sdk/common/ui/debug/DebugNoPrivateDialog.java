/*
 * Debug page that shows a text passed to its constructor, as DebugMainDialog does with the API
 * call info. The text is kept from construction and set into the content view during init, and the
 * close button releases this window.
 */
package com.q1.sdk.common.ui.debug;

import android.view.View;
import android.widget.TextView;

import com.q1.sdk.common.ui.base.BaseSmallDialog;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.core.R;

/**
 * Shows a given text that holds no private data.
 */
public class DebugNoPrivateDialog extends BaseSmallDialog {

    /**
     * Set once in the constructor and only read in init.
     */
    private final String mContent;

    public DebugNoPrivateDialog(String content) {
        mContent = content;
    }

    @Override
    public void init() {
        title("调试信息");
        TextView content = findViewById(R.id.tv_debug_content);
        content.setText(mContent);
        findViewById(R.id.btn_debug_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIManager.getInstance().release(CommonUIWindow.DebugNoPrivateDialog);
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
