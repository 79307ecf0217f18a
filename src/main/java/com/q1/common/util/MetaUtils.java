package com.q1.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.q1.common.Q1ContextWrapper;

/**
 * Reads the meta-data of the application in the manifest.
 */
public class MetaUtils {

    private static Bundle metaData() {
        Context context = Q1ContextWrapper.getContext();
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The value as text (numbers too), "" when absent.
     */
    public static String getString(String key) {
        Bundle bundle = metaData();
        if (bundle == null) {
            return "";
        }
        Object value = bundle.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * true for a boolean true or the text "true"; false when absent.
     */
    public static boolean getBoolean(String key) {
        Bundle bundle = metaData();
        if (bundle == null) {
            return false;
        }
        Object value = bundle.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value != null && Boolean.parseBoolean(String.valueOf(value).trim());
    }
}
