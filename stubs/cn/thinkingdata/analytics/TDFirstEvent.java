/*
 * Stand-in for the ThinkingData SDK's TDFirstEvent: an event the receiver keeps once per check id.
 */
package cn.thinkingdata.analytics;

import org.json.JSONObject;

public class TDFirstEvent extends ThinkingAnalyticsEvent {
    private String firstCheckId;

    public TDFirstEvent(String eventName, JSONObject properties) {
        super(eventName, properties);
    }

    public void setFirstCheckId(String firstCheckId) {
        this.firstCheckId = firstCheckId;
    }

    @Override
    protected String type() {
        return "track";
    }

    @Override
    protected void addFields(JSONObject record) throws Exception {
        if (firstCheckId != null) {
            record.put("#first_check_id", firstCheckId);
        }
    }
}
