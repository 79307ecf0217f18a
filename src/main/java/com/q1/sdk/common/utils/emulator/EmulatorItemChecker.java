/*
 * Scores the device against a configured list of check items to decide whether it is an emulator.
 * For each item, execute maps its numeric type to a probe in EmulatorChecker, PackageChecker or
 * BrandChecker, and the raw result is stored on the item. handleRule then compares that result
 * with the item's rule and target to award the item's score or zero. checkAllItem sums these
 * scores and sends one report with per-item values, matched item names, build properties and the
 * total, and isEmulator compares the total with the configured score line.
 */
package com.q1.sdk.common.utils.emulator;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.utils.emulator.config.CheckItem;
import com.q1.sdk.common.utils.emulator.config.ConfigBean;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 定义：先根据类型执行相应操作，再根据rule 进行判定
 * ----------------------------------------------
 * CheckItem  item  对象。
 * CheckRule  item.checkRule  对象。
 */
public class EmulatorItemChecker {
    public List<CheckItem> checkItemList;

    /**
     * Returns true when the total reaches or exceeds customConfig.scoreLine, so a total of 30
     * against a line of 30 counts as an emulator and 29 does not. Every call re-runs all probes
     * and sends a fresh report.
     */
    public boolean isEmulator(ConfigBean configBean, Context context) {
        Q1LogUtils.d(getTag(), "EmulatorCheck, isEmulator()");
        boolean isEmulator = false;
        int totalScore = checkAllItem(configBean, context);
        int scoreLine = configBean.customConfig.scoreLine;
        if (totalScore >= scoreLine) {
            isEmulator = true;
            Q1LogUtils.d(getTag(), "EmulatorCheck, 是否为模拟器：" + isEmulator);

        } else {
            // 不是模拟器
            isEmulator = false;

            Q1LogUtils.d(getTag(), "EmulatorCheck, 是否为模拟器：" + isEmulator);

        }
        return isEmulator;
    }


    private Q1Tag getTag() {
        return Q1Object.Q1DeviceObject.getTag();
    }

    /**
     * 所有检查项 检查完成，并完成自己的打分；
     * 上报检查信息，并返回总分。
     *
     * @param configBean configBean
     */
    public int checkAllItem(ConfigBean configBean, Context context) {
        // The list must be non-null because its size is read before the loop; an empty list gives
        // a total of 0 but still sends a report.
        List<CheckItem> itemList = configBean.mCheckItemList;

        int totalScore = 0;

        List<String> targetMatch = new ArrayList<>();

        HashMap<String, Object> reportMap = new HashMap<>();
        Q1LogUtils.d(getTag(), "EmulatorCheck, checkAllItem(), itemList.size: " + itemList.size());
        // 处理每项，计算总分值
        for (int i = 0, size = itemList.size(); i < size; i++) {
            // The probe result is written to checkItem.value before handleRule runs, because
            // handleRule reads the value from the item rather than taking it as an argument.
            CheckItem checkItem = itemList.get(i);
            // 先执行
            Object obj = execute(checkItem, context);
            // 存储执行结果到checkItem
            checkItem.value = obj;

            // -1000 is the sentinel execute returns for a null or unrecognised type; such items
            // add no score and get no report entry.
            if (obj != null && obj instanceof Integer && ((Integer) obj) == -1000) {
                Q1LogUtils.w(getTag(), "EmulatorCheck, 没有找到这条策略 或者策略数据配置有误：" + checkItem.itemName);
            } else {
                // 查看匹配
                int curScore = handleRule(checkItem);
                // Scores are summed as configured, so an item with a negative score lowers the
                // total when its rule matches.
                totalScore += curScore;
                Q1LogUtils.d(getTag(), "EmulatorCheck, 检查项： " + checkItem.itemName + ", 获取到的值: " + checkItem.value + ", 对比的目标值(target): " + (checkItem.checkRule != null ? String.valueOf(checkItem.checkRule.target) : "null") + ", 对比规则：" + (checkItem.checkRule != null ? String.valueOf(checkItem.checkRule.rule) : "null") + ", 配置分数:" + checkItem.score + " , 该条检查项得分：" + curScore);
                reportMap.put(checkItem.itemName, checkItem.value);
                // Only positive scores count as matches, so an item configured with score 0 never
                // appears in targetMatch even when its rule holds.
                if (curScore > 0) {
                    targetMatch.add(checkItem.itemName);
                }

            }
        }

        // These values come from the static pubInfo map on EmulatorChecker, not from the items,
        // and are added after the loop, so they overwrite any item result stored under the same
        // key.
        reportMap.put("cpuAbi", EmulatorChecker.pubInfo.get("cpuAbi"));
        reportMap.put("cpuInfo", EmulatorChecker.pubInfo.get("cpuInfo"));
        reportMap.put("physicsScreenSize", EmulatorChecker.pubInfo.get("physicsScreenSize"));

        // Build properties go into every report whichever items are configured.
        reportMap.put("build_fingerprint", Build.FINGERPRINT);
        reportMap.put("build_manufacturer", Build.MANUFACTURER);
        reportMap.put("build_device", Build.DEVICE);
        reportMap.put("build_product", Build.PRODUCT);
        reportMap.put("build_model", Build.MODEL);
        reportMap.put("build_brand", Build.BRAND);
        reportMap.put("osVersion", Build.VERSION.RELEASE);


        reportMap.put("targetMatch", targetMatch);
        reportMap.put("scoreLine", configBean.customConfig.scoreLine);
        reportMap.put("totalScore", totalScore);
        reportMap.put("useNewFun", configBean.customConfig.useNewFun);


        // One report is sent per call, only after every item has been processed.
        Q1Logger.report("checkEmulator", reportMap, getTag());
        Q1LogUtils.i(getTag(), "EmulatorCheck, 上报信息：" + GsonUtils.toJson(reportMap));
        Q1LogUtils.d(getTag(), "EmulatorCheck, 总得分：" + totalScore);

        return totalScore;
    }


