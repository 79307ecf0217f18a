package com.q1.sdk;

public class ReportBuilder {
}
