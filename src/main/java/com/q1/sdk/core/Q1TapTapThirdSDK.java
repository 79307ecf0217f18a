/*
 * Bridges the host SDK's IThird interface to the TapTap SDK modules for game update, review,
 * sharing, embedded moments, achievements and rep pages. thirdInit must run first. It probes which
 * modules are on the classpath, starts the core SDK with the configured client id and token and
 * the current screen orientation, then sets isInit. Most entry points check isInit and their
 * module flag and otherwise only log. openScene, closeWithTitle, close, publish and
 * setPreferredLanguage call TapTap directly. Every method first asks PatchProxy, using its own
 * numeric id, whether a redirect handles the call, and returns at once if so.
 */
package com.q1.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.ThirdEntity;
import com.q1.sdk.entity.ThirdShareInfo;
import com.q1.sdk.entity.ThirdShareResult;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.sdk.plugin.callback.IQ1ThirdCallback;
import com.q1.sdk.plugin.interf.IThird;
import com.taptap.sdk.achievement.TapAchievementCallback;
import com.taptap.sdk.achievement.TapTapAchievement;
import com.taptap.sdk.achievement.TapTapAchievementResult;
import com.taptap.sdk.achievement.options.TapTapAchievementOptions;
import com.taptap.sdk.core.TapTapLanguage;
import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.core.TapTapSdkBaseOptions;
import com.taptap.sdk.core.TapTapSdkOptions;
import com.taptap.sdk.moment.TapTapMoment;
import com.taptap.sdk.moment.model.PublishMetaData;
import com.taptap.sdk.rep.TapTapRep;
import com.taptap.sdk.rep.internal.TapRepResultCallback;
import com.taptap.sdk.review.TapTapReview;
import com.taptap.sdk.share.TapTapShareBuilder;
import com.taptap.sdk.update.TapTapUpdate;
import com.taptap.sdk.update.TapTapUpdateCallback;

import java.util.HashMap;

public class Q1TapTapThirdSDK implements IThird {
    /**
     * Static redirect handle passed to every PatchProxy.proxy check in this class; when a check
     * reports isSupported, the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Becomes true only at the end of a thirdInit that passed all its checks, and nothing here
     * resets it. Until then every gated method only logs.
     */
    private boolean isInit = false;
    /**
     * Module flags start false and are only ever switched to true by hasTapTapSdk, so probing
     * again never clears them.
     */
    private boolean hasTapTapCoreSdk;
    private boolean hasTapTapUpdate;
    private boolean hasTapTapReview;
    private boolean hasTapTapShare;
    private boolean hasTapTapMoment;
    private boolean hasTapTapAchievement;
    private boolean hasTapTapRep;
    //不支持错误码
    private final int ERROR_NOTSUPPORT = -2;

    /**
     * Probes each module class by name, each in its own try. A missing class prints its stack
     * trace and leaves only that flag false, so the remaining probes still run.
     */
    private void hasTapTapSdk() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3332, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            Class.forName("com.taptap.sdk.core.TapTapSdk");
            hasTapTapCoreSdk = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        try {
            Class.forName("com.taptap.sdk.update.TapTapUpdate");
            hasTapTapUpdate = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        try {
            Class.forName("com.taptap.sdk.review.TapTapReview");
            hasTapTapReview = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        try {
            Class.forName("com.taptap.sdk.share.TapTapShare");
            hasTapTapShare = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        try {
            Class.forName("com.taptap.sdk.moment.TapTapMoment");
            hasTapTapMoment = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        try {
            Class.forName("com.taptap.sdk.achievement.TapTapAchievement");
            hasTapTapAchievement = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        try {
            Class.forName("com.taptap.sdk.rep.TapTapRep");
            hasTapTapRep = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing is reported back to the caller when the moment module is unavailable; the call is
     * only logged.
     */
    @Override
    public void fetchNotification() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3333, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isInit
                && hasTapTapMoment) {
            TapTapMoment.fetchNotification();
        } else {
            Q1LogUtils.i(getTag(), "taptap 内嵌动态SDK不存在");
        }
    }
    /**
     * Log lines from this class use the login object's tag.
     */
    private Q1Tag getTag() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3334, new Class[0], Q1Tag.class);
        if (proxy.isSupported) {
            return (Q1Tag) proxy.result;
        }
        return Q1Object.Q1LoginObject.getTag();
    }

    @Override
    public void momentOpen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3335, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isInit
                && hasTapTapMoment) {
            TapTapMoment.open();
        } else {
            Q1LogUtils.i(getTag(), "taptap 内嵌动态SDK不存在");
        }
    }

