/*
 * Describes a mini-program target: an id fixed at construction, an optional query parameter, and
 * an int type that starts at 0. The public string constants give key names and a scheme value for
 * other code. toString checks PatchProxy first and otherwise prints the three instance fields.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

public class MiniInfo {
    public static final String PROGRAM_TYPE = "programType";
    public static final String PROGRAM_PATH = "programPath";
    public static final String PROGRAM_PARAM = "programParam";
    public static final String PROGRAM_ID = "programId";


    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String SCHEME_WX = "q1wx";
    /**
     * This is final and set only by the constructor, and there is no setter, so the id cannot
     * change after construction.
     */
    private final String miniProgramId;
    /**
     * This is null until setQueryParam is called. toString prints it without quotes, so an unset
     * value shows as queryParam=null.
     */
    private String queryParam;
    private int miniProgramType = 0;

    public MiniInfo(String miniProgramId) {
        this.miniProgramId = miniProgramId;
    }

    public String getProgramId() {
        return this.miniProgramId;
    }

    public String getQueryParam() {
        return this.queryParam;
    }

    public void setQueryParam(String queryParam) {
        this.queryParam = queryParam;
    }

    public int getProgramType() {
        return this.miniProgramType;
    }

    /**
     * This setter pairs with getProgramType even though the names differ.
     */
    public void setMiniProgramType(int typeMini) {
        this.miniProgramType = typeMini;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 720, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "MiniInfo{miniProgramId='" + this.miniProgramId + '\'' + ", queryParam=" + this.queryParam + ", miniProgramType=" + this.miniProgramType + '}';
    }
}
