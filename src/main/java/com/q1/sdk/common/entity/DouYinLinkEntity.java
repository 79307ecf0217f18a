/*
 * Holds an agreement flag and a string of extra JSON, each with a getter and setter; the flag
 * defaults to false and the text to null.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;

public class DouYinLinkEntity {

    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean isAgree;
    private String extraJson;

    public boolean isAgree() {
        return isAgree;
    }

    public void setAgree(boolean agree) {
        isAgree = agree;
    }

    public String getExtraJson() {
        return extraJson;
    }

    public void setExtraJson(String extraJson) {
        this.extraJson = extraJson;
    }
}
