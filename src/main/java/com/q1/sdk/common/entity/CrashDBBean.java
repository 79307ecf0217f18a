package com.q1.sdk.common.entity;

import com.q1.sdk.apm.bean.ReportBean;

/**
 * One stored crash: its row id and the report read back from the row.
 */
public class CrashDBBean {
    private final int id;
    private final ReportBean reportBean;

    public CrashDBBean(int id, ReportBean reportBean) {
        this.id = id;
        this.reportBean = reportBean;
    }

    public int getId() {
        return id;
    }

    public ReportBean getReportBean() {
        return reportBean;
    }

    @Override
    public String toString() {
        return "CrashDBBean{id=" + id + ", event=" + (reportBean == null ? null : reportBean.eventName) + "}";
    }
}
