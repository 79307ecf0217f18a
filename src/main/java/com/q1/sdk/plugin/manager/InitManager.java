/*
 * Called through PluginManager.init. Each call runs every registered init plugin again with the
 * same Context, and nothing here stops a second call from starting each plugin again.
 */
package com.q1.sdk.plugin.manager;

import android.content.Context;

import com.q1.sdk.plugin.interf.IInit;
import com.q1.sdk.plugin.utils.SDKLogUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the init plugins and starts each of them, in registration order, on init.
 */
public class InitManager {
    private static volatile InitManager sInstance;
    private final List<IInit> mPlugins = new CopyOnWriteArrayList<>();

    public static InitManager getInstance() {
        if (sInstance == null) {
            synchronized (InitManager.class) {
                if (sInstance == null) {
                    sInstance = new InitManager();
                }
            }
        }
        return sInstance;
    }

    public void registerPlugin(IInit plugin) {
        // Null and already-registered plugins (by equals) are skipped, so each plugin starts at
        // most once per init call.
        if (plugin == null || mPlugins.contains(plugin)) {
            return;
        }
        mPlugins.add(plugin);
    }

    public void init(Context context) {
        SDKLogUtils.i("[InitManager] init, plugins = " + mPlugins.size());
        // Iterates a snapshot, so a plugin registered while this loop runs waits for the next init
        // call; an exception from one plugin skips the rest.
        for (IInit plugin : mPlugins) {
            plugin.init(context);
        }
    }
}
