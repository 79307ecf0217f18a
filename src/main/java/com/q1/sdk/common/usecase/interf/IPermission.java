/*
 * Contract for runtime permissions. It offers checks for storage, camera, phone state, audio and
 * notifications, and requests that take an activity with an InnerPermissionCallback, optionally
 * with a description text. It also has hooks that take the permission and activity results the
 * host activity receives.
 */
package com.q1.sdk.common.usecase.interf;

import android.app.Activity;
import android.content.Intent;

import com.q1.sdk.callback.InnerPermissionCallback;
import com.q1.sdk.callback.PermissionCallback;

/**
 * Runtime permissions: checks, requests with an explanation, and their results.
 */
public interface IPermission {

    boolean hasPermission(String... permissions);

    void requestPermissions(Activity activity, String[] permissions, InnerPermissionCallback mPermissionCallback);

    void requestPermissions(Activity activity, String permissionDesc, String[] permissions, InnerPermissionCallback mPermissionCallback);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean hasRefusalPermission(String... permissions);

    boolean hasSdcardReadPermission();

    boolean hasSdcardWritePermission();

    boolean hasSdcardPermission();

    boolean hasCameraPermission();

    boolean hasPhoneStatePermission();

    boolean hasRecordAudioPermission();

    boolean hasNotificationPermission();

    /**
     * Each IfNeed method takes a description text, a PermissionCallback and a force flag. The
     * requestSdcardPermission and requestCameraPermission forms instead take an activity and
     * return a boolean.
     */
    void requestRecordPermissionIfNeed(String permissionDescription, PermissionCallback callback, boolean force);

    void requestReadPhoneStatePermissionIfNeed(String permissionDescription, PermissionCallback callback, boolean force);

    void requestCameraPermissionIfNeed(String permissionDescription, PermissionCallback callback, boolean force);

    void requestNotificationIfNeed(String permissionDescription, PermissionCallback callback, boolean force);

    void requestSdcardPermissionIfNeed(String permissionDescription, PermissionCallback callback, boolean force);

    boolean requestSdcardPermission(Activity activity, InnerPermissionCallback mPermCallback);

    boolean requestCameraPermission(Activity activity, InnerPermissionCallback mPermCallback);
}
