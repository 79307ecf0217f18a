/*
 * Shows the SDK's prompt dialogs: a confirm/cancel dialog whose button labels come from string
 * resources, and a single-button confirm dialog. Each dialog is built and shown at once.
 */
package com.q1.sdk.common.utils;

import android.view.View;

import com.q1.sdk.common.ui.ConfirmAndCancelDialog;
import com.q1.sdk.common.ui.ConfirmDialog;
import com.q1.sdk.core.R;

public class ShowBizUtil {

    /**
     * 提示dialog
     */
    public static void showTipDialog(String tip, OnDialogListener listener) {
        // The listener may be null; each click is forwarded only when one was given, so a null
        // listener just lets the dialog handle the click itself.
        ConfirmAndCancelDialog dialog = new ConfirmAndCancelDialog(tip, ResUtils.getString(R.string.q1_confirm), ResUtils.getString(R.string.q1_cancel), true, new ConfirmAndCancelDialog.OnConfirmAndCancelClickListener() {
            @Override
            public void onConfirmClick(View v) {
                if (listener != null) {
                    listener.onConfirmClick(v);
                }
            }

            @Override
            public void onCancelClick(View v) {
                if (listener != null) {
                    listener.onCancelClick(v);
                }
            }
        });
        dialog.show();
    }

    /**
     * 提示确定的dialog
     */
    public static void showTipConfirmDialog(String message, ConfirmDialog.OnConfirmListener listener) {
        // The listener is passed through unchecked; its null handling is up to ConfirmDialog.
        ConfirmDialog dialog = new ConfirmDialog(message, listener);
        dialog.show();
    }

    /**
     * Both callbacks are empty, so callers override only the click they care about.
     */
    public static class OnDialogListener implements ConfirmAndCancelDialog.OnConfirmAndCancelClickListener {

        @Override
        public void onConfirmClick(View view) {

        }

        @Override
        public void onCancelClick(View view) {

        }
    }
}