    /**
     * 根据 CheckItem 对象中的 type 类型来执行查询代码
     *
     * @param checkItem checkItem
     * @param context   context
     * @return Object
     */
    public Object execute(CheckItem checkItem, Context context) {
        // Null types and any type outside 1 to 22 return -1000. Several types share one probe (10
        // and 11, 13 and 14, 15 to 17), so items of those types differ only in their rules,
        // targets and scores.
        Object result = -1000;
        Integer type = checkItem.type;
        if (type == null) {
            return result;
        }
        switch (type) {
            case 1:
                result = EmulatorChecker.operatorNameIsEmpty(context);
                break;

            case 2:
                result = EmulatorChecker.checkOperatorName(context);
                break;
            case 3:
                result = EmulatorChecker.isCheckDial(context);
                break;

            case 4:
                result = EmulatorChecker.getBatteryCapacity(context);
                break;

            case 5:
                result = EmulatorChecker.drmIdIsEmpty();
                break;
            case 6:
                result = EmulatorChecker.checkProperty();
                break;
            case 7:
                result = EmulatorChecker.supportCamera(context);
                break;
            case 8:
                result = EmulatorChecker.supportCameraFlash(context);
                break;
            case 9:
                result = EmulatorChecker.supportBluetooth(context);
                break;
            case 10:
            case 11:
                result = EmulatorChecker.getSensorNumber(context);
                break;

            case 12:
                result = EmulatorChecker.checkQemu();
                break;

            case 13:
            case 14:
                // checkUserApp does no lookup and always yields 10000.
                result = PackageChecker.checkUserApp(context);
                break;
            case 15:
            case 16:
            case 17:
                // This yields the count cached by an earlier background scan, not by a scan made
                // now; see PackageChecker.
                result = PackageChecker.checkEmulatorSelfApp(context);
                break;
            case 18:
                result = EmulatorChecker.checkOsAndCpu(context);
                break;
            case 19:
                result = EmulatorChecker.checkScreenSizeAndBrand(context);
                break;
            case 20:

                result = BrandChecker.isCustomBrand();
                break;
            case 21:
                result = BrandChecker.brandInBlackList();
                break;
            case 22:
                result = PackageChecker.checkPayApp(context);
                break;


            default:
                result = -1000;
        }
        return result;
    }


