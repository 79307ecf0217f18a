/*
 * Binds ThinkingStrategy to the game's ThinkingData instance, taking the app id and server url
 * from InitConfig's thinkingGame fields and reporting as THINKING_GAME.
 */
package com.q1.common.biz.report.strategy.thinking;

import android.content.Context;

import com.q1.common.biz.report.entity.InitConfig;
import com.q1.common.biz.report.interf.IThinkingDelegate;
import com.q1.common.reporter.ReportTarget;

/**
 * The game's ThinkingData instance (THINKING_GAME).
 */
public class ThinkingGameStrategy extends ThinkingStrategy {

    public ThinkingGameStrategy(Context context, InitConfig initConfig, IThinkingDelegate delegate) {
        // initConfig must be non-null, because its fields are read in the arguments to super.
        super(context, initConfig, initConfig.thinkingGameAppId, initConfig.thinkingGameServerUrl, delegate);
    }

    @Override
    public ReportTarget getReportTarget() {
        return ReportTarget.THINKING_GAME;
    }
}
