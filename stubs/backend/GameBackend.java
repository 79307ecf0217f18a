/*
 * Stand-in for the game's backend servers (SDK API, BC report sink, ThinkingData receiver, image service,
 * OSS, DNS over HTTPS, hot-fix and APK files). Not the real servers: a small HTTPS server on 127.0.0.1:443
 * that answers each endpoint the SDK calls, computed from the request and from settings.json beside this
 * file, and records every request. The run resolves the backend's host names to 127.0.0.1 with the hosts
 * file beside this file (-Djdk.net.hosts.file) and trusts the certificate made at start.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;

import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public class GameBackend {
    /** One request the backend received. */
    public static class Call {
        public final String host;
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final String body;

        Call(String host, String method, String path, Map<String, String> query, Map<String, String> headers, String body) {
            this.host = host;
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " https://" + host + path + (query.isEmpty() ? "" : " " + query) + (body.isEmpty() ? "" : " " + body);
        }
    }

    /** An answer: status, content type and body. */
    public static class Answer {
        final int status;
        final String type;
        final byte[] body;

        public Answer(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Answer json(Object value) {
            return new Answer(200, "application/json", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Answers the calls of one group of endpoints, or returns null when a call isn't its own. */
    public interface Endpoint {
        Answer answer(Call call) throws Exception;
    }

    static final Gson GSON = new Gson();
    private static GameBackend running;

    public final JsonObject settings;
    public final File dir;
    private final List<Call> calls = Collections.synchronizedList(new ArrayList<>());
    private final List<Endpoint> endpoints = new ArrayList<>();
    private HttpsServer server;

    private GameBackend(File dir) throws IOException {
        this.dir = dir;
        settings = GSON.fromJson(new String(Files.readAllBytes(new File(dir, "settings.json").toPath()), StandardCharsets.UTF_8), JsonObject.class);
        endpoints.add(new SdkApi(this));
        endpoints.add(new DnsOverHttps());
    }

    /** Starts the backend once for this JVM (settings and hosts from {@code dir}) and returns it. */
    public static synchronized GameBackend start(File dir) throws Exception {
        if (running == null) {
            GameBackend backend = new GameBackend(dir);
            backend.listen();
            running = backend;
        }
        return running;
    }

    public List<Call> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    public String setting(String key) {
        return settings.get(key).getAsString();
    }

    private void listen() throws Exception {
        HeldCertificate.Builder certificate = new HeldCertificate.Builder().commonName("game backend stand-in");
        for (String line : Files.readAllLines(new File(dir, "hosts").toPath())) {
            String[] names = line.trim().split("\\s+");
            if (line.startsWith("#") || names.length < 2) {
                continue;
            }
            for (int i = 1; i < names.length; i++) {
                certificate.addSubjectAlternativeName(names[i]);
            }
        }
        HeldCertificate held = certificate.build();
        HandshakeCertificates serverCertificates = new HandshakeCertificates.Builder().heldCertificate(held).build();
        trust(held);

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(serverCertificates.sslContext()));
        server.createContext("/", this::handle);
        server.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
        server.start();
    }

    /** Makes this JVM trust the backend's certificate (OkHttp and HttpsURLConnection alike). */
    private static void trust(HeldCertificate held) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setCertificateEntry("game-backend", held.certificate());
        File file = File.createTempFile("backend-trust", ".p12");
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            store.store(out, "backend".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", file.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", "backend");
        SSLContext.setDefault(new HandshakeCertificates.Builder().addTrustedCertificate(held.certificate()).build().sslContext());
    }

    private void handle(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            Call call = new Call(hostOf(exchange), exchange.getRequestMethod(), exchange.getRequestURI().getRawPath(),
                    parseForm(exchange.getRequestURI().getRawQuery()), headersOf(exchange), readBody(exchange.getRequestBody()));
            calls.add(call);
            answer = new Answer(404, "text/plain", ("no such endpoint: " + call).getBytes(StandardCharsets.UTF_8));
            for (Endpoint endpoint : endpoints) {
                Answer a = endpoint.answer(call);
                if (a != null) {
                    answer = a;
                    break;
                }
            }
        } catch (Exception e) {
            answer = new Answer(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", answer.type);
        exchange.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer.body);
        }
    }

    private static String hostOf(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) {
            return "";
        }
        int colon = host.indexOf(':');
        return colon < 0 ? host : host.substring(0, colon);
    }

    private static Map<String, String> headersOf(HttpExchange exchange) {
        Map<String, String> headers = new LinkedHashMap<>();
        exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
        return headers;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8.name());
    }

    /** Decodes "a=1&amp;b=2" (a query string or a form body). */
    public static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** The SDK API's answer envelope. */
    public static Answer envelope(int errorCode, String message, Object result) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("errorCode", errorCode);
        map.put("code", errorCode);
        map.put("message", message);
        map.put("result", result);
        return Answer.json(map);
    }
}
