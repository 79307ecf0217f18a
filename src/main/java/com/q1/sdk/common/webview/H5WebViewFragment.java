/*
 * Hosts a web page in a fragment and links it to native code through a bridge client. init builds
 * the views first: initView also installs the key, download and chrome clients. initData then
 * reads the "url", "isFullScreen" and "referer" arguments, adds a board id for the listed club
 * hosts, creates the bridge client, loads the page, registers the named JS handlers and resizes
 * the layout when the soft keyboard opens or closes. The close button, the back key and several
 * page handlers all end in H5FragmentHelper's closeH5Fragment. Loading callbacks hide the loading
 * indicators, and activity results go to three use cases and the chrome client.
 */
package com.q1.sdk.common.webview;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.q1.common.image.ImageLoaderManager;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.Q1H5InfoHelper;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.listener.BcWebDownloadListener;
import com.q1.sdk.common.ui.base.BaseFragment;
import com.q1.sdk.common.ui.weight.BcWebView;
import com.q1.sdk.common.usecase.QqShareUseCase;
import com.q1.sdk.common.usecase.UploadImageUseCase;
import com.q1.sdk.common.usecase.WeChatOpenCommunityUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.device.DeviceHelper;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.biz.JSBizHelper;
import com.q1.sdk.common.webview.biz.JSInterface;
import com.q1.sdk.common.webview.biz.WebLoadingCallback;
import com.q1.sdk.core.R;
import com.q1.sdk.helper.KeyboardListenerHelp;
import com.q1.sdk.utils.Q1MetaUtils;

import org.json.JSONObject;

public class H5WebViewFragment extends BaseFragment implements WebLoadingCallback {

    public static String TAG = H5WebViewFragment.class.getSimpleName();

    private ImageView ivClose;
    private ImageView ivBack;
    private ImageView ivReflash;

    private BcWebView mWebView;
    /**
     * Starts empty, so the isEmpty check in initData hides the web view when there are no
     * arguments or no "url". The reload handler and the refresh button reload this stored value,
     * board id included, not the page currently shown.
     */
    private String mUrl = "";
    /**
     * Defaults to an empty string when the argument is absent, and is handed to BcWebViewClient.
     */
    private String mReferer = "";
    /**
     * Kept so that onActivityResult can forward activity results to the chrome client.
     */
    private MyWebChromeClient mWebChromeClient;

    private ImageView ivLoading;
    /**
     * Its height follows the soft keyboard: it is set to the keyboard height on show and to the
     * root view height on hide.
     */
    private LinearLayout mLinearLayout;
    private RelativeLayout rlLoading;
    private RelativeLayout rlBar;

    @Override
    public void init(Bundle savedInstanceState) {
        // initView must run before initData, because initData uses rlBar and mWebView, which
        // initView looks up.
        shouldShowBack(true);
        shouldShowClose(false);
        initView();
        initData();
        DeviceHelper.hideNavigationBar(getActivity());
    }

    @Override
    public void back() {
        H5FragmentHelper.getInstance().closeH5Fragment();
    }

