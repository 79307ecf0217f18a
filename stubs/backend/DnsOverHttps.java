/*
 * Part of the game-backend stand-in (see GameBackend): the DNS-over-HTTPS service that the run points the SDK's
 * DNS fallback at (-Dq1.dns.service). Every name it is asked for resolves to the backend's own address.
 */
package backend;

import java.net.InetAddress;
import java.util.List;
import java.util.Map;

class DnsOverHttps implements GameBackend.Endpoint {
    @Override
    public GameBackend.Answer answer(GameBackend.Call call) throws Exception {
        if (!call.host.startsWith("dns.") || !call.path.equals("/resolve")) {
            return null;
        }
        String name = call.query.get("name");
        // this service's own name resolves (hosts file) to the loopback address the backend listens on
        String address = InetAddress.getByName(call.host).getHostAddress();
        return GameBackend.Answer.json(Map.of("Status", 0,
                "Answer", List.of(Map.of("name", name, "type", 1, "TTL", 600, "data", address))));
    }
}
