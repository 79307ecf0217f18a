package com.q1.sdk.callback;

/**
 * Answer of the privacy policy dialog.
 */
public interface PrivacyPolicyCallback {

    void onAgreed();

    void onRefused();
}
