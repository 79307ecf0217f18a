/*
 * A read-only view of the open settings: each private field has just a getter, so its values come
 * from a reader that sets fields directly, and the snake_case names must match that source's keys;
 * absent keys leave the ints at 0 and the flags false.
 */
package com.q1.sdk.entity;

/**
 * How to open a web page, read from the url's sdkUrlConfigParams.
 */
public class WebEntity {

    private int sdk_openType;
    private int sdk_requestCode;
    private int sdk_screenType;
    private int sdk_windowType;
    private boolean sdk_backup;
    private boolean sdk_closeable;
    private boolean sdk_isFullScreen;
    private boolean sdk_isH5Games;

    public int getSdk_openType() {
        return sdk_openType;
    }

    public int getSdk_requestCode() {
        return sdk_requestCode;
    }

    public int getSdk_screenType() {
        return sdk_screenType;
    }

    public int getSdk_windowType() {
        return sdk_windowType;
    }

    public boolean isSdk_backup() {
        return sdk_backup;
    }

    public boolean isSdk_closeable() {
        return sdk_closeable;
    }

    public boolean isSdk_isFullScreen() {
        return sdk_isFullScreen;
    }

    public boolean isSdk_isH5Games() {
        return sdk_isH5Games;
    }
}
