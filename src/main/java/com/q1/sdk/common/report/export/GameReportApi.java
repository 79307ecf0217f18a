/*
 * Routes game-side analytics events to their reporting targets and keeps the stored role state
 * those events depend on. Custom events go straight to Q1Logger, with targets parsed from a bit
 * mask. Preset events are matched by their event string, checked and saved to GameDataManager by
 * checkParamValid, and sent once to their routed targets. Each is then handed to a per-event
 * handler that sends its own THINKING_GAME event and updates Thinking user properties through
 * ReportManager. The handlers compare the incoming builder with values already held in
 * GameDataManager, so the order of reading old values and saving new ones matters.
 */
package com.q1.sdk.common.report.export;

import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.EventEnums;
import com.q1.sdk.Q1PlatformEnum;
import com.q1.sdk.ReportBuilder;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.BaseReportData;
import com.q1.sdk.common.entity.RoleReportData;
import com.q1.sdk.common.exception.GameErrorEnum;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.report.ReportManager;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.utils.ParseUtils;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1Utils;
import com.q1.sdk.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：上报接口实现类
 */
public class GameReportApi {

    /**
     * Update begin, end and error events; when EventEnums has no entry for them, getReportTarget
     * sends them to BC_START instead of BC_USER.
     */
    private static final List<Q1PlatformEnum.PresetEvent> PresetStartEvent = Arrays.asList(
            Q1PlatformEnum.PresetEvent.trackUpdateBegin, Q1PlatformEnum.PresetEvent.trackUpdateEnd,
            Q1PlatformEnum.PresetEvent.trackUpdateError);

    /**
     * Events that get no generic send under default routing, because getReportTarget returns null
     * for them; in stored mode trackEvent saves their data only after the handler has run.
     */
    private static final List<Q1PlatformEnum.PresetEvent> PresetThinkingEvent = Arrays.asList(
            Q1PlatformEnum.PresetEvent.trackVipLevelUp, Q1PlatformEnum.PresetEvent.updateName,
            Q1PlatformEnum.PresetEvent.updateTotalRevenue);

    /**
     * Events that checkParamValid checks for server and role data and then saves to
     * GameDataManager, whether or not stored mode is on.
     */
    private static final List<Q1PlatformEnum.PresetEvent> SAVE_FILTER_TYPE = Arrays.asList(
            Q1PlatformEnum.PresetEvent.trackSelectServer,
            Q1PlatformEnum.PresetEvent.trackRoleLogin, Q1PlatformEnum.PresetEvent.trackCreateRole,
            Q1PlatformEnum.PresetEvent.trackLevelUp);

    /**
     * Account id last passed to Thinking login by loginInternal; getThinkingAccountId returns it,
     * and it stays "" until a role login or role creation has run.
     */
    private static String gameThinkingId = "";

    /**
     * Stored role level read by checkParamValid just before it saves the builder.
     */
    private static int previousRoleLevel;

