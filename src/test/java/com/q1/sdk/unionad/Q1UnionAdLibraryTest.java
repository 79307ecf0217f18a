/*
 * Drives the union-ad API the way the game does, under Robolectric. Each test launches the game
 * and records privacy consent. It then calls loadAndShowAD, loadAd and showAd and compares the
 * ordered events that a recording callback collected. The backend is started once for the class
 * before any test runs.
 */
package com.q1.sdk.unionad;

import static org.junit.Assert.assertEquals;

import com.q1.sdk.ad.DefaultAdCallback;
import com.q1.sdk.ad.UnionAdParam;
import com.q1.sdk.api.Q1PlatformSDK;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import example.GameHost;

/** Union ads as the game uses them: load, show, load-and-show, and what its callback hears. */
@RunWith(RobolectricTestRunner.class)
@Config(application = example.GameApplication.class)
public class Q1UnionAdLibraryTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        GameHost.backend();
    }

    /** The game's ad callback, noting each event it hears. */
    private static class Heard extends DefaultAdCallback {
        /**
         * Events are kept in the order they are heard, so the list's string form checks the whole
         * sequence. Each test makes a fresh Heard so that runs don't mix.
         */
        final List<String> events = new ArrayList<>();

        @Override
        public void onAdLoaded(String adId) {
            events.add("loaded " + adId);
        }

        @Override
        public void onAdShow(String adId) {
            events.add("show " + adId);
        }

        @Override
        public void onAdReward(String adId) {
            events.add("reward " + adId);
        }

        @Override
        public void onAdClose(String adId) {
            events.add("close " + adId);
        }

        @Override
        public void onAdError(String adId, int code, String message) {
            // The message text is left out: an error is noted as the ad id and code only, for
            // example "error reward-2 3".
            events.add("error " + adId + " " + code);
        }
    }

    private static void launchAndAgree() throws Exception {
        GameHost.launch();
        // Consent is recorded before any ad call, and settle lets the work it queued run before
        // the test continues.
        Q1PlatformSDK.setPrivacyState(true);
        GameHost.settle();
    }

    @Test
    public void aRewardedAdIsLoadedAndShownOnceThePlayerAgrees() throws Exception {
        launchAndAgree();
        Heard heard = new Heard();
        Q1PlatformSDK.loadAndShowAD(new UnionAdParam("reward-1", "{\"level\":3}"), heard);
        // By the time loadAndShowAD returns, all four events of the cycle are already in the list.
        assertEquals("[loaded reward-1, show reward-1, reward reward-1, close reward-1]", heard.events.toString());

        heard = new Heard();
        Q1PlatformSDK.loadAd(new UnionAdParam("reward-2", ""), heard);
        Q1PlatformSDK.showAd(new UnionAdParam("reward-2", ""), heard);
        // A second showAd on the same slot, after its close, produces error code 3 instead of
        // another show.
        Q1PlatformSDK.showAd(new UnionAdParam("reward-2", ""), heard);
        assertEquals("[loaded reward-2, show reward-2, reward reward-2, close reward-2, error reward-2 3]", heard.events.toString());
    }

    @Test
    public void aMissingParamOrSlotNeverShowsAnAd() throws Exception {
        launchAndAgree();
        Heard heard = new Heard();
        // The null param adds no event at all. The empty slot id adds one error with an empty id
        // and code 2, which is why "error  2" has two spaces.
        Q1PlatformSDK.loadAndShowAD(null, heard);
        Q1PlatformSDK.loadAd(new UnionAdParam("", null), heard);
        assertEquals("[error  2]", heard.events.toString());
    }
}
