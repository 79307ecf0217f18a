/*
 * Collects device and environment facts for the SDK: identifiers (OAID, Android ID), hardware
 * details (brand, memory, disk, battery, screen), locale, time zone and mobile carrier. Most
 * methods read system services or Build fields directly, taking the application context from
 * ContextRepository through CacheFactory. The static state is used by the carrier lookup: a lazily
 * created TelephonyManager, the last resolved operator name and the time of the last lookup, which
 * together throttle repeated queries. OAID arrives through a callback, and Android ID is withheld
 * until the privacy policy is agreed.
 */
package com.q1.sdk.common.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.BatteryManager;
import android.os.Build;
import android.os.LocaleList;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.adapter.MdidAdapter;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.usecase.InitUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.Q1Sdk;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class DeviceUtils {

    /**
     * Created on first use by getTelephonyManager and reused by every later call, including the
     * carrier lookup.
     */
    private static TelephonyManager sTelephonyManager;
    /**
     * Name returned by getCarrier while a lookup is throttled; set to a mapped name or to the
     * SIM's own operator name, and may be null or empty.
     */
    private static String sSimOperatorName;
    /**
     * Wall-clock millis of the last carrier lookup; zero means no lookup yet, which lets the first
     * call through.
     */
    private static long lastCarrierTime;

    /**
     * 限制一小时内只获取一次运营商
     */
    private static final long CARRIER_CACHE_DURATION = 1 * 60 * 60 * 1000;


    /**
     * Only static helpers; no instances.
     */
    private DeviceUtils() {

    }

    /**
     * Double-checked creation from the application context, so ContextRepository must already hold
     * that context before the first call.
     */
    public static TelephonyManager getTelephonyManager() {
        if (sTelephonyManager == null) {
            synchronized (DeviceUtils.class) {
                if (sTelephonyManager == null) {
                    sTelephonyManager = (TelephonyManager) CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
                    Q1LogUtils.d(Q1Tag.Q1_DEVICE, "getTelephonyManager 调用了");
                }
            }
        }
        return sTelephonyManager;
    }

    /**
     * 获取手机OAID
     */
    public static void getOaidAsyc(final InnerCallback<String> callback) {
        // The context is passed to MdidAdapter; the OAID itself is reported later by the listener,
        // not returned here.
        Context context = CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext();
        try {
            MdidAdapter mdidAdapter = new MdidAdapter(new MdidAdapter.AppIdsUpdater() {


                @Override
                public void OnIdsAvalid(String oaid, String vaid, String aaid) {
                    Q1LogUtils.d(Q1Tag.Q1_DEVICE, "get oaid succeed, oaid = [" + oaid + "]");
                    // The OAID goes to the caller with an empty message; vaid and aaid are not
                    // passed on.
                    callback.onSuccess(oaid, "");
                }
            });
            // Only codes 1008610 and 1008614 avoid the immediate failure callback below; any other
            // code, including 1008616, reports failure right after this call.
            int code = mdidAdapter.getDeviceIds(context);
            if (!(code == 1008610 || code == 1008614)) {
                callback.onFailure(code, "Cannot get oaid,资源加载异常,检查oaid依赖文件、证书文件、so文件");
            }
            // 如果证书错误
            if (code == 1008616) {
                // Posted to the MAIN pool because the toast and report touch the current activity.
                ThreadPoolSchedulerDef.getInstance()
                        .getPoolService()
                        .threadPool(ThreadPoolType.MAIN)
                        .run(new Runnable() {
                            @Override
                            public void run() {
                                // A channel SDK only logs a warning; otherwise the user sees a tip
                                // and the init error is reported with the same code and message.
                                if (Q1Sdk.sharedInstance().isChannelSDK()) {
                                    Q1LogUtils.w(Q1Tag.Q1_DEVICE, "证书未初始化或证书无效");
                                } else {
                                    ToastCode bcApiToastCode = ToastCode.getInitCode(ToastCode.CodeFrom.BC, ToastCode.CodeDetailInit.BC_THIRD_CALLBACK_01);
                                    Q1ToastUtils.showTipsAndReport(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), bcApiToastCode);
                                    CacheFactory.obtainUseCase(InitUseCase.class).reportInitError(bcApiToastCode.errorCode, bcApiToastCode.errorMsg);
                                }
                            }
                        });
            }
        } catch (Exception | Error t) {
            Q1LogUtils.w(Q1Tag.Q1_DEVICE, "Cannot get oaid," + t.toString());
            callback.onFailure(-1, "Cannot get oaid," + t.toString());
            t.printStackTrace();
        }
    }


    /**
     * 安卓ID
     */
    public static String getAndroidId() {
        String androidId = "";
        // While the privacy policy still has to be agreed, an empty string is returned without
        // touching Settings.
        if (CacheFactory.obtainRepository(PrivacyRepository.class).shouldAgreePrivacyPolicy()) {
            Q1LogUtils.w(Q1Tag.Q1_DEVICE, "Privacy not agreed,get phone info for AndroidId is null");
            return androidId;
        }


        Context context = CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext();
        try {
            // Reads Settings.System first; a failure here is only logged so the Secure lookup
            // below still runs.
            androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception | Error t) {
            Q1LogUtils.w(Q1Tag.Q1_DEVICE, "Cannot get androidId," + t.toString());
        }

        try {
            // Falls back to Settings.Secure only when the first read gave null or an empty value;
            // the result may still be null or empty.
            if (TextUtils.isEmpty(androidId))
                androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception | Error t) {
            Q1LogUtils.w(Q1Tag.Q1_DEVICE, "Cannot get Secure androidId," + t.toString());
        }
        return androidId;
    }

    /**
     * 获取手机品牌
     */
    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    /**
     * 获取手机厂商
     */
    public static String getPhoneManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 获取手机类型
     */
    public static String getDeviceType(Application application) {
        // Masks the size bits of screenLayout; small and normal sizes map to "Phone", large and
        // xlarge to "Tablet".
        return (application.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) < Configuration.SCREENLAYOUT_SIZE_LARGE ? "Phone" : "Tablet";
    }

    /**
     * 手机内存
     */
    public static String getRam(Application application) {
        ActivityManager activityManager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(outInfo);

        // Byte counts are converted to GiB, e.g. 8589934592 bytes becomes 8.0, then formatted; the
        // result reads "available/total".
        long total = outInfo.totalMem;
        long available = outInfo.availMem;
        double totalg = FormatUtils.formatNumber(total / 1024.0 / 1024.0 / 1024.0);
        double availableg = FormatUtils.formatNumber(available / 1024.0 / 1024.0 / 1024.0);
        return availableg + "/" + totalg;
    }

    /**
     * 磁盘存储
     */
    public static String getDisk(Application application) {
        // The path starts null, so every call looks up the first non-removable volume.
        String mStoragePath = null;
        if (TextUtils.isEmpty(mStoragePath)) {
            mStoragePath = getStoragePath(application, false);
        }
        if (TextUtils.isEmpty(mStoragePath)) {
            // "0" is returned when no volume path is found, the path does not exist, or the API
            // level is below 18, where the long-valued StatFs getters are unavailable.
            return "0";
        } else {
            File file = new File(mStoragePath);
            if (file.exists()) {
                StatFs stat = new StatFs(file.getPath());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    long blockCount = stat.getBlockCountLong();
                    long blockSize = stat.getBlockSizeLong();
                    // Multiplying longs avoids int overflow on large volumes; output uses the same
                    // "available/total" GiB form as getRam.
                    long total = blockCount * blockSize;
                    long availableBlocks = stat.getAvailableBlocksLong();

                    long available = availableBlocks * blockSize;
                    double totalg = FormatUtils.formatNumber(total / 1024.0 / 1024.0 / 1024.0);
                    double availableg = FormatUtils.formatNumber(available / 1024.0 / 1024.0 / 1024.0);
                    return availableg + "/" + totalg;
                } else {
                    return "0";
                }
            } else {
                return "0";
            }
        }
    }

    /**
     * Lists storage volumes through reflection and returns the path of the first whose
     * removability equals is_removale, or null when none matches or any reflective call throws.
     */
    private static String getStoragePath(Context mContext, boolean is_removale) {

        //使用getSystemService(String)检索一个StorageManager用于访问系统存储功能。
        StorageManager mStorageManager = (StorageManager) mContext.getSystemService(Context.STORAGE_SERVICE);
        Class<?> storageVolumeClazz;
        try {
            storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
            Method getVolumeList = mStorageManager.getClass().getMethod("getVolumeList");
            Method getPath;
            // From Android R the path comes from getDirectory, which yields a File, so the loop
            // below converts it with getAbsolutePath.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                getPath = storageVolumeClazz.getMethod("getPath");
            } else {
                getPath = storageVolumeClazz.getMethod("getDirectory");
            }
            Method isRemovable = storageVolumeClazz.getMethod("isRemovable");
            Object result = getVolumeList.invoke(mStorageManager);
            final int length = Array.getLength(result);
            for (int i = 0; i < length; i++) {
                Object storageVolumeElement = Array.get(result, i);
                String path = null;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    path = (String) getPath.invoke(storageVolumeElement);
                } else {
                    File file = (File) getPath.invoke(storageVolumeElement);
                    path = file.getAbsolutePath();
                }
                boolean removable = (Boolean) isRemovable.invoke(storageVolumeElement);
                if (is_removale == removable) {
                    return path;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 系统语言
     */
    public static String getSystemLanguage() {
        //获取系统的语言
        String language;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On N and later the first entry of the user's locale list is used, e.g. "zh" or "en".
            language = LocaleList.getDefault().get(0).getLanguage();
        } else {
            language = Locale.getDefault().getLanguage();
        }
        return language;
    }

    /**
     * 时区
     */
    public static int getZoneOffset() {

        //获取时区
        TimeZone defaultTimeZone = TimeZone.getDefault();
        Date date = new Date();
        long time = date.getTime();
        // Uses the offset at the current instant, so daylight saving is included; integer division
        // truncates, e.g. 19800000 ms (5.5 h) gives 5.
        int offset = defaultTimeZone.getOffset(time) / (1000 * 3600);
        return offset;
    }

    /**
     * 运营商
     * 中国移动：46000、46002、46007、46008
     * 中国联通：46001、46006、46009
     * 中国电信：46003、46005、46011
     * 中国卫通：46004
     * 中国铁通：46020
     */
    public static String getCarrier(Application application) {

        // 判断当前时间 - 上一次获取的时间 > 1小时  才能获取一次网络运营商信息
        long now = System.currentTimeMillis();
        // Within an hour of the last lookup, e.g. 30 minutes later, the cached name is returned,
        // or "未知" when none was resolved.
        if (lastCarrierTime > 0 && now - lastCarrierTime <= CARRIER_CACHE_DURATION) {
            Q1LogUtils.w(Q1Tag.Q1_UTILS, " 当前时间 - 上一次获取的时间 < 1小时，不能获取网络运营商信息");
            return TextUtils.isEmpty(sSimOperatorName) ? "未知" : sSimOperatorName;
        }
        // The time is stamped before querying, so even a failed lookup blocks retries for the next
        // hour.
        lastCarrierTime = now;

        String carrier = "";
        Map<String, String> map = new HashMap<String, String>() {
            {
                put("46000", "中国移动");
                put("46002", "中国移动");
                put("46007", "中国移动");
                put("46008", "中国移动");
                put("46001", "中国联通");
                put("46006", "中国联通");
                put("46009", "中国联通");
                put("46003", "中国电信");
                put("46005", "中国电信");
                put("46011", "中国电信");
                put("46004", "中国卫通");
                put("46020", "中国铁通");
            }
        };
        try {
            TelephonyManager manager = getTelephonyManager();
            String simOperator = manager.getSimOperator();
            // A known MCC+MNC code is mapped to its Chinese carrier name; unknown or empty codes
            // fall back to the SIM's operator name.
            if (!TextUtils.isEmpty(simOperator) && map.containsKey(simOperator)) {
                carrier = map.get(simOperator);
                sSimOperatorName = carrier;
            } else {
                // Here the cached name used by the throttled path above is the one reported by the SIM.
                sSimOperatorName = manager.getSimOperatorName();
                if (!TextUtils.isEmpty(sSimOperatorName)) {
                    carrier = sSimOperatorName;
                }
            }

        } catch (Exception e) {
            // On an exception the empty string is returned, and the throttle still applies.
            e.printStackTrace();
        }
        return carrier;
    }


    /**
     * 电池电量
     */
    public static long getBatteryLevel(Application application) {
        BatteryManager batteryManager = (BatteryManager) application.getSystemService(Context.BATTERY_SERVICE);
        // Reads the remaining battery capacity as a percentage.
        return batteryManager.getLongProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    /**
     * 屏幕分辨率
     */
    public static String getScreenResolution(Application application) {
        WindowManager windowManager = null;
        windowManager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int rotation = display.getRotation();
        int screenWidth = 0;
        int screenHeight = 0;
        Point point = new Point();
        // API 17 and later report the full physical size including system bars; API 13–16 use
        // getSize, which excludes decorations; older versions use the deprecated width and height
        // getters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(point);
            screenWidth = point.x;
            screenHeight = point.y;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getSize(point);
            screenWidth = point.x;
            screenHeight = point.y;
        } else {
            screenWidth = display.getWidth();
            screenHeight = display.getHeight();
        }
        // Returns height before width for the current orientation, e.g. "2400*1080" for a portrait
        // phone.
        return screenHeight + "*" + screenWidth;
    }

}
