/*
 * Chooses the DNS mode for the SDK's HTTP stack and warms up external DNS providers for the SDK's
 * own hosts. initDnsType reads the mode from developer configuration, then from Q1MetaUtils,
 * clamps it to 0..2 and caches it in a static field. isOpenDns and initHttpDns read only that
 * cached value, so initDnsType must run first, otherwise the mode stays 0 and DNS stays off.
 * initHttpDns enables four providers on OkHttpUtils, derives the distinct domains of six Router
 * commands and queries each one through getDnsServerIp, which forwards every result to a callback
 * and reports it as a tracking event.
 */
package com.q1.sdk.common.net;

import android.content.Context;
import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.net.callback.ResponseCallback;
import com.q1.common.net.okhttp.dns.DNSEntity;
import com.q1.common.net.okhttp.dns.Q1DNSService;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.GsonUtils;
import com.q1.common.util.OkHttpUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.enums.DevelopCustomEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.http.Router;
import com.q1.sdk.common.usecase.DeveloperConfigRepository;
import com.q1.sdk.utils.ParseUtils;
import com.q1.sdk.utils.Q1MetaUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DnsHelper extends Q1Object.Q1HttpObject {
    /**
     * Hot-patch hook consulted by PatchProxy at the start of each patchable static method here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Mode values stored in mDnsType. Only 0 is interpreted in this class, where it means DNS off.
     * DNS_DEFAULT equals DNS_ON_FAILURE, and 2 is what getDnsType returns for missing or
     * out-of-range settings.
     */
    public static final int DNS_DISABLE = 0;
    public static final int DNS_FIXED_INTERVAL = 1;
    public static final int DNS_ON_FAILURE = 2;
    public static final int DNS_DEFAULT = 2;
    /**
     * Holds 0 until initDnsType runs, and isOpenDns treats 0 as disabled.
     */
    private static int mDnsType;

    public static int initDnsType(Context mContext) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mContext}, (Object)null, changeQuickRedirect, true, 969, new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            // Caches the mode so that later reads through getCurrentDnsType need no Context.
            mDnsType = getDnsType(mContext);
            return mDnsType;
        }
    }

    public static int getCurrentDnsType() {
        return mDnsType;
    }

    private static int getDnsType(Context mContext) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mContext}, (Object)null, changeQuickRedirect, true, 970, new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            // Developer configuration takes precedence; the value from Q1MetaUtils is consulted
            // only when this one is null or empty.
            String typeStr = (String)CacheFactory.obtainRepository(DeveloperConfigRepository.class).getCustomParamsMapByKey(DevelopCustomEnum.KEY_NAME_DNS_TYPE.getKey());
            if (TextUtils.isEmpty(typeStr)) {
                typeStr = Q1MetaUtils.getDNSType();
            }

            if (TextUtils.isEmpty(typeStr)) {
                return 2;
            } else {
                // The -1 passed as fallback and any other value outside 0..2 become 2; for example
                // "1" gives 1 and "7" gives 2.
                int intType = ParseUtils.stringToInt(typeStr, -1);
                return intType >= 0 && intType <= 2 ? intType : 2;
            }
        }
    }

    public static boolean isOpenDns(Context mContext) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mContext}, (Object)null, changeQuickRedirect, true, 971, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // The Context is not used; the answer depends only on the cached mode, so it is false
            // before initDnsType has run.
            return getCurrentDnsType() != 0;
        }
    }

    public static void initHttpDns(Context mContext) {
        if (!PatchProxy.proxy(new Object[]{mContext}, (Object)null, changeQuickRedirect, true, 972, new Class[]{Context.class}, Void.TYPE).isSupported) {
            if (!isOpenDns(mContext)) {
                Q1Logger.d("initHttpDns dns未开启", getTag());
            } else {
                List<Q1DNSService> q1DNSServices = getQ1DNSServices();
                OkHttpUtils.getInstance().enableDNSService(q1DNSServices);
                ArrayList<String> domains = new ArrayList<>();
                String[] hosts = getHosts();
                int count = hosts.length;

                // Each Router host is reduced to its bare host name. Hosts that share a domain are
                // queried once, in first-seen order, and hosts that yield no domain are logged and
                // skipped.
                for(int i = 0; i < count; ++i) {
                    String host = hosts[i];
                    String domain = getDomain(host);
                    if (TextUtils.isEmpty(domain)) {
                        Q1Logger.e(host + "获取域名失败", getTag());
                    } else if (!domains.contains(domain)) {
                        domains.add(domain);
                    }
                }

                // The callback ignores both outcomes, so the visible effects are the tracking
                // events sent by getDnsServerIp and whatever the provider queries do themselves.
                getDnsServerIp(domains, new InnerCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(Object o, String msg) {
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
            }
        }
    }

    private static String[] getHosts() {
        String[] hosts;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 973, new Class[0], String[].class);
        if (result.isSupported) {
            hosts = (String[]) result.result;
        } else {
            // One host per Router command; duplicates are kept here and removed in initHttpDns.
            hosts = new String[]{Router.getHost(Router.Cmd.LOG_LOGIN_V2), Router.getHost(Router.Cmd.FREE), Router.getHost(Router.Cmd.ORDER), Router.getHost(Router.Cmd.GET_APPSETTING_ENCRYPT), Router.getHost(Router.Cmd.REFRESH_TAKENS_3_1), Router.getHost(Router.Cmd.ACCOUNT_LOGIN)};
        }

        return hosts;
    }

    private static List<Q1DNSService> getQ1DNSServices() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 974, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else {
            // Insertion order is the order handed to enableDNSService, and the same list names the
            // services in failure reports.
            ArrayList dnsServices = new ArrayList();
            dnsServices.add(Q1DNSService.CLOUD_ALI);
            dnsServices.add(Q1DNSService.CLOUD_Tencent);
            dnsServices.add(Q1DNSService.CLOUD_ALI_BACKUP);
            dnsServices.add(Q1DNSService.CLOUD_Tencent_BACKUP);
            return dnsServices;
        }
    }

    public static String getDomain(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, (Object)null, changeQuickRedirect, true, 975, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (TextUtils.isEmpty(url)) {
            return "";
        } else {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
            }

            try {
                URI u = new URI(url);
                // getHost is null when the authority is not a valid server name, so callers must
                // test for null as well as empty.
                return u.getHost();
            } catch (URISyntaxException e) {
                Q1Logger.e("域名获取异常:" + e, getTag());
                return "";
            }
        }
    }

    public static void getDnsServerIp(List<String> serverList, final InnerCallback innerCallback) {
        if (!PatchProxy.proxy(new Object[]{serverList, innerCallback}, (Object)null, changeQuickRedirect, true, 976, new Class[]{List.class, InnerCallback.class}, Void.TYPE).isSupported) {
            // Without a callback nothing is queried at all.
            if (innerCallback == null) {
                return;
            }

            // A null or empty list is reported once through onFailure with code -1.
            if (serverList != null && !serverList.isEmpty()) {
                Iterator<String> iterator = serverList.iterator();

                while(iterator.hasNext()) {
                    final String server = iterator.next();
                    // An empty entry reports failure and stops the loop, but domains before it
                    // have already been queried and may still call back.
                    if (TextUtils.isEmpty(server)) {
                        innerCallback.onFailure(-1, "待解析的域名列表，存在空域名");
                        return;
                    }

                    // Captured separately for each domain, so the reported cost covers only that
                    // domain's query.
                    final long start = System.currentTimeMillis();
                    // innerCallback is called from each domain's query rather than once for the
                    // whole list, so a list of several domains can produce several callbacks with
                    // mixed outcomes.
                    OkHttpUtils.getInstance().getDnsServiceManager(server).getIPUrl(new ResponseCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onStart() {
                        }

                        public void onSuccess(DNSEntity response) {
                            if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 978, new Class[]{DNSEntity.class}, Void.TYPE).isSupported) {
                                // The caller receives the entity as JSON with an empty message
                                // before the tracking event is built.
                                innerCallback.onSuccess(GsonUtils.toJson(response), "");
                                long now = System.currentTimeMillis();
                                Map<String, Object> map = new HashMap();
                                map.put("domain", server);
                                map.put("service", response.getDnsService());
                                map.put("ip", response.getIp());
                                // Elapsed milliseconds from the start of this domain's query to
                                // its successful answer.
                                map.put("cost", now - start);
                                map.put("status", "reqDnsSuc");
                                Q1Logger.builder(ReportFrom.FROM_SDK, getTag()).action("queryDNSSuc").ext(map).target(ReportTarget.THINKING_SDK, ReportTarget.BC_START).track();
                            }
                        }

                        @Override
                        public void onSuccess(Object o) {
                            if (!PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 980, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                // Casts to DNSEntity and delegates, so a value of any other type
                                // throws ClassCastException.
                                this.onSuccess((DNSEntity)o);
                            }
                        }

                        @Override
                        public void onFailure(int code, Throwable throwable) {
                            if (!PatchProxy.proxy(new Object[]{code, throwable}, this, changeQuickRedirect, false, 979, new Class[]{Integer.TYPE, Throwable.class}, Void.TYPE).isSupported) {
                                // A null throwable or empty message becomes "Unknown error". The
                                // provider's code is not forwarded, and callers always get -1.
                                String message = throwable != null && !TextUtils.isEmpty(throwable.getMessage()) ? throwable.getMessage() : "Unknown error";
                                innerCallback.onFailure(-1, message);
                                Map<String, Object> map = new HashMap();
                                map.put("domain", server);
                                // Lists every configured provider rather than a single failing
                                // one.
                                map.put("service", Arrays.toString(getQ1DNSServices().toArray()));
                                map.put("message", message);
                                Q1Logger.builder(ReportFrom.FROM_SDK, getTag()).action("queryDNSFail").ext(map).target(ReportTarget.THINKING_SDK, ReportTarget.BC_START).track();
                            }
                        }

                        @Override
                        public void onFinish() {
                        }
                    });
                }

            } else {
                innerCallback.onFailure(-1, "待解析的域名列表为空");
            }
        }
    }
}
