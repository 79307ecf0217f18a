/*
 * Fans out each report event to every registered report plugin, passing the action and data map
 * unchanged; PluginManager.report is the entry point.
 */
package com.q1.sdk.plugin.manager;

import com.q1.sdk.plugin.interf.IReport;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the report plugins and passes each tracked event to all of them.
 */
public class ReportManager {
    private static volatile ReportManager sInstance;
    private final List<IReport> mPlugins = new CopyOnWriteArrayList<>();

    public static ReportManager getInstance() {
        if (sInstance == null) {
            synchronized (ReportManager.class) {
                if (sInstance == null) {
                    sInstance = new ReportManager();
                }
            }
        }
        return sInstance;
    }

    public void registerPlugin(IReport plugin) {
        // Null and duplicate plugins (by equals) are skipped, so no plugin receives an event
        // twice.
        if (plugin == null || mPlugins.contains(plugin)) {
            return;
        }
        mPlugins.add(plugin);
    }

    public void track(String action, Map<String, Object> data) {
        // All plugins get the same Map object in registration order. With no plugins the event is
        // dropped, and an exception from one plugin skips the rest.
        for (IReport plugin : mPlugins) {
            plugin.track(action, data);
        }
    }
}
