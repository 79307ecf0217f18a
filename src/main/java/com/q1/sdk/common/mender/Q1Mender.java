/*
 * Wraps one hot-patch module, identified by a menderId, around a MenderPatch object. init must run
 * first. It skips devices whose stored blacklist flag is 1 and builds a MenderPatch from the
 * configured domain. If the library reports the feature closed, it uninstalls the module's patches
 * and leaves patch null; otherwise it configures patch with a versioned base, the reporter and a
 * debug condition. fetchPatch then adds device and user conditions once and asks the library to
 * fetch. debugLoadPatch parses a local file from the cache directory. app and patch stay null when
 * init stops early, and the later calls then return without work.
 */
package com.q1.sdk.common.mender;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.mender.MenderManager;
import com.q1.mender.patch.MenderPatch;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * 热更工具类
 */
public class Q1Mender {

    /**
     * SharedPreferences file name and key read by IsInBlackList. A stored 1 marks the device as
     * blacklisted, and a missing key yields -1.
     */
    public static final String SP_KEY = "Mender";
    public static final String IN_BLACK_LIST_KEY = "IN_BLACK_LIST_KEY";
    public static ChangeQuickRedirect changeQuickRedirect;

    private Application app;
    /**
     * 是否开启热更，默认不开启
     */
    private static boolean menderIsOpen = false;
    /**
     * 是否添加了热更修复需要的参数,防止重复添加
     */
    private boolean conditionAdded = false;
    /**
     * Set only when init finishes with the feature open; while it is null, fetchPatch returns
     * false and debugLoadPatch only logs.
     */
    private MenderPatch patch;

    /**
     * @param menderId 不同的热更模块的id，用于区分不同的热更功能模块
     */
    public void init(Application application, String menderId) {
        if (PatchProxy.proxy(new Object[]{application, menderId}, this, changeQuickRedirect, false, 956, new Class[]{Application.class, String.class}, void.class).isSupported) {
            return;
        }
        // Any Exception or Error from init is printed and swallowed, so it never reaches the
        // caller; the instance may then be left with app or patch null.
        try {
            init(application, isMenderDebugV1(), menderId);
        } catch (Exception e) {//捕获java异常
            e.printStackTrace();
        } catch (Error e) {//捕获系统异常
            e.printStackTrace();
        }
    }

    private void init(Application application, boolean isDebug, String menderId) {
        if (PatchProxy.proxy(new Object[]{application, new Byte(isDebug ? (byte) 1 : (byte) 0), menderId}, this, changeQuickRedirect, false, 957, new Class[]{Application.class, boolean.class, String.class}, void.class).isSupported) {
            return;
        }

        // Only the stored value 1 blocks init; -1 (never stored) and any other value continue.
        if (IsInBlackList(application) == 1) {
            Q1LogUtils.w(getTag(), "当前设备在黑名单中，不进行热更初始化");
            return;
        }

        // app is stored only after the blacklist check, so the other methods use app == null to
        // detect that init stopped at that point.
        this.app = application;
        String domain = CacheFactory.obtainRepository(ConfigRepository.class).getDomain();
        MenderPatch menderPatch = MenderPatch.init(application, isDebug, domain);
        // Writes the shared static flag before the check, so a closed result also changes it for
        // the other instances.
        menderIsOpen = menderPatch.menderIsOpen();
        Q1LogUtils.d(getTag(), "当前热更功能是否开启: " + menderIsOpen);
        if (!menderIsOpen) {
            // When closed, removes installed patches for this menderId and returns with patch
            // still null.
            MenderManager.uninstall(menderId);
            return;
        }
        MenderPatchReporter patchReporter = new MenderPatchReporter();
        // The base version becomes "3.30.0.2606_" plus the menderId, e.g. "3.30.0.2606_pay" for
        // menderId "pay". The value returned by the builder chain is what later calls use.
        patch = menderPatch
                .baseVersion(baseVersion(menderId, "3.30.0.2606"))
                .patchReporter(patchReporter)
                .debug(isDebug)
                .addCondition("dev", isDebug)
                .menderId(menderId);

    }

