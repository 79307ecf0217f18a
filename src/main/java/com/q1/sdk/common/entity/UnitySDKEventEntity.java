/*
 * Write-only record of one SDK event: type and id as ints, a long callback id, and four strings
 * for the date, result message, data class name and data. Setters only, no getters.
 */
package com.q1.sdk.common.entity;

/**
 * One SDK event recorded for the Unity helper page.
 */
public class UnitySDKEventEntity {

    private int eventType;
    private int eventId;
    private long callbackId;
    /**
     * The date is kept as an already formatted string, so its format is whatever the caller
     * produced.
     */
    private String dateString;
    private String resultMessage;
    private String dataClassName;
    private String dataString;

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setCallbackId(long callbackId) {
        this.callbackId = callbackId;
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    /**
     * Both are plain strings; nothing here checks that dataString matches the class named in
     * dataClassName.
     */
    public void setDataClassName(String dataClassName) {
        this.dataClassName = dataClassName;
    }

    public void setDataString(String dataString) {
        this.dataString = dataString;
    }
}
