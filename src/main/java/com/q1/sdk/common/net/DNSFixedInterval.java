/*
 * Resolves a hostname for OkHttp, first from an address string supplied by OkHttpUtils and then
 * from Dns.SYSTEM, and records each stage in the DnsRepository from CacheFactory. A lookup records
 * a request and a custom attempt. It then records either a custom success, or a custom failure
 * plus a system attempt, with a system failure added if that fails too. Resolver exceptions are
 * logged and swallowed, so total failure yields an empty list rather than an exception.
 */
package com.q1.sdk.common.net;

import android.text.TextUtils;

import okhttp3.Dns;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.common.util.OkHttpUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.DnsRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 请求的时候，动态获取最新的域名服务IP
 * 先尝试自定义DNS，再尝试系统DNS
 */
public class DNSFixedInterval extends Q1Object.Q1HttpObject implements Dns {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final static String TAG = "OkHttpServerDns ";

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // If a patch claims this call, its list is returned as is and none of the repository
        // counters below are touched.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hostname}, this, changeQuickRedirect, false, 967, new Class[]{String.class}, List.class);
        if (result.isSupported) {
            return (List<InetAddress>) result.result;
        } else {
            // The number returned by addRequest is kept only to label the system-failure log line
            // at the end.
            int request = CacheFactory.obtainRepository(DnsRepository.class).addRequest();
            CacheFactory.obtainRepository(DnsRepository.class).addCustomRequest();
            List<InetAddress> inetAddresses = Collections.emptyList();
            // The value may be an IP literal or another name: getAllByName parses a literal
            // without a network lookup and resolves a name through the platform resolver. A null
            // or empty value skips straight to the system fallback.
            String dnsIpUrl = OkHttpUtils.getInstance().getDnsIpUrl(hostname, null);
            Q1LogUtils.d("OkHttpServerDns inetAddresses\u83b7\u53d6hostname:" + hostname + "; dnsIpUrl:" + dnsIpUrl, getTag());
            if (!TextUtils.isEmpty(dnsIpUrl)) {
                try {
                    InetAddress[] iNetAddress = InetAddress.getAllByName(dnsIpUrl);
                    inetAddresses = Arrays.asList(iNetAddress);
                    Q1LogUtils.d("OkHttpServerDns inetAddresses: " + GsonUtils.toJson(inetAddresses), getTag());
                    if (inetAddresses != null && !inetAddresses.isEmpty()) {
                        CacheFactory.obtainRepository(DnsRepository.class).addCustomRequestSuccess();
                        return inetAddresses;
                    }
                } catch (UnknownHostException e) {
                    Q1LogUtils.e("OkHttpServerDns OkHttpServerDns异常:" + e, getTag());
                }
            }

            CacheFactory.obtainRepository(DnsRepository.class).addCustomRequestFailed();
            CacheFactory.obtainRepository(DnsRepository.class).addSystemRequest();
            // Cleared so the check after the system lookup reflects only the system result.
            inetAddresses = null;

            try {
                inetAddresses = Dns.SYSTEM.lookup(hostname);
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }

            if (inetAddresses != null && !inetAddresses.isEmpty()) {
                return inetAddresses;
            } else {
                Q1LogUtils.d(Q1Tag.Q1_HTTP, String.format("[%s] hostname : %s 系统DNS解析失败", request, hostname));
                CacheFactory.obtainRepository(DnsRepository.class).addSystemRequestFailed();
                // Returns an empty list instead of throwing, and OkHttp's route selection then
                // reports the host as unresolvable.
                return new ArrayList();
            }
        }
    }
}
