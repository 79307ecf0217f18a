/*
 * Lets the core module and plugins run code at each Application stage; PluginManager calls these
 * in list order for every event.
 */
package com.q1.sdk.plugin.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Application events that PluginManager hands to its application listeners.
 */
public interface IApplicationListener {

    void onProxyCreate(Application application);

    void onProxyAttachBaseContext(Application application, Context base);

    void onProxyConfigurationChanged(Application application, Configuration newConfig);

    void onProxyTerminate(Application application);
}
