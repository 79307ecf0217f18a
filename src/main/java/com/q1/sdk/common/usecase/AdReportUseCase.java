/*
 * Decides whether ad events are reported, using a callback config that parseAdReportConfig must
 * first decrypt and store in AdReportRepository. Retention rules compare today's date with the
 * install date plus a number of days. The first rule that matches then passes a random percentage
 * draw or fails it. Custom rules do the same draw per event name. Whenever no config or rule
 * applies, the caller's default is returned.
 */
package com.q1.sdk.common.usecase;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.CallbackConfigEntity;
import com.q1.sdk.common.helper.AESHelper;
import com.q1.sdk.common.platform.ad.constants.ThirdAdEventEnum;
import com.q1.sdk.common.repository.AdReportRepository;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.utils.Q1Utils;
import com.q1.sdk.utils.TimeUtils;

import java.util.Date;
import java.util.List;
import java.util.Random;

public class AdReportUseCase implements IUseCase {
    private static final int RULE_1 = 1;//"day == x"
    private static final int RULE_2 = 2;//"day >= x"
    private static final int RULE_3 = 3;//"day > x"
    private static final int RULE_4 = 4;//"day <= x"
    private static final int RULE_5 = 5;//"day < x"

    /**
     * Formatting a timestamp to this pattern and parsing it back drops the time of day, which
     * leaves a date-only value.
     */
    private static final String TIME_FORMAT = "yyyy-MM-dd";

    public void parseAdReportConfig() {
        parseReportConfig();
    }


    //<editor-fold desc="Config解析">
    private void parseReportConfig() {
        // An empty callback string, before or after decryption, stores nothing, so any config
        // saved earlier stays in place.
        String callbackConfigStr = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getCallback();
        if (TextUtils.isEmpty(callbackConfigStr)) {
            return;
        }
        callbackConfigStr = AESHelper.desEncrypt(CommConstants.REPORT_KEY, callbackConfigStr.trim());
        if (TextUtils.isEmpty(callbackConfigStr)) {
            return;
        }
        CallbackConfigEntity callbackConfig = GsonUtils.toBean(callbackConfigStr.trim(), CallbackConfigEntity.class);
        CacheFactory.obtainRepository(AdReportRepository.class).setCallbackConfig(callbackConfig);
    }

    /**
     * 校验在配置的有效期内日期，返回命中的规则配置
     */
    private CallbackConfigEntity.RetentionRulesBean.RulesBean isValidPeriodDate(List<CallbackConfigEntity.RetentionRulesBean.RulesBean> list) {
        if (list == null || list.size() == 0) {
            return null;
        }

        // Both values are truncated to the date, so the comparisons in isValidDays work in whole
        // days.
        long dateStart = CacheFactory.obtainUseCase(AdReportUseCase.class).getLocalActiveDateTime();
        long dateEnd = CacheFactory.obtainUseCase(AdReportUseCase.class).getLocalCurrentTime();


        for (CallbackConfigEntity.RetentionRulesBean.RulesBean ruleBean : list) {
            if (ruleBean == null) {
                continue;
            }
            int rule = ruleBean.getRule();
            int day = ruleBean.getDay();

            // The day is passed as day - 1, so day 1 means the install date itself. For example,
            // with rule 1 and day 2, the rule matches only on the day after install. Rules are
            // tried in list order, and the first match wins.
            boolean validDays = isValidDays(rule, day - 1, dateStart, dateEnd);
            Q1LogUtils.d(Q1Tag.Q1_AD, "CallbackConfig validDays：" + validDays + "; 当前规则:" + ruleBean.toString());
            if (validDays) {
                return ruleBean;
            }
        }

        return null;
    }

    /**
     * @param startTime 激活时间
     * @param endTime   当前时间
     */
    private boolean isValidDays(int rule, int days, long startTime, long endTime) {
        // The offset uses long arithmetic, so large day counts do not overflow int. For example,
        // days = 3 adds 259200000 ms to the start.
        long xDayTime = startTime + days * 24L * 60L * 60L * 1000L;
        Q1LogUtils.d(Q1Tag.Q1_AD, "isValidDays xDayTime-> " + Q1Utils.getStrTime(String.valueOf(xDayTime), "yyyy-MM-dd HH:mm:ss"));
        switch (rule) {
            case RULE_1: {
                //today == x
                return endTime == xDayTime;
            }
            case RULE_2: {
                //today >= x
                return endTime >= xDayTime;
            }
            case RULE_3: {
                //today > x
                return endTime > xDayTime;
            }
            case RULE_4: {
                //today <= x
                return endTime <= xDayTime;
            }
            case RULE_5: {
                //today < x
                return endTime < xDayTime;
            }
            default: {
                Q1LogUtils.d(Q1Tag.Q1_AD, "CallbackConfig 上报策略rule不匹配");
            }
        }
        return false;
    }

    /**
     * 校验在配置的概率范围内，返回true和false
     */
    private boolean isValidPercentage(int percentage) {
        // The draw is uniform over 1 to 100 and passes when it is at most the percentage. A value
        // of 30 passes 30% of the time, 0 or less never passes, and 100 or more always passes.
        int randomPercentage = new Random().nextInt(100) + 1;
        boolean valid = true;
        if (randomPercentage > percentage) {
            valid = false;
        }
        Q1LogUtils.d(Q1Tag.Q1_AD, "CallbackConfig isValidPercentage：" + valid + "; randomPercentage:" + randomPercentage + "; configPercentage:" + percentage);
        return valid;
    }

