/*
 * Shows the confidentiality agreement in a web view with agree and refuse buttons, and records the
 * user's choice. The agree button starts disabled. It becomes enabled when the web view reports
 * reaching the bottom, when the finished page turns out to have nothing to scroll, or when the
 * main page fails to load. Either button logs an event, stores the choice in PrivacyRepository,
 * tells the callback and dismisses the dialog. Views and web settings are set up in onCreate after
 * super.onCreate; dismiss stops loading and onStop destroys the web view.
 */
package com.q1.sdk.common.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.ui.base.BaseDialog;
import com.q1.sdk.common.ui.weight.BcObservableWebView;
import com.q1.sdk.common.ui.weight.BcShortButtonView;
import com.q1.sdk.common.ui.weight.BcShortWhiteButtonView;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.core.R;

import java.util.HashMap;
import java.util.Map;

public class PrivacyWebViewDialog extends BaseDialog {

    /**
     * Told of the user's answer by the agree and refuse buttons.
     */
    private PrivacyPolicyCallback callback;

    private ProgressBar progressBar;
    private BcObservableWebView webView;
    private BcShortButtonView btnAgree;
    private BcShortWhiteButtonView btnDisagree;
    private TextView tvScrollHint;

    public PrivacyWebViewDialog(PrivacyPolicyCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_privacy_webview;
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public void init() {
        // The title reads confidentiality agreement, and the back arrow is hidden, leaving the two
        // buttons as the way to answer.
        title("保密协议");
        shouldShowBack(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initWebView, whose listeners use webView, btnAgree,
        // progressBar and tvScrollHint.
        initViews();
        initWebView();
    }

    private void initViews() {
        progressBar = findViewById(R.id.progress_bar);
        webView = findViewById(R.id.privacy_web_view);
        btnAgree = findViewById(R.id.btn_agree);
        btnDisagree = findViewById(R.id.btn_disagree);
        tvScrollHint = findViewById(R.id.tv_scroll_hint);

        btnAgree.setText("同意");
        btnDisagree.setText("拒绝");

        // 初始状态下，同意按钮不可点击
        setAgreeButtonEnabled(false);

        Map<String, Boolean> checkMap = new HashMap<>();


        // Agreeing logs ndaAgree, stores true in PrivacyRepository, then calls back and dismisses;
        // the refuse button below mirrors this with ndaNotAgree and false.
        btnAgree.setOnClickListener(v -> {
            Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT).action("ndaAgree")
                    .target(ReportTarget.BC_USER, ReportTarget.THINKING_SDK)
                    .track();
            CacheFactory.obtainRepository(PrivacyRepository.class).setConfidentialityAgreementAgree(true);
            callback.onAgreed();
            dismiss();
        });

        btnDisagree.setOnClickListener(v -> {
            Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT).action("ndaNotAgree")
                    .target(ReportTarget.BC_USER, ReportTarget.THINKING_SDK)
                    .track();
            CacheFactory.obtainRepository(PrivacyRepository.class).setConfidentialityAgreementAgree(false);
            callback.onRefused();
            dismiss();
        });
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are turned on for the agreement page; overview mode with a
        // wide viewport fits the page width to the view.
        settings.setJavaScriptEnabled(true); // 开启JavaScript支持
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // 设置自定义回调
        webView.setOnReachedBottomListener(() -> {
            // 滚动到底部逻辑
            setAgreeButtonEnabled(true);
            // Once the bottom is reached the scroll hint is hidden; setAgreeButtonEnabled ignores
            // repeat calls, so later bottom events change nothing.
            tvScrollHint.setVisibility(View.GONE);
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Any value below 100 keeps the bar visible at that value, e.g. 40 shows it at 40;
                // reaching 100 hides it.
                if (newProgress < 100) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // 页面加载完成后延迟检查滚动状态
                view.postDelayed(() -> {
                    // Waits 300 ms after the page finishes, then asks whether the page can scroll
                    // down (direction 1); if it cannot, the whole page already fits, so the bottom
                    // counts as reached.
                    if (!view.canScrollVertically(1)) {
                        // 页面不需要滚动就全部展示了
                        if (webView != null) {
                            webView.notifyReachedBottom();
                        }
                    }
                }, 300);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures count, so a failed image or script leaves the button
                // alone; when the page itself fails, agree is enabled so the user can still
                // answer.
                if (request.isForMainFrame()) {
                    progressBar.setVisibility(View.GONE);
                    // 页面加载失败时启用同意按钮
                    setAgreeButtonEnabled(true);
                    tvScrollHint.setVisibility(View.GONE);
                }
            }
        });

        // 加载webview url
        String initConfidentialUrl = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getConfidentialUrl();
        // The URL comes from the cached init config and is loaded last, after every listener and
        // client above is set.
        webView.loadUrl(initConfidentialUrl);
    }

    private void setAgreeButtonEnabled(boolean enabled) {
        // Returns early when the button is already in the requested state, so styling and logging
        // run only on a real change.
        if (btnAgree.isEnabled() == enabled) {
            return;
        }

        btnAgree.setEnabled(enabled);
        if (enabled) {
            btnAgree.setBackgroundResource(R.drawable.drawable_blue_btn);
            btnAgree.setTextColor(ResUtils.getResources().getColor(com.q1.sdk.R.color.color_base_btn_text));
            // The button is disabled only during initViews, so after setup this is logged at most
            // once per dialog, whichever event enabled it.
            Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT).action("ndaFullDown")
                    .target(ReportTarget.BC_USER, ReportTarget.THINKING_SDK)
                    .track();
        } else {
            btnAgree.setBackgroundResource(R.drawable.drawable_gray_btn);
            btnAgree.setTextColor(ResUtils.getResources().getColor(com.q1.sdk.R.color.color_edit_hint));
        }
    }

    @Override
    public void dismiss() {
        if (webView != null) {
            // Stops any load still in progress before the base dismiss runs.
            webView.stopLoading();
        }
        super.dismiss();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (webView != null) {
            // Web view resources are released when the dialog stops, after dismiss has already
            // stopped loading.
            webView.destroy();
        }
    }
}
