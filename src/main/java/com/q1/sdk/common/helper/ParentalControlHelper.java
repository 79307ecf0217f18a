package com.q1.sdk.common.helper;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.lang.reflect.Method;

/**
 * Parental control detection helper class, supports multiple manufacturer systems
 * Supports Huawei, Xiaomi, OPPO, vivo and other mainstream manufacturer detection methods
 * 
 * Use initAsync() to initialize asynchronously for better performance.
 * The actual detection is done in a background thread to avoid blocking the main thread.
 */
public class ParentalControlHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * Locally cached parental control status
     */
    private static volatile Boolean sCachedResult = null;
    
    /**
     * Initialize parental control detection asynchronously
     * This method queries the parental control status in a background thread
     * and caches the result for later use.
     * 
     * @param context Application context
     */
    public static void initAsync(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 784, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        // A null context is ignored. The cache stays unset, so the first isParentalControlActive
        // call detects synchronously.
        if (context == null) {
            return;
        }
        // The application context is passed so the background task holds no Activity reference.
        queryParentalControlActive(context.getApplicationContext());
    }
    
    /**
     * Get parental control status (synchronously from cache)
     * If cache is not available, detection runs synchronously and its result is cached.
     * Make sure to call initAsync() in application's onCreate for accurate results.
     * 
     * @param context Application context
     * @return Whether parental control mode is enabled, true means enabled, false means disabled
     */
    public static boolean isParentalControlActive(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 785, new Class[]{Context.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // The volatile field is read once so the null check and the return see the same value.
        Boolean cached = sCachedResult;
        if (cached != null) {
            return cached;
        }
        // If cache is not initialized, do synchronous detection as fallback
        // Note: This may be slow, recommend using initAsync in application to avoid this
        boolean result = doQueryParentalControlActive(context);
        // Check-then-set is not atomic. Early concurrent callers may each run detection, and a
        // later background refresh overwrites this value.
        sCachedResult = result;
        return result;
    }
    
    /**
     * Refresh cache asynchronously
     * Call this method when you want to update the cached parental control status.
     * 
     * @param context Application context
     */
    public static void refreshCache(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 786, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        // Until the background query finishes, callers keep getting the previous cached value.
        queryParentalControlActive(context.getApplicationContext());
    }
    
    /**
     * Asynchronously query parental control status in a background thread
     */
    private static void queryParentalControlActive(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 787, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        // Returns at once; detection runs on the IO pool.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 797, new Class[0], void.class).isSupported) {
                    return;
                }
                try {
                    boolean result = doQueryParentalControlActive(context);
                    sCachedResult = result;
                    Q1LogUtils.i(Q1Tag.Q1_OTHER, "ParentalControlHelper queryParentalControlActive completed, result=" + result);
                } catch (Exception e) {
                    Q1LogUtils.w(Q1Tag.Q1_OTHER, "ParentalControlHelper queryParentalControlActive failed: " + e.toString());
                    // A failure caches false, so callers do not fall back to synchronous detection
                    // again.
                    sCachedResult = false;
                }
            }
        });
    }
    
    /**
     * Perform actual parental control status detection
     * 
     * @param context Application context
     * @return Whether parental control mode is enabled
     */
    private static boolean doQueryParentalControlActive(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 788, new Class[]{Context.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // A false result from the manufacturer check is cross-checked with the generic setting, so
        // true from either source counts. For unlisted manufacturers the generic check runs twice.
        boolean isActiveByOs = isOsParentalControlActive(context);
        if (!isActiveByOs) {
            return checkGenericParentalControl(context);
        }

        return isActiveByOs;
    }
    
    /**
     * Check if parental control mode is enabled at OS level
     * 
     * @param context Application context
     * @return Whether parental control mode is enabled
     */
    public static boolean isOsParentalControlActive(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 789, new Class[]{Context.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        try {
            // Upper-casing makes the match ignore case, for example "Xiaomi" matches the XIAOMI
            // branch.
            String manufacturer = Build.MANUFACTURER.toUpperCase();
            
            // Any exception that escapes a branch, including from a fallback, ends as false here.
            switch (manufacturer) {
                case "HUAWEI":
                    return checkHuaweiParentalControl(context);
                    
                case "XIAOMI":
                    return checkXiaomiParentalControl(context);
                    
                case "OPPO":
                    return checkOppoParentalControl(context);
                    
                case "VIVO":
                    return checkVivoParentalControl(context);
                    
                case "HONOR":
                    return checkHonorParentalControl(context);
                    
                default:
                    // Default detection method
                    return checkGenericParentalControl(context);
            }
            
        } catch (Exception e) {
            Q1LogUtils.w(Q1Tag.Q1_OTHER, "ParentalControlUtils Detection failed: " + e.toString());
            return false;
        }
    }
    
    /**
     * Check parental control status for Huawei devices
     */
    private static boolean checkHuaweiParentalControl(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 790, new Class[]{Context.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        try {
            // Huawei EMUI parental control detection
            // Method 1: Check via HealthManager
            Class<?> healthManagerClass = Class.forName("com.huawei.hsm.healthmanager.HealthManager");
            // Only public methods are found. The instance needs a public no-arg constructor.
            Method checkMethod = healthManagerClass.getMethod("checkHealthManagerStatus");
            // The Boolean result is unboxed, so a null return throws and falls through to the
            // settings check.
            boolean result = (boolean) checkMethod.invoke(healthManagerClass.newInstance());
            return result;
            
        } catch (Exception e) {
            Q1LogUtils.w(Q1Tag.Q1_OTHER, "ParentalControlUtils Huawei check failed: " + e.toString());
            // Fallback method: check system settings
            try {
                // There is no default here, so a missing key throws SettingNotFoundException and
                // yields false. Other exceptions propagate to the caller.
                int status = Settings.Secure.getInt(context.getContentResolver(), "parental_control_enabled");
                return status == 1;
            } catch (Settings.SettingNotFoundException ex) {
                return false;
            }
        }
    }
    
    /**
     * Check parental control status for Xiaomi devices
     */
    private static boolean checkXiaomiParentalControl(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 791, new Class[]{Context.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        try {
            // MIUI parental control detection
            // Check via system settings
            int status = Settings.Secure.getInt(context.getContentResolver(), "mi_child_mode_on", 0);
            if (status == 1) {
                return true;
            }
            
            // Check another possible setting field
            status = Settings.Global.getInt(context.getContentResolver(), "parental_control_status", 0);
            return status == 1;
            
        } catch (Exception e) {
            Q1LogUtils.w(Q1Tag.Q1_OTHER, "ParentalControlUtils Xiaomi check failed: " + e.toString());
            return false;
        }
    }
    
    /**
     * Check parental control status for OPPO devices
     */
    private static boolean checkOppoParentalControl(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 792, new Class[]{Context.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        try {
            // ColorOS parental control detection
            int status = Settings.Global.getInt(context.getContentResolver(), "parental_control_status", 0);
            return status == 1;
        } catch (Exception e) {
            Q1LogUtils.w(Q1Tag.Q1_OTHER, "ParentalControlUtils Using generic check for OPPO；" + e.toString());
            // Fallback to generic method
            return checkGenericParentalControl(context);
        }
    }
    
    /**
     * Check parental control status for vivo devices
     */
    private static boolean checkVivoParentalControl(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 793, new Class[]{Context.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        try {
            // OriginOS/FuntouchOS parental control detection
            int status = Settings.Secure.getInt(context.getContentResolver(), "parental_control_active",0);
            return status == 1;
        } catch (Exception e) {
            Q1LogUtils.w(Q1Tag.Q1_OTHER, "ParentalControlUtils Using generic check for VIVO；" + e.toString());
            return checkGenericParentalControl(context);
        }
    }
    
    /**
     * Check parental control status for Honor devices
     */
    private static boolean checkHonorParentalControl(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 794, new Class[]{Context.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        try {
            // The setting name and table depend on the API level. Q is API 29.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                int status = Settings.Secure.getInt(context.getContentResolver(), "parental_controls_enabled", 0);
                return status == 1;
            } else {
                // Use compatible method for older versions
                int status = Settings.Global.getInt(context.getContentResolver(), "honour_parental_control_switch", 0);
                return status == 1;
            }
        } catch (Exception e) {
            // The fallback's own settings lookup can still throw. isOsParentalControlActive
            // catches it.
            Q1LogUtils.w(Q1Tag.Q1_OTHER, "ParentalControlUtils Honor detection failed, falling back to Huawei method；" + e.toString());
            // Fallback to Huawei method
            return checkHuaweiParentalControl(context);
        }
    }
    
    /**
     * Generic parental control detection method (fallback)
     */
    private static boolean checkGenericParentalControl(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 795, new Class[]{Context.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        try {
            // Generic check method: check common parental control settings
            int status = Settings.Secure.getInt(context.getContentResolver(), "parental_control_enabled", 0);
            // Only exactly 1 counts as enabled.
            return status == 1;
        } catch (Exception e) {
            Q1LogUtils.w(Q1Tag.Q1_OTHER, "ParentalControlUtils Fallback check failed；" + e.toString());
            return false;
        }
    }
}
