package com.q1.sdk.common.constants;

public class ReportConstants {
}
