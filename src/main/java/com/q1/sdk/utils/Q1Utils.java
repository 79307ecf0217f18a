/*
 * Collects device, app and network facts, permission prompt text, search helpers and small
 * conversions behind static methods. Most methods take the Context from ContextRepository through
 * CacheFactory rather than from their arguments. getHostAddress caches the address it finds in
 * SpUtils, and it and getIpAddress return "" while PrivacyRepository says the privacy policy still
 * needs agreeing. Two static fields hold state across calls: mModel caches the device model, and
 * originalIsLandScape lets replaceOrientation flip landscape to portrait on one call and back on a
 * later one. The other methods hold no state.
 */
package com.q1.sdk.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.SpUtils;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.PayRechargeEntity;
import com.q1.sdk.common.entity.PermissionEntity;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.device.DeviceHelper;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 工具类
 */
public class Q1Utils {
    /**
     * Lazily filled by getModel from Build.MODEL; while it stays empty, each call reads
     * Build.MODEL again.
     */
    private static String mModel = "";
    /**
     * 切换前的屏幕方向，2 表示横屏，-1 表示未记录
     */
    private static int originalIsLandScape = -1;

    /**
     * 获取对应权限
     *
     * @param type 权限类型（10 存储、11 录音、12 设备、13 相机、14 通知）
     */
    public static PermissionEntity getPermissionByType(int type) {
        // Stays null for any type not matched below, so callers such as getPermissionInfo must
        // handle a null entity.
        PermissionEntity entity = null;
        switch (type) {
            case CommConstants.PERMISSION_SDCARD:
                entity = new PermissionEntity(
                        Manifest.permission.READ_EXTERNAL_STORAGE, "存储",
                        "提供写入、读取外部存储功能，实现应用对游戏资源文件的缓存与取用，保存玩家数据到本地，以便后续登录自动填充。");
                break;
            case CommConstants.PERMISSION_RECORD:
                entity = new PermissionEntity(
                        Manifest.permission.RECORD_AUDIO, "录音",
                        "提供音频录入体验游戏内[语音聊天]功能");
                break;
            case CommConstants.PERMISSION_READ_PHONE_STATE:
                entity = new PermissionEntity(
                        Manifest.permission.READ_PHONE_STATE, "设备",
                        "识别设备信息，为保证账号登录设备环境正常");
                break;
            case CommConstants.PERMISSION_CAMERA:
                entity = new PermissionEntity(
                        Manifest.permission.CAMERA, "相机",
                        "提供拍摄照片体验[图片上传]功能");
                break;
            case CommConstants.PERMISSION_NOTIFICATION:
                // The notification type maps to the ACCESS_NOTIFICATION_POLICY permission string.
                entity = new PermissionEntity(Manifest.permission.ACCESS_NOTIFICATION_POLICY, "通知",
                        "支持游戏消息推送");
                break;
            default:
                break;
        }
        return entity;
    }

    /**
     * 判断checkId是否为空
     */
    public static boolean checkIdIsNull() {
        // True for both a null and an empty checkId; only a non-empty value gives false.
        String check = CacheFactory.obtainRepository(AppRepository.class).getCheckId();
        if (TextUtils.isEmpty(check)) {
            return true;
        }
        return false;
    }

    /**
     * 检查是否已经安装支付宝
     *
     * @param activity 环境
     * @return true：支付宝可用
     */
    public static boolean supportAlipay(Activity activity) {
        // Like the other support* methods, passes a fixed package name to packageInstalled, which
        // decides the result.
        return packageInstalled(activity, "com.eg.android.AlipayGphone");
    }

    /**
     * 检查是否已经安装微信
     *
     * @param activity 环境
     * @return true：微信可用
     */
    public static boolean supportWechat(Activity activity) {
        return packageInstalled(activity, "com.tencent.mm");
    }

    /**
     * 判断package是否安装
     *
     * @param packageName 包名
     * @return true：已安装
     */
    private static boolean packageInstalled(Activity activity, String packageName) {
        // The PackageManager comes from the application context in ContextRepository, not from the
        // activity passed in.
        Context context = CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext();
        if (TextUtils.isEmpty(packageName)) {
            Q1LogUtils.e(Q1Tag.Q1_UTILS, "packageInstalled prams packageName is null");
            return false;
        }
        try {
            // Flags 0 ask for no extra package details; if the package is absent, getPackageInfo
            // throws, and the catch below returns false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            Q1LogUtils.e(Q1Tag.Q1_UTILS, "packageInstalled Exception:" + e.getMessage());
            return false;
        }
    }

