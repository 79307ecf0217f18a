/*
 * Reports game lifecycle calls (role login, role creation, level, VIP and name changes, logout)
 * and player profile properties to the THINKING_GAME target through Q1Logger and the ReportManager
 * attribute builder. Most public methods first call PatchProxy.proxy. When that result is
 * isSupported, the body is skipped, and the two proxied getters return the proxy's result instead.
 * Login and create-role entry points build a GameData, save it through GameDataManager, and then
 * run loginInternal, which sets the static thinkingId before any event or user property is sent.
 * Level, VIP and name updates read the previous value from GameDataManager before overwriting it,
 * so each event carries both old and new values; most methods finish by passing their method name
 * and a small JSON summary to ApiTestingData.setSDKLoginDataCall.
 */
package com.q1.sdk.autotest;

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
     * Passed as the redirect argument to every PatchProxy.proxy call in this class; nothing in
     * this class assigns it, so its value comes from outside.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TAG = ReportDataHelper.class.getSimpleName();
    /**
     * Account id last chosen by loginInternal and returned by getThinkingAccountId. It stays ""
     * until a login or create-role call runs, and logout does not reset it.
     */
    private static String thinkingId = "";

    /**
     * Both arguments are ignored: an empty list is forwarded, so the only effect is the exception
     * report raised by the list overload.
     */
    @Deprecated
    public static void init(String appId, String serverUrl) {
        List<InitConfig> initConfigs = new ArrayList<>();
        init(initConfigs);
    }

    @Deprecated
    public static void init(List<InitConfig> initConfigs) {
        // Nothing is initialized here; the call is turned into an exception report tagged
        // Q1_OTHER, telling callers to configure Q1_THINKING_APPID and Q1_THINKING_URL in
        // AndroidManifest instead.
        Q1SDKExceptionManager.getInstance().onException("请不要在使用这个接口进行初始化，请使用 AndroidManifest 配置Q1_THINKING_APPID和Q1_THINKING_URL", Q1Tag.Q1_OTHER);
    }

    /**
     * Sends a game-defined event whose parameters are the top-level keys of the given JSON object,
     * then records the action name for ApiTestingData.
     */
    public static void track(String action, String json) {
        if (PatchProxy.proxy(new Object[]{action, json}, null,
                changeQuickRedirect, true, 413,
                new Class[]{String.class, String.class}, void.class).isSupported)
            return;

        // Each top-level key is copied as-is, so nested values stay JSONObject or JSONArray
        // instances; for {"a":1,"b":{"c":2}} the map holds a→1 and b→a JSONObject.
        HashMap<String, Object> paramData = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = jsonObject.get(key);
                paramData.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT)
                .action(action)
                .params(paramData)
                .target(ReportTarget.THINKING_GAME)
                .track();

        // The summary holds only the action, not the parameters.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", action);
            ApiTestingData.setSDKLoginDataCall(
                    ApiTestingData.getCurrentMethodName(),
                    jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tracks the logout event and then calls logout on the attribute builder, in that order;
     * thinkingId is left unchanged.
     */
    public static void logout() {
        if (PatchProxy.proxy(new Object[]{}, null,
                changeQuickRedirect, true, 414,
                new Class[]{}, void.class).isSupported)
            return;

        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT)
                .action(ReportConstants.Q1_LOGOUT)
                .target(ReportTarget.THINKING_GAME)
                .track();
        ReportManager.getInstance().thinkingAttributesBuilder()
                .addThinking(ReportTarget.THINKING_GAME)
                .logout();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", ReportConstants.Q1_LOGOUT);
            ApiTestingData.setSDKLoginDataCall(
                    ApiTestingData.getCurrentMethodName(),
                    jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates with an empty loginId, so loginInternal falls back to the account id built from
     * the app id and the saved role id.
     */
    public static void login(int gameUserId, int roleId, String roleName, int roleLevel, int vipLevel, int serverId) {
        if (PatchProxy.proxy(new Object[]{new Integer(gameUserId), new Integer(roleId), roleName, new Integer(roleLevel), new Integer(vipLevel), new Integer(serverId)}, null, changeQuickRedirect, true, 415, new Class[]{Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        login(gameUserId, roleId, roleName, roleLevel, vipLevel, serverId, "");
    }

    /**
     * Same as the int overload, but accepts a long role id.
     */
    public static void login(int gameUserId, long roleId, String roleName, int roleLevel, int vipLevel, int serverId) {
        if (PatchProxy.proxy(new Object[]{new Integer(gameUserId), new Long(roleId), roleName, new Integer(roleLevel), new Integer(vipLevel), new Integer(serverId)}, null, changeQuickRedirect, true, 416, new Class[]{Integer.TYPE, Long.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        login(gameUserId, roleId, roleName, roleLevel, vipLevel, serverId, "");
    }

    /**
     * Numeric ids are stored as strings, e.g. roleId 42 and gameUserId 7 become "42" and "7".
     */
    public static void login(int gameUserId, int roleId, String roleName, int roleLevel, int vipLevel, int serverId, String loginId) {
        if (PatchProxy.proxy(new Object[]{new Integer(gameUserId), new Integer(roleId), roleName, new Integer(roleLevel), new Integer(vipLevel), new Integer(serverId), loginId}, null, changeQuickRedirect, true, 417, new Class[]{Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        GameData gameData = GameData.GameDataBuilder.aGameData()
                .serverId(serverId)
                .roleId(roleId + "")
                .roleName(roleName)
                .roleLevel(roleLevel)
                .vipLevel(vipLevel)
                .gameUserId(gameUserId + "")
                .loginId(loginId)
                .build();

        // Saving must come before roleLogin: with an empty loginId, loginInternal reads the role
        // id from GameDataManager, not from this GameData.
        GameDataManager.getInstance().save(gameData);

        roleLogin(gameData);
    }

    /**
     * Identical to the int version apart from the role id type, so ids beyond int range, e.g.
     * 5000000000, become "5000000000".
     */
    public static void login(int gameUserId, long roleId, String roleName, int roleLevel, int vipLevel, int serverId, String loginId) {
        if (PatchProxy.proxy(new Object[]{new Integer(gameUserId), new Long(roleId), roleName, new Integer(roleLevel), new Integer(vipLevel), new Integer(serverId), loginId}, null, changeQuickRedirect, true, 418, new Class[]{Integer.TYPE, Long.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        GameData gameData = GameData.GameDataBuilder.aGameData()
                .serverId(serverId)
                .roleId(roleId + "")
                .roleName(roleName)
                .roleLevel(roleLevel)
                .vipLevel(vipLevel)
                .gameUserId(gameUserId + "")
                .loginId(loginId)
                .build();

        GameDataManager.getInstance().save(gameData);

        roleLogin(gameData);
    }

    /**
     * Converts the event parameters with GameData.event2GameData and follows the same
     * save-then-roleLogin path as the typed overloads.
     */
    public static void login(EventParams eventParams) {
        if (PatchProxy.proxy(new Object[]{eventParams}, null, changeQuickRedirect, true, 419, new Class[]{EventParams.class}, Void.TYPE).isSupported) {
            return;
        }
        GameData gameData = GameData.event2GameData(eventParams);

        GameDataManager.getInstance().save(gameData);

        roleLogin(gameData);
    }

    /**
     * Public entry for an already built GameData. If it is called directly without saving first,
     * the fallback account id uses whatever role id GameDataManager already holds.
     */
    public static void roleLogin(GameData gameData) {
        if (PatchProxy.proxy(new Object[]{gameData}, null, changeQuickRedirect, true, 420, new Class[]{GameData.class}, Void.TYPE).isSupported) {
            return;
        }

        // The account id is set on the builder first, so the login event and the user properties
        // below are sent after it.
        loginInternal(gameData);

        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT)
                .action("login")
                .target(ReportTarget.THINKING_GAME)
                .track();

        // Each login refreshes the latest_* user properties. The time comes from
        // TimeUtils.currentTime() and the uuid from the DeviceUseCase obtained through
        // CacheFactory.
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSet("latest_role_name", gameData.getRoleName())
                .setUserSet("latest_level", gameData.getRoleLevel())
                .setUserSet("latest_vip_level", gameData.getVipLevel())
                .setUserSet("latest_login_time", TimeUtils.currentTime())
                .setUserSet("latest_uuid", CacheFactory.obtainUseCase(DeviceUseCase.class).getUuid())
                .setUserSet("latest_server_id", gameData.getServerId())
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();

        // The summary mirrors the GameData fields used by login, including loginId, which may be
        // "".
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "login");
            jsonObject.put("serverId", gameData.getServerId());
            jsonObject.put("roleId", gameData.getRoleId());
            jsonObject.put("roleName", gameData.getRoleName());
            jsonObject.put("level", gameData.getRoleLevel());
            jsonObject.put("vipLevel", gameData.getVipLevel());
            jsonObject.put("gameUserId", gameData.getGameUserId());
            jsonObject.put("loginId", gameData.getLoginId());
            ApiTestingData.setSDKLoginDataCall(
                    ApiTestingData.getCurrentMethodName(),
                    jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the account id for the THINKING_GAME target and hands it to the builder's login
     * call; both roleLogin and createRole run this before reporting.
     */
    private static void loginInternal(GameData gameData) {
        if (PatchProxy.proxy(new Object[]{gameData}, null, changeQuickRedirect, true, 421, new Class[]{GameData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a login id, the account id is built from the app id and the saved role id
        if (TextUtils.isEmpty(gameData.getLoginId())) {
            // Example: app id "1001" and saved role id "42" give "1001_100_42"; the middle "100"
            // is a fixed literal.
            thinkingId = Q1MetaUtils.appId() + "_" + "100" + "_" + GameDataManager.getInstance().getRoleId();
        } else {
            // A non-empty loginId is used verbatim, so the same loginId across roles gives the
            // same account id.
            thinkingId = gameData.getLoginId();
        }
        Q1LogUtils.d(Q1Tag.Q1_REPORT, "loginInternal:" + thinkingId);
        // setLoginData must precede login on the same builder chain so the login call carries
        // thinkingId.
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setLoginData(thinkingId)
                .addThinking(ReportTarget.THINKING_GAME)
                .login();
    }

    /**
     * Delegates to the ten-argument overload with an empty loginId.
     */
    public static void createRole(int serverId, String serverName, int roleId, String roleName, int roleLevel, int vipLevel, int totalRevenue, int gameUserId, String user) {
        if (PatchProxy.proxy(new Object[]{new Integer(serverId), serverName, new Integer(roleId), roleName, new Integer(roleLevel), new Integer(vipLevel), new Integer(totalRevenue), new Integer(gameUserId), user}, null, changeQuickRedirect, true, 422, new Class[]{Integer.TYPE, String.class, Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }

        ReportDataHelper.createRole(serverId, serverName, roleId, roleName, roleLevel, vipLevel, totalRevenue, gameUserId, user, "");
    }

    /**
     * Long-role-id counterpart of the previous overload, also passing an empty loginId.
     */
    public static void createRole(int serverId, String serverName, long roleId, String roleName, int roleLevel, int vipLevel, int totalRevenue, int gameUserId, String user) {
        if (PatchProxy.proxy(new Object[]{new Integer(serverId), serverName, new Long(roleId), roleName, new Integer(roleLevel), new Integer(vipLevel), new Integer(totalRevenue), new Integer(gameUserId), user}, null, changeQuickRedirect, true, 423, new Class[]{Integer.TYPE, String.class, Long.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ReportDataHelper.createRole(serverId, serverName, roleId, roleName, roleLevel, vipLevel, totalRevenue, gameUserId, user, "");
    }

    /**
     * Compared with login, this builder also fills serverName and totalRevenue, which
     * createRole(GameData) reports.
     */
    public static void createRole(int serverId, String serverName, int roleId, String roleName, int roleLevel, int vipLevel, int totalRevenue, int gameUserId, String user, String loginId) {
        if (PatchProxy.proxy(new Object[]{new Integer(serverId), serverName, new Integer(roleId), roleName, new Integer(roleLevel), new Integer(vipLevel), new Integer(totalRevenue), new Integer(gameUserId), user, loginId}, null, changeQuickRedirect, true, 424, new Class[]{Integer.TYPE, String.class, Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        GameData gameData = GameData.GameDataBuilder.aGameData()
                .serverId(serverId)
                .serverName(serverName)
                .roleId(roleId + "")
                .roleName(roleName)
                .roleLevel(roleLevel)
                .vipLevel(vipLevel)
                .totalRevenue(totalRevenue)
                .gameUserId(gameUserId + "")
                .loginId(loginId)
                .build();

        // Saved before createRole(gameData) for the same reason as in login: loginInternal may
        // read the role id from GameDataManager.
        GameDataManager.getInstance().save(gameData);

        createRole(gameData);
    }


    /**
     * Identical to the int version apart from the role id type.
     */
    public static void createRole(int serverId, String serverName, long roleId, String roleName, int roleLevel, int vipLevel, int totalRevenue, int gameUserId, String user, String loginId) {
        if (PatchProxy.proxy(new Object[]{new Integer(serverId), serverName, new Long(roleId), roleName, new Integer(roleLevel), new Integer(vipLevel), new Integer(totalRevenue), new Integer(gameUserId), user, loginId}, null, changeQuickRedirect, true, 425, new Class[]{Integer.TYPE, String.class, Long.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        GameData gameData = GameData.GameDataBuilder.aGameData()
                .serverId(serverId)
                .serverName(serverName)
                .roleId(roleId + "")
                .roleName(roleName)
                .roleLevel(roleLevel)
                .vipLevel(vipLevel)
                .totalRevenue(totalRevenue)
                .gameUserId(gameUserId + "")
                .loginId(loginId)
                .build();

        GameDataManager.getInstance().save(gameData);

        createRole(gameData);
    }

    /**
     * Converts event parameters to GameData, saves it, and reports role creation.
     */
    public static void createRole(EventParams eventParams) {
        if (PatchProxy.proxy(new Object[]{eventParams}, null, changeQuickRedirect, true, 426, new Class[]{EventParams.class}, Void.TYPE).isSupported) {
            return;
        }
        GameData gameData = GameData.event2GameData(eventParams);

        GameDataManager.getInstance().save(gameData);

        createRole(gameData);
    }


    /**
     * Sets the account id, tracks create_role with its creation time, and then sends the first_*
     * user properties and the total_pay addition.
     */
    public static void createRole(GameData gameData) {
        if (PatchProxy.proxy(new Object[]{gameData}, null, changeQuickRedirect, true, 427, new Class[]{GameData.class}, Void.TYPE).isSupported) {
            return;
        }

        loginInternal(gameData);

        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT)
                .action("create_role")
                .params("create_time", TimeUtils.currentTime())
                .target(ReportTarget.THINKING_GAME)
                .track();

        // total_pay goes through setUserAdd while every first_* property goes through
        // setUserSetOnce. The chain ends with both userSetOnce() and userAdd(), so both groups are
        // sent.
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

        // The summary includes serverName and totalRevenue, and it does not include loginId.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "create_role");
            jsonObject.put("serverId", gameData.getServerId());
            jsonObject.put("serverName", gameData.getServerName());
            jsonObject.put("roleId", gameData.getRoleId());
            jsonObject.put("roleName", gameData.getRoleName());
            jsonObject.put("level", gameData.getRoleLevel());
            jsonObject.put("vipLevel", gameData.getVipLevel());
            jsonObject.put("totalRevenue", gameData.getTotalRevenue());
            jsonObject.put("gameUserId", gameData.getGameUserId());
            ApiTestingData.setSDKLoginDataCall(
                    ApiTestingData.getCurrentMethodName(),
                    jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the amount through setUserAdd and userAdd, the same path createRole uses for
     * total_pay. No GameData is updated and no ApiTestingData summary is recorded.
     */
    public static void updateTotalRevenue(long totalRevenue) {
        if (PatchProxy.proxy(new Object[]{new Long(totalRevenue)}, null, changeQuickRedirect, true, 428, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserAdd("total_pay", totalRevenue)
                .addThinking(ReportTarget.THINKING_GAME)
                .userAdd();
    }

    /**
     * The event carries the old and new names, and the latest_role_name user property is updated
     * before the saved role name is changed.
     */
    public static void updateName(String roleName) {
        if (PatchProxy.proxy(new Object[]{roleName}, null, changeQuickRedirect, true, 429, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // The old name is read from GameDataManager here, before setRoleName runs below; reversing
        // the order would report the new name as both old and new.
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

        // Later level-up or rename events read from this saved GameData, so it must be updated
        // after the event is built.
        GameDataManager.getInstance().setRoleName(roleName);


        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("roleName", roleName);
            jsonObject.put("action", "update_name");
            ApiTestingData.setSDKLoginDataCall(
                    ApiTestingData.getCurrentMethodName(),
                    jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * The raw JSON string is handed to the builder unparsed; parsing and validation happen in
     * setSetSuperPropertiesJson.
     */
    public static void registerSuperProperties(String superProperties) {
        if (PatchProxy.proxy(new Object[]{superProperties}, null, changeQuickRedirect, true, 430, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        ReportManager.getInstance().thinkingAttributesBuilder()
                .setSetSuperPropertiesJson(superProperties)
                .addThinking(ReportTarget.THINKING_GAME)
                .setSuperProperties();


        try {
            JSONObject jsonObject = new JSONObject();
            // The string is stored as a JSON string value, so the summary holds it escaped rather
            // than as a nested object.
            jsonObject.put("properties", superProperties);
            ApiTestingData.setSDKLoginDataCall(
                    ApiTestingData.getCurrentMethodName(),
                    jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears the super properties on the THINKING_GAME target; the recorded summary is an empty
     * string.
     */
    public static void clearSuperProperties() {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 431, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        ReportManager.getInstance().thinkingAttributesBuilder()
                .addThinking(ReportTarget.THINKING_GAME)
                .clearSuperProperties();

        ApiTestingData.setSDKLoginDataCall(
                ApiTestingData.getCurrentMethodName(),
                "");
    }

    /**
     * Example: saved level 9 and new level 10 send old_level 9 and current_level 10, then save 10.
     * The read must come before setRoleLevel.
     */
    public static void levelUp(int newLevelValue) {
        if (PatchProxy.proxy(new Object[]{new Integer(newLevelValue)}, null, changeQuickRedirect, true, 432, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int oldLevel = GameDataManager.getInstance().getRoleLevel();

        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT)
                .action("levelup")
                .params("old_level", Integer.valueOf(oldLevel))
                .params("current_level", Integer.valueOf(newLevelValue))
                .target(ReportTarget.THINKING_GAME)
                .track();

        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSet("latest_level", newLevelValue)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();

        // Updating after the event keeps the next call's old_level correct.
        GameDataManager.getInstance().setRoleLevel(newLevelValue);


        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("level", newLevelValue);
            jsonObject.put("action", "levelup");
            ApiTestingData.setSDKLoginDataCall(
                    ApiTestingData.getCurrentMethodName(),
                    jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same sequence as levelUp for the VIP level: read the old value, track it, set
     * latest_vip_level, then save the new value.
     */
    public static void vipLevelUp(int newVipLevel) {
        if (PatchProxy.proxy(new Object[]{new Integer(newVipLevel)}, null, changeQuickRedirect, true, 433, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int oldLevel = GameDataManager.getInstance().getVipLevel();

        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT)
                .action("vip_levelup")
                .params("old_vip_level", Integer.valueOf(oldLevel))
                .params("current_vip_level", Integer.valueOf(newVipLevel))
                .target(ReportTarget.THINKING_GAME)
                .track();

        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSet("latest_vip_level", newVipLevel)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();

        GameDataManager.getInstance().setVipLevel(newVipLevel);

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("vipLevel", newVipLevel);
            jsonObject.put("action", "vip_levelup");
            ApiTestingData.setSDKLoginDataCall(
                    ApiTestingData.getCurrentMethodName(),
                    jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void profileAppend(String propertyName, String propertyValue) {

    }


    /**
     * Sends the caller's property name and increment through setUserAdd and userAdd, and records
     * both in the summary.
     */
    public static void profileIncrement(String propertyName, long increment) {
        if (PatchProxy.proxy(new Object[]{propertyName, new Long(increment)}, null, changeQuickRedirect, true, 434, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserAdd(propertyName, increment)
                .addThinking(ReportTarget.THINKING_GAME)
                .userAdd();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("propertyName", propertyName);
            jsonObject.put("propertyValue", increment);
            ApiTestingData.setSDKLoginDataCall(
                    ApiTestingData.getCurrentMethodName(),
                    jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets one named user property to a string value on THINKING_GAME and records the name and
     * value.
     */
    public static void profileSet(String propertyName, String propertyValue) {
        if (PatchProxy.proxy(new Object[]{propertyName, propertyValue}, null, changeQuickRedirect, true, 435, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSet(propertyName, propertyValue)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("propertyName", propertyName);
            jsonObject.put("propertyValue", propertyValue);
            ApiTestingData.setSDKLoginDataCall(
                    ApiTestingData.getCurrentMethodName(),
                    jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Long overload: the value keeps its numeric type in both the builder call and the summary.
     */
    public static void profileSet(String propertyName, long propertyValue) {
        if (PatchProxy.proxy(new Object[]{propertyName, new Long(propertyValue)}, null, changeQuickRedirect, true, 436, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSet(propertyName, propertyValue)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("propertyName", propertyName);
            jsonObject.put("propertyValue", propertyValue);
            ApiTestingData.setSDKLoginDataCall(
                    ApiTestingData.getCurrentMethodName(),
                    jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Double overload; JSONObject.put rejects NaN and infinities with a JSONException, which is
     * caught here after the builder call has already run.
     */
    public static void profileSet(String propertyName, double propertyValue) {
        if (PatchProxy.proxy(new Object[]{propertyName, new Double(propertyValue)}, null, changeQuickRedirect, true, 437, new Class[]{String.class, Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSet(propertyName, propertyValue)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("propertyName", propertyName);
            jsonObject.put("propertyValue", propertyValue);
            ApiTestingData.setSDKLoginDataCall(
                    ApiTestingData.getCurrentMethodName(),
                    jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The proxy argument array carries the boolean as a Byte of 1 or 0, while the declared
     * parameter type is Boolean.TYPE.
     */
    public static void profileSet(String propertyName, boolean propertyValue) {
        if (PatchProxy.proxy(new Object[]{propertyName, new Byte(propertyValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 438, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSet(propertyName, propertyValue)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("propertyName", propertyName);
            jsonObject.put("propertyValue", propertyValue);
            ApiTestingData.setSDKLoginDataCall(
                    ApiTestingData.getCurrentMethodName(),
                    jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes a whole JSON object string through setUserSetJson in one userSet call; the summary
     * stores the string unparsed under "properties".
     */
    public static void profileSet(String json) {
        if (PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 439, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSetJson(json)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("properties", json);
            ApiTestingData.setSDKLoginDataCall(
                    ApiTestingData.getCurrentMethodName(),
                    jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Set-once counterpart of profileSet(String json), sent through setUserSetOnceJson and
     * userSetOnce.
     */
    public static void profileSetOnce(String json) {
        if (PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 440, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSetOnceJson(json)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSetOnce();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("properties", json);
            ApiTestingData.setSDKLoginDataCall(
                    ApiTestingData.getCurrentMethodName(),
                    jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Single-property set-once overloads follow the same pattern: builder call, then a summary
     * with propertyName and propertyValue.
     */
    public static void profileSetOnce(String propertyName, String propertyValue) {
        if (PatchProxy.proxy(new Object[]{propertyName, propertyValue}, null, changeQuickRedirect, true, 441, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSetOnce(propertyName, propertyValue)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSetOnce();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("propertyName", propertyName);
            jsonObject.put("propertyValue", propertyValue);
            ApiTestingData.setSDKLoginDataCall(
                    ApiTestingData.getCurrentMethodName(),
                    jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Long value is kept numeric in both the builder call and the summary.
     */
    public static void profileSetOnce(String propertyName, long propertyValue) {
        if (PatchProxy.proxy(new Object[]{propertyName, new Long(propertyValue)}, null, changeQuickRedirect, true, 442, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSetOnce(propertyName, propertyValue)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSetOnce();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("propertyName", propertyName);
            jsonObject.put("propertyValue", propertyValue);
            ApiTestingData.setSDKLoginDataCall(
                    ApiTestingData.getCurrentMethodName(),
                    jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * As in profileSet(boolean), the proxy receives the flag as a Byte of 1 or 0.
     */
    public static void profileSetOnce(String propertyName, boolean propertyValue) {
        if (PatchProxy.proxy(new Object[]{propertyName, new Byte(propertyValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 443, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSetOnce(propertyName, propertyValue)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSetOnce();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("propertyName", propertyName);
            jsonObject.put("propertyValue", propertyValue);
            ApiTestingData.setSDKLoginDataCall(
                    ApiTestingData.getCurrentMethodName(),
                    jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like profileSet(double), a NaN or infinite value makes the summary put throw, and the
     * exception is caught after the builder call.
     */
    public static void profileSetOnce(String propertyName, double propertyValue) {
        if (PatchProxy.proxy(new Object[]{propertyName, new Double(propertyValue)}, null, changeQuickRedirect, true, 444, new Class[]{String.class, Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSetOnce(propertyName, propertyValue)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSetOnce();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("propertyName", propertyName);
            jsonObject.put("propertyValue", propertyValue);
            ApiTestingData.setSDKLoginDataCall(
                    ApiTestingData.getCurrentMethodName(),
                    jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * When the proxy result is supported, its result is cast to String and returned; otherwise the
     * distinct id comes from the builder for THINKING_GAME.
     */
    public static String getThinkingDistinctId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null,
                changeQuickRedirect, true, 445,
                new Class[]{}, String.class);
        if (result.isSupported)
            return (String) result.result;
        return ReportManager.getInstance().thinkingAttributesBuilder()
                .addThinking(ReportTarget.THINKING_GAME)
                .getThinkingDistinctId();
    }

    /**
     * No proxy check here: this returns the last id chosen by loginInternal, or "" if no login or
     * create-role call has run yet.
     */
    public static String getThinkingAccountId() {
        return thinkingId;
    }

    /**
     * Same proxy-or-builder pattern as getThinkingDistinctId, returning the preset properties for
     * THINKING_GAME as a String.
     */
    public static String getPresetProperties() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null,
                changeQuickRedirect, true, 446,
                new Class[]{}, String.class);
        if (result.isSupported)
            return (String) result.result;
        return ReportManager.getInstance().thinkingAttributesBuilder()
                .addThinking(ReportTarget.THINKING_GAME)
                .getThinkingPresetProperties();
    }
}
