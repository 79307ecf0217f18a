/*
 * Constants only, with no behaviour. Each value is the literal key written into the request JSON,
 * so editing a value changes what the server receives, while renaming a constant affects only Java
 * callers.
 */
package com.q1.sdk.common.constants;

/**
 * Field names of the ThinkingData HTTP API (sync_json) body and of the properties sent with it.
 */
public class ThinkingConstants {
    // body
    public static final String APP_ID = "appid";
    public static final String DEBUG = "debug";
    public static final String DATA = "data";
    // data
    public static final String DISTINCT_ID = "#distinct_id";
    public static final String TYPE = "#type";
    public static final String TIME = "#time";
    public static final String EVENT_NAME = "#event_name";
    public static final String PROPERTIES = "properties";
    // preset properties
    public static final String OS = "#os";
    public static final String OS_VERSION = "#os_version";
    public static final String ZONE_OFFSET = "#zone_offset";
    public static final String BUNDLE_ID = "#bundle_id";
    public static final String INSTALL_TIME = "#install_time";
    public static final String APP_VERSION = "#app_version";
    public static final String DEVICE_MODEL = "#device_model";
    // public properties
    public static final String PID = "pid";
    public static final String UUID = "uuid";
    public static final String OLD_UUID = "old_uuid";
    public static final String SDK_VER = "sdkVer";
}
