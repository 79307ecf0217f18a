package com.q1.sdk.common.entity;

/**
 * Where an uploaded file ended up.
 */
public class ImageUploadResult {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
