package com.q1.sdk.entity;

/**
 * Kind of logout, passed on to the plugins.
 */
public enum LogoutType {
}
