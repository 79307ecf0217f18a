// Stand-in for the U8 channel SDK's role data (com.u8.sdk.UserExtraData), not served by any registry.
package com.u8.sdk;

import org.json.JSONObject;

import java.util.Map;

/**
 * Role data the game submits to the channel: dataType 2 create, 3 login, 4 level up. The extra
 * data is kept as JSON text.
 */
public class UserExtraData {
    private int dataType;
    private String roleID;
    private String roleName;
    private String roleLevel;
    private int serverID;
    private String serverName;
    private int moneyNum;
    private long roleCreateTime;
    private long roleLevelUpTime;
    private String vip;
    private int roleGender;
    private String professionID;
    private String professionName;
    private String power;
    private String partyID;
    private String partyName;
    private String partyMasterID;
    private String partyMasterName;
    private String extra;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getServerID() {
        return serverID;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public int getMoneyNum() {
        return moneyNum;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public long getRoleLevelUpTime() {
        return roleLevelUpTime;
    }

    public void setRoleLevelUpTime(long roleLevelUpTime) {
        this.roleLevelUpTime = roleLevelUpTime;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public int getRoleGender() {
        return roleGender;
    }

    public void setRoleGender(int roleGender) {
        this.roleGender = roleGender;
    }

    public String getProfessionID() {
        return professionID;
    }

    public void setProfessionID(String professionID) {
        this.professionID = professionID;
    }

    public String getProfessionName() {
        return professionName;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getPartyID() {
        return partyID;
    }

    public void setPartyID(String partyID) {
        this.partyID = partyID;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getPartyMasterID() {
        return partyMasterID;
    }

    public void setPartyMasterID(String partyMasterID) {
        this.partyMasterID = partyMasterID;
    }

    public String getPartyMasterName() {
        return partyMasterName;
    }

    public void setPartyMasterName(String partyMasterName) {
        this.partyMasterName = partyMasterName;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setExtra(Map<String, Object> extra) {
        this.extra = extra == null ? null : new JSONObject(extra).toString();
    }
}
