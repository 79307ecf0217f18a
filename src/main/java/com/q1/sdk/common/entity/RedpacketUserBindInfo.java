/*
 * Plain mutable holder linking an int userid to four strings: wxaccount, wxopenid, wxappid and
 * wxbindtime. Each field stays 0 or null until its setter runs, and no method calls PatchProxy.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;

public class RedpacketUserBindInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int userid;
    private String wxaccount;
    private String wxopenid;
    private String wxappid;
    /**
     * The bind time is held as a string, and the class neither parses nor checks its format.
     */
    private String wxbindtime;

    public int getUserid() {
        return this.userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getWxaccount() {
        return this.wxaccount;
    }

    public void setWxaccount(String wxaccount) {
        this.wxaccount = wxaccount;
    }

    public String getWxopenid() {
        return this.wxopenid;
    }

    public void setWxopenid(String wxopenid) {
        this.wxopenid = wxopenid;
    }

    public String getWxappid() {
        return this.wxappid;
    }

    public void setWxappid(String wxappid) {
        this.wxappid = wxappid;
    }

    public String getWxbindtime() {
        return this.wxbindtime;
    }

    public void setWxbindtime(String wxbindtime) {
        this.wxbindtime = wxbindtime;
    }
}
