/*
 * Tests the SDK's DNS helpers against the recorded backend, whose dns.game.test host answers
 * /resolve queries. The start queries each backend domain, and DNSOnFailure and DNSFixedInterval
 * try the system resolver and the DNS service in opposite orders while DnsRepository counts each
 * attempt. getDnsServerIp gives up after its retries, and the developer config's dnsType picks the
 * mode. Counters and recorded calls are shared across tests, so each check reads a counter first
 * and compares the difference. Names built with nanoTime keep lookups clear of names resolved
 * earlier.
 */
package com.q1.sdk.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.q1.common.util.OkHttpUtils;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.DeveloperConfigEntity;
import com.q1.sdk.common.repository.DnsRepository;
import com.q1.sdk.common.usecase.DeveloperConfigRepository;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import backend.GameBackend;
import example.GameHost;

/** The DNS fallback: DNS over HTTPS (at the backend stand-in, -Dq1.dns.service) beside the system resolver. */
@RunWith(RobolectricTestRunner.class)
@Config(application = example.GameApplication.class)
public class DnsFallbackTest {
    private static GameBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = GameHost.backend();
    }

    /**
     * Counts the recorded calls to dns.game.test with exactly this path whose name query parameter
     * equals the given domain.
     */
    private static long queries(String path, String name) {
        return backend.calls().stream().filter(c -> c.host.equals("dns.game.test") && c.path.equals(path)
                && name.equals(c.query.get("name"))).count();
    }

    @Test
    public void theStartAsksTheDnsServiceForEachBackendDomain() throws Exception {
        // Settling first lets start-up work run before the wait for queries begins.
        GameHost.settle();
        List<String> domains = Arrays.asList("sdkapi.game.test", "appdata.game.test", "mpay.game.test", "p-m.game.test");
        // waitFor returns once every domain has at least one query; the loop below names the
        // missing domain if the wait ran out.
        GameHost.waitFor(() -> domains.stream().allMatch(d -> queries("/resolve", d) > 0));
        for (String domain : domains) {
            assertTrue(domain, queries("/resolve", domain) > 0);
        }
        GameBackend.Call call = backend.calls().stream().filter(c -> c.path.equals("/resolve")).findFirst().get();
        // The query asks for the JSON answer format through its accept header.
        assertEquals("application/dns-json", call.headers.get("accept"));
        // After the start the on-failure mode is current, and the shared OkHttp client uses a
        // DNSOnFailure as its Dns.
        assertEquals(DnsHelper.DNS_ON_FAILURE, DnsHelper.getCurrentDnsType());
        assertTrue(OkHttpUtils.getInstance().getOkHttpClient().dns() instanceof DNSOnFailure);
    }

    @Test
    public void lookupsTryTheResolversInTheirModesOrderAndCountEachStep() throws Exception {
        DnsRepository counts = CacheFactory.obtainRepository(DnsRepository.class);
        // The system resolver for listed names and the DNS service both answer with the address of
        // dns.game.test, so it is the expected result throughout.
        InetAddress backendAddress = InetAddress.getByName("dns.game.test");
        String listed = "sdkapi.game.test";
        // nanoTime makes the name new on each run, so no earlier lookup or query has seen it.
        String unlisted = "unlisted-" + System.nanoTime() + ".game.test";

        // On failure: the system resolver answers a listed name; the DNS service isn't asked.
        int custom = counts.getCustomRequest();
        assertEquals(Collections.singletonList(backendAddress), new DNSOnFailure().lookup(listed));
        assertEquals(custom, counts.getCustomRequest());

        // An unlisted name: the system fails, the first DNS-service lookup is still under way.
        int systemFailed = counts.getSystemRequestFailed();
        int customFailed = counts.getCustomRequestFailed();
        // The result is an empty list, not an exception, and one failure is counted on each side.
        assertTrue(new DNSOnFailure().lookup(unlisted).isEmpty());
        assertEquals(systemFailed + 1, counts.getSystemRequestFailed());
        assertEquals(customFailed + 1, counts.getCustomRequestFailed());

        // Once the service has answered, the same lookup gets its address, without asking again.
        GameHost.waitFor(() -> OkHttpUtils.getInstance().getDnsIpUrl(unlisted, null) != null);
        int customOk = counts.getCustomRequestSuccess();
        assertEquals(Collections.singletonList(backendAddress), new DNSOnFailure().lookup(unlisted));
        // The success counter rises by exactly one for an answer that is already held.
        assertEquals(customOk + 1, counts.getCustomRequestSuccess());

        // Fixed interval: the DNS service first, so the system resolver isn't asked for a known name.
        int system = counts.getSystemRequest();
        assertEquals(Collections.singletonList(backendAddress), new DNSFixedInterval().lookup(unlisted));
        assertEquals(system, counts.getSystemRequest());
        // Across all these lookups, exactly one /resolve query was made for this name.
        assertEquals(1, queries("/resolve", unlisted));

        // Neither resolver knows a new unlisted name yet: an empty list, no exception.
        String other = "other-" + unlisted;
        systemFailed = counts.getSystemRequestFailed();
        // Fixed-interval mode still falls back to the system resolver, and that failure is
        // counted.
        assertTrue(new DNSFixedInterval().lookup(other).isEmpty());
        assertEquals(systemFailed + 1, counts.getSystemRequestFailed());
    }

    @Test
    public void eachDnsServiceIsTriedOnceBeforeTheLookupFails() throws Exception {
        String name = "failing-" + System.nanoTime() + ".game.test";
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<String> failure = new AtomicReference<>();
        String service = System.getProperty("q1.dns.service");
        // Pointing the service at /missing, a path with no answers, makes every query fail; the
        // finally restores the previous value.
        System.setProperty("q1.dns.service", "https://dns.game.test/missing?name=");
        try {
            DnsHelper.getDnsServerIp(Collections.singletonList(name), new InnerCallback<String>() {
                @Override
                public void onSuccess(String entity, String msg) {
                    done.countDown();
                }

                @Override
                public void onFailure(int code, String msg) {
                    failure.set(code + " " + msg);
                    done.countDown();
                }
            });
            // The callback may run on another thread; the latch waits up to 20 seconds for either
            // outcome.
            assertTrue(done.await(20, TimeUnit.SECONDS));
        } finally {
            System.setProperty("q1.dns.service", service);
        }
        // The failure arrives with code -1 and a fixed message, after four queries for the name
        // reached the backend.
        assertEquals("-1 多次重试后失败，DNS IP获取失败", failure.get());
        assertEquals(4, queries("/missing", name));

        // A list with an empty domain fails at once.
        AtomicReference<String> empty = new AtomicReference<>();
        // No latch is used here: the assertion follows at once, so the failure for an empty domain
        // must arrive before getDnsServerIp returns.
        DnsHelper.getDnsServerIp(Arrays.asList("", name), new InnerCallback<String>() {
            @Override
            public void onSuccess(String entity, String msg) {
            }

            @Override
            public void onFailure(int code, String msg) {
                empty.set(msg);
            }
        });
        assertEquals("待解析的域名列表，存在空域名", empty.get());
    }

    @Test
    public void theDeveloperConfigChoosesTheModeAndAnUnknownModeMeansOnFailure() {
        DeveloperConfigRepository developer = CacheFactory.obtainRepository(DeveloperConfigRepository.class);
        DeveloperConfigEntity fetched = developer.getDeveloperConfigEntity();
        Application app = RuntimeEnvironment.getApplication();
        try {
            // Each pair is a dnsType setting and the mode initDnsType must return: 0, 1 and 2 map
            // to themselves, while non-numeric abc and out-of-range 5 both give 2. isOpenDns is
            // false only for mode 0.
            String[][] cases = {{"0", "0"}, {"1", "1"}, {"2", "2"}, {"abc", "2"}, {"5", "2"}};
            for (String[] c : cases) {
                DeveloperConfigEntity entity = new DeveloperConfigEntity();
                entity.setCustomParamsMap(new HashMap<>(Collections.singletonMap("dnsType", c[0])));
                developer.setDeveloperConfigEntity(entity);
                // The raw setting is the assertion message, so a failing case names itself.
                assertEquals(c[0], Integer.parseInt(c[1]), DnsHelper.initDnsType(app));
                assertEquals(c[0], !c[1].equals("0"), DnsHelper.isOpenDns(app));
            }
        } finally {
            // Restores the fetched entity, or an empty one if none was fetched, and recomputes the
            // mode so later tests see the config's own choice.
            developer.setDeveloperConfigEntity(fetched != null ? fetched : new DeveloperConfigEntity());
            DnsHelper.initDnsType(app);
        }
    }
}
