/*
 * Flat bag of forty-two String fields, filled through setters only and never read back by getters,
 * so its only consumer is whatever serializes it. One instance describes one group: the caller
 * sets that group's fields and leaves the rest null. Every value is a String, so numbers, flags
 * and times arrive as text in whatever format the caller produced.
 */
package com.q1.sdk.common.entity;

/**
 * One group of SDK key facts (app, user, config, device) for the helper page; only the group's
 * own fields are set, and Gson leaves the others out.
 */
public class SdkKeyInfo {

    /**
     * With Gson's default naming, the field names are the output keys. Renaming one, or changing
     * its case (serverId sits next to userid), changes what the page receives.
     */
    private String appbuild;
    private String appversion;
    private String bundlename;
    private String packagename;
    private String sdkversion;
    private String isbind;
    /**
     * isbind, isnewuser and the other is* fields are Strings, not booleans. The page gets whatever
     * text the caller wrote, and nothing here maps it to true or false.
     */
    private String isnewuser;
    private String realNameStatus;
    private String roleid;
    private String rolelevel;
    private String rolename;
    private String serverId;
    private String userid;
    private String username;
    private String uuid;
    /**
     * These fields carry generic names with no group prefix, so reading them correctly requires
     * knowing which group the instance was built for.
     */
    private String name;
    private String id;
    private String startTime;
    private String endTime;
    private String updateTime;
    private String isOpenCustomKeyboard;
    private String isOpenServiceFeedback;
    private String q1helperAccessPath;
    private String q1helperSdkConfigPath;
    /**
     * Measurements such as battery level, CPU usage and RAM are kept as text with whatever unit
     * the caller added. This class does no conversion or range check.
     */
    private String batteryLevel;
    private String cpuCore;
    private String cpuUsage;
    private String deviceModel;
    private String freeRam;
    private String gameonlinetime;
    private String gyroscopeMotion;
    private String installtime;
    private String isSimulator;
    private String navigationBarHeight;
    private String netconnName;
    private String ram;
    private String screenOrientation;
    private String screenResolution;
    private String startNum;
    private String statusBarHeight;
    private String ua;
    private String appUpdateDate;

    /**
     * Each setter stores its argument as given. Passing null clears the field and drops it from
     * the output, while an empty string is still written as a present key.
     */
    public void setAppbuild(String appbuild) {
        this.appbuild = appbuild;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public void setBundlename(String bundlename) {
        this.bundlename = bundlename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public void setSdkversion(String sdkversion) {
        this.sdkversion = sdkversion;
    }

    public void setIsbind(String isbind) {
        this.isbind = isbind;
    }

    public void setIsnewuser(String isnewuser) {
        this.isnewuser = isnewuser;
    }

    public void setRealNameStatus(String realNameStatus) {
        this.realNameStatus = realNameStatus;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public void setRolelevel(String rolelevel) {
        this.rolelevel = rolelevel;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setIsOpenCustomKeyboard(String isOpenCustomKeyboard) {
        this.isOpenCustomKeyboard = isOpenCustomKeyboard;
    }

    public void setIsOpenServiceFeedback(String isOpenServiceFeedback) {
        this.isOpenServiceFeedback = isOpenServiceFeedback;
    }

    public void setQ1helperAccessPath(String q1helperAccessPath) {
        this.q1helperAccessPath = q1helperAccessPath;
    }

    public void setQ1helperSdkConfigPath(String q1helperSdkConfigPath) {
        this.q1helperSdkConfigPath = q1helperSdkConfigPath;
    }

    public void setBatteryLevel(String batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setCpuCore(String cpuCore) {
        this.cpuCore = cpuCore;
    }

    public void setCpuUsage(String cpuUsage) {
        this.cpuUsage = cpuUsage;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setFreeRam(String freeRam) {
        this.freeRam = freeRam;
    }

    public void setGameonlinetime(String gameonlinetime) {
        this.gameonlinetime = gameonlinetime;
    }

    public void setGyroscopeMotion(String gyroscopeMotion) {
        this.gyroscopeMotion = gyroscopeMotion;
    }

    public void setInstalltime(String installtime) {
        this.installtime = installtime;
    }

    public void setIsSimulator(String isSimulator) {
        this.isSimulator = isSimulator;
    }

    public void setNavigationBarHeight(String navigationBarHeight) {
        this.navigationBarHeight = navigationBarHeight;
    }

    public void setNetconnName(String netconnName) {
        this.netconnName = netconnName;
    }

    public void setRam(String ram) {
        this.ram = ram;
    }

    public void setScreenOrientation(String screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public void setScreenResolution(String screenResolution) {
        this.screenResolution = screenResolution;
    }

    public void setStartNum(String startNum) {
        this.startNum = startNum;
    }

    public void setStatusBarHeight(String statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    /**
     * There is no reset method. Reusing an instance for another group leaves the earlier group's
     * fields set unless each one is set back to null.
     */
    public void setAppUpdateDate(String appUpdateDate) {
        this.appUpdateDate = appUpdateDate;
    }
}
