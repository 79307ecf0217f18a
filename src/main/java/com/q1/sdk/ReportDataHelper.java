/*
 * Static facade that turns game-side calls into reports sent to ReportTarget.THINKING_GAME,
 * covering custom events, login, role creation, level and name changes, and user-profile writes.
 * It uses two channels: Q1Logger builders for tracked events, and ReportManager's
 * thinkingAttributesBuilder for identity, super properties and user properties. Most methods first
 * call PatchProxy.proxy with changeQuickRedirect, and when the result reports isSupported they
 * return, or return the proxied result, without running their own body. All login and
 * role-creation overloads funnel into roleLogin or createRole(GameData). Those save the GameData
 * in GameDataManager and call loginInternal before tracking anything. levelUp, vipLevelUp and
 * updateName read the previous value from GameDataManager and write the new one back after
 * reporting.
 */
package com.q1.sdk;

import android.text.TextUtils;

import com.q1.common.error.Q1SDKExceptionManager;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.report.ReportManager;
import com.q1.sdk.common.report.data.GameData;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.EventParams;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.report.InitConfig;
import com.q1.sdk.utils.ParseUtils;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1Utils;
import com.q1.sdk.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportDataHelper {
    /**
     * Passed to every PatchProxy.proxy call in this class; when the proxy reports isSupported for
     * a call, that method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Account id last built by loginInternal and returned by getThinkingAccountId; it stays an
     * empty string until the first login or role creation and is overwritten on each later one.
     */
    private static String thinkingId = "";

    public static final String TAG = ReportDataHelper.class.getSimpleName();

    /**
     * @see ReportDataHelper#init(java.util.List)
     * @deprecated 请使用 AndroidManifest 配置
     */
    @Deprecated
    public static void init(String appId, String serverUrl) {
        // appId and serverUrl are never read; passing an empty list lands in the overload below,
        // which only reports an exception and initializes nothing.
        init(new ArrayList<InitConfig>());
    }

    /**
     * 只上报异常，提示改用 AndroidManifest 配置
     *
     * @deprecated 请使用 AndroidManifest 配置
     */
    @Deprecated
    public static void init(List<InitConfig> initConfigList) {
        // The list is not read at all; the call only reports the message through
        // Q1SDKExceptionManager with tag Q1_OTHER, so configuration must come from the manifest
        // values named in the message.
        Q1SDKExceptionManager.getInstance().onException("请不要在使用这个接口进行初始化，请使用 AndroidManifest 配置Q1_THINKING_APPID和Q1_THINKING_URL", Q1Tag.Q1_OTHER);
    }

    public static void track(String eventName, String param) {
        // The arguments are boxed and their parameter types listed so the proxy can take the call
        // over; when isSupported is true nothing below runs, and the same pattern opens most
        // methods in this class.
        if (PatchProxy.proxy(new Object[]{eventName, param}, null, changeQuickRedirect, true, 38, new Class[]{String.class, String.class}, Void.TYPE).isSupported)
            return;
        // Collects the top-level keys of param, each with its value as JSONObject returns it;
        // nested objects or arrays stay JSON types rather than being flattened.
        HashMap<String, Object> hashMap = new HashMap<>();
        try {
            // For param "{\"gold\":5,\"stage\":\"a\"}" the map becomes {gold=5, stage=a}; if param
            // is not valid JSON the constructor throws before any key is copied.
            JSONObject jo = new JSONObject(param);
            Iterator iterator = jo.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                Object value = jo.get(key);
                hashMap.put(key, value);
            }
        } catch (JSONException e) {
            // The parse failure is only printed, so the event below is still tracked, just with an
            // empty parameter map.
            e.printStackTrace();
        }
        // eventName is sent unchanged as the action, with FROM_GAME as source and Q1_REPORT as
        // tag.
        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT)
                .action(eventName)
                .params(hashMap)
                .target(ReportTarget.THINKING_GAME)
                .track();
    }

    /**
     * 注销角色，登出调用
     */
    public static void logout() {
        // The logout event is tracked first and the builder's logout() runs second; swapping them
        // would send the event after the logout step instead of before it.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 39, new Class[0], Void.TYPE).isSupported)
            return;
        //logout
        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT)
                .action(ReportConstants.Q1_LOGOUT)
                .target(ReportTarget.THINKING_GAME)
                .track();

        ReportManager.getInstance().thinkingAttributesBuilder()
                .addThinking(ReportTarget.THINKING_GAME)
                .logout();
    }

    /**
     * 游戏登录(int类型变量:请根据sdk使用文档说明)
     */
    public static void login(int gameUserId, int roleId, String roleName, int level, int vipLevel, int serverId) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(gameUserId), Integer.valueOf(roleId), roleName, Integer.valueOf(level), Integer.valueOf(vipLevel), Integer.valueOf(serverId)}, null, changeQuickRedirect, true, 40, new Class[]{Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        {
            // Delegates with an empty loginId, which makes loginInternal build the account id from
            // the app id and role id instead.
            login(gameUserId, roleId, roleName, level, vipLevel, serverId, "");
        }
    }

    /**
     * 游戏登录(long类型变量,请根据sdk使用文档说明)
     */
    public static void login(int gameUserId, long roleId, String roleName, int level, int vipLevel, int serverId) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(gameUserId), Long.valueOf(roleId), roleName, Integer.valueOf(level), Integer.valueOf(vipLevel), Integer.valueOf(serverId)}, null, changeQuickRedirect, true, 41, new Class[]{Integer.TYPE, Long.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        {
            // Same as the int overload; the long roleId keeps its full value because it is later
            // turned into a string.
            login(gameUserId, roleId, roleName, level, vipLevel, serverId, "");
        }
    }

    /**
     * 游戏登录(int类型变量,请根据sdk使用文档说明)
     */
    public static void login(int gameUserId, int roleId, String roleName, int level, int vipLevel, int serverId, String loginId) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(gameUserId), Integer.valueOf(roleId), roleName, Integer.valueOf(level), Integer.valueOf(vipLevel), Integer.valueOf(serverId), loginId}, null, changeQuickRedirect, true, 42, new Class[]{Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported)
            return;
        // roleId and gameUserId are stored as strings, e.g. roleId 12345 becomes "12345";
        // serverName and totalRevenue are left unset here, unlike in the createRole overloads.
        GameData gameData = GameData.GameDataBuilder.aGameData()
                .serverId(serverId)
                .roleId(String.valueOf(roleId))
                .roleName(roleName)
                .roleLevel(level)
                .vipLevel(vipLevel)
                .gameUserId(String.valueOf(gameUserId))
                .loginId(loginId)
                .build();
        // From here on the int and long overloads behave identically, since roleLogin only sees
        // the built GameData.
        roleLogin(gameData);
    }

    /**
     * 游戏登录(long类型变量,请根据sdk使用文档说明)
     */
    public static void login(int gameUserId, long roleId, String roleName, int level, int vipLevel, int serverId, String loginId) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(gameUserId), Long.valueOf(roleId), roleName, Integer.valueOf(level), Integer.valueOf(vipLevel), Integer.valueOf(serverId), loginId}, null, changeQuickRedirect, true, 43, new Class[]{Integer.TYPE, Long.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported)
            return;
        // Identical to the int version apart from the roleId type; String.valueOf keeps the full
        // 64-bit value, e.g. 3000000000 becomes "3000000000".
        GameData gameData = GameData.GameDataBuilder.aGameData()
                .serverId(serverId)
                .roleId(String.valueOf(roleId))
                .roleName(roleName)
                .roleLevel(level)
                .vipLevel(vipLevel)
                .gameUserId(String.valueOf(gameUserId))
                .loginId(loginId)
                .build();
        roleLogin(gameData);
    }

    /**
     * 游戏登录(EventParams,请根据sdk使用文档说明)
     */
    public static void login(EventParams eventParams) {
        if (PatchProxy.proxy(new Object[]{eventParams}, null, changeQuickRedirect, true, 44, new Class[]{EventParams.class}, Void.TYPE).isSupported)
            return;
        {
            // The GameData fields come from whatever event2GameData copies out of eventParams;
            // roleLogin then runs exactly as for the other overloads.
            GameData gameData = GameData.event2GameData(eventParams);
            roleLogin(gameData);
        }
    }

    public static void roleLogin(GameData gameData) {
        // Common path for every login overload; the order is save to GameDataManager, then set the
        // account id, then track "login", then send the latest_* user properties.
        if (PatchProxy.proxy(new Object[]{gameData}, null, changeQuickRedirect, true, 45, new Class[]{GameData.class}, Void.TYPE).isSupported)
            return;
        //save game data to memory
        GameDataManager.getInstance().save(gameData);
        //Thinking login
        loginInternal(gameData);
        // Tracked after loginInternal, so thinkingId has already been set for this role when the
        // login event is sent.
        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT)
                .action("login")
                .target(ReportTarget.THINKING_GAME)
                .track();
        // latest_* properties are overwritten on every login; the login time comes from
        // TimeUtils.currentTime() and the uuid from DeviceUseCase via CacheFactory, and userSet()
        // sends them all in one call.
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSet("latest_role_name", gameData.getRoleName())
                .setUserSet("latest_level", gameData.getRoleLevel())
                .setUserSet("latest_vip_level", gameData.getVipLevel())
                .setUserSet("latest_login_time", TimeUtils.currentTime())
                .setUserSet("latest_uuid", CacheFactory.obtainUseCase(DeviceUseCase.class).getUuid())
                .setUserSet("latest_server_id", gameData.getServerId())
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();
    }

    /**
     * 游戏登录(内部方法)-上报account id-role id
     *
     * @param gameData {@link GameData}
     */
    private static void loginInternal(GameData gameData) {
        // Shared by roleLogin and createRole(GameData); it must run before their tracking calls so
        // the events carry the new account id.
        if (PatchProxy.proxy(new Object[]{gameData}, null, changeQuickRedirect, true, 46, new Class[]{GameData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Example: with an empty or null loginId, app id "A" and roleId "12345", thinkingId
        // becomes "A_100_12345"; a non-empty loginId is used verbatim with no prefix.
        if (TextUtils.isEmpty(gameData.getLoginId())) {
            thinkingId = Q1MetaUtils.appId() + "_100_" + gameData.getRoleId();
        } else {
            thinkingId = gameData.getLoginId();
        }
        // Debug log of the computed id, useful for checking which of the two id forms was chosen.
        Q1LogUtils.d(Q1Tag.Q1_REPORT, "loginInternal:" + thinkingId);
        // The id is handed to the builder through setLoginData, and login() applies it to the
        // THINKING_GAME target.
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setLoginData(thinkingId)
                .addThinking(ReportTarget.THINKING_GAME)
                .login();
    }

    /**
     * 创建角色：游戏登陆，创建角色必须调用
     */
    public static void createRole(int serverId, String serverName, int roleId, String roleName, int roleLevel, int vipLevel, int totalRevenue, int gameUserId, String user) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(serverId), serverName, Integer.valueOf(roleId), roleName, Integer.valueOf(roleLevel), Integer.valueOf(vipLevel), Integer.valueOf(totalRevenue), Integer.valueOf(gameUserId), user}, null, changeQuickRedirect, true, 47, new Class[]{Integer.TYPE, String.class, Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported)
            return;
        {
            // Delegates with an empty loginId, so the account id falls back to the app id and role
            // id form built in loginInternal.
            createRole(serverId, serverName, roleId, roleName, roleLevel, vipLevel, totalRevenue, gameUserId, user, "");
        }
    }

    /**
     * 创建角色：游戏登陆，创建角色必须调用
     */
    public static void createRole(int serverId, String serverName, long roleId, String roleName, int roleLevel, int vipLevel, int totalRevenue, int gameUserId, String user) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(serverId), serverName, Long.valueOf(roleId), roleName, Integer.valueOf(roleLevel), Integer.valueOf(vipLevel), Integer.valueOf(totalRevenue), Integer.valueOf(gameUserId), user}, null, changeQuickRedirect, true, 48, new Class[]{Integer.TYPE, String.class, Long.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported)
            return;
        {
            // Same as the int overload above, but with a long roleId.
            createRole(serverId, serverName, roleId, roleName, roleLevel, vipLevel, totalRevenue, gameUserId, user, "");
        }
    }

    /**
     * 创建角色：游戏登陆，创建角色必须调用
     */
    public static void createRole(int serverId, String serverName, int roleId, String roleName, int roleLevel, int vipLevel, int totalRevenue, int gameUserId, String user, String loginId) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(serverId), serverName, Integer.valueOf(roleId), roleName, Integer.valueOf(roleLevel), Integer.valueOf(vipLevel), Integer.valueOf(totalRevenue), Integer.valueOf(gameUserId), user, loginId}, null, changeQuickRedirect, true, 49, new Class[]{Integer.TYPE, String.class, Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported)
            return;
        // Unlike login, this builder also fills serverName and totalRevenue, which
        // createRole(GameData) reports as first_server_name and total_pay.
        GameData gameData = GameData.GameDataBuilder.aGameData()
                .serverId(serverId)
                .serverName(serverName)
                .roleId(String.valueOf(roleId))
                .roleName(roleName)
                .roleLevel(roleLevel)
                .vipLevel(vipLevel)
                .totalRevenue(totalRevenue)
                .gameUserId(String.valueOf(gameUserId))
                .loginId(loginId)
                .build();
        // From here on every createRole overload follows the same path through
        // createRole(GameData).
        createRole(gameData);
    }

    /**
     * 创建角色：游戏登陆，创建角色必须调用
     */
    public static void createRole(int serverId, String serverName, long roleId, String roleName, int roleLevel, int vipLevel, int totalRevenue, int gameUserId, String user, String loginId) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(serverId), serverName, Long.valueOf(roleId), roleName, Integer.valueOf(roleLevel), Integer.valueOf(vipLevel), Integer.valueOf(totalRevenue), Integer.valueOf(gameUserId), user, loginId}, null, changeQuickRedirect, true, 50, new Class[]{Integer.TYPE, String.class, Long.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported)
            return;
        {
            // Same fields as the int overload; only the roleId type differs before String.valueOf.
            GameData gameData = GameData.GameDataBuilder.aGameData()
                    .serverId(serverId)
                    .serverName(serverName)
                    .roleId(String.valueOf(roleId))
                    .roleName(roleName)
                    .roleLevel(roleLevel)
                    .vipLevel(vipLevel)
                    .totalRevenue(totalRevenue)
                    .gameUserId(String.valueOf(gameUserId))
                    .loginId(loginId)
                    .build();
            createRole(gameData);
        }
    }

    /**
     * 创建角色：游戏登陆，创建角色必须调用
     */
    public static void createRole(EventParams eventParams) {
        if (PatchProxy.proxy(new Object[]{eventParams}, null, changeQuickRedirect, true, 51, new Class[]{EventParams.class}, Void.TYPE).isSupported)
            return;
        {
            // Fields come from event2GameData, as in login(EventParams); a GameData without
            // serverName or totalRevenue reports whatever its getters return for them.
            GameData gameData = GameData.event2GameData(eventParams);
            createRole(gameData);
        }
    }

    public static void createRole(GameData gameData) {
        // Saves and logs in exactly like roleLogin, then tracks "create_role" with a create_time
        // parameter instead of a plain "login" event.
        if (PatchProxy.proxy(new Object[]{gameData}, null, changeQuickRedirect, true, 52, new Class[]{GameData.class}, Void.TYPE).isSupported)
            return;
        //save game data to memory
        GameDataManager.getInstance().save(gameData);
        //Thinking login
        loginInternal(gameData);
        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT)
                .action("create_role").
                params("create_time", TimeUtils.currentTime())
                .target(ReportTarget.THINKING_GAME)
                .track();
        // total_pay is added to rather than overwritten, while the first_* properties are set once
        // and left alone if they already exist; userSetOnce() and then userAdd() each send their
        // part from the same builder.
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserAdd("total_pay", gameData.getTotalRevenue())
                .setUserSetOnce("first_pid", !TextUtils.isEmpty(CacheFactory.obtainRepository(GameConfigRepository.class).getPid()) ? ParseUtils.stringToInt(CacheFactory.obtainRepository(GameConfigRepository.class).getPid(), 0) : 0)
                .setUserSetOnce("first_server_id", gameData.getServerId())
                .setUserSetOnce("first_server_name", gameData.getServerName())
                .setUserSetOnce("first_role_id", ParseUtils.stringToLong(gameData.getRoleId(), 0L))
                .setUserSetOnce("first_create_time", TimeUtils.currentTime())
                .setUserSetOnce("first_area_id", CommConstants.AREA_ID)
                .setUserSetOnce("first_user_id", !TextUtils.isEmpty(gameData.getGameUserId()) ? ParseUtils.stringToLong(gameData.getGameUserId(), 0L) : 0L)
                .setUserSetOnce("first_user", UserData.getInstance().getUserIdOrEmpty())
                .setUserSetOnce("first_game_id", Q1Utils.getAppId())
                .setUserSetOnce("first_radid", CacheFactory.obtainRepository(AdInfoRepository.class).getRadid())
                .setUserSetOnce("first_rsid", CacheFactory.obtainRepository(AdInfoRepository.class).getRsid())
                .addThinking(ReportTarget.THINKING_GAME)
                .userSetOnce()
                .userAdd();
    }

    /**
     * 更新总充值
     */
    public static void updateTotalRevenue(long totalRevenue) {
        // The amount goes through setUserAdd and userAdd, so it is added to total_pay rather than
        // replacing it; e.g. calls with 100 and then 50 raise total_pay by 150 in all.
        if (PatchProxy.proxy(new Object[]{Long.valueOf(totalRevenue)}, null, changeQuickRedirect, true, 53, new Class[]{Long.TYPE}, Void.TYPE).isSupported)
            return;
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserAdd("total_pay", totalRevenue)
                .addThinking(ReportTarget.THINKING_GAME)
                .userAdd();
    }

    /**
     * 角色更名
     */
    public static void updateName(String roleName) {
        // The old name comes from GameDataManager, so it is whatever the last login, role creation
        // or rename stored there.
        if (PatchProxy.proxy(new Object[]{roleName}, null, changeQuickRedirect, true, 54, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT)
                .action("update_name")
                .params("old_role_name", GameDataManager.getInstance().getRoleName())
                .params("new_role_name", roleName)
                .target(ReportTarget.THINKING_GAME)
                .track();
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSet("latest_role_name", roleName)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();
        // Must stay after the tracking above; moving it earlier would report the new name as both
        // old and new.
        GameDataManager.getInstance().setRoleName(roleName);
    }

    /**
     * 设置全局属性:请根据sdk使用文档说明
     */
    public static void registerSuperProperties(String jsonString) {
        if (PatchProxy.proxy(new Object[]{jsonString}, null, changeQuickRedirect, true, 55, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        // jsonString is passed through as-is; parsing and any error handling happen inside the
        // builder.
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setSetSuperPropertiesJson(jsonString)
                .addThinking(ReportTarget.THINKING_GAME)
                .setSuperProperties();
    }

    /**
     * 删除所有全局属性:请根据sdk使用文档说明
     */
    public static void clearSuperProperties() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 56, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears the super properties of the THINKING_GAME target only; no other target is added
        // to the builder.
        ReportManager.getInstance().thinkingAttributesBuilder()
                .addThinking(ReportTarget.THINKING_GAME)
                .clearSuperProperties();
    }

    /**
     * 角色等级经验变化
     *
     * @param roleLevel 当前等级
     */
    public static void levelUp(int roleLevel) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(roleLevel)}, null, changeQuickRedirect, true, 57, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;
        {
            int oldLevel = GameDataManager.getInstance().getRoleLevel();
            Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT)
                    .action("levelup")
                    .params("old_level", Integer.valueOf(oldLevel))
                    .params("current_level", Integer.valueOf(roleLevel))
                    .target(ReportTarget.THINKING_GAME)
                    .track();
            // latest_level is overwritten with the new level, the same property that roleLogin
            // sets on each login.
            ReportManager.getInstance().thinkingAttributesBuilder()
                    .setUserSet("latest_level", roleLevel)
                    .addThinking(ReportTarget.THINKING_GAME)
                    .userSet();
            // Runs last so the stored level still held the old value when it was read for the
            // event.
            GameDataManager.getInstance().setRoleLevel(roleLevel);
        }
    }

    /**
     * 游戏角色vip等级变化
     *
     * @param vipLevel vip等级
     */
    public static void vipLevelUp(int vipLevel) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(vipLevel)}, null, changeQuickRedirect, true, 58, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;
        {
            int oldLevel = GameDataManager.getInstance().getVipLevel();
            Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT)
                    .action("vip_levelup")
                    .params("old_vip_level", Integer.valueOf(oldLevel))
                    .params("current_vip_level", Integer.valueOf(vipLevel))
                    .target(ReportTarget.THINKING_GAME)
                    .track();

            // latest_vip_level is overwritten, the same property roleLogin writes on login.
            ReportManager.getInstance().thinkingAttributesBuilder()

                    .setUserSet("latest_vip_level", vipLevel)
                    .addThinking(ReportTarget.THINKING_GAME)
                    .userSet();
            // Must stay after the tracking above, otherwise old_vip_level would equal
            // current_vip_level.
            GameDataManager.getInstance().setVipLevel(vipLevel);
        }
    }

    /**
     * 为用户属性添加元素（空实现，不做任何上报）
     *
     * @param propertyName  关联属性
     * @param propertyValue 属性值
     */
    public static void profileAppend(String propertyName, String propertyValue) {
    }

    /**
     * 为用户的一个或多个数值类型的属性累加一个数值。
     *
     * @param key         属性
     * @param incrementBy 属性值
     */
    public static void profileIncrement(String key, long incrementBy) {
        // incrementBy goes through setUserAdd and userAdd, the same accumulating path that
        // updateTotalRevenue uses for total_pay.
        if (PatchProxy.proxy(new Object[]{key, Long.valueOf(incrementBy)}, null, changeQuickRedirect, true, 59, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported)
            return;
        {
            ReportManager.getInstance().thinkingAttributesBuilder()
                    .setUserAdd(key, incrementBy)
                    .addThinking(ReportTarget.THINKING_GAME)
                    .userAdd();
        }
    }

    /**
     * 设置用户属性
     *
     * @param key   属性
     * @param value 属性值
     */
    public static void profileSet(String key, String value) {
        // Overwrites the property with a string value; the long, double, boolean and JSON
        // overloads below differ only in the value type given to the builder.
        if (PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, 60, new Class[]{String.class, String.class}, Void.TYPE).isSupported)
            return;
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSet(key, value)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();
    }

    /**
     * 设置用户属性
     *
     * @param key   属性
     * @param value 属性值
     */
    public static void profileSet(String key, long value) {
        // The long value is boxed only for the proxy arguments; setUserSet receives the primitive
        // as it is.
        if (PatchProxy.proxy(new Object[]{key, Long.valueOf(value)}, null, changeQuickRedirect, true, 61, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported)
            return;

        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSet(key, value)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();
    }

    /**
     * 设置用户属性
     *
     * @param key   属性
     * @param value 属性值
     */
    public static void profileSet(String key, double value) {
        // Same as the long overload, with a double value.
        if (PatchProxy.proxy(new Object[]{key, Double.valueOf(value)}, null, changeQuickRedirect, true, 62, new Class[]{String.class, Double.TYPE}, Void.TYPE).isSupported)
            return;
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSet(key, value)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();
    }

    /**
     * 设置用户属性
     *
     * @param key   属性
     * @param value 属性值
     */
    public static void profileSet(String key, boolean value) {
        // For the proxy the boolean is boxed as a Byte, 1 or 0, while the type array lists
        // Boolean.TYPE; setUserSet still receives the real boolean.
        if (PatchProxy.proxy(new Object[]{key, Byte.valueOf(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 63, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported)
            return;

        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSet(key, value)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();
    }

    /**
     * 设置用户属性
     *
     * @param json json字符串
     */
    public static void profileSet(String json) {
        // The whole JSON string goes to setUserSetJson, so several properties can be overwritten
        // in one userSet() call.
        if (PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 64, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSetJson(json)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();
    }

    /**
     * 如果用户属性已存在，则忽略此属性，不存在才会设置
     *
     * @param json json字符串
     */
    public static void profileSetOnce(String json) {
        // Set-once variant of the JSON form; per the doc above, keys that already exist are
        // ignored.
        if (PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 65, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSetOnceJson(json)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSetOnce();
    }

    /**
     * 如果用户属性已存在，则忽略此属性，不存在才会设置
     *
     * @param key   属性
     * @param value 属性值
     */
    public static void profileSetOnce(String key, String value) {
        // Set-once with a string value; only sets the property when it does not already exist.
        if (PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, 66, new Class[]{String.class, String.class}, Void.TYPE).isSupported)
            return;
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSetOnce(key, value)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSetOnce();
    }

    /**
     * 如果用户属性已存在，则忽略此属性，不存在才会设置
     *
     * @param key   属性
     * @param value 属性值
     */
    public static void profileSetOnce(String key, long value) {
        // Same set-once call with a long value.
        if (PatchProxy.proxy(new Object[]{key, Long.valueOf(value)}, null, changeQuickRedirect, true, 67, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported)
            return;
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSetOnce(key, value)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSetOnce();
    }

    /**
     * 如果用户属性已存在，则忽略此属性，不存在才会设置
     *
     * @param key   属性
     * @param value 属性值
     */
    public static void profileSetOnce(String key, boolean value) {
        // The boolean is boxed as a Byte, 1 or 0, for the proxy arguments only, as in
        // profileSet(String, boolean).
        if (PatchProxy.proxy(new Object[]{key, Byte.valueOf(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 68, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported)
            return;

        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSetOnce(key, value)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSetOnce();
    }

    /**
     * 如果用户属性已存在，则忽略此属性，不存在才会设置
     *
     * @param key   属性
     * @param value 属性值
     */
    public static void profileSetOnce(String key, double value) {
        // Same set-once call with a double value.
        if (PatchProxy.proxy(new Object[]{key, Double.valueOf(value)}, null, changeQuickRedirect, true, 69, new Class[]{String.class, Double.TYPE}, Void.TYPE).isSupported)
            return;
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSetOnce(key, value)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSetOnce();
    }

    public static String getThinkingDistinctId() {
        // When the proxy takes over, its result is cast to String and returned; otherwise the
        // builder supplies the distinct id for THINKING_GAME.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 70, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .addThinking(ReportTarget.THINKING_GAME)
                .getThinkingDistinctId();
    }

    public static String getThinkingAccountId() {
        // Not routed through PatchProxy; it returns the id cached by loginInternal, which is empty
        // before any login or role creation and is not cleared by logout().
        return thinkingId;
    }

    public static String getPresetProperties() {
        // Same proxy-then-builder pattern as getThinkingDistinctId; the preset properties come
        // back as a single String.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 71, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .addThinking(ReportTarget.THINKING_GAME)
                .getThinkingPresetProperties();
    }

}
