package com.q1.common.reporter;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.entity.ReportConfig;
import com.q1.common.reporter.entity.ReportEntity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Sends failed reports again: up to retryCount more times, retryIntervalMillis apart, as the
 * report config says (nothing when isRetry is off). Params holding a nested map (the ThinkingData
 * HTTP API body) go as JSON and succeed on code 0; the others go as the BC form and succeed on
 * code 1, where -1/-2/-3 are final.
 */
public class ReportRetry {
    private static final ReportRetry INSTANCE = new ReportRetry();

    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "q1-report-retry");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static ReportRetry getInstance() {
        return INSTANCE;
    }

    public void addEvent(String url, HashMap<String, Object> params) {
        ReportConfig config = ReportRepository.getInstance().getConfig();
        if (config == null || !config.isRetry() || config.getRetryCount() <= 0) {
            return;
        }
        schedule(url, new HashMap<>(params), 1, config.getRetryCount(), config.getRetryIntervalMillis());
    }

    private void schedule(final String url, final HashMap<String, Object> params, final int attempt,
                          final int count, final long interval) {
        executor.schedule(new Runnable() {
            @Override
            public void run() {
                if (send(url, params)) {
                    Q1Logger.d("report retry " + attempt + " succeeded: " + url, Q1Tag.Q1_REPORT);
                } else if (attempt < count) {
                    schedule(url, params, attempt + 1, count, interval);
                } else {
                    Q1Logger.w("report retry gave up after " + attempt + ": " + url, Q1Tag.Q1_REPORT);
                }
            }
        }, interval, TimeUnit.MILLISECONDS);
    }

    /**
     * @return true when the report is done with (stored, or refused for good)
     */
    private boolean send(String url, HashMap<String, Object> params) {
        if (isJson(params)) {
            try {
                JSONObject answer = new JSONObject(HttpHelper.postJson(url, new JSONObject(params).toString()));
                return answer.optInt("code", -1) == 0;
            } catch (Exception e) {
                Q1Logger.w("report retry failed " + url + ": " + e, Q1Tag.Q1_REPORT);
                return false;
            }
        }
        ReportEntity entity = HttpHelper.reportSync(url, params);
        int code = entity.getCode();
        return code == 1 || code == -1 || code == -2 || code == -3;
    }

    private static boolean isJson(Map<String, Object> params) {
        for (Object value : params.values()) {
            if (value instanceof Map) {
                return true;
            }
        }
        return false;
    }
}
