package com.q1.sdk.common.utils.emulator.config;

/**
 * How a check item's value is compared: the rule code (see EmulatorItemChecker) and the target.
 */
public class CheckRule {

    public int rule;
    public Object target;

    public CheckRule(int rule, Object target) {
        this.rule = rule;
        this.target = target;
    }
}
