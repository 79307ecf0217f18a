/*
 * Creates an instance of a given class by reflection, using either its no-argument constructor or
 * a public constructor chosen by parameter types. Each method first offers the call to PatchProxy
 * and returns the hook's result when it is supported. Otherwise the method builds the object and
 * prints any caught reflection error. If the result is still null, it logs the class name and
 * reports it to Q1SDKExceptionManager, then returns null.
 */
package com.q1.sdk.common.utils;

import android.util.Log;

import com.q1.common.error.Q1SDKExceptionManager;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class Reflect {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both overloads are static synchronized, so they lock Reflect.class and never run at the same
     * time as each other.
     */
    public static synchronized <T> T obtainClazz(Class<T> clazz){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz}, (Object)null, changeQuickRedirect, true, 2689, new Class[]{Class.class}, Object.class);
        if(result.isSupported){
            return (T)result.result;
        }else {
            T t = null;
            if (0 != 0) {
                return t;
            } else {
                try {
                    // This needs an accessible no-argument constructor; if one of the caught
                    // exceptions occurs, t stays null and reaches the check below.
                    t = clazz.newInstance();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // Null here means construction failed, so the failure is logged and passed to the
                // exception manager; the caller still receives null and must check for it.
                if (t ==null){
                    String error = "DataSourceFactory.obtain(Class clazz) , " + clazz.getName() + " cannot find. ";
                    Q1LogUtils.e(Q1Tag.Q1_UTILS,error);
                    Q1SDKExceptionManager.getInstance().onException(error,Q1Tag.Q1_OTHER);
                }
                return t;
            }
        }
    }

    public static synchronized<T> T obtainClazz(Class<T> clazz,Object [] args,Class<?> ...parameterTypes){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz, args, parameterTypes}, (Object)null, changeQuickRedirect, true, 2690, new Class[]{Class.class, Object[].class, Class[].class}, Object.class);
        if(result.isSupported){
            return (T)result.result;
        }else {
            T t = null;
            if (0 != 0) {
                return t;
            } else {
                try {
                    Log.d("Reflect1604","clazz:"+clazz.getName());
                    // At least one parameter type is required, because the first one is logged
                    // here, and ArrayIndexOutOfBoundsException is not among the catches.
                    Log.d("Reflect1604","parameterTypes[0]:"+parameterTypes[0].getName());

                    // getConstructor finds only public constructors whose parameter types match
                    // exactly; for example, String.class will not match a constructor taking
                    // Object. The args must then line up with those types in order.
                    Constructor<T> constructor = clazz.getConstructor(parameterTypes);
                    t = constructor.newInstance(args);
                } catch (ClassCastException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    Q1LogUtils.e(Q1Tag.Q1_UTILS,"反射 "+clazz.getCanonicalName()+" 失败，请检查该对象方法是否存在，异常信息："+e.getMessage());
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    Q1LogUtils.e(Q1Tag.Q1_UTILS,"反射 "+clazz.getCanonicalName()+" 失败，获取构造参数失败，异常信息："+e.getMessage());
                    e.printStackTrace();
                }
                if (t ==null){
                    String error = "DataSourceFactory.obtain(Class clazz) , " + clazz.getName() + " cannot find. ";
                    Q1LogUtils.e(Q1Tag.Q1_UTILS,error);
                    Q1SDKExceptionManager.getInstance().onException(error,Q1Tag.Q1_OTHER);
                }
                return t;
            }
        }
    }
}
