/*
 * Immutable set of six ints that configures the share dialog: four visibility values, one per QQ
 * or WeChat target, and two icon colors, one per app. All are fixed in the constructor and only
 * read back through getters.
 */
package com.q1.sdk.common.entity;

/**
 * How the share dialog shows its QQ and WeChat entries: tip visibilities and icon colors.
 */
public class OtherShareInitBean {

    /**
     * Visibility fields take whatever int the caller passes; nothing here checks it against the
     * View visibility constants.
     */
    private final int qqFriendsVisibility;
    private final int qqZoneVisibility;
    private final int wxFriendsVisibility;
    private final int wxZoneVisibility;
    private final int qqImgColor;
    private final int wxImgColor;

    /**
     * Argument order is QQ friends, QQ zone, WeChat friends, WeChat zone, then QQ color, WeChat
     * color. All six are ints, so swapped arguments still compile.
     */
    public OtherShareInitBean(int qqFriendsVisibility, int qqZoneVisibility, int wxFriendsVisibility,
                              int wxZoneVisibility, int qqImgColor, int wxImgColor) {
        this.qqFriendsVisibility = qqFriendsVisibility;
        this.qqZoneVisibility = qqZoneVisibility;
        this.wxFriendsVisibility = wxFriendsVisibility;
        this.wxZoneVisibility = wxZoneVisibility;
        this.qqImgColor = qqImgColor;
        this.wxImgColor = wxImgColor;
    }

    public int getQqFriendsVisibility() {
        return qqFriendsVisibility;
    }

    public int getQqZoneVisibility() {
        return qqZoneVisibility;
    }

    public int getWxFriendsVisibility() {
        return wxFriendsVisibility;
    }

    public int getWxZoneVisibility() {
        return wxZoneVisibility;
    }

    public int getQqImgColor() {
        return qqImgColor;
    }

    public int getWxImgColor() {
        return wxImgColor;
    }
}