    /**
     * 获取手机型号
     */
    public static String getModel() {
        Q1LogUtils.d(Q1Tag.Q1_UTILS, "get phone info for mModel:" + mModel);
        // Only an empty cache triggers a fresh read, so after the first non-empty read the logged
        // and returned value never changes.
        if (TextUtils.isEmpty(mModel)) {
            mModel = Build.MODEL;
            Q1LogUtils.d(Q1Tag.Q1_UTILS, "get phone info for mModel for loc:" + mModel);
        }
        return mModel;
    }

    /**
     * 获取用户IP地址
     *
     * @param useIPv4 是否使用ipv4
     */
    public static String getIpAddress(boolean useIPv4) {
        // Returns "" before any lookup; getHostAddress repeats the same check, so calling it
        // directly is gated too.
        if (CacheFactory.obtainRepository(PrivacyRepository.class).shouldAgreePrivacyPolicy()) {
            Q1LogUtils.w(Q1Tag.Q1_UTILS, "Privacy not agreed,get phone info for IpAddress is null");
            return "";
        }
        String ip = getHostAddress(useIPv4);
        Q1LogUtils.d(Q1Tag.Q1_UTILS, "get phone info for sp IpAddress:" + ip);
        return ip;
    }

    /**
     * Returns the address cached under "q1_net_ip_adder" when present; otherwise returns the first
     * non-loopback address of the requested family over all interfaces, and caches it. Returns ""
     * if nothing matches or the lookup throws.
     */
    public static String getHostAddress(boolean useIPv4) {
        if (CacheFactory.obtainRepository(PrivacyRepository.class).shouldAgreePrivacyPolicy()) {
            Q1LogUtils.w(Q1Tag.Q1_UTILS, "Privacy not agreed,get phone info for IpAddress is null");
            return "";
        }
        try {
            // A cached value is returned whatever useIPv4 asks for, so the first family found is
            // the one later calls keep getting.
            String ip = SpUtils.getString("q1_net_ip_adder");
            Q1LogUtils.d(Q1Tag.Q1_UTILS, "get phone info for sp IpAddress:" + ip);
            if (!TextUtils.isEmpty(ip)) {
                return ip;
            }
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress();
                        boolean isIPv4 = sAddr.indexOf(':') < 0;
                        if (useIPv4) {
                            if (isIPv4) {
                                Q1LogUtils.d(Q1Tag.Q1_UTILS, "get loc IpAddress:" + sAddr);
                                SpUtils.putString("q1_net_ip_adder", sAddr);
                                return sAddr;
                            }
                        } else {
                            if (!isIPv4) {
                                // Strips the zone and uppercases the rest, e.g. "fe80::1a2b%wlan0"
                                // becomes "FE80::1A2B".
                                int delim = sAddr.indexOf('%'); // drop ip6 zone suffix
                                String ip6 = delim < 0 ? sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
                                Q1LogUtils.d(Q1Tag.Q1_UTILS, "get loc 1IpAddress:" + ip6);
                                SpUtils.putString("q1_net_ip_adder", ip6);
                                return ip6;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Q1LogUtils.e(Q1Tag.Q1_UTILS, "get IpAddress Exception:" + e.getMessage());
        } catch (Error e) {
            Q1LogUtils.e(Q1Tag.Q1_UTILS, "get IpAddress Error:" + e.getMessage());
        }
        return "";
    }

    /**
     * 获取手机操作系统
     */
    public static String getOs() {
        return "Android";
    }

    /**
     * 获取游戏配置中的pid
     */
    public static String getPid() {
        return CacheFactory.obtainRepository(GameConfigRepository.class).getPid();
    }

    /**
     * 获取游戏的appId
     */
    public static String getAppId() {
        return Q1MetaUtils.appId();
    }

    /**
     * 获取app的名称
     *
     * @param application 上下文
     */
    public static String getApplicationName(Application application) {
        // Reads the app label through the PackageManager; if that throws, the name stays "" and
        // encodes to "".
        Context context = application.getApplicationContext();
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        String applicationName = "";
        try {
            packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            applicationName = (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The label is URL-encoded, so "My Game" comes back as "My+Game"; getAppName returns
            // the label unencoded.
            return URLEncoder.encode(applicationName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return applicationName;
        }
    }

    /**
     * 获取上报缓存地址
     */
    public static String getLogCachePatch() {
        Context context = CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext();
        // getExternalCacheDir returns null when shared storage is unavailable; File then treats
        // "log.cache" as a relative path, resolved against the process working directory.
        File cacheDir = context.getExternalCacheDir();
        File file = new File(cacheDir, "log.cache");
        return file.getAbsolutePath();
    }

    /**
     * 获取MAC地址
     */
    private static String getMacFromFile() {
        // Keeps this literal fallback when reading the interface address file throws IOException.
        String WifiAddress = "02:00:00:00:00:00";
        try {
            // readLine returns the first line without its line break, or null if the file is
            // empty.
            WifiAddress = new BufferedReader(new FileReader(new File("/sys/class/net/wlan0/address"))).readLine();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return WifiAddress;
    }

    /**
     * 获取MAC地址
     */
    private static String getMacFromHardware() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the first interface named wlan0 (any case) is examined; its result is
                // returned even when the hardware address is missing.
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }
                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // %02X prints a negative byte as its unsigned value, so bytes 0x0A and 0xAB
                    // give "0A:AB:" before the trailing colon is dropped.
                    res1.append(String.format("%02X:", b));
                }
                // Guards the colon removal for a zero-length hardware address, which would
                // otherwise leave an empty builder.
                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no wlan0 interface exists or enumeration throws.
        return "02:00:00:00:00:00";

    }

    /**
     * String转int
     */
    public static int stringTransitionInt(String str) {
        // Null or empty input gives -1; other input is parsed by ParseUtils with 0 as its default,
        // and -1 is also returned if parsing throws.
        if (TextUtils.isEmpty(str)) return -1;
        try {
            return ParseUtils.stringToInt(str, 0);
        } catch (Exception e) {
            Q1LogUtils.e(Q1Tag.Q1_UTILS, e.getMessage());
            return -1;
        }
    }

    /**
     * String转long
     */
    public static long stringTransitionLong(String str) {
        // Same contract as stringTransitionInt, with long results.
        if (TextUtils.isEmpty(str)) return -1;
        try {
            return ParseUtils.stringToLong(str, 0);
        } catch (Exception e) {
            Q1LogUtils.e(Q1Tag.Q1_UTILS, e.getMessage());
            return -1;
        }
    }

    /**
     * 横屏时切换为竖屏，之后在竖屏下再次调用时恢复横屏
     */
    public static void replaceOrientation(Activity activity) {
        Configuration mConfiguration = activity.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        // Landscape: request portrait and remember it. A later call in portrait restores landscape
        // and clears the mark. Portrait without the mark, and any other orientation, changes
        // nothing.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            originalIsLandScape = Configuration.ORIENTATION_LANDSCAPE;
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            // The static mark is shared by all activities, so a flip started in one activity can
            // be undone by a call from another.
            if (originalIsLandScape == Configuration.ORIENTATION_LANDSCAPE) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                originalIsLandScape = -1;
            }
        }
    }

