/*
 * Reads the first type argument of an anonymous subclass's generic superclass, so a full generic
 * type such as a List of X is still available at runtime.
 */
package com.q1.common.cache.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Captures a generic type: new TypeToken&lt;List&lt;X&gt;&gt;() {}.getType().
 */
public abstract class TypeToken<T> {

    private final Type type;

    protected TypeToken() {
        Type superclass = getClass().getGenericSuperclass();
        // A raw subclass has no ParameterizedType superclass and is rejected here.
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalStateException("TypeToken must be created with a type argument");
        }
        type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
