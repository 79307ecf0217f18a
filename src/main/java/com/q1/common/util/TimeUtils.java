/*
 * Formats times as yyyy-MM-dd HH:mm:ss in the fixed GMT+08:00 zone, whatever the device's zone. It
 * keeps one SimpleDateFormat per thread because that class is not thread-safe. It also provides
 * the server-synced time from TimeSync, a seconds timestamp, the device's raw zone offset in
 * hours, and a two-second throttle flag.
 */
package com.q1.common.util;

import com.q1.common.reporter.TimeSync;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {
    /**
     * A ThreadLocal, so each thread lazily gets its own formatter from initialValue on its first
     * get.
     */
    private static final ThreadLocal<DateFormat> sFormat =
            new ThreadLocal<DateFormat>() {
                @Override
                protected DateFormat initialValue() {
                    SimpleDateFormat sdf =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                    sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
                    return sdf;
                }
            };

    private static DateFormat getDateFormat() {
        return sFormat.get();
    }

    public static String getCurrentTime(){
        return getDateFormat().format(new Date());
    }

    public static String format(long time){
        return getDateFormat().format(new Date(time));
    }

    public static String format(Date date) {
        return getDateFormat().format(date);
    }

    /**
     * 统一时间格式
     */
    public static String currentTime() {
        return getDateFormat().format(new Date());
    }

    public static String currentSerTime() {
        return getDateFormat().format(TimeSync.getInstance().getDate());
    }

    /**
     * 秒级时间戳
     */
    public static String getNowTimeStamp() {
        // Integer division truncates, so 1999 ms after the epoch gives 1.
        return String.valueOf(System.currentTimeMillis()/1000);
    }

    public static String timezone() {
        Calendar calendar = Calendar.getInstance();
        TimeZone tz = calendar.getTimeZone();
        // Integer division drops minutes, and daylight saving is not counted. For example,
        // 19800000 ms (+5:30) gives 5, shown as +5. Zero gives 0 with no sign, and negative
        // offsets keep their minus.
        int zone = tz.getRawOffset() / 1000 / 3600;
        return zone>0 ? "+"+zone : String.valueOf(zone);
    }

    /**
     * 限制2秒内只返回一次true
     */
    private final static int MIN_CLICK_DELAY_TIME = 2000;
    private static long lastApplicationInfo;
    /**
     * Returns true on the first call, since lastApplicationInfo starts at 0, and after that only
     * once at least 2000 ms have passed since the last true. Calls that return false do not move
     * the window.
     */
    public static boolean isLastApplicationInfo() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if (curClickTime - lastApplicationInfo >= MIN_CLICK_DELAY_TIME) {
            lastApplicationInfo = curClickTime;
            flag = true;
        }
        return flag;
    }
}
