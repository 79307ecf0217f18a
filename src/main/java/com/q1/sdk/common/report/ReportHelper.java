/*
 * Builds report property maps and sets ThinkingData user attributes through the ReportManager
 * builder.
 */
package com.q1.sdk.common.report;

import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.helper.ParamsHelper;

import java.util.Map;

/**
 * 上报辅助类
 */
public class ReportHelper {

    /**
     * Puts msg under ReportConstants.MSG and the code under "result_code", e.g. ("fail", 2) gives
     * those two entries.
     */
    public static Map<String, Object> getPropertiesMap(String msg, int resultCode) {
        return ParamsHelper.createParams()
                .put(ReportConstants.MSG, msg)
                .put("result_code", resultCode)
                .build();
    }

    /**
     * 设置事件上报的用户属性整体信息
     */
    public static void userSet(
            String propertyName, Object property) {
        // Sets one named user property and sends it only to the THINKING_SDK target.
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSet(propertyName, property)
                .addThinking(ReportTarget.THINKING_SDK)
                .userSet();
    }

    /**
     * Takes a whole JSON text of properties and sends it down the same userSet path.
     */
    public static void profileSet(String properties) {
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSetJson(properties)
                .addThinking(ReportTarget.THINKING_SDK)
                .userSet();
    }
}
