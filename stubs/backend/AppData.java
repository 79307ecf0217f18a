/*
 * Part of the game-backend stand-in (see GameBackend): the report host appdata.<domain>/v2/api/ with the BC
 * reports appstartlog and actionlog (their Sign checked), the activation time of a device
 * (applog/getdeviceInfo: the first time this backend saw the device's uuid) and the APM log upload (uploadlog,
 * kept in memory and served back at the url it answers).
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

class AppData implements GameBackend.Endpoint {
    private static final String PREFIX = "/v2/api/";
    private final GameBackend backend;
    /** When each device uuid was first seen, "yyyy-MM-dd HH:mm:ss" (GMT+8). */
    private final Map<String, String> firstSeen = new ConcurrentHashMap<>();
    /** Uploaded log files by "uuid/fileName". */
    private final Map<String, byte[]> logs = new ConcurrentHashMap<>();

    AppData(GameBackend backend) {
        this.backend = backend;
    }

    @Override
    public GameBackend.Answer answer(GameBackend.Call call) throws Exception {
        if (!call.host.startsWith("appdata.") || !call.path.startsWith(PREFIX)) {
            return null;
        }
        String path = call.path.substring(PREFIX.length());
        switch (path) {
            case "appstartlog":
            case "actionlog":
                return report(GameBackend.parseForm(call.body));
            case "applog/getdeviceInfo":
                return deviceInfo(call.query);
            case "uploadlog":
                return uploadLog(call);
            default:
                if (path.startsWith("uploadlog/") && "GET".equals(call.method)) {
                    byte[] log = logs.get(path.substring("uploadlog/".length()));
                    return log == null ? null : new GameBackend.Answer(200, "text/plain", log);
                }
                return null;
        }
    }

    /** A BC report: Sign = MD5 of the sorted "k=v" pairs (all but Sign and ExtInfo) followed by the app key. */
    private GameBackend.Answer report(Map<String, String> form) throws Exception {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(form).entrySet()) {
            if (e.getKey().equals("Sign") || e.getKey().equals("ExtInfo")) {
                continue;
            }
            text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        if (!md5(text + backend.setting("appKey")).equalsIgnoreCase(form.get("Sign"))) {
            return GameBackend.Answer.json(Map.of("code", -1, "message", "sign error"));
        }
        seen(form.containsKey("UUID") ? form.get("UUID") : form.get("uuid"));
        return GameBackend.Answer.json(Map.of("code", 1, "message", "ok"));
    }

    /** Sign = MD5("appId_pId_uuId_" + app key); answers the pid with the uuid's first-seen time. */
    private GameBackend.Answer deviceInfo(Map<String, String> query) throws Exception {
        String appId = query.get("appId");
        String pid = query.get("pId");
        String uuid = query.get("uuId");
        if (!md5(appId + "_" + pid + "_" + uuid + "_" + backend.setting("appKey")).equalsIgnoreCase(query.get("Sign"))) {
            return GameBackend.Answer.json(Map.of("code", -1, "message", "sign error", "data", List.of()));
        }
        seen(uuid);
        return GameBackend.Answer.json(Map.of("code", 0, "message", "ok",
                "data", List.of(Map.of("channelid", pid, "activetime", firstSeen.get(uuid)))));
    }

    private GameBackend.Answer uploadLog(GameBackend.Call call) {
        String uuid = call.query.getOrDefault("uuid", "");
        String fileName = call.query.get("fileName");
        if (!"POST".equals(call.method) || fileName == null || fileName.isEmpty() || call.raw.length == 0) {
            return GameBackend.Answer.json(Map.of("code", -1, "message", "no file"));
        }
        seen(uuid);
        logs.put(uuid + "/" + fileName, call.raw);
        String url = "https://" + call.host + PREFIX + "uploadlog/" + uuid + "/" + fileName;
        return GameBackend.Answer.json(Map.of("code", 1, "message", "ok", "data", Map.of("url", url, "size", call.raw.length)));
    }

    private void seen(String uuid) {
        if (uuid == null || uuid.isEmpty()) {
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        firstSeen.putIfAbsent(uuid, format.format(new Date()));
    }

    static String md5(String text) throws Exception {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
