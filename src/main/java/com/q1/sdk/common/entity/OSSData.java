package com.q1.sdk.common.entity;

public class OSSData {
}
