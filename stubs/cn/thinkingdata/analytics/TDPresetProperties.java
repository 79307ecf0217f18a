/*
 * Stand-in for the ThinkingData SDK's TDPresetProperties: the device values sent with events.
 */
package cn.thinkingdata.analytics;

import org.json.JSONObject;

public class TDPresetProperties {
    private final JSONObject properties;

    TDPresetProperties(JSONObject properties) {
        this.properties = properties;
    }

    public JSONObject toEventPresetProperties() {
        try {
            return new JSONObject(properties.toString());
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
