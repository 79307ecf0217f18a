package com.q1.sdk.entity;

import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The DouYin package's config.json, read with Gson.
 */
public class DouYinConfigEntity {

    private String app_id;
    private int union_mode;
    private String osdk_type;
    private int osdk_pkg_type;
    private JsonObject client_key;

    public String getApp_id() {
        return app_id;
    }

    public int getUnion_mode() {
        return union_mode;
    }

    public String getOsdk_type() {
        return osdk_type;
    }

    public int getOsdk_pkg_type() {
        return osdk_pkg_type;
    }

    /**
     * The client_key object of the file, or null when it is missing or not an object.
     */
    public JSONObject getClient_key() {
        if (client_key == null) {
            return null;
        }
        try {
            return new JSONObject(client_key.toString());
        } catch (JSONException e) {
            return null;
        }
    }
}
