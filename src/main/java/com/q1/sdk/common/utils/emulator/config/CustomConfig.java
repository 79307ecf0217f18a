package com.q1.sdk.common.utils.emulator.config;

import java.util.List;

/**
 * Thresholds and brand lists of the emulator check; useNewFun selects the item-based check.
 */
public class CustomConfig {

    public boolean useNewFun;
    public int scoreLine;
    public float physicsScreenSize;
    public List<String> brands;
    public List<String> brandsWithNoTab;
    public List<String> brandsBlackList;
}
