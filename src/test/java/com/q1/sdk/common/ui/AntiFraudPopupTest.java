package com.q1.sdk.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.q1.common.util.SpUtils;
import com.q1.sdk.api.Q1PlatformSDK;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.ConfigEntity;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.core.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import example.GameHost;

/**
 * The anti-fraud QR popup: shown while the player logs in when the remote config asks for it, until the player
 * ticks "don't show" in its dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = example.GameApplication.class)
public class AntiFraudPopupTest {

    @BeforeClass
    public static void backend() throws Exception {
        GameHost.backend();
    }

    @Before
    public void start() throws Exception {
        GameHost.launch();
        GameHost.click("btn_agree_bc_pr03");
    }

    @Test
    public void loginShowsThePopupUntilThePlayerOptsOut() throws Exception {
        // Off in the example game's config: a login shows no popup.
        Q1PlatformSDK.login();
        assertNull(popupWhileLoggingIn());
        GameHost.settle();

        setConfig("antiFraudPropaganda", 1);
        try {
            Q1PlatformSDK.login();
            View qr = popupWhileLoggingIn();
            assertNotNull("no anti-fraud popup", qr);
            qr.performClick();
            GameHost.settle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof QrCodeDialog);
            assertTrue(dialog.isShowing());

            // "Don't show again", then close.
            dialog.findViewById(R.id.tv_close).performClick();
            assertTrue(SpUtils.getBoolean("q1_fzp_state"));
            dialog.findViewById(R.id.iv_close).performClick();
            GameHost.settle();
            assertFalse(dialog.isShowing());

            Q1PlatformSDK.login();
            assertNull(popupWhileLoggingIn());
        } finally {
            // The config is process-wide: later tests get the example game's own.
            setConfig("antiFraudPropaganda", 0);
        }
    }

    /** Runs the main looper task by task while the login goes on; the QR image of a shown popup, or null. */
    private static View popupWhileLoggingIn() {
        for (int i = 0; i < 100 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
                View qr = root.findViewById(R.id.iv_q1_fzp);
                if (root.getClass().getName().contains("Popup") && qr != null && qr.isShown()) {
                    return qr;
                }
            }
        }
        return null;
    }

    /** The cached remote config with one value changed. */
    private static void setConfig(String key, int value) {
        ConfigRepository repository = CacheFactory.obtainRepository(ConfigRepository.class);
        Gson gson = new Gson();
        JsonObject config = gson.toJsonTree(repository.getInitConfigEntity()).getAsJsonObject();
        config.addProperty(key, value);
        repository.setInitConfigEntity(gson.fromJson(config, ConfigEntity.class));
    }
}
