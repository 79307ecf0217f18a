/*
 * Full-screen activity that shows one URL in a WebView, set up by intent extras that the launch
 * helpers write: the URL, whether a close button appears, whether Back is blocked, an orientation
 * and a request code. onCreate sets the window flags before setContentView, applies TBS settings
 * through QbSdk, reads the extras and then loads the page. http and https links stay in the view,
 * and other schemes go to the system. On close, a supplied request code is returned as the result
 * code.
 */
package com.q1.sdk.common.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;

public class X5WebActivity extends Activity {
    WebView mWebView;
    private String mUrl;
    private boolean mCloseable;
    private boolean mBackup;
    //横屏还是竖屏
    private int direction;
    /**
     * Is -1 when absent from the intent, and then closeActivity sets no result.
     */
    private int requestCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window features and flags come before setContentView, because requestWindowFeature
        // must run before content is added.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //去掉Activity上面的标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        //适配键盘
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(ResUtils.getLayout("activity_x5_web"));
        //tbs内核提供相关加速功能
        initTbsSettion();
        // initData must run before initWebView, which loads mUrl, and before the orientation and
        // close-button checks below, which read the extras.
        initData();
        initWebView();

        // Direction 0 forces landscape and 1 forces portrait; the default 2, or any other value,
        // leaves the orientation alone.
        if (direction == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (direction == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        View view = findViewById(ResUtils.getId("iv_close"));
        if (mCloseable){
            view.setVisibility(View.VISIBLE);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeActivity();
                }
            });
        } else {
            view.setVisibility(View.GONE);
        }

        Q1LogUtils.v(Q1Tag.Q1_JS_BRIDGE, "X5WebActivity open");
    }


    private void initWebView() {
        mWebView = (WebView) findViewById(ResUtils.getId("web_content"));
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning true in every case stops the WebView from navigating on its own:
                // http(s) URLs are loaded explicitly, other schemes go to an external activity,
                // and a missing handler is only logged.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // Let the webView handle it
                    view.loadUrl(url);
                } else {
                    // Handles other schemes
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Q1LogUtils.v(Q1Tag.Q1_JS_BRIDGE, "X5WebActivity no activity for url: " + url);
                    }
                }
                return true;
            }
        });

        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.getSettings().setBlockNetworkImage(false);

        mWebView.loadUrl(mUrl);
    }

    public void closeActivity(){
        // The request code is passed as the result code, so the caller's onActivityResult gets
        // resultCode equal to requestCode; with the default -1 the activity just finishes.
        if (requestCode != -1){
            Intent intent = new Intent();
            setResult(requestCode, intent);
        }
        finish();
    }

    private void initData() {
        Intent intent = getIntent();
        // With no intent the fields keep Java defaults rather than the extra defaults: a null URL,
        // false flags, direction 0 (landscape) and request code 0.
        if (intent == null) {
            return;
        }
        mUrl = intent.getStringExtra("url");
        // Missing extras default to closable, Back not blocked, direction 2 (no forced
        // orientation) and request code -1.
        mCloseable = intent.getBooleanExtra("closeable", true);
        mBackup = intent.getBooleanExtra("backup", false);
        direction = intent.getIntExtra("direction", 2);
        requestCode = intent.getIntExtra("requestCode", -1);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With backup set, Back is consumed and does not close the activity.
            if (mBackup){
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * The shorter overloads omit backup, direction or request code, so initData's defaults apply
     * and no result is requested.
     */
    public static void launch(Activity context, String url, boolean closable){
        Intent intent = new Intent(context, X5WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("closeable", closable);
        context.startActivity(intent);
    }

    public static void launch(Activity context, String url, boolean closable, int direction){
        Intent intent = new Intent(context, X5WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("closeable", closable);
        intent.putExtra("direction", direction);
        context.startActivity(intent);
    }

    public static void launch(Activity context, String url, boolean closable, boolean backup, int direction, int requestCode){
        Intent intent = new Intent(context, X5WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("closeable", closable);
        intent.putExtra("backup", backup);

        intent.putExtra("direction", direction);
        intent.putExtra("requestCode", requestCode);
        // requestCode is sent both as an extra and to startActivityForResult, so closeActivity can
        // echo it as the result code.
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 开启 use_speedy_classloader 和 use_dexloader_service，使用新的dex读取方式
     */
    private void initTbsSettion(){
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
    }
}
