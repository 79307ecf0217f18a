/*
 * Answers the page's triggerNativeEvent bridge calls for an H5WebViewActivity and hands each
 * payload to JSBizHelper, along with a callback object. That object lets the business code send an
 * event back into the page, show the soft keyboard, or close the activity. The activity's
 * webViewClient is used both as the bridge passed to the helper and as the channel for those
 * events.
 */
package com.q1.sdk.common.webview;

import android.widget.EditText;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.biz.JSBizHelper;
import com.q1.sdk.common.webview.biz.JSInterface;
import com.q1.sdk.core.R;

import org.json.JSONObject;

/**
 * Handles "triggerNativeEvent" calls coming from the H5 page and routes them to {@link JSBizHelper}.
 */
public class NativeEventHandler implements WVJBWebViewClient.WVJBHandler {
    final H5WebViewActivity activity;
    final JSBizHelper jsBizHelper;

    public NativeEventHandler(H5WebViewActivity activity, JSBizHelper jsBizHelper) {
        this.activity = activity;
        this.jsBizHelper = jsBizHelper;
    }

    @Override
    public void request(Object data, WVJBWebViewClient.WVJBResponseCallback jsCallback) {
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "triggerNativeEvent data:" + data);
        // A null payload is dropped, and jsCallback is never invoked, so the page gets no reply.
        if (data == null) {
            Q1LogUtils.w(Q1Tag.Q1_JS_BRIDGE, "triggerNativeEvent data is null:");
            return;
        }
        jsBizHelper.triggerNativeEvent(activity, data, activity.webViewClient, jsCallback, new JSInterface() {
            @Override
            public void sendJsEvent(JSONObject event) {
                Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "sendJsEvent registerHandler:" + event);
                // Events go to the page's "triggerJSEvent" handler, and any reply from the page is
                // ignored.
                activity.webViewClient.callHandler("triggerJSEvent", event, new WVJBWebViewClient.WVJBResponseCallback() {
                    @Override
                    public void callback(Object data) {
                    }
                });
            }

            @Override
            public void showKeyboard() {
                Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "sendJsEvent showKeyboard:");
                // Keyboard and view work must run on the UI thread, so it is posted there because
                // this bridge callback may not run on it.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The activity's layout must contain an EditText with id ed_view, or the
                        // cast and lookup fail.
                        jsBizHelper.showSoftInputFromWindow((EditText) activity.findViewById(R.id.ed_view));
                    }
                });
            }

            @Override
            public void finishPage() {
                activity.finish();
            }
        });
    }
}
