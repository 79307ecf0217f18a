/*
 * Serializable holder for one payment option: an int type, the int fields isRecommended and
 * useOfficialTips, a recommendation text, and an isExpanded flag. No serialVersionUID is declared,
 * so Java derives one from the class shape, and changing fields changes that id for serialized
 * copies.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class PayEntity implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int type;
    private int isRecommended;
    private String recommendTips;
    private int useOfficialTips;
    /**
     * This starts false. The int flags hold whatever values callers set, and this class does not
     * check them.
     */
    private boolean isExpanded = false;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsRecommended() {
        return isRecommended;
    }

    public void setIsRecommended(int isRecommended) {
        this.isRecommended = isRecommended;
    }

    public String getRecommendTips() {
        return recommendTips;
    }

    public void setRecommendTips(String recommendTips) {
        this.recommendTips = recommendTips;
    }

    public int getUseOfficialTips() {
        return useOfficialTips;
    }

    public void setUseOfficialTips(int useOfficialTips) {
        this.useOfficialTips = useOfficialTips;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }
}
