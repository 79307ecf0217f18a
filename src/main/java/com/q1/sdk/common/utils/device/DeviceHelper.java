/*
 * Static helpers that gather device and app details, mostly as strings for reporting, and can also
 * hide the system bars. CPU, memory, screen and Xposed figures come from CpuHelper, MemoryHelper,
 * ScreenHelper and XposedHookHelper as JSONObjects. Each is fetched on the first call that needs
 * it and kept in a static field, so later getters read that same snapshot. PackageInfo,
 * ApplicationInfo and the first install time are cached the same way. Most lookups catch failures,
 * log them and return an empty string.
 */
package com.q1.sdk.common.utils.device;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.BatteryManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;

import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.device.cpu.CpuHelper;
import com.q1.sdk.common.utils.device.memory.MemoryHelper;
import com.q1.sdk.common.utils.device.screen.ScreenHelper;
import com.q1.sdk.common.utils.device.xposed.XposedHookHelper;

import java.lang.reflect.Method;

import org.json.JSONObject;

public class DeviceHelper {

    private static String TAG = "DeviceHelper";
    /**
     * Set by the first successful getCurPackageInfo call and reused for the life of the process.
     * It stays null after a failed lookup, so the next call retries.
     */
    private static PackageInfo sPackageInfo; //当前包的packageinfo信息
    private static ApplicationInfo sApplicationInfo;   //当前包的ApplicationInfo信息
    /**
     * An empty value means not yet computed; getPackageFirstInstallTime stores the formatted time
     * here once.
     */
    private static String firstInstall = "";     //第一次安装时间（在方法中有判断函数）

    /**
     * Raw results of the helper classes. Each is fetched lazily on first use and shared by every
     * getter that reads the same helper, and none is ever refreshed.
     */
    private static JSONObject jsonObjectCpu;
    private static JSONObject jsonObjectMemory;
    private static JSONObject jsonObjectMobScreen;
    private static JSONObject jsonObjectXposed;


