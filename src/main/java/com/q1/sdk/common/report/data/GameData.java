/*
 * Holds one snapshot of a game role's server, identity, level, revenue and timing data, filled
 * through GameDataBuilder, the only shown code that writes its fields. The two event2GameData
 * converters read an EventParams or a RoleReportData and pass to the builder just the values that
 * look set: numbers above zero and strings that are neither null nor empty. build() then copies
 * every builder field across, so anything skipped comes out as null for strings and 0 for numbers.
 * Instances expose getters only, so values do not change after building.
 */
package com.q1.sdk.common.report.data;

import android.text.TextUtils;

import com.q1.sdk.common.entity.RoleReportData;
import com.q1.sdk.entity.EventParams;

public class GameData {
    /**
     * These empty-string defaults survive only on a GameData made with new directly; build()
     * overwrites every field, so a string the builder never received becomes null.
     */
    private String serverName = "";
    private String roleId = "";
    private String roleName = "";
    private String gameUserId = "";
    private String loginId = "";
    private int serverId;
    private int roleLevel;
    private int vipLevel;
    private int totalRevenue;
    private long roleCreateTime;
    private long roleLevelTime;


    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public long getRoleLevelTime() {
        return roleLevelTime;
    }

    public int getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public String getGameUserId() {
        return gameUserId;
    }

    public int getTotalRevenue() {
        return totalRevenue;
    }

    public String getLoginId() {
        return loginId;
    }

    /**
     * Reads eventData without a null check, so a null argument throws NullPointerException.
     * Example: serverId 0, roleLevel 5 and roleName "" give a GameData with serverId 0, roleLevel
     * 5 and roleName null.
     */
    public static GameData event2GameData(EventParams eventData) {
        GameData.GameDataBuilder builder = GameDataBuilder.aGameData();
        // Zero or negative values are treated as unset and left out, as are the other numeric
        // fields below.
        if (eventData.getServerId() > 0) {
            builder.serverId(eventData.getServerId());
        }

        // TextUtils.isEmpty covers both null and "", so either one leaves the builder's null in
        // place.
        if (!TextUtils.isEmpty(eventData.getServerName())) {
            builder.serverName(eventData.getServerName());
        }

        if (!TextUtils.isEmpty(eventData.getRoleId())) {
            builder.roleId(eventData.getRoleId());
        }

        if (!TextUtils.isEmpty(eventData.getRoleName())) {
            builder.roleName(eventData.getRoleName());
        }

        if (eventData.getRoleLevel() > 0) {
            builder.roleLevel(eventData.getRoleLevel());
        }

        if (eventData.getVipLevel() > 0) {
            builder.vipLevel(eventData.getVipLevel());
        }

        if (eventData.getTotalRevenue() > 0) {
            builder.totalRevenue(eventData.getTotalRevenue());
        }

        if (!TextUtils.isEmpty(eventData.getGameUserId())) {
            builder.gameUserId(eventData.getGameUserId());
        }

        // loginId and gameUserId are copied independently; neither falls back to the other when
        // empty.
        if (!TextUtils.isEmpty(eventData.getLoginId())) {
            builder.loginId(eventData.getLoginId());
        }

        // Only this overload copies the two timestamps; a value of 0 or below keeps them at 0.
        if (eventData.getRoleCreateTime() > 0) {
            builder.roleCreateTime(eventData.getRoleCreateTime());
        }
        if (eventData.getRoleLevelTime() > 0) {
            builder.roleLevelTime(eventData.getRoleLevelTime());
        }


        return builder.build();
    }

    /**
     * Same filtering rules as the EventParams overload, including a NullPointerException on null
     * input.
     */
    public static GameData event2GameData(RoleReportData eventData) {
        GameData.GameDataBuilder builder = GameDataBuilder.aGameData();
        if (eventData.getServerId() > 0) {
            builder.serverId(eventData.getServerId());
        }

        if (!TextUtils.isEmpty(eventData.getServerName())) {
            builder.serverName(eventData.getServerName());
        }

        if (!TextUtils.isEmpty(eventData.getRoleId())) {
            builder.roleId(eventData.getRoleId());
        }

        if (!TextUtils.isEmpty(eventData.getRoleName())) {
            builder.roleName(eventData.getRoleName());
        }

        if (eventData.getRoleLevel() > 0) {
            builder.roleLevel(eventData.getRoleLevel());
        }

        if (eventData.getVipLevel() > 0) {
            builder.vipLevel(eventData.getVipLevel());
        }

        if (eventData.getTotalRevenue() > 0) {
            builder.totalRevenue(eventData.getTotalRevenue());
        }

        if (!TextUtils.isEmpty(eventData.getGameUserId())) {
            builder.gameUserId(eventData.getGameUserId());
        }

        // loginId here is filled from the think user id, not from a login id field.
        if (!TextUtils.isEmpty(eventData.getThinkUserId())) {
            builder.loginId(eventData.getThinkUserId());
        }


        // roleCreateTime and roleLevelTime are never set on this path, so the result has 0 for
        // both.
        return builder.build();
    }

    /**
     * Collects values through chained setters; unlike GameData, its string fields start as null.
     */
    public static final class GameDataBuilder {
        private String serverName;
        private String roleId;
        private String roleName;
        private String gameUserId;
        private String loginId;
        private int serverId;
        private int roleLevel;
        private int vipLevel;
        private int totalRevenue;
        private long roleCreateTime;
        private long roleLevelTime;

        /**
         * Private, so aGameData() is the only way to get a builder.
         */
        private GameDataBuilder() {
        }

        public static GameDataBuilder aGameData() {
            return new GameDataBuilder();
        }

        public GameDataBuilder serverId(int serverId) {
            this.serverId = serverId;
            return this;
        }

        public GameDataBuilder serverName(String serverName) {
            this.serverName = serverName;
            return this;
        }

        public GameDataBuilder roleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public GameDataBuilder roleCreateTime(long roleCreateTime) {
            this.roleCreateTime = roleCreateTime;
            return this;
        }

        public GameDataBuilder roleLevelTime(long roleLevelTime) {
            this.roleLevelTime = roleLevelTime;
            return this;
        }

        public GameDataBuilder roleName(String roleName) {
            this.roleName = roleName;
            return this;
        }

        public GameDataBuilder roleLevel(int roleLevel) {
            this.roleLevel = roleLevel;
            return this;
        }

        public GameDataBuilder vipLevel(int vipLevel) {
            this.vipLevel = vipLevel;
            return this;
        }

        public GameDataBuilder totalRevenue(int totalRevenue) {
            this.totalRevenue = totalRevenue;
            return this;
        }

        public GameDataBuilder gameUserId(String gameUserId) {
            this.gameUserId = gameUserId;
            return this;
        }

        public GameDataBuilder loginId(String loginId) {
            this.loginId = loginId;
            return this;
        }

        /**
         * Copies all eleven fields, nulls and zeros included, into a fresh GameData.
         */
        public GameData build() {
            GameData gameData = new GameData();
            gameData.loginId = this.loginId;
            gameData.totalRevenue = this.totalRevenue;
            gameData.serverName = this.serverName;
            gameData.roleId = this.roleId;
            gameData.roleLevel = this.roleLevel;
            gameData.gameUserId = this.gameUserId;
            gameData.roleName = this.roleName;
            gameData.vipLevel = this.vipLevel;
            gameData.serverId = this.serverId;
            gameData.roleCreateTime = this.roleCreateTime;
            gameData.roleLevelTime = this.roleLevelTime;

            return gameData;
        }
    }
}
