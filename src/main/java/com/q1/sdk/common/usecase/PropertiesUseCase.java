package com.q1.sdk.common.usecase;

import android.content.Context;
import android.util.Log;

import com.q1.common.Q1ConfigRepository;
import com.q1.common.logsys.entity.DeveloperConfig;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;

import java.io.File;

/**
 * Log properties of the SDK: where the log cache is written and from which level.
 */
public class PropertiesUseCase implements IUseCase {
    private static final String LOG_DIR = "q1sdk_log";

    private String logCachePath;
    private int logLevel = Log.VERBOSE;

    /**
     * Reads the properties: the cache directory under the app's files, the level from the
     * developer log config when there is one.
     */
    public void init() {
        Context context = CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext();
        if (context != null) {
            File dir = new File(context.getFilesDir(), LOG_DIR);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            logCachePath = dir.getAbsolutePath();
        }
        DeveloperConfig config = Q1ConfigRepository.getInstance().getLogConfig();
        if (config != null) {
            logLevel = config.getLogLevel();
        }
    }

    public String getLogCachePatch() {
        if (logCachePath == null) {
            init();
        }
        return logCachePath;
    }

    public int getLogLevel() {
        return logLevel;
    }
}
