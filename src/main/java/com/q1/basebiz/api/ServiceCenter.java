/*
 * Lazily creates and caches one instance per service interface, keyed by the interface's class
 * name. On first use a generated route loader, reached by reflection, fills routeMap with
 * interface-to-implementation class names. startService then builds the mapped class through its
 * no-argument constructor, runs onCreate for AbsXService instances and stores the instance in
 * services. getService starts the service when nothing is cached and returns the cached instance,
 * or null when no route exists; stopService removes the instance and runs onDestroy.
 */
package com.q1.basebiz.api;

import com.q1.base.annotation.AbsXService;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceCenter {
    private static final String TAG = "【ServiceCenter】";
    private static final String SERVICE_GEN_CLASS = "com.q1.base.annotation.service.gen.ServiceRouteLoader";
    private static final String SERVICE_GEN_CLASS_FUN = "load";

    private static final Map<String, String> routeMap = new ConcurrentHashMap<>();
    private static final Map<String, Object> services = new ConcurrentHashMap<>();

    /**
     * Set only after the loader runs without error; if loading fails, each later startService call
     * retries init.
     */
    private static boolean isInitialized = false;

    public static <T> T getService(Class<T> serviceClass) {
        String key = serviceClass.getName();
        if (!services.containsKey(key)) {
            startService(serviceClass);
        }
        return (T) services.get(key);
    }

    public static void init() {
        if (isInitialized) return;

        try {
            Class<?> clazz = Class.forName(SERVICE_GEN_CLASS);
            Method method = clazz.getMethod(SERVICE_GEN_CLASS_FUN, Map.class);
            method.invoke(null, routeMap);

            isInitialized = true;
            System.out.println(TAG + "初始化成功！加载了 " + routeMap.size() + " 个服务。");
        } catch (ClassNotFoundException e) {
            System.out.println(TAG + "初始化失败：找不到路由表类 ServiceRouteLoader");
        } catch (Exception e) {
            System.out.println(TAG + "初始化异常：" + e.getMessage());
            e.printStackTrace();
        }
    }

    public static synchronized void startService(Class<?> serviceClass) {
        if (serviceClass == null) return;
        
        if (!isInitialized) {
            init();
        }

        String key = serviceClass.getName();
        if (services.containsKey(key)) {
            return;
        }

        // An interface with no route leaves services unchanged, so getService returns null for it.
        String targetClassName = routeMap.get(key);
        if (targetClassName == null) {
            return;
        }

        try {
            Class<?> targetClass = Class.forName(targetClassName);
            Constructor<?> constructor = targetClass.getDeclaredConstructor();
            Object instance = constructor.newInstance();

            if (instance instanceof AbsXService) {
                ((AbsXService) instance).onCreate();
            }

            // Stored only after onCreate returns, so a failing constructor or onCreate leaves
            // nothing cached and is rethrown as a RuntimeException naming the target class.
            services.put(key, instance);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("Start service failed: " + targetClassName, e);
        }
    }

    public static void stopService(Class<?> serviceClass) {
        String key = serviceClass.getName();
        // The instance is removed before onDestroy runs, so the next getService for this class
        // builds a fresh instance.
        Object instance = services.remove(key);
        if (instance instanceof AbsXService) {
            ((AbsXService) instance).onDestroy();
        }
    }
}
