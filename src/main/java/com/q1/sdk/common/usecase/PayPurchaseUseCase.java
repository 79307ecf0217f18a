/*
 * Turns a real in-app payment amount into the amount or amounts to report to an ad backend, using
 * rules held in PayPurchaseRepository. parsePayPurchaseConfig must run first: it reads the
 * payReport string from the init config and stores a recharge config and a list of per-price
 * report rules. Until then getPayNum finds no config and returns the real amount unchanged.
 * getPayNum checks a day window counted from install or activation, then dispatches by type to a
 * weighted random pick, to a running-total tier check that reads and writes a stored
 * PayReportEntity, or to a list of fixed prices. A result of -1.0 means nothing should be
 * reported.
 */
package com.q1.sdk.common.usecase;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.PayRechargeEntity;
import com.q1.sdk.common.entity.PayReportEntity;
import com.q1.sdk.common.entity.PurchaseReportEntity;
import com.q1.sdk.common.helper.AESHelper;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.repository.PayPurchaseRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.utils.ParseUtils;
import com.q1.sdk.utils.Q1Utils;
import com.q1.sdk.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description pay purchase data business
 */
public class PayPurchaseUseCase implements IUseCase {

    private static final String TIME_FORMAT = "yyyy-MM-dd";

    /**
     * Values of PayRechargeEntity.getType that getPayNum switches on; any value not listed here is
     * handled like NO_DATE_LIMIT_PAY.
     */
    private static final int SINGLE_PAY = 1;//单人单次购买
    private static final int TOTAL_PAY = 2;//单人总计购买
    private static final int SPLIT_PAY = 3;//按概率类型购买
    private static final int NO_DATE_LIMIT_PAY = 0;//不限时间