    /**
     * 拉取补丁
     */
    public boolean fetchPatch(String appId, String productId, String userId, String q1Ouid) {
        // A patch may replace this method and return its own boolean.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{appId, productId, userId, q1Ouid}, this, changeQuickRedirect, false, 959, new Class[]{String.class, String.class, String.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        //未完成初始化（例如设备在黑名单中）时app为空
        if (app == null) {
            return false;
        }
        // Re-reads the stored flag, so a 1 written after init also stops fetching.
        if (IsInBlackList(app) == 1) {
            Q1LogUtils.w(getTag(), "当前设备在黑名单中，不去获取补丁包");
            return false;
        }

        if (null == patch) {
            return false;
        }
        // Conditions are added once per instance. Later calls keep the first appId, productId,
        // userId and uuid as conditions, while fetchPatch below still receives the newly passed
        // appId, productId and q1Ouid.
        if (!conditionAdded) {
            patch
                    .addCondition("appid", appId)
                    .addCondition("pid", productId)
                    .addCondition("os_ver", Build.VERSION.RELEASE)
                    .addCondition("phone_brand", Build.BRAND)
                    .addCondition("phone_model", Build.MODEL)
                    .addCondition("package_name", app.getPackageName())
                    .addCondition("system_language", Locale.getDefault().getLanguage())
                    .addCondition("userid", userId)
                    .addCondition("sdk_ver", baseVersion(patch.getMenderId(), "3.30.0.2606"))
                    .addCondition("uuid", q1Ouid);
            conditionAdded = true;
        }

        patch.fetchPatch(appId, productId, q1Ouid);
        // true means only that a fetch was requested, not that a patch was found.
        return true;
    }

    /**
     * Passed as isDebug to init, so debug mode and the "dev" condition are false.
     */
    private static boolean isMenderDebugV1() {//调试模式开关：默认关闭
        return false;
    }

    /**
     * 判断当前设备是否在黑名单中
     *
     * @return 1：在黑名单中  -1 ：尚未保存过该数据
     */
    private static int IsInBlackList(Context context) {
        // Static method, so the proxy call passes null as the instance and true for the static
        // flag.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 960, new Class[]{Context.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_KEY, Context.MODE_PRIVATE);
        int inBlackListInt = sharedPreferences.getInt(IN_BLACK_LIST_KEY, -1);
        Q1LogUtils.i(getTag(), "初始化，根据上次保存的数据判断当前设备是否在黑名单: " + inBlackListInt);
        return inBlackListInt;
    }

    /**
     * 修复的版本号由"SDK具体版本"+"功能模块名"组成，这样不同的热更模块之间版本号不冲突
     *
     * @param baseVersion sdk version
     * @return baseVersion_menderId
     */
    private String baseVersion(String menderId, String baseVersion) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{menderId, baseVersion}, this, changeQuickRedirect, false, 961, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Joins baseVersion + "_" + menderId; note that callers pass menderId as the first
        // argument.
        StringBuilder stringBuilder = new StringBuilder(baseVersion);
        stringBuilder.append("_");
        stringBuilder.append(menderId);
        return stringBuilder.toString();
    }

    /**
     * 加载debug补丁包：取缓存目录下debug_patch/{menderId}中的第一个文件作为补丁解析
     */
    public void debugLoadPatch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 962, new Class[0], void.class).isSupported) {
            return;
        }
        if (null != patch) {
            if (app == null) {
                Q1LogUtils.w(getTag(), "app对象为空, debug加载补丁未执行, menderId: " + patch.getMenderId());
                return;
            }
            // The directory is <cacheDir>/debug_patch/<menderId>, e.g. ".../cache/debug_patch/pay"
            // for menderId "pay".
            String filePathDir = app.getCacheDir().getAbsoluteFile() + File.separator + "debug_patch" + File.separator + patch.getMenderId();
            File patchFileDir = new File(filePathDir);
            Q1LogUtils.d(getTag(), "Q1Mender.debugLoadPatch(),patchFileDir: " + patchFileDir.getAbsoluteFile());
            //准备debug补丁目录
            patchFileDir.mkdirs();
            File[] debugPatchFiles = patchFileDir.listFiles();
            // An empty directory ends the debug load here.
            if (0 == debugPatchFiles.length) {
                Q1LogUtils.v(getTag(), "补丁文件不存在, debug加载补丁未执行, menderId: " + patch.getMenderId());
                return;
            }
            // Only the first entry is parsed; File.listFiles guarantees no order, so with several
            // files which one is chosen is unspecified.
            File patchFile = debugPatchFiles[0];
            //通过反射调用私有方法parsePatch
            Class<? extends MenderPatch> menderPatchClass = patch.getClass();
            Method method = null;
            try {
                // parsePatch is found by name with a (File, int) signature and called with 2. If
                // that method is renamed or changed, the call lands in the catch below and is only
                // logged.
                method = menderPatchClass.getDeclaredMethod("parsePatch", File.class, int.class);
                method.setAccessible(true);
                method.invoke(patch, patchFile, 2);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                Q1LogUtils.e(getTag(), "加载debug补丁出现异常, menderId: " + patch.getMenderId() + ", exception: " + e.getMessage());
            }
        } else {
            Q1LogUtils.w(getTag(), "null != patch, debug加载补丁失败");
        }
    }


    private static Q1Tag getTag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 958, new Class[0], Q1Tag.class);
        if (result.isSupported) {
            return (Q1Tag) result.result;
        }
        return Q1Object.Q1MenderObject.getTag();
    }
}
