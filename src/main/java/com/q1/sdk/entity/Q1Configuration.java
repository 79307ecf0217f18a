package com.q1.sdk.entity;

public class Q1Configuration {
}
