/*
 * Keeps static references to the Application, the game's main Activity and the Activity on top.
 * init registers lifecycle callbacks that move the top reference on each create and resume, and
 * drop either reference when its Activity is destroyed. setMainActivity calls init itself, so a
 * game can start tracking from its Activity alone. Both Activities are held weakly, so one the
 * runtime has reclaimed reads as null.
 */
package com.q1.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Holds the application context, the game's main Activity and the Activity currently on top.
 * The top Activity is tracked through ActivityLifecycleCallbacks once init(Application) ran.
 */
public class Q1ContextWrapper {

    private static Application sApplication;
    private static WeakReference<Activity> sMainActivity;
    private static WeakReference<Activity> sTopActivity;

    public static synchronized void init(Application application) {
        // A null Application is ignored, and passing the same one again registers no second set of
        // callbacks; a different Application replaces sApplication and adds its own callbacks.
        if (application == null || sApplication == application) {
            return;
        }
        sApplication = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                sTopActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                sTopActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clears only when the destroyed Activity is the one referenced, so destroying a
                // page underneath leaves the top reference in place.
                if (sTopActivity != null && sTopActivity.get() == activity) {
                    sTopActivity = null;
                }
                if (sMainActivity != null && sMainActivity.get() == activity) {
                    sMainActivity = null;
                }
            }
        });
    }

    public static Context getContext() {
        return sApplication;
    }

    public static Activity getMainActivity() {
        return sMainActivity == null ? null : sMainActivity.get();
    }

    public static void setMainActivity(Activity activity) {
        if (activity == null) {
            sMainActivity = null;
            return;
        }
        init(activity.getApplication());
        sMainActivity = new WeakReference<>(activity);
        if (getTopActivity() == null) {
            sTopActivity = new WeakReference<>(activity);
        }
    }

    /**
     * The last created or resumed Activity still alive, else the main Activity.
     */
    public static Activity getTopActivity() {
        Activity top = sTopActivity == null ? null : sTopActivity.get();
        // A finishing Activity is passed over: after a page calls finish() but before its
        // onDestroy, the main Activity is returned instead.
        if (top == null || top.isFinishing()) {
            return getMainActivity();
        }
        return top;
    }
}
