/*
 * Reverses the fixed-interval resolver's order: Dns.SYSTEM is asked first, and the address string
 * from OkHttpUtils is used only when the system answer is missing or empty. Each stage is recorded
 * in the DnsRepository from CacheFactory. A system success records only the request and the system
 * attempt, with no success counter. Both stages swallow UnknownHostException, so total failure
 * returns an empty list.
 */
package com.q1.sdk.common.net;

import android.text.TextUtils;

import okhttp3.Dns;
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
import java.util.List;

/**
 * 请求失败
 * 先尝试系统DNS，再尝试自定义DNS
 */
public class DNSOnFailure extends Q1Object.Q1HttpObject implements Dns {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final static String TAG = "DNSOnFailure ";

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // A patch that claims the call bypasses every repository counter below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hostname}, this, changeQuickRedirect, false, 968, new Class[]{String.class}, List.class);
        if (result.isSupported) {
            return (List<InetAddress>) result.result;
        } else {
            // The number returned by addRequest is discarded here, unlike in the fixed-interval
            // resolver.
            CacheFactory.obtainRepository(DnsRepository.class).addRequest();
            CacheFactory.obtainRepository(DnsRepository.class).addSystemRequest();
            List<InetAddress> inetAddresses = null;

            try {
                // An UnknownHostException leaves the list null and sends control to the custom
                // fallback.
                inetAddresses = Dns.SYSTEM.lookup(hostname);
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }

            if (inetAddresses != null && !inetAddresses.isEmpty()) {
                return inetAddresses;
            } else {
                CacheFactory.obtainRepository(DnsRepository.class).addSystemRequestFailed();
                CacheFactory.obtainRepository(DnsRepository.class).addCustomRequest();
                String dnsIpUrl = OkHttpUtils.getInstance().getDnsIpUrl(hostname, null);
                Q1LogUtils.d("DNSOnFailure inetAddresses\u83b7\u53d6hostname:" + hostname + "; dnsIpUrl:" + dnsIpUrl, getTag());
                // A null or empty address string skips resolution and is recorded as a custom
                // failure.
                if (!TextUtils.isEmpty(dnsIpUrl)) {
                    try {
                        InetAddress[] iNetAddress = InetAddress.getAllByName(dnsIpUrl);
                        inetAddresses = Arrays.asList(iNetAddress);
                        Q1LogUtils.d("DNSOnFailure inetAddresses: " + inetAddresses, getTag());
                        if (inetAddresses != null && !inetAddresses.isEmpty()) {
                            CacheFactory.obtainRepository(DnsRepository.class).addCustomRequestSuccess();
                            return inetAddresses;
                        }
                    } catch (UnknownHostException e) {
                        Q1LogUtils.e("DNSOnFailure OkHttpServerDns异常:" + e, getTag());
                    }
                }

                CacheFactory.obtainRepository(DnsRepository.class).addCustomRequestFailed();
                // Returns a fresh empty list, so the caller sees no addresses rather than an
                // exception.
                return new ArrayList();
            }
        }
    }
}
