/*
 * Hosts an H5 page in a full Activity. onCreate sets up the bar (back, refresh, close), creates a
 * BcWebViewClient for the web view, registers the native handlers the page can call through the JS
 * bridge, and then loads the url. launch packs the page's settings into Intent extras. When a
 * close callback is given, launch stores it in the static sCallbacks map under a random key, and
 * finish later removes and runs it. onPageFinished hides the loading view.
 */
package com.q1.sdk.common.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.Q1H5InfoHelper;
import com.q1.sdk.callback.WebViewCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.listener.BcWebDownloadListener;
import com.q1.sdk.common.ui.weight.BcWebView;
import com.q1.sdk.common.usecase.UploadImageUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.biz.JSBizHelper;
import com.q1.sdk.common.webview.biz.WebLoadingCallback;
import com.q1.sdk.core.R;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * An H5 page in its own Activity, with the JS bridge; the Activity form of H5WebViewFragment.
 * Extras: url, closeable, direction (read by BaseWebViewActivity), isFullScreen (hides the bar)
 * and referer.
 */
public class H5WebViewActivity extends BaseWebViewActivity implements WebLoadingCallback {

    /**
     * Close callbacks of open pages, keyed by the "callbackKey" extra of each page's Intent.
     */
    private static final Map<String, WebViewCallback> sCallbacks = new HashMap<>();

    /**
     * Bridge client for this page, created in onCreate only when url is not empty; otherwise it
     * stays null.
     */
    WVJBWebViewClient webViewClient;
    private BcWebView mWebView;
    private View mLoadingView;
    private View mBarView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.getLayout("h5_webview"));
        mWebView = findViewById(R.id.webview);
        mLoadingView = findViewById(R.id.rl_loading);
        mBarView = findViewById(R.id.rl_bar);
        // In full-screen mode the whole bar is gone, so back, refresh and close are reachable only
        // through hardware back and the page's handlers.
        mBarView.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
        ImageView closeIv = findViewById(R.id.iv_close);
        closeIv.setVisibility(closeable ? View.VISIBLE : View.GONE);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page is told through its "close" JS event first; the Activity then finishes,
                // which also runs any stored close callback.
                JSBizHelper.getInstance().triggerJSEvent(webViewClient, "close", "关闭webview");
                finish();
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.iv_reflash).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh reloads the launch url, not whatever page the user has navigated to
                // since.
                mWebView.loadUrl(url);
            }
        });
        // With no url, the web and loading views are hidden and no client or handlers are set up,
        // which leaves just the bar.
        if (TextUtils.isEmpty(url)) {
            Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "H5WebViewActivity url is null");
            mWebView.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.GONE);
            return;
        }
        webViewClient = new BcWebViewClient(this, mWebView, getIntent().getStringExtra("referer"), this);
        mWebView.setDownloadListener(new BcWebDownloadListener(this, mWebView));
        // Handlers are registered before loadUrl, so they are in place by the time the bridge is
        // injected at the end of the page load.
        registerHandlers();
        mWebView.loadUrl(url);
    }

    private void registerHandlers() {
        // One JSBizHelper serves every handler below, and its isJsCallbackNull check guards each
        // answer sent back to the page.
        final JSBizHelper jsBizHelper = new JSBizHelper();
        webViewClient.registerHandler("triggerNativeEvent", new NativeEventHandler(this, jsBizHelper));
        webViewClient.registerHandler("paramValueForKey", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback jsCallback) {
                if (jsBizHelper.isJsCallbackNull(jsCallback)) {
                    return;
                }
                // The request data is taken as the key string, and the answer is the value
                // Q1H5InfoHelper holds for it.
                jsCallback.callback(Q1H5InfoHelper.sharedInstance().getParamValueForKey((String) data));
            }
        });
        webViewClient.registerHandler("reload", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback jsCallback) {
                // Reloads the launch url and echoes the request data back as the answer.
                mWebView.loadUrl(url);
                if (!jsBizHelper.isJsCallbackNull(jsCallback)) {
                    jsCallback.callback(data);
                }
            }
        });
        webViewClient.registerHandler("shouldShowNavigationBar", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback jsCallback) {
                try {
                    // Expects data such as {"show":true}. Anything that does not parse, or lacks a
                    // boolean show, is only logged, and the page gets no answer.
                    boolean show = new JSONObject(String.valueOf(data)).getBoolean("show");
                    mBarView.setVisibility(show ? View.VISIBLE : View.GONE);
                    if (!jsBizHelper.isJsCallbackNull(jsCallback)) {
                        jsCallback.callback(show);
                    }
                } catch (Exception e) {
                    Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "shouldShowNavigationBar Exception:" + e.getMessage());
                }
            }
        });
        webViewClient.registerHandler("close", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback jsCallback) {
                // Finishing first runs the stored close callback; the page's answer, the request
                // data, is sent afterwards.
                finish();
                if (!jsBizHelper.isJsCallbackNull(jsCallback)) {
                    jsCallback.callback(data);
                }
            }
        });
        webViewClient.registerHandler("goBack", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback jsCallback) {
                // goBack is skipped when there is no history, and the page gets its data back
                // either way.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
                if (!jsBizHelper.isJsCallbackNull(jsCallback)) {
                    jsCallback.callback(data);
                }
            }
        });
    }

    @Override
    public void onPageFinished() {
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and leaves the Activity only when none is left.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is also handed to the shared UploadImageUseCase
        // from CacheFactory.
        CacheFactory.obtainUseCase(UploadImageUseCase.class).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        super.finish();
        // remove means a callback runs at most once, even if finish is called again. Without a
        // callbackKey extra the lookup uses null, and launch never stores a callback under null,
        // so nothing runs.
        WebViewCallback callback = sCallbacks.remove(getIntent().getStringExtra("callbackKey"));
        if (callback != null) {
            callback.onClose();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The web view is destroyed here only if onCreate got far enough to find it.
            mWebView.destroy();
        }
        super.onDestroy();
    }

    public static void launch(Activity activity, String url, String referer) {
        // A closeable page with direction 2 and no close callback.
        launch(activity, url, true, 2, referer, null);
    }

    public static void launch(Activity activity, String url, boolean closeable, int direction) {
        // Empty referer and no close callback.
        launch(activity, url, closeable, direction, "", null);
    }

    /**
     * Each callback gets a fresh UUID key, so several open pages keep separate callbacks. The key
     * travels in the Intent, and finish uses it to look the callback up.
     */
    public static void launch(Activity activity, String url, boolean closeable, int direction, String referer, WebViewCallback callback) {
        Intent intent = new Intent(activity, H5WebViewActivity.class);
        if (callback != null) {
            String key = UUID.randomUUID().toString();
            sCallbacks.put(key, callback);
            intent.putExtra("callbackKey", key);
        }
        intent.putExtra("url", url);
        intent.putExtra("closeable", closeable);
        intent.putExtra("direction", direction);
        intent.putExtra("referer", referer);
        activity.startActivity(intent);
    }
}
