/*
 * Stand-in for the ThinkingData SDK's ThinkingAnalyticsSDK (no registry serves the SDK). One
 * instance per app id; each event or user call becomes a record that is sent for real, as JSON
 * over HTTP POST, to the instance's receiver URL + "/sync":
 *   {"#app_id": appId, "data": [record]}
 * record = {"#type", "#time" (yyyy-MM-dd HH:mm:ss.SSS), "#distinct_id", "#account_id" (after
 * login), "#uuid", "#event_name" (events), "properties"}; event properties are the preset ones,
 * the super properties, the dynamic super properties and the event's own, later ones winning.
 * Records are sent one by one on a background thread, in the order given.
 */
package cn.thinkingdata.analytics;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import cn.thinkingdata.core.network.Request;
import cn.thinkingdata.core.network.TDNetResponse;
import cn.thinkingdata.core.network.TEHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Distinct id, account id and super properties live only in memory and are lost with the process,
 * and a record whose post fails is logged and then dropped. The real SDK stores these values and
 * keeps unsent data to retry.
 */
public class ThinkingAnalyticsSDK {
    private static final Map<String, ThinkingAnalyticsSDK> INSTANCES = new HashMap<>();

    private final TDConfig config;
    private final TEHttpClient client = new TEHttpClient.Builder().build();
    private final ExecutorService sender = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "td-sender");
        thread.setDaemon(true);
        return thread;
    });
    private final String deviceId;
    private JSONObject superProperties = new JSONObject();
    private DynamicSuperPropertiesTracker dynamicTracker;
    private volatile String distinctId;
    private volatile String accountId;

    private ThinkingAnalyticsSDK(TDConfig config) {
        this.config = config;
        this.deviceId = deviceId(config.context);
        this.distinctId = deviceId;
    }

    public static synchronized ThinkingAnalyticsSDK sharedInstance(TDConfig config) {
        ThinkingAnalyticsSDK instance = INSTANCES.get(config.appId);
        if (instance == null) {
            instance = new ThinkingAnalyticsSDK(config);
            INSTANCES.put(config.appId, instance);
        }
        return instance;
    }

    public interface DynamicSuperPropertiesTracker {
        JSONObject getDynamicSuperProperties();
    }

    public enum AutoTrackEventType {
        APP_INSTALL,
        APP_START,
        APP_END,
        APP_CRASH
    }

    public synchronized void setSuperProperties(JSONObject properties) {
        if (properties == null) {
            return;
        }
        merge(superProperties, properties);
    }

    public synchronized void clearSuperProperties() {
        superProperties = new JSONObject();
    }

    public void setDynamicSuperPropertiesTracker(DynamicSuperPropertiesTracker tracker) {
        this.dynamicTracker = tracker;
    }

    /**
     * Of the automatic events only the start is sent, at once (this is called as the app starts).
     */
    public void enableAutoTrack(List<AutoTrackEventType> types) {
        if (types != null && types.contains(AutoTrackEventType.APP_START)) {
            track("ta_app_start", new JSONObject());
        }
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDistinctId() {
        return distinctId;
    }

    public TDPresetProperties getPresetProperties() {
        return new TDPresetProperties(presetProperties());
    }

    public void identify(String id) {
        if (id != null && !id.isEmpty()) {
            distinctId = id;
        }
    }

    public void login(String id) {
        accountId = id;
    }

    public void logout() {
        accountId = null;
    }

    public void track(String eventName, JSONObject properties) {
        track(eventName, properties, new Date(), TimeZone.getDefault());
    }

    public void track(String eventName, JSONObject properties, Date time, TimeZone timeZone) {
        send(record("track", eventName, eventProperties(properties), time, timeZone));
    }

    public void track(ThinkingAnalyticsEvent event) {
        if (event == null) {
            return;
        }
        JSONObject record = record(event.type(), event.eventName, eventProperties(event.properties),
                new Date(), TimeZone.getDefault());
        try {
            event.addFields(record);
        } catch (Exception e) {
            TDAnalytics.log("bad event " + e);
        }
        send(record);
    }

    public void user_set(JSONObject properties) {
        send(record("user_set", null, copy(properties), new Date(), TimeZone.getDefault()));
    }

    public void user_setOnce(JSONObject properties) {
        send(record("user_setOnce", null, copy(properties), new Date(), TimeZone.getDefault()));
    }

    public void user_add(String property, Number value) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(property, value);
        } catch (Exception ignored) {
        }
        send(record("user_add", null, properties, new Date(), TimeZone.getDefault()));
    }

    private JSONObject record(String type, String eventName, JSONObject properties, Date time, TimeZone timeZone) {
        JSONObject record = new JSONObject();
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
            format.setTimeZone(timeZone == null ? TimeZone.getDefault() : timeZone);
            record.put("#type", type);
            record.put("#time", format.format(time == null ? new Date() : time));
            record.put("#distinct_id", distinctId);
            if (accountId != null) {
                record.put("#account_id", accountId);
            }
            record.put("#uuid", UUID.randomUUID().toString());
            if (eventName != null) {
                record.put("#event_name", eventName);
            }
            record.put("properties", properties);
        } catch (Exception e) {
            TDAnalytics.log("bad record " + e);
        }
        return record;
    }

    private synchronized JSONObject eventProperties(JSONObject own) {
        JSONObject properties = presetProperties();
        merge(properties, superProperties);
        if (dynamicTracker != null) {
            JSONObject dynamic = dynamicTracker.getDynamicSuperProperties();
            if (dynamic != null) {
                merge(properties, dynamic);
            }
        }
        if (own != null) {
            merge(properties, own);
        }
        return properties;
    }

    private JSONObject presetProperties() {
        JSONObject preset = new JSONObject();
        try {
            preset.put("#device_id", deviceId);
            preset.put("#os", "Android");
            preset.put("#os_version", Build.VERSION.RELEASE);
            preset.put("#device_model", Build.MODEL);
            if (config.context != null) {
                preset.put("#bundle_id", config.context.getPackageName());
            }
        } catch (Exception ignored) {
        }
        return preset;
    }

    private void send(final JSONObject record) {
        // The path is /sync whatever config.mode holds, so DEBUG and DEBUG_ONLY change nothing
        // here, while the real SDK sends those modes to its debug endpoint.
        final String url = config.serverUrl + "/sync";
        sender.execute(() -> {
            try {
                JSONObject body = new JSONObject();
                body.put("#app_id", config.appId);
                body.put("data", new JSONArray().put(record));
                Request request = new Request.Builder().url(url).post(body.toString()).build();
                TDNetResponse response = client.newCall(request).execute();
                TDAnalytics.log("sent " + record.optString("#type") + " "
                        + record.optString("#event_name") + " -> " + response.statusCode);
            } catch (Exception e) {
                TDAnalytics.log("send failed " + url + ": " + e);
            }
        });
    }

    private static String deviceId(Context context) {
        String id = null;
        if (context != null) {
            try {
                id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception ignored) {
            }
        }
        return id == null || id.isEmpty() ? UUID.randomUUID().toString() : id;
    }

    private static JSONObject copy(JSONObject source) {
        JSONObject target = new JSONObject();
        if (source != null) {
            merge(target, source);
        }
        return target;
    }

    private static void merge(JSONObject target, JSONObject source) {
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                target.put(key, source.opt(key));
            } catch (Exception ignored) {
            }
        }
    }
}
