/*
 * Stand-in for the game's backend servers (SDK API, BC report sink, ThinkingData receiver, image service,
 * OSS, DNS over HTTPS, hot-fix and APK files). Not the real servers: a small HTTPS server on port 443 of a loopback address
 * (and the same endpoints over plain HTTP on port 80, for the OSS endpoint that the image credential names; that
 * one keeps the case of header names, which the OSS client reads case-sensitively, e.g. "ETag")
 * that answers each endpoint the SDK calls, computed from the request and from settings.json beside this
 * file, and records every request. The run resolves the backend's host names to 127.0.0.1 with the hosts
 * file beside this file (-Djdk.net.hosts.file), listens on the loopback address named there, and trusts the
 * certificate made at start.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;

import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * Requests from both the HTTPS server and the plain socket loop become a Call, are recorded, and
 * are offered to each endpoint in the order the constructor adds them until one gives a non-null
 * answer; nothing is forwarded to the game's real servers.
 */
public class GameBackend {
    /** One request the backend received. */
    public static class Call {
        public final String scheme;
        public final String host;
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final String body;
        /** The body as sent (uploads are binary). */
        public final byte[] raw;

        Call(String scheme, String host, String method, String path, Map<String, String> query, Map<String, String> headers, byte[] raw) {
            this.scheme = scheme;
            this.host = host;
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.raw = raw;
            this.body = new String(raw, StandardCharsets.UTF_8);
        }

        @Override
        public String toString() {
            String shown = body.length() > 300 ? body.substring(0, 300) + "... (" + raw.length + " bytes)" : body;
            return method + " " + scheme + "://" + host + path + (query.isEmpty() ? "" : " " + query) + (shown.isEmpty() ? "" : " " + shown);
        }
    }

    /** An answer: status, content type and body. */
    public static class Answer {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        public Answer(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public Answer header(String name, String value) {
            headers.put(name, value);
            return this;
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
    private final SdkApi sdkApi;
    private File patchDir;
    private HttpsServer server;
    private ServerSocket plainServer;

    private GameBackend(File dir) throws IOException {
        this.dir = dir;
        settings = GSON.fromJson(new String(Files.readAllBytes(new File(dir, "settings.json").toPath()), StandardCharsets.UTF_8), JsonObject.class);
        patchDir = new File(dir, setting("patchDir"));
        sdkApi = new SdkApi(this);
        Oss oss = new Oss(setting("ossBucket"));
        endpoints.add(sdkApi);
        endpoints.add(new DnsOverHttps());
        endpoints.add(new AppData(this));
        endpoints.add(new ThinkingReceiver());
        endpoints.add(new ImageService(this, oss));
        endpoints.add(oss);
        endpoints.add(new MenderPatches(this));
        endpoints.add(new Downloads(this));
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

    /** The folder whose "<menderId>-<version>.jar" files are served as hot-fix patches. */
    public synchronized File patchDir() {
        return patchDir;
    }

    public synchronized void setPatchDir(File patchDir) {
        this.patchDir = patchDir;
    }

    /** The last captcha "texted" to a phone (captchas/action/send), null when none was sent. */
    public String captchaSentTo(String phone) {
        return sdkApi.captchaSentTo(phone);
    }

    private void listen() throws Exception {
        HeldCertificate.Builder certificate = new HeldCertificate.Builder().commonName("game backend stand-in");
        String address = "127.0.0.1";
        for (String line : Files.readAllLines(new File(dir, "hosts").toPath())) {
            String[] names = line.trim().split("\\s+");
            if (line.startsWith("#") || names.length < 2) {
                continue;
            }
            address = names[0];
            for (int i = 1; i < names.length; i++) {
                certificate.addSubjectAlternativeName(names[i]);
            }
        }
        HeldCertificate held = certificate.build();
        HandshakeCertificates serverCertificates = new HandshakeCertificates.Builder().heldCertificate(held).build();
        trust(held);

        server = HttpsServer.create(new InetSocketAddress(address, 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(serverCertificates.sslContext()));
        server.createContext("/", this::handle);
        server.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
        server.start();
        plainServer = new ServerSocket(80, 50, InetAddress.getByName(address));
        ExecutorService plainPool = Executors.newFixedThreadPool(4);
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket socket = plainServer.accept();
                    plainPool.execute(() -> handlePlain(socket));
                } catch (IOException e) {
                    return;
                }
            }
        }, "game-backend-http");
        accept.setDaemon(true);
        accept.start();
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
        // The new default context trusts only this certificate, as no platform certificates are
        // added, so other HTTPS hosts fail the handshake for code that uses the default.
        SSLContext.setDefault(new HandshakeCertificates.Builder().addTrustedCertificate(held.certificate()).build().sslContext());
    }

    private void handle(HttpExchange exchange) throws IOException {
        Answer answer = dispatch(new Call("https", hostOf(exchange.getRequestHeaders().getFirst("Host")),
                exchange.getRequestMethod(), exchange.getRequestURI().getRawPath(),
                parseForm(exchange.getRequestURI().getRawQuery()), headersOf(exchange), readBody(exchange.getRequestBody())));
        exchange.getResponseHeaders().set("Content-Type", answer.type);
        answer.headers.forEach((k, v) -> exchange.getResponseHeaders().set(k, v));
        exchange.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer.body);
        }
    }

    /** Records the call and returns the answer of the first endpoint that takes it. */
    private Answer dispatch(Call call) {
        calls.add(call);
        try {
            for (Endpoint endpoint : endpoints) {
                Answer a = endpoint.answer(call);
                if (a != null) {
                    return a;
                }
            }
            return new Answer(404, "text/plain", ("no such endpoint: " + call).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            return new Answer(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One plain HTTP/1.1 exchange (a Content-Length body), answered with the header names as written. */
    private void handlePlain(Socket socket) {
        // Unlike a general HTTP/1.1 server, this reads a body only by Content-Length, so a chunked
        // body is left unread, and it answers one request per connection before closing. Its
        // reason phrase is fixed: OK below 400, Error otherwise.
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String[] request = readLine(in).split(" ");
            Map<String, String> headers = new LinkedHashMap<>();
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
            }
            if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
                out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            }
            byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
            URI uri = URI.create(request[1]);
            Answer answer = dispatch(new Call("http", hostOf(headers.get("host")), request[0], uri.getRawPath(),
                    parseForm(uri.getRawQuery()), headers, body));
            StringBuilder head = new StringBuilder("HTTP/1.1 " + answer.status + (answer.status < 400 ? " OK" : " Error") + "\r\n");
            head.append("Content-Type: ").append(answer.type).append("\r\n");
            answer.headers.forEach((k, v) -> head.append(k).append(": ").append(v).append("\r\n"));
            head.append("Content-Length: ").append(answer.body.length).append("\r\nConnection: close\r\n\r\n");
            out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
            out.write(answer.body);
            out.flush();
        } catch (Exception e) {
            System.err.println("game backend: plain HTTP exchange failed: " + e);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                throw new IOException("connection closed");
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    private static String hostOf(String host) {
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

    private static byte[] readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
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
