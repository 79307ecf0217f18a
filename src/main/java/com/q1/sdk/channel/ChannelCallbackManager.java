/*
 * Holds a single shared login callback and a single shared pay callback. Each is replaced by its
 * register method and read back by its getter. getInstance creates the one manager lazily, using
 * double-checked locking on the class.
 */
package com.q1.sdk.channel;

import com.q1.sdk.plugin.callback.login.IBaseLoginCallback;
import com.q1.sdk.plugin.callback.pay.IBasePayCallback;

public class ChannelCallbackManager {
    private volatile static ChannelCallbackManager sInstance;
  /**
   * Both fields are volatile, so a callback registered on one thread is visible to getters on
   * another. Registering again overwrites the old callback, and passing null clears it.
   */
  private volatile IBaseLoginCallback mIChannelLoginCallback;
  private volatile IBasePayCallback mIChannelPayCallback;

  public static ChannelCallbackManager getInstance() {
      if (sInstance == null) {
          synchronized (ChannelCallbackManager.class) {
              if (sInstance == null) {
                  sInstance = new ChannelCallbackManager();
              }
          }
      }
      return sInstance;
  }

  public IBaseLoginCallback getLoginCallback() {
    return mIChannelLoginCallback;
  }

  public IBasePayCallback getPayCallback() {
    return mIChannelPayCallback;
  }

  public void registerLoginCallback(IBaseLoginCallback loginCallback) {
    mIChannelLoginCallback = loginCallback;
  }

  public void registerPayCallback(IBasePayCallback payCallback) {
    mIChannelPayCallback = payCallback;
  }
}
