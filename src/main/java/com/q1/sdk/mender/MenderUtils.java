/*
 * Queries and clears hot patches for four fixed module IDs through the Mender library.
 * isMenderInstalled asks each module whether a patch is installed and reports whether any one is.
 * patchVersion reads each module's stored patch version through SpHelper and packs the four
 * numbers into a JSON string. uninstall removes the patch of every module. The same four constants
 * drive all three methods, so a new module must be added to each of them. Each static method hands
 * PatchProxy a null receiver and true as the static flag.
 */
package com.q1.sdk.mender;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.mender.MenderManager;
import com.q1.mender.core.Mender;
import com.q1.mender.patch.helper.SpHelper;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明：工具类
 *
 */
public class MenderUtils {
    /** {@link PatchProxy} **/
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 模块ID*/
    public static final String MENDER_ID_PAY = "pay";
    public static final String MENDER_ID_USER = "user";
    public static final String MENDER_ID_CORE = "core";
    public static final String MENDER_ID_CHANNEL = "channel";

    public static boolean isMenderInstalled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3475, new Class[0], Boolean.TYPE);
        if ( proxy.isSupported ) {
            return ((Boolean) proxy.result).booleanValue();
        }

        // All four modules are queried before the results are combined, so the log line below
        // always shows every module's state.
        boolean isPayModulePatchInstalled = Mender.with(MENDER_ID_PAY).isPatchInstalled();
        boolean isUserModulePatchInstalled = Mender.with(MENDER_ID_USER).isPatchInstalled();
        boolean isCoreModulePatchInstalled = Mender.with(MENDER_ID_CORE).isPatchInstalled();
        boolean isChannelModulePatchInstalled = Mender.with(MENDER_ID_CHANNEL).isPatchInstalled();
        Q1LogUtils.d(Q1Tag.Q1_MENDER, "MenderUtils.isMenderInstalled(), payModulePatchInstalled: " + isPayModulePatchInstalled + ", userModulePatchInstalled: " + isUserModulePatchInstalled + ", coreModulePatchInstalled: " + isCoreModulePatchInstalled + ", channelModulePatchInstalled: " + isChannelModulePatchInstalled);
        // True if at least one module has a patch installed.
        return isPayModulePatchInstalled || isUserModulePatchInstalled || isCoreModulePatchInstalled || isChannelModulePatchInstalled;
    }

    public static String patchVersion() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3476, new Class[0], String.class);
        if ( proxy.isSupported ) {
            return (String) proxy.result;
        }

        int payPatchVersion = SpHelper.getPatchVersion(MENDER_ID_PAY);
        int userPatchVersion = SpHelper.getPatchVersion(MENDER_ID_USER);
        int corePatchVersion = SpHelper.getPatchVersion(MENDER_ID_CORE);
        int channelPatchVersion = SpHelper.getPatchVersion(MENDER_ID_CHANNEL);
        // Example result:
        // {"pay_patch_version":3,"user_patch_version":0,"core_patch_version":1,"channel_patch_version":0},
        // one key per module.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pay_patch_version", payPatchVersion);
            jsonObject.put("user_patch_version", userPatchVersion);
            jsonObject.put("core_patch_version", corePatchVersion);
            jsonObject.put("channel_patch_version", channelPatchVersion);
        } catch (JSONException e) {
            Q1LogUtils.w(Q1Tag.Q1_MENDER, "MenderUtils.patchVersion(), JSONException: " + e.getMessage());
        }

        String ret = jsonObject.toString();
        Q1LogUtils.d(Q1Tag.Q1_MENDER, "MenderUtils.patchVersion(), ret: " + ret);
        return ret;
    }

    /**
     * 卸载补丁*/
    public static void uninstall() {
        if ( PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3477, new Class[0], Void.TYPE).isSupported ) return;

        // The modules are uninstalled one after another in the same order as the constants; a
        // throw from one call would skip the rest.
        MenderManager.uninstall(MENDER_ID_PAY);
        MenderManager.uninstall(MENDER_ID_USER);
        MenderManager.uninstall(MENDER_ID_CORE);
        MenderManager.uninstall(MENDER_ID_CHANNEL);
    }
}
