package com.q1.sdk.adapter;

/**
 * Marks a game-side login adapter passed to login, logout and switchAccount.
 */
public interface ILoginAdapter {
}
