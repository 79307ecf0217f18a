package com.q1.sdk.plugin.callback.login;

/**
 * Type of the login callback a user plugin is given and the channel login service holds.
 */
public interface IBaseLoginCallback {
}
