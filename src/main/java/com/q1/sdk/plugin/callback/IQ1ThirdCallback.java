package com.q1.sdk.plugin.callback;

import com.taptap.sdk.achievement.TapTapAchievementResult;

/**
 * Callback for third-party plugin operations: results, cancel, openRep results and achievement
 * outcomes. Achievement success uses the TapTap result type, so implementers need that library.
 */
public interface IQ1ThirdCallback {
    /**
     *  结果回调.
     * @param code
     * @param msg
     */
    void onCallback(int code,String msg);

    /**
     * 取消回调.
     */
    void onCancel();

    /**
     * openRep 结果回调.
     * @param code
     * @param msg
     */
    void onTapRepResultCallback(int code, String msg);

    /**
     * 成就操作失败回调.
     * @param achievementId 成就id
     * @param code
     * @param msg
     */
    void onAchievementFailure(String achievementId, int code,String msg);


    /**
     * 成就操作成功回调.
     * @param achievements
     * @param result 成就
     */
    void onAchievementSuccess(int achievements, TapTapAchievementResult result);
}
