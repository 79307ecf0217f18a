/*
 * Holds the current event-trace context as plain fields: stream id, behavior id, source window,
 * event type and login type. Callers set these before reporting and read them back later. Nothing
 * is persisted, and values stay until overwritten.
 */
package com.q1.sdk.common.repository;

import com.q1.sdk.common.constants.enums.EventFromTypeEnum;
import com.q1.sdk.common.constants.enums.EventReportEnum;
import com.q1.sdk.common.constants.enums.ILoginTypeUIEnum;
import com.q1.sdk.common.repository.base.AbsRepository;

public class ReportTraceRepository extends AbsRepository {

    private String streamId;//事件匹配流程id ，从打开窗口开始到关闭窗口
    /**
     * Starts as an empty string rather than null.
     */
    private String behaviorId = "";//事件行为标识,一次流程中唯一,自己设计
    /**
     * Starts as EventFromTypeEnum.unknown until a caller sets a window.
     */
    private EventFromTypeEnum curEventFromType = EventFromTypeEnum.unknown;//发生窗口
    private EventReportEnum curEventReportEnum;//影响事件
    private String curLoginType;//登录窗口类型

    public EventReportEnum getCurEventReportEnum() {
        return curEventReportEnum;
    }

    public void setCurEventReportEnum(EventReportEnum eventReportEnum) {
        curEventReportEnum = eventReportEnum;
    }

    public EventFromTypeEnum getCurEventFromType() {
        return curEventFromType;
    }

    public void setCurEventFromType(EventFromTypeEnum curEventFromType) {
        this.curEventFromType = curEventFromType;
    }

    public String getBehaviorId() {
        return behaviorId;
    }

    public void setBehaviorId(String behaviorId) {
        this.behaviorId = behaviorId;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public String getCurLoginType() {
        return curLoginType;
    }

    /**
     * Stores only the enum's getLoginTypeUI string, so getCurLoginType returns a String; a null
     * argument clears it to null.
     */
    public void setCurLoginType(ILoginTypeUIEnum iLoginTypeUIEnum) {
        this.curLoginType = iLoginTypeUIEnum == null ? null : iLoginTypeUIEnum.getLoginTypeUI();
    }

}
