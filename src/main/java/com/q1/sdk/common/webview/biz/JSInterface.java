package com.q1.sdk.common.webview.biz;

import org.json.JSONObject;

/**
 * What a page host (H5 activity or fragment) lends to {@link JSBizHelper} for a native event.
 */
public interface JSInterface {

    /**
     * Sends an event to the page through its "triggerJSEvent" handler.
     */
    void sendJsEvent(JSONObject event);

    /**
     * Brings up the soft keyboard for the page.
     */
    void showKeyboard();

    /**
     * Closes the page.
     */
    void finishPage();
}
