package com.q1.sdk.common.mender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;

import com.q1.mender.patch.MenderPatch;
import com.q1.sdk.api.Q1PlatformSDK;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.DevelopConfigUseCase;
import com.q1.sdk.mender.MenderUtils;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.tools.ToolProvider;

import backend.GameBackend;
import example.GameHost;

/**
 * Job 20: the hot fix fetches, checks and loads a patch, and takes it off after an SDK crash. The SDK's
 * initializers run once per JVM (AppInitializer is a process singleton), so after the game's start each test
 * runs the hot-fix part of the next start itself, as the initializers do: initQ1Mender, then FetchPatchHelper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = example.GameApplication.class)
public class HotFixTest {
    private static GameBackend backend;
    private static File oldPatchDir;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = GameHost.backend();
        oldPatchDir = backend.patchDir();
    }

    @AfterClass
    public static void restore() {
        backend.setPatchDir(oldPatchDir);
    }

    /**
     * Serves one patch "core-1.jar": a redirect of ConfigUseCase.getCompany (method 2063) answering the given
     * name, compiled now, with the manifest MenderPatch reads (or without it).
     */
    private static void serveCompanyPatch(String company, boolean withManifest) throws Exception {
        File src = Files.createTempDirectory("patch-src").toFile();
        File source = new File(src, "hotfix/CompanyPatch.java");
        source.getParentFile().mkdirs();
        Files.write(source.toPath(), ("package hotfix;\n"
                + "public class CompanyPatch implements com.q1.meituan.robust.ChangeQuickRedirect {\n"
                + "    public boolean isSupport(int n, Object target, Object[] args) { return n == 2063; }\n"
                + "    public Object accessDispatch(int n, Object target, Object[] args) { return \"" + company + "\"; }\n"
                + "}\n").getBytes(StandardCharsets.UTF_8));
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
                "-cp", "target/classes", "-d", src.getPath(), source.getPath()));
        File dir = Files.createTempDirectory("patches").toFile();
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(new File(dir, "core-1.jar")))) {
            out.putNextEntry(new ZipEntry("hotfix/CompanyPatch.class"));
            out.write(Files.readAllBytes(new File(src, "hotfix/CompanyPatch.class").toPath()));
            if (withManifest) {
                out.putNextEntry(new ZipEntry(MenderPatch.PATCH_MANIFEST));
                out.write("com.q1.sdk.common.usecase.ConfigUseCase=hotfix.CompanyPatch\n".getBytes(StandardCharsets.UTF_8));
            }
        }
        backend.setPatchDir(dir);
    }

    /** The hot-fix part of a start, as CoreInitializer and ChannelInitializer run it. */
    private static void startHotFix() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Q1MenderManager.initQ1Mender(app, "core");
        Q1MenderManager.initQ1Mender(app, "channel");
        new FetchPatchHelper(app).startFetchPatch();
        GameHost.settle();
    }

    /** Each BC report (its form) of this action since call number since, waiting a while for the first. */
    private static List<Map<String, String>> reported(String action, int since) throws Exception {
        List<Map<String, String>> found = new ArrayList<>();
        for (int i = 0; i < 30 && found.isEmpty(); i++) {
            List<GameBackend.Call> calls = backend.calls();
            for (GameBackend.Call call : calls.subList(since, calls.size())) {
                if (call.host.startsWith("appdata.") && (call.path.endsWith("/appstartlog") || call.path.endsWith("/actionlog"))) {
                    Map<String, String> form = GameBackend.parseForm(call.body);
                    if (action.equals(form.get("action"))) {
                        found.add(form);
                    }
                }
            }
            if (found.isEmpty()) {
                GameHost.settle();
            }
        }
        return found;
    }

    private static List<GameBackend.Call> patchLists(int since) {
        List<GameBackend.Call> lists = new ArrayList<>();
        List<GameBackend.Call> calls = backend.calls();
        for (GameBackend.Call call : calls.subList(since, calls.size())) {
            if (call.path.equals("/api/mender/patch/list")) {
                lists.add(call);
            }
        }
        return lists;
    }

    @Test
    public void aPatchFetchedAtAStartChangesTheSdkAndAnSdkCrashTakesItOff() throws Exception {
        GameHost.launch();
        int since = backend.calls().size();
        serveCompanyPatch("Patched Games Ltd.", true);
        startHotFix();
        GameHost.settleUntil(MenderUtils::isMenderInstalled);
        assertEquals("Patched Games Ltd.", Q1PlatformSDK.getCompanyName());
        // Both modules ask for their patches, with the game's ids and their own base version.
        Set<String> modules = new HashSet<>();
        for (GameBackend.Call list : patchLists(since)) {
            modules.add(list.query.get("menderId"));
            assertEquals("1001", list.query.get("appid"));
            assertEquals("2002", list.query.get("pid"));
            assertEquals("3.30.0.2606_" + list.query.get("menderId"), list.query.get("baseVersion"));
        }
        assertEquals(new HashSet<>(Arrays.asList("core", "channel")), modules);
        assertFalse(reported("sdkDownloadPatch", since).isEmpty());
        assertFalse(reported("sdkParsePatch", since).isEmpty());
        assertEquals(1, new JSONObject(MenderUtils.patchVersion()).getInt("core_patch_version"));

        // A crash in Unity's native code alone leaves the patch on.
        MenderCrashUninstall.onCrashUninstallMender("signal 11 (SIGSEGV), fault addr 0x0\n  #00 pc 0042 libunity.so");
        GameHost.settle();
        assertTrue(MenderUtils.isMenderInstalled());

        // A crash with the SDK's code on its stack takes the patch off and says so.
        Thread game = new Thread(() -> {
            throw new IllegalStateException("boom with the patch on");
        }, "game-logic");
        game.start();
        game.join();
        GameHost.settleUntil(() -> !MenderUtils.isMenderInstalled());
        assertEquals("Example Games Ltd.", Q1PlatformSDK.getCompanyName());
        assertEquals(0, new JSONObject(MenderUtils.patchVersion()).getInt("core_patch_version"));
        List<Map<String, String>> uninstalls = reported("mender_auto_uninstall", since);
        assertEquals(1, uninstalls.size());
        assertTrue(uninstalls.get(0).toString(), uninstalls.get(0).toString().contains("boom with the patch on"));
    }

    @Test
    public void aPatchWithoutItsManifestIsReportedAndLeftOut() throws Exception {
        GameHost.launch();
        int since = backend.calls().size();
        serveCompanyPatch("Broken Games Ltd.", false);
        startHotFix();
        List<Map<String, String>> failed = reported("sdkParsePatchFailed", since);
        assertEquals(1, failed.size());
        assertEquals("code=-1", new JSONObject(failed.get(0).get("ExtInfo")).getString("extra"));
        assertFalse(MenderUtils.isMenderInstalled());
        assertEquals("Example Games Ltd.", Q1PlatformSDK.getCompanyName());
        assertEquals(0, new JSONObject(MenderUtils.patchVersion()).getInt("core_patch_version"));
    }

    @Test
    public void aBlacklistedDeviceIsReportedAndAsksForNoPatchFromThen() throws Exception {
        String device = Build.BRAND + "_" + Build.MODEL;
        com.google.gson.JsonObject developer = backend.settings.getAsJsonObject("developerConfig");
        String customParams = developer.get("customParams").getAsString();
        String version = backend.setting("developerConfigVersion");
        backend.settings.addProperty("developerConfigVersion", version + "-blacklist");
        developer.addProperty("customParams", "[{\"Key\":\"HotfixConfig\",\"Value\":\"{\\\"deviceBlackList\\\":[\\\"other_phone\\\",\\\""
                + device.toUpperCase() + "\\\"]}\"}]");
        try {
            int since = backend.calls().size();
            GameHost.launch();
            // The developer config, fetched as a start does once the config is in (ConfigRequiredBefore); the
            // first start in this JVM has fetched it already.
            CacheFactory.obtainUseCase(DevelopConfigUseCase.class).getDeveloperConfigVersion();
            assertFalse(reported("hotfix_unsupported_device", since).isEmpty());

            since = backend.calls().size();
            serveCompanyPatch("Patched Games Ltd.", true);
            startHotFix();
            assertEquals(0, patchLists(since).size());
            assertEquals("Example Games Ltd.", Q1PlatformSDK.getCompanyName());
        } finally {
            developer.addProperty("customParams", customParams);
            backend.settings.addProperty("developerConfigVersion", version);
            // The flag lies where DevelopConfigUseCase saved it (the SDK's application) and is read from the current one.
            BlackListHelper.saveIsInBlackList(CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext(), false);
            BlackListHelper.saveIsInBlackList(RuntimeEnvironment.getApplication(), false);
        }
    }
}
