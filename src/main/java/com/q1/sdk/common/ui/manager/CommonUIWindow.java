/*
 * Registry of the built-in windows. Each public constant wraps one dialog class in a UIWindow and
 * serves as the handle passed to UIManager's show, hide and release. Callers refer to a window
 * only through these constants, as the debug dialogs do to open each other and to release
 * themselves, so adding a built-in window means adding a constant here.
 */
package com.q1.sdk.common.ui.manager;

import com.q1.sdk.common.ui.AuthTipDialog;
import com.q1.sdk.common.ui.ChannelPrivacyPolicyDialog;
import com.q1.sdk.common.ui.ConfirmAndCancelMvpDialog;
import com.q1.sdk.common.ui.NetworkTipDialog;
import com.q1.sdk.common.ui.PrivacyConfirmationDialog;
import com.q1.sdk.common.ui.PrivacyPolicyDialog;
import com.q1.sdk.common.ui.PrivacyRevocationDialog;
import com.q1.sdk.common.ui.PrivacyWebViewDialog;
import com.q1.sdk.common.ui.SettingPermissionDialog;
import com.q1.sdk.common.ui.ThirdMapDialog;
import com.q1.sdk.common.ui.ThirdShareDialog;
import com.q1.sdk.common.ui.UpdateApkDialog;
import com.q1.sdk.common.ui.debug.DebugCheckIdDialog;
import com.q1.sdk.common.ui.debug.DebugMainDialog;
import com.q1.sdk.common.ui.debug.DebugNoPrivateDialog;
import com.q1.sdk.common.ui.debug.DebugPrivateDialog;

/**
 * The built-in windows; DialogFactory builds each one by identity.
 */
public class CommonUIWindow {
    /**
     * Each field shares its dialog's simple name. In a class literal such as AuthTipDialog.class,
     * the name still resolves to the imported type, not to the field.
     */
    public static final UIWindow AuthTipDialog = new UIWindow(AuthTipDialog.class);
    public static final UIWindow ChannelPrivacyPolicyDialog = new UIWindow(ChannelPrivacyPolicyDialog.class);
    /**
     * Here the constant's name differs from its class: ConfirmAndCancelDialog wraps
     * ConfirmAndCancelMvpDialog.
     */
    public static final UIWindow ConfirmAndCancelDialog = new UIWindow(ConfirmAndCancelMvpDialog.class);
    /**
     * The four debug windows are opened from DebugMainDialog and released by their own close
     * buttons.
     */
    public static final UIWindow DebugCheckIdDialog = new UIWindow(DebugCheckIdDialog.class);
    public static final UIWindow DebugMainDialog = new UIWindow(DebugMainDialog.class);
    public static final UIWindow DebugNoPrivateDialog = new UIWindow(DebugNoPrivateDialog.class);
    public static final UIWindow DebugPrivateDialog = new UIWindow(DebugPrivateDialog.class);
    public static final UIWindow NetworkTipDialog = new UIWindow(NetworkTipDialog.class);
    public static final UIWindow PrivacyConfirmationDialog = new UIWindow(PrivacyConfirmationDialog.class);
    public static final UIWindow PrivacyPolicyDialog = new UIWindow(PrivacyPolicyDialog.class);
    public static final UIWindow PrivacyRevocationDialog = new UIWindow(PrivacyRevocationDialog.class);
    public static final UIWindow PrivacyWebViewDialog = new UIWindow(PrivacyWebViewDialog.class);
    public static final UIWindow SettingPermissionDialog = new UIWindow(SettingPermissionDialog.class);
    public static final UIWindow ThirdMapDialog = new UIWindow(ThirdMapDialog.class);
    public static final UIWindow ThirdShareDialog = new UIWindow(ThirdShareDialog.class);
    public static final UIWindow UpdateApkDialog = new UIWindow(UpdateApkDialog.class);
}
