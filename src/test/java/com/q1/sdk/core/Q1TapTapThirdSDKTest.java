/*
 * Drives TapTap features through the game's public SDK calls under Robolectric and checks what
 * reaches TapTap and what comes back. Before each test the game is launched, the privacy policy is
 * agreed, and the main loop settles until TapTapSdk reports it is initialized. A shared recorder
 * adds one labelled line to heard for each answer, so heard keeps the order in which callbacks
 * fired. The share test listens through the game's DefaultCallback instead. The last test builds
 * the plugin directly and gives it only a client id.
 */
package com.q1.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.google.gson.Gson;
import com.q1.sdk.api.Q1PlatformSDK;
import com.q1.sdk.callback.DefaultCallback;
import com.q1.sdk.entity.ThirdEntity;
import com.q1.sdk.entity.ThirdShareInfo;
import com.q1.sdk.entity.ThirdShareResult;
import com.q1.sdk.plugin.callback.IQ1ThirdCallback;
import com.taptap.sdk.achievement.TapTapAchievementResult;
import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.review.TapTapReview;
import com.taptap.sdk.update.TapTapUpdate;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import example.GameHost;

/**
 * TapTap from the game: init from the manifest once the privacy policy is agreed, then the game's TapTap
 * calls through PluginManager, ThirdManager and Q1TapTapThirdSDK to the TapTap stand-in, and its answers back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = example.GameApplication.class)
public class Q1TapTapThirdSDKTest {
    /**
     * Labels of every callback the recorder received, in arrival order. JUnit makes a new instance
     * for each test method, so every test starts with an empty list; withoutItsTokenTapTapStaysOff
     * relies on that.
     */
    private final List<String> heard = new ArrayList<>();
    /**
     * The game Activity returned by GameHost.launch. The share dialog, the Unity method call and
     * the directly built plugin all use it.
     */
    private Activity activity;

    @BeforeClass
    public static void startBackend() throws Exception {
        GameHost.backend();
    }

    @Before
    public void startGame() throws Exception {
        activity = GameHost.launch();
        if (!GameHost.click("btn_agree_bc_pr03")) {
            // an earlier test of this JVM already had the policy dialog: the game says the player agreed
            Q1PlatformSDK.setPrivacyState(true);
        }
        // the third-party step of the start runs once the policy is agreed, in the background
        for (int i = 0; i < 10 && !TapTapSdk.isInitialized(); i++) {
            // At most ten settle passes. If TapTap is still not initialized after them, setup
            // returns and the first assertion of gameCallsReachTapTap fails with its own message
            // instead of setup hanging.
            GameHost.settle();
        }
    }

    @Test
    public void gameCallsReachTapTapAndItsAnswersComeBack() throws Exception {
        assertTrue("TapTap is started with the manifest's client id once the policy is agreed", TapTapSdk.isInitialized());
        IQ1ThirdCallback callback = recorder();

        // One recorder serves achievements, moments and the rep result, so the expected string
        // below interleaves all three in the order of the calls.
        Q1PlatformSDK.setAchievementCallback(callback);
        Q1PlatformSDK.unlock("first-win");
        Q1PlatformSDK.increment("wins", 3);
        Q1PlatformSDK.setMomentCallback(callback);
        Q1PlatformSDK.momentOpen();
        Q1PlatformSDK.close();
        Q1PlatformSDK.openRep("https://www.taptap.cn/moment/1", callback);
        Q1PlatformSDK.openRep("ftp://www.taptap.cn/moment/1", callback);
        // The achievement lines show the id and its current steps, so increment by 3 ends at
        // wins:3. The https moment url answers 0, and the ftp url answers -2 with the url in the
        // message.
        assertEquals("[achievement 1 first-win:1, achievement 2 wins:3, moment 30000 open home, moment 30100 close home, "
                + "rep 0 打开成功, rep -2 invalid url: ftp://www.taptap.cn/moment/1]", heard.toString());

        // TapTapReview.opened and TapTapUpdate.forceChecks are static counters that carry over
        // between tests in this JVM. The test therefore compares against their values before the
        // calls, not against zero.
        int reviews = TapTapReview.opened;
        int checks = TapTapUpdate.forceChecks;
        Q1PlatformSDK.openReview();
        Q1PlatformSDK.checkForceUpdate();
        assertEquals(reviews + 1, TapTapReview.opened);
        assertEquals(checks + 1, TapTapUpdate.forceChecks);

        // Unity's TapUpdateGame opens the game's TapTap page
        ((UnityPlayerActivity) activity).DoSdkMethodByType("{\"methodType\":\"TapUpdateGame\"}");
        // getNextStartedActivity removes the intent it returns, so this consumes the TapTap page
        // intent.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The link is built from the running package name rather than a fixed id.
        assertEquals("taptap://taptap.com/app?package=" + activity.getPackageName(), page.getDataString());
    }

    @Test
    public void tapTapShareTellsTheGameHowItWent() throws Exception {
        final List<String> results = new ArrayList<>();
        // The share result reaches the game through DefaultCallback.onShareCallback, not through
        // the recorder, so it is collected in results and not in heard.
        Q1PlatformSDK.setQ1Callback(new DefaultCallback() {
            @Override
            public void onShareCallback(ThirdShareResult result) {
                results.add(result.getCode() + " " + result.getMessage());
            }
        });
        ThirdShareInfo info = new Gson().fromJson("{\"title\":\"Come and play\",\"content\":\"A new season\",\"hashtag_ids\":\"7\"}",
                ThirdShareInfo.class);
        Q1PlatformSDK.showShareDialog(activity, info);
        // settle returns descriptions of what appeared while settling. The share dialog must be
        // among them before its views are looked up.
        assertTrue(GameHost.settle().contains("dialog com.q1.sdk.common.ui.ThirdShareDialog"));
        Dialog dialog = ShadowDialog.getLatestDialog();

        // TapTap isn't installed: the game hears so and the dialog stays
        dialog.findViewById(R.id.tv_share_taptap).performClick();
        assertEquals("[100 分享失败：未安装 TapTap 应用]", results.toString());
        assertTrue(dialog.isShowing());

        // Registering a package named com.taptap with the shadow package manager is what lets the
        // second click find TapTap installed.
        PackageInfo tapTap = new PackageInfo();
        tapTap.packageName = "com.taptap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(tapTap);
        dialog.findViewById(R.id.tv_share_taptap).performClick();
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Title and contents go into the link unencoded, spaces included, and hashtag_ids keeps
        // its name and value from the JSON.
        assertEquals("taptap://taptap.com/share?title=Come and play&contents=A new season&hashtag_ids=7", share.getDataString());
        assertEquals("[100 分享失败：未安装 TapTap 应用, 0 分享成功]", results.toString());
        // The dialog is still showing right after the click and is gone only after a settle, so
        // its dismissal runs as a posted step.
        GameHost.settle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutItsTokenTapTapStaysOff() {
        // Made directly, not through the game's start, so its init sees only the client id set
        // below.
        Q1TapTapThirdSDK plugin = new Q1TapTapThirdSDK();
        ThirdEntity entity = new ThirdEntity();
        entity.setClientId("example-tap-client");
        plugin.thirdInit(activity, entity);

        int reviews = TapTapReview.opened;
        plugin.openReview();
        plugin.openRep("https://www.taptap.cn/moment/1", recorder());
        // Without the token nothing reaches TapTap: the review counter is unchanged, no callback
        // fires, share returns -2 and no activity is started.
        assertEquals(reviews, TapTapReview.opened);
        assertTrue(heard.isEmpty());
        assertEquals("share is not available", -2, plugin.openShare(activity, new ThirdShareInfo()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    private IQ1ThirdCallback recorder() {
        return new IQ1ThirdCallback() {
            @Override
            public void onCallback(int code, String msg) {
                heard.add("moment " + code + " " + msg);
            }

            @Override
            public void onCancel() {
                heard.add("cancel");
            }

            @Override
            public void onTapRepResultCallback(int code, String msg) {
                heard.add("rep " + code + " " + msg);
            }

            @Override
            public void onAchievementFailure(String achievementId, int code, String msg) {
                heard.add("achievement failed " + achievementId + " " + code);
            }

            @Override
            public void onAchievementSuccess(int code, TapTapAchievementResult result) {
                heard.add("achievement " + code + " " + result.achievementId + ":" + result.currentSteps);
            }
        };
    }
}
