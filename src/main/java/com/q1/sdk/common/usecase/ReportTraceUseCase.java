/*
 * Records a login, auth or bind flow as trace events and sends each one through Q1Logger to the
 * BC_USER and THINKING_SDK targets, tagged with a behavior id. All flow state sits in
 * ReportTraceRepository, reached through CacheFactory: the current flow type, behavior id, stream
 * id, login type and source. startGameLoginTrace stores the source, makes a behavior id, then sets
 * the flow and reports "start"; endGameLoginReportTrace clears that state. The toast, HTTP and
 * UI-click helpers wrap their input in an EventStatusEntity and pass it to reportTraceEvent.
 * reportTraceEvent sends only while both a flow type and a behavior id are set.
 */
package com.q1.sdk.common.usecase;

import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.DigestUtils;
import com.q1.sdk.common.constants.enums.EventFromTypeEnum;
import com.q1.sdk.common.constants.enums.EventReportEnum;
import com.q1.sdk.common.constants.enums.EventStreamEnum;
import com.q1.sdk.common.constants.enums.HttpApiEnum;
import com.q1.sdk.common.constants.enums.HttpStatusEnum;
import com.q1.sdk.common.constants.enums.ILoginTypeUIEnum;
import com.q1.sdk.common.constants.enums.LocalMsgEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.EventStatusEntity;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.ReportTraceRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.HashMap;

public class ReportTraceUseCase implements IUseCase {


    /**
     * Map key under which the whole EventStatusEntity is sent, so the logger gets the event object
     * itself rather than separate fields.
     */
    private static final String KEY_EVENT = "event_detail";
    private static final String KEY_BEHAVIOR_ID = "behavior_id";
    private static final String KEY_TOAST = "toast";

    /**
     * Sends a checkToast event whose stream extras carry the toast text under "toast"; it is
     * dropped like any other event when no flow is active.
     */
    public void reportLocalAction(String toastMsg) {
        HashMap<String, Object> streamExt = new HashMap<>();
        streamExt.put(KEY_TOAST, toastMsg);
        EventStatusEntity eventStatusEntity = new EventStatusEntity(EventStreamEnum.Common.checkToast.name(), streamExt);
        reportTraceEvent(eventStatusEntity);
    }


    /**
     * The event name comes from getFilterHttpApiName. It is empty for an untracked URL, a null
     * status, or a status other than REQ, REQ_SUC or REQ_FAIL, and then nothing is reported.
     */
    public void reportHttpAction(String url, HashMap<String, Object> streamExt, HttpStatusEnum httpStatusEnum) {
        String httpApiName = getFilterHttpApiName(url, httpStatusEnum);
        if (TextUtils.isEmpty(httpApiName)) {
            Q1LogUtils.w(Q1Tag.Q1_REPORT, "httpApiName为空，不进行上报");
            return;
        }

        EventStatusEntity eventStatusEntity = new EventStatusEntity(httpApiName);
        eventStatusEntity.setStreamExt(streamExt);
        reportTraceEvent(eventStatusEntity);
    }

    public void reportUiUserAction(String clickActionName) {
        if (TextUtils.isEmpty(clickActionName)) {
            Q1LogUtils.e(Q1Tag.Q1_REPORT, "reportUiUserAction事件为空");
            return;
        }

        // The click name is appended to the clickUI constant's name, so "x" becomes "clickUI_x".
        String eventStreamEnumName = EventStreamEnum.Auth.clickUI.name() + "_" + clickActionName;
        EventStatusEntity eventStatusEntity = new EventStatusEntity(eventStreamEnumName);
        reportTraceEvent(eventStatusEntity);
    }


