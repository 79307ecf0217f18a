/*
 * Role data with a getter per field and no setters, so its values can only be filled by something
 * that writes the fields directly; strings left unset stay null and numbers 0.
 */
package com.q1.sdk.entity;

/**
 * Role data the game submits, passed on to the channel SDK.
 */
public class U8UserExtraData {

    private int dataType;
    private String roleID;
    private String roleName;
    /**
     * roleLevel is kept as a String while serverID and moneyNum are ints, so callers must not
     * assume the level is numeric.
     */
    private String roleLevel;
    private int serverID;
    private String serverName;
    private int moneyNum;
    /**
     * Both times are longs and their unit is not fixed here, so code passing them on must keep
     * whatever unit they arrive in.
     */
    private long roleCreateTime;
    private long roleLevelUpTime;
    private String vip;
    private int roleGender;
    private String professionID;
    private String professionName;
    /**
     * power is a String too, so values larger than an int pass through unchanged.
     */
    private String power;
    private String partyID;
    private String partyName;
    private String partyMasterID;
    private String partyMasterName;
    private String extra;

    public int getDataType() {
        return dataType;
    }

    public String getRoleID() {
        return roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public int getServerID() {
        return serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public int getMoneyNum() {
        return moneyNum;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public long getRoleLevelUpTime() {
        return roleLevelUpTime;
    }

    public String getVip() {
        return vip;
    }

    public int getRoleGender() {
        return roleGender;
    }

    public String getProfessionID() {
        return professionID;
    }

    public String getProfessionName() {
        return professionName;
    }

    public String getPower() {
        return power;
    }

    public String getPartyID() {
        return partyID;
    }

    public String getPartyName() {
        return partyName;
    }

    public String getPartyMasterID() {
        return partyMasterID;
    }

    public String getPartyMasterName() {
        return partyMasterName;
    }

    public String getExtra() {
        return extra;
    }
}
