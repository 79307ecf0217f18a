package com.q1.sdk.plugin.interf;

import android.app.Activity;
import android.content.Context;

import com.q1.sdk.entity.ThirdEntity;
import com.q1.sdk.entity.ThirdShareInfo;
import com.q1.sdk.plugin.callback.IQ1ThirdCallback;
import com.taptap.sdk.core.TapTapLanguage;
import com.taptap.sdk.moment.model.PublishMetaData;

/**
 * 第三方渠道插件接口
 */

public interface IThird {
    /**
     * 第三方初始化
     *
     * @param context     the context
     * @param thirdEntity the third entity
     */
    void thirdInit(Context context, ThirdEntity thirdEntity);

    /**
     * 更新游戏.
     *
     * @param activity the activity
     * @param callback the callback
     */
    void updateGame(Activity activity, IQ1ThirdCallback callback);

    /**
     * 校验强制更新游戏
     */
    void checkForceUpdate();

    /**
     * Open review.
     */
    void openReview();

    /**
     * Open share.
     *
     * @param activity        the activity
     * @param thirdShareInfo the share info
     */
    int openShare(Activity activity, ThirdShareInfo thirdShareInfo);

    /**
     * 达成成就
     * @param achievementId
     */
    void unlock(String achievementId);

    /**
     * 增量成就
     * @param achievementId
     * @param unlockSteps
     */
    void increment(String achievementId, int unlockSteps);

    /**
     * 拉取通知
     */
    void fetchNotification();

    /**
     *打开话题页面
     */
    void momentOpen();

    /**
     * 使用内置的展示成就界面
     */
    void showAchievements();

    /**
     * Callers reach these methods through ThirdManager, which skips every call while no plugin is
     * registered.
     */
    void openScene(String sceneId);

    void closeWithTitle(String beforeTitle, String afterTitle);

    void close();

    /**
     * publish and setPreferredLanguage take TapTap SDK types, so every implementation depends on
     * that library.
     */
    void publish(PublishMetaData metaData);

    void setPreferredLanguage(TapTapLanguage language);

    void setToastEnable(boolean enable);

    /**
     * Moment and achievement results go to these callbacks rather than to a per-call callback.
     */
    void setMomentCallback(IQ1ThirdCallback callback);

    void setAchievementCallback(IQ1ThirdCallback callback);
    /**
     * This takes its callback per call, unlike the moment and achievement methods.
     */
    void openRep(String urlScheme,IQ1ThirdCallback callback);


}
