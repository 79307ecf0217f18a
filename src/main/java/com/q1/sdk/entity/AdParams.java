package com.q1.sdk.entity;

/**
 * Data of an ad-attribution event (login, register, role, level, purchase).
 */
public class AdParams {

    public String userId;
    public String roleId;
    public String roleName;
    public int level;
    public boolean loginResult;
    public boolean registerResult;
    public double payNum;
    public String orderId;
    public String productId;
    public String productName;
    public String productDesc;
    public long gameRoleLastLoginTime;
}
