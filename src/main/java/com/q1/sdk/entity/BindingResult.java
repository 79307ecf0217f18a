package com.q1.sdk.entity;

/**
 * Account binding result passed to Q1Callback.onBindingCallback.
 */
public class BindingResult {
}
