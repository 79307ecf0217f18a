/*
 * Builds String-keyed parameter maps through a fluent Builder that wraps a fresh ParamsHelper and
 * writes into its HashMap. createParams() hands out an empty builder, while the two-argument
 * overload puts one pair and builds at once. build returns the builder's live map rather than a
 * copy, so a later put on the same builder also changes a map already handed out.
 */
package com.q1.sdk.common.helper;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class ParamsHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only Builder writes here; each Builder owns its own ParamsHelper, so separate builders never
     * share a map.
     */
    private Map<String, Object> params;

    public ParamsHelper() {
        params = new HashMap<>();
    }

    public static Builder createParams() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 780, new Class[0], Builder.class);
        if (proxyResult.isSupported) {
            return (Builder) proxyResult.result;
        }
        return new Builder();
    }

    public static Map<String, Object> createParams(String key, Object value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, 781, new Class[]{String.class, Object.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        Builder builder = new Builder();
        // For example createParams("uid", 5) yields a one-entry map {uid=5}.
        return builder.put(key, value).build();
    }

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ParamsHelper mHelper;

        public Builder() {
            mHelper = new ParamsHelper();
        }

        public Builder put(String key, Object value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 782, new Class[]{String.class, Object.class}, Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            // HashMap accepts null keys and values, and a repeated key replaces its earlier value,
            // so the last put wins.
            this.mHelper.params.put(key, value);
            return this;
        }

        public Map<String, Object> build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 783, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            return mHelper.params;
        }
    }
}
