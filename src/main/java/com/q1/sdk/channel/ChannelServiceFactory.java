/*
 * Lazily creates and caches one login service and one pay service for the process, each with
 * double-checked locking on the class. Both share the same lock. ChannelPay obtains the pay
 * service here to register its callback.
 */
package com.q1.sdk.channel;

import com.q1.sdk.channel.service.ChannelLoginServiceImpl;
import com.q1.sdk.channel.service.ChannelPayServiceImpl;
import com.q1.sdk.server.IChannelLoginService;
import com.q1.sdk.server.IChannelPayService;

public class ChannelServiceFactory {

  /**
   * volatile ensures that threads skipping the synchronized block see a fully constructed
   * instance.
   */
  private volatile static IChannelLoginService sChannelLoginService;

  private volatile static IChannelPayService sChannelPayService;

  public static IChannelLoginService obtainLoginService() {
    if (sChannelLoginService == null) {
      synchronized (ChannelServiceFactory.class) {
        if (sChannelLoginService == null) {
          sChannelLoginService = new ChannelLoginServiceImpl();
        }
      }
    }
    return sChannelLoginService;
  }

  public static IChannelPayService obtainPayService() {
    if (sChannelPayService == null) {
      synchronized (ChannelServiceFactory.class) {
        if (sChannelPayService == null) {
          sChannelPayService = new ChannelPayServiceImpl();
        }
      }
    }
    return sChannelPayService;
  }
}
