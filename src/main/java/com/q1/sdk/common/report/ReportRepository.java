/*
 * Holds report-related state: a start-time baseline, an increasing report index and FIFO queues of
 * SDK and game reports made before initialisation. It also holds the current behaviour id and
 * flags for Thinking initialisation and time calibration. The Thinking debug and auto-test
 * switches persist in shared preferences through Q1CacheUtils. All other state lives only in
 * memory for this instance.
 */
package com.q1.sdk.common.report;

import com.q1.sdk.common.report.entity.ReportRetryEntity;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 上报相关数据
 */
public class ReportRepository extends AbsRepository {

    private static final String KEY_PRE = "ReportRepository_";
    private static final String THINKING_DEBUG_OPEN = KEY_PRE + "ThinkingDebugOpen";
    private static final String AUTO_TEST_OPEN = KEY_PRE + "AutoTestOpen";

    private static final String TAG = "ReportRepository.";

    /**
     * Subtracted from the current epoch seconds to form startTime.
     */
    private static final long DEFAULT_DIFFERENCE = 1672502400L;

    private long startTime = 0;

    /**
     * 上报条数
     * <p>在上报时+1, 保证上报条数递增
     */
    private int index = 1;

    /**
     * 存储在初始化之前,Sdk上报的数据
     */
    private final Queue<ReportRetryEntity> initBeforeSdkReport  = new LinkedList<>();
    /**
     * 存储在初始化之前,游戏上报的数据
     */
    private final Queue<ReportRetryEntity> initBeforeGameReport = new LinkedList<>();

    /**
     * 当前用户的行为ID
     */
    private String behaviorId = "";

    /**
     * thinkingSDK是否已初始化
     */
    private boolean isThinkingInit;


    private boolean calibrateTime;

    /**
     * 获取开始时间
     *
     * <p>若当前startTime无值,则以当前时间(秒)减去默认差值计算</p>
     */
    public long getStartTime() {
        // Computed lazily on first use; e.g. at 1,700,000,000 s it yields 1,700,000,000 −
        // 1,672,502,400 = 27,497,600. A result that is still <= 0 is recomputed on the next call.
        if(startTime <= 0) {
            startTime = System.currentTimeMillis() / 1000 - DEFAULT_DIFFERENCE;
        }
        return startTime;
    }

    public int getIndex() {
        // Post-increment, so the first call returns 1, the next 2, and so on.
        return index++;
    }

    public boolean isThinkingInit() {
        return isThinkingInit;
    }

    public void setThinkingInit(boolean thinkingInit) {
        isThinkingInit = thinkingInit;
    }

    /**
     * 是否开启ThinkingAnalytics的Debug模式
     */
    public boolean isThinkingDebugOpen() {
        Boolean thinkingDebugOpen = Q1CacheUtils.getSPreferencesData(
                ReportRepository.THINKING_DEBUG_OPEN,
                Boolean.class
        );
        // A missing preference reads as false.
        return thinkingDebugOpen != null && thinkingDebugOpen;
    }

    public void setThinkingDebugOpen(boolean open) {
        Q1CacheUtils.setSPreferencesData(ReportRepository.THINKING_DEBUG_OPEN, open);
    }

    /**
     * 是否开启自动化测试模式
     */
    public boolean isAutoTestOpen() {
        Boolean autoTestOpen = Q1CacheUtils.getSPreferencesData(
                ReportRepository.AUTO_TEST_OPEN,
                Boolean.class
        );
        // A missing preference reads as false, as with the debug switch.
        return autoTestOpen != null && autoTestOpen;
    }

    public void setAutoTestOpen(boolean open) {
        Q1CacheUtils.setSPreferencesData(AUTO_TEST_OPEN, open);
    }

    public String getBehaviorId() {
        return behaviorId;
    }

    public void setBehaviorId(String behaviorId) {
        this.behaviorId = behaviorId;
    }

    /**
     * Returns the live queue, so a caller that polls it drains the repository's own store.
     */
    public Queue<ReportRetryEntity> getInitBeforeSdkReports() {
        return initBeforeSdkReport;
    }

    public void addInitBeforeSdkReport(ReportRetryEntity entity) {
        if(entity == null) {
            return;
        }
        // Null entities are dropped; the rest are queued in arrival order.
        initBeforeSdkReport.offer(entity);
    }

    public Queue<ReportRetryEntity> getInitBeforeGameReports() {
        return initBeforeGameReport;
    }

    public void addInitBeforeGameReport(ReportRetryEntity entity) {
        if(entity == null) {
            return;
        }
        // Same null rule and ordering as the SDK queue.
        initBeforeGameReport.offer(entity);
    }

    public boolean isCalibrateTime() {
        return calibrateTime;
    }

    public void setCalibrateTime(boolean calibrate) {
        this.calibrateTime = calibrate;
    }
}
