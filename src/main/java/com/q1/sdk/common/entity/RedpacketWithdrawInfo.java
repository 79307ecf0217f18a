package com.q1.sdk.common.entity;

/**
 * One entry of the red-packet withdraw list, handed to the game as the server sent it.
 */
public class RedpacketWithdrawInfo {

    private String redpacketid;
    private int amount;
    private int withdrawtype;
    private String typeid;
    private String wxbillno;
    private int status;
    private long time;

    public String getRedpacketid() {
        return redpacketid;
    }

    public int getAmount() {
        return amount;
    }

    public int getWithdrawtype() {
        return withdrawtype;
    }

    public String getTypeid() {
        return typeid;
    }

    public String getWxbillno() {
        return wxbillno;
    }

    public int getStatus() {
        return status;
    }

    public long getTime() {
        return time;
    }
}
