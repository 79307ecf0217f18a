/*
 * Startup initializer that registers the channel implementations with the SDK's init, report,
 * user, pay and properties managers, then starts Q1MenderManager under the "channel" id. create
 * delegates to createInternal, whose TAG string becomes the initializer's result. dependencies
 * names UtilsInitializer and CoreInitializer as prerequisites, so this initializer runs after
 * them.
 */
package com.q1.sdk.channel;

import android.app.Application;
import android.content.Context;

import com.q1.common.init.Initializer;
import com.q1.common.init.instance.UtilsInitializer;
import com.q1.sdk.common.init.CoreInitializer;
import com.q1.sdk.common.mender.Q1MenderManager;
import com.q1.sdk.plugin.manager.InitManager;
import com.q1.sdk.plugin.manager.PayManager;
import com.q1.sdk.plugin.manager.PropertiesManager;
import com.q1.sdk.plugin.manager.ReportManager;
import com.q1.sdk.plugin.manager.UserManager;

import java.util.Arrays;
import java.util.List;

public class ChannelInitializer implements Initializer {

  private static final String TAG = "ChannelInitializer";
  private final String MENDER_ID = "channel";

  @Override
  public Object create(Context context) {
    return createInternal(context);
  }

  @Override
  public List<Class<? extends Initializer<?>>> dependencies() {
    // After CoreInitializer: the hot-fix init below reads the cache and config that it sets up.
    return (List) Arrays.asList(UtilsInitializer.class, CoreInitializer.class);
  }

  public String createInternal(Context context) {
    InitManager.getInstance().registerPlugin(new InitChannel());
    ReportManager.getInstance().registerPlugin(new ChannelReport());
    UserManager.getInstance().registerPlugin(new ChannelUser());
    PayManager.getInstance().registerPlugin(new ChannelPay());
    PropertiesManager.getInstance().registerPlugin(new ChannelSDKProperties());

    // The cast requires the Context given to create to be the Application itself. Any other
    // Context throws ClassCastException here, after all five plugins are already registered.
    Q1MenderManager.initQ1Mender((Application) context, MENDER_ID);

    return TAG;
  }
}
