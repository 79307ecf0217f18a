package com.q1.mender.callback;

/**
 * Callback type of the deprecated MenderHelper.onPatchReceived entry; nothing calls or implements
 * any member of it.
 */
public interface MenderParseCallback {
}
