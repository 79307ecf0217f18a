/*
 * A fallback JavaScript bridge whose methods are exposed to WebView pages through
 * @JavascriptInterface. Each method only writes a debug log under the JS bridge tag. Before its
 * body, each method hands its boxed arguments, its own fixed index and its parameter and return
 * types to PatchProxy along with changeQuickRedirect. When the result reports isSupported, the
 * method returns the proxy's value, or simply returns, instead of logging. The methods keep no
 * fields and share no state, so page calls can come in any order.
 */
package com.q1.sdk.free;

import android.webkit.JavascriptInterface;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * 默认的 JS 桥接对象，各接口仅打印日志
 */
public class DefaultJsObject {
    /** {@link PatchProxy} **/
    public static ChangeQuickRedirect changeQuickRedirect;
    /** 关闭 **/
    @JavascriptInterface
    public void close() {if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19, new Class[0], Void.TYPE).isSupported) return;
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE,"DefaultJsObject close ");
    }

    /** 登录成功失败回调 **/
    @JavascriptInterface
    public int loginCallback(String params) {PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 16, new Class[]{String.class}, Integer.TYPE);
        // The cast requires a redirected result to be a non-null Integer; any other value makes
        // this line throw instead of returning.
        if (proxy.isSupported) return ((Integer) proxy.result).intValue();
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE,"DefaultJsObject loginCallback");

        // Every int-returning callback here returns 1 whenever it is not redirected, whatever
        // params holds.
        return 1;
    }
    /** 记住用户名称 **/
    @JavascriptInterface
    public int remberUserName(String params) {PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 17, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) return ((Integer) proxy.result).intValue();
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE,"DefaultJsObject remberUserName");

        return 1;
    }
    /** 跳转到第三方支付页面 **/
    @JavascriptInterface
    public int uppay(String params) {PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 18, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) return ((Integer) proxy.result).intValue();
        // Unlike loginCallback and remberUserName, uppay writes its raw params string into the
        // log.
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE,"DefaultJsObject uppay , "+params);

        return 1;
    }

    /** 返回 **/
    @JavascriptInterface
    public void back() {if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21, new Class[0], Void.TYPE).isSupported) return;
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE,"DefaultJsObject back ");

    }

    /** 刷新 **/
    @JavascriptInterface
    public void refresh() {if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22, new Class[0], Void.TYPE).isSupported) return;
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE,"DefaultJsObject refresh ");

    }

    /** 分享功能
     * @param type 分享类型
     * @param base64pic base64 编码的图片 */
    @JavascriptInterface
    public void shareWithType(int type, String base64pic) {
        // The int is boxed with Integer.valueOf so it fits the Object array, while Integer.TYPE in
        // the class array records the primitive parameter type.
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(type), base64pic}, this, changeQuickRedirect, false, 23, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The whole base64 picture string is concatenated into the log message, so the message
        // grows with the image size.
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "shareWithType() called with: Type = [" + type + "], base64pic = [" + base64pic + "]");
    }

    /** 全局分享功能 */
    @JavascriptInterface
    public void share(String shareinfo) {
        if (PatchProxy.proxy(new Object[]{shareinfo}, this, changeQuickRedirect, false, 24, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "share() called with: content = [" + shareinfo + "]");
    }

    /** 启动微信小程序 */
    @JavascriptInterface
    public void openWeChatApplet(String userName, String path) {
        // The two openWeChatApplet overloads use separate indices, 26 and 27, so a redirect can
        // replace one without the other.
        if (PatchProxy.proxy(new Object[]{userName, path}, this, changeQuickRedirect, false, 26, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "openWeChatApplet: userName = [" + userName + "], path = [" + path + "]");
    }

    /** 启动微信小程序用于扩展多环境的配置 */
    @JavascriptInterface
    public void openWeChatApplet(String userName, String path, int debug) {
        if (PatchProxy.proxy(new Object[]{userName, path, Integer.valueOf(debug)}, this, changeQuickRedirect, false, 27, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Apart from logging debug as well, this overload behaves the same as the two-argument
        // one.
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "openWeChatApplet = [" + userName + "], path = [" + path + "], debug = [" + debug + "]");
    }

    /** 唤起登录 **/
    @JavascriptInterface
    public void login(int type) {
        // Like every method here, login only logs the requested type and starts no login flow
        // itself.
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect, false, 25, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE,"login() called with: Type = [" + type + "]");
    }

    /** 打开应用*/
    @JavascriptInterface
    public void openAPP(String target_id) {
        if (PatchProxy.proxy(new Object[]{target_id}, this, changeQuickRedirect, false, 28, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE,"openAPP() called with: TARGET_ID = [" + target_id + "]");
    }

    /** 复制 **/
    @JavascriptInterface
    public void copyClipData(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 29, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE,"copyClipData() called with: data = [" + text + "]");
    }

    /** 事件统计 **/
    @JavascriptInterface
    public void sdkEvent(String eventName,String action) {
        // The two strings are logged exactly as the page passed them, and null prints as "null".
        if (PatchProxy.proxy(new Object[]{eventName, action}, this, changeQuickRedirect, false, 20, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE,"sdkEvent(): eventName = [" + eventName + "], action = [" + action + "]");
    }


}
