/*
 * Base screen for WebView pages. It reads the page settings from the launching Intent and applies
 * the requested orientation. It also sets up the soft keyboard and the window title, and on API 35
 * and above it pads the root view by the system-bar insets. The static launch methods build that
 * Intent with the same extra keys that initIntentData reads, so the two must stay in step.
 * Subclasses see the url, closeable, isFullScreen and direction fields filled once onCreate has
 * started.
 */
package com.q1.sdk.common.webview;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.ui.base.BaseMvpActivity;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public abstract class BaseWebViewActivity<T extends BasePresenter> extends BaseMvpActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    protected boolean closeable;
    protected String url;
    protected boolean isFullScreen;
    protected int direction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports isSupported for this method's redirect, the whole body below is
        // skipped. The same guard opens the other methods here, and returns the redirect's result
        // where a value is expected.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2992, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Extras are read before super.onCreate, so the fields and the requested orientation are
        // already set when the base class's onCreate runs.
        initIntentData();
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden, and when it is shown the window resizes so the page shrinks
        // above it instead of being covered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Insets are handled here only on API 35 (VANILLA_ICE_CREAM) and above; older versions
        // keep the default window layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView().getRootView(), new OnApplyWindowInsetsListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, insets}, this, changeQuickRedirect, false, 2996, new Class[]{View.class, WindowInsetsCompat.class}, WindowInsetsCompat.class);
                    if (proxyResult.isSupported) {
                        return (WindowInsetsCompat) proxyResult.result;
                    }
                    Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                    // Padding equals the system-bar insets. For example, a 96 px status bar and a
                    // 48 px navigation bar give top padding 96 and bottom padding 48, which keeps
                    // content out from under both bars.
                    v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                    // The insets are returned unconsumed, so child views still receive them.
                    return insets;
                }
            });

            WindowInsetsControllerCompat windowInsetsController =
                    WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
            // A light status-bar appearance makes the platform draw dark status-bar icons.
            windowInsetsController.setAppearanceLightStatusBars(true);
        }
    }

    /**
     * Fills the page fields from the Intent extras and requests the screen orientation; a missing
     * extra falls back to the default given in its call.
     */
    private void initIntentData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2993, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // url is null when the extra is absent; closeable defaults to true and isFullScreen to
        // false.
        this.url = getIntent().getStringExtra("url");
        this.isFullScreen = getIntent().getBooleanExtra("isFullScreen", false);
        this.closeable = getIntent().getBooleanExtra("closeable", true);
        // 0 = landscape, 1 = portrait, anything else follows the screen
        this.direction = getIntent().getIntExtra("direction", 2);
        // Only 0 and 1 lock the orientation. With the default 2 nothing is requested and the value
        // is only logged.
        switch (direction) {
            case 0:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case 1:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            default:
                Q1LogUtils.i(Q1Tag.Q1_JS_BRIDGE, "WebView 页面默认跟随屏幕, direction = " + this.direction);
                break;
        }
    }

    /**
     * Starts cls with only the url extra, so the started page reads closeable as true,
     * isFullScreen as false and direction as 2. The extras are only read if cls extends this
     * activity.
     */
    public static void launch(Activity activity, Class<?> cls, String url) {
        if (PatchProxy.proxy(new Object[]{activity, cls, url}, null, changeQuickRedirect, true, 2994, new Class[]{Activity.class, Class.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(activity, cls);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * Starts cls with all four extras under the keys initIntentData reads. The booleans become
     * bytes only inside the PatchProxy argument array; the Intent gets real booleans.
     */
    public static void launch(Activity activity, Class<?> cls, String url, boolean closeable, boolean isFullScreen, int direction) {
        if (PatchProxy.proxy(new Object[]{activity, cls, url, Byte.valueOf(closeable ? (byte) 1 : (byte) 0), Byte.valueOf(isFullScreen ? (byte) 1 : (byte) 0), Integer.valueOf(direction)}, null, changeQuickRedirect, true, 2995, new Class[]{Activity.class, Class.class, String.class, Boolean.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(activity, cls);
        intent.putExtra("url", url);
        intent.putExtra("closeable", closeable);
        intent.putExtra("isFullScreen", isFullScreen);
        intent.putExtra("direction", direction);
        activity.startActivity(intent);
    }
}