    /**
     * 上报登录流信息
     * 仅在当前上报流程为认证、登录或绑定，且behaviorId不为空时上报
     *
     * @param eventStatusEntity 上报的事件
     */
    public void reportTraceEvent(EventStatusEntity eventStatusEntity) {
        if (eventStatusEntity == null) {
            Q1LogUtils.e(Q1Tag.Q1_REPORT, "reportTraceEvent.eventStatusEntity为空");
            return;
        }
        // Null means no flow has been started, or endGameLoginReportTrace has reset it, so events
        // outside a flow are dropped here.
        EventReportEnum userTrace = CacheFactory.obtainRepository(ReportTraceRepository.class).getCurEventReportEnum();
        if (userTrace == null) {
            Q1LogUtils.d(Q1Tag.Q1_REPORT, "reportTraceEvent不符合上报条件，Event：" + eventStatusEntity.getStreamEvent());
            return;
        }

        String behaviorId = CacheFactory.obtainRepository(ReportTraceRepository.class).getBehaviorId();
        // startSdkLoginTypeTrace sets a flow without making a behavior id. Its events therefore go
        // out only if a behavior id from a game login trace is still stored.
        if (TextUtils.isEmpty(behaviorId)) {
            Q1LogUtils.w(Q1Tag.Q1_REPORT, "reportTraceEvent当前behaviorId为空，不做上报：" + eventStatusEntity.getStreamEvent());
            return;
        }


        switch (userTrace) {
            case q1SdkAuth:
            case q1SdkLogin:
            case q1SdkBind: {
                HashMap<String, Object> map_game_login = new HashMap<>();
                map_game_login.put(KEY_EVENT, eventStatusEntity);
                // The flow name becomes the action, and the event plus the behavior id go out as
                // params to both report targets in one track call.
                Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT).action(userTrace.name()).params(map_game_login).params(KEY_BEHAVIOR_ID, behaviorId).target(ReportTarget.BC_USER).target(ReportTarget.THINKING_SDK).track();
                break;
            }
            // Any other flow type is ignored without logging.
            default:
                break;

        }

    }

    /**
     * 用于起一套业务上报流程
     */
    public void startTraceEventFlow(EventReportEnum eventReportEnum) {
        if (eventReportEnum == null) {
            Q1LogUtils.e(Q1Tag.Q1_REPORT, "startTraceEventFlow eventReportEnum不能为空");
            return;
        }
        // The flow must be stored before the start event is reported, or reportTraceEvent would
        // see a null flow and drop it.
        CacheFactory.obtainRepository(ReportTraceRepository.class).setCurEventReportEnum(eventReportEnum);
        EventStatusEntity start = new EventStatusEntity(EventStreamEnum.Common.start.name());
        reportTraceEvent(start);
    }

    /**
     * 游戏调用登录时起一条流程，start
     */
    public void startGameLoginTrace(EventFromTypeEnum curEventFromTypeEnum) {
        //记录当前来源
        CacheFactory.obtainRepository(ReportTraceRepository.class).setCurEventFromType(curEventFromTypeEnum);
        //生成新的behaviorId，用于绑定一条user行为链路
        makeGameLoginTraceBehaviorId();


        //"start"：上报第一步
        startTraceEventFlow(EventReportEnum.q1SdkLogin);
    }

    /**
     * Sets the behavior id to "" rather than null, which still fails the TextUtils.isEmpty check
     * in reportTraceEvent, so later events stop being sent.
     */
    public void endGameLoginReportTrace() {
        CacheFactory.obtainRepository(ReportTraceRepository.class).setBehaviorId("");
        CacheFactory.obtainRepository(ReportTraceRepository.class).setStreamId(null);
        //重置上报类型，来源置为未知
        CacheFactory.obtainRepository(ReportTraceRepository.class).setCurEventReportEnum(null);
        CacheFactory.obtainRepository(ReportTraceRepository.class).setCurEventFromType(EventFromTypeEnum.unknown);

    }


    private void makeGameLoginTraceBehaviorId() {
        String deviceId = CacheFactory.obtainRepository(DeviceRepository.class).getUuid();
        // The seed is the device UUID followed by the current millis. Two calls on one device in
        // the same millisecond therefore give the same behavior id.
        String seed = deviceId + System.currentTimeMillis();
        String behaviorId = DigestUtils.getMD5(seed);
        CacheFactory.obtainRepository(ReportTraceRepository.class).setBehaviorId(behaviorId);
    }

    /**
     * sdk用于启一条登录流程
     */
    public void startSdkLoginTypeTrace(ILoginTypeUIEnum ILoginTypeEnum) {
        // Only switches the flow type to q1SdkLogin. It sends no start event and keeps whatever
        // behavior id is stored.
        CacheFactory.obtainRepository(ReportTraceRepository.class).setCurEventReportEnum(EventReportEnum.q1SdkLogin);
        setCurLoginType(ILoginTypeEnum);
    }


    /**
     * 设定登录类型，纳入上报字段
     */
    public void setCurLoginType(ILoginTypeUIEnum ILoginTypeEnum) {
        CacheFactory.obtainRepository(ReportTraceRepository.class).setCurLoginType(ILoginTypeEnum);
        // Every login type change, including the one from startSdkLoginTypeTrace, makes a fresh
        // stream id.
        makeSdkLoginTraceStreamId();
    }

    private void makeSdkLoginTraceStreamId() {
        long curTs = System.currentTimeMillis();
        String curTsString = String.valueOf(curTs);
        // 取时间戳后8位作为streamId
        String streamId = curTsString.substring(curTsString.length() - 8);
        CacheFactory.obtainRepository(ReportTraceRepository.class).setStreamId(streamId);
    }


    /**
     * Returns null for an empty message, the message itself when LocalMsgEnum contains it, and ""
     * otherwise.
     */
    private String getFilterLocalMsg(String localMsg) {
        if (TextUtils.isEmpty(localMsg)) {
            Q1LogUtils.w(Q1Tag.Q1_REPORT, "getFilterLocalMsg localMsg is empty");
            return null;
        }

        boolean contains = LocalMsgEnum.contains(localMsg);
        if (contains) {
            return localMsg;
        }
        return "";
    }


    private String getFilterHttpApiName(String apiUrl, HttpStatusEnum httpStatusEnum) {
        // An empty result means the URL maps to no tracked API.
        String httpApi = HttpApiEnum.getHttpApi(apiUrl);
        if (TextUtils.isEmpty(httpApi)) {
            Q1LogUtils.w(Q1Tag.Q1_HTTP, "getFilterHttpApi isEmpty, 不进行上报, url = " + apiUrl);
            return "";
        }
        if(httpStatusEnum == null) {
            // A null status is sent to the exception listener as an SDK developer error before the
            // empty name is returned.
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkDevException("httpStatus 不能为空");
            return "";
        }
        String result = "";
        // With httpApi "login", REQ gives "req_login", REQ_SUC gives "req_login_suc" and REQ_FAIL
        // gives "req_login_fail".
        switch (httpStatusEnum) {
            case REQ:
                result = "req_" + httpApi;
                break;
            case REQ_SUC:
                result = "req_" + httpApi + "_suc";
                break;
            case REQ_FAIL:
                result = "req_" + httpApi + "_fail";
                break;
            default:
                break;
        }

        return result;
    }


}
