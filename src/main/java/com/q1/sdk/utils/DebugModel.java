/*
 * Stores and reads debug overrides for pid, app id, uuid, role id and user id in preferences
 * through SpUtils, each under the key held in the matching static field. Pid and app id are ints
 * and the other three are strings, and each getter reads what the matching save method last wrote.
 */
package com.q1.sdk.utils;

import com.q1.common.util.SpUtils;

/**
 * 后台调试参数
 */
public class DebugModel {

    /**
     * These keys are public and not final, so reassigning one changes the key used by both its
     * getter and its saver, and values saved earlier stay under the old key.
     */
    public static  String     pid_key    = "pid_key";
    public static  String     appid_key  = "appid_key";
    public static  String     uuid_key   = "uuid_key";
    public static  String     roleId_key = "roleId_key";
    public static  String     userId_key = "userId_key";

    public static int debugPid() {
        return SpUtils.getInt(pid_key);
    }

    public static int debugAppId() {
        return SpUtils.getInt(appid_key);
    }

    public static String debugUuid() {
        return SpUtils.getString(uuid_key);
    }

    public static String debugRoleId() {
        return SpUtils.getString(roleId_key);
    }

    public static String debugUserId() {
        return SpUtils.getString(userId_key);
    }

    public static void saveDebugPid(int pid) {
        SpUtils.putInt(pid_key,pid);
    }

    public static void saveDebugAppid(int appId) {
        SpUtils.putInt(appid_key,appId);
    }

    public static void saveDebugUuid(String uuid) {
         SpUtils.putString(uuid_key,uuid);
    }

    public static void saveDebugRoleId(String roleId) {
        SpUtils.putString(roleId_key,roleId);
    }

    public static void saveDebugUserId(String userId) {
        SpUtils.putString(userId_key,userId);
    }
}
