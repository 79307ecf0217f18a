package com.q1.sdk.callback;

/**
 * Told when an opened web page is closed.
 */
public interface WebViewCallback {

    void onClose();
}
