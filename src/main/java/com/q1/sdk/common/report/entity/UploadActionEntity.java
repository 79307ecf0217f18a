package com.q1.sdk.common.report.entity;

/**
 * One recorded UI action (view id) of the user-action upload.
 */
public class UploadActionEntity {
    private String viewID;

    public void setViewID(String viewID) {
        this.viewID = viewID;
    }
}
