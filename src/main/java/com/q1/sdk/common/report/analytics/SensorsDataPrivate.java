/*
 * Installs app-wide activity lifecycle callbacks that tell SdkBizDataApi about resumes and stops,
 * and on each resume walk the activity's view tree to replace listeners with Wrapper classes.
 * Framework listeners without a public getter are read through reflection from private fields; a
 * failed lookup yields null and that listener is skipped. Wrappers are recognised by type, so
 * walking the same tree again on every resume does not wrap a listener twice. Views added after a
 * resume are covered at the next resume, or when delegateViewsOnClickListener is called again.
 */
package com.q1.sdk.common.report.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.SeekBar;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Click analytics: follows the activities' lifecycle and wraps the listeners of their views so
 * that each click is reported (SdkBizDataApi) before the original listener runs.
 */
public class SensorsDataPrivate {

    /**
     * Each call registers one more callback object, so calling this twice reports each resume and
     * stop twice.
     */
    public static void registerActivityLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The resume is reported first and the tree is walked after it; both run on the
                // main thread that delivers lifecycle callbacks.
                SdkBizDataApi.onActivityResumed(activity);
                // An activity without a window still gets its resume reported, but none of its
                // listeners are wrapped.
                if (activity.getWindow() != null) {
                    // Starting at the decor view covers the whole window, including views outside
                    // the content layout.
                    delegateViewsOnClickListener(activity, activity.getWindow().getDecorView());
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Stopping unwraps nothing; wrapped listeners stay in place for as long as their
                // views exist.
                SdkBizDataApi.onActivityStopped(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Wraps the listeners of view and all views below it; wrapped ones are left as they are.
     */
    public static void delegateViewsOnClickListener(Activity activity, View view) {
        // Guards the recursion and a missing decor view; a null view is simply ignored.
        if (view == null) {
            return;
        }
        // AdapterView throws if setOnClickListener is called on it, so it gets its own branch that
        // wraps item listeners instead of a plain click listener.
        if (view instanceof AdapterView) {
            AdapterView<?> adapterView = (AdapterView<?>) view;
            if (view instanceof ExpandableListView) {
                // ExpandableListView has no public getters for its child and group listeners, so
                // they are read from private fields by name. If a field is absent, field() returns
                // null and nothing is wrapped.
                Object child = field(view, ExpandableListView.class, "mOnChildClickListener");
                // The instanceof check keeps a listener wrapped on an earlier resume from being
                // wrapped again.
                if (child != null && !(child instanceof WrapperOnChildClickListener)) {
                    ((ExpandableListView) view).setOnChildClickListener(
                            new WrapperOnChildClickListener((ExpandableListView.OnChildClickListener) child));
                }
                Object group = field(view, ExpandableListView.class, "mOnGroupClickListener");
                if (group != null && !(group instanceof WrapperOnGroupClickListener)) {
                    ((ExpandableListView) view).setOnGroupClickListener(
                            new WrapperOnGroupClickListener((ExpandableListView.OnGroupClickListener) group));
                }
            } else {
                // Other AdapterViews expose getOnItemClickListener publicly, so no reflection is
                // needed here.
                AdapterView.OnItemClickListener click = adapterView.getOnItemClickListener();
                if (click != null && !(click instanceof WrapperAdapterViewOnItemClick)) {
                    adapterView.setOnItemClickListener(new WrapperAdapterViewOnItemClick(click));
                }
            }
            // This runs after the if/else, so item-selected listeners are wrapped for every
            // AdapterView, expandable or not.
            AdapterView.OnItemSelectedListener selected = adapterView.getOnItemSelectedListener();
            if (selected != null && !(selected instanceof WrapperAdapterViewOnItemSelectedListener)) {
                adapterView.setOnItemSelectedListener(new WrapperAdapterViewOnItemSelectedListener(selected));
            }
        } else {
            // clickListener() returns null when the view has no click listener or its hidden
            // listener holder cannot be read; the view is then left untouched.
            View.OnClickListener click = clickListener(view);
            if (click != null && !(click instanceof WrapperOnClickListener)) {
                view.setOnClickListener(new WrapperOnClickListener(click));
            }
            // At most one of these four widget branches matches. CompoundButton, RadioGroup and
            // SeekBar are read by reflection, while RatingBar has a public getter.
            if (view instanceof CompoundButton) {
                Object checked = field(view, CompoundButton.class, "mOnCheckedChangeListener");
                if (checked != null && !(checked instanceof WrapperOnCheckedChangeListener)) {
                    ((CompoundButton) view).setOnCheckedChangeListener(
                            new WrapperOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) checked));
                }
            } else if (view instanceof RadioGroup) {
                Object checked = field(view, RadioGroup.class, "mOnCheckedChangeListener");
                if (checked != null && !(checked instanceof WrapperRadioGroupOnCheckedChangeListener)) {
                    ((RadioGroup) view).setOnCheckedChangeListener(
                            new WrapperRadioGroupOnCheckedChangeListener((RadioGroup.OnCheckedChangeListener) checked));
                }
            } else if (view instanceof RatingBar) {
                RatingBar.OnRatingBarChangeListener rating = ((RatingBar) view).getOnRatingBarChangeListener();
                if (rating != null && !(rating instanceof WrapperOnRatingBarChangeListener)) {
                    ((RatingBar) view).setOnRatingBarChangeListener(new WrapperOnRatingBarChangeListener(rating));
                }
            } else if (view instanceof SeekBar) {
                // The field is looked up on SeekBar itself, so a subclass instance still resolves
                // it through field().
                Object seek = field(view, SeekBar.class, "mOnSeekBarChangeListener");
                if (seek != null && !(seek instanceof WrapperOnSeekBarChangeListener)) {
                    ((SeekBar) view).setOnSeekBarChangeListener(
                            new WrapperOnSeekBarChangeListener((SeekBar.OnSeekBarChangeListener) seek));
                }
            }
        }
        // Recursion enters every ViewGroup except AdapterViews, whose item views are left alone.
        // The depth equals the height of the view tree.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                delegateViewsOnClickListener(activity, group.getChildAt(i));
            }
        }
    }

    /**
     * The click listener a view holds (View keeps it in its ListenerInfo).
     */
    private static View.OnClickListener clickListener(View view) {
        // hasOnClickListeners() is public, so the common no-listener case is answered without
        // reflection.
        if (!view.hasOnClickListeners()) {
            return null;
        }
        try {
            // getListenerInfo and mOnClickListener are hidden framework members. Where the runtime
            // blocks such reflection, the lookup throws, this returns null, and those clicks stay
            // unwrapped.
            Method getListenerInfo = View.class.getDeclaredMethod("getListenerInfo");
            getListenerInfo.setAccessible(true);
            Object info = getListenerInfo.invoke(view);
            if (info == null) {
                return null;
            }
            Field field = info.getClass().getDeclaredField("mOnClickListener");
            field.setAccessible(true);
            // Any failure in these steps, including a renamed field, falls into the catch and
            // yields null.
            return (View.OnClickListener) field.get(info);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads a declared field of owner from target. Any failure, whether a missing field, denied
     * access or the wrong target type, returns null, which callers treat as no listener set.
     */
    private static Object field(Object target, Class<?> owner, String name) {
        try {
            // getDeclaredField sees only fields declared on owner itself, not inherited ones,
            // which is why callers pass the framework class that declares the field.
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (Exception e) {
            return null;
        }
    }
}
