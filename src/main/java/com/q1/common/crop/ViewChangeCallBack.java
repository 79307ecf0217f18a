/*
 * Declares one callback, onChange, with no arguments and no result.
 */
package com.q1.common.crop;

public interface ViewChangeCallBack {

    void onChange();
}
