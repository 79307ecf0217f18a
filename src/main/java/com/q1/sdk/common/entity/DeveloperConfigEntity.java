/*
 * Holds a developer configuration: id and name, log switches and levels, log upload settings,
 * crash and blocked-frame monitoring settings, report filters, and custom parameters kept both as
 * a raw string and as a map. It is a plain holder with a getter and setter for each field and no
 * logic beyond toString, the only method that goes through PatchProxy; it prints every field.
 * Several fields are typed Object, so whatever value was stored comes back unchanged and callers
 * must check its runtime type before use. The nested CustomParams class describes a single
 * key-value pair.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import java.util.Map;

/**
 * 功能：研发配置信息
 */
public class DeveloperConfigEntity {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Typed Object so any value can be stored, whether a number, a string or a parsed structure;
     * the getter returns it uncast.
     */
    private Object id;
    private Object name;
    /**
     * Boolean switches default to false and int settings to 0, so an object built without setters
     * reports false and 0 for them.
     */
    private boolean openLog;
    private int logcatLevel;
    private int reportLevel;
    private int logLevel;
    private Object logKey;
    private int logValidity;
    private int logUpLoading;
    private Object logUpLoadingUrl;
    private boolean openCrash;
    private boolean openBlocked;
    private int blockedFps;
    private int blockedIntervalValue;
    /**
     * These four filter fields are also plain Object, so their shape, whether list, map or string,
     * is whatever the caller stored.
     */
    private Object reportBlackList;
    private Object paramsBlackList;
    private Object reportParams;
    private Object reportEvent;
    /**
     * Raw text form of the custom parameters, stored separately from mCustomParamsMap.
     */
    private String customParams;

    /**
     * Neither setCustomParams nor setCustomParamsMap touches the other field, so the string and
     * the map can disagree unless the code that fills them keeps them in step.
     */
    private Map<String,Object> mCustomParamsMap;

    public Object getId() {
        return id;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public Object getName() {
        return name;
    }

    public void setName(Object name) {
        this.name = name;
    }

    public boolean isOpenLog() {
        return openLog;
    }

    public void setOpenLog(boolean openLog) {
        this.openLog = openLog;
    }

    public int getLogcatLevel() {
        return logcatLevel;
    }

    public void setLogcatLevel(int logcatLevel) {
        this.logcatLevel = logcatLevel;
    }

    public int getReportLevel() {
        return reportLevel;
    }

    public void setReportLevel(int reportLevel) {
        this.reportLevel = reportLevel;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public Object getLogKey() {
        return logKey;
    }

    public void setLogKey(Object logKey) {
        this.logKey = logKey;
    }

    public int getLogValidity() {
        return logValidity;
    }

    public void setLogValidity(int logValidity) {
        this.logValidity = logValidity;
    }

    public int getLogUpLoading() {
        return logUpLoading;
    }

    public void setLogUpLoading(int logUpLoading) {
        this.logUpLoading = logUpLoading;
    }

    public Object getLogUpLoadingUrl() {
        return logUpLoadingUrl;
    }

    public void setLogUpLoadingUrl(Object logUpLoadingUrl) {
        this.logUpLoadingUrl = logUpLoadingUrl;
    }

    public boolean isOpenCrash() {
        return openCrash;
    }

    public void setOpenCrash(boolean openCrash) {
        this.openCrash = openCrash;
    }

    public boolean isOpenBlocked() {
        return openBlocked;
    }

    public void setOpenBlocked(boolean openBlocked) {
        this.openBlocked = openBlocked;
    }

    public int getBlockedFps() {
        return blockedFps;
    }

    public void setBlockedFps(int blockedFps) {
        this.blockedFps = blockedFps;
    }

    public int getBlockedIntervalValue() {
        return blockedIntervalValue;
    }

    public void setBlockedIntervalValue(int blockedIntervalValue) {
        this.blockedIntervalValue = blockedIntervalValue;
    }

    public Object getReportBlackList() {
        return reportBlackList;
    }

    public void setReportBlackList(Object reportBlackList) {
        this.reportBlackList = reportBlackList;
    }

    public Object getParamsBlackList() {
        return paramsBlackList;
    }

    public void setParamsBlackList(Object paramsBlackList) {
        this.paramsBlackList = paramsBlackList;
    }

    public Object getReportParams() {
        return reportParams;
    }

    public void setReportParams(Object reportParams) {
        this.reportParams = reportParams;
    }

    public Object getReportEvent() {
        return reportEvent;
    }

    public void setReportEvent(Object reportEvent) {
        this.reportEvent = reportEvent;
    }

    public String getCustomParams() {
        return customParams;
    }

    public void setCustomParams(String customParams) {
        this.customParams = customParams;
    }

    public Map<String, Object> getCustomParamsMap() {
        // Returns the stored map itself, or null when it was never set.
        return mCustomParamsMap;
    }

    public void setCustomParamsMap(Map<String, Object> customParamsMap) {
        // Stores the caller's map reference as is, so later changes to that map show through
        // getCustomParamsMap.
        this.mCustomParamsMap = customParamsMap;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 705, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Only customParams is wrapped in quotes; Object fields print through their own toString
        // and null fields print as null, e.g. logKey=null.
        return "DeveloperConfigEntity{" +
                "id=" + id +
                ", name=" + name +
                ", openLog=" + openLog +
                ", logcatLevel=" + logcatLevel +
                ", reportLevel=" + reportLevel +
                ", logLevel=" + logLevel +
                ", logKey=" + logKey +
                ", logValidity=" + logValidity +
                ", logUpLoading=" + logUpLoading +
                ", logUpLoadingUrl=" + logUpLoadingUrl +
                ", openCrash=" + openCrash +
                ", openBlocked=" + openBlocked +
                ", blockedFps=" + blockedFps +
                ", blockedIntervalValue=" + blockedIntervalValue +
                ", reportBlackList=" + reportBlackList +
                ", paramsBlackList=" + paramsBlackList +
                ", reportParams=" + reportParams +
                ", reportEvent=" + reportEvent +
                ", customParams='" + customParams + '\'' +
                ", mCustomParamsMap=" + mCustomParamsMap +
                '}';
    }

    /**
     * 自定义参数
     */
    public static class CustomParams {
        /**
         * Describes one custom parameter as a string key and a string value; it has no toString of
         * its own, so printing it gives Object's default class-name-and-hash form.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private String Key;
        private String Value;

        public String getKey() {
            return Key;
        }

        /**
         * The parameter has the same name as the capitalised field, so this.Key is needed to tell
         * the field from the argument.
         */
        public void setKey(String Key) {
            this.Key = Key;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String Value) {
            this.Value = Value;
        }
    }
}
