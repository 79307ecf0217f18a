/*
 * Exposes two methods that WebView JavaScript can call: one looks up a parameter value through
 * ParamsValueForKeyUseCase, and the other shows a short Toast. One lazily created instance is
 * shared. Both bridge methods and the accessor first give a Robust hot patch the chance to supply
 * the result.
 */
package com.q1.sdk;

import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.ParamsValueForKeyUseCase;

/**
 * 用于H5 JSBridge注入接口，注意必须要在 @JavascriptInterface
 */
public class Q1H5InfoHelper {
    /**
     * Hot-patch redirect checked with indexes 26 to 28 by the methods below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // 单例
    private static volatile Q1H5InfoHelper sInstance;

    /**
     * Creates the instance on the first call; the volatile field plus the re-check inside the
     * class lock mean only one instance is built and other threads see it fully constructed.
     */
    public static Q1H5InfoHelper sharedInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(
            new Object[]{},
            null,
            changeQuickRedirect,
            true,
            26,
            new Class[]{},
            Q1H5InfoHelper.class
        );
        if (proxy.isSupported) {
            return (Q1H5InfoHelper) proxy.result;
        }
        if (sInstance == null) {
            synchronized (Q1H5InfoHelper.class) {
                if (sInstance == null) {
                    sInstance = new Q1H5InfoHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * 根据key获取参数值
     *
     * @param jsonStr 参数key
     * @return 参数值
     */
    @JavascriptInterface
    public String getParamValueForKey(final String jsonStr) {
        // The argument goes unchanged to the use case obtained from CacheFactory, so the accepted
        // format and the result for an unknown key are decided there.
        PatchProxyResult proxy = PatchProxy.proxy(
            new Object[]{jsonStr},
            this,
            changeQuickRedirect,
            false,
            27,
            new Class[]{String.class},
            String.class
        );
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return CacheFactory.obtainUseCase(ParamsValueForKeyUseCase.class).getParamValueForKey(jsonStr);
    }

    /**
     * 显示Alert弹框
     */
    @JavascriptInterface
    public void showAlert(final String message) {
        if (PatchProxy.proxy(
            new Object[]{message},
            this,
            changeQuickRedirect,
            false,
            28,
            new Class[]{String.class},
            Void.TYPE
        ).isSupported) {
            return;
        }
        // Shows the message for Toast.LENGTH_SHORT, using the activity that ContextRepository
        // currently holds as the context.
        Toast.makeText(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
