package com.q1.sdk.callback;

/**
 * Result of a single permission request, named by the permission.
 */
public interface PermissionCallback {

    void onPermissionGranted(String permission);

    void onPermissionDenied(String permission);

    void onPermissionDeniedPermanently(String permission);
}
