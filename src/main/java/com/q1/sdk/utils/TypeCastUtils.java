package com.q1.sdk.utils;

import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class TypeCastUtils extends Q1Object.Q1UtilsObject{

    /**
     * 尝试对value进行类型转换，如果转换类型有异常或者value为空时，返回null
     *
     * @param cls   目标Type
     * @param value 原值
     * @param <T>   目标类型
     * @param <K>   源类型
     * @return      类型转换后的值
     */
    public static <T, K> T castOrNull(Class<T> cls, K value){
        // Class.cast would return null without a warning; checking first lets the null case be
        // logged.
        if (value == null){
            Q1LogUtils.w("castOrDefault value is null. 无法转为 " + cls.getSimpleName());
            return null;
        }
        try {
            // Cast never converts: it succeeds only if value already is a cls instance, so a Long
            // never becomes an Integer and int.class always fails.
            return cls.cast(value);
        } catch (Exception e) {
            Q1LogUtils.w("castOrDefault 类型不匹配: " + value.getClass() + " 无法转为 " + cls.getSimpleName());
            return null;
        }
    }

    /**
     * 尝试对value进行类型转换，如果转换类型有异常或者value为空时，返回defaultValue
     *
     * @param cls           目标Type
     * @param value         原值
     * @param defaultValue  异常时返回的值
     * @param <T>           目标类型
     * @param <K>           源类型
     * @return              类型转换后的值
     */
    public static <T, K> T castOrDefault(Class<T> cls, K value, T defaultValue){
        // Without this check, cast would return null instead of defaultValue.
        if (value == null){
            Q1LogUtils.w("castOrDefault value is null. 无法转为 " + cls.getSimpleName());
            return defaultValue;
        }
        try {
            return cls.cast(value);
        } catch (Exception e) {
            Q1LogUtils.w("castOrDefault 类型不匹配: " + value.getClass() + " 无法转为 " + cls.getSimpleName());
            return defaultValue;
        }
    }
}
