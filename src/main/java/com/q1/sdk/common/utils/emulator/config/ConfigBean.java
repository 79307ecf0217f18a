/*
 * Supplies the scoring configuration for the device check: a list of CheckItems, and a
 * CustomConfig with a score line, a screen-size threshold and three brand lists.
 * buildDefaultConfig builds the built-in set once, when the nested holder class is first used.
 * setRemoteConfig stores an override, and getCurrConfig returns that override when it is set,
 * otherwise the default. Both configurations live in static fields shared by the whole process, so
 * callers receive shared instances rather than copies.
 */
package com.q1.sdk.common.utils.emulator.config;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConfigBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    public List<CheckItem> mCheckItemList;
    public CustomConfig customConfig;

    /**
     * Public and mutable. Arrays.asList below wraps this array without copying it, so writing to
     * an element here also changes customConfig.brands in the default config. Entries are kept
     * verbatim, including case variants such as "GOOGLE" and "google".
     */
    public static String[] brands = {"HUAWEI", "OnePlus", "Xiaomi", "OPPO", "asus", " vivo", "samsung", "blackshark", "meizu", "MEITU", "GOOGLE", "HMD GLOBAL", "SONY", "HONOR", "NUBIA", "realme", "MOTOROLA",
            "Nokia", "Lenovo", "LG", "RedBrid", "xiaolajiao", "Netease", "PTAC","redmi", "Honeywell", "iQIYI", "XIAOHUANGFENG","hongxiangyuan", "google", "pixel"};

    /**
     * Feeds customConfig.brandsWithNoTab. Its nine entries also appear in brands, except for case
     * differences such as "NUBIA".
     */
    private static String[] brandsWithNoTable = {"OnePlus", "MEITU", "SONY", "blackshark", "LG", "asus", "HMD GLOBAL","MOTOROLA","NUBIA"};

    /**
     * Feeds customConfig.brandsBlackList. The entries are compared however the CustomConfig
     * consumer decides.
     */
    private static String[] brandsBlackList = {"android","ChangShaXiaoPuKeJiYouXianGongSi",
            "FriendlyELEC (www.friendlyelec.com)"};


    /**
     * The proxy call passes a null target and true for a static method. If it returns a result,
     * none of the default items are built.
     */
    private static ConfigBean buildDefaultConfig() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 2963, new Class[]{}, ConfigBean.class);
        if (proxyResult.isSupported) {
            return (ConfigBean) proxyResult.result;
        }
        ConfigBean configBean = new ConfigBean();
        List<CheckItem> checkItemList = new ArrayList<>();
        CustomConfig customConfig = new CustomConfig();
        // Threshold value kept with the config. The 20 default items below score 1 to 3 each, for
        // 36 points if every one matched.
        customConfig.scoreLine = 3;
        // A float literal. Screen-size thresholds are given in inches.
        customConfig.physicsScreenSize = 7.1f;   //屏幕英寸阈值
        customConfig.brands = Arrays.asList(brands);
        customConfig.brandsWithNoTab = Arrays.asList(brandsWithNoTable);
        customConfig.brandsBlackList = Arrays.asList(brandsBlackList);

        // Items are appended in ascending type order, skipping types 13 and 14. Each item gets its
        // score and rule right after construction, because the constructor sets neither.
        CheckItem operItem1 = new CheckItem(CheckItem.checkOperatorNameIsEmpty, CheckItem.typeCheckOperatorNameIsEmpty);
        operItem1.score = 1;
        // CheckRule is built with an int code and a second value that is a boolean, a String or an
        // int, depending on the item. So CheckRule must accept each of these forms.
        operItem1.checkRule = new CheckRule(41, true);
        checkItemList.add(operItem1);

        CheckItem checkItem2 = new CheckItem(CheckItem.checkOperatorName, CheckItem.typeCheckOperatorName);
        checkItem2.score = 2;
        checkItem2.checkRule = new CheckRule(23, "OTHER");
        checkItemList.add(checkItem2);


        CheckItem checkItem3 = new CheckItem(CheckItem.checkDial, CheckItem.typeCheckDial);
        checkItem3.score = 3;
        checkItem3.checkRule = new CheckRule(41, false);
        checkItemList.add(checkItem3);

        CheckItem checkItem4 = new CheckItem(CheckItem.checkBatteryCapacity, CheckItem.typeCheckBatteryCapacity);
        checkItem4.score = 2;
        checkItem4.checkRule = new CheckRule(15, 1000);
        checkItemList.add(checkItem4);

        CheckItem checkDrmIdItem = new CheckItem(CheckItem.checkDrmId, CheckItem.typeCheckDrmId);
        checkDrmIdItem.score = 2;
        checkDrmIdItem.checkRule = new CheckRule(41, true);
        checkItemList.add(checkDrmIdItem);

        CheckItem checkPropertyItem = new CheckItem(CheckItem.checkProperty, CheckItem.typeCheckProperty);
        checkPropertyItem.score = 3;
        checkPropertyItem.checkRule = new CheckRule(41, true);
        checkItemList.add(checkPropertyItem);

        CheckItem checkSupportCameraItem = new CheckItem(CheckItem.checkSupportCamera, CheckItem.typeCheckSupportCamera);
        checkSupportCameraItem.score = 2;
        checkSupportCameraItem.checkRule = new CheckRule(41, false);
        checkItemList.add(checkSupportCameraItem);

        CheckItem checkSupportCameraFlashItem = new CheckItem(CheckItem.checkSupportCameraFlash, CheckItem.typeCheckSupportCameraFlash);
        checkSupportCameraFlashItem.score = 1;
        checkSupportCameraFlashItem.checkRule = new CheckRule(41, false);
        checkItemList.add(checkSupportCameraFlashItem);

        CheckItem checkSupportBluetoothItem = new CheckItem(CheckItem.checkSupportBluetooth, CheckItem.typeCheckSupportBluetooth);
        checkSupportBluetoothItem.score = 1;
        checkSupportBluetoothItem.checkRule = new CheckRule(41, false);
        checkItemList.add(checkSupportBluetoothItem);

        // Two sensor-count items share the first CheckRule argument 12 but carry different values,
        // 15 and 10. Each scores 1 independently.
        CheckItem checkSensorNum = new CheckItem(CheckItem.checkSensorNum, CheckItem.typeCheckSensorNum);
        checkSensorNum.score = 1;
        checkSensorNum.checkRule = new CheckRule(12, 15);
        checkItemList.add(checkSensorNum);

        CheckItem checkSensorNum2 = new CheckItem(CheckItem.checkSensorNum2, CheckItem.typeCheckSensorNum2);
        checkSensorNum2.score = 1;
        checkSensorNum2.checkRule = new CheckRule(12, 10);
        checkItemList.add(checkSensorNum2);

        CheckItem checkQemuItem = new CheckItem(CheckItem.checkQemu, CheckItem.typeCheckQemu);
        checkQemuItem.score = 3;
        checkQemuItem.checkRule = new CheckRule(23, "1");
        checkItemList.add(checkQemuItem);

        // Three emulator-app-count items share the first CheckRule argument 14 with values 1, 2
        // and 3. Each adds 1 point on its own.
        CheckItem checkEmulatorSelfAppNum_item = new CheckItem(CheckItem.checkEmulatorSelfAppNum1, CheckItem.typeCheckEmulatorSelfAppNum1);
        checkEmulatorSelfAppNum_item.score = 1;
        checkEmulatorSelfAppNum_item.checkRule = new CheckRule(14, 1);
        checkItemList.add(checkEmulatorSelfAppNum_item);

        CheckItem checkEmulatorSelfAppNum2_item = new CheckItem(CheckItem.checkEmulatorSelfAppNum2, CheckItem.typeCheckEmulatorSelfAppNum2);
        checkEmulatorSelfAppNum2_item.score = 1;
        checkEmulatorSelfAppNum2_item.checkRule = new CheckRule(14, 2);
        checkItemList.add(checkEmulatorSelfAppNum2_item);

        CheckItem checkEmulatorSelfAppNum3_item = new CheckItem(CheckItem.checkEmulatorSelfAppNum3, CheckItem.typeCheckEmulatorSelfAppNum3);
        checkEmulatorSelfAppNum3_item.score = 1;
        checkEmulatorSelfAppNum3_item.checkRule = new CheckRule(14, 3);
        checkItemList.add(checkEmulatorSelfAppNum3_item);

        CheckItem checkOsAndX86_item = new CheckItem(CheckItem.checkOsAndX86, CheckItem.typeCheckOsAndX86);
        checkOsAndX86_item.score = 3;
        checkOsAndX86_item.checkRule = new CheckRule(41, true);
        checkItemList.add(checkOsAndX86_item);

        CheckItem checkPhyScrenSizeAndBrandItem = new CheckItem(CheckItem.checkPhyScrenSizeAndBrand, CheckItem.typeCheckPhyScrenSizeAndBrand);
        checkPhyScrenSizeAndBrandItem.score = 3;
        checkPhyScrenSizeAndBrandItem.checkRule = new CheckRule(41, true);
        checkItemList.add(checkPhyScrenSizeAndBrandItem);

        CheckItem checkIsCustomBrandItem = new CheckItem(CheckItem.checkIsCustomBrand, CheckItem.typeCheckIsCustomBrand);
        checkIsCustomBrandItem.score = 1;
        checkIsCustomBrandItem.checkRule = new CheckRule(41, true);
        checkItemList.add(checkIsCustomBrandItem);

        CheckItem checkIsBrandInBlackListItem = new CheckItem(CheckItem.checkIsBrandInBlackList, CheckItem.typeCheckIsBrandInBlackList);
        checkIsBrandInBlackListItem.score = 3;
        checkIsBrandInBlackListItem.checkRule = new CheckRule(41, true);
        checkItemList.add(checkIsBrandInBlackListItem);

        CheckItem checkPayAppNumItem = new CheckItem(CheckItem.checkPayAppNum, CheckItem.typeCheckPayAppNum);
        checkPayAppNumItem.score = 1;
        // The last item. Its CheckRule holds an int 0 with the first argument 15, the same first
        // argument the battery item pairs with 1000.
        checkPayAppNumItem.checkRule = new CheckRule(15,0);
        checkItemList.add(checkPayAppNumItem);


        // Both fields are filled only after the whole list is built, so the returned bean is never
        // partly filled.
        configBean.mCheckItemList = checkItemList;
        configBean.customConfig = customConfig;
        return configBean;
    }

    /**
     * Holder idiom: the JVM runs buildDefaultConfig once, when this class is first initialized.
     * Because RemoteConfig lives here too, even setRemoteConfig triggers building the default.
     */
    public static class DefaultConfigHolder {
        public static ConfigBean DefaultConfig = buildDefaultConfig();
        /**
         * Null means no override is set, and getCurrConfig falls back to DefaultConfig.
         */
        public static ConfigBean RemoteConfig = null;

        private DefaultConfigHolder() {
        }
    }

    /**
     * Replaces the whole config instead of merging it with the default. Passing null switches
     * getCurrConfig back to the default. Unlike the other methods, there is no patch-proxy check
     * here.
     */
    public static void setRemoteConfig(ConfigBean remoteConfig) {
        DefaultConfigHolder.RemoteConfig = remoteConfig;
    }

    /**
     * Reads RemoteConfig once into a local variable, so the null check and the returned value
     * refer to the same instance.
     */
    public static ConfigBean getCurrConfig() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 2964, new Class[]{}, ConfigBean.class);
        if (proxyResult.isSupported) {
            return (ConfigBean) proxyResult.result;
        }
        ConfigBean remoteConfig = DefaultConfigHolder.RemoteConfig;
        if (remoteConfig == null) {
            return getDefaultConfig();
        } else {
            return remoteConfig;
        }
    }

    /**
     * Returns the shared default instance itself. Changing its mCheckItemList or customConfig
     * affects every later caller.
     */
    public static ConfigBean getDefaultConfig() {
        return DefaultConfigHolder.DefaultConfig;
    }
}
