package com.q1.sdk.plugin.interf;

import java.util.Map;

/**
 * Report plugin: receives role events passed on by PluginManager.report.
 */
public interface IReport {
    void track(String action, Map<String, Object> data);
}
