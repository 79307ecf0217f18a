/*
 * Carries the role fields and extras of one preset event as plain public fields, all set by the
 * single constructor and open to change afterwards.
 */
package com.q1.sdk;

import java.util.HashMap;

/**
 * Role data and extra fields of a preset game event (trackPresetEventV2).
 */
public class ReportBuilder {

    public int serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public int roleLevel;
    public int vipLevel;
    public int totalRevenue;
    public String gameUserId;
    public String loginId;
    public long roleCreateTime;
    public long roleLevelTime;
    /**
     * Holds the same map object the caller passed, so the caller's later changes to it show up
     * here; nothing stops it being null.
     */
    public HashMap<String, Object> extraMaps;

    /**
     * Takes the twelve values in field order; both times are longs, while both levels and the
     * revenue are ints.
     */
    public ReportBuilder(int serverId, String serverName, String roleId, String roleName, int roleLevel,
                         int vipLevel, int totalRevenue, String gameUserId, String loginId,
                         long roleCreateTime, long roleLevelTime, HashMap<String, Object> extraMaps) {
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.vipLevel = vipLevel;
        this.totalRevenue = totalRevenue;
        this.gameUserId = gameUserId;
        this.loginId = loginId;
        this.roleCreateTime = roleCreateTime;
        this.roleLevelTime = roleLevelTime;
        this.extraMaps = extraMaps;
    }
}
