/*
 * Stand-in for the ThinkingData SDK's ThinkingAnalyticsEvent: an event with its own type rules.
 */
package cn.thinkingdata.analytics;

import org.json.JSONObject;

public abstract class ThinkingAnalyticsEvent {
    final String eventName;
    final JSONObject properties;

    protected ThinkingAnalyticsEvent(String eventName, JSONObject properties) {
        this.eventName = eventName;
        this.properties = properties;
    }

    /**
     * "#type" of the record sent.
     */
    protected abstract String type();

    /**
     * The fields this kind of event adds to its record ("#first_check_id", "#event_id").
     */
    protected abstract void addFields(JSONObject record) throws Exception;
}
