package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;

import com.q1.sdk.api.Q1PlatformSDK;
import com.q1.sdk.common.ui.ViewLayoutManager;
import com.q1.sdk.common.webview.H5WebViewFragment;
import com.q1.sdk.common.webview.WVJBWebViewClient;
import com.q1.sdk.core.R;
import com.q1.sdk.pop.GamePopWindowHelper;
import com.unity3d.player.UnityPlayerActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.GameBackend;

/**
 * What the game's host does under Robolectric: the backend stand-in, UnityPlayerActivity as launcher, Unity's
 * calls, a person's taps, and a note of each window and page that appears. The example and the tests use it.
 */
public final class GameHost {
    private static final List<Object> seen = new ArrayList<>();
    /** What appeared during a tap or a call, handed on by the next settle() (a page it starts would be lost otherwise). */
    private static final List<String> carried = new ArrayList<>();
    private static ActivityController<UnityPlayerActivity> controller;

    private GameHost() {
    }

    public static GameBackend backend() throws Exception {
        return GameBackend.start(new File("stubs/backend"));
    }

    /** Creates, starts and resumes the launcher Activity (the game's Application has already started the SDK). */
    public static UnityPlayerActivity launch() throws InterruptedException {
        seen.clear();
        forgetPopWindow();
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        carried.addAll(settle());
        return controller.get();
    }

    /**
     * The age tip's pop window is one per process and keeps the window of the Activity it was made for. Each launch
     * here is a new Activity with new windows, so the old pop window goes, as Android drops a closed Activity's windows.
     */
    private static void forgetPopWindow() {
        ViewLayoutManager.getInstance().setViewLayoutChangeListener(null);
        try {
            Field field = GamePopWindowHelper.class.getDeclaredField("mGamePopWindow");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Recreates the launcher Activity, as Android does on a configuration change. */
    public static UnityPlayerActivity recreate() throws InterruptedException {
        controller.recreate();
        settle();
        return controller.get();
    }

    /** One of Unity's calls, "Name argument", on the launcher Activity; returns what the method returns. */
    public static Object call(String call) throws Exception {
        int space = call.indexOf(' ');
        String name = space < 0 ? call : call.substring(0, space);
        String arg = space < 0 ? "" : call.substring(space + 1);
        Method method = UnityPlayerActivity.class.getMethod(name, String.class);
        Object answer = method.invoke(controller.get(), arg);
        carried.addAll(settle());
        return answer;
    }

    /** Runs the main looper while background work goes on; returns the windows and pages that appeared. */
    public static List<String> settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(40);
        }
        List<String> shown = new ArrayList<>(carried);
        carried.clear();
        List<View> dialogRoots = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialogRoots.add(dialog.getWindow().getDecorView());
            if (dialog.isShowing() && !seen.contains(dialog)) {
                seen.add(dialog);
                shown.add("dialog " + dialog.getClass().getName());
            }
        }
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.isShown() && !seen.contains(root) && !dialogRoots.contains(root)
                    && (controller == null || root != controller.get().getWindow().getDecorView())) {
                seen.add(root);
                shown.add("window " + root.getClass().getName());
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent started;
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            shown.add("page " + (started.getComponent() != null ? started.getComponent().getClassName() : started.getAction())
                    + " " + started.getExtras());
        }
        return shown;
    }

    /** A person's tap on the shown view with this id name (topmost window first); false when none is shown. */
    public static boolean click(String idName) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = id == 0 ? null : roots.get(i).findViewById(id);
            if (view != null && view.isShown()) {
                view.performClick();
                carried.addAll(settle());
                return true;
            }
        }
        return false;
    }

    public static Activity activity() {
        return controller.get();
    }

    /** Launches the game and agrees to the privacy policy, as a person does. */
    public static void launchAndAgree() throws InterruptedException {
        launch();
        if (!click("btn_agree_bc_pr03") && !click("btn_agree")) {
            // the dialog shows at the run's first start only; later the game reports the agreement
            Q1PlatformSDK.setPrivacyState(true);
        }
        settle();
    }

    /** Settles until done, at most 20 times. */
    public static void settleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 20 && !done.getAsBoolean(); i++) {
            settle();
        }
    }

    /** Waits until done, at most 5 s, while background threads work (the main looper does not run). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
    }

    /** An H5 page over the game's Activity (window type 0), loaded and with its bridge mounted. */
    public static ShadowWebView openH5Page(String url) throws InterruptedException {
        Q1PlatformSDK.openH5Url(url, true, 2, 0);
        settle();
        H5WebViewFragment overlay = (H5WebViewFragment) controller.get().getFragmentManager().findFragmentByTag(H5WebViewFragment.TAG);
        WebView web = overlay.getView().findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(web);
        shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idle();
        return shadow;
    }

    /** A message from the page, as the page's bridge script sends it. */
    public static void sendFromPage(ShadowWebView page, String message) {
        ((WVJBWebViewClient.BridgeInterface) page.getJavascriptInterface("WVJBInterface")).send(message);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