    /**
     * Steps run in this order: probe the modules, validate the input, build the options, init the
     * SDK, mark it initialized, report. Any early return leaves isInit false, so all gated
     * features stay disabled. This happens when the core SDK class is missing, when thirdEntity is
     * null, or when the client id or token is empty.
     */
    @Override
    public void thirdInit(Context context, ThirdEntity thirdEntity) {
        if (PatchProxy.proxy(new Object[]{context, thirdEntity}, this, changeQuickRedirect, false, 3336, new Class[]{Context.class, ThirdEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        hasTapTapSdk();
        if (!hasTapTapCoreSdk
                || thirdEntity == null) {
            Q1LogUtils.i(getTag(), "taptap SDK不存在");
            return;
        }
        if (TextUtils.isEmpty(thirdEntity.getClientId())
                || TextUtils.isEmpty(thirdEntity.getClientToken())) {
            Q1LogUtils.i(getTag(), "taptap 参数未配置");
            return;
        }

        TapTapSdkOptions tapTapSdkOptions = new TapTapSdkOptions(thirdEntity.getClientId(), thirdEntity.getClientToken(), 0);
        // The cached activity may be null, for example before one is registered; in that case the
        // orientation stays at the portrait default.
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        int screenOrientation = Configuration.ORIENTATION_PORTRAIT;
        if (activity != null) {
            screenOrientation = activity.getResources().getConfiguration().orientation;
        }
        boolean isTest = false;
        Log.i("Q1SDK", "taptap screenOrientation = " + screenOrientation);
        // TapTap: 1 = landscape, 0 = portrait
        int tapScreenOrientation = Configuration.ORIENTATION_LANDSCAPE == screenOrientation ? 1 : 0;
        // Android reports landscape as 2 and portrait as 1. A landscape activity therefore yields
        // 1, while portrait or an undefined orientation (0) yields 0.
        tapTapSdkOptions.setScreenOrientation(tapScreenOrientation);
        // isTest is fixed to false above, so TapTap's own logging is always disabled here.
        tapTapSdkOptions.setEnableLog(isTest);
        // Achievement options go into init only when the entity enables achievements; their toast
        // setting comes from the entity.
        if (thirdEntity.isTapAchievement()) {
            TapTapAchievementOptions achievementOptions = new TapTapAchievementOptions(thirdEntity.isEnableToast());
            TapTapSdk.init(context, tapTapSdkOptions, new TapTapSdkBaseOptions[]{achievementOptions});
        } else {
            TapTapSdk.init(context, tapTapSdkOptions);
        }
        // Set only after TapTapSdk.init returns; if init throws, isInit stays false.
        isInit = true;
        // Reports a single init stream event under the Q1_TAPTAP_SDK key once setup succeeds.
        HashMap<String, Object> map = new HashMap<>();
        map.put("stream_event", "init");
        Q1Logger.report("Q1_TAPTAP_SDK", map, getTag());
    }

    @Override
    public void updateGame(Activity activity, IQ1ThirdCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, 3337, new Class[]{Activity.class, IQ1ThirdCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isInit
                && hasTapTapUpdate) {
            TapTapUpdate.updateGame(activity, new TapTapUpdateCallback() {
                @Override
                public void onCancel() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3355, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    callback.onCancel();
                }
            });
        } else {
            Q1LogUtils.i(getTag(), "taptap 更新唤起单独初始化SDK不存在");
        }
    }

    @Override
    public void checkForceUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3338, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isInit
                && hasTapTapUpdate) {
            TapTapUpdate.checkForceUpdate();
        } else {
            Q1LogUtils.i(getTag(), "taptap 更新唤起单独初始化SDK不存在");
        }
    }

