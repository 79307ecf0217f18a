/*
 * Boots the host game against a shared GameBackend and checks ad attribution from both ends. The
 * first test puts radid-like text on the clipboard and checks that this build neither reads nor
 * clears it, then sets radid and rsid through the API and sends two ad clicks that must carry
 * them. The second test checks that a Unity purchase reaches the recorded GDTAction events and the
 * backend's mall report, and that a created role reaches the mall report as well.
 */
package com.q1.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.q1.sdk.api.Q1PlatformSDK;
import com.qq.gdt.action.GDTAction;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.AdClickParams;
import com.q1.sdk.entity.AdParams;
import com.q1.sdk.common.repository.AdInfoRepository;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.util.List;
import java.util.stream.Collectors;

import backend.GameBackend;
import example.GameHost;

/** Ad attribution: the ad platforms get the game's events once the player agrees; radid/rsid and ad clicks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = example.GameApplication.class)
public class AdvertiserTest {
    /**
     * Static and shared by both tests, so its recorded calls build up across them.
     */
    private static GameBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = GameHost.backend();
    }

    private static List<GameBackend.Call> calls(String path) {
        // Keeps only calls to one path, in the order the backend recorded them.
        return backend.calls().stream().filter(c -> c.path.equals(path)).collect(Collectors.toList());
    }

    @Test
    public void theChannelBuildLeavesTheClipboardAloneAndAdClicksCarryTheGamesRadid() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Puts this text on the clipboard before launch so the test can check afterwards that
        // nothing read or cleared it.
        clipboard.setPrimaryClip(ClipData.newPlainText("ad", "#ad100:rs200#"));
        GameHost.launch();
        // the game reports the player's agreement (the privacy dialog shows once per run only)
        Q1PlatformSDK.setPrivacyState(true);
        GameHost.settle();
        // this build holds the channel plugin: a channel SDK never reads the clipboard for radid/rsid
        AdInfoRepository adInfo = CacheFactory.obtainRepository(AdInfoRepository.class);
        assertEquals("#ad100:rs200#", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertNotEquals("ad100", adInfo.getRadid());

        Q1PlatformSDK.setRadidAndRsid("ad200", "rs300");
        assertEquals("ad200", adInfo.getRadid());
        assertEquals("rs300", adInfo.getRsid());
        AdClickParams params = new AdClickParams();
        params.setRadid(adInfo.getRadid());
        params.setAdid("9");
        // Counted first because the shared backend still holds calls from earlier tests, so only
        // newer clicks are checked.
        int before = calls("/adclick").size();
        Q1PlatformSDK.adClick("https://sdkapi.game.test/adclick", params);
        Q1PlatformSDK.adClick("https://sdkapi.game.test/adclick?from=game", params);
        GameHost.waitFor(() -> calls("/adclick").size() >= before + 2);
        // Takes just the two clicks made here, in the order they arrived.
        List<GameBackend.Call> clicks = calls("/adclick").subList(before, before + 2);
        assertTrue(clicks.stream().allMatch(c -> "ad200".equals(c.query.get("radid")) && "9".equals(c.query.get("adid"))));
        assertTrue(clicks.stream().anyMatch(c -> "game".equals(c.query.get("from"))));
    }

    @Test
    public void aPurchaseFromUnityReachesTheAdPlatformAndTheMallReport() throws Exception {
        GameHost.launchAndAgree();
        assertTrue(GDTAction.EVENTS.toString(), GDTAction.EVENTS.contains("init 1200000001"));
        int before = GDTAction.EVENTS.size();
        // Trace: payNum 6 becomes value 600 in the event recorded next, a factor of 100.
        GameHost.call("SetPurchase {\"payNum\":6}");
        assertEquals("PURCHASE {\"value\":600}", GDTAction.EVENTS.get(before));
        GameHost.waitFor(() -> backend.calls().stream().anyMatch(c -> c.body.contains("q1_thirdsdk_purchase")));
        assertTrue(backend.calls().stream().anyMatch(c -> c.body.contains("q1_thirdsdk_purchase")));

        // a created role reaches the mall report with its name and its id, each under its own key
        AdParams role = new AdParams();
        role.roleId = "role-7";
        role.roleName = "Hero";
        Advertiser.getInstance().createRole(role);
        GameHost.waitFor(() -> backend.calls().stream().anyMatch(c -> c.body.contains("q1_thirdsdk_create_role")));
        // The request body is URL-encoded, so it is decoded before the JSON fragments are matched.
        String created = URLDecoder.decode(backend.calls().stream()
                .filter(c -> c.body.contains("q1_thirdsdk_create_role")).findFirst().get().body, "UTF-8");
        assertTrue(created, created.contains("\"thirdsdkRoleName\":\"Hero\"") && created.contains("\"thirdsdkRoleId\":\"role-7\""));
    }
}
