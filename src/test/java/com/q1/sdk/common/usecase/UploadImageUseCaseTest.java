/*
 * Runs the SDK's image upload from the game's call all the way to its callback. uploadImage shows
 * a bottom sheet, a click on tv_album chooses the album, and pick() answers the picker. The
 * credential, upload and scan requests then reach the backend, which records them for find() to
 * inspect. The game callback set in startGame() appends "code msg" to results and keeps the last
 * entity in uploaded. waitFor() idles the main looper and sleeps in turn until enough results have
 * arrived, since a single idle is not enough for them to come in. The last test opens the same
 * sheet from an H5 page and reads what native sends back by parsing the WebView's last evaluated
 * script.
 */
package com.q1.sdk.common.usecase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.widget.TextView;

import com.q1.sdk.core.R;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

import com.q1.sdk.api.Q1PlatformSDK;
import com.q1.sdk.callback.DefaultCallback;
import com.q1.sdk.callback.IQ1Callback;
import com.q1.sdk.entity.ImageStatusResult;
import com.q1.sdk.entity.UploadEntity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import backend.GameBackend;
import example.GameHost;

/**
 * The game's uploadImage: the bottom sheet, the album or crop page, then the credential, the OSS upload and the
 * image scan at the backend stand-in, and the result in the game's callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = example.GameApplication.class)
public class UploadImageUseCaseTest {
    /**
     * Each callback call as "code msg", in order; a new list for each test.
     */
    private final List<String> results = new ArrayList<>();
    /**
     * The entity from the most recent callback call, used to compare the upload's url with the
     * later review-status answer.
     */
    private UploadEntity.ResultEntity uploaded;
    private Activity activity;

    @BeforeClass
    public static void startBackend() throws Exception {
        GameHost.backend();
    }

    @Before
    public void startGame() throws Exception {
        // Each test launches its own Activity and replaces the SDK callback, so results from
        // earlier tests cannot arrive here.
        activity = GameHost.launch();
        Q1PlatformSDK.setQ1Callback(new DefaultCallback() {
            @Override
            public void onUpLoadImageResult(int code, String msg, UploadEntity.ResultEntity entity) {
                results.add(code + " " + msg);
                uploaded = entity;
            }
        });
    }

    @Test
    public void albumImageIsUploadedAndScanned() throws Exception {
        // The call count is taken first, so only this test's requests are searched below.
        int before = GameHost.backend().calls().size();
        // The argument after the image id, false, skips the crop page (the crop test passes true).
        // The 7 shows up in the uploaded object's path as expire_7_image; the crop test passes 0
        // and its path has plain /image/.
        Q1PlatformSDK.uploadImage("9", "actor-1", "勇者 One", 2048, "img-1", false, 7, null);
        assertTrue(GameHost.settle().contains("dialog com.q1.sdk.common.ui.ImageBottomDialog"));
        assertTrue(GameHost.click("tv_album"));

        // One callback result is expected once the picked file has been uploaded and scanned.
        pick(image());
        waitFor(1);

        assertEquals("[0 图片上传成功]", results.toString());
        assertEquals("img-1", uploaded.getImageId());
        assertEquals("a JPEG passes the review", 1, uploaded.getStatus());
        List<GameBackend.Call> calls = GameHost.backend().calls();
        calls = calls.subList(before, calls.size());
        // find() returns the latest call to the path, or fails the test with the full call list.
        GameBackend.Call credential = find(calls, "/api/bulletin/photo/temp/credential");
        // the name is signed as it is and sent URL-encoded (the stand-in checks the sign)
        assertEquals("勇者 One", URLDecoder.decode(credential.query.get("actorName"), "UTF-8"));
        assertEquals("9", credential.query.get("worldId"));
        GameBackend.Call scan = find(calls, "/api/bulletin/photo/imagescan");
        assertEquals("img-1", scan.query.get("ImageId"));
        assertTrue(scan.query.get("url"), scan.query.get("url").contains("/expire_7_image/"));
        assertTrue(scan.query.get("url"), scan.query.get("url").endsWith("/img-1.jpg"));

        // the game asks how the review of its image went
        final List<String> answers = new ArrayList<>();
        // Asks for the review status by image id. The answer must carry the same url that the
        // upload callback returned.
        Q1PlatformSDK.getImageReviewStatus("img-1", new IQ1Callback<ImageStatusResult>() {
            @Override
            public void onSuccess(ImageStatusResult result) {
                answers.add(result.getCode() + " " + result.getMsg() + " " + result.getResultEntity().getStatus()
                        + " " + result.getResultEntity().getUrl().equals(uploaded.getUrl()));
            }

            @Override
            public void onError(int code, String message) {
                answers.add("error " + code + " " + message);
            }
        });
        // Uses the general waitFor, because this answer goes to its own list rather than to
        // results.
        waitFor(answers, 1);
        assertEquals("[0 ok 1 true]", answers.toString());
        // The status request names its key imageId, while the scan request above uses ImageId.
        assertEquals("img-1", find(GameHost.backend().calls(), "/api/bulletin/photo/status/single").query.get("imageId"));
    }

    @Test
    public void croppedImageIsUploadedWhenTheCropPageAnswers() throws Exception {
        Q1PlatformSDK.uploadImage("9", "actor-1", "Actor One", 2048, "img-2", true, 0, null);
        GameHost.settle();
        GameHost.click("tv_album");
        pick(image());
        Intent crop = null;
        // Drains every Activity started for a result and keeps the crop one. The loop ends when
        // the shadow returns null.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            if ("com.android.camera.action.CROP".equals(started.intent.getAction())) {
                crop = started.intent;
                // The crop page must be started with request code 6709, the code the SDK expects
                // its answer under.
                assertEquals(6709, started.requestCode);
            }
        }
        assertNotNull("the crop page opens on the picked image", crop);
        // Nothing is reported until the crop page answers.
        assertTrue(results.isEmpty());

        // Answering the crop page with RESULT_OK and no data is enough for the upload to go on.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);
        waitFor(1);
        assertEquals("[0 图片上传成功]", results.toString());
        GameBackend.Call scan = find(GameHost.backend().calls(), "/api/bulletin/photo/imagescan");
        assertTrue(scan.query.get("url"), scan.query.get("url").contains("/image/"));
    }

    @Test
    public void cancellingUploadsNothing() throws Exception {
        int before = GameHost.backend().calls().size();
        Q1PlatformSDK.uploadImage("9", "actor-1", "Actor One", 2048, "img-3", false, 0, null);
        GameHost.settle();
        // Cancelling from the sheet reports code 5 at once, with no settle.
        assertTrue(GameHost.click("tv_cancel"));
        assertEquals("[5 取消上传]", results.toString());

        // the player leaves the album without a pick: a tip, and the game hears nothing more
        Q1PlatformSDK.uploadImage("9", "actor-1", "Actor One", 2048, "img-3", false, 0, null);
        GameHost.settle();
        GameHost.click("tv_album");
        // The picker returns RESULT_CANCELED. The player gets a toast, and the callback list stays
        // at the one earlier entry.
        shadowOf(activity).receiveResult(new Intent(MediaStore.ACTION_PICK_IMAGES), Activity.RESULT_CANCELED, null);
        GameHost.settle();
        assertEquals("取消上传", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_hint)).getText().toString());
        assertEquals("[5 取消上传]", results.toString());
        // No call to any photo endpoint was made during the whole test.
        for (GameBackend.Call call : GameHost.backend().calls().subList(before, GameHost.backend().calls().size())) {
            assertFalse(call.toString(), call.path.startsWith("/api/bulletin/photo/"));
        }
    }

    @Test
    public void pageVideoIsCutItsCoverSentAndItsFailureTold() throws Exception {
        // The page's shadow is kept so the scripts that native evaluates in it can be read.
        ShadowWebView page = GameHost.openH5Page("https://kefu.game.test/video.html");
        // The clip is 4096 zero bytes. The metadata and frame registered below give the SDK a
        // 1280x720, 30-second, 4,000,000 bitrate video with one frame at time 0.
        File clip = new File(activity.getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[4096]);
        }
        DataSource source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(clip));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "30000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_BITRATE, "4000000");
        ShadowMediaMetadataRetriever.addFrame(source, 0, Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));

        // Sends an uploadVideo event as the page would. Its msg carries the upload credentials,
        // the object key videos/v-1 and the id v-1.
        GameHost.sendFromPage(page, "{\"handlerName\":\"triggerNativeEvent\",\"data\":{\"eventName\":\"uploadVideo\",\"msg\":{"
                + "\"accessKeyId\":\"STS.page\",\"accessKeySecret\":\"s\",\"securityToken\":\"t\",\"endPoint\":\"http://oss.game.test\","
                + "\"region\":\"cn-test\",\"bucket\":\"images\",\"uploadObjectKey\":\"videos/v-1\",\"id\":\"v-1\",\"maxFile\":5,\"type\":2}}}");
        assertTrue(GameHost.settle().contains("dialog com.q1.sdk.common.ui.ImageBottomDialog"));
        assertTrue(GameHost.click("tv_album"));
        // The clip goes through the same album picker as the images do.
        pick(clip);

        List<JSONObject> told = new ArrayList<>();
        String last = page.getLastEvaluatedJavascript();
        // Runs up to 400 rounds and stops once the last message told to the page has a negative
        // code. Looper tasks run one at a time, so each script is read before the next one
        // replaces it. Idle rounds sleep 25 ms each, up to about 10 s in all.
        for (int i = 0; i < 400 && (told.isEmpty() || told.get(told.size() - 1).getInt("code") >= 0); i++) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(25);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            String script = page.getLastEvaluatedJavascript();
            // Only a script that differs from the previous one counts as a new message. Two
            // identical messages in a row would be seen as one.
            if (script != null && !script.equals(last)) {
                last = script;
                JSONObject message = messageToPage(script);
                // Only uploadVideoCallback events are kept; other messages to the page are
                // ignored.
                if ("uploadVideoCallback".equals(message.optJSONObject("data").optString("eventName"))) {
                    told.add(message.getJSONObject("data").getJSONObject("msg"));
                }
            }
        }
        // first the cover, named after the object the video goes to, at the video's own size
        JSONObject cover = told.get(0);
        // The first message the page hears has code 2 and carries the cover.
        assertEquals(2, cover.getInt("code"));
        // The file name is the page's uploadObjectKey with ".mp4" added.
        assertEquals("videos/v-1.mp4", cover.getString("fileName"));
        assertEquals(1280, cover.getInt("width"));
        assertEquals(720, cover.getInt("height"));
        assertTrue(cover.getString("cover").length() > 0);
        // the cut ends at 70%; Robolectric's media framework has no samples to merge, so the page hears the failure
        assertEquals(70, told.get(told.size() - 2).getInt("progress"));
        JSONObject failure = told.get(told.size() - 1);
        assertEquals(-1, failure.getInt("code"));
        // The failure names the id that the page sent with its request.
        assertEquals("v-1", failure.getString("id"));
    }

    /**
     * Writes a fixed 16-byte file named photo.jpg into the cache directory. This is the image
     * every upload test picks.
     */
    private File image() throws Exception {
        File image = new File(activity.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 16, 'J', 'F', 'I', 'F', 0, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        return image;
    }

    /** The picker the sheet opened answers with this file. */
    private void pick(File file) {
        // The result intent only has the pick action, so it lines up with the request that the
        // sheet started with that action. The looper is then idled so the SDK handles the pick at
        // once.
        shadowOf(activity).receiveResult(new Intent(MediaStore.ACTION_PICK_IMAGES), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
    }



    /** A message native sent to the page: WebViewJavascriptBridge._handleMessageFromJava("..."). */
    private static JSONObject messageToPage(String script) throws Exception {
        // The script must start with this prefix. The last two characters, the closing ");", are
        // cut off.
        String prefix = "WebViewJavascriptBridge._handleMessageFromJava(";
        String quoted = script.substring(prefix.length(), script.length() - 2);
        // JSONTokener reads the quoted JavaScript string into a Java string, and that string is
        // then parsed as JSON.
        return new JSONObject((String) new JSONTokener(quoted).nextValue());
    }

    private void waitFor(int count) throws InterruptedException {
        // Waits on the callback results, which are what most tests expect.
        waitFor(results, count);
    }

    /**
     * Up to 200 rounds of idling plus a 50 ms sleep, about 10 s in all. If the count is never
     * reached, it returns quietly and the caller's assertion fails.
     */
    private static void waitFor(List<String> list, int count) throws InterruptedException {
        for (int i = 0; i < 200 && list.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static GameBackend.Call find(List<GameBackend.Call> calls, String path) {
        // Searches from the end, so the latest matching call is the one returned.
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).path.equals(path)) {
                return calls.get(i);
            }
        }
        throw new AssertionError("no call to " + path + " in " + calls);
    }
}
