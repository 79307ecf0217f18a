/*
 * Turns a finished HTTP call into a result for an InnerCallback. Subclasses convert the raw result
 * into a Response through getResponse; onSuccess then sends any nonzero errorCode to
 * callback.onFailure, and otherwise parses the result into K with ResponseParser. Transport
 * failures arrive in onFailure. There, a login-expired or refresh-session code publishes the
 * original request on the LiveDataBus for a session refresh instead of failing. Other failures try
 * to read the error text as an ErrorEntity, so the server's own code and message reach the
 * callback. Instances are built through a BaseBuilder subclass, whose values the constructor
 * copies once.
 */
package com.q1.sdk.common.http;

import android.text.TextUtils;

import com.q1.common.util.GsonUtils;
import com.q1.sdk.callback.DefaultResponseCallback;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.constants.enums.HttpApiEnum;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.ErrorEntity;
import com.q1.sdk.common.entity.RequestParams;
import com.q1.sdk.common.entity.Response;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.utils.ParseUtils;

import java.util.Map;

/**
 * 统一处理响应：解析数据、回调结果，401/403时触发会话刷新
 */
public abstract class Q1BaseResponseCallback<T, K> extends DefaultResponseCallback<T> {

    protected final Map<String, Object> params;
    protected final String method;
    protected final InnerCallback<K> callback;

    /**
     * Copies the builder once. url, isShowLoading, viewId and isRetrying are fields of
     * DefaultResponseCallback, while method, params and callback are kept here for logging,
     * failure callbacks and the refresh request.
     */
    public Q1BaseResponseCallback(BaseBuilder<K> builder) {
        super();
        this.url = builder.url;
        this.isShowLoading = builder.showLoading;
        this.method = builder.method;
        this.params = builder.params;
        this.callback = builder.callback;
        this.viewId = builder.viewId;
        this.isRetrying = builder.isRetrying;
    }