    /**
     * Must run before getPayNum or isValidPeriodDate can see a config; an empty payReport leaves
     * whatever the repository already holds.
     */
    public void parsePayPurchaseConfig() {
        String payReport = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getPayReport();
        if (TextUtils.isEmpty(payReport)) {
            Q1LogUtils.d(Q1Tag.Q1_AD, "上报策略payReport为空");
            return;
        }
        // The stored text is run through AESHelper.desEncrypt with REPORT_KEY; the result must be
        // a JSON array, or the catch below leaves both rule strings empty.
        payReport = AESHelper.desEncrypt(CommConstants.REPORT_KEY, payReport.trim());
        Q1LogUtils.d(Q1Tag.Q1_AD, "getPayReport:" + payReport);

        String sdkRules = "";
        String rules = "";
        try {
            JSONArray jsonArray = new JSONArray(payReport);
            // Each element overwrites sdkRules and rules, so only the last element of the array
            // takes effect.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                sdkRules = jsonObject.getString("sdkRules");
                rules = jsonObject.getString("rules");
            }
        } catch (Exception e) {
            Q1LogUtils.e(Q1Tag.Q1_AD, "getPayReport Exception:" + e.getMessage());
        }
        // Runs even after a parse failure; the empty strings make both parse methods return early
        // without touching the repository.
        parsePayRechargeConfig(sdkRules);
        parsePayReportRules(rules);
    }

    /**
     * Returns one or more amounts to report, or {-1.0} when nothing should be reported. Example:
     * with no stored config, a payment of 4.99 comes back as {4.99}.
     */
    public double[] getPayNum(double payNum) {
        PayRechargeEntity payRechargeEntity =
                CacheFactory.obtainRepository(PayPurchaseRepository.class).getPayRechargeConfig();
        Q1LogUtils.d(Q1Tag.Q1_AD, "getPayNum" + payRechargeEntity);
        if (payRechargeEntity == null) {
            return new double[]{payNum};
        }
        int type = payRechargeEntity.getType();
        // TOTAL_PAY skips this check because getNumFromTotalPay does its own, so that it can still
        // add out-of-window payments to the stored total.
        if (type != TOTAL_PAY && !isValidPeriodDate()) {
            Q1LogUtils.d(Q1Tag.Q1_AD, "不在限制时间范围内，不回传");
            return new double[]{-1.0};
        }
        switch (type) {
            case SINGLE_PAY:
                return getNumFromSinglePay(payNum);
            case TOTAL_PAY:
                return getNumFromTotalPay(payNum);
            case SPLIT_PAY:
                return getNumFromSplitPay(payNum);
            // Type 0 and any unknown type report the real amount, but only after the window check
            // above has passed.
            case NO_DATE_LIMIT_PAY:
            default:
                return new double[]{payNum};
        }
    }

    /**
     * 总计模式核算
     *
     * @param payNum 支付真实金额
     * @return 单位:美元
     */
    private double[] getNumFromTotalPay(double payNum) {
        // Out of the window the payment is still added to the stored total, so spending made there
        // counts toward the tiers later.
        if (!isValidPeriodDate()) {
            savePayReport(payNum);
            Q1LogUtils.d(Q1Tag.Q1_AD, "不在时间范围内，不回传");
            return new double[]{-1.0};
        }
        double rechargePayNum = getRechargePayNum(payNum);
        return new double[]{rechargePayNum};
    }

    /**
     * 单次模式核算
     *
     * @param payNum 支付真实金额
     * @return 单位:美元
     */
    private double[] getNumFromSinglePay(double payNum) {
        List<PurchaseReportEntity> dataList =
                CacheFactory.obtainRepository(PayPurchaseRepository.class).getPayReportRuleList();
        // With no per-price rules the real amount is reported unchanged.
        if (dataList == null || dataList.size() == 0) {
            Q1LogUtils.d(Q1Tag.Q1_AD, "未获取到配置规则");
            return new double[]{payNum};
        }
        // May return -1 when the drawn percentage falls past the sum of all weights or when no
        // tier matches.
        double reportPayNum = sortReportEntityList(dataList, payNum);
        return new double[]{reportPayNum};
    }

    /**
     * 按概率切割模式核算
     *
     * @param payNum 支付真实金额
     * @return 单位:美元，可能为多个
     */
    private double[] getNumFromSplitPay(double payNum) {
        List<PurchaseReportEntity> dataList =
                CacheFactory.obtainRepository(PayPurchaseRepository.class).getPayReportRuleList();
        if (dataList == null || dataList.size() == 0) {
            Q1LogUtils.d(Q1Tag.Q1_AD, "未获取到配置规则");
            return new double[]{payNum};
        }
        // Unlike single pay, may return several amounts, one for each rule of the matched tier.
        return getSplitPayNums(dataList, payNum);
    }

    /**
     * 判断是否在有效的回传购买时间范围内,未配置时间限制时为true
     */
    public boolean isValidPeriodDate() {
        PayRechargeEntity payRechargeEntity =
                CacheFactory.obtainRepository(PayPurchaseRepository.class).getPayRechargeConfig();
        if (payRechargeEntity == null) {
            Q1LogUtils.d(Q1Tag.Q1_AD, "上报策略payRechargeConfig为空");
            return false;
        }
        String dateLimit = payRechargeEntity.getDateLimit();
        if (TextUtils.isEmpty(dateLimit)) {
            Q1LogUtils.d(Q1Tag.Q1_AD, "上报策略dateLimit为空");
            return true;
        }
        int dayVal = ParseUtils.stringToInt(dateLimit, 0);
        if (dayVal <= 0) {
            return false;
        }
        int statType = payRechargeEntity.getStatType();
        // statType 1 counts from the stored activation date and uses server time; any other value
        // counts from the package's first install time and uses the device clock.
        if (statType == 1) {
            return isPayActiveValidPeriod(dayVal);
        } else {
            return beforeAfterDate(dayVal);
        }
    }

    /**
     * 解析上报信息
     */
    private void parsePayReportRules(String rules) {
        if (TextUtils.isEmpty(rules)) {
            Q1LogUtils.d(Q1Tag.Q1_AD, "上报策略rules为空");
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_AD, "上报策略rules:" + rules);
        // The rules string is a JSON array of PurchaseReportEntity, each with its realPay tier and
        // a list of weighted report prices.
        List<PurchaseReportEntity> payReportRuleList =
                (List<PurchaseReportEntity>) GsonUtils.toBean(rules, new TypeToken<List<PurchaseReportEntity>>() {
                }.getType());

        CacheFactory.obtainRepository(PayPurchaseRepository.class).setPayReportRulesList(payReportRuleList);
    }

    /**
     * 解析回传充值范围信息
     */
    private void parsePayRechargeConfig(String sdkRules) {
        if (TextUtils.isEmpty(sdkRules)) {
            Q1LogUtils.d(Q1Tag.Q1_AD, "上报策略sdkRules为空");
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_AD, "上报策略sdkRules:" + sdkRules);
        // The sdkRules string is one JSON object mapped to PayRechargeEntity (type, dateLimit,
        // statType and total-pay tiers).
        PayRechargeEntity payRechargeEntity = GsonUtils.toBean(sdkRules, PayRechargeEntity.class);
        CacheFactory.obtainRepository(PayPurchaseRepository.class).setPayRechargeConfig(payRechargeEntity);
    }

    /**
     * 记录当前已经获得的充值金额
     *
     * @param payNum 支付真实金额
     */
    private void savePayReport(double payNum) {
        PayReportEntity payReportEntity =
                CacheFactory.obtainRepository(PayPurchaseRepository.class).getPayReportInfo();
        double totalMoney = payReportEntity.getTotalMoney();
        payReportEntity.setTotalMoney(totalMoney + payNum);
        CacheFactory.obtainRepository(PayPurchaseRepository.class).savePayReportInfo(payReportEntity);
    }

    /**
     * @param numMoney 支付真实金额
     * @return 需要回传的金额，单位:美元，不需要为-1
     */
    private double getRechargePayNum(double numMoney) {
        PayRechargeEntity payRechargeConfig =
                CacheFactory.obtainRepository(PayPurchaseRepository.class).getPayRechargeConfig();

        if (payRechargeConfig == null) {
            Q1LogUtils.d(Q1Tag.Q1_AD, "未获取到配置规则");
            return numMoney;
        }

        List<PayRechargeEntity.RulesBean> rulesBeanList = payRechargeConfig.getRules();
        if (rulesBeanList == null || rulesBeanList.size() == 0) {
            Q1LogUtils.d(Q1Tag.Q1_AD, "未获取到配置规则，payRechargeConfig = " + payRechargeConfig.toString());
            return numMoney;
        }
        if (sortRechargeList(rulesBeanList, numMoney)) {
            return numMoney;
        }
        return -1;
    }

    /**
     * Besides deciding, this records the payment: the total is saved before the tier lookup, so it
     * grows on every call, even when false is returned.
     */
    private boolean sortRechargeList(List<PayRechargeEntity.RulesBean> rulesBeanList, double numMoney) {
        //金额升序排序
        Collections.sort(rulesBeanList, new Comparator<PayRechargeEntity.RulesBean>() {
            @Override
            public int compare(PayRechargeEntity.RulesBean rulesBean, PayRechargeEntity.RulesBean t1) {
                // Tiers are sorted by payTotal ascending in place, as binarySearchTotalPayPos
                // needs a sorted list.
                return Double.compare(rulesBean.getPayTotalDouble(), t1.getPayTotalDouble());
            }
        });

        PayReportEntity payReportEntity =
                CacheFactory.obtainRepository(PayPurchaseRepository.class).getPayReportInfo();
        //记录当前已经获得的充值金额
        double totalMoney = payReportEntity.getTotalMoney();
        payReportEntity.setTotalMoney(totalMoney + numMoney);
        CacheFactory.obtainRepository(PayPurchaseRepository.class).savePayReportInfo(payReportEntity);
        //已上报次数
        int reportCount = payReportEntity.getReportCount();
        //已充值金额
        totalMoney = payReportEntity.getTotalMoney();
        Q1LogUtils.d(Q1Tag.Q1_AD, "setPurchase payReportEntity:" + payReportEntity.toString());

        //二分法查找类型
        int index = binarySearchTotalPayPos(rulesBeanList, totalMoney);
        Q1LogUtils.d(Q1Tag.Q1_AD, "setPurchase index:" + index + ",reportCount:" + reportCount);
        if (index != -1) {
            Q1LogUtils.d(Q1Tag.Q1_AD, "setPurchase getNumberOfReport:" + rulesBeanList.get(index).getNumberOfReport());
            //上报次数判断
            if (reportCount < rulesBeanList.get(index).getNumberOfReport()) {
                reportCount++;
                payReportEntity.setReportCount(reportCount);
                // Saved a second time so the higher count persists together with the total saved
                // above.
                CacheFactory.obtainRepository(PayPurchaseRepository.class).savePayReportInfo(payReportEntity);
                Q1LogUtils.i(Q1Tag.Q1_AD, "setPurchase payReportEntity 满足上报条件:" + payReportEntity.toString());
                return true;
            } else {
                Q1LogUtils.i(Q1Tag.Q1_AD, "setPurchase index 不满足上报条件,只累计充值金额");
                return false;
            }
        }
        Q1LogUtils.i(Q1Tag.Q1_AD, "setPurchase 未找到对应档位，累计充值金额:" + totalMoney + ",真实金额numMoney," + numMoney);
        return false;
    }

    /**
     * Picks one report price by weighted random draw. Weights are fractions of 1, matched against
     * a draw of 1 to 100 divided by 100.
     */
    private static double sortReportEntityList(List<PurchaseReportEntity> purchaseEntityList, double realPay) {
        //进行升序排序
        sortDataList(purchaseEntityList);

        // After sorting, index 0 holds the lowest tier; amounts below it are reported as they are,
        // not as -1.
        int fPos = purchaseEntityList.get(0).getRealPay();

        //当真实充值金额小于最小档位时，返回真实金额
        if (realPay < fPos) {
            return realPay;
        }

        //二分法搜索满足条件的档位
        int index = binarySearchRealPayPos(purchaseEntityList, realPay);
        Q1LogUtils.d(Q1Tag.Q1_AD, "sortReportEntityList index:" + index);
        if (index != -1) {
            //获取档位下对应的虚拟价格列表
            List<PurchaseReportEntity.RuleEntity> ruleEntityList = purchaseEntityList.get(index).getRule();

            double nums = 0;
            // Example: weights sorted to 0.3 and 0.7 and a draw of 45 give 0.45; 0.45 > 0.3 so the
            // sum becomes 0.3, then 0.45 <= 1.0 picks the second price.
            int number = new Random().nextInt(100) + 1;
            //循环所有虚拟价格
            for (int i = 0; i < ruleEntityList.size(); i++) {
                //转换数据进行比较
                double newNumber = ((double) number) / 100.0;
                PurchaseReportEntity.RuleEntity entity = ruleEntityList.get(i);
                double entityPercentage = entity.getPercentage();
                if (newNumber <= (entityPercentage + nums)) {
                    // Report prices are stored in cents and returned in dollars, so 499 becomes
                    // 4.99.
                    return entity.getReportPayDouble() / 100.00;
                } else {
                    nums += entityPercentage;
                }
            }
        }

        //当真实充值金额不满足任何档位时，返回-1
        return -1;
    }

    /**
     * Needs an exact match of realPay with the paid amount; a non-matching amount above the lowest
     * tier is returned unchanged rather than as -1.
     */
    private static double[] getSplitPayNums(List<PurchaseReportEntity> purchaseEntityList, double realPay) {
        //进行升序排序
        sortDataList(purchaseEntityList);

        int fPos = purchaseEntityList.get(0).getRealPay();

        //当真实充值金额小于最小档位时，返回真实金额
        if (realPay < fPos) {
            return new double[]{realPay};
        }

        //搜索满足条件的档位
        int index = searchRealPayPos(purchaseEntityList, realPay);
        if (index == -1) {
            //当真实充值金额不满足任何档位时，返回真实金额
            return new double[]{realPay};
        }
        Q1LogUtils.d(Q1Tag.Q1_AD, "sortReportEntityList index:" + index);

        PurchaseReportEntity purchaseReportEntity = purchaseEntityList.get(index);
        if (purchaseReportEntity == null) {
            return new double[]{realPay};
        }
        List<PurchaseReportEntity.RuleEntity> ruleEntityList = purchaseReportEntity.getRule();
        if (ruleEntityList == null) {
            return new double[]{realPay};
        }

        double[] rst = new double[ruleEntityList.size()];
        //循环所有虚拟价格
        for (int i = 0; i < ruleEntityList.size(); i++) {
            PurchaseReportEntity.RuleEntity entity = ruleEntityList.get(i);
            // Each value is copied as stored, without the cents-to-dollars division used in
            // sortReportEntityList.
            rst[i] = entity.getReportPay();
        }
        return rst;
    }

    /**
     * Sorts in place both each tier's rules (by percentage) and the tier list (by realPay); the
     * repository's list is reordered, which later calls rely on.
     */
    private static void sortDataList(List<PurchaseReportEntity> dataList) {
        //循环所有虚拟价格列表进行排序
        for (PurchaseReportEntity dataEntity : dataList) {
            // Each tier must have a non-null rule list, or Collections.sort fails.
            List<PurchaseReportEntity.RuleEntity> ruleEntityList = dataEntity.getRule();
            //按百分比升序排序
            Collections.sort(ruleEntityList, new Comparator<PurchaseReportEntity.RuleEntity>() {
                @Override
                public int compare(PurchaseReportEntity.RuleEntity t1, PurchaseReportEntity.RuleEntity t2) {
                    return Double.compare(t1.getPercentage(), t2.getPercentage());
                }
            });
        }

        //按充值档位升序排序
        Collections.sort(dataList, new Comparator<PurchaseReportEntity>() {
            @Override
            public int compare(PurchaseReportEntity t1, PurchaseReportEntity t2) {
                return t1.getRealPay() - t2.getRealPay();
            }
        });
    }

    /**
     * Linear scan for an exact match; a double compared with the int realPay matches only whole
     * amounts, so 5.0 matches tier 5 but 4.99 matches none.
     */
    private static int searchRealPayPos(List<PurchaseReportEntity> entities, double numRealPay) {
        if (entities == null) {
            Q1LogUtils.e(Q1Tag.Q1_AD, "binarySearchRealPay 空列表");
            return -1;
        }

        for (int i = 0; i < entities.size(); i++) {
            PurchaseReportEntity entity = entities.get(i);
            if (entity.getRealPay() == numRealPay) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 二分法搜索档位, 档位单位为分
     *
     * @param rulesBeanList 档位列表
     * @param numMoney      当前累计充值金额,单位美元
     * @return 档位下标
     */
    private int binarySearchTotalPayPos(List<PayRechargeEntity.RulesBean> rulesBeanList, double numMoney) {
        if (rulesBeanList == null) {
            Q1LogUtils.e(Q1Tag.Q1_AD, "binarySearchTotalPay 空列表");
            return -1;
        }

        List<Double> totalPayList = new ArrayList<>();
        for (PayRechargeEntity.RulesBean rulesBean : rulesBeanList) {
            totalPayList.add(rulesBean.getPayTotalDouble() / 100.00);
        }

        // The list must already be sorted ascending, which sortRechargeList ensures; -1 from this
        // helper is read by the caller as no matching tier.
        return Q1Utils.binarySearchPosition(totalPayList, numMoney);
    }

    private static int binarySearchRealPayPos(List<PurchaseReportEntity> entities, double numRealPay) {
        if (entities == null) {
            Q1LogUtils.e(Q1Tag.Q1_AD, "binarySearchRealPay 空列表");
            return -1;
        }

        List<Double> payList = new ArrayList<>();
        for (PurchaseReportEntity entity : entities) {
            // realPay is compared in the same unit as the amount passed to getPayNum, with no
            // cents conversion, unlike the report prices.
            payList.add((double) entity.getRealPay());
        }

        return Q1Utils.binarySearchPosition(payList, numRealPay);
    }

    private boolean beforeAfterDate(int dayVal) {
        // Counts days from the package's first install time on this device, measured against the
        // local clock.
        long firstInstallTime = Q1Utils.getPackageFirstInstallTime();
        long nowTime = System.currentTimeMillis();
        return isWithinValidDays(dayVal, firstInstallTime, nowTime);
    }

    /**
     * Inclusive end: the window holds while nowTime is at or before beforeTime plus dayVal days.
     * Example: dayVal 7 gives an end 604,800,000 ms after beforeTime.
     */
    private boolean isWithinValidDays(int dayVal, long beforeTime, long nowTime) {
        //以下为24小时的毫秒值
        long days = 24 * 60 * 60 * 1000;
        // dayVal is widened to long because days is a long, so large day counts do not overflow
        // int.
        long xDayIn = beforeTime + dayVal * days;
        long begin = xDayIn;
        Q1LogUtils.d(Q1Tag.Q1_AD, "getFirstInstallTime " + Q1Utils.getStrTime(String.valueOf(begin), "yyyy-MM-dd HH:mm:ss"));
        if (nowTime > xDayIn) {
            Q1LogUtils.d(Q1Tag.Q1_AD, "getFirstInstallTime not contains " + dayVal);
            return false;
        } else {
            Q1LogUtils.d(Q1Tag.Q1_AD, "getFirstInstallTime contains " + dayVal);
            return true;
        }
    }

    /**
     * 比较服务器时间和支付激活时间是否在支付有效时间内
     */
    private boolean isPayActiveValidPeriod(int dayVal) {
        long serverTime = CacheFactory.obtainRepository(AppRepository.class).getServerTime();
        String activeTime = CacheFactory.obtainRepository(AppRepository.class).getActiveTime();
        // A server time of 0 counts as not yet received and is replaced by the device clock.
        if (serverTime == 0) {
            Q1LogUtils.w(Q1Tag.Q1_AD, "获取到服务器时间为空");
            serverTime = System.currentTimeMillis();
        }
        if (TextUtils.isEmpty(activeTime)) {
            Q1LogUtils.w(Q1Tag.Q1_AD, "获取到激活时间为空");
            // With no activation date stored, today is used, so the window is counted from today's
            // date.
            activeTime = TimeUtils.convertTime(System.currentTimeMillis(), "yyyy-MM-dd");
        }
        String serverTimeStr = TimeUtils.convertTime(serverTime);
        // Only the day part of the activation time is kept, so the window starts at the start of
        // that date, not at the exact moment of activation.
        Date formatActiveDate = TimeUtils.convertDate(activeTime, "yyyy-MM-dd");
        long formatActiveTime = formatActiveDate.getTime();
        boolean result = isWithinValidDays(dayVal, formatActiveTime, serverTime);
        Q1LogUtils.d(Q1Tag.Q1_AD, "判断安装是否在" + dayVal + "天以内:" + result + "; activeTime = " +
                activeTime + "; serverTime = " + serverTimeStr);

        return result;
    }

}
