/*
 * Exercises the SDK's H5 games overlay over the game's Activity. Each test launches the game,
 * clicks btn_agree_bc_pr03 and opens a page with openH5Games. It then reaches the GamesWebFragment
 * through the static webFragment field of com.q1.sdk.autotest.Q1PlatformSDK, the WebView by its
 * resource id, and the page's bridge as the JavaScript interface. Page-to-game traffic is
 * simulated by calling WebAppInterface methods directly. Game-to-page traffic is checked through
 * the shadow's last evaluated script or last loaded url. The heard list records what the game's
 * H5Callback received.
 */
package com.q1.sdk.common.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.q1.sdk.api.Q1PlatformSDK;
import com.q1.sdk.callback.H5Callback;
import com.q1.sdk.common.utils.ResUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import example.GameHost;

/**
 * H5 games over the game's Activity: the game opens, hides, shows and closes one, sends it commands and events,
 * and hears what the page tracks and when it has closed. The page's calls go through its JavaScript interface
 * (the object it reaches as window.AndroidGameBridge); what native runs in the page is read from the WebView.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = example.GameApplication.class)
public class H5GamesTest {
    /**
     * The page every test opens; the second test adds a query to it to open a second game.
     */
    private static final String GAME = "https://h5.game.test/index.html";

    /** The game's H5Callback: what it heard. */
    private final List<String> heard = new ArrayList<>();
    /**
     * Handed to each openH5Games call. Tracked events are recorded as "event json", and closing as
     * "finish".
     */
    private final H5Callback callback = new H5Callback() {
        @Override
        public void onTrackEvent(String event, String json) {
            heard.add(event + " " + json);
        }

        @Override
        public void onFinish() {
            heard.add("finish");
        }
    };

    @BeforeClass
    public static void backend() throws Exception {
        // Runs once for the class, before any launch, so the backend object exists first.
        GameHost.backend();
    }

    @Before
    public void start() throws Exception {
        GameHost.launch();
        // Every test starts past the button with id btn_agree_bc_pr03.
        GameHost.click("btn_agree_bc_pr03");
    }

    @Test
    public void gameAndPageTalkUntilThePageCloses() throws Exception {
        Activity activity = GameHost.activity();
        Q1PlatformSDK.openH5Games(activity, GAME, callback);
        GameHost.settle();
        // A static field holds the fragment, so it always refers to the game opened most recently.
        GamesWebFragment fragment = com.q1.sdk.autotest.Q1PlatformSDK.webFragment;
        assertTrue(fragment.isAdded());
        WebView web = fragment.getView().findViewById(ResUtils.getId("web_content"));
        ShadowWebView shadow = shadowOf(web);
        assertEquals(GAME, shadow.getLastLoadedUrl());
        WebAppInterface page = (WebAppInterface) shadow.getJavascriptInterface("AndroidGameBridge");

        // The page tracks an event and hands data to the game: the game hears both.
        page.track("levelUp", "{\"level\":3}");
        page.h5ToGame("shop", "{\"item\":\"sword\"}");
        // Data sent with h5ToGame also reaches the game through onTrackEvent, with its first
        // argument used as the event name.
        assertEquals("[levelUp {\"level\":3}, shop {\"item\":\"sword\"}]", heard.toString());

        // The game sends the page a command and an event.
        Q1PlatformSDK.sendH5Games("pause", "{\"why\":\"it's a call\"}");
        GameHost.settle();
        // Commands go through evaluateJavascript. The single quote in the data is escaped as \' so
        // the JavaScript string literal stays whole.
        assertEquals("executeCommand('pause', '{\"why\":\"it\\'s a call\"}')", shadow.getLastEvaluatedJavascript());
        Q1PlatformSDK.h5GameTriggerEvent("coin", "5");
        GameHost.settle();
        // Events take another path: they are loaded as a javascript: url.
        assertEquals("javascript:triggerEvent('coin','5')", shadow.getLastLoadedUrl());

        Q1PlatformSDK.hideH5Games(activity);
        GameHost.settle();
        assertTrue(fragment.isHidden());
        Q1PlatformSDK.showH5Games(activity);
        GameHost.settle();
        assertFalse(fragment.isHidden());

        // Closing asks the page to clean up; the page says it has closed; the game hears it once.
        Q1PlatformSDK.closeH5Games(activity);
        GameHost.settle();
        // Closing first runs this guarded script. The fragment stays until the page reports that
        // it has closed.
        assertEquals("window.onQ1GameClose && window.onQ1GameClose();", shadow.getLastEvaluatedJavascript());
        page.notifyGameClosed();
        GameHost.settle();
        // Idling 3 seconds lets any delayed close run too, so the count below proves that finish
        // is heard only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(fragment.isAdded());
        assertEquals("finish", heard.get(heard.size() - 1));
        assertEquals(1, heard.stream().filter("finish"::equals).count());
    }

    @Test
    public void anAlertIsAnsweredAndASecondGameTakesTheFirstOnesPlace() throws Exception {
        Activity activity = GameHost.activity();
        Q1PlatformSDK.openH5Games(activity, GAME, callback);
        GameHost.settle();
        GamesWebFragment first = com.q1.sdk.autotest.Q1PlatformSDK.webFragment;
        WebView web = first.getView().findViewById(ResUtils.getId("web_content"));
        List<JsResult> answered = new ArrayList<>();
        // The JsResult's listener adds to answered. One entry shows that the chrome client
        // answered the alert itself.
        shadowOf(web).getWebChromeClient().onJsAlert(web, GAME, "Saved", new JsResult(answered::add));
        assertEquals(1, answered.size());

        Q1PlatformSDK.openH5Games(activity, GAME + "?round=2", callback);
        GameHost.settle();
        GamesWebFragment second = com.q1.sdk.autotest.Q1PlatformSDK.webFragment;
        // Opening a second game removes the first fragment.
        assertFalse(first.isAdded());
        assertTrue(second.isAdded());
        Q1PlatformSDK.closeH5Games(activity);
        GameHost.settle();
        assertFalse(second.isAdded());
    }

    @Test
    public void aPageThatNeverAnswersIsClosedAfterTwoSeconds() throws Exception {
        Activity activity = GameHost.activity();
        // The true argument opens the game hidden.
        Q1PlatformSDK.openH5Games(activity, GAME, true, callback);
        GameHost.settle();
        GamesWebFragment fragment = com.q1.sdk.autotest.Q1PlatformSDK.webFragment;
        assertTrue(fragment.isHidden());

        Q1PlatformSDK.closeH5Games(activity);
        // Without notifyGameClosed, finish is not heard after 1.5 s but is heard by 2.5 s, which
        // fits a two-second timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(heard.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("[finish]", heard.toString());

        // An empty url opens nothing; openH5Games without an Activity opens the games page as its own Activity.
        Q1PlatformSDK.openH5Games(activity, "", null);
        // webFragment is null here, so the close above cleared the field and the empty url set
        // nothing.
        assertNull(com.q1.sdk.autotest.Q1PlatformSDK.webFragment);
        // Without an Activity, the call starts GamesWebActivity. The 1 becomes the direction
        // extra, and closeable comes out false.
        Q1PlatformSDK.openH5Games(GAME, 1, 5, callback);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(page);
        assertEquals(GamesWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(GAME, page.getStringExtra("url"));
        assertEquals(1, page.getIntExtra("direction", -1));
        assertFalse(page.getBooleanExtra("closeable", true));
        // Exactly one Activity was started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
