/*
 * Wraps one shared OkHttpClient and keeps a DNS service manager for each host. initClient creates
 * the single instance on first use, either with the given client or, for null, with a default
 * client: 10-second connect and read timeouts and a LoggerInterceptor. getInstance is
 * initClient(null). The static factory methods each return a new request builder. The DNS methods
 * all go through getDnsServiceManager, which creates a host's DNSServiceManager on its first
 * lookup using the service list set by enableDNSService.
 */
package com.q1.common.util;

import android.text.TextUtils;

import com.q1.common.base.Q1HashMap;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import com.q1.common.net.callback.ResponseCallback;
import com.q1.common.net.okhttp.builder.GetBuilder;
import com.q1.common.net.okhttp.builder.PatchBuilder;
import com.q1.common.net.okhttp.builder.PatchJsonBuilder;
import com.q1.common.net.okhttp.builder.PostBuilder;
import com.q1.common.net.okhttp.builder.PostJsonBuilder;
import com.q1.common.net.okhttp.builder.PostStringBuilder;
import com.q1.common.net.okhttp.dns.DNSEntity;
import com.q1.common.net.okhttp.dns.DNSServiceManager;
import com.q1.common.net.okhttp.dns.Q1DNSService;
import com.q1.common.net.okhttp.interceptor.LoggerInterceptor;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class OkHttpUtils {
    /**
     * In milliseconds, so 10000 gives the default client ten-second connect and read timeouts.
     */
    public final static long DEFAULT_MILLISECONDS = 10000;      // 默认的超时时间

    /**
     * volatile so the double-checked creation in initClient hands other threads a fully built
     * instance.
     */
    private static volatile OkHttpUtils sInstance;

    private OkHttpClient okHttpClient;

    /**
     *  存储各个host对应的dns信息
     */
    private final Q1HashMap<String, DNSServiceManager> dnsServiceManagerMap = new Q1HashMap<>();

    /**
     *  存储dns服务的通用信息
     */
    private static List<Q1DNSService> dnsServices;

    /**
     * Only the first call creates the instance; later calls return it and ignore their argument. A
     * custom client therefore has to be passed here before any getInstance call.
     */
    public static OkHttpUtils initClient(OkHttpClient okHttpClient) {
        if (sInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (sInstance == null) {
                    sInstance = new OkHttpUtils(okHttpClient);
                }
            }
        }
        return sInstance;
    }

    public static OkHttpUtils getInstance() {
        return initClient(null);
    }

    /**
     * A null client gets the default timeouts and logger; any other client is used as given.
     */
    public OkHttpUtils(OkHttpClient okHttpClient) {
        if (okHttpClient == null) {
            this.okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                    .readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                    .addInterceptor(new LoggerInterceptor())
                    .build();
        } else {
            this.okHttpClient = okHttpClient;
        }
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public void setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostJsonBuilder postJson() {
        return new PostJsonBuilder();
    }

    public static PostBuilder post() {
        return new PostBuilder();
    }

    public static PatchBuilder patch() {
        return new PatchBuilder();
    }

    public static PatchJsonBuilder patchJson() {
        return new PatchJsonBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public void execute() {
    }

    /**
     * Looks the host up, and on a miss looks again while holding the map's lock before creating
     * and storing a new manager. The manager is built with dnsServices as it is at that moment,
     * which is null if enableDNSService has not run yet.
     */
    public DNSServiceManager getDnsServiceManager(String hostName) {
        DNSServiceManager dnsMgr = dnsServiceManagerMap.get(hostName);
        if (dnsMgr == null) {
            synchronized (dnsServiceManagerMap) {
                dnsMgr = dnsServiceManagerMap.get(hostName);
                if (dnsMgr == null) {
                    dnsMgr = new DNSServiceManager(hostName, dnsServices);
                    dnsServiceManagerMap.put(hostName, dnsMgr);
                }
            }
        }
        return dnsMgr;
    }

    /**
     * Sets a static list shared by every instance; this class reads it only when a host's manager
     * is first created, so hosts looked up earlier are not handed the new list here.
     */
    public void enableDNSService(List<Q1DNSService> lists) {
        dnsServices = lists;
    }

    public String getDnsIpUrl(String hostName, ResponseCallback<DNSEntity> callback) {
        return getDnsServiceManager(hostName).getIPUrl(callback);
    }

    /**
     * Returns the host part of the host's DNS service URL. HttpUrl.parse returns null for a string
     * without an http or https scheme, and in that case the result is an empty string.
     */
    public String getDnsSerIp(String hostName) {
        String dnsSerIp = "";
        String dnsSerUrl = getDnsServiceManager(hostName).getmDNSServiceUrl();
        // 如果没有http协议,返回为空
        HttpUrl dnsUrl = HttpUrl.parse(dnsSerUrl);
        if (dnsUrl != null && !TextUtils.isEmpty(dnsUrl.host())) {
            dnsSerIp = dnsUrl.host();
        }
        return dnsSerIp;
    }

    /**
     * 通过dns服务返回的ip, 获取对应的域名
     */
    public String getHostByIp(String ip) {
        // Returns the first host whose manager's getIPUrl value equals ip; an empty map or no
        // match gives an empty string.
        for (Map.Entry<String, DNSServiceManager> entry : dnsServiceManagerMap.entrySet()) {
            String hostName = entry.getKey();
            DNSServiceManager dnsServiceManager = entry.getValue();
            String ipUrl = dnsServiceManager.getIPUrl(null);   // 仅仅是为了获取ip 所以不需要传回调了
            if (TextUtils.equals(ip, ipUrl)) {
                return hostName;
            }
        }
        return "";
    }

    /**
     * Creates the host's manager if it does not exist yet, so asking about a new host returns the
     * request time of a fresh manager.
     */
    public long getDnsReqTime(String hostName) {
        return getDnsServiceManager(hostName).getmDNSReqTime();

    }

}
