/*
 * Full-screen activity that shows a game web page in a BcWebView and exposes WebAppInterface to it
 * as the JavaScript object Android. launch writes url, closeable, backup, direction and
 * requestCode into the Intent, initData reads them back, and initWebView wires the clients and
 * loads the page. A static reference to the running instance lets other code reach loadJsUrl,
 * callH5ExecuteCommand and closeActivity; onCreate sets it and onDestroy clears it. A main-frame
 * load failure is reported and closes the page, and sends a result back when a requestCode was
 * given.
 */
package com.q1.sdk.common.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.listener.BcWebDownloadListener;
import com.q1.sdk.common.ui.weight.BcWebView;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 游戏内部的WebView页面
 */
public class GamesWebActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;


    // 单例
    private static GamesWebActivity sInstance;

    // 页面URL
    private String mUrl;
    // 是否要右上角关闭
    private boolean mCloseable;
    // 是否禁用返回键
    private boolean mBackup;
    //requestCode = -1，不设置返回参数，不等待回调
    private int requestCode;

    // WebView
    BcWebView mWebView;
    // 网页横竖屏显示
    private int direction;

    /**
     * Returns the most recently created page, or null before the first onCreate or after that page
     * is destroyed, so callers must check for null.
     */
    public static GamesWebActivity sharedInstance() {
        return sInstance;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports isSupported, onCreate's body is skipped entirely, including the
        // assignment of sInstance.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3007, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Set before any view setup, so sharedInstance returns this page as soon as onCreate
        // starts.
        sInstance = this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature is called before setContentView, because the platform requires
        // window features to be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResUtils.getLayout("activity_games_web"));
        // The close button is looked up now but shown or hidden only after initData, since that
        // choice depends on mCloseable.
        View closeBtn = findViewById(ResUtils.getId("iv_close"));
        // initData must run before initWebView, which loads mUrl.
        initData();
        initWebView();
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "GamesWebActivity direction:" + direction);
        // direction 0 locks landscape and 1 locks portrait; the default 2, or any other value,
        // leaves the orientation unrequested.
        if (direction == 0) {
            //横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (direction == 1) {
            //竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // With closeable true (the default), the button calls finish directly rather than
        // closeActivity, so no result is set.
        if (mCloseable) {
            closeBtn.setVisibility(View.VISIBLE);
            closeBtn.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3017, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    finish();
                }
            });
        } else {
            closeBtn.setVisibility(View.GONE);
        }


    }

    /**
     * Reads the launch extras. If there is no Intent, every field keeps its Java default (null,
     * false and 0) rather than the fallbacks below.
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3008, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent maybeIntent = getIntent();
        if (maybeIntent == null) {
            return;
        }
        mUrl = maybeIntent.getStringExtra("url");
        mCloseable = maybeIntent.getBooleanExtra("closeable", true);
        mBackup = maybeIntent.getBooleanExtra("backup", false);
        direction = maybeIntent.getIntExtra("direction", 2);
        // requestCode falls back to -1, which closeActivity treats as no result wanted.
        requestCode = maybeIntent.getIntExtra("requestCode", -1);
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3009, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The WebView comes from the activity_games_web layout, so setContentView must already
        // have run.
        mWebView = (BcWebView) findViewById(ResUtils.getId("web_content"));
        WebAppInterface webAppInterface = WebAppInterface.getInstance();
        // WebAppInterface is a shared instance; pointing it at this activity makes it act on the
        // newest page.
        webAppInterface.setActivity(this);
        mWebView.addJavascriptInterface(webAppInterface, "Android");
        // This client is created without a referer, so links it loads carry the FREE host as their
        // Referer.
        mWebView.setWebViewClient(new BcWebViewClient(this, mWebView) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (PatchProxy.proxy(new Object[]{view, request, error}, this, changeQuickRedirect, false, 3018, new Class[]{WebView.class, WebResourceRequest.class, WebResourceError.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onReceivedError(view, request, error);
                // Only a failure of the main page reports h5LoadingFail to both targets and closes
                // the activity; a failed image or script is only logged by the base client.
                if (request.isForMainFrame()) {
                    Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_JS_BRIDGE)
                            .action("h5LoadingFail")
                            .target(ReportTarget.THINKING_SDK)
                            .target(ReportTarget.BC_START)
                            .track();
                    closeActivity();
                }
            }
        });
        mWebView.setDownloadListener(new BcWebDownloadListener(this, mWebView));
        // JavaScript alerts become a native dialog that cannot be cancelled, so OK is the only way
        // out. OK confirms the JsResult, which lets the page's script continue, and returning true
        // tells the WebView the alert was handled.
        mWebView.setWebChromeClient(new WebChromeClient() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, url, message, result}, this, changeQuickRedirect, false, 3019, new Class[]{WebView.class, String.class, String.class, JsResult.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }
                AlertDialog.Builder b = new AlertDialog.Builder(GamesWebActivity.this);
                b.setTitle("Android&JavaScript");
                b.setMessage(message);
                b.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(which)}, this, changeQuickRedirect, false, 3020, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        result.confirm();
                    }
                });
                b.setCancelable(false);
                b.create().show();
                return true;
            }
        });
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Class<?> clazz = mWebView.getSettings().getClass();
                Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", Boolean.TYPE);//利用反射机制调用方法
                if (method != null) {
                    method.invoke(mWebView.getSettings(), true);//调用该函数
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // The page loads only after the interface and all clients are attached, so even its first
        // load goes through them.
        mWebView.loadUrl(mUrl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 3010, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // 禁用返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && mBackup) {
            return true;
        }
        // Reached for every key except back while backup is true; with backup false, back gets the
        // default Activity handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The reference is cleared only if it still points at this instance, so destroying an
        // older page does not wipe the reference to a newer one.
        if (sInstance == this) {
            sInstance = null;
        }
        if (mWebView != null) {
            // Destroying the WebView releases its page when the activity goes away.
            mWebView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Leaves backup, direction and requestCode out of the Intent, so the page keeps back enabled,
     * requests no orientation and sends no result.
     */
    public static void launch(Activity from, String url, boolean closeable) {
        if (PatchProxy.proxy(new Object[]{from, url, Byte.valueOf(closeable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 3011, new Class[]{Activity.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(from, GamesWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("closeable", closeable);
        from.startActivity(intent);
    }

    /**
     * Same as the three-argument form, plus the direction extra that onCreate uses to pick the
     * orientation.
     */
    public static void launch(Activity from, String url, boolean closeable, int direction) {
        if (PatchProxy.proxy(new Object[]{from, url, Byte.valueOf(closeable ? (byte) 1 : (byte) 0), Integer.valueOf(direction)}, null, changeQuickRedirect, true, 3012, new Class[]{Activity.class, String.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(from, GamesWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("closeable", closeable);
        intent.putExtra("direction", direction);
        from.startActivity(intent);
    }

    /**
     * Uses startActivityForResult with requestCode. Android sends no result for a negative code
     * such as -1, which matches closeActivity setting none in that case.
     */
    public static void launch(Activity from, String url, boolean closeable, boolean backup,
                              int direction, int requestCode) {
        if (PatchProxy.proxy(new Object[]{from, url, Byte.valueOf(closeable ? (byte) 1 : (byte) 0), Byte.valueOf(backup ? (byte) 1 : (byte) 0), Integer.valueOf(direction), Integer.valueOf(requestCode)}, null, changeQuickRedirect, true, 3013, new Class[]{Activity.class, String.class, Boolean.TYPE, Boolean.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(from, GamesWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("closeable", closeable);
        intent.putExtra("backup", backup);
        intent.putExtra("direction", direction);
        intent.putExtra("requestCode", requestCode);
        from.startActivityForResult(intent, requestCode);
    }

    /**
     * Called on a main-frame load failure. When a requestCode was given, it is sent back as the
     * result code with an empty Intent (launched with 7 gives setResult(7)), and the activity then
     * finishes.
     */
    public void closeActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3014, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (requestCode != -1) {
            Intent mIntent = new Intent();
            setResult(requestCode, mIntent);
        }
        finish();
    }

    /**
     * Loads jsUrl, for example a javascript: URL, by posting to the WebView so the call can come
     * from another thread. It does nothing if the WebView has not been created yet.
     */
    public void loadJsUrl(final String jsUrl) {
        if (PatchProxy.proxy(new Object[]{jsUrl}, this, changeQuickRedirect, false, 3015, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mWebView != null) {
            mWebView.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3021, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    mWebView.loadUrl(jsUrl);
                }
            });
        }
    }

    /**
     * Runs executeCommand(funcName, data) in the page on the WebView's thread. evaluateJavascript
     * needs API 19 (KITKAT), so on older devices nothing happens.
     */
    public void callH5ExecuteCommand(String funcName, String data) {
        if (PatchProxy.proxy(new Object[]{funcName, data}, this, changeQuickRedirect, false, 3016, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mWebView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // The try covers only the post call; an exception inside run happens later on the
                // WebView's thread and is not caught here. Example: funcName pay and data {"a":1}
                // give executeCommand("pay", "{\"a\":1}"), and a null argument becomes the string
                // null, quoted as "null".
                mWebView.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3022, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // arguments are passed as escaped JS string literals
                        mWebView.evaluateJavascript("executeCommand(" + JSONObject.quote(String.valueOf(funcName)) + ", "
                                + JSONObject.quote(String.valueOf(data)) + ")", new ValueCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onReceiveValue(Object obj) {
                                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3024, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // The raw ValueCallback receives an Object; it is cast to String
                                // and passed to the overload below, which logs the script's result
                                // as JSON text.
                                onReceiveValue((String) obj);
                            }

                            public void onReceiveValue(String value) {
                                if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 3023, new Class[]{String.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "执行结果: " + value);
                            }
                        });
                    }
                });
            } catch (Exception e) {
                Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "调用失败" + e);
            }
        }
    }
}
