/*
 * Wraps a Class that names one window and builds its BaseUIFun by passing itself and an argument
 * array to DialogFactory.obtainClazz. No equals or hashCode is defined, so as a map key each
 * UIWindow object is distinct by identity.
 */
package com.q1.sdk.common.ui.manager;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.ui.DialogFactory;

/**
 * 以 clazz 标识一个窗口，通过 DialogFactory 创建对应的 BaseUIFun。
 */
public class UIWindow {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only by the constructor, since no setter exists.
     */
    private Class clazz;

    public UIWindow(Class clazz) {
        this.clazz = clazz;
    }

    public Class getClazz() {
        return clazz;
    }

    /**
     * Wraps the single argument in a one-element array, so a null argument still arrives as an
     * array holding null.
     */
    public <V> BaseUIFun instance(V baseUIFun) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{baseUIFun}, this, changeQuickRedirect, false, 1870, new Class[]{Object.class}, BaseUIFun.class);
        if (result.isSupported) {
            return (BaseUIFun) result.result;
        }
        return (BaseUIFun) DialogFactory.obtainClazz(this, new Object[]{baseUIFun});
    }

    public <V> BaseUIFun instance(V... baseUIFun) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{baseUIFun}, this, changeQuickRedirect, false, 1872, new Class[]{Object[].class}, BaseUIFun.class);
        if (result.isSupported) {
            return (BaseUIFun) result.result;
        }
        // A null array returns null without calling the factory, while an empty array is passed on
        // unchanged.
        if(baseUIFun == null) {
            return null;
        }
        return (BaseUIFun) DialogFactory.obtainClazz(this, (Object[]) baseUIFun);
    }

    /**
     * Wraps both arguments, in order, in a two-element array.
     */
    public <V> BaseUIFun instance(V v1, V v2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v1, v2}, this, changeQuickRedirect, false, 1871, new Class[]{Object.class, Object.class}, BaseUIFun.class);
        if (result.isSupported) {
            return (BaseUIFun) result.result;
        }
        return (BaseUIFun) DialogFactory.obtainClazz(this, new Object[]{v1, v2});
    }
}
