/*
 * Throttles reports that fire in quick bursts, keyed by action name. Each report is timed against
 * the previous report of the same action, and a score is built up in a CoolingReportEntity stored
 * in mReportEntityMap. A repeat of the same payload scores more than a changed one. Once the score
 * reaches the configured cold count, reports are answered with code -1 and never reach the rest of
 * the chain. A single gameDevWarn event is sent per burst, and a gap of at least the threshold
 * clears the state.
 */
package com.q1.common.biz.report.interceptor;

import android.text.TextUtils;

import com.q1.base.utils.ParseUtils;
import com.q1.common.biz.report.ReportLogger;
import com.q1.common.biz.report.ReportRepository;
import com.q1.common.biz.report.entity.CoolingReportEntity;
import com.q1.common.biz.report.entity.InitConfig;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.common.util.GsonUtils;
import com.q1.common.util.HMACSHA256Helper;

import java.util.HashMap;
import java.util.Map;

//冷却盒拦截器
//同一事件在阈值间隔内高频上报时拦截，并首次提示开发者
public class CoolingReportInterceptor implements ReportInterceptor {
    /**
     * Log prefix; the trailing space separates it from the message.
     */
    public static final String Q1SDK_COOLING = "Q1SDK_COOLING ";
    /**
     * Default minimum gap in milliseconds between two reports of one action, used when the config
     * value cannot be parsed.
     */
    private static final int S_THRESHOLD = 100;//阀值
    /**
     * Default score at which reports start to be blocked.
     */
    private static final int S_COLD_COUNT = 100;//冷点计数

    private Map<String, CoolingReportEntity> mReportEntityMap = new HashMap<>();
    private int coldCount;
    private int frequentThreshold;

    /**
     * Returns true only when an action seen before is inside a burst. The first report of an
     * action only seeds its entry and always goes through.
     */
    private boolean actionNeedIntercept(String action, ReportRequest request, InitConfig.SDKConfig sdkConfigCache) {
        if (TextUtils.isEmpty(action)) {
            ReportLogger.w(Q1SDK_COOLING + "上报冷却拦截，CoolingReportInterceptor.actionNeedIntercept, param action is empty");
            return false;
        }

        //根据配置信息更新本地配置
        frequentThreshold = ParseUtils.stringToInt(sdkConfigCache.frequentThreshold, S_THRESHOLD);
        coldCount = ParseUtils.stringToInt(sdkConfigCache.coldCount, S_COLD_COUNT);

        Map<String, Object> properties = new HashMap<>();
        properties.putAll(request.getParamsMaps());
        // Ext values are put last, so they win over params that have the same key.
        properties.putAll(request.getReportExtMaps());

        if (mReportEntityMap != null) {
            CoolingReportEntity entity = mReportEntityMap.get(action);
            if (entity != null) {
                // judgeIntercept hashes the payload again itself; properties is passed only for
                // that.
                return judgeIntercept(action, properties);
            } else {
                entity = new CoolingReportEntity();
                long t = System.currentTimeMillis();
                String mdt = mapToStringMd5(action, properties);
                entity.setLastTimestamp(t);
                entity.setContentMd5(mdt);
                // A new entry starts at score 0 with the current time, so only later reports can
                // build up a burst.
                entity.setFrequentCount(0);
                mReportEntityMap.put(action, entity);
            }
        }
        return false;
    }

