package com.q1.sdk.entity;

/**
 * The SDK's configuration handed to the game by getConfiguration().
 */
public class Q1Configuration {
}
