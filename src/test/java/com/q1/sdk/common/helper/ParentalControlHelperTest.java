/*
 * Checks that the SDK's isparentalcontrolactive request header follows the device's
 * parental_control_enabled secure setting: 1 sends "1", and 0 sends no header at all. After each
 * change the test pauses and resumes the SDK and settles. It then makes a fresh red-packet
 * withdrawal-list request and inspects the headers the backend recorded for that request.
 */
package com.q1.sdk.common.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.provider.Settings;

import com.q1.sdk.Q1SdkOpenApi;
import com.q1.sdk.api.Q1PlatformSDK;
import com.q1.sdk.callback.RedpacketCallback;
import com.q1.sdk.common.entity.RedpacketWithdrawInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import backend.GameBackend;
import example.GameHost;

/** The device's parental control (child mode) goes to the backend as a request header. */
@RunWith(RobolectricTestRunner.class)
@Config(application = example.GameApplication.class)
public class ParentalControlHelperTest {

    @BeforeClass
    public static void backend() throws Exception {
        GameHost.backend();
    }

    @Test
    public void requestsCarryTheDevicesParentalControlState() throws Exception {
        GameHost.launch();
        GameHost.click("btn_agree_bc_pr03");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

        // Child mode is switched on while the game is in the background; back in front, the SDK reads it again.
        Settings.Secure.putInt(resolver, "parental_control_enabled", 1);
        Q1PlatformSDK.onPause();
        Q1PlatformSDK.onResume();
        GameHost.settle();
        assertEquals("1", withdrawListRequest().headers.get("isparentalcontrolactive"));

        Settings.Secure.putInt(resolver, "parental_control_enabled", 0);
        Q1PlatformSDK.onPause();
        Q1PlatformSDK.onResume();
        GameHost.settle();
        // Once the setting is off, the header is absent rather than sent as "0".
        assertNull(withdrawListRequest().headers.get("isparentalcontrolactive"));
    }

    /** Asks for the red-packet withdrawal list (a request with the SDK's headers); the request the backend got. */
    private static GameBackend.Call withdrawListRequest() throws Exception {
        // The call count taken before the request marks where to start looking, so a withdraw
        // request from the earlier check is not taken for this one.
        int before = GameHost.backend().calls().size();
        // Both callbacks ignore the outcome; only the outgoing request and its headers matter.
        Q1SdkOpenApi.getRedpacketWithdrawList(new RedpacketCallback<List<RedpacketWithdrawInfo>>() {
            @Override
            public void onSuccess(List<RedpacketWithdrawInfo> result, String code) {
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
        // Allows up to 40 settle rounds for a path ending in redpacket/withdraw/list, then fails
        // with an AssertionError.
        for (int i = 0; i < 40; i++) {
            List<GameBackend.Call> calls = GameHost.backend().calls();
            for (GameBackend.Call call : calls.subList(before, calls.size())) {
                if (call.path.endsWith("redpacket/withdraw/list")) {
                    return call;
                }
            }
            GameHost.settle();
        }
        throw new AssertionError("no withdraw list request");
    }
}
