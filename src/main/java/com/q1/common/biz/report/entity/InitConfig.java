package com.q1.common.biz.report.entity;

/**
 * What the report module starts with: the ThinkingData instances of the SDK and of the game, and
 * the BC account.
 */
public class InitConfig {
    public RegionType regionType;
    public String thinkingSDKAppId;
    public String thinkingSDKServerUrl;
    public String thinkingGameAppId;
    public String thinkingGameServerUrl;
    public String bcAppId;
    public String bcPid;
    public String bcAppKey;
    public boolean bcDebugEnv;

    public boolean isOpenDns;
    public boolean isThinkingDebug;
    public String radid;
    public String rsid;

    public InitConfig(RegionType regionType, String thinkingSDKAppId, String thinkingSDKServerUrl,
                      String thinkingGameAppId, String thinkingGameServerUrl, String bcAppId,
                      String bcPid, String bcAppKey, boolean bcDebugEnv) {
        this.regionType = regionType;
        this.thinkingSDKAppId = thinkingSDKAppId;
        this.thinkingSDKServerUrl = thinkingSDKServerUrl;
        this.thinkingGameAppId = thinkingGameAppId;
        this.thinkingGameServerUrl = thinkingGameServerUrl;
        this.bcAppId = bcAppId;
        this.bcPid = bcPid;
        this.bcAppKey = bcAppKey;
        this.bcDebugEnv = bcDebugEnv;
    }

    /**
     * Where the ThinkingData receiver stands.
     */
    public enum RegionType {
        INTERNAL,
        OVERSEAS
    }

    /**
     * Report settings from the developer config, as strings: the cooling interceptor's switch,
     * interval (ms) and score.
     */
    public static class SDKConfig {
        public String closeColdIntercept;
        public String frequentThreshold;
        public String coldCount;
    }
}
