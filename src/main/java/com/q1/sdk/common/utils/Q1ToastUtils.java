/*
 * Shows short, centered toasts built from a custom layout on an Activity and, for coded tips,
 * reports the message to analytics. showTipsAndReport formats the text with a bracketed error code
 * unless Q1MetaUtils.isBanShu is true, shows it, then reports the uncoded toastMsg to two use
 * cases. showTips skips null or finishing activities and empty text. In BanShu mode it strips a
 * leading nine-digit code before toasting and passing the text to Q1HelperUtils.
 */
package com.q1.sdk.common.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.manager.BaseUIFun;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.AnalyticsReportUseCase;
import com.q1.sdk.common.usecase.ReportTraceUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.utils.Q1MetaUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Q1ToastUtils {

    public static void showTipsAndReport(Activity activity, ToastCode toastCode) {
        String errorMsg;
        if (Q1MetaUtils.isBanShu()) {
            errorMsg = toastCode.toastMsg;
        } else {
            // For example, errorCode 100000001 with toastMsg "Failed" is shown as
            // "[100000001]Failed".
            errorMsg = "[" + toastCode.errorCode + "]" + toastCode.toastMsg;
        }
        showTips(activity, errorMsg);
        // Reporting uses the raw toastMsg without the code prefix, so both reports match on
        // message text alone.
        reportLocalAction(toastCode.toastMsg);
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportLocalAction(toastCode.toastMsg);
    }

    private static void reportLocalAction(String errorMsg) {
        // The lookup is keyed on the top UI's page id plus the message; with no top UI only an
        // error is logged.
        BaseUIFun mContext = UIManager.getInstance().getTopUI();
        if (mContext == null) {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, "reportLocalAction topUI is null, errorMsg:" + errorMsg);
            return;
        }
        String type = CacheFactory.obtainUseCase(AnalyticsReportUseCase.class)
                .getLocalErrMsgState(mContext.getPageId(), errorMsg);
        // An empty type means nothing is added or uploaded for this page and message.
        if (!TextUtils.isEmpty(type)) {
            CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).addLocalAction(type);
            CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).uploadSdkActions(CommConstants.LOCAL_ACTION_CODE);
        }
    }


    public static void showTips(Activity activity, String msg) {
        // A null or finishing activity is reported to the exception listener, with the current
        // activity included for context, and no toast is shown.
        if (activity == null || activity.isFinishing()) {
            Activity curActivity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
            Q1ExceptionManager.getInstance().getExceptionListener()
                    .onSdkInvokeTimeException("showTips activity is finish. activity = " + activity
                            + "; curActivity = " + curActivity + "; msg = " + msg);
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (Q1MetaUtils.isBanShu()) {
            // Strip a leading "[<9-digit error code>]" prefix
            final String webErrorPrefix = "^\\[\\d{9}\\]";
            Pattern pattern = Pattern.compile(webErrorPrefix);
            Matcher matcher = pattern.matcher(msg);
            // For example, "[123456789] Too many tries" becomes "Too many tries"; a message that
            // is only "[123456789]" stays unchanged because of the length check.
            if (matcher.find()) {
                int removePrefixIndex = matcher.end();
                if (msg.length() > removePrefixIndex) {
                    msg = msg.substring(removePrefixIndex).trim();
                }

            }
        }
        ToastMessage(activity, msg);
        Q1HelperUtils.setSDKLogToUnitySDKEvent(msg);
    }

    /**
     * Behaves exactly like showTips.
     */
    public static void showServerTips(Activity activity, String message) {
        showTips(activity, message);
    }

    /**
     * Expects a non-null Activity, which showTips checks before calling here; the Toast is
     * returned so a caller can keep or cancel it.
     */
    public static Toast ToastMessage(Activity mac, String msg) {
        LayoutInflater mInflater = mac.getLayoutInflater();
        View toastLayout = mInflater.inflate(R.layout.dialog_hint, null);
        TextView toastTextMessage = (TextView) toastLayout.findViewById(R.id.tv_hint);
        toastTextMessage.setText(msg);
        Toast toast = new Toast(mac);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastLayout);
        toast.show();
        return toast;
    }

}
