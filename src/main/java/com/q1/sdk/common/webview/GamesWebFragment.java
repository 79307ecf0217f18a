/*
 * Shows a full-screen dialog hosting a WebView game page, with URL, close-button visibility and
 * orientation read from the fragment arguments. initView reads the arguments, then configures the
 * WebView: it registers a shared WebAppInterface bridge under two JavaScript names, installs the
 * clients and loads the URL. Closing takes two phases: closeWebView asks the page to clean up
 * through window.onQ1GameClose and arms a 2000 ms watchdog on the main handler. Whichever comes
 * first, the bridge's close callback or the watchdog, runs realDestroyWebView. That tears down the
 * WebView, notifies the H5 callback and dismisses the dialog.
 */
package com.q1.sdk.common.webview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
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
import com.q1.sdk.callback.H5Callback;
import com.q1.sdk.callback.OtherCallbackManager;
import com.q1.sdk.common.listener.BcWebDownloadListener;
import com.q1.sdk.common.ui.base.BaseDialogFragment;
import com.q1.sdk.common.ui.weight.BcWebView;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;

import java.lang.reflect.Method;

/**
 * BC_Games游戏首页加载
 */

public class GamesWebFragment extends BaseDialogFragment {

	private static final String TAG = "Q1SDK-GamesWebFragment";
    /**
     * Bound to the main looper so the watchdog and the bridge's close callback run on the UI
     * thread, and so removeCallbacks can cancel the same posted runnable.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Armed by closeWebView; kept in a field so the close callback and realDestroyWebView can
     * cancel it.
     */
    private Runnable mWatchdogRunnable;

    BcWebView mWebView;
    private String mUrl;
    private boolean mCloseable;
    private boolean mBackup;
    /**
     * 0 forces landscape, 1 forces portrait; any other value, including the default 2, leaves the
     * activity's orientation unchanged.
     */
    private int direction;
    private int requestCode;

