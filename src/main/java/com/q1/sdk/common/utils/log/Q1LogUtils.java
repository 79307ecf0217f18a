/*
 * Static logging entry point for the SDK. Each level method either forwards content and tags to
 * Q1Logger or, when userQ1Logger is false, sends them to a lazily chosen LogStrategy under a
 * prefixed tag built from the first tag. The strategy is picked once, by whether an APM log class
 * can be loaded, and kept in sContext. The (Q1Tag, String) and (Q1Tag[], String) overloads only
 * reorder arguments into the varargs form, and getOfflineLogLevel reads a level from a system
 * property through ShellUtils.
 */
package com.q1.sdk.common.utils.log;

import android.text.TextUtils;
import android.util.Log;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.utils.ParseUtils;

/**
 * 日志管理类
 */
public class Q1LogUtils {
    public final static String SDK_TAG = "Q1SDK_SDK";

    private static final String TAG = "Q1SDK-Q1LogUtils";


    /**
     * Only read in the shown code, so while it stays true every level call goes to Q1Logger and
     * getContext is never reached.
     */
    private static boolean userQ1Logger = true;

    private static LogStrategy sContext;

    /**
     * Creates the strategy on first use and then reuses it. Building CommonLogStrategy also
     * initialises CommLogUtils, so that setup happens only when the APM class is absent.
     */
    private static LogStrategy getContext() {
        if (sContext == null) {
            try {
                // Only whether the load succeeds matters; the class itself is not used, and its
                // presence alone selects the APM strategy.
                Class.forName("com.q1.sdk.apm.log.LogUtils");
                sContext = new APMLogStrategy();
                Log.i("Q1SDK", "[ Q1LogUtils ], going APM Logcat!!");
            } catch (ClassNotFoundException e) {
                Log.i("Q1SDK", "[ Q1LogUtils ], going COMMON Logcat!!");
                sContext = new CommonLogStrategy();
            }
        }
        return sContext;
    }


    /**
     * For example, tag Q1_OTHER becomes Q1SDK_SDK_Q1_OTHER.
     */
    private static String createTag(String tag) {
        return SDK_TAG + "_" + tag;
    }

    /**
     * Null becomes an empty string. A toString that throws has its stack trace printed and also
     * yields an empty string.
     */
    private static String convert(Object object) {
        if (object == null) return "";
        try {
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    public static void v(String content, Q1Tag... tags) {
        if (userQ1Logger) {
            Q1Logger.v(content, tags);
        } else {
            // Without a tag no strategy tag can be built, so the message is dropped; when several
            // tags are given, only tags[0] is used.
            if (tags.length == 0) {
                return;
            }
            getContext().v(createTag(tags[0].name()), convert(content));
        }
    }


    public static void v(Q1Tag tag, String content) {
        v(content, tag);
    }

    public static void v(Q1Tag[] tags, String content) {
        v(content, tags);
    }


    public static void d(String content, Q1Tag... tags) {
        if (userQ1Logger) {
            Q1Logger.d(content, tags);
        } else {
            if (tags.length == 0) {
                return;
            }
            getContext().d(createTag(tags[0].name()), convert(content));
        }
    }

    public static void d(Q1Tag tag, String content) {
        d(content, tag);
    }

    public static void d(Q1Tag[] tags, String content) {
        d(content, tags);
    }

    public static void i(String content, Q1Tag... tags) {
        if (userQ1Logger) {
            Q1Logger.i(content, tags);
        } else {
            if (tags.length == 0) {
                return;
            }
            getContext().i(createTag(tags[0].name()), convert(content));
        }
    }

    public static void i(Q1Tag tag, String content) {
        i(content, tag);
    }

    public static void i(Q1Tag[] tags, String content) {
        i(content, tags);
    }

    public static void w(String content, Q1Tag... tags) {
        if (userQ1Logger) {
            Q1Logger.w(content, tags);
        } else {
            if (tags.length == 0) {
                return;
            }
            getContext().w(createTag(tags[0].name()), convert(content));
        }
    }

    public static void w(Q1Tag tag, String content) {
        w(content, tag);
    }

    public static void w(Q1Tag[] tags, String content) {
        w(content, tags);
    }

    public static void e(String content, Q1Tag... tags) {
        if (userQ1Logger) {
            Q1Logger.e(content, tags);
        } else {
            if (tags.length == 0) {
                return;
            }
            getContext().e(createTag(tags[0].name()), convert(content));
        }
    }

    public static void e(Q1Tag tag, String content) {
        e(content, tag);
    }

    public static void e(Q1Tag[] tags, String content) {
        e(content, tags);
    }


    /**
     * 获取离线日志等级
     */
    public static int getOfflineLogLevel() {
        // -1000 is returned when the command fails or its output is empty.
        int level = -1000;
        // Runs getprop in a non-root shell; only a zero exit status leads to parsing its output.
        ShellUtils.CommandResult result = ShellUtils.execCmd("getprop debug.q1sdk.loglevel", false);
        if (result.result == 0) {
            String content = result.successMsg;
            if (!TextUtils.isEmpty(content)) {
                try {
                    // The output is parsed with 0 passed as the fallback; a NumberFormatException
                    // is caught and leaves level at -1000.
                    level = ParseUtils.stringToInt(content, 0);
                    Log.d(TAG, "getOfflineLogLevel(), level: " + level);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        Log.d(TAG, "getOfflineLogLevel(), level: " + level);
        return level;
    }

}
