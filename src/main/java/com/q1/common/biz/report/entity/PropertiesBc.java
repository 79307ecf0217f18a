/*
 * Carries the common properties attached to BC reports: two string-keyed maps, params and ext,
 * which start empty and are public for callers to fill, plus a MainThreadProperties object of
 * values captured on the main thread. The nested ParamsProperties and ExtProperties hold the key
 * names for those maps, so the code that writes them and the code that reads them agree on
 * spelling.
 */
package com.q1.common.biz.report.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * The common BC report properties: params (signed) and ext (ExtInfo), plus the values read on
 * the main thread.
 */
public class PropertiesBc {
    /**
     * Keyed by the ParamsProperties names. HashMap is not synchronized, so filling it on one
     * thread while another thread reads it needs outside coordination.
     */
    public Map<String, Object> params = new HashMap<>();
    /**
     * Keyed by the ExtProperties names; values are Objects, so numbers and strings can sit side by
     * side.
     */
    public Map<String, Object> ext = new HashMap<>();
    /**
     * Created with the holder, so it is never null at first; the fields inside start null until
     * set.
     */
    public MainThreadProperties mainThreadProperties = new MainThreadProperties();

    /**
     * Values taken on the main thread for each BC report.
     */
    public static class MainThreadProperties {
        /**
         * Every field here is a plain String, null until a caller fills it.
         */
        public String userId;
        public String lastGyroAttitude;
        public String lastAccAttitude;
        public String nowAccAttitude;
        public String nowGyroAttitude;
        public String ActorName;
        public String User;
        public String ActorLevel;
        public String ServerID;
        public String ActorID;
        public String uuid;
    }

    /**
     * Keys of the common params.
     */
    public static class ParamsProperties {
        /**
         * Each constant's value equals its name, case included, so the key sent is spelled as the
         * constant reads, e.g. Location or oaid.
         */
        public static final String APPID = "APPID";
        public static final String OS = "OS";
        public static final String MOD = "MOD";
        public static final String VER = "VER";
        public static final String UUID = "UUID";
        public static final String OLD_UUID = "OLD_UUID";
        public static final String RADID = "RADID";
        public static final String RSID = "RSID";
        public static final String MAC = "MAC";
        public static final String Location = "Location";
        public static final String oaid = "oaid";
        public static final String imei1 = "imei1";
        public static final String android_id = "android_id";
        public static final String PID = "PID";
        public static final String StartTime = "StartTime";
        public static final String LoginTime = "LoginTime";
    }

    /**
     * Keys of the common ext.
     */
    public static class ExtProperties {
        /**
         * As with the params keys, each value equals its constant name, e.g. _androidid keeps its
         * leading underscore.
         */
        public static final String isSimulator = "isSimulator";
        public static final String sdkver = "sdkver";
        public static final String isChannelSDK = "isChannelSDK";
        public static final String packageName = "packageName";
        public static final String _androidid = "_androidid";
        public static final String sdkType = "sdkType";
        public static final String app_version = "app_version";
        public static final String patch_version = "patch_version";
        public static final String patchInstalled = "patchInstalled";
        public static final String checkid = "checkid";
        public static final String minSdkVersion = "minSdkVersion";
        public static final String targetSdkVersion = "targetSdkVersion";
        public static final String startNum = "startNum";
        public static final String hostUrl = "hostUrl";
        public static final String gameName = "gameName";
        public static final String brand = "brand";
        public static final String manufacturer = "manufacturer";
        public static final String device_type = "device_type";
        public static final String installTime = "installTime";
        public static final String appUpdateDate = "appUpdateDate";
        public static final String ram = "ram";
        public static final String disk = "disk";
        public static final String system_language = "system_language";
        public static final String zone_offset = "zone_offset";
        public static final String carrier = "carrier";
        public static final String batteryLevel = "batteryLevel";
        public static final String screenResolution = "screenResolution";
    }
}
