/*
 * Two maps link the two sides. messageHandlers holds the native handlers the page can call by
 * name, and responseCallbacks holds native callbacks that wait for the page's answer, keyed by
 * "java_cb_" ids. Native messages go through queueMessage, which holds them in startupMessageQueue
 * until the first onPageFinished injects the bridge script and flushes the queue; after that, they
 * go straight to dispatchMessage. Page messages arrive through BridgeInterface.send and are moved
 * to the main thread before handleMessage routes each one to a waiting callback or a registered
 * handler.
 */
package com.q1.sdk.common.webview;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * JS bridge between a page and native code.
 * <p>
 * On each page load the client injects window.WebViewJavascriptBridge (registerHandler,
 * callHandler). A page sends a message with WVJBInterface.send(json); native sends one with
 * evaluateJavascript. A message is {handlerName, data, callbackId} for a call and
 * {responseId, responseData} for the answer to a call. Messages that native sends before the
 * first page has finished loading wait in a queue.
 */
public class WVJBWebViewClient extends WebViewClient {

    /**
     * Name under which the page sees BridgeInterface; BRIDGE_JS calls window.WVJBInterface.send,
     * so the two must match.
     */
    private static final String INTERFACE = "WVJBInterface";

    /**
     * Injected after every page load. The early return stops a second injection into the same page
     * from wiping the handlers the page has already registered. Page ids use the "js_cb_" prefix
     * and native ids use "java_cb_", so they never collide. The script passes the bridge to the
     * functions queued in window.WVJBCallbacks and then fires WebViewJavascriptBridgeReady, so a
     * page can wait on either.
     */
    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},uid=0;"
            + "function send(m){window." + INTERFACE + ".send(JSON.stringify(m));}"
            + "function registerHandler(name,fn){handlers[name]=fn;}"
            + "function callHandler(name,data,cb){var m={handlerName:name};"
            + "if(data!==undefined){m.data=data;}"
            + "if(cb){var id='js_cb_'+(++uid);callbacks[id]=cb;m.callbackId=id;}send(m);}"
            + "function _handleMessageFromJava(json){var m=JSON.parse(json);"
            + "if(m.responseId){var cb=callbacks[m.responseId];"
            + "if(cb){delete callbacks[m.responseId];cb(m.responseData);}return;}"
            + "var respond=m.callbackId?function(d){send({responseId:m.callbackId,responseData:d});}:function(){};"
            + "var h=handlers[m.handlerName];if(h){h(m.data,respond);}}"
            + "var bridge={registerHandler:registerHandler,callHandler:callHandler,"
            + "_handleMessageFromJava:_handleMessageFromJava};"
            + "window.WebViewJavascriptBridge=bridge;"
            + "var cbs=window.WVJBCallbacks;delete window.WVJBCallbacks;"
            + "if(cbs){for(var i=0;i<cbs.length;i++){cbs[i](bridge);}}"
            + "var ev=document.createEvent('Events');ev.initEvent('WebViewJavascriptBridgeReady');"
            + "ev.bridge=bridge;document.dispatchEvent(ev);"
            + "})();";

    /**
     * The answer path of one call: native code either answers the page through it or receives the
     * page's answer through it.
     */
    public interface WVJBResponseCallback {
        void callback(Object data);
    }

    /**
     * A native handler for a page call; data is the message's data, with JSON null turned into
     * Java null.
     */
    public interface WVJBHandler {
        void request(Object data, WVJBResponseCallback callback);
    }

    protected WebView webView;
    private final Map<String, WVJBHandler> messageHandlers = new HashMap<>();
    private final Map<String, WVJBResponseCallback> responseCallbacks = new HashMap<>();
    /**
     * Non-null until the first onPageFinished and null from then on; that null is what makes later
     * messages skip the queue.
     */
    private List<JSONObject> startupMessageQueue = new ArrayList<>();
    /**
     * evaluateJavascript has to run on the main thread, so dispatches made from other threads are
     * posted here.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Callback id counter, guarded by this: the first call that carries a callback gets java_cb_1,
     * the next java_cb_2.
     */
    private long uniqueId = 0;
    private boolean logging = false;

    /**
     * Enables JavaScript, adds the bridge interface and sets this client on the web view.
     */
    public WVJBWebViewClient(WebView webView) {
        this.webView = webView;
        // The injected bridge needs JavaScript enabled. Setting this client routes the web view's
        // page events to onPageFinished.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new BridgeInterface(), INTERFACE);
        webView.setWebViewClient(this);
    }

    public void enableLogging() {
        logging = true;
    }

    public void registerHandler(String handlerName, WVJBHandler handler) {
        // Null names or handlers are ignored, and registering a name a second time replaces the
        // earlier handler.
        if (handlerName == null || handler == null) {
            return;
        }
        // Uses the same lock as every other access to the maps and the queue.
        synchronized (this) {
            messageHandlers.put(handlerName, handler);
        }
    }

    public void callHandler(String handlerName) {
        callHandler(handlerName, null, null);
    }

    public void callHandler(String handlerName, Object data) {
        callHandler(handlerName, data, null);
    }

    /**
     * Calls the page's handler; the page's answer, if any, goes to responseCallback.
     */
    public void callHandler(String handlerName, Object data, WVJBResponseCallback responseCallback) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            // Strings, numbers, JSON, maps and lists go as JSON; any other object is left out.
            Object wrapped = JSONObject.wrap(data);
            // When wrap gives null, which includes null data, the key is omitted and the page
            // handler receives undefined.
            if (wrapped != null) {
                message.put("data", wrapped);
            }
            if (responseCallback != null) {
                String callbackId;
                synchronized (this) {
                    // The id is made under the lock, so concurrent calls never share one; e.g. the
                    // third call with a callback gets java_cb_3.
                    callbackId = "java_cb_" + (++uniqueId);
                    responseCallbacks.put(callbackId, responseCallback);
                }
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            // The message is logged and dropped.
            log("callHandler " + handlerName + " failed: " + e.getMessage());
            return;
        }
        queueMessage(message);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Runs on every page load, including navigations, so each new page gets the bridge. The
        // queue is flushed only the first time, because it is null afterwards, and its messages
        // are evaluated after BRIDGE_JS so WebViewJavascriptBridge exists.
        view.evaluateJavascript(BRIDGE_JS, null);
        List<JSONObject> queue;
        // Taking the list and nulling it under the lock means a concurrent queueMessage either
        // lands in this list before the swap or dispatches directly after it.
        synchronized (this) {
            queue = startupMessageQueue;
            startupMessageQueue = null;
        }
        if (queue != null) {
            for (JSONObject message : queue) {
                dispatchMessage(message);
            }
        }
    }

    private void queueMessage(JSONObject message) {
        synchronized (this) {
            if (startupMessageQueue != null) {
                startupMessageQueue.add(message);
                return;
            }
        }
        dispatchMessage(message);
    }

    private void dispatchMessage(JSONObject message) {
        log("send to page: " + message);
        final String script = "WebViewJavascriptBridge._handleMessageFromJava("
                + JSONObject.quote(message.toString()) + ");";
        runOnMain(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script, null);
            }
        });
    }

    /**
     * Handles one message from the page, on the main thread.
     */
    private void handleMessage(String json) {
        log("received from page: " + json);
        JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            log("bad message: " + e.getMessage());
            return;
        }
        // Null only when no responseId is present; a present responseId marks the page's answer to
        // a native call.
        String responseId = message.optString("responseId", null);
        if (responseId != null) {
            WVJBResponseCallback callback;
            synchronized (this) {
                // Removing the callback means a repeated answer with the same id finds nothing and
                // is ignored.
                callback = responseCallbacks.remove(responseId);
            }
            if (callback != null) {
                callback.callback(dataOf(message, "responseData"));
            }
            // An answer never falls through to handler lookup, even when its callback is unknown.
            return;
        }
        String handlerName = message.optString("handlerName", null);
        WVJBHandler handler;
        synchronized (this) {
            handler = handlerName == null ? null : messageHandlers.get(handlerName);
        }
        // An unknown handler name is logged and dropped, and the page's callback is never
        // answered.
        if (handler == null) {
            log("no handler for " + handlerName);
            return;
        }
        final String callbackId = message.optString("callbackId", null);
        // Without a callbackId the page wants no answer, and the handler gets a callback that sends nothing.
        WVJBResponseCallback responseCallback = new WVJBResponseCallback() {
            @Override
            public void callback(Object data) {
                if (callbackId == null) {
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    Object wrapped = JSONObject.wrap(data);
                    // A null or unconvertible answer is sent as JSON null, so responseData is
                    // still present.
                    response.put("responseData", wrapped == null ? JSONObject.NULL : wrapped);
                } catch (JSONException e) {
                    log("response failed: " + e.getMessage());
                    return;
                }
                // Answers skip the startup queue, because a page that sent a call already has the
                // bridge.
                dispatchMessage(response);
            }
        };
        handler.request(dataOf(message, "data"), responseCallback);
    }

    /**
     * Turns JSON null into Java null, so handlers and callbacks never see JSONObject.NULL; an
     * absent key also gives null.
     */
    private static Object dataOf(JSONObject message, String key) {
        Object data = message.opt(key);
        return data == JSONObject.NULL ? null : data;
    }

    private void runOnMain(Runnable runnable) {
        // On the main thread the runnable runs at once, keeping its order with the caller; from
        // any other thread it is posted to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private void log(String msg) {
        // Writes only after enableLogging; logging is off by default.
        if (logging) {
            Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "WVJB " + msg);
        }
    }

    /**
     * The object the page reaches as window.WVJBInterface.
     */
    public class BridgeInterface {

        @JavascriptInterface
        public void send(final String json) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    handleMessage(json);
                }
            });
        }
    }
}
