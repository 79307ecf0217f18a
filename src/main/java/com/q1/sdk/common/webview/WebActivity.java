/*
 * Hosts an in-app browser screen. launch packs a URL, close flag, orientation and page type into
 * an Intent; onCreate reads them back through initData and then loads the page in initWebView.
 * initData appends board ids to URLs that mention a club domain, and initWebView sends the session
 * header only when the parsed host is a club domain or one of its subdomains. When the URL matches
 * a configured agreement or policy address, a revoke-consent bar is shown and a view event is
 * reported. MyWebChromeClient shares mUploadData with onActivityResult to finish web file pickers,
 * and it swaps fullscreen video views in and out of the decor view.
 */
package com.q1.sdk.common.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.listener.BcWebDownloadListener;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.weight.BcWebView;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.UploadImageUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.StatusBarUtil;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.core.R;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.utils.Q1MetaUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Every method first asks PatchProxy whether a replacement is supported for its numeric id. If one
 * is, that result is returned or the method just returns, and none of the body below runs.
 */
public class WebActivity extends Activity {

    /**
     * Static hook handed to each PatchProxy call. The nested listener and chrome client classes
     * each declare their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The club domains: their pages get the board ids and the player's session.
     */
    private static final String[] TARGET_DOMAINS = {
            "club.site-a.example",
            "club.site-b.example",
            "club.site-c.example",
            "club.site-d.example",
            "club.site-e.example",
            "club.site-f.example",
            "club.site-g.example"
    };
    /**
     * Declared in activity_web as web_content. It must be bound before initWebView, which installs
     * clients on it and loads mUrl.
     */
    BcWebView mWebView;
    /**
     * Holds the URL after addQueryParameter has run, so for club domains it already carries
     * boardIds. initWebView compares it against configured URLs, and reportLog sends it.
     */
    private String mUrl;
    private boolean mCloseable;
    /**
     * Set in initWebView to a BcWebViewClient built around this activity and mWebView. It is not
     * read again anywhere in this class.
     */
    private WVJBWebViewClient webViewClient;
    private LinearLayout mProtocolLayout;
    private Button mRevokeAgreeBtn;
    /**
     * Read from the "direction" extra with a default of 2. onCreate only reacts to 0 and 1, so the
     * default leaves the orientation unchanged.
     */
    private int direction;
    /**
     * 1 hides the protocol bar in setProtocolStatus. Any other value, including the default 0 that
     * the four-argument launch leaves in place, shows it.
     */
    private int pageType;

