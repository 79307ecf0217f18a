package com.q1.sdk.entity;

public class ImageStatusResult {
}
