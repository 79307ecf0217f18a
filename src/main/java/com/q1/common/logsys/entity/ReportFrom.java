package com.q1.common.logsys.entity;

/**
 * Who asked for a report: the SDK itself or the game.
 */
public enum ReportFrom {
    FROM_SDK,
    FROM_GAME
}
