package com.q1.mender.patch.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Resources by name, looked up in the resource context set at hot-fix init (the application).
 * Before that, lookups that are given a context use it, and the others answer 0 / null.
 */
public class PatchResUtils {
    private static Context resContext;

    public static void init(Context context) {
        resContext = context.getApplicationContext();
    }

    public static Context resContext() {
        return resContext;
    }

    /**
     * Gives the resource context the orientation of the given (activity) context, so that
     * orientation-qualified resources resolve as they do for that context.
     */
    public static void setResourceOrientation(Context context) {
        if (resContext == null || context == null) {
            return;
        }
        Resources resources = resContext.getResources();
        Configuration configuration = resources.getConfiguration();
        int orientation = context.getResources().getConfiguration().orientation;
        if (configuration.orientation != orientation) {
            configuration.orientation = orientation;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    public static View inflate(Context context, String layoutName, ViewGroup parent, boolean attachToRoot) {
        Context lookup = resContext != null ? resContext : context;
        int layout = lookup.getResources().getIdentifier(layoutName, "layout", lookup.getPackageName());
        return LayoutInflater.from(context).inflate(layout, parent, attachToRoot);
    }

    public static String getString(String name) {
        int id = getRes(name, "string");
        return id == 0 ? null : resContext.getString(id);
    }

    public static int getIdRes(String name) {
        return getRes(name, "id");
    }

    public static int getStyleableRes(String name) {
        return getRes(name, "styleable");
    }

    public static int getDrawableRes(String name) {
        return getRes(name, "drawable");
    }

    public static int getMipmapRes(String name) {
        return getRes(name, "mipmap");
    }

    public static int getColorRes(String name) {
        return getRes(name, "color");
    }

    public static int getDimenId(String name) {
        return getRes(name, "dimen");
    }

    private static int getRes(String name, String type) {
        if (resContext == null) {
            return 0;
        }
        return resContext.getResources().getIdentifier(name, type, resContext.getPackageName());
    }
}
