/*
 * Walks the privacy flows through the game's public calls and GameHost clicks, and checks each
 * answer against the events list. Every test first calls start, which launches the game, gets the
 * policy agreed and clears events, so each test begins from agreed consent and an empty list.
 * Dialogs are recognised by the class names in GameHost.settle's report and pages by its "page "
 * entries, while clicks go by button id. events holds both the game-wide DefaultCallback's agree
 * reports and each call's PrivacyPolicyCallback records, in the order they arrive.
 */
package com.q1.sdk.core.module.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.q1.sdk.api.Q1PlatformSDK;
import com.q1.sdk.callback.DefaultCallback;
import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.common.webview.WebActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import example.GameHost;

/** Job 8: privacy compliance as the game drives it: the policy dialogs, the policy pages and revoking consent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = example.GameApplication.class)
public class PrivacyComplianceTest {
    /**
     * One list per test instance; start clears it again so answers given during launch are not
     * counted.
     */
    private final List<String> events = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        GameHost.backend();
    }

    /**
     * Launches the game and agrees to the privacy policy: on its dialog when it is asked (once per run), else
     * through the game's call.
     */
    private void start() throws Exception {
        // Registered before launch so that the agreement during start also passes through it, and
        // start then discards what it recorded.
        Q1PlatformSDK.setQ1Callback(new DefaultCallback() {
            @Override
            public void onAgreePriCallback(boolean agreed) {
                events.add("game privacy " + agreed);
            }
        });
        GameHost.launch();
        // The click finds no dialog when the policy was already agreed earlier in this JVM, and
        // shouldShowPrivacyPolicy then decides whether the game's own call is still needed.
        GameHost.click("btn_agree_bc_pr03");
        if (Q1PlatformSDK.shouldShowPrivacyPolicy()) {
            Q1PlatformSDK.setPrivacyState(true);
        }
        GameHost.settle();
        events.clear();
        // Precondition for every test: consent counts as given before the flow under test starts.
        assertFalse(Q1PlatformSDK.shouldShowPrivacyPolicy());
    }

    /**
     * Prefixes each answer with name, so answers from the compliance and channel flows can be told
     * apart in events.
     */
    private PrivacyPolicyCallback record(final String name) {
        return new PrivacyPolicyCallback() {
            @Override
            public void onAgreed() {
                events.add(name + " agreed");
            }

            @Override
            public void onRefused() {
                events.add(name + " refused");
            }
        };
    }

    @Test
    public void theComplianceViewAsksAgainAndTheGameRecordsTheAnswer() throws Exception {
        start();
        Q1PlatformSDK.showComplianceView(record("compliance"));
        assertTrue(GameHost.settle().contains("dialog com.q1.sdk.common.ui.PrivacyPolicyDialog"));
        // Showing the compliance view resets consent at once, before any button is pressed.
        assertTrue("shown anew, the policy waits for consent", Q1PlatformSDK.shouldShowPrivacyPolicy());

        // refusing asks once more; confirming hands the refusal to the game
        assertTrue(GameHost.click("btn_refuse_bc_pr02"));
        assertTrue(GameHost.settle().contains("dialog com.q1.sdk.common.ui.PrivacyConfirmationDialog"));
        assertTrue(GameHost.click("btn_ok_bc_ep03"));
        // onAgreePriCallback does not fire for a refusal made in the compliance view, so events
        // holds only the compliance record.
        assertEquals("[compliance refused]", events.toString());

        // agreeing answers the game's callback; the game then sets the state
        Q1PlatformSDK.showComplianceView(record("compliance"));
        GameHost.settle();
        assertTrue(GameHost.click("btn_agree_bc_pr03"));
        assertEquals("[compliance refused, compliance agreed]", events.toString());
        // Agreeing in the compliance view answers the callback but does not store consent; only
        // setPrivacyState does that.
        assertTrue(Q1PlatformSDK.shouldShowPrivacyPolicy());
        Q1PlatformSDK.setPrivacyState(true);
        assertFalse(Q1PlatformSDK.shouldShowPrivacyPolicy());
    }

    @Test
    public void theChannelPolicyButtonsReportTheirOwnChoice() throws Exception {
        start();
        assertFalse("the SDK's own policy is agreed: no channel policy is due", Q1PlatformSDK.shouldShowChannelPrivacyPolicy());
        // A null callback is accepted here and serves only to reset consent, as the next assertion
        // shows.
        Q1PlatformSDK.showComplianceView(null);
        GameHost.settle();
        assertTrue(Q1PlatformSDK.shouldShowPrivacyPolicy());

        Q1PlatformSDK.showChannelPrivacyPolicy(record("channel"));
        assertTrue(GameHost.settle().contains("dialog com.q1.sdk.common.ui.ChannelPrivacyPolicyDialog"));
        assertTrue(GameHost.click("btn_agree_bc_pr03"));
        assertEquals("[channel agreed]", events.toString());
        assertFalse("agreeing is stored", Q1PlatformSDK.shouldShowPrivacyPolicy());

        Q1PlatformSDK.showChannelPrivacyPolicy(record("channel"));
        GameHost.settle();
        assertTrue(GameHost.click("btn_refuse_bc_pr02"));
        // A channel refusal reaches both listeners: the game-wide callback hears false before the
        // channel's own onRefused.
        assertEquals("[channel agreed, game privacy false, channel refused]", events.toString());
    }

    /** The pages that appeared while the game ran on. */
    private static List<String> pages() throws Exception {
        List<String> pages = new ArrayList<>();
        for (String shown : GameHost.settle()) {
            // settle also reports dialogs, so only entries starting with "page " are kept.
            if (shown.startsWith("page ")) {
                pages.add(shown);
            }
        }
        return pages;
    }

    @Test
    public void thePolicyPagesOpenByType() throws Exception {
        start();
        // Indexed by type, so index 0 is unused. For example, type 3 must open children.html and
        // type 5 person-info-share.html.
        String[] urls = {null, "privacy", "protocol", "children", "person-info", "person-info-share"};
        for (int type = 1; type <= 5; type++) {
            Q1PlatformSDK.showPrivacyPolicyView(type);
            List<String> pages = pages();
            assertEquals(pages.toString(), 1, pages.size());
            assertTrue(pages.get(0), pages.get(0).startsWith("page " + WebActivity.class.getName()));
            assertTrue(pages.get(0), pages.get(0).contains("url=https://kefu.game.test/" + urls[type] + ".html"));
        }
        // Type 6 is past the known types and opens no page.
        Q1PlatformSDK.showPrivacyPolicyView(6);
        assertEquals("[]", pages().toString());
        // The no-argument form opens the same page as type 1.
        Q1PlatformSDK.showPrivacyPolicyView();
        assertTrue(pages().get(0).contains("url=https://kefu.game.test/privacy.html"));
    }

    @Test
    public void revokingConsentOnTheProtocolPageAsksForItAgain() throws Exception {
        start();
        Q1PlatformSDK.showPrivacyPolicyView(2);
        Application app = RuntimeEnvironment.getApplication();
        Intent page = null;
        // Up to twenty passes of the main looper, because the page may start only after posted
        // work; until then getNextStartedActivity returns null.
        for (int i = 0; i < 20 && page == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            page = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(page);
        // The page is built as a real Activity so that its revoke button exists for the click
        // below.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        GameHost.settle();

        assertTrue(GameHost.click("btn_revoke_agree"));
        assertTrue(GameHost.settle().contains("dialog com.q1.sdk.common.ui.PrivacyRevocationDialog"));
        assertTrue(GameHost.click("btn_ok"));
        // Confirming the revocation closes the page, clears consent and shows the policy dialog
        // again; agreeing on that dialog stores consent once more.
        assertTrue(web.isFinishing());
        assertTrue(Q1PlatformSDK.shouldShowPrivacyPolicy());
        assertTrue(GameHost.settle().contains("dialog com.q1.sdk.common.ui.PrivacyPolicyDialog"));

        assertTrue(GameHost.click("btn_agree_bc_pr03"));
        assertFalse(Q1PlatformSDK.shouldShowPrivacyPolicy());
    }
}
