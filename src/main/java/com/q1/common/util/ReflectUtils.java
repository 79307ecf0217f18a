package com.q1.common.util;

import java.lang.reflect.Method;

/**
 * Calls methods by name on an object, or static methods of a class, not known at compile time:
 * ReflectUtils.reflect(objOrClass).method("name", args...).
 */
public class ReflectUtils {

    private final Object object;
    private final Class<?> type;

    private ReflectUtils(Class<?> type, Object object) {
        this.type = type;
        this.object = object;
    }

    /** A Class stands for its static methods; any other object for its own. */
    public static ReflectUtils reflect(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("ReflectUtils.reflect(null)");
        }
        if (object instanceof Class) {
            return new ReflectUtils((Class<?>) object, null);
        }
        return new ReflectUtils(object.getClass(), object);
    }

    /**
     * Invokes the public or declared method of that name whose parameters take the arguments
     * (primitives by their boxes); the result is wrapped for further calls.
     */
    public ReflectUtils method(String name, Object... args) {
        Method method = findMethod(name, args);
        try {
            method.setAccessible(true);
            Object result = method.invoke(object, args);
            return result == null ? new ReflectUtils(method.getReturnType(), null) : reflect(result);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ReflectUtils: " + name + " failed: " + e, e);
        }
    }

    private Method findMethod(String name, Object[] args) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && matches(m.getParameterTypes(), args)) {
                    return m;
                }
            }
        }
        for (Method m : type.getMethods()) {
            if (m.getName().equals(name) && matches(m.getParameterTypes(), args)) {
                return m;
            }
        }
        throw new IllegalStateException("ReflectUtils: no method " + name + " on " + type.getName());
    }

    private static boolean matches(Class<?>[] params, Object[] args) {
        if (params.length != args.length) {
            return false;
        }
        for (int i = 0; i < params.length; i++) {
            if (args[i] == null) {
                if (params[i].isPrimitive()) {
                    return false;
                }
            } else if (!box(params[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> c) {
        if (!c.isPrimitive()) {
            return c;
        }
        if (c == int.class) return Integer.class;
        if (c == long.class) return Long.class;
        if (c == boolean.class) return Boolean.class;
        if (c == double.class) return Double.class;
        if (c == float.class) return Float.class;
        if (c == short.class) return Short.class;
        if (c == byte.class) return Byte.class;
        if (c == char.class) return Character.class;
        return Void.class;
    }
}
