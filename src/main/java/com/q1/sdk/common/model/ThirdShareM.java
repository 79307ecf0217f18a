package com.q1.sdk.common.model;

import com.q1.sdk.common.interf.ThirdShareC;

/**
 * Model of the share sheet; the share itself is done by the share use cases.
 */
public class ThirdShareM implements ThirdShareC.M {
}
