/*
 * Holds one strategy's result as a code and a message, built only through
 * StrategiesResponseBuilder and fixed once built.
 */
package com.q1.common.reporter.entity;

/**
 * What a ReportStrategy answers for one target; code 0 means sent.
 */
public class StrategyResponse {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "StrategyResponse{code=" + code + ", msg='" + msg + "'}";
    }

    /**
     * When code(..) is not called the code stays 0, which a caller reads as sent.
     */
    public static final class StrategiesResponseBuilder {
        private int code;
        private String msg;

        public StrategiesResponseBuilder code(int code) {
            this.code = code;
            return this;
        }

        public StrategiesResponseBuilder msg(String msg) {
            this.msg = msg;
            return this;
        }

        /**
         * Copies the current builder values into a new response on every call.
         */
        public StrategyResponse build() {
            StrategyResponse response = new StrategyResponse();
            response.code = code;
            response.msg = msg;
            return response;
        }
    }
}