    /**
     * Created only in initData's non-empty URL branch. Until then it stays null, and every
     * registered handler refers to this one instance.
     */
    WVJBWebViewClient webViewClient;

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing "url" gives null, and addQueryParameter returns it unchanged, so the
            // isEmpty check below catches both null and "".
            mUrl = addQueryParameter(bundle.getString("url"));
            // Hides only the title bar. It defaults to false, so the bar stays visible unless the
            // argument asks otherwise.
            boolean isFullScreen = bundle.getBoolean("isFullScreen", false);
            mReferer = bundle.getString("referer", "");
            Q1LogUtils.i(Q1Tag.Q1_JS_BRIDGE, "H5WebViewFragment isFullScreen 是否全屏显示：" + isFullScreen);
            if (isFullScreen) {
                rlBar.setVisibility(View.GONE);
            } else {
                rlBar.setVisibility(View.VISIBLE);
            }
        }

        // With no URL there is no client, no load, no handlers and no keyboard listener. Only the
        // web view is hidden.
        if (TextUtils.isEmpty(mUrl)) {
            Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "H5WebViewFragment mUrl is null");
            mWebView.setVisibility(View.GONE);
        } else {
            // Passes this fragment, which implements WebLoadingCallback, so that onPageFinished
            // below can update the loading and back views.
            webViewClient = new BcWebViewClient(getActivity(), mWebView, mReferer, this);
            webViewClient.enableLogging();
            mWebView.setWebViewClient(webViewClient);
            mWebView.loadUrl(mUrl);

            // Needs webViewClient to be assigned first, because every registerHandler call goes
            // through it.
            registerWebClient();

            KeyboardListenerHelp mKeyboardListenerHelp = new KeyboardListenerHelp();
            /**@param
             *  mKeyboardListenerHelp：键盘监听类，主要作用于监听界面是否遮盖键盘，然后解决键盘遮挡问题
             *  getWindow()判断软键盘是否弹起时必须传入activity 对象
             */
            mKeyboardListenerHelp.addListener(getActivity(), new KeyboardListenerHelp.OnSoftKeyboardChangeListener() {
                @Override
                public void onKeyBoardShow() {
                }

                //键盘弹起时回调，height 为键盘高度
                @Override
                public void onKeyBoardHeight(int height) {
                    Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "H5WebViewFragment onKeyBoardShow height = " + height);
                    // Changes the existing LayoutParams in place and then sets them again so the
                    // layout is measured afresh. For example, an 800 px keyboard makes the layout
                    // 800 px tall.
                    ViewGroup.LayoutParams para = mLinearLayout.getLayoutParams();
                    //深色区域高度
                    para.height = height;
                    mLinearLayout.setLayoutParams(para);
                }

                @Override
                public void onKeyBoardHide() {
                    Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "H5WebViewFragment onKeyBoardHide");
                    //隐藏键盘 还原界面
                    ViewGroup.LayoutParams para = mLinearLayout.getLayoutParams();
                    //键盘消失时，取webView的根视图高度
                    para.height = mWebView.getRootView().getHeight();
                    mLinearLayout.setLayoutParams(para);
                }
            });
        }
    }

    private void registerWebClient() {
        //初始化JS回调判空助手
        final JSBizHelper jsBizHelper = new JSBizHelper();

        //前端H5向SDK获取参数
        webViewClient.registerHandler("paramValueForKey", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback jsCallback) {
                // With no callback this handler does nothing. In reload, close and goBack the
                // action comes before the check, so it still happens without a callback.
                if (jsBizHelper.isJsCallbackNull(jsCallback)) {
                    return;
                }
                // The page must send the key as a String. Any other type fails at this cast.
                String desc = Q1H5InfoHelper.sharedInstance().getParamValueForKey((String) data);
                jsCallback.callback(desc);
            }
        });

        //刷新页面
        webViewClient.registerHandler("reload", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback jsCallback) {
                // Reloads the stored start URL, then echoes the request data back to the page.
                mWebView.loadUrl(mUrl);
                if (jsBizHelper.isJsCallbackNull(jsCallback)) {
                    return;
                }
                jsCallback.callback(data);
            }
        });

        //根据网页通知显示或隐藏导航栏
        webViewClient.registerHandler("shouldShowNavigationBar", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback jsCallback) {
                Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "shouldShowNavigationBar:" + data);
                try {
                    // Expects JSON such as {"show":false}, which hides the bar and replies false.
                    // Bad JSON or a missing "show" key lands in the catch, which leaves the bar
                    // unchanged and sends no reply.
                    JSONObject jsonObject = new JSONObject(data.toString());
                    boolean show = jsonObject.getBoolean("show");
                    Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "shouldShowNavigationBar show:" + show);
                    rlBar.setVisibility(show ? View.VISIBLE : View.GONE);
                    if (jsBizHelper.isJsCallbackNull(jsCallback)) {
                        return;
                    }
                    jsCallback.callback(show);
                } catch (Exception e) {
                    Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "shouldShowNavigationBar Exception:" + e.getMessage());
                }
            }
        });

        //收到关闭页面的事件，关闭本页面
        webViewClient.registerHandler("close", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback jsCallback) {
                // The fragment is closed first, and the reply to the page is still attempted
                // afterwards.
                H5FragmentHelper.getInstance().closeH5Fragment();
                if (jsBizHelper.isJsCallbackNull(jsCallback)) {
                    return;
                }
                jsCallback.callback(data);
            }
        });

        //网页通知返回上一页面
        webViewClient.registerHandler("goBack", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback jsCallback) {
                // With no history this is a no-op, but the page still gets its data echoed back.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
                if (jsBizHelper.isJsCallbackNull(jsCallback)) {
                    return;
                }
                jsCallback.callback(data);
            }
        });

        //处理网页触发的原生事件
        webViewClient.registerHandler("triggerNativeEvent", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, final WVJBWebViewClient.WVJBResponseCallback jsCallback) {
                Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "triggerNativeEvent data:" + data);
                // Null data returns without calling jsCallback, so the page gets no reply.
                if (data == null) {
                    Q1LogUtils.w(Q1Tag.Q1_JS_BRIDGE, "triggerNativeEvent data is null:");
                    return;
                }
                // The JSInterface lets the helper push events to the page, close the fragment or
                // open the keyboard, using this same webViewClient and callback.
                jsBizHelper.triggerNativeEvent(getActivity(), data, webViewClient,jsCallback, new JSInterface() {

                    //通过 triggerJSEvent 把事件发给前端
                    @Override
                    public void sendJsEvent(JSONObject jsonObject) {
                        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "sendJsEvent registerHandler:" + jsonObject);
                        // Any reply from the page to triggerJSEvent is ignored by this empty
                        // callback.
                        webViewClient.callHandler("triggerJSEvent", jsonObject, new WVJBWebViewClient.WVJBResponseCallback() {
                            @Override
                            public void callback(Object data) {
                            }
                        });
                    }

                    //关闭页面
                    @Override
                    public void finishPage() {
                        H5FragmentHelper.getInstance().closeH5Fragment();
                    }

                    @Override
                    public void showKeyboard() {
                        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "sendJsEvent showKeyboard:");
                        //需要在UI线程弹出键盘
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The EditText with id ed_view in this fragment's layout receives
                                // the soft input.
                                jsBizHelper.showSoftInputFromWindow((EditText)findViewById(R.id.ed_view));
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public int getLayoutResId() {
        // The layout is resolved by its name "h5_webview" at runtime.
        return ResUtils.getLayout("h5_webview");
    }

    private void initView() {
        mWebView = (BcWebView) findViewById(R.id.webview);
        ivLoading = (ImageView) findViewById(R.id.iv_loading);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivReflash = (ImageView) findViewById(R.id.iv_reflash);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        rlBar = (RelativeLayout) findViewById(R.id.rl_bar);
        // Initial state: close shown, back hidden and the loading gif shown. onPageFinished later
        // hides the gif and shows back only when there is history.
        ivClose.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.GONE);
        ivLoading.setVisibility(View.VISIBLE);
        mLinearLayout = (LinearLayout) findViewById(R.id.webview_ll);
        rlLoading = (RelativeLayout) findViewById(R.id.rl_loading);
        ImageLoaderManager.getInstance().displayImageGif(ivLoading, R.mipmap.web_loading);
        ivClose.setOnClickListener(new View.OnClickListener() {
            //点击关闭按钮的响应
            @Override
            public void onClick(View v) {
                //通知前端 webview 被关闭
                JSBizHelper.getInstance().triggerJSEvent(webViewClient, "close", "关闭webview");
                // Closes only after the close event has been sent to the page.
                H5FragmentHelper.getInstance().closeH5Fragment();
            }
        });

        ivReflash.setOnClickListener(new View.OnClickListener() {
            //点击刷新按钮的响应
            @Override
            public void onClick(View v) {
                // Reloads the start URL rather than the current page.
                mWebView.loadUrl(mUrl);
            }
        });

        if (mWebView.canGoBack()) {
            ivBack.setVisibility(View.VISIBLE);
        }
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebView.goBack();
            }
        });
        // Runs at the end of initView, so the key, download and chrome clients are set before
        // initData loads the URL.
        initWebView();
    }

    private void initWebView() {
        //1、监听 硬件返回键事件，防止直接关闭Activity
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacting only to ACTION_UP handles one back press once, not twice. Returning
                // true consumes the key, so the back key closes the fragment instead of moving
                // back in page history.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    //响应硬件返回键，关闭页面
                    back();
                    return true;
                }
                // Other keys are not consumed and reach the WebView as usual.
                return false;
            }
        });

        //2、监听下载事件，支持下载
        mWebView.setDownloadListener(
                new BcWebDownloadListener(getActivity(), mWebView)
        );

        //3、设置展示
        mWebView.setWebChromeClient(mWebChromeClient = new MyWebChromeClient(this) {
            //web 容器加载进度的监听
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "Loading progress: " + newProgress);
                // Only a full 100 hides rlLoading. Lower values just log the progress.
                if (newProgress == 100) {
                    if (rlLoading != null && rlLoading.getVisibility() == View.VISIBLE) {
                        rlLoading.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * For example, with board id "7", "club.site-a.example/p" becomes
     * "club.site-a.example/p?boardIds=7", and "…/p?x=1" becomes "…/p?x=1&boardIds=7". Hosts not in
     * the list, or an empty board id, return the URL unchanged.
     */
    private String addQueryParameter(String originalUrl) {
        if (!containsTargetDomain(originalUrl)) {
            return originalUrl;
        }
        String boradid = Q1MetaUtils.boradid();
        if (TextUtils.isEmpty(boradid)) {
            return originalUrl;
        }
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "boardIds=" + boradid;
    }

    /**
     * A plain substring test anywhere in the string, the query included. A null or empty URL gives
     * false.
     */
    private boolean containsTargetDomain(String url) {
        if (TextUtils.isEmpty(url)) return false;
        String[] targetDomains = {
                "club.site-a.example",
                "club.site-b.example",
                "club.site-c.example",
                "club.site-d.example",
                "club.site-e.example",
                "club.site-f.example",
                "club.site-g.example"
        };

        for (String domain : targetDomains) {
            if (url.contains(domain)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait swaps fullscreen for forced non-fullscreen, and landscape does the reverse. Any
        // other orientation leaves the window flags as they are.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:    //1、竖屏
                //取消全屏
                getActivity().getWindow().clearFlags((WindowManager.LayoutParams.FLAG_FULLSCREEN));
                //强制非全屏
                getActivity().getWindow().addFlags((WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN));
                break;
            case Configuration.ORIENTATION_LANDSCAPE:  //2、横屏
                //全屏
                getActivity().getWindow().clearFlags((WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN));
                getActivity().getWindow().addFlags((WindowManager.LayoutParams.FLAG_FULLSCREEN));
                break;
            default:
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "h5-->onActivityResult " + requestCode + " resultCode=" + resultCode);
        // Every result goes to all three use cases and then to the chrome client, whatever the
        // requestCode.
        CacheFactory.obtainUseCase(QqShareUseCase.class).onActivityResult(requestCode, resultCode, data);
        CacheFactory.obtainUseCase(WeChatOpenCommunityUseCase.class).onActivityResult(requestCode, resultCode, data);
        CacheFactory.obtainUseCase(UploadImageUseCase.class).onActivityResult(requestCode, resultCode, data);
        // Assigned in initWebView, which init reaches through initView.
        mWebChromeClient.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPageFinished() {
        // Only the gif is hidden here. rlLoading is hidden separately once progress reaches 100.
        ivLoading.setVisibility(View.GONE);
        ivBack.setVisibility(mWebView.canGoBack() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because mWebView is only assigned in initView. clearCache(true) also removes
        // cached files on disk, not just those held in memory.
        if (mWebView != null) {
            mWebView.clearHistory();
            mWebView.clearFormData();
            mWebView.clearCache(true);
        }
    }
}
