/*
 * Drives a once-per-second countdown in a TextView. A java.util.Timer runs a TimerTask, whose body
 * posts to the current Activity's UI thread. That thread writes a string resource followed by the
 * time left until mFutureTimestamp, formatted as days plus "天" and then HH:MM:SS. The constructor
 * builds the timer and task but schedules nothing. start() schedules, stop() cancels and nulls
 * both, and restart() recreates whichever is missing before calling start(). After stop(), start()
 * alone does nothing because both fields are null, so restart() is the way to resume.
 */
package com.q1.sdk.common.helper;

import android.app.Activity;
import android.widget.TextView;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.core.R;

import java.util.Timer;
import java.util.TimerTask;

public class TimeHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Millisecond sizes of each unit, used both for the tick period and for splitting a difference
     * into days, hours, minutes and seconds.
     */
    private final long ONE_SECOND_OF_MILLIS = 1000L;
    private final long ONE_MINUTE_OF_MILLIS = 1000L * 60;
    private final long ONE_HOURS_OF_MILLIS = 1000L * 60 * 60;
    private final long ONE_DAY_OF_MILLIS = 1000L * 60 * 60 * 24;

    private Timer mTimer;
    private TimerTask mTimerTask;

    private TextView mTimeView;

    private Activity mActivity;
    private boolean isStart;

    /**
     * Treated as epoch seconds, because the display path passes it through
     * getCountDownTimeSeconds, which multiplies it by 1000.
     */
    private long mFutureTimestamp;

    /**
     * A null view is only reported to the exception listener; construction still completes, and
     * each tick then skips the text update.
     */
    public TimeHelper(TextView textView, long futureTimestamp) {
        if (null == textView) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkDevException("TimeHelper：count down view is null");
        }
        this.mFutureTimestamp = futureTimestamp;
        mTimer = new Timer();
        mTimeView = textView;
        // The Activity is captured once here; if it is null, every tick does nothing, since task()
        // needs it to reach the UI thread.
        mActivity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        isStart = false;
        initTimer();
    }

    private void initTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 803, new Class[0], void.class).isSupported) {
            return;
        }
        mTimerTask = new TimerTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 815, new Class[0], void.class).isSupported) {
                    return;
                }
                task();
            }
        };
    }

    private void task() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 804, new Class[0], void.class).isSupported) {
            return;
        }
        // TextView must only be touched on the UI thread, while TimerTask runs on the Timer's own
        // background thread, hence the hop.
        if (null != mActivity) {
            mActivity.runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 816, new Class[0], void.class).isSupported) {
                        return;
                    }
                    if (null != mTimeView && mTimeView instanceof TextView) {
                        String time = getCountDownTimeSeconds(mFutureTimestamp);
                        mTimeView.setText(ResUtils.getString(R.string.q1_activities_time)+time);
                    }
                }
            });
        }
    }

    private String getCountDownTimeMillis(long timestamp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(timestamp)}, this, changeQuickRedirect, false, 805, new Class[]{long.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        long currentTimestamp = System.currentTimeMillis();

        return getCountDownTime(currentTimestamp, timestamp);
    }
    private String getCountDownTimeSeconds(long timestamp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(timestamp)}, this, changeQuickRedirect, false, 806, new Class[]{long.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        long currentTimestamp = System.currentTimeMillis();

        // Converts the seconds value to milliseconds so it can be compared with
        // System.currentTimeMillis().
        return getCountDownTime(currentTimestamp, timestamp*ONE_SECOND_OF_MILLIS);
    }

    private String getCountDownTime(long now, long futureTimestamp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(now), new Long(futureTimestamp)}, this, changeQuickRedirect, false, 807, new Class[]{long.class, long.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A target now or in the past shows "0天 00:00:00"; the day field gets no leading zero
        // because wrapTime pads days only from 1 to 9.
        if (now >= futureTimestamp) {
            return wrapTime(0, 0, 0, 0).toString();
        }

        long diff = futureTimestamp - now;

        // Each unit is the remainder after larger units divided by its size. For example, a diff
        // of 90061000 ms gives 1 day, remainder 3661000, then 1 hour, remainder 61000, then 1
        // minute, remainder 1000, then 1 second, so "01天 01:01:01".
        int days = (int) (diff / ONE_DAY_OF_MILLIS);
        int hours = (int) (diff % ONE_DAY_OF_MILLIS / ONE_HOURS_OF_MILLIS);
        int minutes = (int) (diff % ONE_DAY_OF_MILLIS % ONE_HOURS_OF_MILLIS / ONE_MINUTE_OF_MILLIS);
        int seconds = (int) (diff % ONE_DAY_OF_MILLIS % ONE_HOURS_OF_MILLIS % ONE_MINUTE_OF_MILLIS / ONE_SECOND_OF_MILLIS);

        return wrapTime(days, hours, minutes, seconds).toString();
    }

    private StringBuilder wrapTime(int day, int hour, int minute, int second) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(day), new Integer(hour), new Integer(minute), new Integer(second)}, this, changeQuickRedirect, false, 808, new Class[]{int.class, int.class, int.class, int.class}, StringBuilder.class);
        if (proxyResult.isSupported) {
            return (StringBuilder) proxyResult.result;
        }
        StringBuilder builder = new StringBuilder();

        // Days from 1 to 9 get a leading zero, while 0 and values of 10 or more are written as-is.
        // Hours, minutes and seconds are always padded to two digits.
        if (day > 0 && day < 10) builder.append("0");
        builder.append(day);
        builder.append("天");
        builder.append(" ");
        if (hour >= 0 && hour < 10) builder.append("0");
        builder.append(hour);
        builder.append(":");
        if (minute >= 0 && minute < 10) builder.append("0");
        builder.append(minute);
        builder.append(":");
        if (second >= 0 && second < 10) builder.append("0");
        builder.append(second);

        return builder;
    }

    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 809, new Class[0], void.class).isSupported) {
            return;
        }
        // Guarded by isStart, so calling stop on a helper that was never started leaves the timer
        // alive; onDestroy cancels it separately.
        if (isStart) {
            if (null != mTimer) {
                mTimer.cancel();
                mTimer = null;
            }
            if (null != mTimerTask) {
                mTimerTask.cancel();
                mTimerTask = null;
            }
            isStart = false;
        }
    }

    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 810, new Class[0], void.class).isSupported) {
            return;
        }
        // The isStart flag keeps a second start() from scheduling the same task twice.
        if (!isStart && (mTimer != null || mTimerTask != null)) {
            // Zero delay makes the first update appear immediately, then every 1000 ms.
            mTimer.schedule(mTimerTask, 0, ONE_SECOND_OF_MILLIS);
            isStart = true;
        }
    }

    public void restart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 811, new Class[0], void.class).isSupported) {
            return;
        }
        // A cancelled Timer cannot schedule again, so stop() nulls it and a new instance is made
        // here.
        if (null == mTimer) {
            mTimer = new Timer();
        }
        if (null == mTimerTask) {
            mTimerTask = new TimerTask() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 817, new Class[0], void.class).isSupported) {
                        return;
                    }
                    task();
                }
            };
        }
        start();
    }

    /**
     * The new value is picked up on the next tick, because the UI runnable reads the field each
     * time.
     */
    public void setFutureTimestamp(long futureTimestamp) {
        this.mFutureTimestamp = futureTimestamp;
    }

    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 812, new Class[0], void.class).isSupported) {
            return;
        }
        stop();
        // Covers the case where start() never ran, since stop() only cancels when isStart is true.
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
