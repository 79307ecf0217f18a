/* Stand-in for the DouYin game SDK (not served by any registry): only the members the SDK calls. */
package com.bytedance.ttgame.tob.optional.datalink.api;

public interface IDataLinkService {
    boolean onGameActive();

    boolean onPay(String gameUserId, String gameRoleId, String gameOrderId, long totalAmount, String productId,
                  String productName, String productDesc);

    boolean onAccountLogin(String gameUserId, int channel);

    boolean onAccountRegister(String gameUserId);

    boolean onRoleRegister(String gameUserId, String gameRoleId);

    boolean onRoleLogin(String gameUserId, String gameRoleId, long timeStamp);
}
