/* Stand-in for the ZX device-id SDK (not served by any registry): only the members the SDK calls. */
package com.zx.sdk.api;

import org.json.JSONException;
import org.json.JSONObject;

public class ZXID {
    private final String value;
    private final String openid;
    private final String appAid;
    private final String venderAid;
    private final long expiredTime;

    ZXID(String value, String openid, String appAid, String venderAid, long expiredTime) {
        this.value = value;
        this.openid = openid;
        this.appAid = appAid;
        this.venderAid = venderAid;
        this.expiredTime = expiredTime;
    }

    public String getValue() {
        return value;
    }

    public String getOpenid() {
        return openid;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public JSONObject getAids() {
        try {
            return new JSONObject().put("appAid", appAid).put("venderAid", venderAid);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
