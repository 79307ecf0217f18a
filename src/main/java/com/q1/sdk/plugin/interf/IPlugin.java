package com.q1.sdk.plugin.interf;

/**
 * Common part of the user and pay plugins: the type a plugin reports (e.g. 2 for the channel).
 */
public interface IPlugin {
    int getPluginType();
}
