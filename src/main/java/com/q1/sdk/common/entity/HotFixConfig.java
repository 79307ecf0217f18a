package com.q1.sdk.common.entity;

import java.util.List;

/**
 * Hot-fix part of the developer config: devices on which no patch is applied.
 */
public class HotFixConfig {

    public List<String> deviceBlackList;
}
