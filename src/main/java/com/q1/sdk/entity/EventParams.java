/*
 * Holds one event's action and role fields; the nested Builder writes straight into a single
 * EventParams it creates up front, and build hands back that same object. Outside the builder only
 * the action can be changed, through setAction; every other field is read-only once built. Fields
 * never set keep Java defaults: null for strings and 0 for numbers.
 */
package com.q1.sdk.entity;

/**
 * A game event with its role data (old track API). Built with Builder.
 */
public class EventParams {

    private String action;
    private String extra;
    private int serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private int vipLevel;
    /**
     * totalRevenue is an int, so only whole amounts fit.
     */
    private int totalRevenue;
    private String gameUserId;
    private String loginId;
    private long roleCreateTime;
    private long roleLevelTime;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Compares the action with the given name, ignoring case.
     */
    public boolean equalsAction(String name) {
        // The null check comes first so an event built without an action answers false instead of
        // throwing; for example action "Login" matches "login", and a null name gives false.
        return action != null && action.equalsIgnoreCase(name);
    }

    public String getExtra() {
        return extra;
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

    public int getTotalRevenue() {
        return totalRevenue;
    }

    public String getGameUserId() {
        return gameUserId;
    }

    public String getLoginId() {
        return loginId;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public long getRoleLevelTime() {
        return roleLevelTime;
    }

    public static class Builder {

        /**
         * Created once per Builder; each setter writes into it directly, so setters can be called
         * in any order and a second call to the same setter overwrites the first value.
         */
        private final EventParams params = new EventParams();

        public Builder action(String action) {
            params.action = action;
            return this;
        }

        public Builder extra(String extra) {
            params.extra = extra;
            return this;
        }

        public Builder serverId(int serverId) {
            params.serverId = serverId;
            return this;
        }

        public Builder serverName(String serverName) {
            params.serverName = serverName;
            return this;
        }

        public Builder roleId(String roleId) {
            params.roleId = roleId;
            return this;
        }

        public Builder roleName(String roleName) {
            params.roleName = roleName;
            return this;
        }

        public Builder roleLevel(int roleLevel) {
            params.roleLevel = roleLevel;
            return this;
        }

        public Builder vipLevel(int vipLevel) {
            params.vipLevel = vipLevel;
            return this;
        }

        public Builder totalRevenue(int totalRevenue) {
            params.totalRevenue = totalRevenue;
            return this;
        }

        public Builder gameUserId(String gameUserId) {
            params.gameUserId = gameUserId;
            return this;
        }

        public Builder loginId(String loginId) {
            params.loginId = loginId;
            return this;
        }

        public Builder roleCreateTime(long roleCreateTime) {
            params.roleCreateTime = roleCreateTime;
            return this;
        }

        public Builder roleLevelTime(long roleLevelTime) {
            params.roleLevelTime = roleLevelTime;
            return this;
        }

        /**
         * Returns the same instance each time rather than a copy, so calling a setter after build,
         * or building twice, changes every EventParams this builder has already returned.
         */
        public EventParams build() {
            return params;
        }
    }
}
