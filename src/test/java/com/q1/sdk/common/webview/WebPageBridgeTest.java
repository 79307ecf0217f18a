package com.q1.sdk.common.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.q1.sdk.api.Q1PlatformSDK;
import com.q1.sdk.callback.WebViewCallback;
import com.q1.sdk.common.helper.WebHelper;
import com.q1.sdk.core.R;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.util.HashMap;

import example.GameHost;

/**
 * Web pages from the game's calls, and the JS bridge between a page and native. Robolectric's WebView runs no
 * JavaScript: the page's messages are fed the way the page sends them (WVJBInterface.send) and what native
 * sends to the page is read from the JavaScript it evaluates.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = example.GameApplication.class)
public class WebPageBridgeTest {
    private static final String PAGE = "https://kefu.game.test/help.html";

    @BeforeClass
    public static void backend() throws Exception {
        GameHost.backend();
    }

    @Before
    public void start() throws Exception {
        GameHost.launch();
        GameHost.click("btn_agree_bc_pr03");
    }

    @Test
    public void pageAndNativeTalkOverTheBridge() throws Exception {
        final int[] closed = {0};
        Q1PlatformSDK.openWebView(PAGE, new WebViewCallback() {
            @Override
            public void onClose() {
                closed[0]++;
            }
        });
        Intent page = nextPage();
        assertEquals(H5WebViewActivity.class.getName(), page.getComponent().getClassName());
        H5WebViewActivity activity = Robolectric.buildActivity(H5WebViewActivity.class, page).setup().get();
        WebView web = activity.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(PAGE, shadow.getLastLoadedUrl());

        // The page has loaded: native injects the bridge and calls the page's bridgeMounted handler.
        shadow.getWebViewClient().onPageFinished(web, PAGE);
        idle();
        assertEquals("bridgeMounted", lastMessageToPage(shadow).getString("handlerName"));

        // The page calls a native handler; native answers to the page's callback id.
        GameHost.sendFromPage(shadow, "{\"handlerName\":\"paramValueForKey\",\"data\":\"systemName\",\"callbackId\":\"js_cb_1\"}");
        JSONObject answer = lastMessageToPage(shadow);
        assertEquals("js_cb_1", answer.getString("responseId"));
        assertEquals("Android", answer.getString("responseData"));
        // The device's memory is its RAM, not its storage.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 3L << 30;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        GameHost.sendFromPage(shadow, "{\"handlerName\":\"paramValueForKey\",\"data\":\"ram\",\"callbackId\":\"js_cb_3\"}");
        assertEquals("3.00GB", lastMessageToPage(shadow).getString("responseData"));

        // The page closes itself: native answers, the page goes and the game hears of it once.
        GameHost.sendFromPage(shadow, "{\"handlerName\":\"close\",\"data\":\"bye\",\"callbackId\":\"js_cb_2\"}");
        assertEquals("js_cb_2", lastMessageToPage(shadow).getString("responseId"));
        assertTrue(activity.isFinishing());
        assertEquals(1, closed[0]);
    }

    @Test
    public void nativeEventsFromThePage() throws Exception {
        Q1PlatformSDK.openH5Url("https://kefu.game.test/event.html");
        H5WebViewActivity activity = Robolectric.buildActivity(H5WebViewActivity.class, nextPage()).setup().get();
        WebView web = activity.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(web);
        shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
        idle();
        String mounted = shadow.getLastEvaluatedJavascript();

        // What the page gets wrong is dropped and answers nothing: bad JSON, an unknown handler, an unknown event.
        GameHost.sendFromPage(shadow, "{not json");
        GameHost.sendFromPage(shadow, "{\"handlerName\":\"noSuchHandler\",\"callbackId\":\"js_cb_1\"}");
        GameHost.sendFromPage(shadow, "{\"handlerName\":\"triggerNativeEvent\",\"data\":{\"eventName\":\"noSuchEvent\"},\"callbackId\":\"js_cb_2\"}");
        assertEquals(mounted, shadow.getLastEvaluatedJavascript());

        // submit: the page's data comes back to it and the page closes.
        GameHost.sendFromPage(shadow, "{\"handlerName\":\"triggerNativeEvent\",\"data\":{\"eventName\":\"submit\",\"msg\":\"ok\"},\"callbackId\":\"js_cb_3\"}");
        JSONObject answer = lastMessageToPage(shadow);
        assertEquals("js_cb_3", answer.getString("responseId"));
        assertEquals("submit", answer.getJSONObject("responseData").getString("eventName"));
        assertTrue(activity.isFinishing());

        // report: tracked for the targets the page names; without a target it is dropped.
        GameHost.sendFromPage(shadow, "{\"handlerName\":\"triggerNativeEvent\",\"data\":{\"eventName\":\"report\",\"msg\":"
                + "\"{\\\"action\\\":\\\"h5NoTarget\\\"}\"}}");
        GameHost.sendFromPage(shadow, "{\"handlerName\":\"triggerNativeEvent\",\"data\":{\"eventName\":\"report\",\"msg\":"
                + "\"{\\\"action\\\":\\\"h5Shared\\\",\\\"type\\\":[\\\"1\\\"],\\\"extra\\\":{\\\"from\\\":\\\"page\\\"}}\"}}");
        String reports = reported("", "h5Shared");
        assertTrue(reports, reports.contains("\"from\":\"page\""));
        assertFalse(reports, reports.contains("h5NoTarget"));
    }

    @Test
    public void eachCallOpensItsPage() throws Exception {
        // openLink: the web page, with the settings the game gave it and without the sdkUrlConfigParams it rode on.
        Q1PlatformSDK.openLink("https://kefu.game.test/notice.html?id=7", false, false, 1, -1);
        Intent page = nextPage();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://kefu.game.test/notice.html?id=7", page.getStringExtra("url"));
        assertFalse(page.getBooleanExtra("closeable", true));
        assertEquals(1, page.getIntExtra("direction", -1));

        // openLink as an H5 game: the games page.
        Q1PlatformSDK.openLink("https://h5.game.test/game.html", true, false, 0, 9, true);
        page = nextPage();
        assertEquals(GamesWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://h5.game.test/game.html", page.getStringExtra("url"));
        assertEquals(9, page.getIntExtra("requestCode", -1));

        // openH5Url with window type 0: the page lies over the game's own Activity, full screen without its bar.
        Activity game = GameHost.activity();
        Q1PlatformSDK.openH5Url("https://kefu.game.test/overlay.html", true, 2, 0);
        GameHost.settle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        H5WebViewFragment overlay = (H5WebViewFragment) game.getFragmentManager().findFragmentByTag(H5WebViewFragment.TAG);
        assertNotNull(overlay);
        assertEquals("https://kefu.game.test/overlay.html",
                shadowOf((WebView) overlay.getView().findViewById(R.id.webview)).getLastLoadedUrl());
        assertFalse(overlay.getView().findViewById(R.id.rl_bar).isShown());
        // opened again, the overlay stays one, and the page's close takes it away
        Q1PlatformSDK.openH5Url("https://kefu.game.test/overlay.html", true, 2, 0);
        GameHost.settle();
        assertTrue(overlay == game.getFragmentManager().findFragmentByTag(H5WebViewFragment.TAG));
        GameHost.sendFromPage(shadowOf((WebView) overlay.getView().findViewById(R.id.webview)),
                "{\"handlerName\":\"close\",\"data\":\"bye\",\"callbackId\":\"js_cb_9\"}");
        GameHost.settle();
        assertNull(game.getFragmentManager().findFragmentByTag(H5WebViewFragment.TAG));

        // WebHelper's two-argument form: the page, and its close told to the caller.
        final int[] closed = {0};
        WebHelper.openH5Url(PAGE, new WebViewCallback() {
            @Override
            public void onClose() {
                closed[0]++;
            }
        });
        Robolectric.buildActivity(H5WebViewActivity.class, nextPage()).setup().get().finish();
        assertEquals(1, closed[0]);

        // An empty url opens nothing.
        Q1PlatformSDK.openWebView("");
        Q1PlatformSDK.openLink("", true);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void openSchemeUrlTellsTheGameDeveloperWhatIsWrong() throws Exception {
        HashMap<String, String> noId = new HashMap<>();
        noId.put("programParam", "from=game");
        HashMap<String, String> badParam = new HashMap<>();
        badParam.put("programId", "gh_123456");
        badParam.put("programParam", "no-key-value");
        Q1PlatformSDK.openSchemeUrl("q1wx", noId);
        Q1PlatformSDK.openSchemeUrl("q1wx", badParam);
        Q1PlatformSDK.openSchemeUrl("q1qq", badParam);
        String reports = reported("gameDevError", "小游戏id不能为空", "programParam参数格式不符", "q1qq不在预定类型中");
        assertTrue(reports, reports.contains("小游戏id不能为空"));
        assertTrue(reports, reports.contains("programParam参数格式不符"));
        assertTrue(reports, reports.contains("q1qq不在预定类型中"));
    }

    /** What the backend received that names this event, once it holds all these texts (or a few seconds passed). */
    private static String reported(String event, String... texts) throws Exception {
        StringBuilder calls = new StringBuilder();
        for (int i = 0; i < 50; i++) {
            GameHost.settle();
            calls.setLength(0);
            for (backend.GameBackend.Call call : GameHost.backend().calls()) {
                String text = call.path + " " + call.query + " " + call.body;
                if (text.contains(event)) {
                    calls.append(text).append('\n');
                }
            }
            boolean all = true;
            for (String t : texts) {
                all &= calls.indexOf(t) >= 0;
            }
            if (all) {
                break;
            }
        }
        return calls.toString();
    }

    private static Intent nextPage() {
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no page was opened", page);
        return page;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }


    /** The last message native sent to the page (WebViewJavascriptBridge._handleMessageFromJava("...")). */
    private static JSONObject lastMessageToPage(ShadowWebView shadow) throws Exception {
        String script = shadow.getLastEvaluatedJavascript();
        String prefix = "WebViewJavascriptBridge._handleMessageFromJava(";
        assertTrue(script, script != null && script.startsWith(prefix));
        String quoted = script.substring(prefix.length(), script.length() - 2);
        return new JSONObject((String) new JSONTokener(quoted).nextValue());
    }
}
