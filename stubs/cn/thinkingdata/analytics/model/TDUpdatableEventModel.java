/*
 * Stand-in for the ThinkingData SDK's TDUpdatableEventModel: an event the receiver updates by
 * its event id.
 */
package cn.thinkingdata.analytics.model;

import cn.thinkingdata.analytics.ThinkingAnalyticsEvent;

import org.json.JSONObject;

public class TDUpdatableEventModel extends ThinkingAnalyticsEvent {
    private final String eventId;

    public TDUpdatableEventModel(String eventName, JSONObject properties, String eventId) {
        super(eventName, properties);
        this.eventId = eventId;
    }

    @Override
    protected String type() {
        return "track_update";
    }

    @Override
    protected void addFields(JSONObject record) throws Exception {
        record.put("#event_id", eventId);
    }
}
