package com.q1.common.biz.report.entity;

/**
 * ThinkingData super properties: static ones set once at init, dynamic ones read per event. The
 * field names are the property names.
 */
public class PropertiesThinking {

    public static class AppStaticProperties {
        public String appid;
        public String pid;
        public int area_id;
        public String old_uuid;
        public String sdk_version;
        public String packageName;
        public String sdkVer;
        public String checkid;
    }

    public static class DynamicProperties {
        public String uuid;
        // game instance
        public long game_user_id;
        public long role_id;
        public String role_name;
        public int role_level;
        public int server_id;
        public int role_vip_level;
        public String rsid;
        // SDK instance
        public String localTime;
        public String roleId;
        public String roleName;
        public int roleLevel;
        public int serverid;
        public String userid;
        public String patch_version;
        public String patchInstalled;
        public String lastGyroAttitude;
        public String lastAccAttitude;
        public String nowAccAttitude;
        public String nowGyroAttitude;
        // both
        public String radid;
        public String drmid;
        public boolean calibrateTime;
    }
}
