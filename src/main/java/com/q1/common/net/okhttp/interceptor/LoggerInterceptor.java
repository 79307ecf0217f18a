/*
 * Times each OkHttp call, gathers request and response details into a NetLogParam builder, logs
 * them, and hands a built record to an optional NetLogCallback. intercept proceeds the chain; then
 * logBody records URL, method, media type, body text and any OkRequestTag's request ID and retry
 * count. logForResponse records timing, status and, when showResponse is on, the response body,
 * read from buffered copies so the caller can still read it. Report-log bodies pass through
 * logForReport for decryption first. An IOException from the chain is logged at error level, then
 * rethrown after the callback.
 */
package com.q1.common.net.okhttp.interceptor;

import android.text.TextUtils;

import com.q1.common.evade.encrypt.AesCbc;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.net.okhttp.config.RequestConfig;
import com.q1.common.net.okhttp.request.OkRequestTag;
import com.q1.common.reporter.ReportRepository;
import com.q1.common.util.CommLogUtils;
import com.q1.common.util.NetUtils;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;

public class LoggerInterceptor implements Interceptor {

    private static final Charset UTF8 = StandardCharsets.UTF_8;
    private final String tag;
    /**
     * When false, logForResponse records only the status code and message and never reads the
     * response body.
     */
    private final boolean showResponse;

    public LoggerInterceptor(String tag, boolean showResponse) {
        this.tag = tag;
        this.showResponse = showResponse;
    }

    /**
     * Uses an empty tag and turns response body logging on.
     */
    public LoggerInterceptor() {
        this("", true);
    }

    public LoggerInterceptor(String tag) {
        this(tag, true);
    }

    /**
     * Optional; when set, it is called once per intercepted call, whether the call succeeded or
     * failed.
     */
    private NetLogCallback callback;

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public LoggerInterceptor setCallback(NetLogCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = null;
        Request curRequest;
        IOException occurException = null;
        NetLogParam.NetLogParamBuilder netLogParamBuilder = NetLogParam.NetLogParamBuilder.aNetLogParam();
        // Taken before proceed, so tookMs covers the whole downstream chain, network time
        // included.
        final long startMs = System.currentTimeMillis();
        netLogParamBuilder.startTime(startMs);
        try {
            response = chain.proceed(request);
            // Logging runs only after proceed returns, so the request and response fields are
            // filled together with the timing.
            curRequest = chain.request();
            logBody(curRequest,netLogParamBuilder);
            logForResponse(response, startMs, netLogParamBuilder);
            // Success is logged at debug level. toString leaves out the times, request ID and
            // retry count.
            CommLogUtils.d(Q1Tag.Q1_HTTP, tag + "------------------------------------------------------------------------\n" + netLogParamBuilder.build().toString() + "\n-------------------------------------------------------------------------");
        } catch (IOException e) {
            // The exception is held rather than thrown here, so the request and timing can still
            // be logged and the callback still gets a record before the rethrow.
            occurException = e;
            curRequest = chain.request();
        }
        if (occurException != null) {
            logBody(curRequest,netLogParamBuilder);
            // With a null response, only the end time and duration are recorded.
            logForResponse(null, startMs, netLogParamBuilder);
            String msg = occurException.getMessage();
            // The exception message goes into errorMsg; respCode stays 0 because no response was
            // recorded.
            netLogParamBuilder.errorMsg(msg);
            CommLogUtils.e(Q1Tag.Q1_HTTP, tag + "------------------------------------------------------------------------\n" + netLogParamBuilder.build().toString() + "\n-------------------------------------------------------------------------");
            occurException.printStackTrace();
        }
        if (callback != null) {
            // build() makes a new NetLogParam each time, so the callback gets its own instance,
            // separate from the one logged above.
            callback.onLog(netLogParamBuilder.build());
        }
        if (occurException != null) {
            // Rethrown after logging so the caller still sees the original failure.
            throw occurException;
        }
        return response;
    }

