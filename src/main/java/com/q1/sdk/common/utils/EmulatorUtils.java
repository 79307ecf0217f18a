/*
 * Guesses whether the app runs on an emulator from build properties, the network operator name, a
 * kernel system property, installed packages listed in mSimulators and the lack of a light sensor.
 * isEmulator runs its checks in a fixed order and returns true at the first match.
 * getEmulatorFromPkg and compareSimulator both read the shared mSimulators array, and
 * compareSimulator calls notHasLightSensorManager only for the app's own package. Every method
 * except getEmulatorFromPkg first passes its arguments to PatchProxy.proxy and returns that result
 * when it reports isSupported.
 */
package com.q1.sdk.common.utils;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.lang.reflect.Method;

/**
 * 检测 模拟器  工具
 *
 */
public class EmulatorUtils {
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * 检测常见的模拟器的标志、编译信息和运营商名称
     *
     */
    public static boolean isEmulator(@NonNull Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2544, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        //根据“Build.FINGERPRINT”中是否包含“generic”等字段来判断当前是否运行在模拟器上
        String fingerprint = Build.FINGERPRINT;

        // startsWith is case-sensitive, while the next two tests lower-case first, so "VBOX" or
        // "Test-Keys" anywhere in the fingerprint still match.
        if (fingerprint.startsWith("generic")) {
            return true;
        } else if (fingerprint.toLowerCase().contains("vbox")) {
            return true;
        } else if (fingerprint.toLowerCase().contains("test-keys")) {
            return true;
        }
        //根据“Build.MODEL”中是否包含"google_sdk"等字段来判断当前是否运行在“官方”模拟器上
        String model = Build.MODEL;
        if (model.contains("google_sdk")) {
            return true;
        } else if (model.contains("Emulator")) {
            return true;
        } else if (model.contains("Android SDK built for x86")) {
            return true;
        }
        //根据“Build.MANUFACTURER"中是否包含"Genymotion"来判断当前是否运行在“第三方”虚拟机上。
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer.contains("Genymotion")) {
            return true;
        }

        //根据“Build.BRAND”、“Build.DEVICE”和“Build.PRODUCT”判断是否运行在“官方”模拟器上
        boolean isEmulator;
        // BRAND and DEVICE must both start with "generic"; PRODUCT alone is enough when it equals
        // "google_sdk".
        isEmulator = (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);
        if (isEmulator) {
            return true;
        }

        //根据SIM卡运营商的名称是否为"android"来判断当前系统是否运行在模拟器上。
        String operatorName = "";
        // The TelephonyManager comes from DeviceUtils, not from context; when it or the operator
        // name is null, operatorName stays empty and this test is false.
        TelephonyManager telephonyManager = DeviceUtils.getTelephonyManager();
        if (telephonyManager != null) {
            String name = telephonyManager.getNetworkOperatorName();
            if (name != null) {
                operatorName = name;
            }
        }
        // Matches "android" in any letter case, but only as the whole operator name.
        isEmulator = operatorName.toLowerCase().equals("android");
        if (isEmulator) {
            return true;
        }

        return false;
    }

    /**
     * 通过读qemu变量和包名 判断是否为模拟器
     */
    @Deprecated
    public static boolean getEmulatorFromPkg(@NonNull Context context) throws InterruptedException {
        // Any reflection failure leaves qemu empty, so the property test fails and the package
        // scan decides.
        String qemu = "";
        try {
            Class<?> sysProp = Class.forName("android.os.SystemProperties");
            Method get = sysProp.getMethod("get", String.class);
            qemu = (String) get.invoke(sysProp, "ro.kernel.qemu");
        } catch (Exception e) {
        }
        if ("1".equals(qemu)) {
            return true;
        }

        for (String simulatorPkg : mSimulators) {
            boolean isInstall = checkInstall(context, simulatorPkg);
            if (isInstall) {
                Q1LogUtils.d(Q1Tag.Q1_UTILS, simulatorPkg + " -> simulatorPkg isInstall = " + isInstall);
                return true;
            }
            // Sleeps one second after each package that is not installed, so a negative result
            // over the four listed packages blocks the calling thread for about four seconds; an
            // interrupt propagates to the caller.
            Thread.sleep(1000);
        }
        return false;
    }

    private static boolean checkInstall(@NonNull Context context, String packageName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 2545, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // An empty name returns false without asking PackageManager; getPackageInfo throws for a
        // missing package, and every exception is read as not installed.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    //已知模拟器包名
    public static String[] mSimulators = new String[]
            {
                    "com.mumu.launcher",                //mumu模拟器
                    "com.mumu.store",                   //mumu模拟器
                    "com.microvirt.launcher2",          //逍遥模拟器
                    "com.bluestacks.home",           //BlueStacks
            };


    /**
     * 判断包名是否为已知模拟器包名，或为当前应用且设备没有光线传感器
     *
     */
    public static boolean compareSimulator(@NonNull Activity context, String packageName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 2546, new Class[]{Activity.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Null Activity, empty name, or a name that is neither listed nor the app's own package
        // gives false.
        if (context == null) {
            return false;
        }
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        for (String simulator : mSimulators) {
            if (simulator.equals(packageName)) {
                return true;
            }
        }
        // The light sensor is consulted only for the app's own package: true when the device has
        // no light sensor.
        if (packageName.equals(context.getPackageName())) {
            //比较传感器//
            boolean isSensor = notHasLightSensorManager(context);
            Q1LogUtils.d(Q1Tag.Q1_UTILS, "notHasLightSensorManager" + packageName + ".getActivity:" + context.getPackageName() + ",isSensor:" + isSensor);
            if (isSensor)
                return true;
        }
        return false;
    }


    /**
     * 返回一个布尔值以指示这个设备是否缺少内置光线传感器
     *
     */
    public static Boolean notHasLightSensorManager(@NonNull Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2547, new Class[]{Context.class}, Boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        SensorManager sensor = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor s = sensor.getDefaultSensor(Sensor.TYPE_LIGHT);
        // getDefaultSensor returns null when no TYPE_LIGHT sensor exists, which is reported as a
        // boxed true.
        if (s == null) {
            return true;
        } else {
            return false;
        }
    }
}
