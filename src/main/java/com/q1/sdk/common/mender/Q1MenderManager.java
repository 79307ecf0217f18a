/*
 * Keeps a static registry from menderId to Q1Mender so several hot-patch modules can run side by
 * side. initQ1Mender creates, initializes and debug-loads a module, then registers it even if init
 * stopped early. fetchAllPatch later walks the registry and asks each module to fetch with the
 * same app, product and user values. getQ1MenderObj is the lookup used both by callers and by
 * fetchAllPatch.
 */
package com.q1.sdk.common.mender;

import android.app.Application;

import com.q1.common.error.Q1SDKExceptionManager;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 对外暴露类
 */
public class Q1MenderManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 每个热更模块对应的id和管理这个模块的热更对象列表
     */
    private static Map<String, Q1Mender> menderObjs = new HashMap<>();


    /**
     * 初始化热更对象，并加载debug热包
     *
     * @param application application对象
     * @param menderId    热更模块的id
     */
    public static void initQ1Mender(Application application, String menderId) {
        if (PatchProxy.proxy(new Object[]{application, menderId}, null, changeQuickRedirect, true, 963, new Class[]{Application.class, String.class}, void.class).isSupported) {
            return;
        }
        Q1LogUtils.d(getTag(), "Q1MenderManager.initQ1Mender(),menderId: " + menderId);
        // A new Q1Mender is made on each call; it is registered even when init stopped early, in
        // which case its later calls return without work.
        Q1Mender q1Mender = new Q1Mender();
        q1Mender.init(application, menderId);
        // Runs right after init, so a file already placed in the debug directory is parsed at
        // startup.
        q1Mender.debugLoadPatch();
        menderObjs.put(menderId, q1Mender);
    }


    private static Q1Tag getTag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 964, new Class[0], Q1Tag.class);
        if (result.isSupported) {
            return (Q1Tag) result.result;
        }
        return Q1Object.Q1MenderObject.getTag();
    }

    /**
     * 获取q1Mender对象
     *
     * @param menderId 热更模块id，用于区分不同的热更模块
     * @return q1Mender
     */
    public static Q1Mender getQ1MenderObj(String menderId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{menderId}, null, changeQuickRedirect, true, 965, new Class[]{String.class}, Q1Mender.class);
        if (result.isSupported) {
            return (Q1Mender) result.result;
        }
        // A missing id is reported to the exception manager but not thrown; the method still
        // returns menderObjs.get, which is then null.
        if (!menderObjs.containsKey(menderId)) {
            Q1SDKExceptionManager.getInstance().onException(menderId + "对应的mender还未初始化，请检查代码流程", Q1Tag.Q1_OTHER);
        }
        return menderObjs.get(menderId);
    }

    /**
     * 为所有已初始化的热更模块拉取补丁
     */
    public static void fetchAllPatch(String appId, String productId, String userId, String q1Ouid) {
        if (PatchProxy.proxy(new Object[]{appId, productId, userId, q1Ouid}, null, changeQuickRedirect, true, 966, new Class[]{String.class, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }

        // Every key comes from the map itself, so each lookup finds its Q1Mender; the boolean from
        // fetchPatch is ignored.
        for (String key : menderObjs.keySet()) {
            Q1LogUtils.d(getTag(), "Q1MenderManager.fetchAllPatch(),key: " + key);
            Q1Mender q1Mender = getQ1MenderObj(key);
            q1Mender.fetchPatch(appId, productId, userId, q1Ouid);
        }
    }
}
