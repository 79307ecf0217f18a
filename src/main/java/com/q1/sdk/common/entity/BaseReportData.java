/*
 * Collects arbitrary key-value extras for a report in a HashMap created on first use; put and
 * putAll return this so calls can be chained, and getExtras hands out the live map.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class BaseReportData {

    public static ChangeQuickRedirect changeQuickRedirect;

    private HashMap<String, Object> extras;

    public HashMap<String, Object> getExtras() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 690, new Class[0], HashMap.class);
        if (proxy.isSupported) {
            return (HashMap<String, Object>) proxy.result;
        }
        // Creating the map here means callers never receive null, and entries they add through the
        // returned map land in the same storage that put writes to.
        if (extras == null) {
            extras = new HashMap<>();
        }
        return extras;
    }

    public BaseReportData put(String key, Object value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 691, new Class[]{String.class, Object.class}, BaseReportData.class);
        if (proxy.isSupported) {
            return (BaseReportData) proxy.result;
        }
        if (extras == null) {
            extras = new HashMap<>();
        }
        // A duplicate key replaces the earlier value; HashMap accepts null keys and null values.
        extras.put(key, value);
        return this;
    }

    public BaseReportData putAll(Map<String, Object> map) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 692, new Class[]{Map.class}, BaseReportData.class);
        if (proxy.isSupported) {
            return (BaseReportData) proxy.result;
        }
        if (extras == null) {
            extras = new HashMap<>();
        }
        // A null map makes HashMap.putAll throw NullPointerException, after the empty map has
        // already been created above.
        extras.putAll(map);
        return this;
    }
}
