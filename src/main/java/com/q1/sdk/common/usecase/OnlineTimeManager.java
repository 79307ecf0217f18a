/*
 * Counts foreground time on a background loop and turns it into two report events: onlineTime,
 * carrying the seconds a logged-in role has played, and sdkUpdate, carrying DNS counters. The
 * single instance starts its loop on an IO pool thread when it is first created. The loop adds 2
 * seconds per pass while resumed and sends each event once its counter reaches 300. Lifecycle
 * callbacks flip the resume and login flags and flush counters early, all under the instance lock.
 */
package com.q1.sdk.common.usecase;

import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.net.DnsHelper;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.repository.DnsRepository;
import com.q1.sdk.common.usecase.interf.IOnlineTimeUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * 在线时长管理器 - 统一管理游戏在线时长統計和上报
 *
 * <p>功能:
 * <ul>
 *   <li>统计应用在线时长和游戏在线时长
 *   <li>每5分钟上报onlineTime和sdkUpdate事件
 *   <li>支持onPause和onLogout時立即上报
 * </ul>
 */
public class OnlineTimeManager implements IOnlineTimeUseCase, Runnable {

  public static final String TAG = "OnlineTimeManager";

  /**
   * Double-checked lazy singleton; volatile makes other threads see the instance only after its
   * constructor has finished.
   */
  private static volatile OnlineTimeManager sInstance;

  // 上报间隔 5分钟 = 300秒
  private final long mHeartbeatTime = 300L;

  /** 游戏在线时长（秒）- 角色登录后开始计时 */
  private volatile long mGameOnlineTime = 0L;

  /** 应用在线时长（秒）- 自上次sdkUpdate上报后开始计时 */
  private volatile long mAppTimeSinceLastUpdate = 0L;

  /**
   * Written by onResume and onPause on the caller's thread and read by the loop, which idles while
   * it is false. It starts false, so nothing is counted before the first onResume.
   */
  private volatile boolean mResume = false;
  private volatile boolean isRunning = false;
  private volatile boolean mRoleLoggedIn = false; // 标记角色是否已登录

  // 用于统计游戏在线總时长（跨登录持续累积，不重置）
  private volatile long mGameOnlineTimeGrandTotal = 0L;

  private OnlineTimeManager() {
    // Creating the instance starts the loop, so getInstance alone begins counting.
    start();
  }

  public static OnlineTimeManager getInstance() {
    if (null == sInstance) {
      synchronized (OnlineTimeManager.class) {
        if (null == sInstance) {
          sInstance = new OnlineTimeManager();
        }
      }
    }
    return sInstance;
  }

  /** 启动心跳线程 */
  public void start() {
    if (isRunning) {
      return;
    }
    // The second check under the lock keeps two concurrent callers from submitting the loop twice.
    synchronized (this) {
      if (isRunning) {
        return;
      }
      isRunning = true;
      // The submitted runnable never returns, so it keeps one pool thread for the life of the
      // process.
      ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(this);
    }
  }

  /** 角色登录回调 */
  @Override
  public synchronized void onRoleLogin() {
    if (mRoleLoggedIn) {
      Q1LogUtils.w(Q1Tag.Q1_REPORT, "onRoleLogin: role already logged in, skip");
      return;
    }
    mRoleLoggedIn = true;
    // Only the per-session counter is cleared; the grand total keeps growing across logins.
    mGameOnlineTime = 0L; // 重置计时，确保每次登录都是新的计数周期
  }

  /** 角色登出回调 */
  @Override
  public synchronized void onRoleLogout() {
    if (!mRoleLoggedIn) {
      Q1LogUtils.w(Q1Tag.Q1_REPORT, "onRoleLogout: role not logged in, skip");
      return;
    }

    // 上报剩余的onlineTime
    reportOnlineTimeOnly();

    // The flush runs before the flag and counter are cleared so leftover seconds are still sent;
    // the nested synchronized call re-enters the same lock.
    mRoleLoggedIn = false;
    mGameOnlineTime = 0L;
  }

  /** 设置应用进入前台 */
  @Override
  public void onResume() {
    mResume = true;
  }

  /** 设置应用进入后台 */
  @Override
  public void onPause() {
    mResume = false;
    // 应用进入后台前，上报當前sdkUpdate事件和onlineTime事件
    if (mRoleLoggedIn) {
      reportOnlineTimeOnly();
    }
    // Runs on every pause and resets the app counter even when it is below 300 or zero.
    reportSdkUpdate();
  }