    @Override
    public void onSuccess(T result) {
        super.onSuccess(result);
        // A null Response means the subclass could not produce one; it is reported as an unknown
        // SDK exception, and this branch calls nothing on the callback.
        Response<?> response = getResponse(result);
        if (response == null) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.BaseModule.RESPONSE, "Q1BaseResponseCallback onSuccess result is empty");
        } else {
            printLog(response.getErrorCode(), response.toString());
            reportRequestInfo(response.getErrorCode(), response.getMessage());
            // Any nonzero errorCode counts as a business failure and is passed through with the
            // server message, skipping data parsing.
            if (response.getErrorCode() != 0) {
                callback.onFailure(response.getErrorCode(), response.getMessage());
                return;
            }

            K data = parseData(response);
            // Null data is still delivered to onSuccess; it is only logged, at warning level for
            // endpoints whose success payload is empty by design.
            if (data == null) {
                printEmptyData(response);
            }
            callback.onSuccess(data, getSucMessage(response));
        }
    }

    private void printEmptyData(Response<?> response) {
        // Urls that HttpApiEnum does not recognise are logged as errors, like any other endpoint.
        HttpApiEnum httpApiEnum = HttpApiEnum.getHttpApiEnum(url);
        if (httpApiEnum == null) {
            Q1LogUtils.e(getTag(), "onSuccess data is null. url = " + url + "; response = " + response.toString());
            return;
        }
        switch (httpApiEnum) {
            //以下接口成功时data本就为空
            case REQUEST_CAPTCHA:
            case REAL_NAME:
            case GET_APPSETTING_CONFIG_VERSION:
            case FIND_PWD:
            case BIND_MOBILE:
            case CHANGE_PWD:
            case CHECK_CAPTCHAS:
                Q1LogUtils.w(getTag(), "onSuccess data确实为空，不需要错误上报；url= " + url + "; response = " + response.toString());
                break;
            default:
                Q1LogUtils.e(getTag(), "onSuccess data is null. url = " + url + "; response = " + response.toString());
                break;
        }
    }

    @Override
    public void onFailure(int code, Throwable e) {
        super.onFailure(code, e);
        String message = e.getMessage();
        printLog(code, message);

        // Both session codes publish a refresh request instead of calling the callback, so on
        // these paths the callback gets no answer from this method.
        switch (code) {
            case CommConstants.CODE_LOGIN_EXPIRED:
                if (url.contains(Router.makeUrl(Router.Cmd.REFRESH_TAKENS_3_1))) {
                    onFailureCallback(url, code, message);//刷新接口本身返回401时不再刷新，防止死循环
                } else {
                    refreshSessionInternal();
                }
                break;
            case CommConstants.CODE_REFRESH_SESSION:
                refreshSessionInternal();
                break;
            default:
                onFailureCallback(url, code, message);
                break;
        }
    }

    private String getSucMessage(Response<?> response) {
        String message = response.getMessage();
        return customSplitJoint(message, response.getData());
    }

    private K parseData(Response<?> response) {
        K data = null;
        try {
            // The target type is read from the callback's generic declaration; a parse exception
            // is reported and yields null data rather than a failure.
            data = ResponseParser.getInstance().parse(response.getResult(), callback.getClass());
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.BaseModule.RESPONSE, "对象解析异常：" + e.toString());
        }
        return data;
    }

    private void onFailureCallback(String url, int code, String message) {
        int errCode = code; //错误码
        String msg = message; //错误信息
        // If the message holds a server ErrorEntity, its errorCode and message replace the
        // transport code and raw text.
        ErrorEntity errorEntity = parseErrorEntity(url, code, message);//后台网络错误时返回的entity
        if (errorEntity != null) {
            msg = errorEntity.getMessage();
            msg = customSplitJoint(msg, errorEntity.getData());
            errCode = errorEntity.getErrorCode();
        }
        callback.onFailure(errCode, msg);
    }

    private ErrorEntity parseErrorEntity(String urlStr, int code, String message) {
        if (TextUtils.isEmpty(message)) {
            Q1LogUtils.e(getTag(), "parseErrorEntity message is empty, code = " + code + "; urlStr =" + urlStr);
            return null;
        }

        // A substring test runs before Gson: text mentioning neither errorCode nor data is not
        // attempted, but text that passes may still fail to parse and then yields null.
        if (!message.contains("errorCode") && !message.contains("data")) {
            Q1LogUtils.e(getTag(), "parseErrorEntity message 不符合预定ErrorEntity，message = " + message + "; code = " + code + "; urlStr =" + urlStr);
            return null;
        }
        ErrorEntity errorEntity = null;
        try {
            errorEntity = GsonUtils.toBean(message, ErrorEntity.class);
        } catch (Exception e) {
            Q1LogUtils.e(getTag(), "ResponseCallback onFailure exception:" + e.getMessage() + ";    message=" + message);
            errorEntity = null;
        }

        return errorEntity;
    }

    /**
     * Appends @@@ and the data to msg only when ParseUtils.stringToInt converts data to -1; for
     * example, msg "failed" with data "-1" becomes "failed@@@-1", while empty data or any other
     * number leaves msg unchanged.
     */
    public String customSplitJoint(String msg, String data) {
        if (TextUtils.isEmpty(data)) {
            return msg;
        }
        try {
            int result = ParseUtils.stringToInt(data, 0);
            if (result == -1) {
                msg += "@@@" + data;
            }
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.BaseModule.SERVER, "parseInt解析date异常: responseData = " + data + "; Error = " + e.toString());
        }
        return msg;
    }

    //携带原请求参数，通过总线通知刷新会话
    private void refreshSessionInternal() {
        // Packs the original method, url, loading flag, params and callback, so the listener of
        // doRefreshSession receives the whole request along with the refresh signal.
        RequestParams requestParams = new RequestParams.Builder()
                .method(method)
                .url(url)
                .isShowLoading(isShowLoading)
                .params(params)
                .callback(callback)
                .build();
        LiveDataBus.get().with(BusForeverConstant.User.doRefreshSession, RequestParams.class).setValue(requestParams);
    }

    /**
     * Converts the transport result into a Response; returning null sends onSuccess into its
     * error-report branch.
     */
    public abstract Response<?> getResponse(T result);


    /**
     * Collects request settings; each setter returns this, and a concrete subclass's builder()
     * creates the matching callback type.
     */
    public static abstract class BaseBuilder<K> {

        protected String url; //接口地址
        protected boolean showLoading = false; //是否显示Loading弹框
        protected String method; //请求方法
        protected Map<String, Object> params; //请求参数
        protected InnerCallback<K> callback;//回调
        protected String viewId;
        /**
         * Private, yet read directly by the outer constructor, which Java allows within one
         * top-level class.
         */
        private boolean isRetrying;//是否是重试状态

        public BaseBuilder<K> url(String url) {
            this.url = url;
            return this;
        }

        public BaseBuilder<K> showLoading(boolean showLoading) {
            this.showLoading = showLoading;
            return this;
        }

        public BaseBuilder<K> method(String method) {
            this.method = method;
            return this;
        }

        public BaseBuilder<K> params(Map<String, Object> params) {
            this.params = params;
            return this;
        }

        public BaseBuilder<K> viewId(String viewId) {
            this.viewId = viewId;
            return this;
        }


        public BaseBuilder<K> callback(InnerCallback<K> callback) {
            this.callback = callback;
            return this;
        }

        public BaseBuilder<K> isRetrying(boolean isRetrying) {
            this.isRetrying = isRetrying;
            return this;
        }

        public abstract Q1BaseResponseCallback builder();


    }

    /**
     * Splits the prefixed result into 3072-character chunks for the debug log, then logs url,
     * params, method, code and whatever text is left. For a prefixed result of 7000 characters,
     * two chunks are logged separately and the last 856 characters go into the summary. A short
     * result appears both on its own and in the summary.
     */
    public void printLog(int code, String result) {
        //分段打印
        int maxLength = 3072;
        result = "result: " + result;
        if (result.length() <= maxLength) {
            Q1LogUtils.d(getTag(), result);
        } else {
            while (result.length() > maxLength) {
                String logContent = result.substring(0, maxLength);
                result = result.substring(maxLength);
                Q1LogUtils.d(getTag(), logContent);
            }
        }

        Q1LogUtils.d(getTag(), new StringBuilder()
                .append("url: ")
                .append(url)
                .append(System.lineSeparator())
                .append("params: ")
                .append(params == null ? "null" : params.toString())
                .append(System.lineSeparator())
                .append("method: ")
                .append(method)
                .append(System.lineSeparator())
                .append("code: ")
                .append(code)
                .append(System.lineSeparator())
                .append(result).toString());
    }
}