    /**
     * 提供给具体事件需要是否拦截上报使用
     */
    public boolean parseNeedReport(int reportLimitType, boolean defaultValue) {
        // Returns the caller's default unless a retention config exists, its limit type equals
        // reportLimitType, and some rule matches today. Only in that case does a random draw
        // decide the result.
        CallbackConfigEntity.RetentionRulesBean dataRetentionRules = CacheFactory.obtainRepository(AdReportRepository.class).getDataRetentionRules();

        //没有数据留存配置，不使用规则 不拦截上报
        if (dataRetentionRules == null) {
            return defaultValue;
        }

        //不使用数据上报留存规则
        int configLimitType = dataRetentionRules.getLimitType();
        if (reportLimitType != configLimitType) {
            return defaultValue;
        }


        List<CallbackConfigEntity.RetentionRulesBean.RulesBean> rules = dataRetentionRules.getRules();

        CallbackConfigEntity.RetentionRulesBean.RulesBean validDateRules = isValidPeriodDate(rules);

        //不在有效天数范围内
        if (validDateRules == null) {
            return defaultValue;
        }
        // Each call makes a new draw, so two calls for the same event can give different answers.
        return isValidPercentage(validDateRules.getPercentage());
    }
    //</editor-fold>


    public long getDBActiveTime() {
        String activeTime = CacheFactory.obtainRepository(AppRepository.class).getActiveTime();
        if (TextUtils.isEmpty(activeTime)) {
            //如果没有激活时间先传生成的当前时间
            Q1LogUtils.w(Q1Tag.Q1_AD,"获取到激活时间为空");
            // When no activation time is stored, today's date is used, so the result is today at
            // the start of the day.
            activeTime = TimeUtils.convertTime(System.currentTimeMillis(), TIME_FORMAT);
        }
        Date activeDate = TimeUtils.convertDate(activeTime, TIME_FORMAT);
        return activeDate.getTime();
    }


    public long getDBCurrentTime() {
        // A server time of 0 falls back to the device clock. Unlike the local getters, this value
        // keeps its time of day.
        long serverTimeLong = CacheFactory.obtainRepository(AppRepository.class).getServerTime();
        if (serverTimeLong == 0) {
            Q1LogUtils.w(Q1Tag.Q1_AD,"获取到服务器时间为空");
            serverTimeLong = System.currentTimeMillis();
        }
        return serverTimeLong;
    }


    public long getLocalActiveDateTime() {
        long firstInstallTime = Q1Utils.getPackageFirstInstallTime();
        // A missing or non-positive install time falls back to now, which makes the install date
        // today.
        if (firstInstallTime <= 0) {
            firstInstallTime = System.currentTimeMillis();
        }
        String activeDateStr = TimeUtils.convertTime(firstInstallTime, TIME_FORMAT);
        Date activeDate = TimeUtils.convertDate(activeDateStr, TIME_FORMAT);
        long activeDateTimeMillis = activeDate.getTime();
        return activeDateTimeMillis;
    }

    public long getLocalCurrentTime() {
        // Today's date with the time of day removed, matching the truncation used for the install
        // date.
        String currentDateStr = TimeUtils.convertTime(System.currentTimeMillis(), TIME_FORMAT);
        Date currentDate = TimeUtils.convertDate(currentDateStr, TIME_FORMAT);
        long currentDateTimeMillis = currentDate.getTime();
        return currentDateTimeMillis;
    }

    /**
     * true 使用数据留存回传规则, false 不使用
     */
    public boolean useDataRetentionRules(int reportLimitType) {
        CallbackConfigEntity.RetentionRulesBean dataRetentionRules = CacheFactory.obtainRepository(AdReportRepository.class).getDataRetentionRules();

        //没有数据留存配置，不使用
        if (dataRetentionRules == null) {
            return false;
        }

        //不使用数据上报留存规则
        int limitType = dataRetentionRules.getLimitType();
        Q1LogUtils.d(Q1Tag.Q1_AD, "CallbackConfig useDataRetentionRules 使用留存回传规则：" + (reportLimitType == limitType) + "; limitTypeReport:" + reportLimitType + "; limitTypeConfig:" + limitType);

        // This repeats the first two checks in parseNeedReport, without the day rules or the
        // percentage draw.
        if (reportLimitType != limitType) {
            return false;
        }
        return true;//使用数据上报留存规则
    }

    /**
     * 是否有支付上报地址
     *
     * @return true 使用
     */
    public boolean usePayReportRule() {
        String payReport = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getPayReport();
        if (TextUtils.isEmpty(payReport)) {
            return false;
        }
        return true;
    }

    /**
     * Looks up the custom rule for this event. The percentage draw runs only if the rule's name
     * equals the event's name; otherwise the default is returned.
     */
    public boolean isEventReport(ThirdAdEventEnum eventEnum, boolean defaultValue) {
        CallbackConfigEntity.CustomRulesBean.RulesBean customRules = CacheFactory.obtainRepository(AdReportRepository.class).getCustomRulesBean(eventEnum);
        if (customRules == null) {
            return defaultValue;
        }
        if (TextUtils.equals(eventEnum.obtainEvent(), customRules.getRuleName())) {
            return isValidPercentage(customRules.getPercentage());
        }
        return defaultValue;
    }
}