    private void logBody(Request request,NetLogParam.NetLogParamBuilder paramBuilder ){

            // A tag that is an OkRequestTag with a config supplies the request ID and retry count
            // for the record.
            if (request.tag()!= null && request.tag() instanceof OkRequestTag ) {
                OkRequestTag okRequestTag = (OkRequestTag) request.tag();
                RequestConfig requestConfig = okRequestTag.getConfig();
                if (requestConfig != null) {
                    paramBuilder.requestID( requestConfig.getRequestID());
                    paramBuilder.retryCount( requestConfig.getRetryCount());
                }
            }

            // The body is written into this separate buffer so it can be read as text; the request
            // itself is not changed.
            Buffer requestBuffer = new Buffer();
            try {
                RequestBody requestBody = request.body();
                paramBuilder.url(request.url().toString());
                if (requestBody != null) {
                    requestBody.writeTo(requestBuffer);
                        Charset charset = UTF8;
                        MediaType contentType = requestBody.contentType();
                        if (contentType != null) {
                            // Falls back to UTF-8 when the media type names no charset.
                            charset = contentType.charset(UTF8);
                            paramBuilder.mediaType(contentType.toString());
                        }
                        String requestParam = requestBuffer.readString(charset);
                        // Passed through logForReport, so encrypted report uploads are recorded as
                        // decrypted text.
                        paramBuilder.requestParam(logForReport(request, requestParam));
                }
                // The method is set after the body. If writing the body throws, the method stays
                // unset in the record, while the URL is already recorded.
                paramBuilder.method(request.method());
            } catch (IOException e) {
                e.printStackTrace();
            }catch (NullPointerException e){
                e.printStackTrace();
            }
    }

    /**
     * Returns the response it was given, or null. The body is only peeked at, through buffers and
     * clones, so the caller can still read the whole response.
     */
    private Response logForResponse(Response response, long startMs, NetLogParam.NetLogParamBuilder netLogParamBuilder) {
        try {
            long endMs = System.currentTimeMillis();
            long tookMs = endMs - startMs;
            netLogParamBuilder.endTime(endMs);
            netLogParamBuilder.tookMs(tookMs);
            //响应为null时，直接返回
            if (response == null) return null;
            ResponseBody responseBody = response.body();
            if (!TextUtils.isEmpty(response.message())) {
                netLogParamBuilder.respMsg(response.message());
            }
            netLogParamBuilder.respCode(response.code());

            if (showResponse){
                BufferedSource source = responseBody.source();
                if (source == null) {
                    String responseBodyStr = "HTTP (responseBody.source() is null)";
                    netLogParamBuilder.respResult(logForReport(response.request(), responseBodyStr));
                    return response;
                }
                // Pulls the whole body into the source's own buffer without consuming it, so the
                // caller's later reads still see every byte.
                source.request(Long.MAX_VALUE);
                Buffer buffer = source.getBuffer();
                // A gzip-encoded body is decompressed from a clone into a new buffer, leaving the
                // source's buffer compressed and intact for the caller.
                if ("gzip".equalsIgnoreCase(response.headers().get("Content-Encoding"))) {
                    try (GzipSource gzippedResponseBody = new GzipSource(buffer.clone())) {
                        buffer = new Buffer();
                        buffer.writeAll(gzippedResponseBody);
                    }
                }
                // A body that looks binary is recorded only by its size; a 2048-byte binary body,
                // for example, becomes "HTTP (binary 2048-byte body omitted)".
                if (!isPlaintext(buffer)) {
                    String bodySize = "HTTP (binary " + buffer.size() + "-byte body omitted)";
                    netLogParamBuilder.respResult(logForReport(response.request(), bodySize));
                    return response;
                }

                Charset charset = UTF8;
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(UTF8);
                }
                // Read from a clone because readString consumes bytes. In the non-gzip case,
                // buffer is the source's own buffer, so reading it directly would empty it for the
                // caller.
                String resp = buffer.clone().readString(charset);
                netLogParamBuilder.respResult(logForReport(response.request(), resp));
            }
        } catch (Exception e) {
            // A failure while reading the body is recorded here instead of failing the call; on
            // the success path, the debug log then prints this message.
            netLogParamBuilder.errorMsg("logForResponse print error msg = " + e.getMessage());
        }

