package com.q1.sdk.apm.core;

/**
 * Result of a log-file upload: success and the uploaded file's url (or its name when the server
 * gives none).
 */
public interface UploadCallback {

    void uploadResult(boolean success, String fileName);
}
