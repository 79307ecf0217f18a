package com.q1.common.util;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * One shared Gson for the SDK's JSON.
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T toBean(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T toBean(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    /**
     * The map as a JSONObject; null when it doesn't make a JSON object.
     */
    public static JSONObject mapToJson(Map<?, ?> map) {
        try {
            return new JSONObject(GSON.toJson(map));
        } catch (JSONException e) {
            return null;
        }
    }
}
