package com.q1.sdk.plugin.callback.pay;

/**
 * Type of the pay callback a pay plugin is given and the channel pay service holds.
 */
public interface IBasePayCallback {
}
