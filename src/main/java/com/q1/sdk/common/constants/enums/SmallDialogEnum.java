package com.q1.sdk.common.constants.enums;

import android.app.Dialog;

import com.q1.sdk.common.ui.AuthTipDialog;
import com.q1.sdk.common.ui.NetworkTipDialog;
import com.q1.sdk.common.ui.PrivacyConfirmationDialog;

/**
 * Small tip dialogs with the page id they are recorded under (the same id each dialog gives).
 */
public enum SmallDialogEnum {
    AUTH_TIP(AuthTipDialog.class, "RT"),
    NETWORK_TIP(NetworkTipDialog.class, "NT"),
    PRIVACY_CONFIRMATION(PrivacyConfirmationDialog.class, "EP");

    private final Class<? extends Dialog> dialog;
    private final String pageId;

    SmallDialogEnum(Class<? extends Dialog> dialog, String pageId) {
        this.dialog = dialog;
        this.pageId = pageId;
    }

    public String getPageId() {
        return pageId;
    }

    /**
     * The entry for the dialog class, or null when it is not listed.
     */
    public static SmallDialogEnum obtain(Class<? extends Dialog> dialog) {
        for (SmallDialogEnum item : values()) {
            if (item.dialog == dialog) {
                return item;
            }
        }
        return null;
    }
}
