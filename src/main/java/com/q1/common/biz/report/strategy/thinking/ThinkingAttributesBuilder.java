/*
 * Fluent helper that locates the ThinkingStrategy registered for a ReportTarget and forwards
 * identity, super-property, user-property and event calls to it. setX methods collect values into
 * four maps, either one key at a time or from a JSON object string. Nothing is sent until the
 * matching sender runs: setSuperProperties, userSet, userSetOnce or userAdd. addThinking should
 * therefore come first and setters before senders. With no strategy found, every sender is a no-op
 * and every getter returns "". The maps are never cleared, so a repeated send resends everything
 * collected so far.
 */
package com.q1.common.biz.report.strategy.thinking;

import cn.thinkingdata.analytics.ThinkingAnalyticsEvent;

import com.q1.common.reporter.ReportRepository;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.strategy.ReportStrategy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ThinkingAttributesBuilder {
    /**
     * Set only through setEvent and passed to trackOther; it stays null until then.
     */
    private ThinkingAnalyticsEvent event;
    private ThinkingStrategy thinkingStrategy;

    private final Map<String, Number> userAddMap = new HashMap<>();
    private final Map<String, Object> userSet = new HashMap<>();
    private final Map<String, Object> userSetOnce = new HashMap<>();
    private final Map<String, Object> setSuperProperties = new HashMap<>();

    /**
     * Used by the no-argument login(); it stays "" unless setLoginData ran earlier.
     */
    private String loginData = "";

    /**
     * Returns the first configured strategy whose target matches and which is a ThinkingStrategy.
     * A matching strategy of another type is skipped, and null is returned when none qualifies.
     */
    private ThinkingStrategy findThinkingStrategy(ReportTarget target) {
        for (ReportStrategy strategy : ReportRepository.getInstance().getConfig().getReportStrategies()) {
            if (strategy.getReportTarget() == target) {
                if (strategy instanceof ThinkingStrategy) {
                    return ((ThinkingStrategy) strategy);
                }
            }
        }
        return null;
    }

    /**
     * Copies every top-level key as returned by JSONObject.get, so nested objects stay JSONObject
     * or JSONArray. Malformed JSON fails during parsing, before any put, leaving the map unchanged
     * apart from the printed stack trace.
     */
    private void jsonPutMap(String json, Map<String, Object> map) {
        try {
            JSONObject o = new JSONObject(json);
            Iterator<String> keys = o.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, o.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * getInt coerces each value to an int, so 2.7 becomes 2 and "5" becomes 5. A non-numeric value
     * throws and stops the loop, keeping keys added before it and dropping the rest.
     */
    private void jsonPutNumberMap(String json, Map<String, Number> map) {
        try {
            JSONObject o = new JSONObject(json);
            Iterator<String> keys = o.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, o.getInt(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any earlier strategy. An unmatched target sets it to null, turning later calls into
     * no-ops.
     */
    public ThinkingAttributesBuilder addThinking(ReportTarget target) {
        this.thinkingStrategy = findThinkingStrategy(target);
        return this;
    }

    public ThinkingAttributesBuilder clearSuperProperties() {
        if (thinkingStrategy != null) {
            thinkingStrategy.clearSuperProperties();
        }
        return this;
    }

    public String getThinkingDeviceId() {
        if (thinkingStrategy == null) {
            return "";
        }
        return thinkingStrategy.getThinkingDeviceId();
    }

    public String getThinkingDistinctId() {
        if (thinkingStrategy == null) {
            return "";
        }
        return thinkingStrategy.getDistinctId();
    }

    public String getThinkingPresetProperties() {
        if (thinkingStrategy == null) {
            return "";
        }
        return thinkingStrategy.getPresetProperties();
    }

    public ThinkingAttributesBuilder login() {
        if (thinkingStrategy != null) {
            thinkingStrategy.login(loginData);
        }
        return this;
    }

    public ThinkingAttributesBuilder login(String id) {
        if (thinkingStrategy != null) {
            thinkingStrategy.login(id);
        }
        return this;
    }

    public ThinkingAttributesBuilder logout() {
        if (thinkingStrategy != null) {
            thinkingStrategy.logout();
        }
        return this;
    }

    public ThinkingAttributesBuilder setEvent(ThinkingAnalyticsEvent event) {
        this.event = event;
        return this;
    }

    public ThinkingAttributesBuilder setLoginData(String id) {
        this.loginData = id;
        return this;
    }

    public ThinkingAttributesBuilder setSetSuperProperties(String key, Object value) {
        this.setSuperProperties.put(key, value);
        return this;
    }

    public ThinkingAttributesBuilder setSetSuperPropertiesJson(String json) {
        jsonPutMap(json, setSuperProperties);
        return this;
    }

    /**
     * Sends the whole accumulated map as one JSONObject.
     */
    public ThinkingAttributesBuilder setSuperProperties() {
        if (thinkingStrategy != null) {
            thinkingStrategy.setSuperProperties(new JSONObject(setSuperProperties));
        }
        return this;
    }

    public ThinkingAttributesBuilder setUserAdd(String key, Number number) {
        userAddMap.put(key, number);
        return this;
    }

    public ThinkingAttributesBuilder setUserAddJson(String json) {
        jsonPutNumberMap(json, userAddMap);
        return this;
    }

    public ThinkingAttributesBuilder setUserSet(String key, Object value) {
        this.userSet.put(key, value);
        return this;
    }

    public ThinkingAttributesBuilder setUserSetJson(String json) {
        jsonPutMap(json, userSet);
        return this;
    }

    public ThinkingAttributesBuilder setUserSetOnce(String key, Object value) {
        this.userSetOnce.put(key, value);
        return this;
    }

    public ThinkingAttributesBuilder setUserSetOnceJson(String json) {
        jsonPutMap(json, userSetOnce);
        return this;
    }

    /**
     * Passes the stored event, which is null if setEvent was never called.
     */
    public ThinkingAttributesBuilder trackOther() {
        if (thinkingStrategy != null) {
            thinkingStrategy.trackOther(event);
        }
        return this;
    }

    /**
     * Sends one userAdd call per key rather than a single batch.
     */
    public ThinkingAttributesBuilder userAdd() {
        if (thinkingStrategy != null) {
            Set<String> keys = userAddMap.keySet();
            for (String key : keys) {
                Number number = userAddMap.get(key);
                thinkingStrategy.userAdd(key, number);
            }
        }
        return this;
    }

    /**
     * Sends the whole accumulated userSet map as one JSONObject.
     */
    public ThinkingAttributesBuilder userSet() {
        if (thinkingStrategy != null) {
            thinkingStrategy.userSet(new JSONObject(userSet));
        }
        return this;
    }

    public ThinkingAttributesBuilder userSetOnce() {
        if (thinkingStrategy != null) {
            thinkingStrategy.userSetOnce(new JSONObject(userSetOnce));
        }
        return this;
    }

}
