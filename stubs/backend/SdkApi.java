/*
 * Part of the game-backend stand-in (see GameBackend): the SDK API host sdkapi.<domain>/api/sdk/v3/, with
 * the remote configuration (encrypted the way AESHelper decrypts it, with the caller's pid key), the developer
 * configuration, server time and the debug code check. Every signed call's sign is checked.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class SdkApi implements GameBackend.Endpoint {
    private static final String PREFIX = "/api/sdk/v3/";
    private final GameBackend backend;

    SdkApi(GameBackend backend) {
        this.backend = backend;
    }

    @Override
    public GameBackend.Answer answer(GameBackend.Call call) throws Exception {
        if (!call.host.startsWith("sdkapi.") || !call.path.startsWith(PREFIX)) {
            return null;
        }
        String path = call.path.substring(PREFIX.length());
        if (!signOk(call.query)) {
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
                return GameBackend.envelope(0, "ok", backend.setting("debugCode").equals(call.query.get("detectioncode")));
            default:
                return null;
        }
    }

    /** The sign: HMAC-SHA256 of the sorted "key=value" pairs joined with '&', keyed with the app key. */
    boolean signOk(Map<String, String> query) throws Exception {
        if (!query.containsKey("sign")) {
            return true;
        }
        Map<String, String> sorted = new TreeMap<>(query);
        String sign = sorted.remove("sign");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(backend.setting("appKey").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString().equalsIgnoreCase(sign);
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
