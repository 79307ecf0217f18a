/*
 * Groups the user id with a CustomData of device and role fields; everything is fixed at
 * construction except extJson, which may be set later.
 */
package com.q1.sdk.ad.entity;

/** What an ad carries back to the game's server: the user and the device/role custom data. */
public class AdTransInfo {
    private final String userId;
    private final CustomData customData;

    public AdTransInfo(String userId, CustomData customData) {
        this.userId = userId;
        this.customData = customData;
    }

    public String getUserId() {
        return userId;
    }

    public CustomData getCustomData() {
        return customData;
    }

    /**
     * Its seven constructor strings are final; serverId is a String here, unlike the int serverId
     * of ReportBuilder, so callers must convert.
     */
    public static class CustomData {
        private final String appId;
        private final String pid;
        private final String uuid;
        private final String model;
        private final String release;
        private final String roleId;
        private final String serverId;
        /**
         * Stays null until setExtJson is called; each call replaces the earlier value.
         */
        private String extJson;

        public CustomData(String appId, String pid, String uuid, String model, String release, String roleId, String serverId) {
            this.appId = appId;
            this.pid = pid;
            this.uuid = uuid;
            this.model = model;
            this.release = release;
            this.roleId = roleId;
            this.serverId = serverId;
        }

        public void setExtJson(String extJson) {
            this.extJson = extJson;
        }
    }
}
