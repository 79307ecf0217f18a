/*
 * Part of the game-backend stand-in (see GameBackend): plain downloads. Any GET of a path ending in ".apk" (on
 * any backend host) answers an APK made for that path: a zip whose entry names the path, padded to settings
 * "apkSizeBytes", sent with its Content-Length. https://www.baidu.com (the SDK's network probe) answers 200.
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class Downloads implements GameBackend.Endpoint {
    private final GameBackend backend;

    Downloads(GameBackend backend) {
        this.backend = backend;
    }

    @Override
    public GameBackend.Answer answer(GameBackend.Call call) throws Exception {
        if (call.host.equals("www.baidu.com")) {
            return new GameBackend.Answer(200, "text/html", "<html><body>network probe</body></html>".getBytes(StandardCharsets.UTF_8));
        }
        if (!"GET".equals(call.method) || !call.path.endsWith(".apk")) {
            return null;
        }
        return new GameBackend.Answer(200, "application/vnd.android.package-archive", apk(call.host + call.path));
    }

    /** A stored (uncompressed) zip with one entry naming the request, padded to the configured size. */
    private byte[] apk(String name) throws Exception {
        byte[] text = ("APK for " + name + "\n").getBytes(StandardCharsets.UTF_8);
        byte[] content = new byte[Math.max(text.length, backend.settings.get("apkSizeBytes").getAsInt() - 200)];
        System.arraycopy(text, 0, content, 0, text.length);
        CRC32 crc = new CRC32();
        crc.update(content);
        ZipEntry entry = new ZipEntry("assets/update.txt");
        entry.setMethod(ZipEntry.STORED);
        entry.setSize(content.length);
        entry.setCrc(crc.getValue());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(entry);
            zip.write(content);
            zip.closeEntry();
        }
        return out.toByteArray();
    }
}
