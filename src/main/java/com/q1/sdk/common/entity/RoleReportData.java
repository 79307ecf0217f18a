/*
 * Role report record built on BaseReportData. It has typed fields for server, role, levels,
 * revenue and two user ids, each set through a setter that returns this for chaining. The parent's
 * put and putAll are overridden, and each override only delegates to put_2 or putAll_2. Those
 * helpers call the parent version and return this as a RoleReportData, so a chain keeps the
 * subclass type, for example setServerId(3).put_2("k", v).setRoleLevel(10). Every layer asks
 * PatchProxy first, so a replacement result can apply either at the override or at the helper.
 * This class does not copy the typed fields into the data stored by put.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import java.util.Map;

/**
 * @Description: 角色信息上报
 */
public class RoleReportData extends BaseReportData {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private int vipLevel;
    private int totalRevenue;
    private String thinkUserId;
    private String gameUserId;

    /**
     * The return type must stay BaseReportData to override the parent method. The work is
     * delegated to put_2, so both entry points share one path.
     */
    @Override
    public BaseReportData put(String key, Object value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 732, new Class[]{String.class, Object.class}, BaseReportData.class);
        if (result.isSupported) {
            return (BaseReportData) result.result;
        }
        return put_2(key, value);
    }

    /**
     * This mirrors put: the override keeps the parent's return type and hands the call to
     * putAll_2.
     */
    @Override
    public BaseReportData putAll(Map<String, Object> map) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 731, new Class[]{Map.class}, BaseReportData.class);
        if (result.isSupported) {
            return (BaseReportData) result.result;
        }
        return putAll_2(map);
    }

    public int getServerId() {
        return this.serverId;
    }

    /**
     * Every setter returns this. Example: new RoleReportData().setServerId(3).setRoleName("a")
     * sets both fields on one object.
     */
    public RoleReportData setServerId(int serverId) {
        this.serverId = serverId;
        return this;
    }

    public String getServerName() {
        return this.serverName;
    }

    public RoleReportData setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public String getRoleId() {
        return this.roleId;
    }

    public RoleReportData setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public String getRoleName() {
        return this.roleName;
    }

    public RoleReportData setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public int getRoleLevel() {
        return this.roleLevel;
    }

    public RoleReportData setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
        return this;
    }

    public int getVipLevel() {
        return this.vipLevel;
    }

    public RoleReportData setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
        return this;
    }

    public int getTotalRevenue() {
        return this.totalRevenue;
    }

    /**
     * Revenue is held as an int, so a fractional amount has to be rounded by the caller before it
     * is set.
     */
    public RoleReportData setTotalRevenue(int totalRevenue) {
        this.totalRevenue = totalRevenue;
        return this;
    }

    public String getThinkUserId() {
        return this.thinkUserId;
    }

    public RoleReportData setThinkUserId(String thinkUserId) {
        this.thinkUserId = thinkUserId;
        return this;
    }

    public String getGameUserId() {
        return this.gameUserId;
    }

    public RoleReportData setGameUserId(String gameUserId) {
        this.gameUserId = gameUserId;
        return this;
    }

    /**
     * Calling put here instead of super.put would dispatch back to the override and recurse into
     * put_2 until the stack overflows.
     */
    public RoleReportData put_2(String key, Object value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 729, new Class[]{String.class, Object.class}, RoleReportData.class);
        if (result.isSupported) {
            return (RoleReportData) result.result;
        }
        // The parent's result is ignored, and this is returned so the caller keeps the
        // RoleReportData type.
        super.put(key, value);
        return this;
    }

    public RoleReportData putAll_2(Map<String, Object> map) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 730, new Class[]{Map.class}, RoleReportData.class);
        if (result.isSupported) {
            return (RoleReportData) result.result;
        }
        // This calls super.putAll directly for the same reason as put_2: going through this.putAll
        // would loop back into putAll_2.
        super.putAll(map);
        return this;
    }
}
