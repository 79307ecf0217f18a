/*
 * A LogStrategy that sets up the shared CommLogUtils logger with disk caching when it is
 * constructed. Its five level methods have empty bodies, so messages passed to them are dropped.
 */
package com.q1.sdk.common.utils.log;

import com.q1.common.log.Logger;
import com.q1.common.util.CommLogUtils;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.usecase.PropertiesUseCase;

public class CommonLogStrategy implements LogStrategy {
    public CommonLogStrategy() {

        // Cache path and level both come from PropertiesUseCase, which is fetched twice from
        // CacheFactory; the disk cache is capped at 10000 lines.
        Logger.Builder builder = new Logger.Builder()
                .needDiskCache(true)
                .cacheFilePath(CacheFactory.obtainUseCase(PropertiesUseCase.class).getLogCachePatch())
                .maxCacheLine(10000)
                .level(CacheFactory.obtainUseCase(PropertiesUseCase.class).getLogLevel());
        CommLogUtils.init(builder);
    }

    @Override
    public void v(String tag, String content) {
    }

    @Override
    public void d(String tag, String content) {
    }

    @Override
    public void i(String tag, String content) {
    }

    @Override
    public void w(String tag, String content) {
    }

    @Override
    public void e(String tag, String content) {
    }
}
