/*
 * Callback contract with one hook, onDialogShow, that implementers supply.
 */
package com.q1.sdk.common.ui.base;

public interface IViewLayoutChangeListener {

    void onDialogShow();
}
