/*
 * Lists what a ThinkingData strategy offers besides sending reports: init from an InitConfig,
 * setting and clearing super properties, user property updates, login and logout, extra events,
 * and reads of the distinct id, the preset properties and the device id.
 */
package com.q1.common.biz.report.strategy.thinking;

import android.content.Context;

import cn.thinkingdata.analytics.ThinkingAnalyticsEvent;

import com.q1.common.biz.report.entity.InitConfig;

import org.json.JSONObject;

/**
 * What a ThinkingData strategy offers besides sending reports.
 */
public interface ThinkingFun {

    void init(Context context, InitConfig config);

    void clearSuperProperties();

    String getDistinctId();

    String getPresetProperties();

    String getThinkingDeviceId();

    void login(String id);

    void logout();

    void setSuperProperties(JSONObject object);

    void trackOther(ThinkingAnalyticsEvent event);

    void userAdd(String name, Number value);

    void userSet(JSONObject object);

    void userSetOnce(JSONObject object);
}
