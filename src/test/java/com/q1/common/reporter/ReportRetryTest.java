/*
 * Each test starts a JDK HttpServer on a free loopback port, serving one path that records every
 * request body and answers with a scripted sequence of JSON codes. The engine is set up with a
 * single BCStartReportStrategy aimed at that server, with retries on, three at most, 100 ms apart.
 * Tests count the posts after a fixed wait to see whether a report was sent again, when resending
 * stopped, and that ReportRetry resends a JSON body. Two @After methods stop the server and
 * restore the engine config.
 */
package com.q1.common.reporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.q1.common.biz.report.strategy.bc.BCStartReportStrategy;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.entity.ReportConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** A BC report the server doesn't store is sent again, retryCount times at most; one refused for good is not. */
@RunWith(RobolectricTestRunner.class)
public class ReportRetryTest {
    /** The engine's config is the process's; the game's is put back after each test. */
    private final ReportConfig gameConfig = ReportRepository.getInstance().getConfig();

    @After
    public void restoreTheGamesReportConfig() {
        ReportRepository.getInstance().setConfig(gameConfig);
    }

    /**
     * Synchronized because the server's handler threads add to it while the test thread reads it.
     */
    private final List<String> bodies = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;

    /** A BC log endpoint of its own that answers the given codes in turn (the last one from then on). */
    private String serve(final int... codes) throws Exception {
        // Port 0 lets the system choose a free port; the backlog of 0 leaves the queue size to the
        // system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/appstartlog", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            // The body is recorded before the code is chosen, so bodies.size() is the number of
            // this request, counting from 1.
            bodies.add(body.toString("UTF-8"));
            // Trace for codes (0, 500, 1): request 1 gets 0, request 2 gets 500, request 3 gets 1,
            // and request 4 or later is clamped to the last code, 1.
            int code = codes[Math.min(bodies.size(), codes.length) - 1];
            byte[] answer = ("{\"code\":" + code + ",\"message\":\"m\"}").getBytes(StandardCharsets.UTF_8);
            // The HTTP status is 200 for every request; only the code in the JSON body varies.
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        // The URL uses the address the server actually bound, so the strategy posts to this
        // server's chosen port.
        String url = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/appstartlog";
        ReportApi.init(new ReportConfig.ReportConfigBuilder().appKey("key").isRetry(true).retryCount(3).retryIntervalMillis(100)
                .addStrategies(new BCStartReportStrategy(url)).build());
        return url;
    }

    @After
    public void stop() {
        // Stops whichever server the field holds; the second test stops its first server itself
        // before starting another.
        server.stop(0);
    }

    /**
     * Counts whatever has arrived after a fixed sleep, so each wait must cover the first post and
     * all of its retries at 100 ms apart.
     */
    private int postsAfter(long millis) throws InterruptedException {
        Thread.sleep(millis);
        return bodies.size();
    }

    private static void track() {
        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT).action("gameStart").params("APPID", "1").target(ReportTarget.BC_START).track();
    }

    @Test
    public void aReportTheServerDoesNotStoreIsSentAgainUntilStored() throws Exception {
        // Codes 0 and 500 are answers the server doesn't store and code 1 is stored, so exactly
        // three posts are expected.
        serve(0, 500, 1);
        track();
        assertEquals("sent, not stored twice, stored", 3, postsAfter(2000));
        // The resent body equals the first one, signature included, so a retry sends the stored
        // request unchanged.
        assertEquals(bodies.get(0), bodies.get(2));
        assertTrue(bodies.get(0), bodies.get(0).contains("Sign=") && bodies.get(0).contains("action=gameStart"));
    }

    @Test
    public void retryingEndsAfterRetryCountAndNeverStartsForAFinalRefusal() throws Exception {
        // Code 0 on every request: the first post plus three retries, then no more.
        serve(0);
        track();
        assertEquals("the first post and three more", 4, postsAfter(2500));

        // Clears the count and stops the first server so that its late retries can't reach the
        // second one.
        bodies.clear();
        server.stop(0);
        // -2 is a final refusal here: one post and no retry.
        serve(-2);
        track();
        assertEquals(1, postsAfter(1000));
    }

    @Test
    public void aThinkingDataApiBodyIsSentAgainAsJsonUntilItsCodeIsZero() throws Exception {
        String url = serve(1, 0);
        HashMap<String, Object> data = new HashMap<>();
        data.put("#event_name", "privacyShow");
        HashMap<String, Object> body = new HashMap<>();
        body.put("appid", "a1");
        body.put("data", data);
        // Hands the body straight to ReportRetry, without going through the strategy, with the
        // local URL as its target.
        ReportRetry.getInstance().addEvent(url, body);
        assertEquals("two tries: code 1 is a failure here, code 0 a success", 2, postsAfter(1500));
        assertTrue(bodies.get(0), bodies.get(0).startsWith("{") && bodies.get(0).contains("\"#event_name\":\"privacyShow\""));
    }
}
