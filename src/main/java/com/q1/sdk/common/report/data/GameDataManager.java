/*
 * Keeps the current role's server, identity, level and timing data for the process in one instance
 * shared through getInstance(). Each save overload replaces every role field at once; saveGameInfo
 * does so only for actions listed in SAVE_FILTER_TYPE, while saveServerInfo and the setters change
 * single fields. Two flags sit alongside the data: isSaveRoleInfo, raised by saveRoleInfo, and the
 * role-login flag, which clearRoleData resets together with the data.
 */
package com.q1.sdk.common.report.data;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.ReportBuilder;
import com.q1.sdk.common.entity.RoleReportData;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.EventParams;

public class GameDataManager {
    private static final String TAG = "GameDataManager.";
    /**
     * Action types whose events carry role data to keep; needSaveRoleInfo matches them ignoring
     * case.
     */
    private final String[] SAVE_FILTER_TYPE = new String[]{"login", "create", "upgrade", "roleNameUpdate", "roleInfoChange"};
    private String serverName = "";
    private String roleId = "";
    private String roleName = "";
    private String gameUserId = "";
    private int serverId;
    private int roleLevel;
    private int vipLevel;
    private long roleCreateTime;
    private long roleLevelTime;

    /**
     * Set to true only by saveRoleInfo; clearRoleData leaves it as is, and no shown code sets it
     * back to false.
     */
    private boolean isSaveRoleInfo;

    /**
     * The JVM initializes this holder on the first getInstance() call, so the instance is created
     * lazily and only once.
     */
    public static class GameDataManagerHolder {
        private final static GameDataManager INSTANCE = new GameDataManager();

        private GameDataManagerHolder() {
        }
    }

    public static GameDataManager getInstance() {
        return GameDataManagerHolder.INSTANCE;
    }

    /**
     * Public, so code can build separate instances whose state is not shared with getInstance().
     */
    public GameDataManager() {

    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public long getRoleLevelTime() {
        return roleLevelTime;
    }

    public void saveServerInfo(int serverId, String serverName) {
        this.serverId = serverId;
        this.serverName = serverName;
    }

    public int getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int level) {
        roleLevel = level;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getGameUserId() {
        return gameUserId;
    }

    /**
     * A null event or an empty action is logged under the login tag and changes nothing.
     */
    public void saveGameInfo(final EventParams data) {
        if (data == null) {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, TAG + "saveGameInfo() EventParams is null");
            return;
        }
        String action = data.getAction();

        if (TextUtils.isEmpty(action)) {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, TAG + "action is empty");
            return;
        }

        // Matching and saving go through the singleton, while the selectServer branch writes this
        // object; on the singleton both are the same. Example: "Upgrade" lowercases to "upgrade"
        // and saves every field; "selectServer" is not in the filter, so only serverId changes and
        // serverName keeps its old value.
        if (getInstance().needSaveRoleInfo(action.toLowerCase())) {
            getInstance().save(data);
        } else if (data.equalsAction("selectServer")) {
            this.serverId = data.getServerId();
        }
    }

    @Deprecated
    public void save(GameData data) {
        if (data == null) {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, TAG + "save() GameData is null");
            return;
        }
        // Overwrites every field with the snapshot's values, so a field the snapshot lacks clears
        // the stored one to null or 0 rather than keeping it.
        roleId = data.getRoleId();

        serverId = data.getServerId();
        serverName = data.getServerName();
        roleName = data.getRoleName();
        roleLevel = data.getRoleLevel();
        vipLevel = data.getVipLevel();
        gameUserId = data.getGameUserId();
        roleCreateTime = data.getRoleCreateTime();
        roleLevelTime = data.getRoleLevelTime();

    }

    @Deprecated
    public void save(EventParams data) {
        if (data == null) {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, TAG + "save() EventParams is null");
            return;
        }
        // Same full overwrite as save(GameData), reading the event directly without the positive
        // and non-empty filtering that event2GameData applies.
        roleId = data.getRoleId();

        serverId = data.getServerId();
        serverName = data.getServerName();
        roleName = data.getRoleName();
        roleLevel = data.getRoleLevel();
        vipLevel = data.getVipLevel();
        gameUserId = data.getGameUserId();
        roleCreateTime = data.getRoleCreateTime();
        roleLevelTime = data.getRoleLevelTime();

    }

    public void save(ReportBuilder builder) {
        if (builder == null) {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, TAG + "save() ReportBuilder is null");
            return;
        }
        // Reads the builder's public fields directly and, like the other overloads, replaces all
        // role fields.
        roleId = builder.roleId;

        serverId = builder.serverId;
        serverName = builder.serverName;
        roleName = builder.roleName;
        roleLevel = builder.roleLevel;
        vipLevel = builder.vipLevel;
        gameUserId = builder.gameUserId;

        roleCreateTime = builder.roleCreateTime;
        roleLevelTime = builder.roleLevelTime;
    }

    public void saveRoleInfo(RoleReportData data){
        if(data==null){
            return;
        }
        // Converting filters out zero and empty values, but save() still writes them as 0 and
        // null; RoleReportData yields no timestamps, so both stored times become 0.
        GameData gameData =GameData.event2GameData(data);
        save(gameData);
        isSaveRoleInfo = true;
    }

    public boolean isSaveRoleInfo() {
        return isSaveRoleInfo;
    }

    /**
     * Resets to the same empty values as the field initializers and also clears the role-login
     * flag; isSaveRoleInfo is not touched.
     */
    public void clearRoleData() {
        roleId = "";

        serverId = 0;
        serverName = "";
        roleName = "";
        roleLevel = 0;
        vipLevel = 0;
        gameUserId = "";

        mIsRoleLogin = false;

        roleCreateTime = 0;
        roleLevelTime = 0;
    }


    public boolean needSaveRoleInfo(String action) {
        if (TextUtils.isEmpty(action)) {
            return false;
        }
        // callers pass lower-cased actions, so compare without case
        for (String type : SAVE_FILTER_TYPE) {
            if (type.equalsIgnoreCase(action)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Set by setRoleLogin and cleared by clearRoleData; none of the save methods change it.
     */
    private boolean mIsRoleLogin = false;

    public boolean isRoleLogin() {
        return mIsRoleLogin;
    }

    public void setRoleLogin(boolean mIsRoleLogin) {
        this.mIsRoleLogin = mIsRoleLogin;
    }
}
