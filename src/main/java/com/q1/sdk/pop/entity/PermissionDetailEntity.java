package com.q1.sdk.pop.entity;

import java.io.Serializable;

/**
 * A permission shown in the user center: its name and what it is used for.
 */
public class PermissionDetailEntity implements Serializable {

    private String permissionName;
    private String permissionDes;

    public String getPermissionName() {
        return permissionName;
    }

    public void setPermissionName(String permissionName) {
        this.permissionName = permissionName;
    }

    public String getPermissionDes() {
        return permissionDes;
    }

    public void setPermissionDes(String permissionDes) {
        this.permissionDes = permissionDes;
    }
}
