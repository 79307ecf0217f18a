package com.q1.sdk.callback;

import java.util.List;

/**
 * Result of a runtime permission request, with the permissions in each state.
 */
public interface InnerPermissionCallback {

    void onPermissionGranted(List<String> permissions);

    void onPermissionDenied(List<String> permissions);

    void onPermissionDeniedPermanently(List<String> permissions);
}
