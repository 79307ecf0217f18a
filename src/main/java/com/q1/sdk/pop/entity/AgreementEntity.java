/*
 * Plain holder for one terms-list row, filled through setters; nothing here checks that a row has
 * a url or a native type, so both may be set, or neither.
 */
package com.q1.sdk.pop.entity;

/**
 * One row of the terms list: a web page (url, pageType) or a native page (nativeType).
 */
public class AgreementEntity {

    /**
     * Only one native page exists here; a row without one keeps null in nativeType.
     */
    public enum NativeType {
        PERMISSION_DETAIL
    }

    private String title;
    private String url;
    private int pageType;
    private NativeType nativeType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public NativeType getNativeType() {
        return nativeType;
    }

    public void setNativeType(NativeType nativeType) {
        this.nativeType = nativeType;
    }
}
