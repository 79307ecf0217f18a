/*
 * Decides whether to show the forced APK update dialog, using a JSON string read through
 * ConfigUseCase. The JSON is parsed into UpdateApkBuilder, and its versionName is compared as an
 * integer with the app version. The dialog is shown through Q1Sdk only when the configured number
 * is higher.
 */
package com.q1.sdk.common.usecase;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.UpdateApkBuilder;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.utils.ParseUtils;
import com.q1.sdk.utils.Q1Utils;

public class ApkUpdateUseCase implements IUseCase {

    private Q1Tag getTag(){
        return Q1Object.Q1InitObject.getTag();
    }

    /**
     * Returns true only when the dialog was requested. A game call (isSdkCall false) shows the
     * dialog whenever an update is due; an SDK call also needs the config's SDK-show flag.
     */
    public boolean showUpdateApkDialog(boolean isSdkCall) {
        Q1LogUtils.d(getTag(),"showUpdateApkDialog call:" + isSdkCall);
        String updateParams = CacheFactory.obtainUseCase(ConfigUseCase.class).getAndroidForceUpdateParams();
        if (TextUtils.isEmpty(updateParams)) {
            Q1LogUtils.d(getTag(), "showUpdateApkDialog fail, updateParams is null.");
            return false;
        }

        UpdateApkBuilder updateApkBuilder = GsonUtils.toBean(updateParams, UpdateApkBuilder.class);
        if (updateApkBuilder == null) {
            return false;
        }

        try {
            // Unparseable values become -1. For example, app "12" and config "15" lead to an
            // update, while a config value that cannot be parsed gives -1 and never triggers one.
            int curVersionCode = ParseUtils.stringToInt(Q1Utils.getAppVer(), -1);
            int cfgVersionCode = ParseUtils.stringToInt(updateApkBuilder.getVersionName(), -1);
            if (curVersionCode >= cfgVersionCode) {
                Q1LogUtils.d(getTag(), "showUpdateApkDialog，当前版本大于配置的VersionCode，不执行更新，当前的VersionCode:" + curVersionCode + "，配置的VersionCode:" + cfgVersionCode);
                return false;
            }

            if (!isSdkCall) {
                Q1LogUtils.d(getTag(), "showUpdateApkDialog suc, 游戏调用，直接展示.");
                Q1Sdk.sharedInstance().showUpdateApkDialog(updateApkBuilder);
                return true;
            }

            if (updateApkBuilder.isSDKShow()) {
                Q1LogUtils.d(getTag(), "showUpdateApkDialog suc, 后台配置SDK接管.");
                Q1Sdk.sharedInstance().showUpdateApkDialog(updateApkBuilder);
                return true;
            }

            Q1LogUtils.d(getTag(), "showUpdateApkDialog fail, 后台未配置SDK接管.");
            return false;
        }catch (Exception e){
            e.printStackTrace();
        }

        return false;
    }
}