    /**
     * Pending WebView file-chooser callback. It is set in onShowFileChooser and consumed and
     * cleared in onActivityResult.
     */
    private ValueCallback<Uri[]> mUploadData;
    /**
     * Request code passed to startActivityForResult for the chooser. onActivityResult uses it to
     * tell a file-chooser result apart from the results it also forwards to UploadImageUseCase.
     */
    private final int FILE_CHOOSER_RESULT_CODE = 50004;

    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3199, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, so the no-title request comes
        // ahead of inflating the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtil.setStatusBarColor(this, R.color.black);
        setContentView(ResUtils.getLayout("activity_web"));
        // The views are looked up before initData and initWebView because setProtocolStatus,
        // reached from initWebView, uses mProtocolLayout and mRevokeAgreeBtn.
        mWebView = findViewById(ResUtils.getId("web_content"));
        mProtocolLayout = findViewById(ResUtils.getId("ll_web_protocol"));
        mRevokeAgreeBtn = findViewById(ResUtils.getId("btn_revoke_agree"));
        View closeIv = findViewById(ResUtils.getId("iv_close"));
        initData();
        initWebView();
        // direction: 0 = landscape, 1 = portrait, anything else keeps the default
        if (direction == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (direction == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // mCloseable defaults to true in initData. The close button appears only when it stays
        // true, and pressing it just finishes the activity.
        if (mCloseable) {
            closeIv.setVisibility(View.VISIBLE);
            closeIv.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3211, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    finish();
                }
            });
        } else {
            closeIv.setVisibility(View.GONE);
        }
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3200, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // If there is no intent, the fields keep their Java defaults: mUrl null, mCloseable false,
        // direction 0 (which onCreate treats as landscape) and pageType 0.
        Intent intent = getIntent();
        if (null == intent) {
            return;
        }
        mUrl = intent.getStringExtra("url");

        // The board ids are added before anything else reads mUrl, so the loaded URL, the
        // configured-URL comparisons and the reported URL all include them.
        mUrl = addQueryParameter(mUrl);
        mCloseable = intent.getBooleanExtra("closeable", true);
        direction = intent.getIntExtra("direction", 2);
        pageType = intent.getIntExtra("pageType", 0);
        Log.d("WebActivity", "pageType:" + pageType + ",mUrl：" + mUrl);

    }

    private String addQueryParameter(String inputUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputUrl}, this, changeQuickRedirect, false, 3201, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!containsTargetDomain(inputUrl)) {
            return inputUrl;
        }
        String boardIds = Q1MetaUtils.boradid();
        if (TextUtils.isEmpty(boardIds)) {
            return inputUrl;
        }
        StringBuilder urlBuilder = new StringBuilder(inputUrl);

        if (inputUrl.contains("?")) {
            urlBuilder.append("&");
        } else {
            urlBuilder.append("?");
        }
        urlBuilder.append("boardIds=").append(boardIds);
        return urlBuilder.toString();


    }

    /**
     * A plain substring test over the whole URL string, not just the host. Empty or null input
     * returns false before the loop.
     */
    private boolean containsTargetDomain(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 3202, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (TextUtils.isEmpty(url)) return false;
        for (String domain : TARGET_DOMAINS) {
            if (url.contains(domain)) {
                return true;
            }
        }
        return false;
    }

    private boolean isSessionHost(String url) {
        if (TextUtils.isEmpty(url)) return false;
        String host = Uri.parse(url).getHost();
        if (host == null) return false;
        host = host.toLowerCase();
        for (String domain : TARGET_DOMAINS) {
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }

    private void initWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3203, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The map stays empty for non-club hosts, so loadUrl sends the session header only to
        // hosts accepted by isSessionHost.
        Map<String, String> extraHeaders = new HashMap<>();
        if (isSessionHost(mUrl)) {
            extraHeaders.put("q1-passport-session", UserData.getInstance().getSessionOrEmpty());
        }
        webViewClient = new BcWebViewClient(this, mWebView);
        mWebView.setDownloadListener(new BcWebDownloadListener(this, mWebView));
        mWebView.setWebChromeClient(new MyWebChromeClient());
        mWebView.loadUrl(mUrl, extraHeaders);
        // The empty check comes after loadUrl, so it only stops the matching below, which calls
        // mUrl.contains.
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        // Only the first matching branch runs. Only the user agreement, privacy policy and
        // children's policy branches show the protocol bar and report the URL; the remaining
        // branches report without a data map.
        if (StringUtil.equals(mUrl, CacheFactory.obtainUseCase(ConfigUseCase.class).getUserProtocal())) {
            String company = CacheFactory.obtainUseCase(ConfigUseCase.class).getCompany(); // 公司信息
            // The company name is formatted into the localized agreement title, and the title is
            // wrapped in 《》 brackets before it is shown.
            String yhxy = "《" + String.format(ResUtils.getString(R.string.q1_bc_user_agreement), company) + "》";
            setProtocolStatus(yhxy);
            reportLog(ReportConstants.SHOW_USER_AGREEMENT_UI);
        } else if (StringUtil.equals(mUrl, CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyPolicy())) {
            setProtocolStatus("《" + ResUtils.getString(R.string.q1_privacy_policy) + "》");
            reportLog(ReportConstants.SHOW_PRIVACY_POLICY_UI);
        } else if (StringUtil.equals(mUrl, CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyChildren())) {
            setProtocolStatus("《" + ResUtils.getString(R.string.q1_child_policy) + "》");
            reportLog(ReportConstants.SHOW_CHILDREN_UI);
        } else if (StringUtil.equals(mUrl, CacheFactory.obtainUseCase(ConfigUseCase.class).getPersonInfoList())) {
            Q1Logger.report(ReportConstants.SHOW_PERSON_INFO_LIST_UI, null, getTag());
        } else if (StringUtil.equals(mUrl, CacheFactory.obtainUseCase(ConfigUseCase.class).getPersonInfoListShare())) {
            Q1Logger.report(ReportConstants.SHOW_PERSON_INFO_LIST_SHARE_UI, null, getTag());
        } else if (CacheFactory.obtainUseCase(ConfigUseCase.class).getCustomerServicePath() != null && mUrl.contains(CacheFactory.obtainUseCase(ConfigUseCase.class).getCustomerServicePath())) {
            Q1Logger.report(ReportConstants.SHOW_CUSTOMER_SERVICE_UI, null, getTag());
        } else if (StringUtil.equals(mUrl, CacheFactory.obtainUseCase(ConfigUseCase.class).getAgeAppropriateUrl())){
            Q1Logger.report(ReportConstants.SHOW_AGE_APPROPRIATE_UI, null, getTag());
        }
    }

    private void reportLog(String report) {
        if (PatchProxy.proxy(new Object[]{report}, this, changeQuickRedirect, false, 3204, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every report from this screen is tagged through getTag, and this map adds the current
        // mUrl under ReportConstants.URL.
        final Map<String, Object> reportMap = new HashMap<>();
        reportMap.put(ReportConstants.URL, mUrl);
        Q1Logger.report(report, reportMap, getTag());
    }

    private void setProtocolStatus(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 3205, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The revoke listener is attached only when the bar is shown. The button opens the privacy
        // revocation dialog over this activity.
        if (pageType == 1) {
            mProtocolLayout.setVisibility(View.GONE);
        } else {
            mProtocolLayout.setVisibility(View.VISIBLE);
            mRevokeAgreeBtn.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3212, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    UIManager.getInstance().show(CommonUIWindow.PrivacyRevocationDialog, WebActivity.this, null);
                }
            });
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 3206, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to UploadImageUseCase first, whatever its request
        // code, before the file-chooser code is checked.
        CacheFactory.obtainUseCase(UploadImageUseCase.class).onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            if (mUploadData == null) {
                return;
            }
            // The parsed result is delivered and the callback is cleared, so a later result with
            // the same code cannot reach a callback that has already received its value.
            mUploadData.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            mUploadData = null;
        }
    }

    /**
     * Leaves pageType out of the Intent, so initData falls back to 0 and protocol pages show the
     * revoke bar.
     */
    public static void launch(Activity activity, String url, boolean closeable, int direction) {
        if (PatchProxy.proxy(new Object[]{activity, url, Byte.valueOf(closeable ? (byte) 1 : (byte) 0), Integer.valueOf(direction)}, null, changeQuickRedirect, true, 3207, new Class[]{Activity.class, String.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("closeable", closeable);
        intent.putExtra("direction", direction);
        activity.startActivity(intent);
    }

    public static void launch(Activity activity, String url, boolean closeable, int direction, int pageType) {
        if (PatchProxy.proxy(new Object[]{activity, url, Byte.valueOf(closeable ? (byte) 1 : (byte) 0), Integer.valueOf(direction), Integer.valueOf(pageType)}, null, changeQuickRedirect, true, 3208, new Class[]{Activity.class, String.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("closeable", closeable);
        intent.putExtra("direction", direction);
        intent.putExtra("pageType", pageType);
        activity.startActivity(intent);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 3209, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        // Landscape swaps to full screen and portrait restores the status bar. Any other
        // orientation value leaves the window flags as they are.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
    }

    private Q1Tag getTag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3210, new Class[0], Q1Tag.class);
        if (result.isSupported) {
            return (Q1Tag) result.result;
        }
        // Reuses the JS web object's tag, so reports from this activity are grouped with the ones
        // that object makes.
        return Q1Object.Q1JsWebObject.getTag();
    }

    /**
     * An inner class, so it uses the activity's window, startActivityForResult and mUploadData
     * directly. The custom-view fields hold what onShowCustomView saves and onHideCustomView
     * restores.
     */
    public class MyWebChromeClient extends WebChromeClient {
        public static ChangeQuickRedirect changeQuickRedirect;
        private View mCustomView;
        private WebChromeClient.CustomViewCallback mCustomViewCallback;
        private int mOriginalOrientation;
        private int mOriginalSystemUiVisibility;

        public MyWebChromeClient() {
        }

        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{webView, filePathCallback, fileChooserParams}, this, changeQuickRedirect, false, 3213, new Class[]{WebView.class, ValueCallback.class, FileChooserParams.class}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            // The callback is stored before the chooser starts so that onActivityResult can reach
            // it. If no app can handle the intent, it is cleared and false is returned. Returning
            // true means the callback will be invoked later.
            mUploadData = filePathCallback;
            Intent intent = fileChooserParams.createIntent();
            try {
                startActivityForResult(Intent.createChooser(intent, "请选择"), FILE_CHOOSER_RESULT_CODE);
            } catch (ActivityNotFoundException e) {
                mUploadData = null;
                return false;
            }
            return true;
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3214, new Class[0], Bitmap.class);
            if (result.isSupported) {
                return (Bitmap) result.result;
            }
            // A poster bitmap is decoded only while a fullscreen custom view is showing; otherwise
            // the method returns null.
            if (mCustomView == null) {
                return null;
            }
            return BitmapFactory.decodeResource(getApplicationContext().getResources(), 2130837573);
        }

        public void onHideCustomView() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3215, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            ((FrameLayout) getWindow().getDecorView()).removeView(this.mCustomView);
            this.mCustomView = null;
            getWindow().getDecorView().setSystemUiVisibility(this.mOriginalSystemUiVisibility);
            setRequestedOrientation(this.mOriginalOrientation);
            this.mCustomViewCallback.onCustomViewHidden();
            this.mCustomViewCallback = null;
        }

        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            if (PatchProxy.proxy(new Object[]{view, callback}, this, changeQuickRedirect, false, 3216, new Class[]{View.class, WebChromeClient.CustomViewCallback.class}, Void.TYPE).isSupported) {
                return;
            }
            // If a custom view is already showing, this call hides it and returns without showing
            // the new view, and the new callback is never stored.
            if (this.mCustomView != null) {
                onHideCustomView();
                return;
            }
            this.mCustomView = view;
            // The current UI visibility and requested orientation are captured before they are
            // overridden, so that onHideCustomView can put them back.
            this.mOriginalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            this.mOriginalOrientation = getRequestedOrientation();
            this.mCustomViewCallback = callback;
            ((FrameLayout) getWindow().getDecorView()).addView(this.mCustomView, new FrameLayout.LayoutParams(-1, -1));
            getWindow().getDecorView().setSystemUiVisibility(3846);
            setRequestedOrientation(4);
        }
    }

}
