package com.q1.common.reporter;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.StrategyResponse;
import com.q1.common.reporter.strategy.ReportStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** For the engine's tests: a strategy that keeps what reaches its target and answers success. */
public class RecordingStrategy implements ReportStrategy {
    /** One report as the strategy got it. */
    public static class Got {
        public final String action;
        public final Map<String, Object> params;
        public final Map<String, Object> ext;

        Got(ReportRequest request) {
            action = request.getAction();
            params = new HashMap<>(request.getParamsMaps());
            ext = new HashMap<>(request.getReportExtMaps());
        }

        @Override
        public String toString() {
            return action + " " + params + " " + ext;
        }
    }

    private final ReportTarget target;
    private final List<Got> got = new ArrayList<>();

    public RecordingStrategy(ReportTarget target) {
        this.target = target;
    }

    @Override
    public ReportTarget getReportTarget() {
        return target;
    }

    @Override
    public synchronized StrategyResponse report(ReportRequest request) {
        got.add(new Got(request));
        return new StrategyResponse.StrategiesResponseBuilder().code(0).msg("recorded").build();
    }

    /** The reports of this action, once no new report has come for 300 ms (the engine's threads are done); runs the main looper meanwhile. */
    public List<Got> of(String action) throws InterruptedException {
        int seen = -1;
        for (int i = 0; i < 30; i++) {
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();  // reports tracked off the main thread start there
            synchronized (this) {
                if (got.size() == seen) {
                    break;
                }
                seen = got.size();
            }
        }
        List<Got> list = new ArrayList<>();
        synchronized (this) {
            for (Got g : got) {
                if (g.action.equals(action)) {
                    list.add(g);
                }
            }
        }
        return list;
    }
}
