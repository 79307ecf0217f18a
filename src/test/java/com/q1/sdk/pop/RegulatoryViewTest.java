package com.q1.sdk.pop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.q1.sdk.api.Q1PlatformSDK;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.ConfigEntity;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.webview.H5WebViewFragment;
import com.q1.sdk.common.webview.WebActivity;
import com.q1.sdk.core.R;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.pop.entity.PermissionDetailEntity;
import com.q1.sdk.pop.fragment.PermissionsDetailFragment;
import com.q1.sdk.pop.fragment.UserCenterPermissionsFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import example.GameHost;

/**
 * The age tip, the terms panel and the logoff page, as the game (or Unity) asks for them, with the
 * example game's remote config (age 8+, top-left corner).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = example.GameApplication.class)
public class RegulatoryViewTest {

    @BeforeClass
    public static void backend() throws Exception {
        GameHost.backend();
    }

    @Before
    public void start() throws Exception {
        GameHost.launch();
        GameHost.click("btn_agree_bc_pr03");
        // The channel starts on the Unity Activity made after the privacy agreement.
        GameHost.recreate();
        // The tip is one per process: one left up by an earlier login goes first.
        Q1PlatformSDK.closeAgeUi();
        GameHost.settle();
    }

    @Test
    public void unityShowsTheAgeTipAndClosesIt() throws Exception {
        GameHost.call("DoSdkMethodByType {\"methodType\":\"ShowAgeUi\",\"isShow\":1}");
        View age = shown(R.id.iv_q1_fzp);
        assertNotNull("no age tip", age);
        assertNull(shown(R.id.tv_privacy));
        assertNull(shown(R.id.tv_close_account));

        // A tap on the tip opens the age page of the config.
        age.performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://kefu.game.test/age.html", page.getStringExtra("url"));

        GameHost.call("DoSdkMethodByType {\"methodType\":\"ShowAgeUi\",\"isShow\":0}");
        assertNull(shown(R.id.iv_q1_fzp));
    }

    @Test
    public void agreementPageListsTheTermsOfTheConfig() throws Exception {
        Q1PlatformSDK.showAgreementPage();
        GameHost.settle();
        ListView list = (ListView) shown(R.id.list_view);
        assertNotNull("no terms panel", list);
        assertEquals(GameHost.activity().getString(R.string.q1_terms_service),
                ((TextView) shown(R.id.tv_title)).getText().toString());
        // user agreement, privacy policy, personal info list, third-party info list
        assertEquals(4, list.getAdapter().getCount());

        // A row opens its page; the info lists open as page type 1 (no revoke button).
        list.performItemClick(null, 0, 0);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://kefu.game.test/protocol.html", page.getStringExtra("url"));
        list.performItemClick(null, 3, 3);
        page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://kefu.game.test/person-info-share.html", page.getStringExtra("url"));
        assertEquals(1, page.getIntExtra("pageType", -1));

        // The close button takes the panel away.
        shown(R.id.iv_close).performClick();
        GameHost.settle();
        assertNull(shown(R.id.list_view));
    }

    @Test
    public void permissionDetailRowListsWhatTheGameHoldsAndExplainsIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        setConfig("permissionWithdrawBtnShow", 1);
        try {
            Q1PlatformSDK.showAgreementPage();
            GameHost.settle();
            ListView terms = (ListView) shown(R.id.list_view);
            assertEquals(5, terms.getAdapter().getCount());

            terms.performItemClick(null, 4, 4);
            GameHost.settle();
            Fragment list = topPage();
            assertTrue(list instanceof UserCenterPermissionsFragment);
            ListView permissions = list.getView().findViewById(R.id.list_view);
            String camera = GameHost.activity().getString(R.string.q1_permission_camera_name);
            assertEquals(camera, ((PermissionDetailEntity) permissions.getAdapter().getItem(0)).getPermissionName());

            permissions.performItemClick(null, 0, 0);
            GameHost.settle();
            Fragment detail = topPage();
            assertTrue(detail instanceof PermissionsDetailFragment);
            assertEquals(camera, ((TextView) detail.getView().findViewById(R.id.tv_permission_title)).getText().toString());

            // Back returns to the list.
            shown(R.id.iv_back).performClick();
            GameHost.settle();
            assertTrue(topPage() instanceof UserCenterPermissionsFragment);

            // The close takes the pages with the panel and leaves no back stack entry behind.
            shown(R.id.iv_close).performClick();
            GameHost.settle();
            assertNull(topPage());
            assertEquals(0, GameHost.activity().getFragmentManager().getBackStackEntryCount());
        } finally {
            // The config is process-wide: later tests get the example game's own.
            setConfig("permissionWithdrawBtnShow", 0);
        }
    }

    @Test
    public void logoffPageOpensWithTheSessionOfTheLoggedInUser() throws Exception {
        GameHost.call("DoLogin {}");
        String session = UserData.getInstance().getUserInfo().getSession();
        Q1PlatformSDK.showLogoffPage();
        GameHost.settle();
        H5WebViewFragment logoff = (H5WebViewFragment) GameHost.activity().getFragmentManager()
                .findFragmentByTag(H5WebViewFragment.TAG);
        assertNotNull(logoff);
        ShadowWebView web = shadowOf((android.webkit.WebView) logoff.getView().findViewById(R.id.webview));
        assertEquals("https://kefu.game.test/logoff.html?session=" + session, web.getLastLoadedUrl());
    }

    /** The page on top of the user-center panel. */
    private static Fragment topPage() {
        return GameHost.activity().getFragmentManager().findFragmentById(R.id.fl_single_content);
    }

    /** The cached remote config with one value changed. */
    private static void setConfig(String key, int value) {
        ConfigRepository repository = CacheFactory.obtainRepository(ConfigRepository.class);
        Gson gson = new Gson();
        JsonObject config = gson.toJsonTree(repository.getInitConfigEntity()).getAsJsonObject();
        config.addProperty(key, value);
        repository.setInitConfigEntity(gson.fromJson(config, ConfigEntity.class));
    }

    /** The shown view with this id in any window (the game's own included); null when none is shown. */
    private static View shown(int id) {
        List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = roots.get(i).findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        return null;
    }
}