    /**
     * 处理具体项查询规则 eg：数值型对比 字符型对比等。
     * <p>
     * 根据 item.value 与 checkItem.checkRule 进行计分操作
     *
     * @param checkItem checkItem
     * @return int
     */
    public int handleRule(CheckItem checkItem) {
        // Rules 11 to 15 parse both value and target text as Float, rules 21 to 24 require String
        // values and targets, and rule 41 requires Booleans. Any exception, such as a null
        // checkRule, a failed cast or unparsable text, is caught and scores 0. Example: value 3,
        // target "2", rule 11 compares 3.0 > 2.0 and awards the item's score.
        Object valueObj = checkItem.value;
        int score = 0;
        // A probe that returned null contributes nothing rather than being compared.
        if (valueObj == null) {
            Log.e("CheckItem", "EmulatorCheck, handleRule(), 模拟器检查策略根据判定规则计分，还未获取到该条策略执行的返回值");
            // 获取值为空，放弃本条计分
            return 0;
        }
        try {
            // A null checkRule throws here and falls to the catch below, scoring 0.
            int rule = checkItem.checkRule.rule;
            switch (rule) {

                case 11:
                    // Going through toString lets an Integer value be compared with a target
                    // written as "10000" or "10000.0"; a Boolean value makes parsing fail and
                    // scores 0.
                    if (Float.valueOf(valueObj.toString()) > Float.valueOf(checkItem.checkRule.target.toString())) {
                        score = checkItem.score;
                    }
                    break;
                case 12:
                    if (Float.valueOf(valueObj.toString()) < Float.valueOf(checkItem.checkRule.target.toString())) {
                        score = checkItem.score;
                    }
                    break;
                case 13:
                    // The explicit floatValue calls make this a numeric comparison; comparing two
                    // Float objects with == would test identity instead.
                    if (Float.valueOf(valueObj.toString()).floatValue() == Float.valueOf(checkItem.checkRule.target.toString()).floatValue()) {
                        score = checkItem.score;
                    }
                    break;
                case 14:
                    if (Float.valueOf(valueObj.toString()) >= Float.valueOf(checkItem.checkRule.target.toString())) {
                        score = checkItem.score;
                    }
                    break;
                case 15:
                    if (Float.valueOf(valueObj.toString()) <= Float.valueOf(checkItem.checkRule.target.toString())) {
                        score = checkItem.score;
                    }
                    break;

                // Rules 21 to 24 cast the value and target to String; a non-String value throws
                // ClassCastException, and a null target makes startsWith and contains throw, both
                // scoring 0.
                case 21:
                    // String
                    if (((String) valueObj).startsWith((String) checkItem.checkRule.target)) {
                        score = checkItem.score;
                    }
                    break;
                case 22:
                    // String
                    if (((String) valueObj).contains((String) checkItem.checkRule.target)) {
                        score = checkItem.score;
                    }
                    break;
                case 23:
                    // String equals()
                    if (((String) valueObj).equals((String) checkItem.checkRule.target)) {
                        score = checkItem.score;
                    }
                    break;
                case 24:
                    // String equalsIgnoreCase()
                    if (((String) valueObj).equalsIgnoreCase((String) checkItem.checkRule.target)) {
                        score = checkItem.score;
                    }
                    break;
                // With a target, the score is awarded when the value equals it, e.g. value false
                // and target false scores. With no target, only a true value scores.
                case 41:
                    // Bool
                    if (checkItem.checkRule.target != null) {
                        if ((boolean) valueObj == (boolean) checkItem.checkRule.target) {
                            score = checkItem.score;
                        }
                    } else {
                        if ((boolean) valueObj) {
                            score = checkItem.score;
                        }
                    }

                    break;

                // Any rule number outside the listed ones is logged and scores 0.
                default:

                    Q1LogUtils.e(getTag(), "EmulatorCheck, 未查询到符合条件的规则：itemName:" + checkItem.itemName + ", 本条计分为0, rule:" + checkItem.checkRule.rule);
                    score = 0;

            }
        } catch (Exception e) {
            // The catch keeps one bad item from stopping the loop in checkAllItem.
            e.printStackTrace();
            Q1LogUtils.e(getTag(), "EmulatorCheck, 执行对比时发生错误： itemName:" + checkItem.itemName + ", 本条计分为0;  Exception: " + e.getMessage());
            score = 0;
        }
        return score;
    }
}
