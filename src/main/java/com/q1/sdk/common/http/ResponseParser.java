/*
 * Turns a raw result into the type named by an InnerCallback's generic argument, using one eagerly
 * created shared instance.
 */
package com.q1.sdk.common.http;

import com.q1.common.util.GsonUtils;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.exception.Q1ExceptionManager;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ResponseParser {

    private static final ResponseParser sInstance = new ResponseParser();

    private ResponseParser() {
    }

    public static ResponseParser getInstance() {
        return sInstance;
    }

    /**
     * Takes the first type argument of the interface found by getSuperTypeRecursive, then feeds
     * Gson either the string as it is or the object re-serialized to JSON. If no parameterized
     * interface is found, it reports a developer exception and returns null.
     */
    public <T> T parse(Object result, Class<? extends InnerCallback> clazz) {
        ParameterizedType superType = getSuperTypeRecursive(clazz);

        if (superType == null) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkDevException("ResponseParser not match type for parameter.");
            return null;
        }


        Type type = superType.getActualTypeArguments()[0];

        String jsonString;
        if (result instanceof String) {
            jsonString = (String) result;
        } else {
            // 因为入参无法预测，只能转
            jsonString = GsonUtils.toJson(result);
        }
        return GsonUtils.toBean(jsonString, type);
    }

    /**
     * Climbs superclasses until it reaches a class whose direct superclass is Object, then returns
     * the first parameterized interface declared on that class; interfaces declared on lower
     * subclasses are not examined.
     */
    public ParameterizedType getSuperTypeRecursive(Class<?> clazz) {
        Class<?> superclass = clazz.getSuperclass();
        if ("Object".equals(superclass.getSimpleName())) {
            Type[] genericInterfaces = clazz.getGenericInterfaces();
            for (Type genericInterface : genericInterfaces) {
                if (genericInterface instanceof ParameterizedType) {
                    return (ParameterizedType) genericInterface;
                }
            }
            return null;
        }
        return getSuperTypeRecursive(superclass);
    }


}