    @Override
    public void openReview() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3339, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isInit
                && hasTapTapReview) {
            TapTapReview.openReview();
        } else {
            Q1LogUtils.i(getTag(), "taptap 游戏评价SDK不存在");
        }
    }

    @Override
    public int openShare(Activity activity, ThirdShareInfo thirdShareInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, thirdShareInfo}, this, changeQuickRedirect, false, 3340, new Class[]{Activity.class, ThirdShareInfo.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (isInit
                && hasTapTapShare) {
            int build = new TapTapShareBuilder()
                    .addTitle(thirdShareInfo.getTitle())
                    .addContents(thirdShareInfo.getContent())
                    .addHashtagIds(thirdShareInfo.getHashtag_ids())
                    .addGroupLabelId(thirdShareInfo.getGroup_label_id())
                    .addFooterImageUrls(thirdShareInfo.getFooter_image_urls())
                    .build()
                    .share(activity);
            // Each outcome builds a result whose first field is always true, with code 0 on
            // success and 100 on any failure. For example, share returning -1 sends (true, 100,
            // "not installed") and returns -1.
            switch (build) {
                case 0:
                    callBackToGame(thirdShareInfo, new ThirdShareResult(true, 0, "分享成功"));
                    break;
                case -1:
                    callBackToGame(thirdShareInfo, new ThirdShareResult(true, 100, "分享失败：未安装 TapTap 应用"));
                    break;
                // Any code other than 0 or -1, such as -3, falls through to the generic "not
                // supported" failure message with code 100.
                default:
                    //其他未知失败原因
                    callBackToGame(thirdShareInfo, new ThirdShareResult(true, 100, "分享失败：TapTap 应用不支持"));
                    break;
            }
            return build;
        } else {
            Q1LogUtils.i(getTag(), "taptap 分享SDK不存在");
        }
        return ERROR_NOTSUPPORT;
    }

    /**
     * Only shares started by the game (source 2) reach CallbackManager. Shares from other sources
     * and a null info are dropped silently.
     */
    private void callBackToGame(ThirdShareInfo thirdShareInfo, ThirdShareResult thirdShareResult) {
        if (PatchProxy.proxy(new Object[]{thirdShareInfo, thirdShareResult}, this, changeQuickRedirect, false, 3341, new Class[]{ThirdShareInfo.class, ThirdShareResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (thirdShareInfo == null) {
            return;
        }
        // source 2: share started by the game
        if (thirdShareInfo.getSource() == 2) {
            CallbackManager.getInstance().onShareCallback(thirdShareResult);
        }
    }

    @Override
    public void unlock(String achievementId) {
        if (PatchProxy.proxy(new Object[]{achievementId}, this, changeQuickRedirect, false, 3342, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isInit
                && hasTapTapAchievement) {
            TapTapAchievement.unlock(achievementId);
        } else {
            Q1LogUtils.i(getTag(), "taptap 成就系统SDK不存在");
        }
    }

    @Override
    public void increment(String achievementId, int steps) {
        if (PatchProxy.proxy(new Object[]{achievementId, new Integer(steps)}, this, changeQuickRedirect, false, 3343, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isInit
                && hasTapTapAchievement) {
            TapTapAchievement.increment(achievementId, steps);
        } else {
            Q1LogUtils.i(getTag(), "taptap 成就系统SDK不存在");
        }
    }

    @Override
    public void showAchievements() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3344, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isInit
                && hasTapTapAchievement) {
            TapTapAchievement.showAchievements();
        } else {
            Q1LogUtils.i(getTag(), "taptap 成就系统SDK不存在");
        }
    }

    @Override
    public void openScene(String scene) {
        if (PatchProxy.proxy(new Object[]{scene}, this, changeQuickRedirect, false, 3345, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        TapTapMoment.openScene(scene);
    }

    @Override
    public void closeWithTitle(String scenePath, String title) {
        if (PatchProxy.proxy(new Object[]{scenePath, title}, this, changeQuickRedirect, false, 3346, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        TapTapMoment.closeWithTitle(scenePath, title);
    }

    @Override
    public void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3347, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TapTapMoment.close();
    }

    @Override
    public void publish(PublishMetaData postInfo) {
        if (PatchProxy.proxy(new Object[]{postInfo}, this, changeQuickRedirect, false, 3348, new Class[]{PublishMetaData.class}, Void.TYPE).isSupported) {
            return;
        }
        TapTapMoment.publish(postInfo);
    }

    @Override
    public void setPreferredLanguage(TapTapLanguage lang) {
        if (PatchProxy.proxy(new Object[]{lang}, this, changeQuickRedirect, false, 3349, new Class[]{TapTapLanguage.class}, Void.TYPE).isSupported) {
            return;
        }
        TapTapSdk.setPreferredLanguage(lang);
    }

    @Override
    public void setToastEnable(boolean isToast) {
        if (PatchProxy.proxy(new Object[]{new Byte(isToast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3350, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isInit
                && hasTapTapAchievement) {
            TapTapAchievement.setToastEnable(isToast);
        } else {
            Q1LogUtils.i(getTag(), "taptap 成就系统SDK不存在");
        }
    }

    @Override
    public void setMomentCallback(IQ1ThirdCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 3351, new Class[]{IQ1ThirdCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isInit
                && hasTapTapMoment) {
            TapTapMoment.setCallback(new TapTapMoment.TapTapMomentCallback() {

                @Override
                public void onCallback(int i, String s) {
                    if (PatchProxy.proxy(new Object[]{new Integer(i), s}, this, changeQuickRedirect, false, 3356, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    callback.onCallback(i, s);
                }
            });
        } else {
            Q1LogUtils.i(getTag(), "taptap 内嵌动态SDK不存在");
        }
    }

    @Override
    public void setAchievementCallback(IQ1ThirdCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 3352, new Class[]{IQ1ThirdCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isInit
                && hasTapTapAchievement) {
            TapAchievementCallback tapAchievementCallback = new TapAchievementCallback() {
                @Override
                public void onAchievementSuccess(int i, TapTapAchievementResult tapTapAchievementResult) {
                    if (PatchProxy.proxy(new Object[]{new Integer(i), tapTapAchievementResult}, this, changeQuickRedirect, false, 3357, new Class[]{Integer.TYPE, TapTapAchievementResult.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    callback.onAchievementSuccess(i, tapTapAchievementResult);
                }

                @Override
                public void onAchievementFailure(String s, int i, String s2) {
                    if (PatchProxy.proxy(new Object[]{s, new Integer(i), s2}, this, changeQuickRedirect, false, 3358, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    callback.onAchievementFailure(s, i, s2);
                }
            };
            TapTapAchievement.registerCallback(tapAchievementCallback);
        } else {
            Q1LogUtils.i(getTag(), "taptap 成就系统SDK不存在");
        }
    }

    @Override
    public void openRep(String url, IQ1ThirdCallback callback) {
        if (PatchProxy.proxy(new Object[]{url, callback}, this, changeQuickRedirect, false, 3353, new Class[]{String.class, IQ1ThirdCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isInit
                && hasTapTapRep) {
            Q1LogUtils.i(getTag(), "taptap REP 打开指定 URL = " + url);
            TapTapRep.open(url, new TapRepResultCallback() {
                @Override
                public void onRepSuccess() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3359, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    Q1LogUtils.i(getTag(), "taptap REP 打开成功");
                    callback.onTapRepResultCallback(0, "打开成功");
                }

                @Override
                public void onRepFail(int errorCode, String errorMessage) {
                    if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMessage}, this, changeQuickRedirect, false, 3360, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Q1LogUtils.i(getTag(), "taptap REP 打开失败 errorCode=" + errorCode + " errorMessage=" + errorMessage);
                    callback.onTapRepResultCallback(errorCode, errorMessage);
                }
            });
        } else {
            Q1LogUtils.i(getTag(), "taptap REP系统SDK不存在");
        }
    }
}