    /**
     * 二分法查找金额位置
     */
    public static int binarySearchPosition(List<Double> array, double key) {
        // For a list in ascending order, returns the index of the last element not above key, or
        // -1. Example [10, 30, 50]: key 40 gives 1, key 60 gives 2, key 30 gives 1, key 5 gives
        // -1. An empty list also gives -1.
        if (array == null) {
            return -1;
        }
        int low = 0;
        int high = array.size() - 1;
        while (low <= high) {
            int middle = (low + high) / 2;
            // key is a primitive, so the Double element is unboxed and compared by value; a null
            // element would throw here.
            if ((key == array.get(middle))) {
                return middle;
            } else {
                // When middle has a right neighbour inside the range, a key strictly between the
                // two values settles on middle, e.g. 40 between 30 and 50.
                if (middle + 1 <= high) {
                    //一大一小
                    if (key > array.get(middle) && key < array.get(middle + 1)) {
                        return middle;
                    }
                } else if (middle == high) {
                    //最大值
                    if (key > array.get(middle)) {
                        return middle;
                    }
                }
                // Narrowing happens only after the early returns above fail; an equal key was
                // already returned, so at most one of these two branches moves.
                if (key > array.get(middle)) {
                    low = middle + 1;
                }

                if (key < array.get(middle)) {
                    high = middle - 1;
                }
            }
        }
        // Reached when the range empties, which happens when key is below the first element.
        return -1;
    }

