/*
 * One callback, onClose, with no arguments and no result.
 */
package com.q1.sdk.pop;

public interface ISingletContainerListener {

    void onClose();
}
