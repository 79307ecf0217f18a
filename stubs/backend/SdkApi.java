/*
 * Part of the game-backend stand-in (see GameBackend): the SDK API host sdkapi.<domain>/api/sdk/v3/, with
 * the remote configuration (encrypted the way AESHelper decrypts it, with the caller's pid key), the developer
 * configuration, server time, the debug code check, the VIP contact, the DouYin auth callback and the open API
 * of the logged-in user (captcha, phone binding, profile, red-packet withdrawals). Every signed call's sign is
 * checked. Users are known by their session (the Bearer token); a captcha is made from the phone and checked
 * on binding; a withdrawal is only ever recorded as pending, never as paid out.
 */
package backend;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonObject;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class SdkApi implements GameBackend.Endpoint {
    private static final String PREFIX = "/api/sdk/v3/";
    private final GameBackend backend;
    /** The captchas "texted" so far, by phone. */
    private final Map<String, String> captchas = new ConcurrentHashMap<>();
    /** The phone bound to each session. */
    private final Map<String, String> phones = new ConcurrentHashMap<>();
    /** The withdrawals asked for by each session. */
    private final Map<String, List<Map<String, Object>>> withdrawals = new ConcurrentHashMap<>();

    SdkApi(GameBackend backend) {
        this.backend = backend;
    }

    @Override
    public GameBackend.Answer answer(GameBackend.Call call) throws Exception {
        // sdkapi.<domain>, and the review and debug hosts of environments 3 and 4 (sdkapi-review., sdkapi2-test.)
        if (!call.host.startsWith("sdkapi") || !call.path.startsWith(PREFIX)) {
            return null;
        }
        String path = call.path.substring(PREFIX.length());
        if ("GET".equals(call.method)) {
            // The SDK URL-encodes a GET's values before its query builder encodes them again.
            Map<String, String> plain = new LinkedHashMap<>();
            call.query.forEach((k, v) -> plain.put(k, URLDecoder.decode(v, StandardCharsets.UTF_8)));
            call = new GameBackend.Call(call.scheme, call.host, call.method, call.path, plain, call.headers, call.raw);
        }
        if (!signOk(call)) {
            return GameBackend.envelope(401, "sign error", null);
        }
        switch (path) {
            case "appsetting/configversion":
                return GameBackend.envelope(0, "ok", backend.setting("configVersion"));
            case "appsetting/v2": {
                String plain = GameBackend.GSON.toJson(Map.of("errorCode", 0, "code", 0, "message", "ok",
                        "result", backend.settings.get("config")));
                return new GameBackend.Answer(200, "text/plain", encrypt(plain, call.query.get("pid")).getBytes(StandardCharsets.UTF_8));
            }
            case "appsetting/developer/configversion":
                return GameBackend.envelope(0, "ok", backend.setting("developerConfigVersion"));
            case "appsetting/developer":
                return GameBackend.envelope(0, "ok", backend.settings.get("developerConfig"));
            case "accounts/date":
                return GameBackend.envelope(0, "ok", System.currentTimeMillis());
            case "debug/auditdetectioncode":
                // a wrong code is refused (DebugUseCase reads any answer with errorCode 0 as a valid code)
                return backend.setting("debugCode").equals(call.query.get("detectioncode"))
                        ? GameBackend.envelope(0, "ok", true) : GameBackend.envelope(1, "wrong debug code", false);
            case "appsetting/GetVipConcactInfo":
                return vip(call);
            case "accounts/action/douyin/jumpgameauthcallback":
                return douYinAuthCallback(call);
            case "captchas/action/send":
                return sendCaptcha(call);
            case "profile/bind/mobile":
                return bindMobile(call);
            case "profile/detail":
                return profile(call);
            case "redpacket/withdraw/list":
                return withdrawList(call);
            case "redpacket/withdraw":
                return withdraw(call);
            default:
                return null;
        }
    }

    String captchaSentTo(String phone) {
        return captchas.get(phone);
    }

    /** VIP contact from the settings; nothing paid is ever booked here, so the threshold is not reached. */
    private GameBackend.Answer vip(GameBackend.Call call) {
        String userId = call.query.get("channeluserid");
        if (userId == null || userId.isEmpty()) {
            return GameBackend.envelope(400, "channeluserid missing", null);
        }
        JsonObject vip = backend.settings.getAsJsonObject("vip").deepCopy();
        int threshold = vip.remove("threshold").getAsInt();
        vip.addProperty("reached", false);
        vip.addProperty("diffAmount", threshold);
        return GameBackend.envelope(0, "ok", vip);
    }

    private GameBackend.Answer douYinAuthCallback(GameBackend.Call call) {
        String openAppId = call.query.get("openappid");
        String gameUserId = call.query.get("gameuserid");
        if (openAppId == null || openAppId.isEmpty() || gameUserId == null || gameUserId.isEmpty()) {
            return GameBackend.envelope(400, "openappid and gameuserid are required", null);
        }
        boolean agreed = "1".equals(call.query.get("isagree"));
        // The SDK reads a String result as JSON text, so it is a plain word.
        return GameBackend.envelope(0, "auth of " + gameUserId + " for " + openAppId + " recorded", agreed ? "agreed" : "declined");
    }

    private GameBackend.Answer sendCaptcha(GameBackend.Call call) throws Exception {
        if (session(call) == null) {
            return GameBackend.envelope(401, "not logged in", null);
        }
        JsonObject body = GameBackend.GSON.fromJson(call.body, JsonObject.class);
        String phone = decryptPhone(body.get("mobile").getAsString(), call.query.get("uuid"));
        if (phone == null) {
            return GameBackend.envelope(400, "invalid mobile", null);
        }
        captchas.put(phone, captchaFor(phone, body.get("captchatype").getAsString()));
        return GameBackend.envelope(0, "captcha sent", mask(phone));
    }

    private GameBackend.Answer bindMobile(GameBackend.Call call) throws Exception {
        String session = session(call);
        if (session == null) {
            return GameBackend.envelope(401, "not logged in", null);
        }
        JsonObject body = GameBackend.GSON.fromJson(call.body, JsonObject.class);
        String phone = decryptPhone(body.get("mobile").getAsString(), call.query.get("uuid"));
        if (phone == null) {
            return GameBackend.envelope(400, "invalid mobile", null);
        }
        String captcha = body.has("captcha") ? body.get("captcha").getAsString() : "";
        if (!captcha.equals(captchas.get(phone))) {
            return GameBackend.envelope(1002, "wrong captcha", null);
        }
        captchas.remove(phone);
        phones.put(session, phone);
        return GameBackend.envelope(0, "mobile bound", mask(phone));
    }

    /** The profile of the session's user: what this backend knows of it. */
    private GameBackend.Answer profile(GameBackend.Call call) {
        String session = session(call);
        if (session == null) {
            return GameBackend.envelope(401, "not logged in", null);
        }
        String phone = phones.get(session);
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("session", session);
        profile.put("mobile", phone == null ? "" : mask(phone));
        profile.put("bindMobile", phone != null);
        return GameBackend.envelope(0, "ok", profile);
    }

    private GameBackend.Answer withdrawList(GameBackend.Call call) {
        String session = session(call);
        if (session == null) {
            return GameBackend.envelope(401, "not logged in", null);
        }
        return GameBackend.envelope(0, "ok", withdrawals.getOrDefault(session, List.of()));
    }

    /** Records the withdrawal as pending (status 0) and answers that status: nothing is paid out here. */
    private GameBackend.Answer withdraw(GameBackend.Call call) {
        String session = session(call);
        if (session == null) {
            return GameBackend.envelope(401, "not logged in", null);
        }
        JsonObject body = GameBackend.GSON.fromJson(call.body, JsonObject.class);
        int amount = body.get("amount").getAsInt();
        if (amount <= 0) {
            return GameBackend.envelope(400, "amount must be positive", null);
        }
        Map<String, Object> record = new LinkedHashMap<>();
        for (String key : body.keySet()) {
            record.put(key, body.get(key).isJsonNull() ? null : body.get(key).getAsString());
        }
        record.put("amount", amount);
        record.put("status", 0);
        record.put("time", System.currentTimeMillis());
        withdrawals.computeIfAbsent(session, k -> new ArrayList<>()).add(record);
        return GameBackend.envelope(0, "withdrawal pending review", 0);
    }

    /** The Bearer session of the call, null when none is given. */
    private static String session(GameBackend.Call call) {
        String authorization = call.headers.get("authorization");
        if (authorization == null || !authorization.startsWith("Bearer ") || authorization.length() == 7) {
            return null;
        }
        return authorization.substring(7);
    }

    /** A six-digit captcha made from the phone, its purpose and the app key. */
    private String captchaFor(String phone, String type) throws Exception {
        String hex = hmac(phone + "_" + type);
        return String.format("%06d", Long.parseLong(hex.substring(0, 12), 16) % 1000000);
    }

    private static String mask(String phone) {
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * The plain phone of AESHelper.encrypt: AES/ECB/NoPadding, zero-padded data, the uuid right-padded with
     * '0' to 32 characters as key, Base64; null when it isn't an 11-digit number.
     */
    static String decryptPhone(String encrypted, String uuid) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key32(uuid).getBytes(StandardCharsets.UTF_8), "AES"));
            String phone = new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8)
                    .replace("\0", "").trim();
            return phone.matches("\\d{11}") ? phone : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static String key32(String text) {
        StringBuilder key = new StringBuilder(text.length() > 32 ? text.substring(0, 32) : text);
        while (key.length() < 32) {
            key.append('0');
        }
        return key.toString();
    }

    /**
     * The sign of BaseApiRequest.putSignParams: HMAC-SHA256, keyed with the app key, of the sorted "key=value"
     * pairs joined with '&', a JSON body joined as "body".
     */
    boolean signOk(GameBackend.Call call) throws Exception {
        if (!call.query.containsKey("sign")) {
            return true;
        }
        Map<String, String> sorted = new TreeMap<>();
        sorted.putAll(call.query);
        if (!call.body.isEmpty() && !"{}".equals(call.body)) {
            sorted.put("body", call.body);
        }
        String sign = sorted.remove("sign");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        return hmac(text.toString()).equalsIgnoreCase(sign);
    }

    /** Lower-case hex HMAC-SHA256 of text keyed with the app key. */
    private String hmac(String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(backend.setting("appKey").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** AES/ECB/NoPadding with the pid right-padded with '0' to 32 characters, Base64. */
    static String encrypt(String plain, String pid) throws Exception {
        StringBuilder key = new StringBuilder(pid.length() > 32 ? pid.substring(0, 32) : pid);
        while (key.length() < 32) {
            key.append('0');
        }
        byte[] data = plain.getBytes(StandardCharsets.UTF_8);
        byte[] padded = new byte[(data.length + 15) / 16 * 16];
        java.util.Arrays.fill(padded, (byte) ' ');
        System.arraycopy(data, 0, padded, 0, data.length);
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.toString().getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(padded));
    }
}
