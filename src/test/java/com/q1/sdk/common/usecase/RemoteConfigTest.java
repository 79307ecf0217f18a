/*
 * Checks that launching the game fetches both the app settings and the developer config from the
 * backend, each after its version check. It then checks that Q1PlatformSDK's read-out methods
 * return what the backend's settings hold, and that an environment switch moves the requests to
 * another host and refetches the config only when the version has changed. The backend and its
 * call record are shared across the class, so paths() is given the call count from before the step
 * being checked. The second test edits the backend's settings object in place and restores it in a
 * finally block, then switches back, so later launches read the first config again.
 */
package com.q1.sdk.common.usecase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.q1.common.Q1ConfigRepository;
import com.q1.sdk.api.Q1PlatformSDK;
import com.q1.sdk.callback.DefaultCallback;
import com.q1.sdk.common.data.cache.CacheFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import backend.GameBackend;
import example.GameHost;

/** Job 7: the remote and developer config fetched at the start, its read-outs, and the environment switch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = example.GameApplication.class)
public class RemoteConfigTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Runs once for the class, before any launch, so the backend object exists when the first
        // launch talks to it.
        GameHost.backend();
    }

    /** The paths (after /api/sdk/v3/) the backend received on this host since call number {@code from}. */
    private static List<String> paths(String host, int from) throws Exception {
        // Calls accumulate from the moment the backend starts, across every test in this JVM.
        List<GameBackend.Call> calls = GameHost.backend().calls();
        List<String> paths = new ArrayList<>();
        // A start index larger than the list size would make subList throw. Callers take the index
        // from calls().size() first.
        for (GameBackend.Call call : calls.subList(from, calls.size())) {
            // Keeps only this host's config API calls and strips the prefix, so
            // "/api/sdk/v3/appsetting/v2" becomes "appsetting/v2".
            if (call.host.equals(host) && call.path.startsWith("/api/sdk/v3/")) {
                paths.add(call.path.substring("/api/sdk/v3/".length()));
            }
        }
        return paths;
    }

    @Test
    public void theStartFetchesBothConfigsAndTheGameReadsThem() throws Exception {
        GameHost.launch();

        // Each config is checked by its version first and then fetched: that is two requests for
        // the app settings and two for the developer config.
        List<String> fetched = paths("sdkapi.game.test", 0);
        assertTrue(fetched.toString(), fetched.contains("appsetting/configversion"));
        assertTrue(fetched.toString(), fetched.contains("appsetting/v2"));
        assertTrue(fetched.toString(), fetched.contains("appsetting/developer/configversion"));
        assertTrue(fetched.toString(), fetched.contains("appsetting/developer"));

        // The expected ext params are read from the backend's own config, so the assertion follows
        // whatever it serves.
        JsonObject config = GameHost.backend().settings.getAsJsonObject("config");
        assertEquals("Example Games Ltd.", Q1PlatformSDK.getCompanyName());
        assertEquals(config.get("extKeys").getAsString(), Q1PlatformSDK.getExtParams());
        assertEquals("example game", Q1PlatformSDK.getConfigValueForKey("name"));
        assertEquals("https://kefu.game.test/age.html", Q1PlatformSDK.getConfigValueForKey("ageAppropriateUrl"));
        // An unknown key gives an empty string, not null.
        assertEquals("", Q1PlatformSDK.getConfigValueForKey("noSuchKey"));
        assertTrue(Q1PlatformSDK.isAgreementBtnShow());
        assertTrue(Q1PlatformSDK.isLogoffBtnShow());
        assertFalse(Q1PlatformSDK.isForbidLogin());
        assertFalse(Q1PlatformSDK.isForbidRegister());
        // The password-free payment list is read through the cached ConfigUseCase, and its
        // toString is compared.
        assertEquals("[3]", CacheFactory.obtainUseCase(ConfigUseCase.class).getPasswordFreePayment().toString());
        // the developer config's log settings are in force
        assertEquals(2, Q1ConfigRepository.getInstance().getLogConfig().getLogLevel());
    }

    @Test
    public void anEnvironmentSwitchRefetchesFromItsHostOnlyWhenTheVersionMoved() throws Exception {
        GameHost.launch();
        final List<String> events = new ArrayList<>();
        // Only onChangeEnvironment is overridden; it records each switch the SDK reports.
        Q1PlatformSDK.setQ1Callback(new DefaultCallback() {
            @Override
            public void onChangeEnvironment() {
                events.add("environment changed");
            }
        });
        JsonObject settings = GameHost.backend().settings;
        JsonObject config = settings.getAsJsonObject("config");
        // Kept so the finally block can put the original version back.
        String version = settings.get("configVersion").getAsString();
        try {
            // same version: the review host is asked for it, the cached config stays
            int from = GameHost.backend().calls().size();
            // The game's string command with reginCode 3 switches the environment and returns 0.
            assertEquals(0, GameHost.call("SetEnvironment {\"reginCode\":3}"));
            List<String> review = paths("sdkapi-review.vendor.example", from);
            assertTrue(review.toString(), review.contains("appsetting/configversion"));
            // The version is unchanged, so the full app settings are not fetched again. The
            // developer config's version is still checked.
            assertFalse(review.toString(), review.contains("appsetting/v2"));
            assertTrue(review.toString(), review.contains("appsetting/developer/configversion"));
            assertEquals("[environment changed]", events.toString());

            // the same environment again does nothing
            from = GameHost.backend().calls().size();
            // Switching to the environment already in force makes no request to the review host at
            // all.
            Q1PlatformSDK.setEnvironment(3);
            GameHost.settle();
            assertEquals("[]", paths("sdkapi-review.vendor.example", from).toString());

            // a new version on the debug host: the config is fetched anew and read from then on
            settings.addProperty("configVersion", "8");
            config.addProperty("company", "Example Games (Debug) Ltd.");
            config.addProperty("simulatorLogin", 2);
            config.addProperty("simulatorLoginVersion", "15");
            from = GameHost.backend().calls().size();
            // Environment 4 sends requests to a third host, where the version check now finds "8"
            // and fetches the config.
            Q1PlatformSDK.setEnvironment(4);
            GameHost.settle();
            assertTrue(paths("sdkapi2-test.vendor.example", from).contains("appsetting/v2"));
            assertEquals("Example Games (Debug) Ltd.", Q1PlatformSDK.getCompanyName());
            // mode 2: login is refused from the configured OS version (Android 15 here) down
            assertTrue(Q1PlatformSDK.isForbidLogin());
            assertFalse(Q1PlatformSDK.isForbidRegister());
        } finally {
            // back to production (an environment outside 0, 3 and 4 counts as 0), with the first config again
            settings.addProperty("configVersion", version);
            config.addProperty("company", "Example Games Ltd.");
            config.addProperty("simulatorLogin", 1);
            config.remove("simulatorLoginVersion");
            // The served config is restored first, so this switch loads the first config back for
            // any test that follows.
            Q1PlatformSDK.setEnvironment(7);
            GameHost.settle();
        }
        // Login is allowed again, which shows that the restored config is the one in force.
        assertFalse(Q1PlatformSDK.isForbidLogin());
    }
}
