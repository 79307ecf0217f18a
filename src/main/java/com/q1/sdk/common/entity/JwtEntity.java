/*
 * Wraps the claim map built by JwtDecoder and looks claims up by name.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import java.util.Map;

public class JwtEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    final Map<String, Claim> tree;

    public JwtEntity(Map<String, Claim> tree) {
        this.tree = tree;
    }

    public Claim getForName(String claimName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{claimName}, this, changeQuickRedirect, false, 718, new Class[]{String.class}, Claim.class);
        if (proxy.isSupported) {
            return (Claim) proxy.result;
        }
        // An absent name gets a new Claim wrapping "" on every call, so callers need no null check
        // for a missing claim.
        if (!tree.containsKey(claimName)) {
            return new Claim("");
        }
        return tree.get(claimName);
    }
}
