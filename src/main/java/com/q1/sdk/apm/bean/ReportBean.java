package com.q1.sdk.apm.bean;

import java.util.HashMap;

/**
 * An APM event: its name, its params and its extra info as a JSON object string.
 */
public class ReportBean {
    public String eventName;
    public HashMap<String, Object> params;
    public String extInfo;

    public ReportBean() {
    }

    public ReportBean(String eventName, HashMap<String, Object> params, String extInfo) {
        this.eventName = eventName;
        this.params = params;
        this.extInfo = extInfo;
    }

    @Override
    public String toString() {
        return "ReportBean{eventName='" + eventName + "', params=" + params + ", extInfo='" + extInfo + "'}";
    }
}
