package com.q1.sdk.adapter;

/**
 * Marks a game-side pay adapter passed to pay.
 */
public interface IPayAdapter {
}
