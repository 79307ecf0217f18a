package com.q1.sdk.common.receiver;

/**
 * A module that ReceiverManager registers; onInit runs once when it is registered.
 */
public interface IModuleReceiver {

    void onInit();
}