    /**
     * 隐藏底部导航栏
     */
    public static void hideNavigationBar(Activity activity) {
        // The LAYOUT_* flags lay content out as if the bars were hidden, so it does not jump when
        // they toggle. With IMMERSIVE, a swipe brings the bars back and clears the hide flags, so
        // this has to be called again to hide them.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                | View.SYSTEM_UI_FLAG_IMMERSIVE;
        activity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    /**
     * CPU代码名称
     */
    public static String getCpuAbi() {
        try {
            // A null result from CpuHelper stays uncached, so the next call retries. Calling
            // getString on that null throws inside the try, and the method returns "".
            if (jsonObjectCpu == null) {
                jsonObjectCpu = CpuHelper.mobGetCpuInfo();
            }
            String cpuAbi = jsonObjectCpu.getString("cpuAbi");
            Log.e(TAG, "get cpuAbi:" + cpuAbi);
            return cpuAbi;
        } catch (Exception e) {
            Log.e(TAG, "get cpuAbi exception" + e.getMessage());
        }
        return "";
    }

    /**
     * CPU核心数
     */
    public static String getCpuCores() {
        // Unlike getCpuAbi, the fetch sits outside the try, so an exception thrown by CpuHelper
        // itself reaches the caller.
        if (jsonObjectCpu == null) {
            jsonObjectCpu = CpuHelper.mobGetCpuInfo();
        }
        try {
            String cpuCores = jsonObjectCpu.getString("cpuCores");
            Log.e(TAG, "get cpuCores:" + cpuCores);
            return cpuCores;
        } catch (Exception e) {
            Log.e(TAG, "get cpuCores exception" + e.getMessage());
        }
        return "";
    }

    /**
     * SDcard总储存空间大小
     */
    public static String getSdCardMemoryTotal(Application application) {
        if (application == null) {
            return "";
        }
        // Memory figures are read once, so the available-space and available-RAM getters below
        // report values from the first call, not the current state.
        if (jsonObjectMemory == null) {
            jsonObjectMemory = MemoryHelper.getMemoryInfo(application);
        }
        try {
            // A key that MemoryHelper did not store makes getString throw JSONException, caught
            // below, so the caller gets "".
            String sdCardMemoryTotal = jsonObjectMemory.getString("sdCardMemoryTotal");
            Log.e(TAG, "get sdCardMemoryTotal:" + sdCardMemoryTotal);
            // The unit is appended to whatever the helper stored, e.g. "64" becomes "64GB".
            return sdCardMemoryTotal + "GB";
        } catch (Exception e) {
            Log.e(TAG, "get sdCardMemoryTotal exception" + e.getMessage());
        }
        return "";
    }

    /**
     * SDcard可用储存空间大小
     */
    public static String getSdCardMemoryAvailable(Application application) {
        if (application == null) {
            return "";
        }
        if (jsonObjectMemory == null) {
            jsonObjectMemory = MemoryHelper.getMemoryInfo(application);
        }
        try {
            // Reads the available-space key even though the local variable says total.
            String sdCardRealMemoryTotal = jsonObjectMemory.getString("sdCardMemoryAvailable");
            Log.e(TAG, "get sdCardMemoryAvailable:" + sdCardRealMemoryTotal);
            return sdCardRealMemoryTotal + "GB";
        } catch (Exception e) {
            Log.e(TAG, "get sdCardMemoryAvailable exception" + e.getMessage());
        }
        return "";
    }

    /**
     * Ram总内存大小
     */
    public static String getRamMemoryTotal(Application application) {
        if (application == null) {
            return "";
        }
        if (jsonObjectMemory == null) {
            jsonObjectMemory = MemoryHelper.getMemoryInfo(application);
        }
        try {
            String ramMemoryTotal = jsonObjectMemory.getString("ramMemoryTotal");
            Log.e(TAG, "get ramMemoryTotal:" + ramMemoryTotal);
            return ramMemoryTotal + "GB";
        } catch (Exception e) {
            Log.e(TAG, "get ramMemoryTotal exception" + e.getMessage());
        }
        return "";
    }

    /**
     * Ram可用内存大小
     */
    public static String getRamMemoryAvailable(Application application) {
        if (application == null) {
            return "";
        }
        if (jsonObjectMemory == null) {
            jsonObjectMemory = MemoryHelper.getMemoryInfo(application);
        }
        try {
            String ramMemoryAvailable = jsonObjectMemory.getString("ramMemoryAvailable");
            Log.e(TAG, "get ramMemoryAvailable:" + ramMemoryAvailable);
            return ramMemoryAvailable + "GB";
        } catch (Exception e) {
            Log.e(TAG, "get ramMemoryAvailable exception" + e.getMessage());
        }
        return "";
    }

    /**
     * Rom总内存大小
     */
    public static String getRomMemoryTotal(Application application) {
        if (application == null) {
            return "";
        }
        if (jsonObjectMemory == null) {
            jsonObjectMemory = MemoryHelper.getMemoryInfo(application);
        }
        try {
            String romMemoryTotal = jsonObjectMemory.getString("romMemoryTotal");
            Log.e(TAG, "get romMemoryTotal:" + romMemoryTotal);
            return romMemoryTotal + "GB";
        } catch (Exception e) {
            Log.e(TAG, "get romMemoryTotal exception" + e.getMessage());
        }
        return "";
    }

    /**
     * Rom可用内存大小
     */
    public static String getRomMemoryAvailable(Application application) {
        if (application == null) {
            return "";
        }
        if (jsonObjectMemory == null) {
            jsonObjectMemory = MemoryHelper.getMemoryInfo(application);
        }
        try {
            String romMemoryAvailable = jsonObjectMemory.getString("romMemoryAvailable");
            Log.e(TAG, "get romMemoryAvailable:" + romMemoryAvailable);
            return romMemoryAvailable + "GB";
        } catch (Exception e) {
            Log.e(TAG, "get romMemoryAvailable exception" + e.getMessage());
        }
        return "";
    }

    /**
     * 应用第一次安装的时间
     */
    public static String getPackageFirstInstallTime(Application application) {
        if (application == null) {
            return "";
        }
        // Once a formatted value is cached it is returned without a lookup. If the PackageInfo
        // lookup fails, firstInstall stays empty and the next call tries again.
        if (!TextUtils.isEmpty(firstInstall)) {
            return firstInstall;
        }
        PackageInfo packageInfo = getCurPackageInfo(application);
        if (packageInfo != null) {
            long firstInstallTime = packageInfo.firstInstallTime;
            // firstInstallTime is in milliseconds since the epoch; StringUtil.timeStampDate turns
            // it into the returned text.
            firstInstall = StringUtil.timeStampDate(firstInstallTime);
        }
        return firstInstall;
    }

    /**
     * 应用最后一次更新的时间
     */
    public static String getPackageLaseInstallTime(Application application) {
        if (application == null) {
            return "";
        }
        // The result is not cached here, but the PackageInfo comes from getCurPackageInfo's cache.
        // The update time is therefore the one seen at the first lookup in this process.
        PackageInfo packageInfo = getCurPackageInfo(application);
        if (packageInfo != null) {
            long lastUpdateTime = packageInfo.lastUpdateTime;
            return StringUtil.timeStampDate(lastUpdateTime);
        }
        return "";
    }

    /**
     * 电池容量
     */
    private static double batteryCapacity = 0.0;


    /**
     * 电池剩余电量
     */
    public static String getProperty(Application application) {
        if (application == null) {
            return "";
        }
        BatteryManager batteryManager = (BatteryManager) application.getSystemService(Context.BATTERY_SERVICE);
        // BATTERY_PROPERTY_CAPACITY gives the remaining charge as a percentage, so a battery at
        // 85% returns "85". Nothing is cached, so each call reads the current level.
        int property = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        return "" + property;
    }

    /**
     * 屏幕密度
     */
    public static String getDensityDpi(Activity activity) {
        if (activity == null) {
            return "";
        }
        // The screen snapshot is built from the first Activity passed in and reused for every
        // later Activity and orientation.
        if (jsonObjectMobScreen == null) {
            jsonObjectMobScreen = ScreenHelper.mobGetMobScreen(activity, activity.getWindow());
        }
        try {
            String densityDpi = jsonObjectMobScreen.getString("densityDpi");
            Log.e(TAG, "get densityDpi:" + densityDpi);
            return densityDpi;
        } catch (Exception e) {
            Log.e(TAG, "get densityDpi exception" + e.getMessage());
        }
        return "";
    }

    /**
     * 设备屏幕方向
     */
    public static String getScreenOrientation(Application application) {
        if (application == null) {
            return "";
        }
        String getScreenOrientation = "unknown";
        // Read fresh on each call. Any orientation other than portrait or landscape, such as
        // undefined, leaves "unknown".
        if (application.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            getScreenOrientation = "portrait";
        } else if (application.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getScreenOrientation = "landscape";
        }
        return getScreenOrientation;
    }

    /**
     * 设备屏幕分辨率
     *
     * @return getScreenResolution
     */
    public static String getScreenResolution(Activity activity) {

        if (activity == null) {
            return "";
        }
        if (jsonObjectMobScreen == null) {
            jsonObjectMobScreen = ScreenHelper.mobGetMobScreen(activity, activity.getWindow());
        }
        try {
            String width = jsonObjectMobScreen.getString("width");
            String height = jsonObjectMobScreen.getString("height");
            Log.e(TAG, "get height*width:" + height + "*" + width);
            // Height comes first: width "1080" and height "2340" give "2340*1080".
            return height + "*" + width;
        } catch (Exception e) {
            Log.e(TAG, "get height*width exception" + e.getMessage());
        }
        return "";
    }

    /**
     * 手机状态栏高度
     */
    public static String getStatusBarHeight(Activity activity) {
        if (activity == null) {
            return "";
        }
        if (jsonObjectMobScreen == null) {
            jsonObjectMobScreen = ScreenHelper.mobGetMobScreen(activity, activity.getWindow());
        }
        try {
            // The key must match what ScreenHelper stores, including its "get" prefix.
            String getStatusBarHeight = jsonObjectMobScreen.getString("getStatusBarHeight");
            Log.e(TAG, "get getStatusBarHeight:" + getStatusBarHeight);
            return getStatusBarHeight;
        } catch (Exception e) {
            Log.e(TAG, "get getStatusBarHeight exception" + e.getMessage());
        }
        return "";
    }

    /**
     * 手机虚拟按键栏高度
     */
    public static String getNavigationBarHeight(Activity activity) {
        if (activity == null) {
            return "";
        }
        if (jsonObjectMobScreen == null) {
            jsonObjectMobScreen = ScreenHelper.mobGetMobScreen(activity, activity.getWindow());
        }
        try {
            String getNavigationBarHeight = jsonObjectMobScreen.getString("getNavigationBarHeight");
            Log.e(TAG, "get getNavigationBarHeight:" + getNavigationBarHeight);
            return getNavigationBarHeight;
        } catch (Exception e) {
            Log.e(TAG, "get getNavigationBarHeight exception" + e.getMessage());
        }
        return "";
    }

    /**
     * UA
     */
    public static String getDefaultUserAgent(Activity activity) {

        String defaultUserAgent = null;

        try {
            // WebSettings.getDefaultUserAgent is static, so the receiver passed to invoke is
            // ignored and only the Context argument matters.
            Method getDefaultUserAgentMethod = WebSettings.class.getDeclaredMethod("getDefaultUserAgent", Context.class);
            if (null != getDefaultUserAgentMethod) {
                defaultUserAgent = (String) getDefaultUserAgentMethod.invoke(WebSettings.class, activity);
            }

            // Falls back to the JVM's http.agent property only when the reflective call returns
            // null. If the call throws, the catch skips this fallback.
            if (null == defaultUserAgent) {
                defaultUserAgent = System.getProperty("http.agent");
            }
        } catch (Exception e) {
        }

        // A null or empty result, including the case where an exception was swallowed above,
        // becomes "unknown".
        return TextUtils.isEmpty(defaultUserAgent) ? "unknown" : defaultUserAgent;
    }

    /**
     * 电池容量
     */
    public static String getBatteryCapacity(Context context) {

        try {
            // A positive cached value skips the reflection. The capacity is a double, so the text
            // reads like "4000.0mAh".
            if (batteryCapacity > 0) {
                return batteryCapacity + "mAh";
            }
            Object powerProfile;
            double batteryCapacity = 0;
            final String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";

            // PowerProfile is a hidden framework class reached by reflection. Its constructor
            // takes a Context, and its getBatteryCapacity returns the capacity in mAh as a double.
            powerProfile = Class.forName(POWER_PROFILE_CLASS)
                    .getConstructor(Context.class)
                    .newInstance(context);

            batteryCapacity = (double) Class
                    .forName(POWER_PROFILE_CLASS)
                    .getMethod("getBatteryCapacity")
                    .invoke(powerProfile);

            return batteryCapacity + "mAh";
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any reflection failure, such as the class or method being unavailable, ends here with
        // "0.0mAh".
        return "0.0mAh";
    }

    /**
     * 获取xposedApp
     */
    public static String getXposedApp(Application application) {

        if (application == null) {
            return "";
        }
        if (jsonObjectXposed == null) {
            // XposedHookHelper.checkXposedInjet runs only while no result is cached; its
            // JSONObject is then reused by later calls.
            jsonObjectXposed = XposedHookHelper.checkXposedInjet(application);
        }
        try {
            String xposedApp = jsonObjectXposed.getString("xposedApp");
            Log.e(TAG, "get xposedApp:" + xposedApp);
            return xposedApp;
        } catch (Exception e) {
            Log.e(TAG, "get getStatusBarHeight exception" + e.getMessage());
        }
        return "";
    }


    /**
     * 获取当前包名的PackageInfo信息
     */
    public static PackageInfo getCurPackageInfo(Context context) {
        if (sPackageInfo != null) {
            return sPackageInfo;
        }
        try {
            // Uses the application context's PackageManager. Flags of 0 request no optional
            // PackageInfo fields.
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            sPackageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return sPackageInfo;
    }

    /**
     * 获取当前包名的ApplicationInfo信息
     */
    public static ApplicationInfo getCurApplicationInfo(Context context) {
        if (sApplicationInfo != null) {
            return sApplicationInfo;
        }
        try {
            // GET_META_DATA makes the returned ApplicationInfo carry the manifest meta-data
            // bundle. The first successful result is cached, like sPackageInfo.
            sApplicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return sApplicationInfo;
    }
}
