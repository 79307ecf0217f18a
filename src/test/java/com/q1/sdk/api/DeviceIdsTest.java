/*
 * Robolectric tests that launch the example game through GameHost and check device ids and
 * emulator flags as the SDK's static calls and the Unity-style text commands of GameHost.call
 * return them. Each test starts with launchAndAgree, so the player has accepted the privacy policy
 * before any id is read. The repositories come from CacheFactory and are shared SDK state, so the
 * privacy agreement and the init config that the tests change are put back in finally blocks. The
 * backend is started once, before any test runs.
 */
package com.q1.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.ConfigEntity;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.utils.DeviceUtils;
import com.q1.sdk.common.entity.ZXIDEntity;
import com.q1.sdk.common.usecase.DeviceUseCase;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.GameBackend;
import example.GameHost;

/** Device ids and checks as the game reads them: the SDK's calls and Unity's Get* calls. */
@RunWith(RobolectricTestRunner.class)
@Config(application = example.GameApplication.class)
public class DeviceIdsTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        // Called for its side effect; the returned GameBackend is dropped here and fetched again
        // where a test needs it.
        GameHost.backend();
    }

    @Test
    public void theGameReadsTheDeviceIdsOnlyAfterThePlayerAgrees() throws Exception {
        // Stores a known ANDROID_ID in the emulated secure settings before launch, so later
        // results can be compared with a literal.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        GameHost.launchAndAgree();
        PrivacyRepository privacy = CacheFactory.obtainRepository(PrivacyRepository.class);
        // Withdrawing agreement for this one check shows that DeviceUtils.getAndroidId yields an
        // empty string instead of the id; the finally restores agreement so the checks below, and
        // later tests, run as a player who agreed.
        privacy.setAgreePrivacyPolicy(false);
        try {
            assertEquals("", DeviceUtils.getAndroidId());
        } finally {
            privacy.setAgreePrivacyPolicy(true);
        }
        // With agreement back, the SDK returns the id stored above.
        assertEquals("a1b2c3d4e5f60718", Q1PlatformSDK.getAndroidId());
        assertEquals(Build.MODEL, Q1PlatformSDK.getModel());
        // GetPhoneInfo takes a field name after a space; a known name maps to a device property,
        // and an unknown one gets an empty string rather than an error.
        assertEquals(Build.VERSION.RELEASE, GameHost.call("GetPhoneInfo androidVersion"));
        assertEquals("", GameHost.call("GetPhoneInfo unknownName"));
        // READ_PHONE_STATE no longer lets an ordinary app read the IMEI: the game gets ""
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The app holds the permission, but the TelephonyManager shadow is told that reading phone
        // state is refused, so the IMEI lookup meets the platform's refusal.
        shadowOf((TelephonyManager) GameHost.activity().getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        assertEquals("", GameHost.call("GetPhoneInfo mobileIMEI"));
        // GetSdkConfig reads a key of the SDK config: Q1PID gives the example game's configured
        // value, while gameId comes back empty.
        assertEquals("2002", GameHost.call("GetSdkConfig Q1PID"));
        assertEquals("", GameHost.call("GetSdkConfig gameId"));
    }

    @Test
    public void theZxIdGoesWithTheEventsAndTheOaidWaitsForAnMsaCertificate() throws Exception {
        GameBackend backend = GameHost.backend();
        GameHost.launchAndAgree();
        // After agreement the ZX id record must exist, with both zxid and aaid filled.
        ZXIDEntity zx = CacheFactory.obtainRepository(DeviceRepository.class).getZXIDEntity();
        assertTrue(zx != null && !zx.getZxid().isEmpty() && !zx.getAaid().isEmpty());
        // A second launch makes the SDK send events again; settleUntil polls the recorded calls
        // for one to a data. host carrying the zxid, and the assert after it fails if settling
        // gave up first.
        GameHost.launch();
        GameHost.settleUntil(() -> backend.calls().stream().anyMatch(c -> c.host.startsWith("data.") && c.body.contains(zx.getZxid())));
        assertTrue(backend.calls().stream().anyMatch(c -> c.host.startsWith("data.") && c.body.contains(zx.getZxid())));

        // The game ships no MSA certificate (assets/com.bc.game.cert.pem): no OAID; the failure is reported.
        assertEquals("", CacheFactory.obtainUseCase(DeviceUseCase.class).getOaidSync());
        // getOaidSync is asked both before and after the failure report arrives, so the OAID is
        // shown to stay empty even once the failure has been sent.
        GameHost.settleUntil(() -> backend.calls().stream().anyMatch(c -> c.body.contains("oaidGetFail") && c.body.contains("1008616")));
        assertTrue(backend.calls().stream().anyMatch(c -> c.body.contains("oaidGetFail") && c.body.contains("1008616")));
        assertEquals("", CacheFactory.obtainUseCase(DeviceUseCase.class).getOaidSync());
    }

    @Test
    public void anEmulatorIsRefusedLoginAndRegisterOnlyInTheModesThatSaySo() throws Exception {
        GameHost.launchAndAgree();
        DeviceRepository device = CacheFactory.obtainRepository(DeviceRepository.class);
        ConfigRepository config = CacheFactory.obtainRepository(ConfigRepository.class);

        // The init config fetched at launch is kept so the finally can put it back; modes builds
        // altered copies and leaves this one unchanged.
        ConfigEntity fetched = config.getInitConfigEntity();
        try {
            device.setEmulator(true);
            assertTrue(Q1PlatformSDK.isSimulator());
            // Worked pairs: on an emulator, login 0 with register 1 forbids login but not
            // registration, and 3 with 3 forbids both; off an emulator, 0 with 0 forbids neither.
            config.setInitConfigEntity(modes(fetched, 0, 1));
            assertTrue(Q1PlatformSDK.isForbidLogin());
            assertFalse(Q1PlatformSDK.isForbidRegister());
            config.setInitConfigEntity(modes(fetched, 3, 3));
            assertTrue(Q1PlatformSDK.isForbidLogin());
            assertTrue(Q1PlatformSDK.isForbidRegister());

            device.setEmulator(false);
            config.setInitConfigEntity(modes(fetched, 0, 0));
            assertFalse(Q1PlatformSDK.isSimulator());
            assertFalse(Q1PlatformSDK.isForbidLogin());
            assertFalse(Q1PlatformSDK.isForbidRegister());
        } finally {
            config.setInitConfigEntity(fetched);
        }
    }

    /** The fetched config with other emulator login and register modes. */
    private static ConfigEntity modes(ConfigEntity fetched, int login, int register) {
        // Round-trips the entity through a Gson JSON tree, so every other field of the fetched
        // config is kept and only simulatorLogin and simulatorRegister are replaced in a new
        // object.
        Gson gson = new Gson();
        JsonObject json = gson.toJsonTree(fetched).getAsJsonObject();
        json.addProperty("simulatorLogin", login);
        json.addProperty("simulatorRegister", register);
        return gson.fromJson(json, ConfigEntity.class);
    }
}
