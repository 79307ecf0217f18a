/*
 * Builds SDK dialog instances from a UIWindow key plus a positional argument array, so callers can
 * request a window without knowing its constructor. obtainClazz first checks a fixed chain of
 * built-in windows and casts each needed element of objects to the type that dialog's constructor
 * takes. If no built-in entry matches, it asks each IObtain registered through addObtain, in
 * registration order, and returns the first non-null result. The registry is one static list
 * shared by all callers, and it returns null when nothing matches.
 */
package com.q1.sdk.common.ui;

import android.app.Activity;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.entity.UpdateApkBuilder;
import com.q1.sdk.common.ui.debug.DebugCheckIdDialog;
import com.q1.sdk.common.ui.debug.DebugMainDialog;
import com.q1.sdk.common.ui.debug.DebugNoPrivateDialog;
import com.q1.sdk.common.ui.debug.DebugPrivateDialog;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIWindow;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.ThirdShareInfo;

import java.util.ArrayList;
import java.util.List;

public class DialogFactory {
    /**
     * Shared, process-wide registry of extra factories, consulted in insertion order after the
     * built-in windows; nothing here ever removes entries.
     */
    private static List<IObtain> obtains = new ArrayList<>();

    /**
     * Registers an extra factory; a null one is logged and dropped, and one already present by
     * equals is not added again, so repeated registration does not cause repeated lookups.
     */
    public static void addObtain(IObtain obtain) {
        if (obtain == null) {
            Q1LogUtils.w(getTag(), "addObtain failed, obtain is null.");
            return;
        }
        if (!obtains.contains(obtain)) {
            obtains.add(obtain);
        }
    }

    private static Q1Tag getTag() {
        return Q1Object.Q1LoginObject.getTag();
    }

    /**
     * Returns a new dialog for uiWindow, or null if neither the built-ins nor any registered
     * IObtain knows it. Each branch reads objects by position, so the caller must pass exactly the
     * order and types that branch casts to. A missing element throws ArrayIndexOutOfBounds, a
     * wrong type throws ClassCastException, and a null where an int or boolean is unboxed throws
     * NullPointerException.
     */
    public static Object obtainClazz(UIWindow uiWindow, Object[] objects) {
        if (uiWindow == CommonUIWindow.ChannelPrivacyPolicyDialog) {
            return new ChannelPrivacyPolicyDialog((PrivacyPolicyCallback) objects[0]);

        } else if (uiWindow == CommonUIWindow.PrivacyPolicyDialog) {
            return new PrivacyPolicyDialog((PrivacyPolicyCallback) objects[0], (int) objects[1]);

        } else if (uiWindow == CommonUIWindow.PrivacyWebViewDialog) {
            return new PrivacyWebViewDialog((PrivacyPolicyCallback) objects[0]);

        } else if (uiWindow == CommonUIWindow.PrivacyConfirmationDialog) {
            return new PrivacyConfirmationDialog((PrivacyPolicyCallback) objects[0]);

        } else if (uiWindow == CommonUIWindow.PrivacyRevocationDialog) {
            return new PrivacyRevocationDialog((Activity) objects[0], (PrivacyPolicyCallback) objects[1]);

        } else if (uiWindow == CommonUIWindow.AuthTipDialog) {
            // Only an array of exactly one element selects the String constructor; an empty array
            // or two or more elements fall through to the no-argument one.
            if (objects.length == 1) {
                return new AuthTipDialog((String) objects[0]);

            } else {
                return new AuthTipDialog();
            }
        } else if (uiWindow == CommonUIWindow.NetworkTipDialog) {
            return new NetworkTipDialog();

        } else if (uiWindow == CommonUIWindow.DebugCheckIdDialog) {
            return new DebugCheckIdDialog();

        } else if (uiWindow == CommonUIWindow.DebugMainDialog) {
            return new DebugMainDialog();

        } else if (uiWindow == CommonUIWindow.DebugNoPrivateDialog) {
            return new DebugNoPrivateDialog((String) objects[0]);

        } else if (uiWindow == CommonUIWindow.DebugPrivateDialog) {
            return new DebugPrivateDialog((int) objects[0]);

        } else if (uiWindow == CommonUIWindow.ThirdMapDialog) {
            return new ThirdMapDialog((Activity) objects[0]);

        } else if (uiWindow == CommonUIWindow.ThirdShareDialog) {
            return new ThirdShareDialog((Activity) objects[0], (ThirdShareInfo) objects[1]);

        } else if (uiWindow == CommonUIWindow.SettingPermissionDialog) {
            return new SettingPermissionDialog((int) objects[0]);

        } else if (uiWindow == CommonUIWindow.UpdateApkDialog) {
            return new UpdateApkDialog((UpdateApkBuilder) objects[0]);
        } else if (uiWindow == CommonUIWindow.ConfirmAndCancelDialog) {
            return new ConfirmAndCancelMvpDialog((String) objects[0], (String) objects[1],
                    (String) objects[2], (boolean) objects[3],
                    (ConfirmAndCancelMvpDialog.OnConfirmAndCancelClickListener) objects[4]);
        } else if (uiWindow.getClazz() == QrCodeDialog.class) {
            // PopBizUtils.showQrCodeEffect opens it with a new UIWindow(QrCodeDialog.class)
            return new QrCodeDialog();
        }



        // First non-null wins, so an earlier-registered factory shadows a later one for the same
        // window.
        for (IObtain obtain : obtains) {
            Object object = obtain.obtainClazz(uiWindow, objects);
            if (object != null) {
                return object;
            }
        }

        return null;
    }


    /**
     * Extension hook for windows unknown to the built-in chain; implementations should return null
     * for windows they do not handle so the search continues.
     */
    public interface IObtain {
        Object obtainClazz(UIWindow uiWindow, Object[] objects);
    }


}
