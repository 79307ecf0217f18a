/*
 * Wraps one value of unknown type and converts it on demand to Boolean, Integer, Long, Double,
 * String or Date. A null value yields null from every converter. Otherwise the boolean, numeric
 * and date converters turn the value into text with value + "" and pass it to ParseUtils together
 * with a fallback of false or zero.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.utils.ParseUtils;

import java.util.Date;

/**
 * 统一识别解析类型
 */
public class Claim {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final and set once by the constructor, so repeated conversions always start from the same
     * input.
     */
    private final Object value;

    public Claim(Object obj) {
        this.value = obj;
    }

    public Boolean asBoolean() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 698, new Class[0], Boolean.class);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Going through the string form lets a Boolean true and the text "true" take the same
        // path; false is handed to ParseUtils as the fallback.
        return value == null ? null : ParseUtils.stringToBool(value + "", false);
    }

    public Integer asInt() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 699, new Class[0], Integer.class);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        // Example: an Integer 5 and the text "5" both reach stringToInt as "5".
        return value == null ? null : ParseUtils.stringToInt(value + "", 0);
    }

    public Long asLong() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 700, new Class[0], Long.class);
        if (proxy.isSupported) {
            return (Long) proxy.result;
        }
        return value == null ? null : ParseUtils.stringToLong(value + "", 0L);
    }

    public Double asDouble() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 701, new Class[0], Double.class);
        if (proxy.isSupported) {
            return (Double) proxy.result;
        }
        return value == null ? null : ParseUtils.stringToDouble(value + "", 0.0d);
    }

    public String asString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 702, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return value == null ? null : value + "";
    }

    public Date asDate() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 703, new Class[0], Date.class);
        if (proxy.isSupported) {
            return (Date) proxy.result;
        }
        // value is in seconds
        long ms = ParseUtils.stringToLong(asString(), 0L) * 1000;
        // This null check still decides the result even though the conversion above already ran: a
        // null value returns null, not a Date built from ms.
        return value == null ? null : new Date(ms);
    }

    /**
     * Returns the raw value cast to T; tClazz only serves type inference.
     */
    public <T> T asObject(Class<T> tClazz) {
        return value == null ? null : (T) this.value;
    }
}
