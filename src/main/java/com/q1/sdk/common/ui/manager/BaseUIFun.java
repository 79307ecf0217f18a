package com.q1.sdk.common.ui.manager;

/**
 * A window that UIManager can show, hide and release.
 */
public interface BaseUIFun {

    void show();

    void hide();

    boolean isShowing();

    void release();

    String getPageId();
}
