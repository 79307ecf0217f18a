/*
 * Holds two in-memory switches for running inside a cloud-game environment. Both are false until
 * set and are not persisted, so they reset with each new instance.
 */
package com.q1.sdk.common.repository;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * 云游戏支持
 */
public class CloudGameRepository extends AbsRepository {

    /**
     * apk包是否在云游戏环境
     */
    private boolean isCloudGameEnv = false;

    /**
     * 云游戏上报是否需要上报激活事件
     */
    private boolean isReportActiveEvent = false;

    public boolean isCloudGameEnv() {
        return isCloudGameEnv;
    }

    public void setCloudGameEnv(boolean cloudGameEnv) {
        // Logs under both tags from getTags, so the change shows up in both report and device
        // logs.
        Q1LogUtils.d(getTags(), "apk包是否在云游戏环境:" + cloudGameEnv);
        isCloudGameEnv = cloudGameEnv;
    }

    public boolean isReportActiveEvent() {
        return isReportActiveEvent;
    }

    public void setReportActiveEvent(boolean reportActiveEvent) {
        isReportActiveEvent = reportActiveEvent;
    }

    /**
     * Builds a new array on each call.
     */
    public Q1Tag[] getTags() {
        return new Q1Tag[]{Q1Tag.Q1_REPORT, Q1Tag.Q1_DEVICE};
    }

    @Override
    public Q1Tag getTag() {
        return Q1Tag.Q1_REPORT;
    }
}
