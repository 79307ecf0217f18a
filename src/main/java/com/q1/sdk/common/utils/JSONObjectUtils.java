/*
 * Wraps org.json construction, put and get so that failures print a stack trace and yield null or
 * do nothing instead of throwing, and converts arbitrary Java values into JSON-compatible ones.
 * Each public static method first asks PatchProxy.proxy, passing the shared changeQuickRedirect
 * field and a fixed method index, and returns the proxy's result instead of running its body when
 * isSupported is true. wrap and toJSONArray call each other: wrap hands Java arrays to
 * toJSONArray, which wraps every element, so nested arrays are converted depth-first.
 */
package com.q1.sdk.common.utils;

import com.q1.common.error.Q1SDKExceptionManager;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectUtils {
    /**
     * Passed to every PatchProxy.proxy call in this class; whether a call is redirected is decided
     * only from the isSupported flag of the returned result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static JSONObject getJSONObject() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2579, new Class[0], JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        try {
            return new JSONObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Malformed text makes the JSONObject constructor throw, which is caught, so callers get null
     * and must check for it.
     */
    public static JSONObject getJSONObject(String json) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 2580, new Class[]{String.class}, JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A null jsonObject, a null key or a value org.json rejects throws inside the try and is
     * swallowed, so the put silently does nothing and the caller is not told.
     */
    public static void put(JSONObject jsonObject, String key, Object value) {
        if (PatchProxy.proxy(new Object[]{jsonObject, key, value}, null, changeQuickRedirect, true, 2581, new Class[]{JSONObject.class, String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            jsonObject.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * JSONObject.get throws when the key is absent, so a missing key and any other failure both
     * return null; an explicit JSON null comes back as JSONObject.NULL, not as Java null.
     */
    public static Object get(JSONObject jsonObject, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject, key}, null, changeQuickRedirect, true, 2582, new Class[]{JSONObject.class, String.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        try {
            return jsonObject.get(key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Checks run in a fixed order, and the first match decides the result. Example: an int[]{1,2}
     * becomes the JSONArray [1,2] through toJSONArray, a java.util.Date becomes its toString text,
     * and an instance of a class outside the java.* packages returns null.
     */
    public static Object wrap(Object value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 2583, new Class[]{Object.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        } else if (value == null) {
            // A Java null becomes the JSON null sentinel so it can still be stored as an element
            // or a field.
            return JSONObject.NULL;
        } else {
            if ((value instanceof JSONArray) || (value instanceof JSONObject)) {
                return value;
            }
            if (value.equals(JSONObject.NULL)) {
                return value;
            }
            try {
                if (value instanceof Collection) {
                    return new JSONArray((Collection) value);
                }
                if (value.getClass().isArray()) {
                    return toJSONArray(value);
                }
                if (value instanceof Map) {
                    return new JSONObject((Map) value);
                }
                if ((value instanceof Boolean) || (value instanceof Byte) || (value instanceof Character) || (value instanceof Double) || (value instanceof Float) || (value instanceof Integer) || (value instanceof Long) || (value instanceof Short) || (value instanceof String)) {
                    return value;
                }
                // Other types from java.* packages fall back to their toString text; anything
                // else, and any exception thrown during conversion, yields null.
                if (value.getClass().getPackage().getName().startsWith("java.")) {
                    return value.toString();
                }
                return null;
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Reads elements with java.lang.reflect.Array, so primitive arrays such as int[] are boxed one
     * by one before each element passes through wrap. The non-array case is only reported to
     * Q1SDKExceptionManager; the method does not return there.
     */
    public static JSONArray toJSONArray(Object array) throws JSONException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 2584, new Class[]{Object.class}, JSONArray.class);
        if (proxyResult.isSupported) {
            return (JSONArray) proxyResult.result;
        }
        JSONArray jsonArray = new JSONArray();
        if (!array.getClass().isArray()) {
            Q1SDKExceptionManager.getInstance().onException("Not a primitive array: " + array.getClass(), Q1Tag.Q1_OTHER);
        }
        int length = Array.getLength(array);
        for (int i = 0; i < length; i++) {
            jsonArray.put(wrap(Array.get(array, i)));
        }
        return jsonArray;
    }
}
