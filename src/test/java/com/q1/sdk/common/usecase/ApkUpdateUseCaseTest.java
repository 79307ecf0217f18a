/*
 * Runs the update flow end to end. showUpdateDialog or showUpdateApkDialog opens UpdateApkDialog,
 * its OK button downloads while pb_update shows progress, and success starts an ACTION_VIEW intent
 * of the APK type whose content URI comes from the app's FileProvider. A failed download hides the
 * progress and re-enables OK, and a URL naming a non-APK file shows nothing. The download
 * completes asynchronously, so nextStarted() and the retry loop poll the main looper with short
 * sleeps.
 */
package com.q1.sdk.common.usecase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import androidx.core.content.FileProvider;

import com.q1.sdk.api.Q1PlatformSDK;
import com.q1.sdk.core.R;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import example.GameHost;

/**
 * The APK update: the dialog from the config's AndroidForceUpdateParams or the game's own URL, the download
 * from the backend stand-in with progress, and the install page through the app's FileProvider; Unity's
 * InstallApk.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = example.GameApplication.class)
public class ApkUpdateUseCaseTest {
    /**
     * The MIME type the installer intent must carry.
     */
    private static final String APK = "application/vnd.android.package-archive";

    @BeforeClass
    public static void startBackend() throws Exception {
        GameHost.backend();
    }

    /**
     * FileProvider keeps the roots it first worked out in a static cache; Robolectric gives each test its own
     * directories, so the cache is emptied for each test.
     */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // get(null) reads the static field; the cast to Map is only to reach clear().
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void configuredUpdateIsDownloadedAndInstalled() throws Exception {
        Activity activity = GameHost.launch();
        Q1PlatformSDK.showUpdateDialog();
        assertTrue(GameHost.settle().contains("dialog com.q1.sdk.common.ui.UpdateApkDialog"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel is visible, so the configured update is optional.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_update_cancel).getVisibility());

        dialog.findViewById(R.id.btn_update_ok).performClick();
        // OK starts the download, and nextStarted polls until the installer intent appears.
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(APK, install.getType());
        assertEquals(activity.getPackageName() + ".fileprovider", install.getData().getAuthority());
        // By the time the installer starts, the bar reads 100.
        assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.pb_update)).getProgress());
        assertFalse("an optional update closes after the download", dialog.isShowing());
    }

    @Test
    public void gameUrlMustNameAnApk() throws Exception {
        GameHost.launch();
        // A txt URL is refused before any dialog, so settle reports nothing shown.
        Q1PlatformSDK.showUpdateApkDialog("https://kefu.game.test/download/notes.txt", "3", false);
        assertTrue(GameHost.settle().isEmpty());

        // The download from this host is expected to fail; true makes the update mandatory.
        Q1PlatformSDK.showUpdateApkDialog("https://missing.game.test/apk/game-3.apk", "3", true);
        assertTrue(GameHost.settle().contains("dialog com.q1.sdk.common.ui.UpdateApkDialog"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("a mandatory update can't be put off", View.GONE, dialog.findViewById(R.id.btn_update_cancel).getVisibility());

        // the download fails: the progress goes away and the button may be tapped again
        View ok = dialog.findViewById(R.id.btn_update_ok);
        ok.performClick();
        // OK stays disabled while downloading; the loop waits up to 100 rounds of 50 ms, about 5
        // s, for it to come back.
        for (int i = 0; i < 100 && !ok.isEnabled(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(ok.isEnabled());
        assertEquals(View.GONE, dialog.findViewById(R.id.pb_update).getVisibility());
        // A failed download starts no installer.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void unityInstallApkOpensTheInstallerThroughTheFileProvider() throws Exception {
        Activity activity = GameHost.launch();
        // Placed under the external cache dir, which the expected URI shows the provider exposes
        // as external_cache.
        File apk = new File(activity.getExternalCacheDir(), "game-2.apk");
        // An empty file is enough, since only the intent's type and URI are checked.
        apk.createNewFile();
        ((UnityPlayerActivity) activity).InstallApk(apk.getPath());
        Intent install = nextStarted();
        assertEquals(APK, install.getType());
        assertEquals("content://" + activity.getPackageName() + ".fileprovider/external_cache/game-2.apk", install.getData().toString());
    }

    private static Intent nextStarted() throws InterruptedException {
        // Up to 200 rounds of 50 ms, about 10 s, running posted main-thread work each time before
        // giving up.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no page started");
    }
}
