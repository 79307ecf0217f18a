package com.q1.sdk.plugin.interf;

import android.content.Context;

/**
 * Init plugin, started by PluginManager.init through InitManager.
 */
public interface IInit {
    void init(Context context);
}
