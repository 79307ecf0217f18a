// Stand-in for the U8 channel SDK's result listener (com.u8.sdk.platform.U8InitListener), not served by any registry.
package com.u8.sdk.platform;

import com.u8.sdk.ProductQueryResult;
import com.u8.sdk.U8Order;
import com.u8.sdk.verify.UToken;

import java.util.List;

/**
 * Every answer of the channel: init (1 = success), login (4 = success, 5 = failure), switch
 * account, logout, pay (10 success, 11 failure, 33 cancel, 34 unknown), products, single-game
 * orders, destroy and other results (27 and 29 carry the real-name age).
 */
public interface U8InitListener {
    void onInitResult(int result, String msg);

    void onLoginResult(int result, UToken loginToken);

    void onSwitchAccount(UToken loginToken);

    void onLogout();

    void onPayResult(int result, String msg);

    void onProductQueryResult(List<ProductQueryResult> list);

    void onSinglePayResult(int fun, U8Order u8Order);

    void onDestroy();

    void onResult(int funcCode, String msg);
}
