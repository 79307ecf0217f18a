package com.q1.sdk.common.report;

import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.core.ReportCall;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.helper.ParamsHelper;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportUtils {
    /**
     * 解析为Map集合, 解析失败不影响上报其它值
     *
     * <p> 格式：key1=value1;key2=value2, value可为JSONObject或JSONArray文本 </p>
     */
    public static Map<String, Object> decomposeExtra(String reportAction, String extraInfo) {
        extraInfo = handleExtinfo(extraInfo);
        HashMap<String, Object> map = new HashMap<>();
        if (TextUtils.isEmpty(extraInfo)) {
            Q1LogUtils.d(Q1Tag.Q1_REPORT, "decomposeExtra 扩展参数extraInfo为空，不进行解析");
            return map;
        }
        String[] msgArr = extraInfo.split(";");
        for (String msg : msgArr) {
            if (TextUtils.isEmpty(msg)) {
                Q1LogUtils.w(Q1Tag.Q1_REPORT, "decomposeExtra 扩展参数解析，存在空值；extraInfo：" + extraInfo);
                continue;
            }
            String[] split = msg.split("=", 2);
            if (split.length == 2) {
                String key = split[0];
                String value = split[1];

                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                    String message = "decomposeExtra 扩展参数解析，存在空值；key:" + key + "; value" + value + "extraInfo：" + extraInfo;
                    Q1LogUtils.w(Q1Tag.Q1_REPORT, message);
                    setReportMap(reportAction, extraInfo, message);
                    continue;
                }

                if (value.startsWith("{") && value.endsWith("}")) {
                    try {
                        JSONObject object = new JSONObject(value);
                        map.put(key, object);
                        continue;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        String message = "decomposeExtra 扩展参数解析，JSONObject不符合预定格式；key:" + key + "; value" + value + "extraInfo：" + extraInfo;
                        Q1LogUtils.w(Q1Tag.Q1_REPORT, message);
                        setReportMap(reportAction, extraInfo, message);
                        // 错误后走str
                    }
                } else if (value.startsWith("[") && value.endsWith("]")) {
                    try {
                        JSONArray array = new JSONArray(value);
                        map.put(key, array);
                        continue;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        String message = "decomposeExtra 扩展参数解析，JSONArray不符合预定格式；key:" + key + "; value" + value + "extraInfo：" + extraInfo;
                        Q1LogUtils.w(Q1Tag.Q1_REPORT, message);
                        setReportMap(reportAction, extraInfo, message);
                        // 错误后走str
                    }
                }
                map.put(key, value);
            }
        }
        return map;
    }

    private static Map<String, String> reportMap = new HashMap<>();

    private static void setReportMap(String reportAction, String extraInfo, String message) {
        if (reportMap != null && reportMap.get(reportAction) == null) {
            reportMap.put(reportAction, extraInfo);
            reportGameDevWarn(message);
        }
    }

    /**
     * 去除extraInfo中文本形式的空字符转义序列
     */
    private static String handleExtinfo(String extraInfo) {
        if (TextUtils.isEmpty(extraInfo)) {
            return extraInfo;
        }
        return extraInfo.replace("\\u0000", "");
    }


    /**
     * 创建一个新的参数
     */
    public static Map<String, Object> createParams(String key, Object value) {
        return new ParamsHelper.Builder().put(key, value).build();
    }

    /**
     * SDK未初始化时在IO线程等待初始化(最多约120秒)后再上报
     *
     * @param call 上报调用实体
     */
    public static void retryReport(ReportCall call) {
        GameConfigRepository repository = CacheFactory.obtainRepository(GameConfigRepository.class);
        if (repository.isSdkInit()) {
            call.track();
        } else {
            ThreadPoolSchedulerDef
                    .getInstance()
                    .getPoolService()
                    .threadPool(ThreadPoolType.IO)
                    .run(
                            new Runnable() {
                                @Override
                                public void run() {
                                    int index = 0;
                                    while (!CacheFactory.obtainRepository(GameConfigRepository.class).isSdkInit()) {
                                        if (index > 120) {
                                            return;
                                        } else {
                                            index++;
                                        }
                                        try {
                                            Thread.sleep(1000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    call.track();
                                }
                            }
                    );
        }
    }

    public static HashMap<String, Object> getPropertiesMap(String msg, int resultCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(ReportConstants.MSG, msg);
        params.put("result_code", resultCode);
        return params;
    }

    public static void reportGameDevWarn(String message) {
        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT)
                .action("gameDevWarn")
                .target(ReportTarget.BC_START)
                .target(ReportTarget.THINKING_SDK)
                .ext("message", message)
                .track();
    }

    public static void reportGameDevError(String message) {
        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT)
                .action("gameDevError")
                .target(ReportTarget.BC_START)
                .target(ReportTarget.THINKING_SDK)
                .ext("message", message)
                .track();
    }
}
