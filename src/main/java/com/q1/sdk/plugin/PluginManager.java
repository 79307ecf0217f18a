/*
 * Acts as the single facade the game side calls. Each account, pay or report call goes to the
 * singleton manager that holds the matching plugin, and each TapTap call goes to ThirdManager,
 * with no extra logic here. Login and pay take the current Activity from the cached
 * ContextRepository plus a fresh channel callback. That callback later routes the result through
 * the inner callback set here or, when none is set, through CallbackManager. Activity and
 * Application events fan out to their lists in insertion order, and nothing stores an event, so a
 * callback registered late never receives earlier ones.
 */
package com.q1.sdk.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.q1.sdk.adapter.ILoginAdapter;
import com.q1.sdk.adapter.IPayAdapter;
import com.q1.sdk.callback.ChannelInnerDefaultCallback;
import com.q1.sdk.callback.CoreApplicationListener;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.core.Q1TapTapThirdSDK;
import com.q1.sdk.entity.LogoutType;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.entity.ThirdEntity;
import com.q1.sdk.entity.ThirdShareInfo;
import com.q1.sdk.plugin.base.IActivityCallback;
import com.q1.sdk.plugin.base.IApplicationListener;
import com.q1.sdk.plugin.callback.IQ1ThirdCallback;
import com.q1.sdk.plugin.callback.login.ChannelLoginCallbackImpl;
import com.q1.sdk.plugin.callback.pay.ChannelPayCallbackImpl;
import com.q1.sdk.plugin.manager.InitManager;
import com.q1.sdk.plugin.manager.PayManager;
import com.q1.sdk.plugin.manager.PropertiesManager;
import com.q1.sdk.plugin.manager.ReportManager;
import com.q1.sdk.plugin.manager.ThirdManager;
import com.q1.sdk.plugin.manager.UserManager;
import com.q1.sdk.plugin.utils.SDKLogUtils;
import com.taptap.sdk.core.TapTapLanguage;
import com.taptap.sdk.moment.model.PublishMetaData;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Entry of the plugin layer: starts the init plugins, hands account, pay and report calls to the
 * plugin managers, TapTap calls to ThirdManager, and Activity and Application events to the
 * registered callbacks and listeners.
 */
public class PluginManager {
    /**
     * Volatile so that a thread reading a non-null instance outside the lock in sharedInstance
     * also sees the fully constructed object, including the listener the constructor adds.
     */
    private static volatile PluginManager sInstance;

    /**
     * Copy-on-write list: each dispatch loop iterates a snapshot. A callback that registers
     * another callback during an event does not break the loop, and the new one first gets the
     * next event.
     */
    private final List<IActivityCallback> mActivityCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Application listeners in call order; the constructor adds the core listener to the empty
     * list, so it comes first.
     */
    private final List<IApplicationListener> mApplicationListeners = new CopyOnWriteArrayList<>();
    /**
     * The channel login and pay callbacks read this at each event rather than capturing it when
     * they are created, so a value set after login or pay started still receives the result; null
     * sends results to CallbackManager.
     */
    private volatile ChannelInnerDefaultCallback mDefaultCallback;

