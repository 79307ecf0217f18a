/*
 * Part of the game-backend stand-in (see GameBackend): the image service ops-api.<vendor>/api/bulletin/photo/.
 * temp/credential issues upload credentials for the object storage (see Oss), imagescan registers an image
 * stored there, upload and upload/imageId take an image as a multipart form, status/single answers the review
 * status of a registered image. Every call's "sign" header is checked (SHA-256 with the upload image key).
 * The review is computed from the stored bytes: a JPEG, PNG, GIF or WebP passes (status 1), anything else is
 * refused (status 2).
 */
package backend;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

class ImageService implements GameBackend.Endpoint {
    private static final String PREFIX = "/api/bulletin/photo/";
    private final GameBackend backend;
    private final Oss oss;
    /** Registered images by image id: imageId, url, key, status. */
    private final Map<String, Map<String, Object>> images = new ConcurrentHashMap<>();

    ImageService(GameBackend backend, Oss oss) {
        this.backend = backend;
        this.oss = oss;
    }

    @Override
    public GameBackend.Answer answer(GameBackend.Call call) throws Exception {
        if (!call.host.startsWith("ops-api.") || !call.path.startsWith(PREFIX)) {
            return null;
        }
        switch (call.path.substring(PREFIX.length())) {
            case "temp/credential":
                return credential(call);
            case "imagescan":
                return scan(call);
            case "upload":
            case "upload/imageId":
                return upload(call);
            case "status/single":
                return status(call);
            default:
                return null;
        }
    }

    /** GET gameId, worldId, actorId, actorName (URL-encoded by the SDK before the query builder), channelId. */
    private GameBackend.Answer credential(GameBackend.Call call) throws Exception {
        Map<String, String> q = call.query;
        String actorName = URLDecoder.decode(q.getOrDefault("actorName", ""), StandardCharsets.UTF_8);
        if (!actorSignOk(call, q, actorName)) {
            return signError();
        }
        String accessKeyId = "STS." + sha256(q.get("gameId") + q.get("actorId") + UUID.randomUUID()).substring(0, 24);
        String token = UUID.randomUUID().toString();
        oss.issue(accessKeyId, token);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("accessKeyId", accessKeyId);
        result.put("accessKeySecret", sha256(accessKeyId + backend.setting("uploadImageKey")).substring(0, 30));
        result.put("securityToken", token);
        // http: under Robolectric android.net.InetAddresses takes any resolvable host for an IP address, and the
        // OSS client refuses an https endpoint that it thinks is an IP.
        result.put("endPoint", "http://oss." + backend.setting("domain"));
        result.put("region", backend.setting("ossRegion"));
        result.put("bucket", backend.setting("ossBucket"));
        result.put("directory", "photo/" + q.get("gameId"));
        return GameBackend.Answer.json(Map.of("code", 0, "message", "ok", "result", result));
    }

    /** POST with its params in the query string (actorName URL-encoded once); url names the stored object. */
    private GameBackend.Answer scan(GameBackend.Call call) throws Exception {
        Map<String, String> q = call.query;
        if (!actorSignOk(call, q, q.getOrDefault("actorName", ""))) {
            return signError();
        }
        String url = q.getOrDefault("url", "");
        String key = url.isEmpty() ? "" : URI.create(url).getPath().substring(1);
        byte[] data = oss.object(key);
        if (data == null) {
            return GameBackend.Answer.json(Map.of("code", -2, "message", "no image stored at " + url));
        }
        return register(q.get("ImageId"), url, key, data);
    }

    /** Multipart form: gameId, worldId, actorId, actorName (URL-encoded), channelId, [imageId], file. */
    private GameBackend.Answer upload(GameBackend.Call call) throws Exception {
        Map<String, String> fields = new LinkedHashMap<>();
        byte[] file = multipart(call, fields);
        String actorName = URLDecoder.decode(fields.getOrDefault("actorName", ""), StandardCharsets.UTF_8);
        if (!actorSignOk(call, fields, actorName)) {
            return signError();
        }
        if (file == null || file.length == 0) {
            return GameBackend.Answer.json(Map.of("code", -2, "message", "no file"));
        }
        String imageId = fields.containsKey("imageId") ? fields.get("imageId") : AppData.md5(file);
        String key = "photo/" + fields.get("gameId") + "/image/" + imageId + ".jpg";
        oss.put(key, file);
        return register(imageId, Oss.location("https", backend.setting("ossBucket") + ".oss." + backend.setting("domain"), key), key, file);
    }

    /** GET gameId, imageId, time; sign = SHA-256(time + key). */
    private GameBackend.Answer status(GameBackend.Call call) throws Exception {
        String time = call.query.getOrDefault("time", "");
        if (!sha256(time + backend.setting("uploadImageKey")).equalsIgnoreCase(call.headers.get("sign"))) {
            return GameBackend.Answer.json(Map.of("code", 401, "msg", "sign error"));
        }
        Map<String, Object> image = images.get(call.query.getOrDefault("imageId", ""));
        if (image == null) {
            return GameBackend.Answer.json(Map.of("code", -1, "msg", "no such image"));
        }
        return GameBackend.Answer.json(Map.of("code", 0, "msg", "ok", "result", image));
    }

    private GameBackend.Answer register(String imageId, String url, String key, byte[] data) {
        if (imageId == null || imageId.isEmpty()) {
            imageId = UUID.nameUUIDFromBytes(data).toString();
        }
        Map<String, Object> image = new LinkedHashMap<>();
        image.put("imageId", imageId);
        image.put("url", url);
        image.put("key", key);
        image.put("status", isImage(data) ? 1 : 2);
        images.put(imageId, image);
        return GameBackend.Answer.json(Map.of("code", 0, "message", "ok", "result", image));
    }

    private static boolean isImage(byte[] d) {
        return d.length > 12 && ((d[0] & 0xff) == 0xff && (d[1] & 0xff) == 0xd8 // JPEG
                || (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G'
                || d[0] == 'G' && d[1] == 'I' && d[2] == 'F'
                || d[0] == 'R' && d[1] == 'I' && d[2] == 'F' && d[3] == 'F' && d[8] == 'W' && d[9] == 'E' && d[10] == 'B' && d[11] == 'P');
    }

    /** The "sign" header: SHA-256 of gameId + worldId + actorId + actorName (plain) + channelId + key. */
    private boolean actorSignOk(GameBackend.Call call, Map<String, String> p, String actorName) throws Exception {
        String text = p.get("gameId") + p.get("worldId") + p.get("actorId") + actorName + p.get("channelId")
                + backend.setting("uploadImageKey");
        return sha256(text).equalsIgnoreCase(call.headers.get("sign"));
    }

    private static GameBackend.Answer signError() {
        return GameBackend.Answer.json(Map.of("code", 401, "message", "sign error"));
    }

    /** Reads a multipart/form-data body: text fields into fields, the bytes of the part named "file" returned. */
    private static byte[] multipart(GameBackend.Call call, Map<String, String> fields) {
        String type = call.headers.getOrDefault("content-type", "");
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        String boundary = "--" + type.substring(at + "boundary=".length()).replace("\"", "");
        // ISO-8859-1 keeps one char per byte, so the file's bytes come back unchanged.
        String body = new String(call.raw, StandardCharsets.ISO_8859_1);
        byte[] file = null;
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            int nameAt = head.indexOf("name=\"");
            if (nameAt < 0) {
                continue;
            }
            String name = head.substring(nameAt + 6, head.indexOf('"', nameAt + 6));
            if (name.equals("file")) {
                file = content.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return file;
    }

    static String sha256(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
