/*
 * The field names, including the snake_case ones, must match the JSON keys for Gson to fill them;
 * source is the only field that can be changed afterwards, through setSource.
 */
package com.q1.sdk.entity;

/**
 * What to share and where the share came from (source 1 a web page, 2 the game). Read with Gson
 * from the page's JSON.
 */
public class ThirdShareInfo {

    private int contentType;
    private String title;
    private String content;
    private String linkUrl;
    private int urlType;
    private String thumbImageUrl;
    /**
     * getImageData returns this array itself, so a change to the returned array changes this
     * object's data.
     */
    private byte[] imageData;
    private String hashtag_ids;
    private String group_label_id;
    /**
     * Stays null when the JSON has no such key, so callers check before looping over it.
     */
    private String[] footer_image_urls;
    private int source;

    public int getContentType() {
        return contentType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getUrlType() {
        return urlType;
    }

    public String getThumbImageUrl() {
        return thumbImageUrl;
    }

    public byte[] getImageData() {
        return imageData;
    }

    public String getHashtag_ids() {
        return hashtag_ids;
    }

    public String getGroup_label_id() {
        return group_label_id;
    }

    public String[] getFooter_image_urls() {
        return footer_image_urls;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
