/*
 * Runs one report through a two-stage interceptor pipeline and then through the strategies of its
 * targets, telling a DefaultReportCallback the outcome per target. track reads the shared config
 * and builds a fresh ReportRequest each time. The main stage keeps the interceptors that fit the
 * targets' platforms, and its terminal starts the IO stage. The IO stage gives each platform its
 * own request copy, so edits for one platform do not leak into another. RealChain walks the list
 * by index, Terminal marks the end, and the reachedEnd flags tell a chain that was stopped from
 * one that ran to the end.
 */
package com.q1.common.reporter.core;

import android.os.Looper;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportRepository;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.callback.DefaultReportCallback;
import com.q1.common.reporter.entity.ReportConfig;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.entity.StrategyResponse;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.common.reporter.strategy.ReportStrategy;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * One report ready to go. track() builds the request, checks the black and white lists, runs the
 * main-thread interceptors on the main thread (the last, ThreadMainInterceptor, hands over to the
 * IO pool), then, per platform (BC, THINKING) on its own copy of the request, the IO interceptors
 * of that platform and the strategies of its targets. An interceptor that answers without
 * proceeding stops the report: in the main stage for all targets, in the IO stage for its platform.
 */
public class ReportCall {
    private final String action;
    /**
     * The builder's collections as passed in. Only copies of them go into requests.
     */
    private final HashMap<String, Object> params;
    private final HashMap<String, Object> ext;
    private final HashSet<ReportTarget> targets;

    public ReportCall(String action, HashMap<String, Object> params, HashMap<String, Object> ext,
                      HashSet<ReportTarget> targets) {
        this.action = action;
        this.params = params;
        this.ext = ext;
        this.targets = targets;
    }

    public String getAction() {
        return action;
    }

    public void track() {
        track(new DefaultReportCallback());
    }

