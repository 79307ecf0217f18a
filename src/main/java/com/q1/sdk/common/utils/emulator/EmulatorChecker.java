/*
 * Scores how likely the device is an emulator by adding weighted points for many hardware,
 * telephony, build and package signals, and also exposes most single checks as public helpers.
 * isEmulator gathers every signal, adds its weight, records each hit in a TargetMatchBuilder,
 * copies the raw values into an EmCheckReportInfo, reports that through Q1Logger, and answers true
 * once the total reaches 3. System properties are read through reflection on
 * android.os.SystemProperties, and a failed read leaves an empty or null value instead of
 * throwing. Static state is shared across calls: the carrier name cache used by getSimOperatorName
 * and the pubInfo map filled by checkOsAndCpu.
 */
package com.q1.sdk.common.utils.emulator;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaDrm;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.utils.emulator.bean.EmCheckReportInfo;
import com.q1.sdk.common.utils.emulator.bean.TargetMatchBuilder;
import com.q1.sdk.common.utils.emulator.config.ConfigBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class EmulatorChecker {

    /**
     * Cached carrier label returned by getSimOperatorName; it starts as "OTHER", so a cache hit
     * before any successful lookup would also yield "OTHER".
     */
    private static String sOpeType = "OTHER";
    public static final String TAG = "EmulatorCheck02";
    /**
     * Shared, unsynchronized map that checkOsAndCpu fills with the screen size, ABI and CPU text
     * it used, so other code can read them afterwards.
     */
    public static HashMap<String, Object> pubInfo = new HashMap<>();

    /**
     * Compared against the clock by isNewInfoTime to decide whether the SIM operator code is read
     * again.
     */
    private static long lastTime = 0;
    /**
     * Time of the last lookup that found a ready SIM; getSimOperatorName reuses sOpeType for one
     * hour after it.
     */
    private static long lastCarrierTime = 0;

    /**
     * Last MCC+MNC string read from TelephonyManager.getSimOperator, kept between calls.
     */
    private static String simOperator = null;
    /**
     * Default check settings as JSON: two brand-name lists, two boolean flags and an empty list of
     * phones.
     */
    private String defaultCheckConfig = "{\"brands\":[\"HUAWEI\",\"OnePlus\",\"Xiaomi\",\"OPPO\",\"asus\",\"vivo\",\"samsung\",\"blackshark\",\"meizu\",\"MEITU\",\"GOOGLE\",\"HMDGLOBAL\",\"SONY\",\"HONOR\",\"NUBIA\",\"realme\",\"MOTOROLA\",\"Nokia\",\"Lenovo\",\"LG\"],\"brandsWithOutTab\":[\"OnePlus\",\"MEITU\",\"SONY\",\"blackshark\",\"LG\",\"asus\",\"HMDGLOBAL\",\"MOTOROLA\",\"NUBIA\"],\"useNewCheckFun\":true,\"useX86\":true,\"x86Phones\":[]}";

    /**
     * Adds weighted points per signal and returns true at a score of 3 or more, so one strong
     * signal (weight 3) or a mix of weak ones is enough. Example: a tablet with no SIM (+1), no
     * camera flash (+1) and 12 sensors (+1) totals 3 and is flagged. Every call also sends a
     * report with the raw values, the matched checks and the score.
     */
    public static boolean isEmulator(Context context) {
        TargetMatchBuilder targetMatchBuilder = new TargetMatchBuilder();
        int score = 0;
        EmCheckReportInfo emCheckReportInfo = new EmCheckReportInfo();

        // 判断运营商名称是否为空
        String simOperatorName = getSimOperatorName(context);
        // An empty name comes from a missing, locked or not-ready SIM, since getSimOperatorName
        // returns "" for every state other than ready.
        if (TextUtils.isEmpty(simOperatorName)) {
            score++;
            targetMatchBuilder.simOperatorNameEmpty();

        }

        // 判断运营商名称是否otherSim卡
        if ("OTHER".equals(simOperatorName)) {
            // "OTHER" means a ready SIM whose operator code matched none of the known codes; it
            // scores more than an empty name.
            score += 2;
            targetMatchBuilder.simOperatorNameOther();
        }

        // 检测电话功能
        boolean checkDial = isCheckDial(context);
        if (!checkDial) {
            score+=3;
            targetMatchBuilder.checkDial();
        }

        // 获取电池容量
        double batteryCapacity = getBatteryCapacity(context);
        // getBatteryCapacity returns 0 when reflection fails, so an unreadable capacity also falls
        // here and adds 2.
        if (batteryCapacity <= 1000) {
            score+=2;
            targetMatchBuilder.batteryCapacity();

        }


        // DRMID
        String drmId = EmulatorChecker.getWidevineId();
        // An empty DRM ID adds 2 points but records no flag in targetMatchBuilder.
        if (TextUtils.isEmpty(drmId)) {
            score += 2;
        }


        // 是否存在指定模拟器的特征值
        boolean checkProperty = false;
        // These build-property tests only set a flag here; the 3 points for it are added further
        // down.
        String fingerprint = Build.FINGERPRINT;
        if (fingerprint.startsWith("generic")
                || fingerprint.toLowerCase().contains("vbox")
                || fingerprint.toLowerCase().contains("test-keys")) {

            checkProperty = true;
        }
        String model = Build.MODEL;
        if (model.contains("google_sdk")
                || model.contains("Emulator")
                || model.contains("Android SDK built for x86")) {
            checkProperty = true;
        }
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer.contains("Genymotion")) {

            checkProperty = true;
        }
        if ((Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)) {

            checkProperty = true;
        }
        // The reflective read fills both qemu and cpuAbi; on failure qemu becomes "" while cpuAbi
        // stays "", so neither later test can match.
        String qemu = null;// 模拟器中运行此命令时会输出1
        String cpuAbi = "";
        try {
            Class<?> sysProp = Class.forName("android.os.SystemProperties");
            Method get = sysProp.getMethod("get", String.class);
            qemu = (String) get.invoke(sysProp, "ro.kernel.qemu");
            cpuAbi = (String) get.invoke(sysProp, "ro.product.cpu.abi");
        } catch (Exception e) {
            qemu = "";
        }

        // 是否有摄像机
        boolean supportCamera = supportCamera(context);
        if (!supportCamera(context)) {
            score += 2;
            targetMatchBuilder.supportCamera();
        }

        // 是否有LED
        boolean supportCameraFlash = supportCameraFlash(context);
        if (!supportCameraFlash) {
            score += 1;
            targetMatchBuilder.supportCameraFlash();
        }

        // 是否支持蓝牙
        boolean supportBluetooth = supportBluetooth(context);
        if (!supportBluetooth) {
            score += 1;
            targetMatchBuilder.supportBluetooth();
        }

        // 模拟器特征值
        if (checkProperty) {
            score += 3;
            targetMatchBuilder.checkProperty();

        }

        // 模拟器传感器数量小于15
        int num = getSensorNumber(context);
        // Tiered weight: under 10 sensors adds 2, 10 to 14 adds 1, and 15 or more adds nothing.
        if (num < 10) {
            score += 2;
            targetMatchBuilder.sensorNum();
        }else if (num < 15){
            score += 1;
            targetMatchBuilder.sensorNum();
        }

        // 模拟器Qemu

        if ("1".equals(qemu)) {
            score += 3;
            targetMatchBuilder.qemu();
        }

        // 用户安装app数量，模拟器用户安装app少
        int userAppNumber = PackageChecker.checkUserApp(context);
        // Fewer than 5 user apps adds 2, 5 to 9 adds 1.
        if(userAppNumber < 5){
            score += 2;
            targetMatchBuilder.userAppNum();
        }else if(userAppNumber < 10){
            score += 1;
            targetMatchBuilder.userAppNum();
        }

        // 包含模拟器app数量
        int emulatorAppNumber = PackageChecker.checkEmulatorSelfApp(context);
        // Each tier adds points equal to the count found, capped at 3, so 1 app gives 1 and 4 apps
        // give 3.
        if(emulatorAppNumber >= 3){
            score += 3;
            targetMatchBuilder.emulatorSelfAppNum();
        }else if(emulatorAppNumber >= 2){
            score += 2;
            targetMatchBuilder.emulatorSelfAppNum();
        }else if(emulatorAppNumber >= 1){
            score += 1;
            targetMatchBuilder.emulatorSelfAppNum();
        }

        // cpu信息，是否是模拟器
        String cpuInfo = readCpuInfo();


        // 获取手机物理屏幕尺寸
        double physicsScreenSize = getPhysicsScreenSize(context);

        // Small screen (under 7 inches) on API 29 or later with an Intel/AMD CPU text or an x86
        // ABI; the same test as checkOsAndCpu but with its inputs computed here.
        if(physicsScreenSize < 7 && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && (isSimulatorByCpu(cpuInfo) || cpuAbi.contains("x86")))){
            score += 3;
            targetMatchBuilder.matchCondition2();
        }
        // The size limit here is a fixed 7.1 inches, while checkScreenSizeAndBrand reads its limit
        // from ConfigBean.
        if(physicsScreenSize > 7.1 && BrandChecker.brandNoTab()){
            score += 3;
            targetMatchBuilder.matchCondition1();
        }
        if(BrandChecker.isCustomBrand()){
            score += 1;
            targetMatchBuilder.isCustomBrands();
        }
        if(BrandChecker.brandInBlackList()){
            score += 3;
            targetMatchBuilder.brandInBlackList();
        }

        emCheckReportInfo.build_brand = Build.BRAND;
        emCheckReportInfo.drmId = drmId;
        emCheckReportInfo.simOperatorName = simOperatorName;
        emCheckReportInfo.qemu = qemu;
        emCheckReportInfo.cpuAbi = cpuAbi;
        emCheckReportInfo.build_fingerprint = Build.FINGERPRINT;
        emCheckReportInfo.build_manufacturer = Build.MANUFACTURER;
        emCheckReportInfo.build_device = Build.DEVICE;
        emCheckReportInfo.build_product = Build.PRODUCT;
        emCheckReportInfo.build_model = Build.MODEL;
        emCheckReportInfo.sensorNum = num;
        emCheckReportInfo.userAppNum = userAppNumber;
        emCheckReportInfo.cpuInfo = cpuInfo;
        emCheckReportInfo.emulatorAppNum = emulatorAppNumber;

        emCheckReportInfo.checkDial = checkDial;
        emCheckReportInfo.batteryCapacity = batteryCapacity;
        emCheckReportInfo.supportCamera = supportCamera;
        emCheckReportInfo.supportCameraFlash = supportCameraFlash;
        emCheckReportInfo.supportBluetooth = supportBluetooth;
        emCheckReportInfo.build_brand = Build.BRAND;
        emCheckReportInfo.osVersion = Build.VERSION.SDK_INT;
        emCheckReportInfo.physicsScreenSize = physicsScreenSize;
        emCheckReportInfo.targetMatch = targetMatchBuilder.build();
        emCheckReportInfo.score = score;

        // The report goes out on every call, whatever the result, tagged with the device object's
        // Q1Tag.
        Q1Logger.report("checkEmulator", emCheckReportInfo.toMap(),EmulatorChecker.getTag());
        Log.d("checkEmulator", GsonUtils.toJson(emCheckReportInfo));
        return score >= 3;
    }

    private static Q1Tag getTag(){
        return Q1Object.Q1DeviceObject.getTag();
    }

    /**
     * 1：检查手机屏幕尺寸与品牌，是否支持问题互不兼容
     *
     * @param context
     * @return
     */
    public static boolean checkScreenSizeAndBrand(Context context) {
        double physicsScreenSize = getPhysicsScreenSize(context);
        // Unlike isEmulator, the size threshold comes from the current remote or default config,
        // so the outcome changes with configuration.
        double sizeConfig = ConfigBean.getCurrConfig().customConfig.physicsScreenSize;
        return (physicsScreenSize > sizeConfig && BrandChecker.brandNoTab());
    }

    /**
     * 2.检查手机OS 和 CPU是否可能为模拟器
     * @param context
     * @return
     */
    public static boolean checkOsAndCpu(Context context){
        String cpuInfo = readCpuInfo();

        String cpuAbi = "";
        try {
            Class<?> sysProp = Class.forName("android.os.SystemProperties");
            Method get = sysProp.getMethod("get", String.class);
            cpuAbi = (String) get.invoke(sysProp, "ro.product.cpu.abi");
        } catch (Exception e) {

        }

        double physicsScreenSize = getPhysicsScreenSize(context);
        // Values are stored before the test so they are available to readers of pubInfo whether or
        // not the check passes; each call overwrites the previous entries.
        pubInfo.put("physicsScreenSize",physicsScreenSize);
        pubInfo.put("cpuAbi",cpuAbi);
        pubInfo.put("cpuInfo",cpuInfo);
        // All three parts must hold: diagonal under 7 inches, API level 29 or later, and an
        // Intel/AMD CPU text or an ABI string containing "x86".
        return (physicsScreenSize < 7 && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && (isSimulatorByCpu(cpuInfo) || cpuAbi.contains("x86"))));
    }

    /**
     * 模拟器中运行此命令时会输出1
     * @return
     */
    public static String checkQemu() {
        // Returns "" when the reflective read throws; the property itself may also come back empty
        // on devices that do not set it.
        String qemu = "";// 模拟器中运行此命令时会输出1
        try {
            Class<?> sysProp = Class.forName("android.os.SystemProperties");
            Method get = sysProp.getMethod("get", String.class);
            qemu = (String) get.invoke(sysProp, "ro.kernel.qemu");
        } catch (Exception e) {

        }
        return qemu;
    }

    /**
     * 模拟器特征
     * @return
     */
    public static boolean checkProperty(){
        // Returns at the first matching rule, so later rules run only when earlier ones miss; the
        // local flag is only the final false.
        boolean checkProperty = false;
        String fingerprint = Build.FINGERPRINT;
        if (fingerprint.startsWith("generic")
                || fingerprint.toLowerCase().contains("vbox")
                || fingerprint.toLowerCase().contains("test-keys")) {
            return true;
        }
        String model = Build.MODEL;
        if (model.contains("google_sdk")
                || model.contains("Emulator")
                || model.contains("Android SDK built for x86")) {
            return true;
        }
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer.contains("Genymotion")) {

            return true;
        }
        if ((Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)) {

            return true;
        }
        return checkProperty;
    }

    /**
     * 运营商名称是否为空
     * @param context
     * @return
     */
    public static boolean operatorNameIsEmpty(Context context){
        String simOperatorName = getSimOperatorName(context);

        return TextUtils.isEmpty(simOperatorName);
    }

    /**
     * 获取运营商名称
     * @param context
     * @return
     */
    public static String checkOperatorName(Context context){
        String simOperatorName = getSimOperatorName(context);
        return simOperatorName;
    }

    /**
     * 检测电话功能
     *
     * @param context
     * @return
     */
    public static boolean isCheckDial(Context context) {
        // The number is arbitrary: only whether any installed activity can handle a dial intent
        // matters, so devices without a dialer return false.
        String url = "tel:123456";
        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        intent.setAction(Intent.ACTION_DIAL);
        // 是否可以处理跳转到拨号的 Intent
        boolean canResolveIntent = intent.resolveActivity(context.getPackageManager()) != null;
        return canResolveIntent;
    }

    /**
     * 获取运营商信息
     *
     * @param context
     * @return
     */
    public static String getSimOperatorName(Context context) {
        // Cache hit: within 3,600,000 ms of the last ready-SIM lookup the stored label is returned
        // without touching TelephonyManager.
        long curTime = System.currentTimeMillis();
        // 一小时内直接返回缓存的运营商类型
        if (lastCarrierTime > 0 && curTime - lastCarrierTime <= 3600000L) {
            return sOpeType;
        }
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // The operator code is read again only when isNewInfoTime reports more than 2000 ms since
        // lastTime; otherwise the previous simOperator is reused.
        if (isNewInfoTime()) {
            simOperator = tm.getSimOperator();
        }
        // Only a ready SIM reaches the mapping below; every other state returns "" and leaves the
        // cache time unchanged, so the next call queries again.
        switch (tm.getSimState()) {
            case TelephonyManager.SIM_STATE_READY:
                break;
            case TelephonyManager.SIM_STATE_ABSENT:
                Log.i(TAG, "没有Sim卡");
                return "";
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                Log.i(TAG, "Sim卡状态锁定，需要PUK解锁");
                return "";
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                Log.i(TAG, "Sim卡状态锁定，需要PIN解锁");
                return "";
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                Log.i(TAG, "需要网络PIN码解锁");
                return "";
            default:
                return "";
        }
        // Cache time is stamped only here, after a ready SIM, which starts the one-hour reuse
        // window.
        lastCarrierTime = curTime;
        Log.i(TAG, "getSimOperator()获取的MCC+MNC为：$" + simOperator);
        // Exact string match on MCC+MNC codes to fixed labels; any other code, including null,
        // becomes "OTHER".
        if ("46001".equals(simOperator) || "46006".equals(simOperator) || "46009".equals(simOperator)) {
            sOpeType = "中国联通";
        } else if ("46000".equals(simOperator) || "46002".equals(simOperator) || "46004".equals(simOperator) || "46007".equals(simOperator)) {
            sOpeType = "中国移动";
        } else if ("46003".equals(simOperator) || "46005".equals(simOperator) || "46011".equals(simOperator)) {
            sOpeType = "中国电信";
        } else if ("46020".equals(simOperator)) {
            sOpeType = "中国铁通";
        } else {
            sOpeType = "OTHER";
        }
        Log.i(TAG,
                "通过getSimOperator()人为判断的运营商名称是:"
                        + sOpeType);
        return sOpeType;
    }

    private static boolean isNewInfoTime() {
        long curTime = System.currentTimeMillis();
        if (curTime - lastTime > 2000L) {
            return true;
        }
        return false;
    }

    /**
     * 获取手机里所有安装的应用的包名
     *
     * @param context
     * @return
     */
    public static List<PackageInfo> getPackageInfoList(Context context) {

        List<PackageInfo> packageInfoList = null;

        try {
            // GET_PERMISSIONS makes each PackageInfo carry requested permissions; each package
            // name is also logged.
            packageInfoList = context.getPackageManager().getInstalledPackages(
                    PackageManager.GET_PERMISSIONS);
            for (int i = 0; i < packageInfoList.size(); i++) {
                PackageInfo pInfo = packageInfoList.get(i);
                String packageName = pInfo.packageName;
                Log.d(TAG, "getPackageInfoList, packageName: " + packageName);
            }
            return packageInfoList;
        } catch (Exception e) {
            // Any Exception or Error during the query returns null instead of a partial list, so
            // callers must handle null.
            packageInfoList = null;
        } catch (Error e) {
            packageInfoList = null;
        }
        return packageInfoList;

    }

    public static int getSensorNumber(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // TYPE_ALL counts every sensor the framework lists, which isEmulator compares with 10 and
        // 15.
        List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
        return sensors.size();
    }

    /**
     * 获取电池容量
     *
     * @param context
     * @return
     */
    public static double getBatteryCapacity(Context context) {
        Object mPowerProfile = null;


        double batteryCapacity = 0d;

        // Reflection on an internal platform class; if it cannot be built the method returns 0,
        // which isEmulator treats as a low capacity.
        try {
            mPowerProfile = Class.forName("com.android.internal.os.PowerProfile")
                    .getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

        // The invoked method's result is unboxed from Double; if the call fails the value stays 0.
        try {
            batteryCapacity = (double) Class
                    .forName("com.android.internal.os.PowerProfile")
                    .getMethod("getBatteryCapacity").invoke(mPowerProfile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return batteryCapacity;
    }

    /**
     * 获取手机物理屏幕尺寸
     *
     * @param context
     * @return
     */
    public static double getPhysicsScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int densityDpi = dm.densityDpi;


        // Pixels divided by dots per inch give inches per axis. Example: 1080x2400 at 400 dpi on
        // both axes gives 2.7 and 6.0 inches, and sqrt(7.29 + 36) is about 6.58 inches diagonal.
        double x = Math.pow(point.x / dm.xdpi, 2);
        double y = Math.pow(point.y / dm.ydpi, 2);
        Log.i(TAG, "densityDpi: " + densityDpi + ", x: " + x + ", y: " + y);
        double screenInches = Math.sqrt(x + y);// 屏幕尺寸
        return screenInches;
    }

    /**
     * 检测模拟器上第三方应用的数
     *
     * @return int
     */
    @Deprecated
    public static int getUserAppNumber() {
        // Runs the package-manager shell command for third-party packages and counts its lines
        // through getUserAppNum.
        String userApps = CommandUtil.getSingleInstance().exec("pm list package -3");
        Log.d(TAG, "userApps: " + userApps);
        return getUserAppNum(userApps);
    }

    public static int getUserAppNum(String userApps) {
        if (TextUtils.isEmpty(userApps)) {
            return 0;
        }
        // Each entry begins with "package:", so splitting leaves one leading empty piece. Example:
        // "package:a\npackage:b" splits into three pieces and returns 2.
        String items[] = userApps.split("package:");
        return items.length - 1;
    }

    public static boolean supportCamera(Context context) {
        PackageManager pm = context.getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    public static boolean supportCameraFlash(Context context) {
        PackageManager pm = context.getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    public static boolean supportBluetooth(Context context) {
        PackageManager pm = context.getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH);
    }

    /**
     * 检测模拟器是否root状态
     *
     * @return boolean
     */
    public static boolean isRoot() {
        int roSecureObj = getroSecureProp();
        // ro.secure equal to "0" alone counts as rooted; otherwise the su binary paths decide.
        if (roSecureObj == 0) {
            return true;
        }
        return isSUExist();
    }

    private static boolean isSUExist() {
        File file = null;
        // Any one existing path is enough to return true.
        String[] paths = {"/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su",
                "/data/local/bin/su", "/system/sd/xbin/su",
                "/system/bin/failsafe/su", "/data/local/su"};
        for (String path : paths) {
            file = new File(path);
            if (file.exists()) {
                return true;
            }
        }
        return false;
    }

    private static int getroSecureProp() {
        // Defaults to 1 (secure); only the exact string "0" yields 0, while null and every other
        // value keep 1.
        int roSecureObj = 1;
        String roSecure = CommandUtil.getSingleInstance().getProperty("ro.secure");

        if (roSecure == null) {
            roSecureObj = 1;
        } else if ("0".equals(roSecure)) {
            roSecureObj = 0;
        }

        return roSecureObj;
    }

    public static boolean isSimulatorByCpu(String cpuInfo) {
        if (TextUtils.isEmpty(cpuInfo)) {
            return false;
        }
        // The input is expected lower-cased, as readCpuInfo produces it, so "Intel" in raw text
        // would not match here.
        return (cpuInfo.contains("intel") || cpuInfo.contains("amd"));
    }


    public static String readCpuInfo() {
        String result = "";
        Process process = null;
        BufferedReader responseReader = null;
        try {
            String[] args = {"/system/bin/cat", "/proc/cpuinfo"};
            ProcessBuilder cmd = new ProcessBuilder(args);
            process = cmd.start();
            StringBuffer sb = new StringBuffer();
            String str;
            responseReader = new BufferedReader(new InputStreamReader(process.getInputStream(), "utf-8"));
            // Lines are joined without separators, so words from the ends of adjacent lines run
            // together in the result.
            while ((str = responseReader.readLine()) != null) {
                sb.append(str);
            }
            responseReader.close();
            // Lower-casing here is what lets isSimulatorByCpu match lower-case vendor strings; on
            // IOException the result stays "".
            result = sb.toString().toLowerCase();
        } catch (IOException ex) {
        } finally {
            if (responseReader != null) {
                try {
                    responseReader.close();
                } catch (IOException ignored) {
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return result;
    }

    public static boolean drmIdIsEmpty(){
        String drmId = getWidevineId();
        return TextUtils.isEmpty(drmId);
    }

    /**
     * 获取DRM_ID
     */
    public static String getWidevineId() {
        // Fixed UUID selecting the DRM scheme passed to MediaDrm; the ID returned is a SHA-256
        // hash of the device-unique property, not the raw bytes.
        final UUID WIDEVINE_UUID = new UUID(-0x121074568629b532L, -0x5c37d8232ae2de13L);
        MediaDrm mediaDrm = null;
        String sRet = "";
        try {
            mediaDrm = new MediaDrm(WIDEVINE_UUID);
            // Any failure from here on (scheme unsupported, property missing, digest unavailable)
            // is logged and leaves the result "".
            byte[] widevineId = mediaDrm.getPropertyByteArray("deviceUniqueId");
            MessageDigest md;
            md = MessageDigest.getInstance("SHA-256");
            md.update(widevineId);
            sRet = bytesToHex(md.digest());
        } catch (Exception e) {
            Log.w(TAG, "getWidevineSN.WIDEVINE is not available", e);
        } finally {
            // API 28 and later free the MediaDrm object with close(), earlier levels with
            // release().
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (mediaDrm != null) {
                    mediaDrm.close();
                }
            } else {
                if (mediaDrm != null) {
                    mediaDrm.release();
                }
            }
        }
        return sRet;
    }

    private final static char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();

    public static String bytesToHex(byte[] bytes) {
        // Two upper-case hex characters per byte, so a 32-byte SHA-256 digest becomes 64
        // characters.
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // Masking turns the signed byte into 0–255. Example: byte -85 becomes 171, whose high
            // nibble 10 gives 'A' and low nibble 11 gives 'B'.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_ARRAY[v >>> 4];
            hexChars[j * 2 + 1] = HEX_ARRAY[v & 0x0F];
        }
        return new String(hexChars);
    }
}
