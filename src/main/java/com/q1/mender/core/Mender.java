package com.q1.mender.core;

import android.util.Log;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.mender.patch.helper.SpHelper;
import com.q1.mender.patch.reporter.PatchReporter;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The patch state of one module (menderId): which classes currently have their static
 * changeQuickRedirect field set by this module's patch.
 */
public class Mender {
    private static final String TAG = "Mender";
    private static final Map<String, Mender> menders = new HashMap<>();

    private final String menderId;
    private final List<Field> patchedFields = new ArrayList<>();
    private PatchReporter reporter;

    private Mender(String menderId) {
        this.menderId = menderId;
    }

    public static synchronized Mender with(String menderId) {
        Mender mender = menders.get(menderId);
        if (mender == null) {
            mender = new Mender(menderId);
            menders.put(menderId, mender);
        }
        return mender;
    }

    public void setReporter(PatchReporter reporter) {
        this.reporter = reporter;
    }

    public synchronized boolean isPatchInstalled() {
        return !patchedFields.isEmpty();
    }

    /**
     * Sets each patched class's changeQuickRedirect to its redirect, replacing an earlier patch of
     * this module. On a failure the fields already set are put back to null and the error thrown.
     */
    public synchronized void install(Map<Class<?>, ChangeQuickRedirect> redirects) throws Exception {
        clearFields();
        try {
            for (Map.Entry<Class<?>, ChangeQuickRedirect> entry : redirects.entrySet()) {
                Field field = entry.getKey().getDeclaredField("changeQuickRedirect");
                field.setAccessible(true);
                field.set(null, entry.getValue());
                patchedFields.add(field);
            }
        } catch (Exception e) {
            clearFields();
            throw e;
        }
        Log.d(TAG, menderId + " patch installed, classes: " + patchedFields.size());
    }

    /**
     * Clears the redirects, deletes the recorded patch file and its record, and tells the reporter.
     */
    public synchronized void uninstall() {
        clearFields();
        String path = SpHelper.getPatchPath(menderId);
        if (path != null) {
            new File(path).delete();
        }
        SpHelper.clear(menderId);
        Log.d(TAG, menderId + " patch uninstalled");
        if (reporter != null) {
            reporter.onUnInstall();
        }
    }

    private void clearFields() {
        for (Field field : patchedFields) {
            try {
                field.set(null, null);
            } catch (IllegalAccessException e) {
                Log.w(TAG, "clear " + field + " failed: " + e);
            }
        }
        patchedFields.clear();
    }
}
