/*
 * Mutable stats record for one request: api name, start, end and cost times, a view id, a message
 * and a status code. Only api has a getter; the rest are set and read back only through toString.
 */
package com.q1.sdk.common.report;

/**
 * Statistics of one HTTP request, uploaded as "requestInfo".
 */
public class HttpUploadEntity {
    private String api;
    /**
     * cost is stored as given, not computed from starttime and endtime, so the caller must keep
     * the three consistent, e.g. start 1000, end 1250, cost 250.
     */
    private long cost;
    private long starttime;
    private long endtime;
    private String viewID;
    private String message;
    private int statuscode;

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public void setCost(long cost) {
        this.cost = cost;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public void setViewID(String viewID) {
        this.viewID = viewID;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatuscode(int statuscode) {
        this.statuscode = statuscode;
    }

    @Override
    public String toString() {
        // Hand-built text, not JSON: strings are not quoted, so a message containing a comma or
        // brace cannot be split back reliably.
        return "{api=" + api + ", cost=" + cost + ", starttime=" + starttime + ", endtime=" + endtime
                + ", viewID=" + viewID + ", message=" + message + ", statuscode=" + statuscode + "}";
    }
}
