/*
 * Contract for the window manager: show with zero to two extra values, and hide or release one
 * window, the top one or all.
 */
package com.q1.sdk.common.ui.manager;

public interface IUIManager {

    void show(UIWindow uiWindow);

    <V> void show(UIWindow uiWindow, V v);

    <V> void show(UIWindow uiWindow, V v, V v1);

    boolean hide(UIWindow uiWindow);

    void hideAll();

    void showAll();

    boolean hideTopUI();

    BaseUIFun getTopUI();

    void release(UIWindow uiWindow);

    void releaseTopUI();

    void releaseALl();

    void back();

    int size();
}
