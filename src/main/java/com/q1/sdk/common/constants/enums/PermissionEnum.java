package com.q1.sdk.common.constants.enums;

/**
 * Page id of the explanation shown for each runtime permission the SDK asks for.
 */
public enum PermissionEnum {
    SDCARD("android.permission.READ_EXTERNAL_STORAGE", "PS"),
    NOTIFICATION("android.permission.ACCESS_NOTIFICATION_POLICY", "PN"),
    READ_PHONE_STATE("android.permission.READ_PHONE_STATE", "PP"),
    RECORD_AUDIO("android.permission.RECORD_AUDIO", "PA"),
    CAMERA("android.permission.CAMERA", "PC");

    private final String permission;
    private final String pageId;

    PermissionEnum(String permission, String pageId) {
        this.permission = permission;
        this.pageId = pageId;
    }

    /**
     * The page id for the permission, or null when it has none.
     */
    public static String getPageId(String permission) {
        for (PermissionEnum item : values()) {
            if (item.permission.equals(permission)) {
                return item.pageId;
            }
        }
        return null;
    }
}