    /**
     * Sends a game event with the given params and ext to THINKING_SDK and BC_START, with no
     * preset matching or validation.
     */
    public static void trackStartEvent(String eventName, HashMap<String, Object> params, HashMap<String, Object> ext) {
        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT)
                .action(eventName)
                .params(params).ext(ext)
                .target(ReportTarget.THINKING_SDK, ReportTarget.BC_START).track();
    }

    /**
     * Works like trackStartEvent, but the second target is BC_USER.
     */
    public static void trackUserEvent(String eventName, HashMap<String, Object> params, HashMap<String, Object> ext) {
        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT)
                .action(eventName)
                .params(params).ext(ext)
                .target(ReportTarget.THINKING_SDK, ReportTarget.BC_USER).track();
    }

    /**
     * Sends the event to THINKING_GAME alone.
     */
    public static void trackThinkingEvent(String eventName, HashMap<String, Object> params, HashMap<String, Object> ext) {
        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT)
                .action(eventName)
                .params(params).ext(ext)
                .target(ReportTarget.THINKING_GAME).track();
    }

    /**
     * Matches type against the ProfileType constant name, so the spelling must be exact; an
     * unknown or null type is reported and yields "". Setter types write params as JSON through
     * the Thinking attributes builder and return "". Getter types return the distinct id, the
     * locally held account id or the preset properties.
     */
    public static String handleThinkingProperties(String type, String params) {
        Q1PlatformEnum.ProfileType pt = getProfileType(type);
        if (pt == null) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.ReportModule.Thinking, "未知上报属性type：" + type);
            return "";
        }
        switch (pt) {
            case setProfileSet:
                ReportManager.getInstance().thinkingAttributesBuilder().setUserSetJson(params).
                        addThinking(ReportTarget.THINKING_GAME).userSet();
                return "";
            case setProfileSetOnce:
                ReportManager.getInstance().thinkingAttributesBuilder().setUserSetOnceJson(params).
                        addThinking(ReportTarget.THINKING_GAME).userSetOnce();
                return "";
            case setProfileIncrement:
                ReportManager.getInstance().thinkingAttributesBuilder().setUserAddJson(params).
                        addThinking(ReportTarget.THINKING_GAME).userAdd();
                return "";
            case setSuperProperties:
                ReportManager.getInstance().thinkingAttributesBuilder().setSetSuperPropertiesJson(params).
                        addThinking(ReportTarget.THINKING_GAME).setSuperProperties();
                return "";
            // Clearing takes no params, so the params argument plays no part in this case.
            case setClearSuperProperties:
                ReportManager.getInstance().thinkingAttributesBuilder().
                        addThinking(ReportTarget.THINKING_GAME).clearSuperProperties();
                return "";
            case getThinkingDistinctId:
                return ReportManager.getInstance().thinkingAttributesBuilder().
                        addThinking(ReportTarget.THINKING_GAME).getThinkingDistinctId();
            // Answered from the static field, not the SDK, so it reflects only logins made through
            // loginInternal in this process.
            case getThinkingAccountId:
                return gameThinkingId;
            case getPresetProperties:
                return ReportManager.getInstance().thinkingAttributesBuilder().
                        addThinking(ReportTarget.THINKING_GAME).getThinkingPresetProperties();
            default:
                Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.ReportModule.Thinking, "未知上报属性type：" + type);
                break;
        }
        return "";
    }


    /**
     * Public entry for preset events by name. An unknown name is reported as a developer error
     * that points to the custom method, and is dropped. A known name passes through
     * checkParamValid, which may save the builder, before the private overload sends it.
     */
    public static void trackPresetEvent(String eventName, ReportBuilder reportBuilder) {
        Q1LogUtils.i(getTag(), "Q1SDK-GameReportApi trackPresetEvent:: " + eventName);
        if (TextUtils.isEmpty(eventName)) {
            Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.PARAM_ERROR, "上报事件为空");
        }
        // Matching uses each PresetEvent's event string, not its constant name, unlike
        // getProfileType.
        Q1PlatformEnum.PresetEvent presetEvent = getPresetEvent(eventName);
        if (presetEvent == null) {
            Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.PARAM_ERROR, eventName + "上报自定义事件，请使用自定义上报方法（区分示例平台和数数）");
            return;
        }
        // Only a null builder for a SAVE_FILTER_TYPE event makes this return false; missing fields
        // are reported, but the event is still sent.
        if (!checkParamValid(presetEvent, reportBuilder)) {
            return;
        }
        trackPresetEvent(presetEvent, reportBuilder);
    }

    /**
     * Sends the generic event first and then runs the per-event handler. A handler that reads old
     * values from GameDataManager sees whatever checkParamValid or trackEvent saved before this
     * call.
     */
    private static void trackPresetEvent(Q1PlatformEnum.PresetEvent presetEvent, ReportBuilder reportBuilder) {
        if (presetEvent == null) {
            Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.PARAM_ERROR, "trackPresetEvent() 上报事件为空");
            return;
        }
        // A null result skips the generic send, but the switch below still runs, so those events
        // are sent only by their handler.
        ReportTarget[] reportTargets = getReportTargetNew(presetEvent);
        if (reportTargets != null) {
            // Only the builder's extras go with the generic event; the role fields are sent by the
            // handlers.
            Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT)
                    .action(presetEvent.event)
                    .ext(reportBuilder == null ? null : reportBuilder.extraMaps)
                    .target(reportTargets).track();
        }
        switch (presetEvent) {
            case trackRoleLogout:
                trackRoleLogout();
                break;
            case trackCreateRole:
                trackCreateRole(reportBuilder);
                break;
            case trackRoleLogin:
                trackRoleLogin(reportBuilder);
                break;
            case trackLevelUp:
                trackLevelUp(reportBuilder);
                break;
            case trackVipLevelUp:
                trackVipLevelUp(reportBuilder);
                break;
            // Adds the builder's revenue to the total_pay user property through userAdd; for
            // example, a Thinking value of 30 and an incoming 20 give 50.
            case updateTotalRevenue:
                if (reportBuilder == null) {
                    Q1LogUtils.e(getTag(), "updateTotalRevenue reportBuilder为空");
                    return;
                }
                ReportManager.getInstance().thinkingAttributesBuilder()
                        .setUserAdd("total_pay", reportBuilder.totalRevenue)
                        .addThinking(ReportTarget.THINKING_GAME).userAdd();
                break;
            // Falls through to default, which only breaks.
            case updateName:
                updateName(reportBuilder);
            default:
                break;
        }
    }

    /**
     * Tag for local log lines, taken from the shared report object.
     */
    private static Q1Tag getTag() {
        return Q1Object.Q1ReportObject.getTag();
    }

    /**
     * Reads the old VIP level from GameDataManager before writing the new one. It sends both in a
     * vip_levelup event, sets latest_vip_level, and then stores the new level so the next call
     * compares against it. For example, stored 3 and builder 5 send old 3 and current 5, and leave
     * 5 stored.
     */
    private static void trackVipLevelUp(ReportBuilder reportBuilder) {
        if (reportBuilder == null) {
            Q1LogUtils.e(getTag(), "trackVipLevelUp reportBuilder为空");
            return;
        }
        int oldLevel = GameDataManager.getInstance().getVipLevel();
        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT).action("vip_levelup")
                .params("old_vip_level", oldLevel)//旧vip
                .params("current_vip_level", reportBuilder.vipLevel)//新vip
                .target(ReportTarget.THINKING_GAME).track();

        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSet("latest_vip_level", reportBuilder.vipLevel)
                .addThinking(ReportTarget.THINKING_GAME).userSet();

        GameDataManager.getInstance().setVipLevel(reportBuilder.vipLevel);
    }

    private static void trackLevelUp(ReportBuilder reportBuilder) {
        if (reportBuilder == null) {
            Q1LogUtils.e(getTag(), "trackLevelUp reportBuilder为空");
            return;
        }
        // The old level is the one read by checkParamValid before it saved the builder.
        int oldLevel = previousRoleLevel;
        // Example: a level of 9 captured by checkParamValid and a builder level of 10 send
        // old_level 9 and current_level 10.
        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT).action("levelup")
                .params("old_level", oldLevel)
                .params("current_level", reportBuilder.roleLevel)
                .target(ReportTarget.THINKING_GAME).track();

        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSet("latest_level", reportBuilder.roleLevel)
                .addThinking(ReportTarget.THINKING_GAME).userSet();

        GameDataManager.getInstance().setRoleLevel(reportBuilder.roleLevel);
    }

    private static void updateName(ReportBuilder reportBuilder) {
        if (reportBuilder == null) {
            Q1LogUtils.e(getTag(), "updateName reportBuilder为空");
            return;
        }
        // The old name must be read here, before setRoleName below overwrites it.
        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT).action("update_name")
                .params("old_role_name", GameDataManager.getInstance().getRoleName())
                .params("new_role_name", reportBuilder.roleName)
                .target(ReportTarget.THINKING_GAME).track();

        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSet("latest_role_name", reportBuilder.roleName)
                .addThinking(ReportTarget.THINKING_GAME).userSet();

        GameDataManager.getInstance().setRoleName(reportBuilder.roleName);
    }

    private static void trackRoleLogin(ReportBuilder reportBuilder) {

        if (reportBuilder == null) {
            Q1LogUtils.e(getTag(), "trackRoleLogin reportBuilder为空");
            return;
        }

        // Logs in to Thinking before the login event and profile writes. With no loginId, the id
        // is built from the role id that checkParamValid has just saved for this event.
        loginInternal(reportBuilder.loginId);

        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT).action("login")
                .target(ReportTarget.THINKING_GAME).track();

        // Overwrites the latest role snapshot, including the current time and the device uuid, on
        // every role login.
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSet("latest_role_name", reportBuilder.roleName)
                .setUserSet("latest_level", reportBuilder.roleLevel)
                .setUserSet("latest_vip_level", reportBuilder.vipLevel)
                .setUserSet("latest_login_time", TimeUtils.currentTime())
                .setUserSet("latest_uuid", CacheFactory.obtainRepository(DeviceRepository.class).getUuid())
                .setUserSet("latest_server_id", reportBuilder.serverId)
                .addThinking(ReportTarget.THINKING_GAME).userSet();
    }

    private static void trackCreateRole(ReportBuilder reportBuilder) {
        if (reportBuilder == null) {
            Q1LogUtils.e(getTag(), "trackCreateRole reportBuilder为空");
            return;
        }
        // Same login step as trackRoleLogin, so role creation also switches the Thinking account
        // id.
        loginInternal(reportBuilder.loginId);

        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT)
                .action("create_role").params("create_time", TimeUtils.currentTime())
                .target(ReportTarget.THINKING_GAME).track();

        // userSetOnce and userAdd both run on this one builder, so the first_* values are written
        // once while total_pay grows by this role's revenue.
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserAdd("total_pay", reportBuilder.totalRevenue)
                .setUserSetOnce("first_pid", !TextUtils.isEmpty(CacheFactory.obtainRepository(GameConfigRepository.class).getPid()) ? ParseUtils.stringToInt(CacheFactory.obtainRepository(GameConfigRepository.class).getPid(),0) : 0)
                .setUserSetOnce("first_server_id", reportBuilder.serverId)
                .setUserSetOnce("first_server_name", reportBuilder.serverName)
                .setUserSetOnce("first_role_id", ParseUtils.stringToLong(reportBuilder.roleId,0))
                .setUserSetOnce("first_create_time", TimeUtils.currentTime())
                .setUserSetOnce("first_area_id", CommConstants.AREA_ID)
                .setUserSetOnce("first_user_id", !TextUtils.isEmpty(reportBuilder.gameUserId) ? ParseUtils.stringToLong( reportBuilder.gameUserId,0) : 0)
                .setUserSetOnce("first_user", UserData.getInstance().getUserIdOrEmpty())
                .setUserSetOnce("first_game_id", Q1Utils.getAppId())
                .setUserSetOnce("first_radid", CacheFactory.obtainRepository(AdInfoRepository.class).getRadid())
                .setUserSetOnce("first_rsid", CacheFactory.obtainRepository(AdInfoRepository.class).getRsid())
                .addThinking(ReportTarget.THINKING_GAME).userSetOnce().userAdd();
    }

    /**
     * Takes no builder, so it is neither checked nor blocked by a null one; it sends the logout
     * event and then logs out of Thinking.
     */
    private static void trackRoleLogout() {
        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT).action(ReportConstants.Q1_LOGOUT)
                .target(ReportTarget.THINKING_GAME).track();
        ReportManager.getInstance().thinkingAttributesBuilder()
                .addThinking(ReportTarget.THINKING_GAME).logout();
    }

    private static void loginInternal(String thinkingId) {
        // Example: an empty thinkingId with app id "1001" and stored role id "77" gives
        // "1001_100_77"; any non-empty id is used as given.
        gameThinkingId = TextUtils.isEmpty(thinkingId) ? Q1MetaUtils.appId() + "_100_" + GameDataManager.getInstance().getRoleId() : thinkingId;
        Q1LogUtils.d(getTag(), "loginInternal:" + gameThinkingId);
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setLoginData(gameThinkingId)
                .addThinking(ReportTarget.THINKING_GAME).login();
    }

    private static Q1PlatformEnum.PresetEvent getPresetEvent(String event) {
        // Linear scan over all constants; an unknown or null event returns null, since
        // equals(null) is false.
        for (Q1PlatformEnum.PresetEvent presetEvent : Q1PlatformEnum.PresetEvent.values()) {
            if (presetEvent.event.equals(event)) {
                return presetEvent;
            }
        }
        return null;
    }

    private static Q1PlatformEnum.ProfileType getProfileType(String profileType) {
        for (Q1PlatformEnum.ProfileType type : Q1PlatformEnum.ProfileType.values()) {
            // Compares name() case-sensitively, so the type string must match the constant
            // exactly.
            if (type.name().equals(profileType)) {
                return type;
            }
        }
        return null;
    }

    //新的上报方法 组装上报渠道
    private static ReportTarget[] getReportTargetNew(Q1PlatformEnum.PresetEvent presetEvent) {
        // When EventEnums has an entry for the event string, that routing wins over
        // getReportTarget. The pre-filled array with only THINKING_SDK is returned only for a null
        // event.
        ReportTarget[] reportTargets = new ReportTarget[2];
        reportTargets[0] = ReportTarget.THINKING_SDK;
        if (presetEvent == null) {
            return reportTargets;
        }
        EventEnums eventEnums = EventEnums.obtain(presetEvent.event);
        if (eventEnums == null) {
            return getReportTarget(presetEvent);
        }
        return eventEnums.reportTargets();
    }

    // 默认上报渠道：仅数数的事件返回null，其余上报数数SDK及启动或用户日志
    private static ReportTarget[] getReportTarget(Q1PlatformEnum.PresetEvent eventEnum) {
        // Examples: trackLevelUp gives {THINKING_SDK, BC_USER}, trackUpdateEnd gives
        // {THINKING_SDK, BC_START} and trackVipLevelUp gives null.
        if (PresetThinkingEvent.contains(eventEnum)) {
            return null;
        }
        ReportTarget targets[] = new ReportTarget[2];
        targets[0] = ReportTarget.THINKING_SDK;
        if (PresetStartEvent.contains(eventEnum)) {
            targets[1] = ReportTarget.BC_START;
        } else {
            targets[1] = ReportTarget.BC_USER;
        }
        return targets;
    }

    /**
     * Events outside SAVE_FILTER_TYPE pass unchecked and are not saved here. For listed events,
     * server selection needs only serverId above 0. The others also need a server name, a role id
     * and a role name, and any gap is reported without stopping the event.
     */
    private static boolean checkParamValid(Q1PlatformEnum.PresetEvent eventEnum, ReportBuilder reportBuilder) {
        if (SAVE_FILTER_TYPE.contains(eventEnum)) {
            if (reportBuilder == null) {
                Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.PARAM_ERROR, "当前事件：" + eventEnum + "需要包含区服、角色信息等信息");
                return false;
            }
            if (Q1PlatformEnum.PresetEvent.trackSelectServer.equals(eventEnum)) {
                if (reportBuilder.serverId <= 0) {
                    Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.PARAM_ERROR, "当前事件：" + eventEnum + "需要包含服务器（没有服务器ID，默认填1）");
                }
            } else {
                if (reportBuilder.serverId <= 0 || TextUtils.isEmpty(reportBuilder.serverName)
                        || TextUtils.isEmpty(reportBuilder.roleId) || TextUtils.isEmpty(reportBuilder.roleName)
                ) {
                    Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.PARAM_ERROR, "当前事件：" + eventEnum + "需要包含区服、角色信息等信息");
                }
            }
            // Must stay before save, which may overwrite the stored level that trackLevelUp needs
            // as its old value.
            previousRoleLevel = GameDataManager.getInstance().getRoleLevel();
            GameDataManager.getInstance().save(reportBuilder);
        }
        return true;
    }


    /**
     * Custom events are sent to the targets in the reportTargets mask. Preset events ignore the
     * mask and take their routing from getReportTargetNew. A null payload becomes an empty
     * BaseReportData, so both paths can read extras.
     */
    public static void trackEvent(String event, BaseReportData reportData, int reportTargets) {
        if (TextUtils.isEmpty(event)) {
            Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.PARAM_ERROR, "上报事件为空");
            return;
        }
        if (reportData == null) {
            reportData = new BaseReportData();
        }

        Q1PlatformEnum.PresetEvent presetEvent = getPresetEvent(event);
        if (presetEvent == null) {
            // A mask of zero or below falls back to 8. A positive mask that matches no known
            // target bit gives an empty array and is reported as unknown.
            if (reportTargets <= 0){
                reportTargets = 8;
            }
            ReportTarget[] targets = parseReportTargets(reportTargets);
            if (targets == null || targets.length == 0) {
                Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.PARAM_ERROR,
                        "上报目标平台值未知：" + reportTargets);
                return;
            }
            Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT)
                    .action(event).ext(reportData.getExtras()).target(targets).track();
        } else {
            Q1LogUtils.d(getTag(), "Q1SDK-GameReportApi trackPresetEvent:: " + event);
            // When role info is kept, the builder is filled from stored data; otherwise it holds the
            // caller's data alone. trackPresetEvent validates it and, for the filtered events, saves
            // it. In stored mode other events are saved here, the VIP and name updates only after
            // their handler has read the old value.
            boolean isSaveRoleInfo = GameDataManager.getInstance().isSaveRoleInfo();
            // Built before the branch, because stored mode saves this merged builder.
            ReportBuilder builder = reportData2Builder(reportData, isSaveRoleInfo);
            if (isSaveRoleInfo) {
                // SAVE_FILTER_TYPE events are skipped here because checkParamValid saves them
                // itself.
                if (!PresetThinkingEvent.contains(presetEvent) && !SAVE_FILTER_TYPE.contains(presetEvent)) {
                    GameDataManager.getInstance().save(builder);
                }
            }
            trackPresetEvent(event, builder);
            if (isSaveRoleInfo && PresetThinkingEvent.contains(presetEvent)) {
                GameDataManager.getInstance().save(builder);
            }
        }
    }

    private static ReportBuilder reportData2Builder(BaseReportData reportData, boolean isSaveRoleInfo) {
        // In stored mode the builder starts from GameDataManager with empty revenue and login-id
        // slots. A RoleReportData then overrides each field only when it is non-zero or non-empty.
        // For example, stored level 12 with an incoming 0 keeps 12, and an incoming 13 gives 13.
        if (isSaveRoleInfo) {
            ReportBuilder builder = new ReportBuilder(
                    GameDataManager.getInstance().getServerId(), GameDataManager.getInstance().getServerName(),
                    GameDataManager.getInstance().getRoleId(), GameDataManager.getInstance().getRoleName(),
                    GameDataManager.getInstance().getRoleLevel(),
                    GameDataManager.getInstance().getVipLevel(), 0,
                    GameDataManager.getInstance().getGameUserId(), null, 0L, 0L,
                    reportData == null ? null : reportData.getExtras());

            if (reportData != null && reportData instanceof RoleReportData) {
                RoleReportData roleReportData = (RoleReportData) reportData;
                builder.serverId = roleReportData.getServerId() == 0 ? builder.serverId : roleReportData.getServerId();
                builder.serverName = TextUtils.isEmpty(roleReportData.getServerName()) ? builder.serverName : roleReportData.getServerName();
                builder.roleId = TextUtils.isEmpty(roleReportData.getRoleId()) ? builder.roleId : roleReportData.getRoleId();
                builder.roleName = TextUtils.isEmpty(roleReportData.getRoleName()) ? builder.roleName : roleReportData.getRoleName();
                builder.roleLevel = roleReportData.getRoleLevel() == 0 ? builder.roleLevel : roleReportData.getRoleLevel();
                builder.vipLevel = roleReportData.getVipLevel() == 0 ? builder.vipLevel : roleReportData.getVipLevel();
                // Revenue and loginId are always taken from the caller, even when zero or empty,
                // so a missing revenue adds 0 to total_pay.
                builder.totalRevenue = roleReportData.getTotalRevenue();
                builder.gameUserId = TextUtils.isEmpty(roleReportData.getGameUserId()) ? builder.gameUserId : roleReportData.getGameUserId();
                builder.loginId = roleReportData.getThinkUserId();
            }
            return builder;
        } else {
            if (reportData == null) {
                return new ReportBuilder(0, "",
                        "", "", 0,
                        0, 0, "",
                        "", 0L, 0L, null);
            }

            // Without stored mode, a RoleReportData is copied field by field, and any other
            // payload gives a blank builder with no extras.
            if (reportData instanceof RoleReportData) {
                RoleReportData roleReportData = (RoleReportData) reportData;
                return new ReportBuilder(roleReportData.getServerId(), roleReportData.getServerName(),
                        roleReportData.getRoleId(), roleReportData.getRoleName(), roleReportData.getRoleLevel(),
                        roleReportData.getVipLevel(), roleReportData.getTotalRevenue(), roleReportData.getGameUserId(),
                        roleReportData.getThinkUserId(), 0, 0, roleReportData.getExtras());
            } else {
                return new ReportBuilder(0, "",
                        "", "", 0,
                        0, 0, "",
                        "", 0L, 0L, null);
            }


        }
    }


    /**
     * Tests each known target's bit against the mask and collects the matches in a fixed order:
     * BC_START, BC_USER, THINKING_SDK, THINKING_GAME. Unknown bits are ignored, and no match
     * returns an empty array, never null.
     */
    public static ReportTarget[] parseReportTargets(int fTargets) {
        List<ReportTarget> targets = new ArrayList<>();
        if ((ReportTarget.BC_START.getValue() & fTargets) != 0) {
            targets.add(ReportTarget.BC_START);
        }
        if ((ReportTarget.BC_USER.getValue() & fTargets) != 0) {
            targets.add(ReportTarget.BC_USER);
        }
        if ((ReportTarget.THINKING_SDK.getValue() & fTargets) != 0) {
            targets.add(ReportTarget.THINKING_SDK);
        }

        if ((ReportTarget.THINKING_GAME.getValue() & fTargets) != 0) {
            targets.add(ReportTarget.THINKING_GAME);
        }
        return targets.toArray(new ReportTarget[0]);
    }
}
