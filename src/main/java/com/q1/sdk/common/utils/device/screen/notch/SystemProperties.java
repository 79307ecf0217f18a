/*
 * Reads Android system properties by reflection on the android.os.SystemProperties class. A lazily
 * created singleton resolves that class and its get(String) method once, in the constructor, and
 * stores the Method in a static field; get then invokes it for each key. Every failure on the
 * unpatched path ends as an empty string: a missing class or method, a null key, a null result or
 * an exception from invoke. Each method first offers the call to the patch proxy through
 * changeQuickRedirect.
 */
package com.q1.sdk.common.utils.device.screen.notch;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;

/**
 * @description:系统类
 */

public class SystemProperties {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is static but set only by the constructor, so it stays null until getInstance first
     * builds the instance.
     */
    private static Method getStringProperty;
    private static SystemProperties sSystemProperties;

    public static SystemProperties getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2862, new Class[0],
                SystemProperties.class);
        if (result.isSupported) {
            return (SystemProperties) result.result;
        }
        if (sSystemProperties == null) {
            // The second check inside the lock stops two threads that both saw null from each
            // building an instance and rerunning the reflection lookup.
            synchronized (SystemProperties.class) {
                if (sSystemProperties == null)
                    sSystemProperties = new SystemProperties();
            }
        }
        return sSystemProperties;
    }

    private SystemProperties() {
        getStringProperty = getMethod(getClass("android.os.SystemProperties"));
    }

    private Class getClass(String className) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{className}, this, changeQuickRedirect, false, 2863,
                new Class[]{String.class}, Class.class);
        if (result.isSupported) {
            return (Class) result.result;
        }
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            try {
                // When Class.forName fails, the system class loader is tried. If both fail the
                // result is null, which getMethod tolerates.
                return ClassLoader.getSystemClassLoader().loadClass(className);
            } catch (ClassNotFoundException classNotFoundException) {
                return null;
            }
        }
    }

    private Method getMethod(Class clazz) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz}, this, changeQuickRedirect, false, 2864,
                new Class[]{Class.class}, Method.class);
        if (result.isSupported) {
            return (Method) result.result;
        }
        Method method = null;
        try {
            // With a null class the method stays null, and get then returns an empty string for
            // every key.
            if (clazz != null)
                method = clazz.getMethod("get", String.class);
        } catch (Exception e) {
        }
        return method;
    }

    public final String get(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 2865,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (key == null) {
            return "";
        } else {
            try {
                String value = "";
                if (getStringProperty != null)
                    value = (String) getStringProperty.invoke(null, key);
                if (value != null)
                    return value.trim();
                else
                    return "";
            } catch (Exception e) {
                return "";
            }
        }
    }
}
