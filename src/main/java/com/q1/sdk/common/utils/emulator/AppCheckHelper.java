/*
 * Checks whether the running app's signing certificate matches one of the fingerprints listed in
 * the init config, and whether the device is rooted. checkAppValid returns early when there is no
 * config, when the signature switch is not 1, or when a check has already finished. Otherwise it
 * works on the IO pool: it decrypts the fingerprint list and compares each entry as MD5 or SHA-1
 * according to its hex length. If nothing matches, it tracks an event and posts a warning dialog
 * on the main pool, and confirming that dialog exits the app. checkRoot shows a long toast if
 * RootHelper reports root.
 */
package com.q1.sdk.common.utils.emulator;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.common.util.device.root.RootHelper;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.ConfigEntity;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.helper.AESHelper;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.ConfirmDialog;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.utils.AppSignUtil;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.ShowBizUtil;
import com.q1.sdk.core.R;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * APK 签名及root检查
 */

public class AppCheckHelper {

    /**
     * Hex digit count of an MD5 fingerprint once colons are removed; getCertHexLength output is
     * compared against it.
     */
    private static final int MD5_LENGTH = 32;

    /**
     * A SHA-1 digest is 20 bytes, so its hex form is 40 digits, e.g. "AB:CD:…" with the 19 colons
     * stripped.
     */
    private static final int SHA1_LENGTH = 40;

    /**
     * Set only after a decrypted list was parsed and checked. When decryption or parsing fails it
     * stays false, so a later call runs the check again.
     */
    private static boolean checked = false;

    /**
     * Set after the first checkRoot call whatever the result, so the root toast appears at most
     * once per process.
     */
    private static boolean rootChecked = false;

    public static void checkAppValid() {
        final ConfigEntity currentConfig = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity();
        if (currentConfig == null) return;
        if (currentConfig.getSignatureIsOpen() != 1) return;
        if (checked) return;
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(new Runnable() {
            @Override
            public void run() {
                // A null array means decryption or parsing already failed and was reported;
                // returning here skips setting checked.
                JSONArray jsonArray = getSignsArray(currentConfig);
                if (jsonArray == null) return;
                if (!isSignaturesValid(jsonArray)){
                    Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_OTHER)
                            .action(ReportConstants.APK_SIGN_INVALID)
                            .target(ReportTarget.BC_START)
                            .target(ReportTarget.THINKING_SDK)
                            .track();
                    // The event is tracked before the dialog is posted, so it is recorded even if
                    // the user then exits.
                    showWarnTipDialog();
                }
                checked = true;
            }
        });
    }

    public static void checkRoot() {
        if (rootChecked) return;
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        if (RootHelper.mobileRoot(activity)) {
            String content = ResUtils.getString(R.string.q1_root);
            Toast.makeText(activity, content, Toast.LENGTH_LONG).show();
        }
        rootChecked = true;
    }

    /**
     * The dialog is posted to the MAIN pool because checkAppValid calls this from the IO pool. The
     * only listener it registers is on confirm, and that exits the app.
     */
    private static void showWarnTipDialog() {
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            @Override
            public void run() {
                String content = ResUtils.getString(R.string.q1_app_invalid);
                ShowBizUtil.showTipConfirmDialog(content, new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirmClick(View view) {
                        CacheFactory.obtainUseCase(DeviceUseCase.class).exit();
                    }
                });
            }
        });
    }

    /**
     * An entry that throws is reported and skipped, and the loop moves on. The first matching
     * entry makes the result true, so an empty array or one with no match returns false.
     */
    private static boolean isSignaturesValid(JSONArray jsonArray) {
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                Object item = jsonArray.get(i);
                // 包含其中一个，就认为是有效的
                if (checkCertValid(item.toString())) {
                    return true;
                }
            } catch (JSONException e) {
                Q1ExceptionManager.getInstance().getExceptionListener()
                        .onSdkUnknownException(UnknownEnum.OtherModule.AppCheck, "isSignaturesValid JSONException = " + e.toString());
            }
        }
        return false;
    }

    private static JSONArray getSignsArray(ConfigEntity configEntity) {
        JSONArray jsonArray = null;
        String signsEncrypt = configEntity.getSignatures();
        // The config stores the list AES-encrypted under REPORT_KEY. The decrypted text must be a
        // JSON array of fingerprint strings for parsing to succeed.
        String signatures = AESHelper.desEncrypt(CommConstants.REPORT_KEY, signsEncrypt);
        try {
        jsonArray = new JSONArray(signatures);
        } catch (Exception e){
            Q1ExceptionManager.getInstance().getExceptionListener()
                    .onSdkUnknownException(UnknownEnum.OtherModule.AppCheck, "getSignsArray Exception = " + e.toString());
        }
        return jsonArray;
    }

    /**
     * 判断证书hex字串是否合法
     * @param cert 证书hex字串
     * @return 是否与当前应用签名匹配
     */
    private static boolean checkCertValid(String cert) {
        // The digest type is chosen by length: 32 means MD5, 40 means SHA-1, and any other length
        // returns false. The string is passed uppercased, with colons kept as given.
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        int length = getCertHexLength(cert);
        if (length == MD5_LENGTH) {
            return AppSignUtil.checkMD5(activity, cert.toUpperCase());
        } else if (length == SHA1_LENGTH) {
            return AppSignUtil.checkSHA1(activity, cert.toUpperCase());
        }
        return false;
    }

    private boolean isSha1Valid(String sha1) {
        if (!TextUtils.isEmpty(sha1)) {
            String tmpStr = sha1.replace(":", "");
            return tmpStr.length() == SHA1_LENGTH;
        }
        return false;
    }

    /**
     * Colons are ignored when counting, e.g. "AA:BB:CC" gives 6. An empty or null string gives 0,
     * which matches neither digest length.
     */
    private static int getCertHexLength(String cert) {
        int rlt = 0;
        if (!TextUtils.isEmpty(cert)){
            if (cert.contains(":")){
                String tmpStr = cert.replace(":", "");
                rlt = tmpStr.length();
            } else {
                rlt = cert.length();
            }
        }
        return rlt;
    }
}
