/*
 * Keeps six DNS lookup counters in the preference store through Q1CacheUtils: total, system,
 * system failures, custom, custom successes and custom failures. Each counter reads as 0 when it
 * is absent. Each add method does its read-then-write increment under one shared lock, so
 * increments on the same instance are not lost to interleaving; the getters read without the lock.
 * Only addRequest checks the cap, and when it trips it zeroes all six counters together, so the
 * other counters are cleared along with the total.
 */
package com.q1.sdk.common.repository;

import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;

/**
 * Dns数据统计
 */
public class DnsRepository extends AbsRepository<Object> {
    /**
     * The prefix keeps these keys apart from other entries in the shared store.
     */
    private static final String KEY_PRE = "DnsRepository_";

    /**
     * Total request counter; it is the only one compared against MAX_REQUEST_COUNT.
     */
    private static final String SP_KEY_REQUEST = KEY_PRE + "dns_request";
    //系统dns请求
    private static final String SP_KEY_SYSTEM_REQUEST = KEY_PRE + "dns_system_request";
    //系统dns失败
    private static final String SP_KEY_SYSTEM_REQUEST_FAILED = KEY_PRE + "dns_system_request_failed";
    //自定义dns请求次数
    private static final String SP_KEY_CUSTOM_REQUEST = KEY_PRE + "dns_custom_request";
    //请求dns成功
    private static final String SP_KEY_CUSTOM_REQUEST_SUCCESS = KEY_PRE + "dns_custom_request_success";
    //请求dns失败
    private static final String SP_KEY_CUSTOM_REQUEST_FAILED = KEY_PRE + "dns_custom_request_failed";

    /**
     * 最大请求量，超过后自动清空
     */
    private static final long MAX_REQUEST_COUNT = 10000000L;

    /**
     * Per-instance monitor guarding every read-modify-write, so two DnsRepository instances would
     * not exclude each other.
     */
    private final Object lock = new Object();

    /**
     * 重置
     */
    private void reset() {
        // Writes 0 rather than removing the keys; the getters return 0 in both cases.
        Q1CacheUtils.setSPreferencesData(SP_KEY_REQUEST, 0);
        Q1CacheUtils.setSPreferencesData(SP_KEY_SYSTEM_REQUEST, 0);
        Q1CacheUtils.setSPreferencesData(SP_KEY_SYSTEM_REQUEST_FAILED, 0);
        Q1CacheUtils.setSPreferencesData(SP_KEY_CUSTOM_REQUEST, 0);
        Q1CacheUtils.setSPreferencesData(SP_KEY_CUSTOM_REQUEST_SUCCESS, 0);
        Q1CacheUtils.setSPreferencesData(SP_KEY_CUSTOM_REQUEST_FAILED, 0);
    }

    /**
     * 获取请求dns次数
     *
     * @return 次数
     */
    public int getRequest() {
        return Q1CacheUtils.getSPreferencesData(SP_KEY_REQUEST, Integer.class, 0);
    }

    /**
     * 递增请求dns次数
     */
    public int addRequest() {
        synchronized (lock) {
            // count is an int compared with a long cap, and the cap of ten million fits in int
            // range.
            int count = getRequest();
            // Strictly greater: a stored 10,000,000 still increments to 10,000,001, and only the
            // next call resets every counter and stores 1.
            if (count > MAX_REQUEST_COUNT) {
                reset();
                count = 0;
            }
            // The pre-increment writes and returns the new value, so a stored 5 gives 6, both
            // saved and returned.
            Q1CacheUtils.setSPreferencesData(SP_KEY_REQUEST, ++count);
            return count;
        }
    }

    /**
     * 获取系统dns次数
     *
     * @return 次数
     */
    public int getSystemRequest() {
        return Q1CacheUtils.getSPreferencesData(SP_KEY_SYSTEM_REQUEST, Integer.class, 0);
    }

    /**
     * 递增系统dns次数
     */
    public void addSystemRequest() {
        synchronized (lock) {
            // Reading inside the lock keeps the get and the set together; without it two
            // concurrent callers could both read 3 and both write 4.
            Q1CacheUtils.setSPreferencesData(SP_KEY_SYSTEM_REQUEST, getSystemRequest() + 1);
        }
    }

    /**
     * 获取系统dns失败次数
     *
     * @return 次数
     */
    public int getSystemRequestFailed() {
        return Q1CacheUtils.getSPreferencesData(SP_KEY_SYSTEM_REQUEST_FAILED, Integer.class, 0);
    }

    /**
     * 递增系统dns失败次数
     */
    public void addSystemRequestFailed() {
        synchronized (lock) {
            Q1CacheUtils.setSPreferencesData(SP_KEY_SYSTEM_REQUEST_FAILED, getSystemRequestFailed() + 1);
        }
    }

    /**
     * 获取自定义dns请求次数
     *
     * @return 次数
     */
    public int getCustomRequest() {
        return Q1CacheUtils.getSPreferencesData(SP_KEY_CUSTOM_REQUEST, Integer.class, 0);
    }

    /**
     * 递增自定义dns请求次数
     */
    public void addCustomRequest() {
        synchronized (lock) {
            Q1CacheUtils.setSPreferencesData(SP_KEY_CUSTOM_REQUEST, getCustomRequest() + 1);
        }
    }

    /**
     * 获取自定义dns请求成功次数
     *
     * @return 次数
     */
    public int getCustomRequestSuccess() {
        return Q1CacheUtils.getSPreferencesData(SP_KEY_CUSTOM_REQUEST_SUCCESS, Integer.class, 0);
    }

    /**
     * 递增自定义dns请求成功次数
     */
    public void addCustomRequestSuccess() {
        synchronized (lock) {
            Q1CacheUtils.setSPreferencesData(SP_KEY_CUSTOM_REQUEST_SUCCESS, getCustomRequestSuccess() + 1);
        }
    }

    /**
     * 获取自定义dns请求失败次数
     *
     * @return 次数
     */
    public int getCustomRequestFailed() {
        return Q1CacheUtils.getSPreferencesData(SP_KEY_CUSTOM_REQUEST_FAILED, Integer.class, 0);
    }

    /**
     * 递增自定义dns请求失败次数
     */
    public void addCustomRequestFailed() {
        synchronized (lock) {
            Q1CacheUtils.setSPreferencesData(SP_KEY_CUSTOM_REQUEST_FAILED, getCustomRequestFailed() + 1);
        }
    }
}