    /**
     * Double-checked lazy creation: the outer check skips the lock once the instance exists, and
     * the inner check stops two threads that both saw null from each building one. The first call
     * also runs the constructor's registrations.
     */
    public static PluginManager sharedInstance() {
        if (sInstance == null) {
            synchronized (PluginManager.class) {
                if (sInstance == null) {
                    sInstance = new PluginManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * The core module's application listener and TapTap plugin are always present, so they are
     * set up here, before the first Application event or third-party init can arrive.
     */
    private PluginManager() {
        mApplicationListeners.add(new CoreApplicationListener());
        // As a result, ThirdManager already holds the TapTap plugin by the time thirdInit or any
        // other TapTap call below is passed on.
        ThirdManager.getInstance().registerPlugin(new Q1TapTapThirdSDK());
    }

    /**
     * Supplies the Activity for login, pay and the refund page. It is looked up on each call, so
     * those methods act on whatever Activity the repository holds at that moment; none is stored
     * here.
     */
    private Activity getActivity() {
        return CacheFactory.obtainRepository(ContextRepository.class).getActivity();
    }

    //region ------------------------ setup ------------------------
    public void init(Context context) {
        SDKLogUtils.i("[PluginManager] init()");
        // Starts every init plugin registered so far, in registration order; a plugin registered
        // with InitManager after this call is not started by it.
        InitManager.getInstance().init(context);
    }

    public void registerActivityCallback(IActivityCallback callback) {
        // A null callback, or one already present by equals, is ignored, so registering the same
        // object twice does not make it receive each event twice.
        if (callback == null || mActivityCallbacks.contains(callback)) {
            return;
        }
        mActivityCallbacks.add(callback);
    }

    public void setInnerCallback(ChannelInnerDefaultCallback callback) {
        // Replaces any earlier callback; passing null makes later channel results go to
        // CallbackManager again.
        mDefaultCallback = callback;
    }

    public ChannelInnerDefaultCallback getDefaultCallback() {
        return mDefaultCallback;
    }

    /**
     * Returns the shared properties singleton itself, so each answer comes from whichever
     * properties plugin is registered when the getter is called.
     */
    public PropertiesManager getProperties() {
        return PropertiesManager.getInstance();
    }
    //endregion

    //region ------------------------ account ------------------------
    public void login() {
        SDKLogUtils.i("[PluginManager] login()");
        // Each login gets a new callback object, but that object holds no state: where the result
        // ends up depends only on the inner callback when the result arrives. Without a user
        // plugin, UserManager logs and drops the call, so no callback fires.
        UserManager.getInstance().login(getActivity(), new ChannelLoginCallbackImpl());
    }

    /**
     * The adapter carries nothing the login plugins read, so this is the same as login().
     */
    public void login(ILoginAdapter loginAdapter) {
        login();
    }

    public void logout() {
        SDKLogUtils.i("[PluginManager] logout()");
        UserManager.getInstance().logout();
    }

    public void logout(ILoginAdapter loginAdapter) {
        logout();
    }

    public void logout(LogoutType logoutType) {
        SDKLogUtils.i("[PluginManager] logout(), logoutType = " + logoutType);
        UserManager.getInstance().logout(logoutType);
    }

    public void logout(ILoginAdapter loginAdapter, LogoutType logoutType) {
        logout(logoutType);
    }

    public void switchAccount() {
        SDKLogUtils.i("[PluginManager] switchAccount()");
        UserManager.getInstance().switchAccount();
    }

    public void switchAccount(ILoginAdapter loginAdapter) {
        switchAccount();
    }

    public void register() {
        UserManager.getInstance().register();
    }

    public void exit() {
        SDKLogUtils.i("[PluginManager] exit()");
        UserManager.getInstance().exit();
    }

    public void authentication() {
        UserManager.getInstance().authentication();
    }

    public void showAddictionTip() {
        UserManager.getInstance().showAddictionTip();
    }

    public void showUserCenter() {
        UserManager.getInstance().showUserCenter();
    }

    public void visitorUpgrade() {
        UserManager.getInstance().visitorUpgrade();
    }

    public void showRedPacket() {
        UserManager.getInstance().showRedPacket();
    }

    public void queryAntiAddiction() {
        UserManager.getInstance().queryAntiAddiction();
    }

    /**
     * False whenever no user plugin is registered, whatever the method name.
     */
    public boolean isSupport(String methodName) {
        return UserManager.getInstance().isSupport(methodName);
    }

    public int getIdAuth() {
        return UserManager.getInstance().getIdAuth();
    }

    public int getRealNameStatus() {
        return UserManager.getInstance().getRealNameStatus();
    }

    public boolean isVisitor() {
        return UserManager.getInstance().isVisitor();
    }
    //endregion

    //region ------------------------ pay and report ------------------------
    public void pay(PayParams payParams) {
        SDKLogUtils.i("[PluginManager] pay()");
        // PayManager starts with a default pay plugin and ignores null registrations, so this call
        // always reaches some plugin; the result comes back through the fresh
        // ChannelPayCallbackImpl.
        PayManager.getInstance().pay(getActivity(), payParams, new ChannelPayCallbackImpl());
    }

    /**
     * The adapter carries nothing the pay plugins read, so this is the same as pay(payParams).
     */
    public void pay(IPayAdapter payAdapter, PayParams payParams) {
        pay(payParams);
    }

    public void showRefundPage() {
        PayManager.getInstance().showRefundPage(getActivity());
    }

    public void report(String action, Map<String, Object> data) {
        // Sent to every registered report plugin in order; with none registered, the event is
        // dropped.
        ReportManager.getInstance().track(action, data);
    }
    //endregion

    //region ------------------------ TapTap, through ThirdManager ------------------------
    public void thirdInit(Activity activity, ThirdEntity thirdEntity) {
        // The caller supplies the Activity here, unlike login and pay, which look it up.
        ThirdManager.getInstance().thirdInit(activity, thirdEntity);
    }

    public void updateGame(Activity activity, IQ1ThirdCallback callback) {
        ThirdManager.getInstance().updateGame(activity, callback);
    }

    public void checkForceUpdate() {
        ThirdManager.getInstance().checkForceUpdate();
    }

    public void openReview() {
        ThirdManager.getInstance().openReview();
    }

    public void showAchievements() {
        ThirdManager.getInstance().showAchievements();
    }

    public void setToastEnable(boolean enable) {
        ThirdManager.getInstance().setToastEnable(enable);
    }

    public void increment(String achievementId, int steps) {
        ThirdManager.getInstance().increment(achievementId, steps);
    }

    public void unlock(String achievementId) {
        ThirdManager.getInstance().unlock(achievementId);
    }

    public void setAchievementCallback(IQ1ThirdCallback callback) {
        ThirdManager.getInstance().setAchievementCallback(callback);
    }

    public void momentOpen() {
        ThirdManager.getInstance().momentOpen();
    }

    public void openScene(String sceneId) {
        ThirdManager.getInstance().openScene(sceneId);
    }

    public void closeWithTitle(String beforeTitle, String afterTitle) {
        ThirdManager.getInstance().closeWithTitle(beforeTitle, afterTitle);
    }

    public void close() {
        ThirdManager.getInstance().close();
    }

    public void publish(PublishMetaData metaData) {
        ThirdManager.getInstance().publish(metaData);
    }

    public void setPreferredLanguage(TapTapLanguage language) {
        ThirdManager.getInstance().setPreferredLanguage(language);
    }

    public void fetchNotification() {
        ThirdManager.getInstance().fetchNotification();
    }

    public void setMomentCallback(IQ1ThirdCallback callback) {
        ThirdManager.getInstance().setMomentCallback(callback);
    }

    public int openShare(Activity activity, ThirdShareInfo thirdShareInfo) {
        // Returns ThirdManager's result unchanged.
        return ThirdManager.getInstance().openShare(activity, thirdShareInfo);
    }

    public void openRep(String urlScheme, IQ1ThirdCallback callback) {
        ThirdManager.getInstance().openRep(urlScheme, callback);
    }
    //endregion

    //region ------------------------ Activity lifecycle ------------------------
    public void onCreate() {
        // Same as onCreate(savedInstanceState) with a null Bundle, so every callback must accept a
        // null argument.
        onCreate(null);
    }

    public void onCreate(Bundle savedInstanceState) {
        // Callbacks run in registration order on the calling thread. If one throws, the exception
        // leaves this method and the later callbacks miss the event; every dispatch loop below
        // behaves the same way.
        for (IActivityCallback callback : mActivityCallbacks) {
            callback.onCreate(savedInstanceState);
        }
    }

    public void onStart() {
        for (IActivityCallback callback : mActivityCallbacks) {
            callback.onStart();
        }
    }

    public void onResume() {
        for (IActivityCallback callback : mActivityCallbacks) {
            callback.onResume();
        }
    }

    public void onPause() {
        for (IActivityCallback callback : mActivityCallbacks) {
            callback.onPause();
        }
    }

    public void onStop() {
        for (IActivityCallback callback : mActivityCallbacks) {
            callback.onStop();
        }
    }

    public void onDestroy() {
        for (IActivityCallback callback : mActivityCallbacks) {
            callback.onDestroy();
        }
    }

    public void onRestart() {
        for (IActivityCallback callback : mActivityCallbacks) {
            callback.onRestart();
        }
    }

    public void onNewIntent(Intent intent) {
        for (IActivityCallback callback : mActivityCallbacks) {
            callback.onNewIntent(intent);
        }
    }

    /**
     * Hands both the Activity and its new base Context unchanged to each callback.
     */
    public void attachBaseContext(Activity activity, Context base) {
        for (IActivityCallback callback : mActivityCallbacks) {
            callback.attachBaseContext(activity, base);
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        for (IActivityCallback callback : mActivityCallbacks) {
            callback.onWindowFocusChanged(hasFocus);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (IActivityCallback callback : mActivityCallbacks) {
            callback.onConfigurationChanged(newConfig);
        }
    }

    public void onBackPressed() {
        for (IActivityCallback callback : mActivityCallbacks) {
            callback.onBackPressed();
        }
    }

    /**
     * Every callback sees every result, since nothing here filters by requestCode, so each
     * callback must check for the codes it owns.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (IActivityCallback callback : mActivityCallbacks) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        for (IActivityCallback callback : mActivityCallbacks) {
            callback.onRequestPermissionResult(requestCode, permissions, grantResults);
        }
    }
    //endregion

    //region ------------------------ Application ------------------------
    public void onAppCreate(Application application) {
        // Listeners run in list order, core listener first; as in the Activity loops, an exception
        // from one listener stops the rest.
        for (IApplicationListener listener : mApplicationListeners) {
            listener.onProxyCreate(application);
        }
    }

    public void onAppAttachBaseContext(Application application, Context base) {
        for (IApplicationListener listener : mApplicationListeners) {
            listener.onProxyAttachBaseContext(application, base);
        }
    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        for (IApplicationListener listener : mApplicationListeners) {
            listener.onProxyConfigurationChanged(application, newConfig);
        }
    }

    public void onTerminate(Application application) {
        for (IApplicationListener listener : mApplicationListeners) {
            listener.onProxyTerminate(application);
        }
    }
    //endregion
}
