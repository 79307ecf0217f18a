package com.q1.common.net.okhttp.dns;

/**
 * One answer of a DNS-over-HTTPS service: the host, its IP and the service asked.
 */
public class DNSEntity {

    private String host;
    private String ip;
    private String dnsService;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getDnsService() {
        return dnsService;
    }

    public void setDnsService(String dnsService) {
        this.dnsService = dnsService;
    }
}
