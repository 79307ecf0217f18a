package com.q1.common.biz.report.interf;

import android.content.Context;

import cn.thinkingdata.analytics.TDConfig;
import cn.thinkingdata.analytics.ThinkingAnalyticsEvent;
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK;

import com.q1.common.biz.report.entity.InitConfig;
import com.q1.common.biz.report.entity.PropertiesThinking;
import com.q1.common.reporter.ReportTarget;

import org.json.JSONObject;

/**
 * The host's hooks into a ThinkingData strategy: its properties, config and the calls it
 * mirrors.
 */
public interface IThinkingDelegate {

    void init(Context context, InitConfig initConfig, ReportTarget reportTarget);

    void userAdd(String key, Number value);

    void userSet(JSONObject properties);

    void userSetOnce(JSONObject properties);

    void setSuperProperties(JSONObject properties);

    void clearSuperProperties();

    /**
     * The event sent once the instance is up; empty sends none.
     */
    String getInitSucEvent();

    void onInitSuc(ThinkingAnalyticsSDK thinkingAnalyticsSDK);

    void login(String userid);

    void logout();

    void trackOther(ThinkingAnalyticsEvent thinkingAnalyticsEvent);

    String getDistinctId();

    String getPresetProperties();

    String getThinkingDeviceId();

    /**
     * Changes the config before the instance is built from it.
     */
    void customTDConfig(TDConfig config);

    /**
     * Runs after the instance is set up.
     */
    void thinkingSDKCustomConfig();

    PropertiesThinking.AppStaticProperties getAppStaticProperties();

    PropertiesThinking.DynamicProperties getDynamicProperties();
}
