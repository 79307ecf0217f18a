package com.q1.common.net.okhttp.dns;

/**
 * The DNS-over-HTTPS services a host can be resolved by.
 */
public enum Q1DNSService {
    CLOUD_FLARE,
    CLOUD_GOOGLE,
    CLOUD_Tencent,
    CLOUD_ALI_BACKUP,
    CLOUD_Tencent_BACKUP,
    CLOUD_ALI
}
