/* Stand-in for the Tencent ad-conversion SDK (not served by any registry): game events, recorded by GDTAction. */
package com.qq.gdt.action;

public class ActionUtils {
    public static void onLogin(String method, boolean success) {
        GDTAction.EVENTS.add("LOGIN " + method + " " + success);
    }

    public static void onCreateRole(String roleName) {
        GDTAction.EVENTS.add("CREATE_ROLE " + roleName);
    }

    public static void onUpdateLevel(int level) {
        GDTAction.EVENTS.add("UPDATE_LEVEL " + level);
    }
}
