/*
 * Names the SDK type stored in SdkConfig; Glacier is its only value.
 */
package com.q1.sdk.entity;

public enum SdkTypeEnum {
    Glacier
}
