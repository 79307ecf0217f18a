package com.q1.sdk.common.entity;

/**
 * One entry of the red-packet withdraw list, handed to the game as the server sent it.
 */
public class RedpacketWithdrawInfo {
}
