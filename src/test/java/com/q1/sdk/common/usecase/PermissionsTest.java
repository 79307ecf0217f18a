/*
 * Drives the SDK's runtime-permission flow end to end under Robolectric. Each test launches the
 * game through GameHost and makes a request through Q1PlatformSDK or a Unity call, then feeds back
 * the system prompt's answer with answer(). The callbacks built by record() and recordOne() write
 * every outcome as a string into the shared events list, so one assertion can check the whole
 * ordered history. GameHost.settle() follows each request and answer, because the dialogs, prompts
 * and callbacks only show up once the queued work has run. The backend is started once for the
 * class, before any launch.
 */
package com.q1.sdk.common.usecase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.q1.sdk.api.Q1PlatformSDK;
import com.q1.sdk.callback.InnerPermissionCallback;
import com.q1.sdk.callback.PermissionCallback;
import com.q1.sdk.common.ui.PermissionDialog;
import com.unity3d.player.UnityPlayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

import example.GameHost;

/** Job 9: runtime permissions as the game asks for them, the person's answer through the host, the settings pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = example.GameApplication.class)
public class PermissionsTest {
    /**
     * GRANTED and DENIED are the per-permission values handed to answer(), given in the same order
     * as the permissions the request named.
     */
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    private static final int DENIED = PackageManager.PERMISSION_DENIED;
    /**
     * Each outcome goes here as a string. JUnit builds a new instance for each test, so the
     * history starts empty every time.
     */
    private final List<String> events = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        // Runs once for the class, before any test launches the game, so the backend object
        // already exists when the first launch talks to it.
        GameHost.backend();
    }

    /**
     * Launches the game and clicks the button with id btn_agree_bc_pr03, which each test does
     * before it asks for anything.
     */
    private static Activity start() throws Exception {
        Activity activity = GameHost.launch();
        GameHost.click("btn_agree_bc_pr03");
        return activity;
    }

    /** The person's answer to the system's permission prompt, handed to the Activity as Android hands it. */
    private static int answer(Activity activity, int... results) throws Exception {
        // Only the most recent request recorded by the shadow is answered, so the results must
        // line up one-to-one with request.requestedPermissions.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Carries the permission names and results in the same extras that Android's own result
        // Intent uses.
        Intent data = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        // The hidden dispatchRequestPermissionsResult is called by reflection, so the answer
        // reaches the Activity through the framework's own path and not by a direct
        // onRequestPermissionsResult call.
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                ClassParameter.from(int.class, request.requestCode), ClassParameter.from(Intent.class, data));
        GameHost.settle();
        // The request code is returned so tests can check which requester raised the prompt: 1024
        // for the SDK's requests and 100 for the Unity disk request below.
        return request.requestCode;
    }

    /**
     * Builds a list callback that records each outcome with List.toString brackets, for example
     * "denied permanently [android.permission.CAMERA]".
     */
    private InnerPermissionCallback record() {
        return new InnerPermissionCallback() {
            @Override
            public void onPermissionGranted(List<String> permissions) {
                events.add("granted " + permissions);
            }

            @Override
            public void onPermissionDenied(List<String> permissions) {
                events.add("denied " + permissions);
            }

            @Override
            public void onPermissionDeniedPermanently(List<String> permissions) {
                events.add("denied permanently " + permissions);
            }
        };
    }

    /**
     * Builds a single-permission callback. In these tests the string it receives is the
     * permission's display name, not the manifest constant, as the "granted 录音" event shows.
     */
    private PermissionCallback recordOne() {
        return new PermissionCallback() {
            @Override
            public void onPermissionGranted(String permission) {
                events.add("granted " + permission);
            }

            @Override
            public void onPermissionDenied(String permission) {
                events.add("denied " + permission);
            }

            @Override
            public void onPermissionDeniedPermanently(String permission) {
                events.add("denied permanently " + permission);
            }
        };
    }

    @Test
    public void theGamesRequestIsExplainedAskedAndAnswered() throws Exception {
        Activity activity = start();
        // The camera starts out not held, so the request has to go through the explanation and the
        // prompt.
        assertFalse(Q1PlatformSDK.hasPermission(Manifest.permission.CAMERA));

        Q1PlatformSDK.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, record());
        // settle() returns what appeared on screen. The SDK's own explanation dialog must come up
        // alongside the system prompt.
        List<String> shown = GameHost.settle();
        assertTrue(shown.toString(), shown.contains("dialog " + PermissionDialog.class.getName()));
        Dialog explanation = ShadowDialog.getLatestDialog();
        // The explanation's tv_content text must contain the camera's display name.
        assertTrue(((TextView) explanation.findViewById(com.q1.sdk.core.R.id.tv_content)).getText().toString().contains("相机"));

        // denied, and the system would not ask again: denied permanently; the explanation goes away
        assertEquals(1024, answer(activity, DENIED));
        assertEquals("[denied permanently [android.permission.CAMERA]]", events.toString());
        assertFalse(explanation.isShowing());

        // Granting through the application shadow shows that hasPermission reads the live grant
        // state, not the last answer given.
        shadowOf((android.app.Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(Q1PlatformSDK.hasPermission(Manifest.permission.CAMERA));
    }

    @Test
    public void aMixedAnswerReportsOnlyWhatWasRefused() throws Exception {
        Activity activity = start();
        // With a rationale set for RECORD_AUDIO, its refusal counts as an ordinary denial rather
        // than a permanent one, unlike the camera case above.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        Q1PlatformSDK.requestPermissions(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, record());
        GameHost.settle();
        // The results are CAMERA granted and RECORD_AUDIO denied. Only the refused permission
        // appears in the event that follows.
        answer(activity, GRANTED, DENIED);
        assertEquals("[denied [android.permission.RECORD_AUDIO]]", events.toString());

        // the one-permission form names the permission in the player's words; held already, it asks nothing
        Q1PlatformSDK.requestRecordPermissionIfNeed(recordOne());
        GameHost.settle();
        // The record-permission request uses the same code, 1024, as the general request.
        assertEquals(1024, answer(activity, GRANTED));
        assertEquals("[denied [android.permission.RECORD_AUDIO], granted 录音]", events.toString());
        shadowOf((android.app.Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // This request is kept so the test can show that no new prompt was raised: any new request
        // would replace it as the last one.
        ShadowActivity.PermissionsRequest last = shadowOf(activity).getLastRequestedPermission();
        Q1PlatformSDK.requestRecordPermissionIfNeed(recordOne());
        GameHost.settle();
        assertEquals(last, shadowOf(activity).getLastRequestedPermission());
        // Still two events, so the callback was not invoked at all while the permission was
        // already held.
        assertEquals(2, events.size());
    }

    @Test
    public void theSettingsPagesOpenAndTheirResultComesBack() throws Exception {
        Activity activity = start();
        // With argument 13, the SDK first shows SettingPermissionDialog. The settings page opens
        // only after the btn_setting click.
        Q1PlatformSDK.openPermissionSetting(13);
        assertTrue(GameHost.settle().contains("dialog com.q1.sdk.common.ui.SettingPermissionDialog"));
        assertTrue(GameHost.click("btn_setting"));
        List<String> shown = GameHost.settle();
        // The check uses startsWith because the shown entry carries more text after the action.
        assertTrue(shown.toString(), shown.stream().anyMatch(s -> s.startsWith("page android.settings.APPLICATION_DETAILS_SETTINGS")));

        // notifications are switched off: the game's request opens their settings page instead of a prompt
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(notifications).setNotificationsEnabled(false);
        // Taken as a snapshot, so the assertion after the request proves that no system prompt was
        // raised.
        ShadowActivity.PermissionsRequest before = shadowOf(activity).getLastRequestedPermission();
        Q1PlatformSDK.requestNotificationIfNeed(recordOne());
        GameHost.settle();
        assertEquals(before, shadowOf(activity).getLastRequestedPermission());
        // The notification settings page is started for a result, and that result is what triggers
        // the callback below.
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.intent.getAction());
        // the player switches them on and comes back
        shadowOf(notifications).setNotificationsEnabled(true);
        // The page returns RESULT_CANCELED, yet the callback reports granted. So the outcome
        // follows the notification state after the return, not the result code.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        GameHost.settle();
        assertEquals("[granted 通知]", events.toString());
    }

    @Test
    public void unityAsksForDiskAccess() throws Exception {
        Activity activity = start();
        // Cleared so that only the messages this test causes are counted.
        UnityPlayer.clearMessages();
        // The call itself returns 0 straight away. The permission outcome reaches Unity later as a
        // message.
        assertEquals(0, GameHost.call("RequestPhoneDiskWritePower {}"));
        assertEquals(100, answer(activity, DENIED, DENIED));
        GameHost.call("RequestPhoneDiskWritePower {}");
        // The second attempt is answered with both permissions granted, and uses the same code,
        // 100.
        assertEquals(100, answer(activity, GRANTED, GRANTED));
        // held already: Unity hears at once
        shadowOf((android.app.Application) RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Both permissions are held now, so there is no prompt and no answer() call.
        GameHost.call("RequestPhoneDiskWritePower {}");
        List<String> results = new ArrayList<>();
        for (UnityPlayer.Message message : UnityPlayer.getMessages()) {
            // Only messages with msgtype 0 are permission results. Any other message is skipped.
            if (JSON.parseObject(message.message).getIntValue("msgtype") == 0) {
                results.add(JSON.parseObject(message.message).getString("result"));
            }
        }
        // The three results in order: both denied gives "0", both granted gives "1", and already
        // held gives "1" at once.
        assertEquals("[0, 1, 1]", results.toString());
    }
}
