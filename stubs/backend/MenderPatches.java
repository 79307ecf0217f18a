/*
 * Part of the game-backend stand-in (see GameBackend): the hot-fix patches. GET
 * sdkapi.<domain>/api/mender/patch/list?menderId=.. answers {"code":0,"data":[{"version","url","md5"}]} for the
 * files "<menderId>-<version>.jar" found in the patch folder (GameBackend.patchDir(): settings "patchDir" or
 * setPatchDir), their MD5 computed from the file; patch.<domain>/<file name> serves the file.
 */
package backend;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers only the list path on an sdkapi. host and GETs on a patch. host. The patch folder is
 * read again on each request, so setPatchDir takes effect on the next call.
 */
class MenderPatches implements GameBackend.Endpoint {
    private static final Pattern PATCH = Pattern.compile("(.+)-(\\d+)\\.jar");
    private final GameBackend backend;

    MenderPatches(GameBackend backend) {
        this.backend = backend;
    }

    @Override
    public GameBackend.Answer answer(GameBackend.Call call) throws Exception {
        if (call.host.startsWith("sdkapi.") && call.path.equals("/api/mender/patch/list")) {
            return list(call);
        }
        if (call.host.startsWith("patch.") && "GET".equals(call.method)) {
            File file = new File(backend.patchDir(), call.path.substring(1));
            if (call.path.indexOf('/', 1) >= 0 || !PATCH.matcher(file.getName()).matches() || !file.isFile()) {
                return new GameBackend.Answer(404, "text/plain", ("no such patch: " + call.path).getBytes());
            }
            return new GameBackend.Answer(200, "application/java-archive", Files.readAllBytes(file.toPath()));
        }
        return null;
    }

    private GameBackend.Answer list(GameBackend.Call call) throws Exception {
        String menderId = call.query.get("menderId");
        if (menderId == null || menderId.isEmpty()) {
            return GameBackend.Answer.json(Map.of("code", -1, "message", "menderId missing"));
        }
        String domain = call.host.substring("sdkapi.".length());
        List<Map<String, Object>> patches = new ArrayList<>();
        File[] files = backend.patchDir().listFiles();
        for (File file : files == null ? new File[0] : files) {
            Matcher m = PATCH.matcher(file.getName());
            if (file.isFile() && m.matches() && m.group(1).equals(menderId)) {
                Map<String, Object> patch = new LinkedHashMap<>();
                patch.put("version", Integer.parseInt(m.group(2)));
                patch.put("url", "https://patch." + domain + "/" + file.getName());
                patch.put("md5", AppData.md5(Files.readAllBytes(file.toPath())));
                patches.add(patch);
            }
        }
        return GameBackend.Answer.json(Map.of("code", 0, "message", "ok", "data", patches));
    }
}
