package com.q1.sdk.callback;

/**
 * Events of an H5 game page.
 */
public interface H5Callback {

    void onTrackEvent(String event, String json);

    void onFinish();
}
