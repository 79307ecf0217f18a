/*
 * Mutable holder with two string ids that default to "0", an int amount and an int withdraw type
 * that default to 0, and a bill number string. changeQuickRedirect is declared, but no method here
 * calls PatchProxy.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;

public class RedpacketInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The id strings start as "0" rather than null, so an unset instance still returns non-null
     * ids.
     */
    private String redPacketId = "0";
    private int amount;
    private int withdrawType;
    private String typeId = "0";
    /**
     * This has no initializer, so it stays null until setwXBillNo is called.
     */
    private String wXBillNo;

    public String getRedPacketId() {
        return this.redPacketId;
    }

    public void setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
    }

    public int getAmount() {
        return this.amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getWithdrawType() {
        return this.withdrawType;
    }

    public void setWithdrawType(int withdrawType) {
        this.withdrawType = withdrawType;
    }

    public String getTypeId() {
        return this.typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getwXBillNo() {
        return this.wXBillNo;
    }

    public void setwXBillNo(String wXBillNo) {
        this.wXBillNo = wXBillNo;
    }
}
