package com.q1.sdk.report;

/**
 * Settings of the old ThinkingData init call (ReportDataHelper.init(List)), which only tells the
 * game to use the manifest instead.
 */
public class InitConfig {
}
