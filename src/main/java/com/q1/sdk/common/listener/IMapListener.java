/*
 * Map result callbacks: success with a JSON message, failure without one, and the not-installed
 * case, which carries a message.
 */
package com.q1.sdk.common.listener;

public interface IMapListener {

    void onJsonMapSuc(String msg);

    void onJsonMapFail();

    void onNoInstallMap(String msg);
}
