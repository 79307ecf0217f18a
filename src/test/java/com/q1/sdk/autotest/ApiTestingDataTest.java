/*
 * Checks that the SDK writes the game's API calls to sdkApiData.json in the app's external cache
 * directory only while the shared-preference key q1_auto_test is "1". A start event tracked before
 * the key is set must leave no trace, and one tracked after it must appear under its function
 * name.
 */
package com.q1.sdk.autotest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.q1.common.util.SpUtils;
import com.q1.sdk.api.Q1PlatformSDK;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import example.GameHost;

/** Job 22: with q1_auto_test set to "1" the game's calls are written to sdkApiData.json; without it, none. */
@RunWith(RobolectricTestRunner.class)
@Config(application = example.GameApplication.class)
public class ApiTestingDataTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        GameHost.backend();
    }

    @Test
    public void callsAreRecordedOnlyWhileAutoTestIsOn() throws Exception {
        GameHost.launch();
        File file = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "sdkApiData.json");
        Q1PlatformSDK.trackStartEvent("beforeAutoTest", "");
        // Before recording the file may be absent or may hold other calls; only a record of this
        // event fails the check.
        assertFalse(file.exists() && read(file).contains("beforeAutoTest"));

        SpUtils.putString("q1_auto_test", "1");
        Q1PlatformSDK.trackStartEvent("duringAutoTest", "");
        // No settle runs before the read, so the test needs the record to be in the file by the
        // time trackStartEvent returns.
        String recorded = read(file);
        assertTrue(recorded, recorded.contains("\"functionName\":\"trackStartEvent\"") && recorded.contains("duringAutoTest"));
        // Turning the flag on does not write earlier calls back into the file.
        assertFalse(recorded, recorded.contains("beforeAutoTest"));
    }

    private static String read(File file) throws Exception {
        // Reads the whole file as UTF-8; it throws if the file does not exist.
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
