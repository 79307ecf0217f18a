/*
 * WebView client for the JavaScript bridge. It keeps http and https navigation inside the WebView
 * with a Referer header, hands other URL schemes to the system as VIEW intents, and logs load
 * errors. When a page finishes, it notifies the optional WebLoadingCallback and then calls the
 * page's bridgeMounted handler through the bridge base class. The Referer comes from the
 * constructor argument, or from the FREE host in Router when none was given.
 */
package com.q1.sdk.common.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.http.Router;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.biz.WebLoadingCallback;

import java.util.HashMap;
import java.util.Map;

public class BcWebViewClient extends WVJBWebViewClient {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String mUrl;
    private Context mContext;
    private WebLoadingCallback webLoadingCallback;
    private String mReferer;

    public BcWebViewClient(Context context, WebView webView) {
        super(webView);
        mContext = context;
    }

    /**
     * Takes a referer that getRefererData sends on every web link; the two-argument constructor
     * leaves it null.
     */
    public BcWebViewClient(Context context, WebView webView, String referer) {
        super(webView);
        mContext = context;
        mReferer = referer;
    }

    /**
     * The only constructor that sets a WebLoadingCallback; with the others, onPageFinished skips
     * the callback.
     */
    public BcWebViewClient(Context context, WebView webView, String referer, WebLoadingCallback callback) {
        super(webView);
        mContext = context;
        mReferer = referer;
        webLoadingCallback = callback;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // When PatchProxy reports isSupported the body is skipped. Every method here starts with
        // this guard and returns the redirect's result when there is one.
        if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 2997, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base class runs first, then the optional loading callback, then the bridge call.
        super.onPageFinished(view, url);
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "加载完成 url::" + url);
        if (webLoadingCallback != null) {
            webLoadingCallback.onPageFinished();
        }
        // Calls the page's bridgeMounted handler after each page load. The handler passed here
        // answers any data it receives by passing the same data back to its callback.
        callHandler("bridgeMounted", new WVJBHandler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void request(Object data, WVJBResponseCallback callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 3004, new Class[]{Object.class, WVJBResponseCallback.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.callback(data);
            }
        });
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 2998, new Class[]{WebView.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "shouldOverrideUrlLoading:" + url);
        // Web links load in this same WebView with the Referer header. Returning true keeps the
        // WebView from also loading the URL on its own.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            view.loadUrl(url, getRefererData());
            return true;
        }
        // Any other scheme goes to the system as an ACTION_VIEW intent. If startActivity throws,
        // for example when no app handles the scheme, the error is logged and the base class's
        // answer is returned.
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            mContext.startActivity(intent);
        } catch (Exception e) {
            Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "shouldOverrideUrlLoading1:");
            Q1LogUtils.w(Q1Tag.Q1_JS_BRIDGE, "跳转失败:" + e.getMessage());
            e.printStackTrace();
            return super.shouldOverrideUrlLoading(view, url);
        }
        // true marks the URL as handled once the intent has been started.
        return true;
    }

    /**
     * Builds a new one-entry map on each call with the Referer header. TextUtils.isEmpty treats
     * null and an empty string alike, so both use the FREE host from Router; any other referer is
     * sent unchanged.
     */
    public Map<String, String> getRefererData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2999, new Class[0], Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        Map<String, String> extraHeaders = new HashMap<>();
        String free = Router.getHost(Router.Cmd.FREE);
        if (TextUtils.isEmpty(mReferer)) {
            Q1LogUtils.d(Q1Tag.Q1_PAY, "Referer为空，使用配置的host: " + free);
            extraHeaders.put("Referer", free);
        } else {
            Q1LogUtils.d(Q1Tag.Q1_PAY, "Referer: " + mReferer);
            extraHeaders.put("Referer", mReferer);
        }
        return extraHeaders;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (PatchProxy.proxy(new Object[]{view, handler, error}, this, changeQuickRedirect, false, 3000, new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base class's handling runs first; this override only adds a log line with the error
        // and its URL.
        super.onReceivedSslError(view, handler, error);
        Q1LogUtils.w(Q1Tag.Q1_JS_BRIDGE, "onReceivedError Error:" + error.toString() + "; url: " + error.getUrl());
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (PatchProxy.proxy(new Object[]{view, request, error}, this, changeQuickRedirect, false, 3001, new Class[]{WebView.class, WebResourceRequest.class, WebResourceError.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onReceivedError(view, request, error);
        // getErrorCode and getDescription on WebResourceError need API 23 (M), so older devices
        // log nothing here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Q1LogUtils.w(Q1Tag.Q1_JS_BRIDGE, "onReceivedError ErrorCode:" + error.getErrorCode() + "; description: " + error.getDescription() + "; url: " + request.getUrl());
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (PatchProxy.proxy(new Object[]{view, Integer.valueOf(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 3002, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Older form of the error callback: the base class runs first, then the code, description
        // and failing URL are logged.
        super.onReceivedError(view, errorCode, description, failingUrl);
        Q1LogUtils.w(Q1Tag.Q1_JS_BRIDGE, "onReceivedError errorCode: " + errorCode + "; description: " + description + "; failingUrl: " + failingUrl);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (PatchProxy.proxy(new Object[]{view, request, errorResponse}, this, changeQuickRedirect, false, 3003, new Class[]{WebView.class, WebResourceRequest.class, WebResourceResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onReceivedHttpError(view, request, errorResponse);
        // Logs the HTTP status of a failed response, such as 404 or 500, with the request URL;
        // nothing else is done.
        Q1LogUtils.w(Q1Tag.Q1_JS_BRIDGE, "onReceivedHttpError StatusCode:" + errorResponse.getStatusCode() + "; url: " + request.getUrl());
    }
}
