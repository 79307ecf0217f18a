/*
 * Carries one report request together with its action name as a single value; the fields are
 * written only by the nested builder, and any value never given to it stays null.
 */
package com.q1.sdk.common.report.bus;

import com.q1.common.reporter.entity.ReportRequest;

public class ReportBusData {
    private ReportRequest reportRequest;
    private String action;

    public String getAction() {
        return action;
    }

    public ReportRequest getReportRequest() {
        return reportRequest;
    }

    public static final class ReportBusDataBuilder {
        private ReportRequest reportRequest;
        private String action;

        public ReportBusDataBuilder action(String action) {
            this.action = action;
            return this;
        }

        public ReportBusDataBuilder reportRequest(ReportRequest reportRequest) {
            this.reportRequest = reportRequest;
            return this;
        }

        /**
         * Each call makes a new object, so the builder can be reused and later setter calls don't
         * change objects already built.
         */
        public ReportBusData build() {
            ReportBusData reportBusData = new ReportBusData();
            reportBusData.reportRequest = this.reportRequest;
            reportBusData.action = this.action;
            return reportBusData;
        }
    }
}
