/*
 * Carries the answer of an interceptor chain: the request it was given, a code and a message. The
 * values are set only through ReportResponseBuilder, and the class has no setters, so a built
 * response does not change afterwards.
 */
package com.q1.common.reporter.entity;

/**
 * What an interceptor chain answers for a request; code 0 means it went on, any other code that
 * an interceptor stopped it.
 */
public class ReportResponse {
    private ReportRequest request;
    private int code;
    private String msg;

    public ReportRequest getRequest() {
        return request;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        // Shows only the action of the request and stays null-safe when no request was set.
        return "ReportResponse{action=" + (request == null ? null : request.getAction())
                + ", code=" + code + ", msg='" + msg + "'}";
    }

    /**
     * A code that is never set stays 0, so a builder left without code(..) yields a response that
     * reads as "went on".
     */
    public static final class ReportResponseBuilder {
        private ReportRequest request;
        private int code;
        private String msg;

        public ReportResponseBuilder request(ReportRequest request) {
            this.request = request;
            return this;
        }

        public ReportResponseBuilder code(int code) {
            this.code = code;
            return this;
        }

        public ReportResponseBuilder msg(String msg) {
            this.msg = msg;
            return this;
        }

        /**
         * Each call makes a new response from the builder's current values, so one builder can
         * produce several independent responses.
         */
        public ReportResponse build() {
            ReportResponse response = new ReportResponse();
            response.request = request;
            response.code = code;
            response.msg = msg;
            return response;
        }
    }
}
