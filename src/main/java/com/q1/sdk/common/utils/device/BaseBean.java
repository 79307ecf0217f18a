package com.q1.sdk.common.utils.device;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class BaseBean implements Serializable {

    protected JSONObject jsonObject = new JSONObject();

    public JSONObject toJSONObject() {
        return jsonObject;
    }

    /**
     * String arguments resolve to this overload, which maps both null and "" to "unknown".
     */
    public String isEmpty(String text) {
        if (TextUtils.isEmpty(text)) {
            return "unknown";
        }
        return text;
    }

    /**
     * Only null maps to "unknown"; an empty non-String sequence returns "".
     */
    public String isEmpty(CharSequence text) {
        if (text == null) {
            return "unknown";
        }
        return text.toString();
    }
}