    /**
     * Set once in closeWebView and never reset, so every later close request on this instance is
     * ignored.
     */
    private boolean isDestroying = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.UserCenterDialogTheme);
        setCancelable(true);
    }

	@Override
	public void init(Bundle savedInstanceState)
	{
		initView();
	}

    /**
     * 设置控件事件
     */
    private void initView() {
        // Looked up before initData, but its visibility is set only after mCloseable is known.
        View closeIv = (View) findViewById(ResUtils.getId("iv_close"));

        // Must run before initWebView, which loads mUrl, and before the orientation and
        // close-button checks below.
        initData();
        initWebView();
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "GamesWebFragment direction:" + direction);
        if (direction == 0) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        if (direction == 1) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (mCloseable) {
            closeIv.setVisibility(View.VISIBLE);
            closeIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeWebView();
                }
            });
        } else {
            closeIv.setVisibility(View.GONE);
        }
    }
    public void closeWebView() {
        View safeWebView = mWebView;
        // Returns when there is no WebView or a close is already in progress, so the close button,
        // back key and error dialog cannot send the JS call twice or arm a second watchdog.
        if (safeWebView == null || isDestroying) return;
        isDestroying = true;

        // 确保在 UI 线程发送指令
        safeWebView.post(() -> {
            // 1. 发送指令给 JS
            Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "发送指令给 JS，调用onGameClose");
            // The && guard turns the script into a no-op when the page defines no onQ1GameClose,
            // leaving the watchdog as the only way to close.
            mWebView.evaluateJavascript("window.onQ1GameClose && window.onQ1GameClose();", null);

            // 2. 【关键】启动超时兜底定时器
            // 如果 2000ms 内没收到 JS 的关闭通知，就由 Java 强制销毁
            mWatchdogRunnable = () -> {
                Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "JS清理超时(2000ms)，执行强制销毁兜底");
                realDestroyWebView();
            };
            // If the bridge's close callback arrives first, it removes this runnable before it
            // fires.
            mMainHandler.postDelayed(mWatchdogRunnable, 2000);
        });
    }

    /**
     * 执行真正的 WebView 销毁
     */
    private void realDestroyWebView() {
        // Reached from both the watchdog and the bridge's close callback; the null check plus the
        // null assignment in finally make the second arrival return at once.
        View webToDestroy = mWebView;
        if (webToDestroy == null) return;

        try {
            // Detaches the WebView from its parent before destroy, so the view hierarchy no longer
            // holds a destroyed view.
            if (webToDestroy.getParent() != null) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.removeAllViews();
            mWebView.destroy();

            // The H5 callback is notified only after the WebView is destroyed and before the
            // dialog is dismissed.
            H5Callback h5Callback = OtherCallbackManager.getInstance().getH5Callback();
            if (h5Callback != null) {
                h5Callback.onFinish();
            }
            dismiss();
        } catch (Exception e) {
            // Any exception skips the remaining steps, including onFinish and dismiss, but the
            // finally block still clears the WebView and the watchdog.
            e.printStackTrace();
        } finally {
            mWebView = null;
            if (mWatchdogRunnable != null) {
                mMainHandler.removeCallbacks(mWatchdogRunnable); // 只有在真正执行销毁后才取消兜底
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return ResUtils.getLayout("activity_games_web");
    }

    /**
     * 获取外部传入的数据
     */
    private void initData() {
        // With no arguments every field keeps its Java default: mUrl null, mCloseable false and
        // direction 0, which initView treats as landscape.
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        mUrl = arguments.getString("url");
        // These defaults apply only when arguments exist but lack the key; for example, a missing
        // "closeable" shows the close button.
        mCloseable = arguments.getBoolean("closeable", true);
        mBackup = arguments.getBoolean("backup", false);
        direction = arguments.getInt("direction", 2);
        requestCode = arguments.getInt("requestCode", -1);
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        mWebView = (BcWebView) findViewById(ResUtils.getId("web_content"));

        // 记录加载开始
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "🌐 初始化WebView");
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "URL: " + mUrl);
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "Android版本: " + Build.VERSION.SDK_INT);

        mWebView.setVisibility(View.VISIBLE);

        // WebView优化配置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "✅ 已启用硬件加速");
        }

        // 设置JS交互接口
        WebAppInterface webAppInterface = WebAppInterface.getInstance();
        // The shared instance from getInstance is handed this fragment's activity and the callback
        // below, which route page requests back into this WebView.
        webAppInterface.setActivity(getActivity());
        webAppInterface.setCallback(new WebAppInterface.WebLoadUrlCallback() {
            @Override
            public void loadJsUrl(String url) {
                // Posting keeps loadUrl on the view's UI thread whatever thread the bridge calls
                // from.
                if(mWebView != null) {
                    mWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            mWebView.loadUrl(url);
                        }
                    });
                }
            }

            @Override
            public void close() {
                // JS 通知关闭成功，取消 Java 定时器并执行销毁
                mMainHandler.post(() -> {
                    // Cancels and clears the watchdog before destroying, so the forced teardown
                    // cannot fire afterwards.
                    Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "JS主动通知关闭，正在取消兜底...");
                    if (mWatchdogRunnable != null) {
                        mMainHandler.removeCallbacks(mWatchdogRunnable);
                        mWatchdogRunnable = null;
                    }
                    realDestroyWebView();
                });
            }

            @Override
            public void resume()
            {
                Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE,"Q1SDK-webFragment，Webview正在强制获取焦点.");
                // Repeats the focus setup done after loading, so keyboard and back-key events
                // return to the WebView.
                mWebView.setFocusable(true);
                mWebView.setFocusableInTouchMode(true);
                mWebView.requestFocus();
                mWebView.requestFocusFromTouch();
                Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE,"Webview正在强制获取焦点结束.");
            }
        });


        // The same bridge object is exposed under both names, so page scripts may call either one.
        mWebView.addJavascriptInterface(webAppInterface, "Android");
        mWebView.addJavascriptInterface(webAppInterface, "AndroidGameBridge");

        // 设置客户端
        setupWebViewClient();
        mWebView.setDownloadListener(new BcWebDownloadListener(getActivity(), mWebView));
        setupWebChromeClient();

        // 启用跨域
        enableCrossOrigin();


        // 加载URL
        mWebView.loadUrl(mUrl);
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "📡 开始加载: " + mUrl);

        // 设置焦点
        mWebView.setFocusable(true);
        // The WebView needs focus to receive key events; without it the back-key listener below
        // never fires.
        mWebView.setFocusableInTouchMode(true);
        mWebView.requestFocus();
        mWebView.requestFocusFromTouch();

        // 返回键监听（仅拦截UP事件）
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_UP is consumed, so one press triggers one back action; DOWN returns
                // false and passes on.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    // ⭐⭐⭐ 只捕获UP事件 ⭐⭐⭐
                    Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE,"✅ 返回键被拦截");
                    handleBackPressed();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 设置WebViewClient
     */
    private void setupWebViewClient() {
        // Each override calls super first, keeping BcWebViewClient's own handling before adding
        // logs.
        mWebView.setWebViewClient(new BcWebViewClient(getActivity(), mWebView) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "📄 开始加载: " + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE,"✅ 页面加载完成: " + url);
                Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE,"WebView尺寸: " + view.getWidth() + "x" + view.getHeight());
                Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE,"硬件加速: " + view.isHardwareAccelerated());
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                String errorMsg = error.getDescription().toString();
                Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE,"❌ 加载错误: " + errorMsg);
                Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE,"错误URL: " + request.getUrl());

                // Only a main-frame failure shows the dialog and reports h5LoadingFail; failed
                // subresources such as images or scripts are just logged.
                if (request.isForMainFrame()) {
                    showErrorDialog("加载失败", errorMsg);
                    // A single report is sent to both the Thinking SDK target and the BC start
                    // target.
                    Q1Logger.builder(ReportFrom.FROM_SDK,Q1Tag.Q1_JS_BRIDGE)
                            .action("h5LoadingFail")
                            .target(ReportTarget.THINKING_SDK).target(ReportTarget.BC_START)
                            .track();
                }
            }

        });
    }

    /**
     * 设置WebChromeClient
     */
    private void setupWebChromeClient() {
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE,"onJsAlert  url " + url);
                Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE,"onJsAlert  message " + message);
                // Confirming at once lets the page's alert() return without any native dialog
                // appearing.
                result.confirm();
                return true;
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                String level = consoleMessage.messageLevel().name();
                String message = consoleMessage.message();
                String source = consoleMessage.sourceId();
                int line = consoleMessage.lineNumber();
                String fullMessage = String.format("[WebGL] %s: %s (来自 %s:%d)",
                        level, message, source, line);

                // 根据级别分类日志
                switch (consoleMessage.messageLevel()) {
                    // ERROR messages are not logged here; only those containing RuntimeError or
                    // WebAssembly reach handleUnityError, and other errors are dropped.
                    case ERROR:
                        // 特别处理Unity错误
                        if (message.contains("RuntimeError") ||
                                message.contains("WebAssembly")) {
                            handleUnityError(message);
                        }
                        break;
                    case WARNING:
                        Q1LogUtils.w(Q1Tag.Q1_JS_BRIDGE, fullMessage);
                        break;
                    default:
                        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, fullMessage);
                        break;
                }
                // Returning true marks the message as handled.
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "📊 加载进度: " + newProgress + "%");
                updateLoadingProgress(newProgress);
            }
        });
    }

    /**
     * 启用跨域支持
     */
    private void enableCrossOrigin() {
        // Uses reflection; getMethod throws NoSuchMethodException instead of returning null, which
        // lands in the catch and is only logged.
        try {
            Method method = null;

            // 启用从文件访问
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Class<?> clazz = mWebView.getSettings().getClass();
                method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (method != null) {
                    method.invoke(mWebView.getSettings(), true);
                    Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE,"✅ 已启用跨域访问");
                }
            }
        } catch (Exception e) {
            Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE,"启用跨域失败" + e);
        }
    }

    /**
     * 处理Unity错误
     */
    private void handleUnityError(final String errorMsg) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String tip = "游戏加载失败，请稍后重试";

                // Checks run in order: a message containing both WebAssembly and OutOfBoundsError
                // gets the WebAssembly tip. Because the caller forwards only RuntimeError or
                // WebAssembly messages, the OutOfBoundsError tip appears only for RuntimeError
                // messages.
                if (errorMsg.contains("WebAssembly")) {
                    tip = "您的设备不支持WebAssembly，无法运行Unity游戏\n" +
                            "请使用Android 7.0+设备";
                } else if (errorMsg.contains("OutOfBoundsError")) {
                    tip = "游戏资源损坏，请清除缓存后重试";
                }

                showErrorDialog("加载失败", tip);
            }
        });
    }

    /**
     * 更新加载进度
     */
    private void updateLoadingProgress(int progress) {
        // 可以在UI上显示进度条
    }

    /**
     * 显示错误对话框
     */
    private void showErrorDialog(String title, String message) {
        // The dialog cannot be cancelled, so the user must pick 刷新, which reloads the page, or 关闭,
        // which starts the normal two-phase close.
        new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("刷新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The check covers a refresh tapped after realDestroyWebView has already
                        // cleared the WebView.
                        if (mWebView != null) {
                            mWebView.reload();
                        }
                    }
                })
                .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        closeWebView();
                    }
                })
                .setCancelable(false)
                .show();
    }


    @Override
    public void onStart() {
        super.onStart();
        // 设置全屏
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Stretches the dialog window to the whole screen with a transparent background, since
            // the theme leaves it unframed.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * 处理返回键
     */
    private void handleBackPressed() {
        // Back navigates the WebView history first; only on the first page does it start the close
        // sequence.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            closeWebView();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 调用H5执行命令
     */
    public void callH5ExecuteCommand(String funcName, String data) {
        // Works on a snapshot for the null check; the posted runnable reads mWebView again when it
        // runs.
        View safeWebView = mWebView;
        if (safeWebView == null) {
            return;
        }
        // 版本检查
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // evaluateJavascript requires KITKAT, so on older versions the command is silently
            // dropped.
            return;
        }
        try {
            safeWebView.post(new Runnable() {
                @Override
                public void run() {
                    // 执行时再使用成员变量
                    mWebView.evaluateJavascript(
                            "executeCommand('" + escapeJs(funcName) + "', '" + escapeJs(data) + "')",
                            new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    // Logs the value the page's executeCommand returns, serialized
                                    // by the WebView.
                                    Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE,"执行结果: " + value);
                                }
                            }
                    );
                }
            });

        } catch (Exception e) {
            Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE,"调用失败"+e);
        }
    }

    /**
     * 转义后放入 JS 单引号字符串
     */
    private static String escapeJs(String value) {
        // Escapes backslash first so the backslashes added later are not doubled. For example, a'b
        // becomes a\'b, giving executeCommand('a\'b', ...). A null value becomes the text "null"
        // through String.valueOf. U+2028 and U+2029 are escaped because they end a JavaScript
        // string literal.
        return String.valueOf(value)
                .replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

}
