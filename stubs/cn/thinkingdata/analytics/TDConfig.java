/*
 * Stand-in for the ThinkingData SDK's TDConfig: app id, receiver URL and mode of one instance.
 * The DNS services are only recorded: this stand-in resolves names the ordinary way.
 */
package cn.thinkingdata.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one config per app id and URL, and the mode is only stored, unlike the real SDK, whose
 * debug modes post to a debug endpoint.
 */
public class TDConfig {
    private static final Map<String, TDConfig> INSTANCES = new HashMap<>();

    final Context context;
    final String appId;
    final String serverUrl;
    ModeEnum mode = ModeEnum.NORMAL;
    final List<TDDNSService> dnsServices = new ArrayList<>();

    private TDConfig(Context context, String appId, String serverUrl) {
        this.context = context;
        this.appId = appId;
        this.serverUrl = serverUrl;
    }

    public static synchronized TDConfig getInstance(Context context, String appId, String serverUrl) {
        String key = appId + "@" + serverUrl;
        TDConfig config = INSTANCES.get(key);
        if (config == null) {
            config = new TDConfig(context, appId, serverUrl);
            INSTANCES.put(key, config);
        }
        return config;
    }

    public void setMode(ModeEnum mode) {
        this.mode = mode;
    }

    public void enableDNSService(List<TDDNSService> services) {
        dnsServices.clear();
        if (services != null) {
            dnsServices.addAll(services);
        }
    }

    public enum ModeEnum {
        NORMAL,
        DEBUG,
        DEBUG_ONLY
    }

    public enum TDDNSService {
        CLOUD_FLARE,
        CLOUD_GOOGLE,
        CLOUD_ALI
    }
}
