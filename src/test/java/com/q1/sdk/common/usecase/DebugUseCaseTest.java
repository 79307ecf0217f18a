/*
 * Sends a wrong debug code and then the backend's own setting through DebugUseCase.checkDebugCode,
 * and watches the result two ways. It checks the windows GameHost.settle reports and the Boolean
 * values posted on the checkDebugCode bus channel. A wrong code must leave DebugMainDialog unshown
 * but show a toast, and the right one opens the dialog. The bus sees false and then true, in that
 * order.
 */
package com.q1.sdk.common.usecase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.q1.sdk.common.constants.CommonBusConstant;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.GameBackend;
import example.GameHost;

/** Job 22: a debug code checked at the backend opens the debug menu; a wrong one only shows the server's message. */
@RunWith(RobolectricTestRunner.class)
@Config(application = example.GameApplication.class)
public class DebugUseCaseTest {
    /**
     * Kept from startBackend so the test can read the debug code the backend accepts.
     */
    private static GameBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = GameHost.backend();
    }

    @Test
    public void theRightCodeOpensTheDebugMenuAndAWrongOneDoesNot() throws Exception {
        GameHost.launch();
        final List<Boolean> checked = new ArrayList<>();
        // observeForever needs no lifecycle owner and records every posted result in order.
        LiveDataBus.get().with(CommonBusConstant.AccountLoginRegister.checkDebugCode, Boolean.class).observeForever(checked::add);

        // A code the backend is expected to reject.
        CacheFactory.obtainUseCase(DebugUseCase.class).checkDebugCode("000000");
        List<String> shown = settleLong();
        assertFalse(shown.toString(), shown.toString().contains("DebugMainDialog"));
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), ShadowToast.shownToastCount() > 0);

        CacheFactory.obtainUseCase(DebugUseCase.class).checkDebugCode(backend.setting("debugCode"));
        shown = settleLong();
        assertTrue(shown.toString(), shown.contains("dialog com.q1.sdk.common.ui.debug.DebugMainDialog"));
        // One false from the wrong code, then true from the right one.
        assertEquals("[false, true]", checked.toString());
    }

    /** Settles until a window appears or the answer has had time to come. */
    private static List<String> settleLong() throws InterruptedException {
        List<String> shown = new ArrayList<>();
        // Up to 10 settles, stopping at the first that reports a window, since the answer comes
        // back from the backend.
        for (int i = 0; i < 10 && shown.isEmpty(); i++) {
            shown.addAll(GameHost.settle());
        }
        return shown;
    }
}
