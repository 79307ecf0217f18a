/*
 * Holds the settings of the reporting module: encryption flag and key, retry count and interval,
 * black and white lists, debug flag, app key and pid, API version, report strategies and two
 * interceptor lists. The nested ReportConfigBuilder collects these with chained calls, and build
 * copies them into a new config and then splits the interceptor list by thread. After build,
 * interceptors holds only the interceptors not bound to ThreadPoolType.MAIN.
 * mainThreadInterceptors holds the MAIN ones in their added order, followed by one
 * ThreadMainInterceptor. The black, white and strategy sets are handed over by reference, so
 * builder and config share those objects.
 */
package com.q1.common.reporter.entity;

import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.common.reporter.interceptor.ThreadMainInterceptor;
import com.q1.common.reporter.strategy.ReportStrategy;
import com.q1.common.thread.wheel.ThreadPoolType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ReportConfig {
    /**
     * Starts at 1 here and in the builder, so a config built without calling apiVersion still
     * carries version 1.
     */
    private int apiVersion = 1;
    private boolean isEncryption;   // 是否加密参数
    private String encryptionKey;
    private boolean isRetry;
    private int retryCount;
    private long retryIntervalMillis;
    private boolean isUsingBlack;
    private boolean isUsingWhite;
    private HashSet<String> blackList;
    private HashSet<String> whiteList;
    private boolean isDebug;

    private String appKey;
    private String pid;

    /**
     * build replaces this with a new list holding only the non-MAIN interceptors; on a config made
     * with new and never given a list it stays null.
     */
    private List<ReportInterceptor> interceptors;
    /**
     * Starts as an empty list, so the getter gives a non-null list even when no interceptor is
     * MAIN; the split in build clears and refills this same list object.
     */
    private List<ReportInterceptor> mainThreadInterceptors = new ArrayList<>();

    /**
     * A HashSet, so strategies equal by equals and hashCode are kept once, and iteration does not
     * follow the order they were added.
     */
    private HashSet<ReportStrategy> reportStrategies;

    public boolean isEncryption() {
        return isEncryption;
    }

    public void setEncryption(boolean encryption) {
        isEncryption = encryption;
    }

    public String getEncryptionKey() {
        return encryptionKey;
    }

    public void setEncryptionKey(String encryptionKey) {
        this.encryptionKey = encryptionKey;
    }

    public boolean isRetry() {
        return isRetry;
    }

    public void setRetry(boolean retry) {
        isRetry = retry;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public long getRetryIntervalMillis() {
        return retryIntervalMillis;
    }

    public void setRetryIntervalMillis(long retryIntervalMillis) {
        this.retryIntervalMillis = retryIntervalMillis;
    }

    public boolean isUsingBlack() {
        return isUsingBlack;
    }

    public void setUsingBlack(boolean usingBlack) {
        isUsingBlack = usingBlack;
    }

    public boolean isUsingWhite() {
        return isUsingWhite;
    }

    public void setUsingWhite(boolean usingWhite) {
        isUsingWhite = usingWhite;
    }

    public HashSet<String> getBlackList() {
        return blackList;
    }

    public void setBlackList(HashSet<String> blackList) {
        this.blackList = blackList;
    }

    public HashSet<String> getWhiteList() {
        return whiteList;
    }

    public void setWhiteList(HashSet<String> whiteList) {
        this.whiteList = whiteList;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    public List<ReportInterceptor> getInterceptors() {
        return interceptors;
    }

    public void setInterceptors(List<ReportInterceptor> interceptors) {
        this.interceptors = interceptors;
    }

    /**
     * Splits interceptors by the thread each one reports, keeping their relative order on both
     * sides. Example: [A(MAIN), B(other), C(MAIN)] leaves interceptors as [B] and
     * mainThreadInterceptors as [A, C, ThreadMainInterceptor]. With no MAIN interceptor the main
     * list stays empty and no default is added. It reads this.interceptors, so setInterceptors has
     * to run first, as build does.
     */
    private void filterMainThreadInterceptors() {
        List<ReportInterceptor> reportInterceptors = new ArrayList<>();
        // Cleared first so the list holds only what this split finds.
        this.mainThreadInterceptors.clear();
        for (ReportInterceptor interceptor : interceptors) {
            if (interceptor.getThread() == ThreadPoolType.MAIN) {
                this.mainThreadInterceptors.add(interceptor);
            } else {
                reportInterceptors.add(interceptor);
            }
        }
        // Swaps in a new list instead of removing entries, so the list the builder passed in is
        // only read and keeps its contents.
        setInterceptors(reportInterceptors);

        // 如果主线程存在拦截器, 那么在最后追加一个默认主线程拦截器
        if (this.mainThreadInterceptors.size() > 0) {
            // Added after the loop, so it sits behind every MAIN interceptor collected above.
            this.mainThreadInterceptors.add(new ThreadMainInterceptor());
        }
    }

    public HashSet<ReportStrategy> getReportStrategies() {
        return reportStrategies;
    }

    public void setReportStrategies(HashSet<ReportStrategy> reportStrategies) {
        this.reportStrategies = reportStrategies;
    }

    public int getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(int apiVersion) {
        this.apiVersion = apiVersion;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public List<ReportInterceptor> getMainThreadInterceptors() {
        return mainThreadInterceptors;
    }

    /**
     * Replaces the whole list, including the ThreadMainInterceptor that build appended.
     */
    public void setMainThreadInterceptors(List<ReportInterceptor> mainThreadInterceptors) {
        this.mainThreadInterceptors = mainThreadInterceptors;
    }

    /**
     * The collections start empty and apiVersion starts at 1, so the add methods work without any
     * setup call.
     */
    public static final class ReportConfigBuilder {
        private String appKey;
        private String pid;
        private boolean isEncryption;
        private String encryptionKey;
        private boolean isRetry;
        private int retryCount;
        private long retryIntervalMillis;
        private boolean isUsingBlack;
        private boolean isUsingWhite;
        private HashSet<String> blackList = new HashSet<>();
        private HashSet<String> whiteList = new HashSet<>();
        private boolean isDebug;
        private List<ReportInterceptor> interceptors = new ArrayList<>();
        private HashSet<ReportStrategy> reportStrategies = new HashSet<>();
        private int apiVersion = 1;

        public ReportConfigBuilder encryptionKey(String encryptionKey) {
            this.encryptionKey = encryptionKey;
            return this;
        }

        public ReportConfigBuilder isEncryption(boolean isEncryption) {
            this.isEncryption = isEncryption;
            return this;
        }

        public ReportConfigBuilder isRetry(boolean isRetry) {
            this.isRetry = isRetry;
            return this;
        }

        public ReportConfigBuilder retryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public ReportConfigBuilder retryIntervalMillis(long retryIntervalMillis) {
            this.retryIntervalMillis = retryIntervalMillis;
            return this;
        }

        public ReportConfigBuilder isUsingBlack(boolean isUsingBlack) {
            this.isUsingBlack = isUsingBlack;
            return this;
        }

        public ReportConfigBuilder isUsingWhite(boolean isUsingWhite) {
            this.isUsingWhite = isUsingWhite;
            return this;
        }

        public ReportConfigBuilder blackList(HashSet<String> blackList) {
            this.blackList = blackList;
            return this;
        }

        public ReportConfigBuilder whiteList(HashSet<String> whiteList) {
            this.whiteList = whiteList;
            return this;
        }

        public ReportConfigBuilder isDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        /**
         * Replaces the default list with the caller's own list; later addInterceptor calls add
         * into that caller's list.
         */
        public ReportConfigBuilder interceptors(List<ReportInterceptor> interceptors) {
            this.interceptors = interceptors;
            return this;
        }

        public ReportConfigBuilder addInterceptor(ReportInterceptor interceptor) {
            this.interceptors.add(interceptor);
            return this;
        }

        /**
         * A null argument is ignored; otherwise every element is appended in order after those
         * already added.
         */
        public ReportConfigBuilder addInterceptors(List<ReportInterceptor> interceptors) {
            if (interceptors != null) {
                this.interceptors.addAll(interceptors);
            }
            return this;
        }

        public ReportConfigBuilder reportStrategies(HashSet<ReportStrategy> reportStrategies) {
            this.reportStrategies = reportStrategies;
            return this;
        }

        /**
         * Recreates the set if reportStrategies(null) cleared it, so a single strategy can still
         * be added.
         */
        public ReportConfigBuilder addStrategies(ReportStrategy reportStrategy) {
            if (this.reportStrategies == null) {
                this.reportStrategies = new HashSet<>();
            }
            this.reportStrategies.add(reportStrategy);
            return this;
        }

        /**
         * Appends each strategy of the list; a null list is ignored and duplicates collapse in the
         * set.
         */
        public ReportConfigBuilder addStrategies(List<ReportStrategy> reportStrategies) {
            if (reportStrategies != null) {
                this.reportStrategies.addAll(reportStrategies);
            }
            return this;
        }

        public ReportConfigBuilder apiVersion(int apiVersion) {
            this.apiVersion = apiVersion;
            return this;
        }

        public ReportConfigBuilder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public ReportConfigBuilder pid(String pid) {
            this.pid = pid;
            return this;
        }

        /**
         * Copies every builder value into a fresh config. The interceptors are set before
         * filterMainThreadInterceptors because that method reads them. The sets are passed by
         * reference, so changing the builder's black, white or strategy sets after build also
         * changes this config.
         */
        public ReportConfig build() {
            ReportConfig reportConfig = new ReportConfig();
            reportConfig.setRetryCount(retryCount);
            reportConfig.setRetryIntervalMillis(retryIntervalMillis);
            reportConfig.setBlackList(blackList);
            reportConfig.setWhiteList(whiteList);
            reportConfig.setInterceptors(interceptors);
            reportConfig.filterMainThreadInterceptors();
            reportConfig.isRetry = isRetry;
            reportConfig.reportStrategies = reportStrategies;
            reportConfig.isDebug = isDebug;
            reportConfig.isUsingWhite = isUsingWhite;
            reportConfig.isUsingBlack = isUsingBlack;
            reportConfig.isEncryption = isEncryption;
            reportConfig.encryptionKey = encryptionKey;
            reportConfig.apiVersion = apiVersion;
            reportConfig.pid = pid;
            reportConfig.appKey = appKey;
            return reportConfig;
        }
    }
}
