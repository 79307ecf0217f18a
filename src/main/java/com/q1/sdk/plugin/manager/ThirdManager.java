/*
 * Holds at most one IThird plugin in a process-wide singleton and forwards each call to it. Until
 * registerPlugin supplies a plugin, every void method returns without doing anything, and
 * openShare returns -2. Calls made before registration are dropped rather than queued, so
 * registration has to come first for any of them to take effect.
 */
package com.q1.sdk.plugin.manager;

import android.app.Activity;
import android.content.Context;

import com.q1.sdk.entity.ThirdEntity;
import com.q1.sdk.entity.ThirdShareInfo;
import com.q1.sdk.plugin.callback.IQ1ThirdCallback;
import com.q1.sdk.plugin.interf.IThird;
import com.taptap.sdk.core.TapTapLanguage;
import com.taptap.sdk.moment.model.PublishMetaData;

/**
 * 第三方渠道插件管理，未注册插件时各方法不执行任何操作
 */

public class ThirdManager {
    /**
     * Set only by registerPlugin; null means no plugin, which each method checks before
     * forwarding.
     */
    private IThird thirdPlugin;
    private static ThirdManager sInstance;

    public static ThirdManager getInstance() {
        if (sInstance == null) {
            synchronized (ThirdManager.class) {
                if (sInstance == null) {
                    sInstance = new ThirdManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 注册第三方插件
     *
     * @param iThird
     */
    public void registerPlugin(IThird iThird) {
        // Replaces any plugin registered earlier. Passing null puts the manager back in the
        // no-plugin state, where calls are ignored.
        thirdPlugin = iThird;
    }

    /**
     * 初始化
     *
     * @param context
     */
    public void thirdInit(Context context, ThirdEntity thirdEntity) {
        // This null check is repeated in every forwarding method, so none of them can reach a
        // missing plugin.
        if (null == thirdPlugin) {
            return;
        }
        thirdPlugin.thirdInit(context, thirdEntity);
    }
    public void setPreferredLanguage(TapTapLanguage language) {
        if (null == thirdPlugin) {
            return;
        }
        thirdPlugin.setPreferredLanguage(language);
    }
    public void setToastEnable(boolean enable) {
        if (null == thirdPlugin) {
            return;
        }
        thirdPlugin.setToastEnable(enable);
    }
    /**
     * 发表动态
     *
     */
    public void publish(PublishMetaData metaData) {
        if (null == thirdPlugin) {
            return;
        }
        thirdPlugin.publish(metaData);
    }
    /**
     * 关闭
     *
     */
    public void close() {
        if (null == thirdPlugin) {
            return;
        }
        thirdPlugin.close();
    }

    public void closeWithTitle( String beforeTitle, String afterTitle) {
        if (null == thirdPlugin) {
            return;
        }
        thirdPlugin.closeWithTitle(beforeTitle, afterTitle);
    }

    public void openScene(String sceneId) {
        if (null == thirdPlugin) {
            return;
        }
        thirdPlugin.openScene(sceneId);
    }

    /**
     * 更新
     *
     * @param activity
     * @param callback
     */
    public void updateGame(Activity activity, IQ1ThirdCallback callback) {
        if (null == thirdPlugin) {
            return;
        }
        thirdPlugin.updateGame(activity, callback);
    }

    /**
     * 强制更新
     */
    public void checkForceUpdate() {
        if (null == thirdPlugin) {
            return;
        }
        thirdPlugin.checkForceUpdate();
    }

    /**
     * 评论
     */
    public void openReview() {
        if (null == thirdPlugin) {
            return;
        }
        thirdPlugin.openReview();
    }

    /**
     * An instance field whose value is -2; openShare returns it when no plugin is registered.
     */
    private final int ERROR_NOT_SUPPORT = -2;

    /**
     * 分享
     *
     * @param activity
     * @param thirdShareInfo
     * @return {@link #ERROR_NOT_SUPPORT}
     */
    public int openShare(Activity activity, ThirdShareInfo thirdShareInfo) {
        // openShare is the only method that reports the missing plugin to the caller, through the
        // -2 code; the others just return.
        if (null == thirdPlugin) {
            return ERROR_NOT_SUPPORT;
        }
        // Passes the plugin's own return code through unchanged.
        return thirdPlugin.openShare(activity, thirdShareInfo);
    }

    /**
     * 达成成就
     * @param achievementId
     */
    public void unlock(String achievementId) {
        if (null == thirdPlugin) {
            return;
        }
        thirdPlugin.unlock(achievementId);
    }

    /**
     * 增量成就
     * @param achievementId
     * @param unlockSteps
     */
    public void increment(String achievementId, int unlockSteps) {
        if (null == thirdPlugin) {
            return;
        }
        // unlockSteps is forwarded as given; no range check is done here.
        thirdPlugin.increment(achievementId, unlockSteps);
    }


    public void fetchNotification() {
        if (null == thirdPlugin) {
            return;
        }
        thirdPlugin.fetchNotification();
    }
    public void momentOpen() {
        if (null == thirdPlugin) {
            return;
        }
        thirdPlugin.momentOpen();
    }


    /**
     * Without a plugin the callback is not stored anywhere. A callback set before registerPlugin
     * is lost and must be set again afterwards.
     */
    public void setMomentCallback(IQ1ThirdCallback callback) {
        if (null == thirdPlugin) {
            return;
        }
        thirdPlugin.setMomentCallback(callback);
    }
    /**
     * 使用内置的展示成就界面
     */
    public void showAchievements() {
        if (null == thirdPlugin) {
            return;
        }
        thirdPlugin.showAchievements();
    }

    public void setAchievementCallback(IQ1ThirdCallback callback) {
        if (null == thirdPlugin) {
            return;
        }
        thirdPlugin.setAchievementCallback(callback);
    }
    /**
     * When no plugin is registered, callback never fires, so callers should not wait on it for a
     * result.
     */
    public void openRep(String urlScheme,IQ1ThirdCallback callback){
        if (null == thirdPlugin) {
            return;
        }
        thirdPlugin.openRep(urlScheme,callback);
    }
}
