package com.q1.sdk.common.report.entity;

/**
 * A report kept back until reporting is initialised.
 */
public class ReportRetryEntity {
}
