/*
 * Drives the share dialog, the mini-program scheme and the page-requested navigation through the
 * public SDK calls, then checks the activities each one starts using Robolectric's shadows of the
 * package manager, dialogs and WebView. The backend is started once for the class, and each test
 * launches the game and taps the agreement button first. install() registers a bare PackageInfo so
 * the SDK finds an app present. Started activities are read from the application shadow's queue,
 * and getNextStartedActivity takes each intent off it, so every check reads the intent its own tap
 * produced.
 */
package com.q1.sdk.common.persenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.q1.sdk.api.Q1PlatformSDK;
import com.q1.sdk.core.R;
import com.q1.sdk.entity.ThirdShareInfo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.HashMap;

import example.GameHost;

/**
 * Sharing and opening other apps: the game's share dialog (QQ, WeChat), the WeChat mini program and the map
 * navigation an H5 page asks for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = example.GameApplication.class)
public class ThirdShareTest {
    /**
     * The launched game activity, set again before each test; showShareDialog is given it as the
     * host.
     */
    private Activity activity;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started once for the class, before any launch in the tests below.
        GameHost.backend();
    }

    @Before
    public void startGame() throws Exception {
        activity = GameHost.launch();
        // Dismisses the agreement prompt by its view id name before each test drives the SDK.
        GameHost.click("btn_agree_bc_pr03");
    }

    @Test
    public void shareDialogSendsTheShareToQq() throws Exception {
        // Only this package is registered, so the dialog marks the other share target as missing.
        install("com.tencent.mobileqq");
        // Gson fills the entity straight from JSON keys; title, content and link are what the
        // expected EXTRA_TEXT below joins with newlines.
        ThirdShareInfo info = new Gson().fromJson("{\"contentType\":3,\"title\":\"Come and play\","
                + "\"content\":\"A new season\",\"linkUrl\":\"https://kefu.game.test/season.html\"}", ThirdShareInfo.class);
        Q1PlatformSDK.showShareDialog(activity, info);
        // settle() yields descriptions of what was shown, and the dialog is recognised by its
        // class name in that list.
        assertTrue(GameHost.settle().contains("dialog com.q1.sdk.common.ui.ThirdShareDialog"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // QQ is there, WeChat isn't: only WeChat is marked as missing
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_share_qq_friends_tip).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_share_wx_friends_tip).getVisibility());

        // a tap on a missing app shares nothing and leaves the dialog open
        dialog.findViewById(R.id.tv_share_wx_friends).performClick();
        // peek, not get: nothing should have started, and the queue is left as it is for the share
        // below.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tv_share_qq_friends).performClick();
        // getNextStartedActivity removes the intent from the queue, so the second share below is
        // read fresh and not mixed up with this one.
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.tencent.mobileqq", share.getPackage());
        assertEquals("Come and play\nA new season\nhttps://kefu.game.test/season.html", share.getStringExtra(Intent.EXTRA_TEXT));
        // The dialog's dismissal is checked only after the main looper has run.
        GameHost.settle();
        assertFalse("a share that went out closes the dialog", dialog.isShowing());

        // a share the player closed is not what the next share sends
        Q1PlatformSDK.showShareDialog(activity, info);
        GameHost.settle();
        // The dialog is closed with its close icon and not with a share, which is the case under
        // test.
        assertTrue(GameHost.click("iv_close"));
        Q1PlatformSDK.showShareDialog(activity, new Gson().fromJson("{\"contentType\":3,\"title\":\"Season two\","
                + "\"content\":\"Out now\",\"linkUrl\":\"https://kefu.game.test/season2.html\"}", ThirdShareInfo.class));
        GameHost.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_qq_friends).performClick();
        share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("Season two\nOut now\nhttps://kefu.game.test/season2.html", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void miniProgramWithoutWeChatOffersItsDownload() throws Exception {
        // No package is installed in this test, so opening the mini program falls to the confirm
        // dialog.
        HashMap<String, String> params = new HashMap<>();
        params.put("programId", "gh_123456");
        params.put("programType", "0");
        params.put("programParam", "from=game");
        Q1PlatformSDK.openSchemeUrl("q1wx", params);
        assertTrue(GameHost.settle().contains("dialog com.q1.sdk.common.ui.ConfirmAndCancelMvpDialog"));
        // Confirming starts a page whose data string is the download URL.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://weixin.qq.com/cgi-bin/readtemplate?t=download/ver_voice", page.getDataString());
    }

    @Test
    public void pageOpensNavigationInTheChosenMapApp() throws Exception {
        // The WebView shadow lets the test post bridge messages and read back the JavaScript the
        // SDK evaluates.
        ShadowWebView page = GameHost.openH5Page("https://kefu.game.test/event.html");
        // no map app: the page hears so
        GameHost.sendFromPage(page, "{\"handlerName\":\"triggerNativeEvent\",\"data\":{\"eventName\":\"openNaviApp\",\"msg\":"
                + "{\"toAddress\":\"Harbour\",\"toLatitude\":\"22.3\",\"toLongitude\":\"114.1\"}},\"callbackId\":\"js_cb_1\"}");
        // The callback id in the evaluated script shows the page got an answer even with no map
        // app; the script text is the failure message.
        assertTrue(page.getLastEvaluatedJavascript(), page.getLastEvaluatedJavascript().contains("js_cb_1"));
        // Either no dialog was ever shown or the latest one is closed: no map chooser opened.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        // With one map package present, the chooser lists exactly one entry.
        install("com.autonavi.minimap");
        GameHost.sendFromPage(page, "{\"handlerName\":\"triggerNativeEvent\",\"data\":{\"eventName\":\"openNaviApp\",\"msg\":"
                + "{\"toAddress\":\"Harbour\",\"toLatitude\":\"22.3\",\"toLongitude\":\"114.1\"}},\"callbackId\":\"js_cb_2\"}");
        assertTrue(GameHost.settle().contains("dialog com.q1.sdk.common.ui.ThirdMapDialog"));
        ListView maps = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        assertEquals(1, maps.getAdapter().getCount());
        // getView builds the row the adapter would show, and clicking its name view picks that map
        // app.
        maps.getAdapter().getView(0, null, maps).findViewById(R.id.tv_item_map_name).performClick();
        Intent navigation = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The message's latitude, longitude and address become the uri's dlat, dlon and dname
        // values.
        assertEquals("amapuri://route/plan/?&did=&dlat=22.3&dlon=114.1&dname=Harbour&dev=0&t=0", navigation.getDataString());

        // an address with an ampersand stays one name
        GameHost.sendFromPage(page, "{\"handlerName\":\"triggerNativeEvent\",\"data\":{\"eventName\":\"openNaviApp\",\"msg\":"
                + "{\"toAddress\":\"A&B Mall\",\"toLatitude\":\"22.3\",\"toLongitude\":\"114.1\"}},\"callbackId\":\"js_cb_3\"}");
        GameHost.settle();
        maps = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        maps.getAdapter().getView(0, null, maps).findViewById(R.id.tv_item_map_name).performClick();
        navigation = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The address is percent-encoded, with & as %26 and the space as %20, so the & does not
        // split the query.
        assertEquals("amapuri://route/plan/?&did=&dlat=22.3&dlon=114.1&dname=A%26B%20Mall&dev=0&t=0", navigation.getDataString());
    }



    /**
     * Registers a package with only its name set, which is enough for the presence checks these
     * tests rely on.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
