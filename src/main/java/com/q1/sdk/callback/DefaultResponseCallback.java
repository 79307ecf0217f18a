/*
 * Base HTTP response callback that times a request and reports its lifecycle to the SDK's logging,
 * analytics and trace use cases. onStart records the start time, may show a loading view and sends
 * a REQ trace. onSuccess sends a REQ_SUC trace. onFailure sends an httpError log, a timing record
 * and a REQ_FAIL trace, unless isRetrying is set. onFinish dismisses the loading view. The url
 * must be set through setUrl before the request starts, or the reports go out without it, and
 * every method except setUrl first lets PatchProxy decide whether its body runs.
 */
package com.q1.sdk.callback;

import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.net.callback.ResponseCallback;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.enums.HttpApiEnum;
import com.q1.sdk.common.constants.enums.HttpStatusEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.HttpStatusEntity;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.report.HttpUploadEntity;
import com.q1.sdk.common.usecase.AnalyticsReportUseCase;
import com.q1.sdk.common.usecase.ReportTraceUseCase;
import com.q1.sdk.common.usecase.ViewUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DefaultResponseCallback<T> implements ResponseCallback<T> {
    /**
     * Static hook passed to PatchProxy.proxy in each method; when the returned result is
     * supported, the method returns that result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    protected String url;
    /**
     * Epoch milliseconds set by onStart; it stays 0 if onStart never runs, which makes costTime
     * equal the whole end time.
     */
    protected long startTime = 0;
    protected long endTime = 0;
    protected long costTime = 0;
    /**
     * Sent as the view id of each timing record; it stays empty unless a subclass assigns it.
     */
    protected String viewId = "";
    /**
     * Subclasses set this to make onStart show the loading view; onFinish dismisses the view
     * whatever this flag holds.
     */
    protected boolean isShowLoading = false;

    /**
     * When true, onFailure only logs a warning and sends none of its three reports.
     */
    protected boolean isRetrying;

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Marks that a REQ trace has already gone out for this callback, so reportHttpAction does not
     * send a second one.
     */
    private boolean isStartReport = false;

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 464, new Class[0], void.class).isSupported) {
            return;
        }
        // Set before any reporting, so a later success or failure does not emit another REQ trace.
        isStartReport = true;
        startTime = System.currentTimeMillis();
        Q1LogUtils.d(getTag(), "开始网络请求:" + startTime);

        if (isShowLoading) {
            CacheFactory.obtainUseCase(ViewUseCase.class).showLoading();
        }

        //http状态上报
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportHttpAction(url, null, HttpStatusEnum.REQ);
    }

    public Q1Tag getTag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 465, new Class[0],
                Q1Tag.class);
        if (result.isSupported) {
            return (Q1Tag) result.result;
        }
        return Q1Object.Q1HttpObject.getTag();
    }

    @Override
    public void onFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 466, new Class[0], void.class).isSupported) {
            return;
        }
        // Runs without checking isShowLoading, so it also runs for requests that never showed the
        // loading view.
        CacheFactory.obtainUseCase(ViewUseCase.class).dismissLoading();
    }

    @Override
    public void onSuccess(T data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 467, new Class[]{Object.class},
                void.class).isSupported) {
            return;
        }
        // Success sends only the REQ_SUC trace with code 0; no httpError log or timing record is
        // sent on this path.
        reportHttpAction(0, "请求成功", HttpStatusEnum.REQ_SUC);
    }

    @Override
    public void onFailure(int code, Throwable exception) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), exception}, this, changeQuickRedirect, false, 468,
                new Class[]{int.class, Throwable.class}, void.class).isSupported) {
            return;
        }
        // exception must be non-null, because its message is read before any other check.
        String message = exception.getMessage();
        if (isRetrying) {
            Q1LogUtils.w(getTag(), "重复频繁请求，不进行上报 url = " + url + "; code = " + code + "; message = " + message);
            return;
        }

        // Failure reports go in this order: the httpError log, then the timing record, then the
        // REQ_FAIL trace.
        reportHttpStatus(code, url, message);

        reportRequestInfo(code, message);

        //http状态上报
        reportHttpAction(code, message, HttpStatusEnum.REQ_FAIL);
    }

    private void reportHttpStatus(int code, String url, String message) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), url, message}, this, changeQuickRedirect, false, 469,
                new Class[]{int.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        // With no url, an unknown-exception event goes to the SDK exception listener and no
        // httpError log is sent.
        if (TextUtils.isEmpty(url)) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.BaseModule.RESPONSE, "reportHttpStatus url isEmpty");
            return;
        }
        if (!TextUtils.isEmpty(url) && url.contains("?")) {
            url = url.substring(0, url.indexOf("?"));
        }
        HttpStatusEntity statusEntity = new HttpStatusEntity(code, url, message);
        HashMap<String, Object> map =  new HashMap<>();
        map.put("statusEntity", statusEntity);
        Q1Logger.report("httpError", map, getTag());
    }

    /**
     * Builds one HttpUploadEntity from the API mapped from url, the start, end and cost times,
     * viewId, the message and the code, then logs it and hands it to the analytics use case.
     */
    public void reportRequestInfo(int code, String message) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 470,
                new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            message = "请求成功";
        }

        // For example, a startTime of 1000 and a finish at 1350 give a costTime of 350.
        endTime = System.currentTimeMillis();
        costTime = endTime - startTime;

        HttpUploadEntity statistics = new HttpUploadEntity();
        statistics.setApi(HttpApiEnum.getHttpApi(url));
        statistics.setCost(costTime);
        statistics.setEndtime(endTime);
        statistics.setStarttime(startTime);
        statistics.setViewID(viewId);
        statistics.setMessage(message);
        statistics.setStatuscode(code);

        Q1LogUtils.d(getTag(), "网络请求结果:" + statistics.toString());

        CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).actionsUploadHttp(statistics);
    }

    //httpAction状态上报
    private void reportHttpAction(int code, String message, HttpStatusEnum statusEnum) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), message, statusEnum}, this, changeQuickRedirect, false, 471,
                new Class[]{int.class, String.class, HttpStatusEnum.class}, void.class).isSupported) {
            return;
        }
        // If onStart was skipped, this sends the REQ trace first, so the result trace is still
        // preceded by a request trace.
        if (!isStartReport) {
            isStartReport = true;
            CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportHttpAction(url, null, HttpStatusEnum.REQ);
        }

        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(message)) {
            try {
                // A JSON body such as {"message":"busy"} is reduced to busy, and optString gives
                // an empty string when the key is missing; text that is not JSON stays as it is.
                JSONObject resultJson = new JSONObject(message);
                message = resultJson.optString("message");
            } catch (JSONException e) {
                // not JSON: report the raw message
            }
        }
        map.put("message", message);
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportHttpAction(url, map, statusEnum);
    }
}