    public void track(final DefaultReportCallback callback) {
        // The config is read on every track, so a config replaced by a later init applies to the
        // next track.
        final ReportConfig config = ReportRepository.getInstance().getConfig();
        if (config == null) {
            Q1Logger.w("report engine not initialised, dropped [" + action + "]", Q1Tag.Q1_REPORT);
            return;
        }
        // Each track gets its own maps, so one call can be tracked again (retryReport).
        final ReportRequest request = new ReportRequest.Builder()
                .action(action)
                .params(new HashMap<>(params))
                .ext(new HashMap<>(ext))
                .target(new HashSet<>(targets))
                .build();
        // The black list is checked first, so an action on both lists is dropped. None of these
        // early returns tells the callback anything.
        if (config.isUsingBlack() && config.getBlackList() != null
                && config.getBlackList().contains(action)) {
            Q1Logger.d("report [" + action + "] is in the black list", Q1Tag.Q1_REPORT);
            return;
        }
        // A null or empty white list lets every action through, even when white listing is on.
        if (config.isUsingWhite() && config.getWhiteList() != null
                && !config.getWhiteList().isEmpty() && !config.getWhiteList().contains(action)) {
            Q1Logger.d("report [" + action + "] is not in the white list", Q1Tag.Q1_REPORT);
            return;
        }
        // A report with no targets is logged and dropped without a callback, since there is no
        // target to report against.
        if (request.getReportTargets().isEmpty()) {
            Q1Logger.w("report [" + action + "] has no target", Q1Tag.Q1_REPORT);
            return;
        }

        final List<ReportInterceptor> mainInterceptors = config.getMainThreadInterceptors();
        // Without main-thread interceptors the main thread is skipped, and the IO stage is posted
        // straight to the IO pool.
        if (mainInterceptors == null || mainInterceptors.isEmpty()) {
            runOn(ThreadPoolType.IO, new Runnable() {
                @Override
                public void run() {
                    runIoStage(config, request, callback);
                }
            });
            return;
        }
        Runnable mainStage = new Runnable() {
            @Override
            public void run() {
                // A one-element array so the anonymous Terminal can set it. It is true only once
                // the chain has run past its last interceptor.
                final boolean[] reachedEnd = new boolean[1];
                List<ReportInterceptor> list = forTargets(mainInterceptors, request.getReportTargets());
                ReportResponse response = proceed(list, request, new Terminal() {
                    @Override
                    public ReportResponse end(ReportRequest req) {
                        reachedEnd[0] = true;
                        runIoStage(config, req, callback);
                        // The main chain's answer once the end is reached. The per-target outcomes
                        // come later from the IO stage through the callback.
                        return ok(req, "done");
                    }
                });
                // ThreadMainInterceptor answers before the IO stage runs; only an interceptor
                // before it can stop the report here.
                if (!reachedEnd[0] && response.getCode() != 0) {
                    // A stop with any nonzero code fails every target with the interceptor's
                    // message; an exception, for example, gives code -1 and its text. A stop that
                    // answers with code 0 reaches no callback at all.
                    failAll(request.getReportTargets(), response.getMsg(), callback);
                }
            }
        };
        // On the main looper the stage runs inline, so the interceptors run inside track. From any
        // other thread the stage is posted to the MAIN pool.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mainStage.run();
        } else {
            runOn(ThreadPoolType.MAIN, mainStage);
        }
    }

    private void runIoStage(ReportConfig config, ReportRequest request, final DefaultReportCallback callback) {
        // One pass per distinct platform, in the order the platforms first appear while iterating
        // the targets. For example, BC_START plus BC_USER gives a single BC pass.
        Set<ReportTarget.Platform> platforms = new LinkedHashSet<>();
        for (ReportTarget target : request.getReportTargets()) {
            platforms.add(target.getPlatform());
        }
        for (final ReportTarget.Platform platform : platforms) {
            final ReportConfig cfg = config;
            final boolean[] reachedEnd = new boolean[1];
            // Each platform works on its own copy, so one platform's interceptors cannot change
            // what another platform sends.
            ReportRequest copy = request.copy();
            List<ReportInterceptor> list = new ArrayList<>();
            if (config.getInterceptors() != null) {
                // Config order is kept. An ALL interceptor is added for every platform, so it runs
                // once per platform pass.
                for (ReportInterceptor interceptor : config.getInterceptors()) {
                    if (interceptor.targetPlatform() == ReportTarget.Platform.ALL
                            || interceptor.targetPlatform() == platform) {
                        list.add(interceptor);
                    }
                }
            }
            ReportResponse response = proceed(list, copy, new Terminal() {
                @Override
                public ReportResponse end(ReportRequest req) {
                    reachedEnd[0] = true;
                    sendToStrategies(cfg, platform, req, callback);
                    return ok(req, "sent to strategies");
                }
            });
            // The chain stopped early because an interceptor answered, threw or returned null.
            // Unlike the main stage, even a code 0 answer counts as a failure here. Only this
            // platform's targets fail, and the other platforms still run.
            if (!reachedEnd[0]) {
                Set<ReportTarget> stopped = new HashSet<>();
                // The copy's targets are used, so a target an interceptor removed before stopping
                // gets no callback.
                for (ReportTarget target : copy.getReportTargets()) {
                    if (target.getPlatform() == platform) {
                        stopped.add(target);
                    }
                }
                failAll(stopped, response.getMsg(), callback);
            }
        }
    }

    private void sendToStrategies(ReportConfig config, ReportTarget.Platform platform,
                                  ReportRequest request, DefaultReportCallback callback) {
        // The targets are those left after the interceptors ran, so a target removed there is
        // skipped and one added there is sent.
        for (ReportTarget target : request.getReportTargets()) {
            if (target.getPlatform() != platform) {
                continue;
            }
            boolean found = false;
            if (config.getReportStrategies() != null) {
                // Every strategy whose target matches is called, so two strategies for one target
                // give two callbacks.
                for (ReportStrategy strategy : config.getReportStrategies()) {
                    if (strategy.getReportTarget() != target) {
                        continue;
                    }
                    found = true;
                    try {
                        StrategyResponse response = strategy.report(request);
                        // Success needs a non-null response with code 0. A null response fails
                        // with the message "null".
                        if (response != null && response.getCode() == 0) {
                            callback.onSuccess(this, target, ok(request, response.getMsg()));
                        } else {
                            callback.onFailed(this, target, new RuntimeException(String.valueOf(response)));
                        }
                    } catch (RuntimeException e) {
                        callback.onFailed(this, target, e);
                    }
                }
            }
            // A target with no matching strategy still gets an onFailed, so it always gets at
            // least one callback.
            if (!found) {
                callback.onFailed(this, target, new RuntimeException("no strategy for " + target));
            }
        }
    }

    private void failAll(Set<ReportTarget> targets, String msg, DefaultReportCallback callback) {
        for (ReportTarget target : targets) {
            callback.onFailed(this, target, new RuntimeException(msg));
        }
    }

    /**
     * The interceptors whose platform is ALL or the platform of one of the targets.
     */
    private static List<ReportInterceptor> forTargets(List<ReportInterceptor> interceptors, Set<ReportTarget> targets) {
        List<ReportInterceptor> list = new ArrayList<>();
        for (ReportInterceptor interceptor : interceptors) {
            ReportTarget.Platform platform = interceptor.targetPlatform();
            boolean match = platform == ReportTarget.Platform.ALL;
            // The loop keeps checking after a hit. A THINKING interceptor is kept for {BC_START,
            // THINKING_GAME} but dropped for {BC_START}.
            for (ReportTarget target : targets) {
                if (target.getPlatform() == platform) {
                    match = true;
                }
            }
            if (match) {
                list.add(interceptor);
            }
        }
        return list;
    }

    /**
     * Code 0 is what this pipeline treats as success.
     */
    private static ReportResponse ok(ReportRequest request, String msg) {
        return new ReportResponse.ReportResponseBuilder().request(request).code(0).msg(msg).build();
    }

    private static void runOn(ThreadPoolType type, Runnable runnable) {
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(type).run(runnable);
    }

    /**
     * Runs the interceptors in order; an exception becomes a response with code -1.
     */
    private static ReportResponse proceed(List<ReportInterceptor> interceptors, ReportRequest request, Terminal terminal) {
        // The terminal runs inside this try, so an exception thrown by a callback after reachedEnd
        // is set is only logged here and is not reported as a failure.
        try {
            return new RealChain(interceptors, 0, request, terminal).proceed(request);
        } catch (RuntimeException e) {
            Q1Logger.e("report interceptor failed [" + request.getAction() + "]: " + e, Q1Tag.Q1_REPORT);
            return new ReportResponse.ReportResponseBuilder().request(request).code(-1)
                    .msg(String.valueOf(e)).build();
        }
    }

    /**
     * What the chain does after its last interceptor. Its return value becomes the chain's answer.
     */
    private interface Terminal {
        ReportResponse end(ReportRequest request);
    }

    /**
     * One immutable position in the chain. Each proceed builds the next link with index + 1 and
     * the request it was given, so an interceptor can hand a replaced request down the chain.
     */
    private static final class RealChain implements ReportInterceptor.Chain {
        private final List<ReportInterceptor> interceptors;
        private final int index;
        private final ReportRequest request;
        private final Terminal terminal;

        RealChain(List<ReportInterceptor> interceptors, int index, ReportRequest request, Terminal terminal) {
            this.interceptors = interceptors;
            this.index = index;
            this.request = request;
            this.terminal = terminal;
        }

        @Override
        public ReportRequest request() {
            return request;
        }

        @Override
        public ReportResponse proceed(ReportRequest request) {
            // An empty list or a finished walk reaches the terminal. With no interceptors the
            // terminal runs at once.
            if (index >= interceptors.size()) {
                return terminal.end(request);
            }
            RealChain next = new RealChain(interceptors, index + 1, request, terminal);
            ReportResponse response = interceptors.get(index).intercept(next);
            // A null answer becomes a code -1 response naming the interceptor's class, so callers
            // always receive a response.
            if (response == null) {
                response = new ReportResponse.ReportResponseBuilder().request(request).code(-1)
                        .msg("no answer from " + interceptors.get(index).getClass().getSimpleName()).build();
            }
            return response;
        }
    }
}
