package com.q1.sdk.common.model;

import com.q1.sdk.common.interf.ThirdMapC;

/**
 * Model of the map chooser; the data lives in MapRepository.
 */
public class ThirdMapM implements ThirdMapC.M {
}