    /**
     * 获取App当前包名
     */
    public static String getPackName() {
        // Fetches the context twice; when it is null the package name is "".
        if (CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext() != null) {
            return CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext().getPackageName();
        } else {
            return "";
        }
    }

    /**
     * 判断系统版本号是否被拒绝（暂只做到大版本号）
     *
     * @param osVersion 允许的最高拒绝版本
     */
    public static boolean isRefuseOsVersion(double osVersion) {
        String version = android.os.Build.VERSION.RELEASE;
        // Keeps at most two leading characters and drops the dot, so "8.1.0" becomes "8" and "10"
        // stays "10". Only the major version is compared.
        version = version.substring(0, Math.min(2, version.length()));
        version = version.replace(".", "");
        int result = 0;
        try {
            result = ParseUtils.stringToInt(version, 0);
        } catch (Exception e) {
            Q1LogUtils.e(Q1Tag.Q1_UTILS, "isRefuseOsVersion 解析系统版本号类型错误, exception msg:" + e.getMessage());
            return false;
        }
        // osVersion is truncated, so 9.5 acts as 9, and any release at or below it counts as
        // refused; e.g. release "9" with 9.5 gives true.
        return (result <= (int) osVersion);
    }

    /**
     * SDK是否需要展示（数组中包含1即展示）
     */
    public static boolean isSdkShow(int[] is) {
        // A null or empty array gives false; any element equal to 1 gives true.
        if (is == null) {
            return false;
        }
        for (int i : is) {
            if (i == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * APP初次安装日期
     */
    public static long getPackageFirstInstallTime() {
        // Both times are milliseconds since the epoch; lastUpdateTime is only logged, and 0 is
        // returned when package info is unavailable.
        Context context = CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext();
        PackageInfo packageInfo = DeviceHelper.getCurPackageInfo(context);
        if (packageInfo != null) {
            long firstInstallTime = packageInfo.firstInstallTime;
            long lastUpdateTime = packageInfo.lastUpdateTime;
            Q1LogUtils.d(Q1Tag.Q1_UTILS, "first install time : " + StringUtil.timeStampDate(firstInstallTime)
                    + " last update time :" + StringUtil.timeStampDate(lastUpdateTime));
            return firstInstallTime;
        }
        return 0;
    }

    /**
     * 时间戳转换时间字符串
     */
    public static String getStrTime(String timeStamp, String timeFormat) {
        // timeStamp must parse as a long of epoch milliseconds, or Long.valueOf throws
        // NumberFormatException. The pattern is formatted in the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);
        return sdf.format(new Date(Long.valueOf(timeStamp)));
    }

    /**
     * 二分法查找充值金额位置
     */
    public static int binaryRechargeSearch(List<PayRechargeEntity.RulesBean> array, double key) {

        // Same search as binarySearchPosition, but each rule is compared as getPayTotalDouble()
        // divided by 100. array must not be null; there is no null check here.
        int low = 0;
        int high = array.size() - 1;
        while (low <= high) {
            int middle = (low + high) / 2;
            // Example: a rule whose total is 600 compares as 6.0, so key 6.0 matches it exactly.
            if ((key == array.get(middle).getPayTotalDouble() / 100)) {
                return middle;
            } else {
                if (middle + 1 <= high) {
                    //一大一小
                    if (key > array.get(middle).getPayTotalDouble() / 100 && key < array.get(middle + 1).getPayTotalDouble() / 100) {
                        return middle;
                    }
                } else if (middle == high) {
                    //最大值
                    if (key > array.get(middle).getPayTotalDouble() / 100) {
                        return middle;
                    }
                }
                if (key > array.get(middle).getPayTotalDouble() / 100) {
                    low = middle + 1;
                }

                if (key < array.get(middle).getPayTotalDouble() / 100) {
                    high = middle - 1;
                }
            }
        }
        return -1;
    }

    /**
     * 获取App当前包版本号
     */
    public static String getAppVer() {
        String verCode = "";
        // Reads the Application, not the application context; returns "" when it is null or
        // package info is unavailable.
        Context context = CacheFactory.obtainRepository(ContextRepository.class).getApplication();
        if (context == null) {
            return verCode;
        }
        PackageInfo packageInfo = DeviceHelper.getCurPackageInfo(context);
        if (packageInfo != null) {
            verCode = "" + packageInfo.versionCode;
        }
        return verCode;
    }

    /**
     * 获取App当前包版本名
     *
     * @param context 上下文
     */
    public static String getAppVerName(Context context) {
        String verName = "";
        if (context == null) {
            return verName;
        }
        PackageInfo packageInfo = DeviceHelper.getCurPackageInfo(context);
        if (packageInfo != null) {
            // Passes on PackageInfo.versionName unchanged, which can be null when no version name
            // is set.
            verName = packageInfo.versionName;
        }
        return verName;
    }

    /**
     * 获取app名称
     */
    public static String getAppName() {
        Context context = CacheFactory.obtainRepository(ContextRepository.class).getApplication();
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo appInfo = DeviceHelper.getCurApplicationInfo(context);
            // Any exception, including a null ApplicationInfo, falls through to "".
            return "" + appInfo.loadLabel(context.getPackageManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取不用实时更新的设备动态参数
     */
    private static List<String> getNoRefreshList() {
        // Builds a fresh list of device parameter keys on each call, so a caller can modify the
        // result without affecting later calls.
        List<String> mNoRefreshList = new ArrayList<>();
        mNoRefreshList.add("appName");
        mNoRefreshList.add("appVersion");
        mNoRefreshList.add("SDKVersion");
        mNoRefreshList.add("userPhoneName");
        mNoRefreshList.add("systemName");
        mNoRefreshList.add("systemVersion");
        mNoRefreshList.add("deviceModel");
        mNoRefreshList.add("packageName");
        mNoRefreshList.add("appid");
        mNoRefreshList.add("sdkType");
        mNoRefreshList.add("toutiao_id");
        mNoRefreshList.add("kuaishou_id");
        mNoRefreshList.add("kuaishou_name");
        mNoRefreshList.add("gdt_id");
        mNoRefreshList.add("gdt_secret");
        mNoRefreshList.add("baidu_id");
        mNoRefreshList.add("baidu_secret");
        mNoRefreshList.add("uc_id");
        mNoRefreshList.add("uc_name");

        // Keys from here on are device traits; several also appear in getStartReportList.
        mNoRefreshList.add("installtime");
        mNoRefreshList.add("cpuArchitecture");
        mNoRefreshList.add("cpuCore");
        mNoRefreshList.add("cpuUsage");
        mNoRefreshList.add("rom");
        mNoRefreshList.add("screenResolution");
        mNoRefreshList.add("gyroscopeMotion");
        mNoRefreshList.add("root");
        mNoRefreshList.add("xposedApp");
        mNoRefreshList.add("densityDpi");
        mNoRefreshList.add("statusBarHeight");
        mNoRefreshList.add("navigationBarHeight");
        mNoRefreshList.add("ua");
        return mNoRefreshList;
    }

    /**
     * 获取权限说明配置
     *
     * @param entity        权限实体类
     * @param permissionNum 权限类型
     * @param content       自定义权限说明，为空时使用默认说明
     */
    public static String getPermissionInfo(PermissionEntity entity, int permissionNum, String content) {
        // A null entity yields "" even when custom content is given.
        if (entity == null) {
            return "";
        }
        String result = "";
        // For each of the five known types, non-empty content replaces the default text; an
        // unknown type always gets the default.
        if (permissionNum == CommConstants.PERMISSION_SDCARD && !TextUtils.isEmpty(content)) {
            result = content;
        } else if (permissionNum == CommConstants.PERMISSION_RECORD && !TextUtils.isEmpty(content)) {
            result = content;
        } else if (permissionNum == CommConstants.PERMISSION_READ_PHONE_STATE && !TextUtils.isEmpty(content)) {
            result = content;
        } else if (permissionNum == CommConstants.PERMISSION_CAMERA && !TextUtils.isEmpty(content)) {
            result = content;
        } else if (permissionNum == CommConstants.PERMISSION_NOTIFICATION && !TextUtils.isEmpty(content)) {
            result = content;
        } else {
            // Default text joins a fixed prefix, the entity's permission name, a connector and its
            // description, e.g. the camera entry built by getPermissionByType.
            result = "我们将使用" + entity.getPermissionName() + "权限，用以" + entity.getPermissionDesc();
        }
        Q1LogUtils.d(Q1Tag.Q1_UTILS, "getPermissionInfo::" + permissionNum + ",content:" + result);
        return result;
    }

    /**
     * 获取启动上报的设备参数键
     */
    public static List<String> getStartReportList() {
        // Returns a new list of 24 device keys on each call.
        List<String> appkey = new ArrayList<>();
        appkey.add("installtime");
        appkey.add("isSimulator");
        appkey.add("cpuArchitecture");
        appkey.add("cpuCore");
        appkey.add("cpuUsage");
        appkey.add("ram");
        appkey.add("freeRam");
        appkey.add("appRam");
        appkey.add("rom");
        appkey.add("freeRom");
        appkey.add("screenResolution");
        appkey.add("screenOrientation");
        appkey.add("gyroscopeMotion");
        appkey.add("batteryLevel");
        appkey.add("appUpdateDate");
        appkey.add("root");
        appkey.add("xposedApp");
        appkey.add("screenOffTimeout");
        appkey.add("densityDpi");
        appkey.add("statusBarHeight");
        appkey.add("navigationBarHeight");
        appkey.add("ua");
        appkey.add("model");
        appkey.add("power");
        return appkey;
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int result = -1;
        // getIdentifier returns 0 when the system resource is missing, which leaves the result at
        // -1.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 判断String是否为纯数字
     */
    public static boolean isNumeric(String str) {
        // matches() requires the whole string to be ASCII digits, so "" is true while "-1" and
        // "1.5" are false; a null argument makes matcher throw.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    /**
     * 保留两位小数
     */
    public static String formatDecimal(double num) {
        // Uses the default locale, so 1.5 gives "1.50", or "1,50" where the locale uses a decimal
        // comma.
        return String.format("%.2f", num);
    }

    /**
     * 获取手机厂商
     */
    public static String getPhoneBrand() {
        return android.os.Build.BRAND;
    }

    /**
     * 获取手机型号
     */
    public static String getPhoneModel() {
        // Reads Build.MODEL on every call, without the mModel cache that getModel uses.
        return android.os.Build.MODEL;
    }

    /**
     * 获取版本号
     */
    public static String getVersionRelease() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 检查是否已经安装百度地图
     *
     * @param activity 环境
     * @return true：百度可用
     */
    public static boolean supportBaidu(Activity activity) {
        return packageInstalled(activity, "com.baidu.BaiduMap");
    }

    /**
     * 检查是否已经安装高德地图
     *
     * @param activity 环境
     * @return true：高德可用
     */
    public static boolean supportGaode(Activity activity) {
        return packageInstalled(activity, "com.autonavi.minimap");
    }

    /**
     * 检查是否已经安装腾讯地图
     *
     * @param activity 环境
     * @return true：腾讯可用
     */
    public static boolean supportTencent(Activity activity) {
        return packageInstalled(activity, "com.tencent.map");
    }

    /**
     * bmp转字节流
     */
    public static byte[] bmpToByteArray(Bitmap bmp, int maxLength) {
        // 参数如果为null, 直接返回null
        if (bmp == null) {
            return null;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // 分配内存空间, ByteArrayOutputStream可以根据字节流大小自动扩容
        // 采用PNG方式压缩, 100表示不压缩(0-100, 压缩率由高到低)
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Each pass re-encodes as JPEG at quality 100, 90, …, down to 20, stopping once the size
        // is at most maxLength. Quality 10 is never tried, so the result can still exceed
        // maxLength.
        for (int i = 100; output.toByteArray().length > maxLength && i != 10; i -= 10) {
            // 重置baos即清空buf
            output.reset();
            // Note that the first pass writes JPEG even at quality 100, so any oversized PNG is
            // replaced by JPEG data.
            bmp.compress(Bitmap.CompressFormat.JPEG, i, output);
        }
        return output.toByteArray();
    }

    /**
     * 浏览器跳转
     */
    public static void openBrowser(Activity activity, String url) {
        // A null activity or an empty url is logged and ignored.
        if (activity == null) {
            Q1LogUtils.e(Q1Tag.Q1_UTILS, "openBrowser activity is null");
            return;
        }
        if (TextUtils.isEmpty(url)) {
            Q1LogUtils.e(Q1Tag.Q1_UTILS, "openBrowser url is empty");
            return;
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            // Starting from an Activity needs no new-task flag; if no app can view the URI, the
            // exception is logged and swallowed.
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Q1LogUtils.e(Q1Tag.Q1_UTILS, "openBrowser no activity found:" + e.getMessage());
        }
    }
}
