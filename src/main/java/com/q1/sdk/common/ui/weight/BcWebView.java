package com.q1.sdk.common.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The SDK's web view: JavaScript and DOM storage on, as its H5 pages need.
 */
public class BcWebView extends WebView {

    public BcWebView(Context context) {
        super(context);
        init();
    }

    public BcWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
