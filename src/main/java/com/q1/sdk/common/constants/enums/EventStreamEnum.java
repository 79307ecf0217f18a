package com.q1.sdk.common.constants.enums;

/**
 * Step names inside a traced flow; the constant's name is the reported stream event.
 */
public interface EventStreamEnum {

    enum Common {
        start,
        checkToast,
        onResume,
        onPause
    }

    enum Auth {
        clickUI
    }
}
