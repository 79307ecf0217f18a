package com.q1.sdk.entity;

/**
 * An order the game asks to pay. orderItem is "*"-separated: product id, -, count, name.
 */
public class PayParams {

    public int serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public int roleLevel;
    public String userId;
    public String vip;
    public String orderNo;
    public String orderItem;
    public String orderSign;
    public String money;
    public String currencyType;
    public String developerPayload;
    public String extension;
    public String notifyurl;
    public String productId;
    public String productName;
    public String productDesc;
    public int buyNum;
    public int coinNum;
    public String channelOrderID;
}