        return response;
    }

    /**
     * 针对带event add和appStart log 类型的请求 数据写log需要解密
     *
     * @param request 请求，用于判断地址类型并取出解密用的host
     * @return 解密字符，否则返回原始加密字符
     */
    private String logForReport(Request request, String responseBodyStr) {

        // Null or empty text becomes an empty string; every other early return gives back the
        // input unchanged.
        if (TextUtils.isEmpty(responseBodyStr)) return "";
        String requestUrl = request.url().toString();
        if (TextUtils.isEmpty(requestUrl)) return responseBodyStr;
        // Only report-log endpoints are decrypted, and only when the report config gives API
        // version 2.
        if (!(requestUrl.contains("AppStartLog") || requestUrl.contains("ActionLog")))
            return responseBodyStr;
        if (ReportRepository.getInstance().getConfig().getApiVersion() != 2)
            return responseBodyStr;
        String host = NetUtils.getHost(requestUrl);
        if (TextUtils.isEmpty(host)) return responseBodyStr;

        // The host becomes the 32-character AES key, and its first 16 characters become the IV. A
        // 40-character host, for example, is cut to its first 32 characters for the key, and the
        // IV is the first 16 of those. Shorter hosts go through AesCbc.addZeroForNum with 32.
        if (host.length() > 32) {
            host = host.substring(0, 32);
        } else {
            host = AesCbc.addZeroForNum(host, 32);
        }
        String iv = host;
        if (iv.length() > 16) {
            iv = iv.substring(0, 16);
        } else {
            iv = AesCbc.addZeroForNum(iv, 16);
        }
        String decryptAESStr = AesCbc.decryptAES(responseBodyStr, host, iv);
        // An empty decryption result keeps the original text.
        if (!TextUtils.isEmpty(decryptAESStr)) responseBodyStr = decryptAESStr;
        return responseBodyStr;
    }

    /**
     * A heuristic binary check: it copies at most the first 64 bytes and checks up to 16 UTF-8
     * code points. Any control character other than whitespace marks the body as binary, so
     * "{"a":1}" passes, a body starting with a zero byte fails, and an empty buffer counts as
     * text.
     */
    private static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false;
        }
    }

    /**
     * Receives one NetLogParam per intercepted call, after logging and before any exception is
     * rethrown, on the thread running intercept.
     */
    public interface NetLogCallback {
        void onLog(NetLogParam netLogParam);
    }


    /**
     * Record of one call: request URL, media type, method and body text; response code, message
     * and body text; start, end and elapsed milliseconds; error message, request ID and retry
     * count.
     */
    public static final class NetLogParam {
        private String url;
        private String mediaType;
        private String method;
        private String requestParam;
        private String respResult;
        private String respMsg;
        private int respCode;
        private long startTime;
        private long endTime;
        private long tookMs;
        private String errorMsg;
        private String requestID;
        private int retryCount;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getMediaType() {
            return mediaType;
        }

        public void setMediaType(String mediaType) {
            this.mediaType = mediaType;
        }

        public String getMethod() {
            return method;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public String getRequestParam() {
            return requestParam;
        }

        public void setRequestParam(String requestParam) {
            this.requestParam = requestParam;
        }

        public String getRespResult() {
            return respResult;
        }

        public void setRespResult(String respResult) {
            this.respResult = respResult;
        }

        public String getRespMsg() {
            return respMsg;
        }

        public void setRespMsg(String respMsg) {
            this.respMsg = respMsg;
        }

        public int getRespCode() {
            return respCode;
        }

        public void setRespCode(int respCode) {
            this.respCode = respCode;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public long getTookMs() {
            return tookMs;
        }

        public void setTookMs(long tookMs) {
            this.tookMs = tookMs;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        public String getRequestID() {
            return requestID;
        }

        public void setRequestID(String requestID) {
            this.requestID = requestID;
        }

        public int getRetryCount() {
            return retryCount;
        }

        public void setRetryCount(int retryCount) {
            this.retryCount = retryCount;
        }

        /**
         * Used for the log lines. It omits startTime, endTime, requestID and retryCount, which
         * only the NetLogCallback receives.
         */
        @Override
        public String toString() {
            return "NetLogParam{" +
                    "\nurl='" + url + '\'' +
                    "\n, mediaType='" + mediaType + '\'' +
                    "\n, method='" + method + '\'' +
                    "\n, requestParam=" + requestParam +
                    "\n, respResult='" + respResult + '\'' +
                    "\n, respMsg='" + respMsg + '\'' +
                    "\n, respCode=" + respCode +
                    "\n, tookMs=" + tookMs +
                    "\n, errorMsg='" + errorMsg + '\'' +
                    "\n" + "}";
        }

        /**
         * Filled step by step during intercept. build copies all thirteen fields into a new
         * NetLogParam, so later builder changes do not affect records already built.
         */
        public static final class NetLogParamBuilder {
            private String url;
            private String mediaType;
            private String method;
            private String requestParam;
            private String respResult;
            private String respMsg;
            private int respCode;
            private long startTime;
            private long endTime;
            private long tookMs;
            private String errorMsg;
            private String requestID;
            private int retryCount;

            private NetLogParamBuilder() {
            }

            public static NetLogParamBuilder aNetLogParam() {
                return new NetLogParamBuilder();
            }

            public NetLogParamBuilder url(String url) {
                this.url = url;
                return this;
            }

            public NetLogParamBuilder mediaType(String mediaType) {
                this.mediaType = mediaType;
                return this;
            }

            public NetLogParamBuilder method(String method) {
                this.method = method;
                return this;
            }

            public NetLogParamBuilder requestParam(String requestParam) {
                this.requestParam = requestParam;
                return this;
            }

            public NetLogParamBuilder respResult(String respResult) {
                this.respResult = respResult;
                return this;
            }

            public NetLogParamBuilder respMsg(String respMsg) {
                this.respMsg = respMsg;
                return this;
            }

            public NetLogParamBuilder respCode(int respCode) {
                this.respCode = respCode;
                return this;
            }

            public NetLogParamBuilder startTime(long startTime) {
                this.startTime = startTime;
                return this;
            }

            public NetLogParamBuilder endTime(long endTime) {
                this.endTime = endTime;
                return this;
            }

            public NetLogParamBuilder tookMs(long tookMs) {
                this.tookMs = tookMs;
                return this;
            }

            public NetLogParamBuilder errorMsg(String errorMsg) {
                this.errorMsg = errorMsg;
                return this;
            }

            public NetLogParamBuilder requestID(String requestID) {
                this.requestID = requestID;
                return this;
            }

            public NetLogParamBuilder retryCount(int retryCount) {
                this.retryCount = retryCount;
                return this;
            }

            public NetLogParam build() {
                NetLogParam netLogParam = new NetLogParam();
                netLogParam.startTime = this.startTime;
                netLogParam.endTime = this.endTime;
                netLogParam.tookMs = this.tookMs;
                netLogParam.mediaType = this.mediaType;
                netLogParam.errorMsg = this.errorMsg;
                netLogParam.respMsg = this.respMsg;
                netLogParam.method = this.method;
                netLogParam.respResult = this.respResult;
                netLogParam.url = this.url;
                netLogParam.respCode = this.respCode;
                netLogParam.requestParam = requestParam;
                netLogParam.requestID = requestID;
                netLogParam.retryCount = retryCount;
                return netLogParam;
            }
        }
    }

}
