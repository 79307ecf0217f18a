/*
 * Part of the game-backend stand-in (see GameBackend): the object storage that the image service's credential
 * names (endpoint http://oss.<domain>, addressed CNAME-style /key or path-style /bucket/key; the bucket host
 * <bucket>.oss.<domain> serves the same objects, over http or https). It takes
 * the multipart upload of the Alibaba OSS SDK: InitiateMultipartUpload (POST /key?uploads), UploadPart
 * (PUT /key?partNumber=&uploadId=), CompleteMultipartUpload (POST /key?uploadId=), with OSS XML answers, and GET
 * of a stored object. Objects are kept in memory. A request must carry an access key id and security token
 * that the image service issued.
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Oss implements GameBackend.Endpoint {
    private static final Pattern PART = Pattern.compile("<PartNumber>\\s*(\\d+)\\s*</PartNumber>\\s*<ETag>\\s*([^<]*?)\\s*</ETag>");

    /** Security token by access key id, as issued by the image service. */
    private final Map<String, String> credentials = new ConcurrentHashMap<>();
    /** Stored objects by key. */
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    /** Running multipart uploads: upload id to (part number to bytes). */
    private final Map<String, Map<Integer, byte[]>> uploads = new ConcurrentHashMap<>();
    private final Map<String, String> uploadKeys = new ConcurrentHashMap<>();
    private final String bucket;

    /** @param bucket the bucket that the bare endpoint host (a CNAME-style address) stands for */
    Oss(String bucket) {
        this.bucket = bucket;
    }

    void issue(String accessKeyId, String securityToken) {
        credentials.put(accessKeyId, securityToken);
    }

    byte[] object(String key) {
        return objects.get(key);
    }

    void put(String key, byte[] data) {
        objects.put(key, data);
    }

    @Override
    public GameBackend.Answer answer(GameBackend.Call call) throws Exception {
        if (!call.host.startsWith("oss.") && !call.host.contains(".oss.")) {
            return null;
        }
        String key = URLDecoder.decode(call.path.substring(1).replace("+", "%2B"), StandardCharsets.UTF_8);
        // Path style (the client takes the endpoint for an IP address): the key follows the bucket.
        if (call.host.startsWith("oss.") && key.startsWith(this.bucket + "/")) {
            key = key.substring(this.bucket.length() + 1);
        }
        if ("GET".equals(call.method)) {
            byte[] data = objects.get(key);
            return data == null ? error(404, "NoSuchKey", "no such object: " + key)
                    : new GameBackend.Answer(200, "application/octet-stream", data).header("ETag", etag(data));
        }
        if (!authorized(call)) {
            return error(403, "InvalidAccessKeyId", "the access key id or security token was not issued here");
        }
        String bucket = call.host.contains(".oss.") ? call.host.substring(0, call.host.indexOf(".oss.")) : this.bucket;
        String uploadId = call.query.get("uploadId");
        if ("POST".equals(call.method) && call.query.containsKey("uploads")) {
            uploadId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            uploads.put(uploadId, new TreeMap<>());
            uploadKeys.put(uploadId, key);
            return xml("<InitiateMultipartUploadResult><Bucket>" + bucket + "</Bucket><Key>" + key
                    + "</Key><UploadId>" + uploadId + "</UploadId></InitiateMultipartUploadResult>");
        }
        if (uploadId == null || !uploads.containsKey(uploadId) || !key.equals(uploadKeys.get(uploadId))) {
            return error(404, "NoSuchUpload", "no such upload: " + uploadId);
        }
        if ("PUT".equals(call.method) && call.query.containsKey("partNumber")) {
            uploads.get(uploadId).put(Integer.parseInt(call.query.get("partNumber")), call.raw);
            return new GameBackend.Answer(200, "application/xml", new byte[0]).header("ETag", etag(call.raw));
        }
        if ("POST".equals(call.method)) {
            Map<Integer, byte[]> parts = uploads.get(uploadId);
            ByteArrayOutputStream object = new ByteArrayOutputStream();
            Matcher m = PART.matcher(call.body);
            while (m.find()) {
                byte[] part = parts.get(Integer.parseInt(m.group(1)));
                if (part == null || !etag(part).replace("\"", "").equals(m.group(2).replace("&quot;", "").replace("\"", ""))) {
                    return error(400, "InvalidPart", "part " + m.group(1) + " was not uploaded as listed");
                }
                object.write(part);
            }
            uploads.remove(uploadId);
            uploadKeys.remove(uploadId);
            objects.put(key, object.toByteArray());
            String host = call.host.startsWith("oss.") ? bucket + "." + call.host : call.host;
            return xml("<CompleteMultipartUploadResult><Location>" + location(call.scheme, host, key) + "</Location><Bucket>" + bucket
                    + "</Bucket><Key>" + key + "</Key><ETag>" + etag(object.toByteArray()) + "</ETag></CompleteMultipartUploadResult>");
        }
        return error(405, "MethodNotAllowed", call.method + " is not taken here");
    }

    /** The address of a stored object: scheme://host/key. */
    static String location(String scheme, String host, String key) {
        return scheme + "://" + host + "/" + key;
    }

    private boolean authorized(GameBackend.Call call) {
        String authorization = call.headers.getOrDefault("authorization", "");
        String token = call.headers.get("x-oss-security-token");
        for (Map.Entry<String, String> e : credentials.entrySet()) {
            if (authorization.contains(e.getKey()) && e.getValue().equals(token)) {
                return true;
            }
        }
        return false;
    }

    private static String etag(byte[] data) throws Exception {
        return "\"" + AppData.md5(data).toUpperCase() + "\"";
    }

    private static GameBackend.Answer xml(String body) {
        return new GameBackend.Answer(200, "application/xml",
                ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + body).getBytes(StandardCharsets.UTF_8))
                .header("x-oss-request-id", UUID.randomUUID().toString());
    }

    private static GameBackend.Answer error(int status, String code, String message) {
        GameBackend.Answer answer = xml("<Error><Code>" + code + "</Code><Message>" + message + "</Message></Error>");
        return new GameBackend.Answer(status, answer.type, answer.body).header("x-oss-request-id", UUID.randomUUID().toString());
    }
}