    /**
     * The timestamp and hash are rewritten on every call, so the gap is measured between
     * consecutive reports and not from the start of the burst. Example with threshold 100 and cold
     * count 100: if an identical payload arrives every 50 ms, the score goes 10, 20, … and reaches
     * 100 on the tenth repeat. That repeat and every later one inside the gap are blocked. With a
     * payload that changes each time, it takes 100 quick repeats.
     */
    private boolean judgeIntercept(String action, Map properties) {
        CoolingReportEntity coolingReportEntity = mReportEntityMap.get(action);
        if (coolingReportEntity == null) {
            ReportLogger.w(Q1SDK_COOLING + "上报冷却拦截，CoolingReportInterceptor.judgIntercept, param action coolingReportEntity is empty");
            return false;
        }
        long t0 = coolingReportEntity.getLastTimestamp();
        long t1 = System.currentTimeMillis();
        String m0 = mapToStringMd5(action, properties);
        if ((t1 - t0) < frequentThreshold) {
            int fCount = coolingReportEntity.getFrequentCount();
            if (m0.equals(coolingReportEntity.getContentMd5())) {
                fCount += 10;
            } else {
                fCount += 1;
            }
            // Past this point the score keeps rising, so blocking goes on until a gap of at least
            // the threshold resets it.
            if (fCount >= coldCount) {
                if (!coolingReportEntity.isHasReportError()) {
                    String message = "当前事件[" + action + "]"
                            + "超过默认阈值间隔：" + frequentThreshold
                            + ",并且当前上报周期为：" + fCount
                            + ",首次超过了默认的周期阈值" + coldCount;
                    ReportLogger.d(Q1SDK_COOLING + "上报冷却拦截，当前事件[" + action + "]" + message);
                    Q1Logger.
                            builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT).
                            action("gameDevWarn").
                            ext("message", message).
                            ext("paramJson", GsonUtils.toJson(properties)).
                            target(ReportTarget.BC_START, ReportTarget.THINKING_SDK).track();
                    coolingReportEntity.setHasReportError(true);
                }

                setCloudMap(action, coolingReportEntity, fCount, t1, m0);
                return true;
            } else {
                setCloudMap(action, coolingReportEntity, fCount, t1, m0);
                return false;
            }
        } else {
            // A slow enough report ends the burst: the score goes back to 0 and a later burst can
            // warn again.
            coolingReportEntity.setHasReportError(false);
            setCloudMap(action, coolingReportEntity, 0, t1, m0);
            return false;
        }
    }

    /**
     * Returns an empty string for null or empty properties, so two reports without properties
     * count as the same payload. The lock is on the class, so hashing is serialized across all
     * instances.
     */
    private String mapToStringMd5(String action, Map<String, Object> properties) {
        String jsonStr = "";
        synchronized (CoolingReportInterceptor.class) {
            if (properties != null && properties.size() > 0) {
                jsonStr = GsonUtils.toJson(properties);
                jsonStr = HMACSHA256Helper.getMD5(jsonStr);
            }
        }
        return jsonStr;
    }

    /**
     * Writes the new state into the entity. The put stores the same object again under the same
     * key.
     */
    private void setCloudMap(String action, CoolingReportEntity coolingReportEntity, int frequentCount, long lastTimestamp, String newMd5String) {
        coolingReportEntity.setLastTimestamp(lastTimestamp);
        coolingReportEntity.setFrequentCount(frequentCount);
        coolingReportEntity.setContentMd5(newMd5String);
        mReportEntityMap.put(action, coolingReportEntity);
    }

    @Override
    public ThreadPoolType getThread() {
        return ThreadPoolType.MAIN;
    }

    @Override
    public ReportResponse intercept(Chain chain) throws RuntimeException {
        ReportRequest request = chain.request();
        String action = request.getAction();

        //开发者警告事件本身不做冷却拦截
        if (TextUtils.equals(action, "gameDevWarn")) {
            return chain.proceed(request);
        }
        InitConfig.SDKConfig sdkConfig = ReportRepository.getInstance().getDynamicPropertiesListener().getSDKConfig();

        // Any value that parses to a non-zero number turns cooling off. An empty value, or one
        // that cannot be parsed, keeps cooling on.
        if (!TextUtils.isEmpty(sdkConfig.closeColdIntercept) && ParseUtils.stringToInt(sdkConfig.closeColdIntercept, 0) != 0) {//关闭了冷却盒拦截
            return chain.proceed(request);
        }

        boolean needIntercept = actionNeedIntercept(action, request, sdkConfig);
        if (needIntercept) {
            // A blocked report gets a failure response here and is not passed down the chain.
            return new ReportResponse.ReportResponseBuilder().
                    request(request).
                    msg("action: [" + action + "]触发了上报拦截").
                    code(-1).
                    build();
        }
        return chain.proceed(request);
    }


    @Override
    public ReportTarget.Platform targetPlatform() {
        return ReportTarget.Platform.ALL;
    }
}
