/*
 * Debug menu built in init: it fills the linear layout of the shared debug layout with one button
 * per entry, in this order: ID check, the four parameter groups, then API calls. Each button asks
 * UIManager to show another debug window. The parameter buttons pass a type from 1 to 4 that
 * DebugPrivateDialog switches on, and the API button passes the text from
 * Q1HelperUtils.getSdkApiInfo. The close button releases the menu.
 */
package com.q1.sdk.common.ui.debug;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.q1.sdk.common.ui.base.BaseSmallDialog;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.Q1HelperUtils;
import com.q1.sdk.core.R;

/**
 * Debug menu, opened after a valid debug code: each entry opens a page of integration info.
 */
public class DebugMainDialog extends BaseSmallDialog {

    @Override
    public void init() {
        title("SDK调试");
        shouldShowBack(false);
        LinearLayout items = findViewById(R.id.ll_debug_items);
        addItem(items, "ID检测", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIManager.getInstance().show(CommonUIWindow.DebugCheckIdDialog);
            }
        });
        String[] names = {"本地参数", "第三方参数", "权限参数", "环境参数"};
        for (int i = 0; i < names.length; i++) {
            // type is i + 1, so the first name maps to 1 (local) and the last to 4 (environment),
            // matching the cases in DebugPrivateDialog. It is a fresh final variable in each pass,
            // so each listener captures its own value.
            final int type = i + 1;
            addItem(items, names[i], new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIManager.getInstance().show(CommonUIWindow.DebugPrivateDialog, type);
                }
            });
        }
        addItem(items, "接口调用", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The API text is read when the button is clicked, not when the menu is built.
                UIManager.getInstance().show(CommonUIWindow.DebugNoPrivateDialog, Q1HelperUtils.getSdkApiInfo());
            }
        });
        findViewById(R.id.btn_debug_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIManager.getInstance().release(CommonUIWindow.DebugMainDialog);
            }
        });
    }

    /**
     * Creates a plain Button with the dialog's context, so buttons appear in the order addItem is
     * called.
     */
    private void addItem(LinearLayout items, String text, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        items.addView(button);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_debug;
    }

    @Override
    public String getPageId() {
        // With a null page id, showing the menu records no UI action.
        return null;
    }
}
