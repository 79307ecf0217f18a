/*
 * Carries the outcome of an ad initialisation step, an action name, a message and a success flag,
 * all fixed by the constructors since only getters follow.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;

/**
 * 功能：广告接口返回对象
 */
public class AdInitResultEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String adInitAction = "";
    private String adInitMsg = "";
    private boolean adInitSuc;

    /**
     * Leaves adInitSuc at false; a null argument replaces the empty-string defaults with null.
     */
    public AdInitResultEntity(String adInitAction, String msg) {
        this.adInitAction = adInitAction;
        this.adInitMsg = msg;
    }

    public AdInitResultEntity(String adInitAction, String msg, boolean adInitSuc) {
        this.adInitAction = adInitAction;
        this.adInitMsg = msg;
        this.adInitSuc = adInitSuc;
    }

    public String getAdInitAction() {
        return adInitAction;
    }

    public String getAdInitMsg() {
        return adInitMsg;
    }

    public boolean isAdInitSuc() {
        return adInitSuc;
    }

}
