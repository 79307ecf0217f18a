/*
 * Provides date and time helpers plus two click throttles that keep class-level state. Most
 * helpers build a new SimpleDateFormat per call. format(Date), currentTime, isToday and
 * transformDate share sFormat with the pattern "yyyy-MM-dd HH:mm:ss". The parsing helpers swallow
 * parse failures and return null, 0 or "" instead of throwing. format(long) turns a millisecond
 * time into a relative Chinese label by comparing calendar fields with the present.
 */
package com.q1.sdk.utils;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.SpUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {

    // 点击间隔时长定义
    private static final int MIN_CLICK_DELAY_TIME = 2000;
    // 上次点击时间
    private static long lastClickTime;

    /**
     * Time of the last accepted isLastApplicationInfo call. It is kept apart from lastClickTime so
     * the two throttles do not block each other.
     */
    private static long lastApplicationInfo;

    public static SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    public static String format(Date date) {
        return sFormat.format(date);
    }

    public static String currentTime() {
        return sFormat.format(new Date());
    }

    /**
     * 获取当前时间 ：秒
     */
    public static String getNowTimeStamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * 获取当前时区
     */
    public static String timezone() {
        // The raw offset ignores daylight saving, and integer division drops minutes. A +5:30 zone
        // gives 19800000 ms, then 5, so "+5"; zero gives "0", and negative values keep their own
        // minus sign.
        int gmt = Calendar.getInstance().getTimeZone().getRawOffset() / 1000 / 3600;
        return (gmt > 0 ? "+" + gmt : String.valueOf(gmt));
    }

    /**
     * 拒绝授权时间
     */
    public static long getRejectPermissionTime(long rejectTime, long nowTime) {
        // A reject time of zero or less is treated as none recorded and yields 0.
        if (rejectTime <= 0) {
            return 0;
        }
        long different = nowTime - rejectTime;
        try {
            // Only whole days are returned; hours and minutes feed the log alone. A difference of
            // 90000000 ms gives 1 day, 1 hour and 0 minutes, and returns 1.
            long days = different / (1000 * 60 * 60 * 24);
            long hours = (different - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            long minutes = (different - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (60 * 1000);
            Q1LogUtils.d(Q1Tag.Q1_UTILS, "time:" + days + "-days" + hours + "-hours" + minutes + "-minutes");
            return days;
        } catch (Exception e) {
            e.getStackTrace();
        }
        return 0;
    }

    public static String format(long date) {
        return formatTime(new Date(date));
    }

    // 格式化想要显示的条目谁此时的时间
    private static String formatTime(Date msgDate) {
        // 此时此刻的时间。
        Calendar calendar = Calendar.getInstance();
        int currYear = calendar.get(Calendar.YEAR);          // 年
        int currDay = calendar.get(Calendar.DAY_OF_YEAR);        // 天
        int currHour = calendar.get(Calendar.HOUR_OF_DAY);       // 小时
        int currMinute = calendar.get(Calendar.MINUTE);      // 分钟
        int currSecond = calendar.get(Calendar.SECOND);      // 秒

        // The same calendar is reused for the message date, which is why all current fields are
        // read beforehand.
        calendar.setTime(msgDate);
        int msgYear = calendar.get(Calendar.YEAR);
        if (currYear != msgYear) {
            // 年份不同直接显示时间
            return new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).format(msgDate);
        }

        int msgDay = calendar.get(Calendar.DAY_OF_YEAR);

        // Day-of-year gaps are compared only within one year: more than 7 shows month and day, and
        // 1 to 7 shows "N天前".
        if (currDay - msgDay > 7) {
            return new SimpleDateFormat("MM月dd日", Locale.getDefault()).format(msgDate);
        }

        if (currDay - msgDay > 0) {
            return (currDay - msgDay) + "天前";
        }

        int msgHour = calendar.get(Calendar.HOUR_OF_DAY);
        int msgMinute = calendar.get(Calendar.MINUTE);

        // When the current minute is below the message minute, the hour gap counts one short. At
        // 10:05 a message from 9:50 gives 60 - 50 + 5 = 15 分钟前; at 11:05 it gives 1 小时前.
        if (currHour - msgHour > 0) {
            if (currMinute < msgMinute) {
                if (currHour - msgHour == 1) {
                    return (60 - msgMinute + currMinute) + "分钟前";
                } else {
                    return (((currHour - msgHour) - 1)) + "小时前";
                }
            } else {
                return (currHour - msgHour) + "小时前";
            }
        }

        int msgSecond = calendar.get(Calendar.SECOND);
        // Minutes follow the same borrow rule with seconds: a one-minute gap with fewer current
        // seconds reads as "刚刚".
        if (currMinute - msgMinute > 0) {
            if (currSecond < msgSecond) {
                if (currMinute - msgMinute == 1) {
                    return "刚刚";
                } else {
                    return (currMinute - msgMinute) - 1 + "分钟前";
                }
            } else {
                return (currMinute - msgMinute) + "分钟前";
            }
        }

        return "刚刚";
    }

    /**
     * @param stringDate 字符串时间
     * @param format     SimpleDateFormat类型
     */
    public static long stringToLong(String stringDate, String format) {
        try {
            Date date = stringToDate(stringDate, format);
            // Any parse failure reaches here as null from stringToDate, so 0 is returned.
            if (date == null) {
                return 0L;
            } else {
                return dateToLong(date);
            }
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * @param dateStr 传入的string类型的日期字符串
     * @param format  自定义日期格式
     * @return 返回Date类型的日期，与传入的日期字符串格式要对应
     */
    public static Date stringToDate(String dateStr, String format) {
        Date date = null;
        try {
            // The pattern uses the default locale. An invalid pattern or unparsable text leaves
            // date null instead of throwing.
            SimpleDateFormat formatter = new SimpleDateFormat(format);
            date = formatter.parse(dateStr);
        } catch (Exception e) {
        }
        return date;
    }

    /**
     * 将Date类型转换为时间戳
     *
     * @return 当前时间的毫秒数
     */
    public static long dateToLong(Date date) {
        return date.getTime();
    }

    /**
     * 计算时区偏移
     *
     * @return 偏移时的小时数
     */
    public static long timeZoneOffset() {
        TimeZone tz = TimeZone.getDefault();
        // Unlike timezone(), getOffset includes daylight saving at this instant; the hour count is
        // truncated toward zero.
        long offsetMs = tz.getOffset(System.currentTimeMillis());
        long offsetHr = offsetMs / 1000 / 3600;
        return offsetHr;
    }

    /**
     * 时间戳转时间
     */
    public static String conversionTimestamp(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        sdf.setTimeZone(TimeZone.getDefault());
        Date date = new Date(timestamp);
        return sdf.format(date);
    }

    /**
     * 时间戳转换时间,秒
     */
    public static String conversionTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The input is in seconds and is scaled to milliseconds, so 1 becomes 1000 ms.
        Date date = new Date(time * 1000);
        return sdf.format(date);
    }

    /**
     * 时间戳转换时间
     */
    public static String convertTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(time);
        return sdf.format(date);
    }

    /**
     * 时间戳转换时间
     */
    public static String convertTime(long time, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date date = new Date(time);
        return sdf.format(date);
    }

    /**
     * 将时间字符串转换为Date
     */
    public static Date convertDate(String time, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }


    public static boolean isTimeExpend(long endTime) {
        // endTime is in seconds, like the computed now. The result is true when an hour or less
        // remains, including times already past: 3600 seconds left is true and 3601 is false.
        long longExpend = endTime - (System.currentTimeMillis() / 1000);
        long longHours = 1 * 60 * 60;
        Q1LogUtils.d(Q1Tag.Q1_UTILS, longHours + ",longExpend:" + longExpend);
        if (longExpend <= longHours) {
            return true;
        }
        return false;
    }

    /**
     * 一周前邀请时间
     */
    public static boolean isWeek(long weekTime) {
        // A stored click time at or before weekTime is reset to 0 and gives false; a later stored
        // time gives true.
        long aLong = SpUtils.getLong("q1_fzp_click_time");
        if (aLong <= weekTime) {
            // 一周内不再弹出
            SpUtils.putLong("q1_fzp_click_time", 0L);
            return false;
        }
        return true;
    }

    public static boolean isToday(String str) {
        if (TextUtils.isEmpty(str)) {
            Q1LogUtils.e(Q1Tag.Q1_UTILS, "解析日期错误，str为空");
            return false;
        }
        Date date = null;
        try {
            // The string must match sFormat's "yyyy-MM-dd HH:mm:ss"; a failure is logged and
            // yields false.
            date = sFormat.parse(str);
        } catch (ParseException e) {
            Q1LogUtils.e(Q1Tag.Q1_UTILS, "解析日期错误");
        }
        if (null == date) return false;

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);

        Calendar todayCal = Calendar.getInstance();
        todayCal.setTime(new Date());
        int todayYear = todayCal.get(Calendar.YEAR);
        int todayMonth = todayCal.get(Calendar.MONTH) + 1;
        int todayDay = todayCal.get(Calendar.DAY_OF_MONTH);

        // Compares year, month and day with today in the default time zone; the time of day is
        // ignored.
        return year == todayYear && month == todayMonth && day == todayDay;
    }

    public static String transformDate(String time) {
        if (TextUtils.isEmpty(time)) {
            Q1LogUtils.e(Q1Tag.Q1_UTILS, "解析日期错误，time为空");
            return "";
        }
        Date date = null;
        try {
            date = sFormat.parse(time);
        } catch (ParseException e) {
            Q1LogUtils.e(Q1Tag.Q1_UTILS, "解析日期错误");
        }
        if (null == date) return "";

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);

        // Month and day are not zero-padded, so month index 2 plus one prints as "3", not "03".
        return year + "." + month + "." + day;
    }

    public static boolean isLastPackageInfo() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        // The first call passes because lastClickTime starts at 0. A call 1999 ms after an
        // accepted one returns false and does not move the window.
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            flag = true;
        }
        return flag;
    }

    public static boolean isLastApplicationInfo() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastApplicationInfo) >= MIN_CLICK_DELAY_TIME) {
            lastApplicationInfo = curClickTime;
            flag = true;
        }
        return flag;
    }

    /**
     * 两个时间戳是否在十秒内
     */
    public static boolean isWithinTenSeconds(long a, long b) {
        long diff = a - b;
        // Both bounds are inclusive and the check is symmetric, so a and b may come in either
        // order; a gap of exactly 10000 ms still passes.
        return diff >= -10 * 1000 && diff <= 10 * 1000;
    }
}