  @Override
  public void run() {
    while (true) {
      try {
        // 后台时每秒检查一次是否回到前台
        while (!mResume) {
          // Polls once a second instead of blocking, so counting restarts within about a second of
          // onResume.
          Thread.sleep(1000L);
        }
        // Each pass credits 2 seconds to match the 2-second sleep: 150 foreground passes take a
        // counter from 0 to 300, the report fires, and it resets to 0.
        synchronized (this) {
          mAppTimeSinceLastUpdate += 2L; // 应用在线时长始終累加
          if (mRoleLoggedIn) {
            mGameOnlineTime += 2L; // 游戏在线时长仅在角色登录时累加
            mGameOnlineTimeGrandTotal += 2L;
          }
        }
        // 检查是否需要上报onlineTime事件（累计达到5分钟）
        if (mRoleLoggedIn && mGameOnlineTime >= mHeartbeatTime) {
          // The check reads outside the lock, but the flush re-checks for zero inside it, so a
          // logout that flushes first only causes a skipped report.
          reportOnlineTimeOnly();
        }

        // 检查是否需要上报sdkUpdate事件（应用在线时长达到5分钟）
        if (mAppTimeSinceLastUpdate >= mHeartbeatTime) {
          reportSdkUpdate();
        }

        // 每2秒统计一次
        Thread.sleep(2000L);
      } catch (Exception ignore) {
      }
    }
  }

  /** 上报游戏在线时长事件 - 上报onlineTime事件，重置 mGameOnlineTime为0秒 */
  private synchronized void reportOnlineTimeOnly() {
    // 游戏在线时长为0时不上报
    if (mGameOnlineTime == 0) {
      // Zero means nothing has been counted since the last reset, so no empty event is sent.
      Q1LogUtils.w(Q1Tag.Q1_REPORT, "上报onlineTime事件的GameOnline为0，不进行上报");
      return;
    }

    // 检查角色ID是否已设置，未登录時不上报onlineTime事件
    if (TextUtils.isEmpty(GameDataManager.getInstance().getRoleId())) {
      Q1LogUtils.w(Q1Tag.Q1_REPORT, "上报onlineTime事件时角色id为空，不进行上报");
      // These seconds are dropped rather than carried into the next report, though the grand total
      // already holds them.
      mGameOnlineTime = 0L; // 重置计时，确保角色登录后重新开始计数
      return;
    }

    // GameOnline is the seconds for this period: 300 for a heartbeat, or fewer when flushed by
    // pause or logout.
    Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_LOGIN)
        .action("onlineTime")
        .ext("GameOnline", mGameOnlineTime) // 上报當前游戏在线时长
        .target(ReportTarget.THINKING_SDK)
        .target(ReportTarget.BC_USER)
        .track();

    // 上报后重置游戏在线时长为0秒，開始新的5分钟计数周期
    mGameOnlineTime = 0L;
  }

  /** 上报SDK更新事件 - 在心跳达到5分钟或应用进入后台时触发，重置 mAppTimeSinceLastUpdate为0秒 */
  private synchronized void reportSdkUpdate() {
    // 上报SDK更新事件，包含当前的DNS统计数据
    Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_DEVICE)
        .action("sdkUpdate")
        .params("dns_type", DnsHelper.getCurrentDnsType())
        .params("dns_request", CacheFactory.obtainRepository(DnsRepository.class).getRequest())
        .params(
            "dns_system_request",
            CacheFactory.obtainRepository(DnsRepository.class).getSystemRequest())
        .params(
            "dns_system_request_failed",
            CacheFactory.obtainRepository(DnsRepository.class).getSystemRequestFailed())
        .params(
            "dns_custom_request",
            CacheFactory.obtainRepository(DnsRepository.class).getCustomRequest())
        .params(
            "dns_custom_request_success",
            CacheFactory.obtainRepository(DnsRepository.class).getCustomRequestSuccess())
        .params(
            "dns_custom_request_failed",
            CacheFactory.obtainRepository(DnsRepository.class).getCustomRequestFailed())
        .target(ReportTarget.THINKING_SDK)
        .track();

    // 上报后重置应用在线时长为0秒，開始新的5分钟计数周期
    mAppTimeSinceLastUpdate = 0L;
  }

  /** 立即上报当前游戏在线时长 */
  @Override
  synchronized public void reportOnlineTimeInternal() {
    // Same as the private flush, exposed so callers can force a report at any point.
    reportOnlineTimeOnly();
  }

  @Override
  public long getGameOnlineTimeTotal() {
    // Read without the lock; volatile long reads are atomic in Java.
    return mGameOnlineTimeGrandTotal;
  }
}
