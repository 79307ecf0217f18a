/*
 * Holds per-request network settings: retry limit and current retry count, read, write and connect
 * timeouts with their time unit, upload and download progress listeners, and a request ID.
 * Instances come only from the nested builder, which starts from 10000-millisecond timeouts and
 * zero retries and copies its fields into a new config on build; after that, only the retry count
 * can change.
 */
package com.q1.common.net.okhttp.config;

import com.q1.common.net.okhttp.body.ProgressListener;

import java.util.concurrent.TimeUnit;

public class RequestConfig {

    /**
     * This is the default for all three timeouts and assumes the builder's default unit of
     * milliseconds; changing the unit alone rescales the value, so TimeUnit.SECONDS turns it into
     * 10000 seconds.
     */
    public final static int DEFAULT_MILLISECONDS = 10000;

    /**
     * 最大重试次数
     */
    private int maxRetry;
    /**
     * 读取超时时间
     */
    private int readTimeOut;
    /**
     * 写入的超时时间
     */
    private int writeTimeOut;
    /**
     * 连接超时时间
     */
    private int connTimeOut;
    /**
     * 超时时间的单位
     */
    private TimeUnit timeUnit;
    /**
     * 上传进度监听
     */
    protected ProgressListener upLoadListener;
    /**
     * 下载进度监听
     */
    protected ProgressListener downloadListener;
    /**
     * 请求ID
     */
    private String requestID;
    /**
     * 重试次数
     */
    private int retryCount;

    /**
     * Private, so the builder is the only way to create a config.
     */
    private RequestConfig(){

    }


    public int getMaxRetry() {
        return maxRetry;
    }

    public int getReadTimeOut() {
        return readTimeOut;
    }

    public int getWriteTimeOut() {
        return writeTimeOut;
    }

    public int getConnTimeOut() {
        return connTimeOut;
    }

    public TimeUnit getTimeUnit() {
        return timeUnit;
    }

    public String getRequestID() {
        return requestID;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * The only setter, so the retry count can advance on an already built config while every other
     * setting stays fixed.
     */
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * Each setter stores one value and returns the same builder for chaining. Fields that are
     * never set keep the defaults below, and unset listeners or request ID reach the config as
     * null.
     */
    public static final class RequestConfigBuilder {
        private int maxRetry;
        private int readTimeOut = DEFAULT_MILLISECONDS;
        private int writeTimeOut = DEFAULT_MILLISECONDS;
        private int connTimeOut = DEFAULT_MILLISECONDS;
        private TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        private ProgressListener upLoadListener;
        private ProgressListener downloadListener;
        private String requestID;
        private int retryCount;

        private RequestConfigBuilder() {
        }

        /**
         * Static entry point, needed because the constructor is private.
         */
        public static RequestConfigBuilder builderRequestConfig() {
            return new RequestConfigBuilder();
        }

        public RequestConfigBuilder maxRetry(int maxRetry) {
            this.maxRetry = maxRetry;
            return this;
        }

        public RequestConfigBuilder readTimeOut(int readTimeOut) {
            this.readTimeOut = readTimeOut;
            return this;
        }

        public RequestConfigBuilder writeTimeOut(int writeTimeOut) {
            this.writeTimeOut = writeTimeOut;
            return this;
        }

        public RequestConfigBuilder connTimeOut(int connTimeOut) {
            this.connTimeOut = connTimeOut;
            return this;
        }

        public RequestConfigBuilder timeUnit(TimeUnit timeUnit) {
            this.timeUnit = timeUnit;
            return this;
        }

        public RequestConfigBuilder upLoadListener(ProgressListener upLoadListener) {
            this.upLoadListener = upLoadListener;
            return this;
        }

        public RequestConfigBuilder downloadListener(ProgressListener downloadListener) {
            this.downloadListener = downloadListener;
            return this;
        }

        public RequestConfigBuilder requestID(String requestID) {
            this.requestID = requestID;
            return this;
        }

        public RequestConfigBuilder retryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        /**
         * Each call makes a new config that is a snapshot of the builder's fields at that moment,
         * so one builder can produce several independent configs.
         */
        public RequestConfig build() {
            RequestConfig requestConfig = new RequestConfig();
            requestConfig.maxRetry = this.maxRetry;
            requestConfig.downloadListener = this.downloadListener;
            requestConfig.connTimeOut = this.connTimeOut;
            requestConfig.readTimeOut = this.readTimeOut;
            requestConfig.timeUnit = this.timeUnit;
            requestConfig.upLoadListener = this.upLoadListener;
            requestConfig.writeTimeOut = this.writeTimeOut;
            requestConfig.requestID = this.requestID;
            requestConfig.retryCount = this.retryCount;
            return requestConfig;
        }
    }
}
