/*
 * Fans out game lifecycle and analytics events to six ad-platform managers held in one
 * process-wide instance. Most methods first let the Robust patch proxy take over the call. They
 * then return early when the meta-data channel type is DOU_YIN_MINIGAME, and otherwise call the
 * same method on every manager in list order. Convenience overloads build an AdParams and delegate
 * to the AdParams overloads, so they pass through the same checks. The only mutable state shared
 * between calls is the privacy flag, which should be set before init because isNeedInit reads it
 * to choose which managers to initialise.
 */
package com.q1.sdk;

import android.app.Activity;
import android.app.Application;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.platform.ad.BaiduAdManagerImpl;
import com.q1.sdk.common.platform.ad.DouYinAdManager;
import com.q1.sdk.common.platform.ad.KuaishouAdManagerImpl;
import com.q1.sdk.common.platform.ad.TencentAdManagerImpl;
import com.q1.sdk.common.platform.ad.ToutiaoAdManagerImpl;
import com.q1.sdk.common.platform.ad.UcAdManagerImpl;
import com.q1.sdk.common.platform.ad.interf.AdManager;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.AdParams;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.utils.Q1MetaUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Advertiser {
    /**
     * Hot-patch redirect passed to each PatchProxy.proxy call below, together with that method's
     * fixed index (1 to 21); a patch that supports an index supplies the result instead of the
     * method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by getInstance; the constructor is private, so this is the only instance.
     */
    private static Advertiser sInstance;

    /**
     * Consent flag read only by isNeedInit; changing it after init neither re-runs nor undoes any
     * manager initialisation.
     */
    private boolean agreePrivacy;
    private boolean isInited;
    /**
     * Dispatch list fixed at construction; every forwarding loop walks it in the order the
     * constructor adds the managers.
     */
    private List<AdManager> mAdManagers;

    /**
     * Returns the patched result when index 1 is supported; otherwise creates the singleton on
     * first use, re-checking null inside the class lock so only the thread that wins the lock
     * constructs it.
     */
    public static Advertiser getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(
            new Object[]{},
            null,
            changeQuickRedirect,
            true,
            1,
            new Class[]{},
            Advertiser.class
        );
        // A supported proxy result replaces the method body; each guarded method below repeats
        // this step with its own index.
        if (proxy.isSupported) {
            return (Advertiser) proxy.result;
        }
        if (sInstance == null) {
            synchronized (Advertiser.class) {
                if (sInstance == null) {
                    sInstance = new Advertiser();
                }
            }
        }
        return sInstance;
    }

    /**
     * Consent starts false, so init called before setAgreePrivacy(true) treats the user as not
     * having agreed; the add order decides the order in which managers receive each call.
     */
    private Advertiser() {
        this.agreePrivacy = false;
        this.isInited = false;
        this.mAdManagers = new ArrayList<>();
        this.mAdManagers.add(new ToutiaoAdManagerImpl());
        this.mAdManagers.add(new TencentAdManagerImpl());
        this.mAdManagers.add(new BaiduAdManagerImpl());
        this.mAdManagers.add(new KuaishouAdManagerImpl());
        this.mAdManagers.add(new UcAdManagerImpl());
        this.mAdManagers.add(new DouYinAdManager());
    }

    /**
     * Initialises only the managers that isNeedInit accepts for the current consent flag. Each
     * manager is accepted under exactly one flag value, so calling init once before and once after
     * setAgreePrivacy(true) initialises each manager once across the two calls, provided the delay
     * status does not change in between.
     */
    public void init(Application application) {
        if (PatchProxy.proxy(
            new Object[]{application},
            this,
            changeQuickRedirect,
            false,
            2,
            new Class[]{Application.class},
            Void.TYPE
        ).isSupported) {
            return;
        }
        // For the DOU_YIN_MINIGAME channel type nothing is forwarded, only a log line is written;
        // the same guard opens every forwarding method below.
        if (StringUtil.equals(Q1MetaUtils.getQ1ChannelType(), "DOU_YIN_MINIGAME")) {
            Q1LogUtils.i("抖音全端SDK，不上报回传");
            return;
        }
        for (AdManager adManager : this.mAdManagers) {
            if (isNeedInit(adManager)) {
                adManager.init(application);
            }
        }
    }

    /**
     * Chooses from the meta-data delay status whether this manager belongs to the pre-consent or
     * post-consent initialisation group.
     */
    private boolean isNeedInit(AdManager adManager) {
        PatchProxyResult proxy = PatchProxy.proxy(
            new Object[]{adManager},
            this,
            changeQuickRedirect,
            false,
            3,
            new Class[]{AdManager.class},
            Boolean.TYPE
        );
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The status is read fresh on each call; 0 accepts every manager only once consent is
        // given, and 1 accepts every manager only before consent.
        int delayAdStatus = Q1MetaUtils.getDelayAdStatus();
        if (delayAdStatus == 0) {
            return this.agreePrivacy;
        }
        if (delayAdStatus == 1) {
            return !this.agreePrivacy;
        }
        // Any other status splits the managers: after consent all but UcAdManagerImpl and
        // BaiduAdManagerImpl pass, and before consent only those two pass. For example, status 2
        // with agreePrivacy false returns true for UcAdManagerImpl and false for
        // ToutiaoAdManagerImpl.
        if (this.agreePrivacy) {
            return !(adManager instanceof UcAdManagerImpl) && !(adManager instanceof BaiduAdManagerImpl);
        } else {
            return !(adManager instanceof ToutiaoAdManagerImpl)
                && !(adManager instanceof TencentAdManagerImpl)
                && !(adManager instanceof KuaishouAdManagerImpl)
                && !(adManager instanceof DouYinAdManager);
        }
    }

    /**
     * Unlike init, this calls initChannel on all six managers with no consent or delay-status
     * filter.
     */
    public void initChannel(Application application) {
        if (PatchProxy.proxy(
            new Object[]{application},
            this,
            changeQuickRedirect,
            false,
            4,
            new Class[]{Application.class},
            Void.TYPE
        ).isSupported) {
            return;
        }
        if (StringUtil.equals(Q1MetaUtils.getQ1ChannelType(), "DOU_YIN_MINIGAME")) {
            Q1LogUtils.i("抖音全端SDK，不上报回传");
            return;
        }
        for (AdManager adManager : this.mAdManagers) {
            adManager.initChannel(application);
        }
    }

    /**
     * The same AdParams instance is handed to each manager in list order.
     */
    public void purchase(AdParams adParams) {
        if (PatchProxy.proxy(
            new Object[]{adParams},
            this,
            changeQuickRedirect,
            false,
            5,
            new Class[]{AdParams.class},
            Void.TYPE
        ).isSupported) {
            return;
        }
        if (StringUtil.equals(Q1MetaUtils.getQ1ChannelType(), "DOU_YIN_MINIGAME")) {
            Q1LogUtils.i("抖音全端SDK，不上报回传");
            return;
        }
        for (AdManager adManager : this.mAdManagers) {
            adManager.purchase(adParams);
        }
    }

    /**
     * Wraps the amount in a new AdParams as payNum and sends it through purchase(AdParams), so the
     * channel guard and patch index 5 still apply; purchase(6.0) reaches each manager as an
     * AdParams whose payNum is 6.0.
     */
    public void purchase(double d) {
        if (PatchProxy.proxy(new Object[]{Double.valueOf(d)}, this, changeQuickRedirect, false, 6, new Class[]{double.class}, Void.TYPE).isSupported) {
            return;
        }
        AdParams adParams = new AdParams();
        adParams.payNum = d;
        purchase(adParams);
    }

    public void login(AdParams adParams) {
        if (PatchProxy.proxy(
            new Object[]{adParams},
            this,
            changeQuickRedirect,
            false,
            7,
            new Class[]{AdParams.class},
            Void.TYPE
        ).isSupported) {
            return;
        }
        if (StringUtil.equals(Q1MetaUtils.getQ1ChannelType(), "DOU_YIN_MINIGAME")) {
            Q1LogUtils.i("抖音全端SDK，不上报回传");
            return;
        }
        for (AdManager adManager : this.mAdManagers) {
            adManager.login(adParams);
        }
    }

    public void login(boolean z) {
        // For the patch arguments the boolean is boxed as a Byte, 1 or 0, while the declared
        // parameter type stays boolean.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Fills loginResult and the user id that UserData returns at call time, then reuses
        // login(AdParams) for the guard and the fan-out.
        AdParams adParams = new AdParams();
        adParams.loginResult = z;
        adParams.userId = UserData.getInstance().getUserIdOrEmpty();
        login(adParams);
    }

    /**
     * Mirrors login(boolean): sets registerResult and the user id read at call time, then
     * delegates to register(AdParams).
     */
    public void register(boolean z) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        AdParams adParams = new AdParams();
        adParams.registerResult = z;
        adParams.userId = UserData.getInstance().getUserIdOrEmpty();
        register(adParams);
    }

    public void register(AdParams adParams) {
        if (PatchProxy.proxy(
            new Object[]{adParams},
            this,
            changeQuickRedirect,
            false,
            10,
            new Class[]{AdParams.class},
            Void.TYPE
        ).isSupported) {
            return;
        }
        if (StringUtil.equals(Q1MetaUtils.getQ1ChannelType(), "DOU_YIN_MINIGAME")) {
            Q1LogUtils.i("抖音全端SDK，不上报回传");
            return;
        }
        for (AdManager adManager : this.mAdManagers) {
            adManager.register(adParams);
        }
    }

    public void createRole(AdParams adParams) {
        if (PatchProxy.proxy(
            new Object[]{adParams},
            this,
            changeQuickRedirect,
            false,
            11,
            new Class[]{AdParams.class},
            Void.TYPE
        ).isSupported) {
            return;
        }
        if (StringUtil.equals(Q1MetaUtils.getQ1ChannelType(), "DOU_YIN_MINIGAME")) {
            Q1LogUtils.i("抖音全端SDK，不上报回传");
            return;
        }
        for (AdManager adManager : this.mAdManagers) {
            adManager.createRole(adParams);
        }
    }

    public void roleLogin(AdParams adParams) {
        if (PatchProxy.proxy(
            new Object[]{adParams},
            this,
            changeQuickRedirect,
            false,
            12,
            new Class[]{AdParams.class},
            Void.TYPE
        ).isSupported) {
            return;
        }
        if (StringUtil.equals(Q1MetaUtils.getQ1ChannelType(), "DOU_YIN_MINIGAME")) {
            Q1LogUtils.i("抖音全端SDK，不上报回传");
            return;
        }
        for (AdManager adManager : this.mAdManagers) {
            adManager.roleLogin(adParams);
        }
    }

    public void levelUp(AdParams adParams) {
        if (PatchProxy.proxy(
            new Object[]{adParams},
            this,
            changeQuickRedirect,
            false,
            13,
            new Class[]{AdParams.class},
            Void.TYPE
        ).isSupported) {
            return;
        }
        if (StringUtil.equals(Q1MetaUtils.getQ1ChannelType(), "DOU_YIN_MINIGAME")) {
            Q1LogUtils.i("抖音全端SDK，不上报回传");
            return;
        }
        for (AdManager adManager : this.mAdManagers) {
            adManager.levelUp(adParams);
        }
    }

    /**
     * Forwards the integer unchanged to each manager; it does not touch agreePrivacy, which only
     * setAgreePrivacy changes.
     */
    public void setPrivacyStatus(int i) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 14, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (StringUtil.equals(Q1MetaUtils.getQ1ChannelType(), "DOU_YIN_MINIGAME")) {
            Q1LogUtils.i("抖音全端SDK，不上报回传");
            return;
        }
        for (AdManager adManager : this.mAdManagers) {
            adManager.setPrivacyStatus(i);
        }
    }

    /**
     * The lifecycle hooks reach all managers, including any that init skipped, because none of
     * these loops consult isNeedInit.
     */
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (StringUtil.equals(Q1MetaUtils.getQ1ChannelType(), "DOU_YIN_MINIGAME")) {
            Q1LogUtils.i("抖音全端SDK，不上报回传");
            return;
        }
        for (AdManager adManager : this.mAdManagers) {
            adManager.onResume();
        }
    }

    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (StringUtil.equals(Q1MetaUtils.getQ1ChannelType(), "DOU_YIN_MINIGAME")) {
            Q1LogUtils.i("抖音全端SDK，不上报回传");
            return;
        }
        for (AdManager adManager : this.mAdManagers) {
            adManager.onPause();
        }
    }

    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (StringUtil.equals(Q1MetaUtils.getQ1ChannelType(), "DOU_YIN_MINIGAME")) {
            Q1LogUtils.i("抖音全端SDK，不上报回传");
            return;
        }
        for (AdManager adManager : this.mAdManagers) {
            adManager.onDestroy();
        }
    }

    /**
     * Unlike the other forwarding methods, this has no patch-proxy check; otherwise it forwards
     * the no-argument onCreate the same way the Activity overload below does.
     */
    @Deprecated
    public void onCreate() {
        if (StringUtil.equals(Q1MetaUtils.getQ1ChannelType(), "DOU_YIN_MINIGAME")) {
            Q1LogUtils.i("抖音全端SDK，不上报回传");
            return;
        }
        for (AdManager adManager : this.mAdManagers) {
            adManager.onCreate();
        }
    }

    public void onCreate(Activity activity) {
        if (PatchProxy.proxy(
            new Object[]{activity},
            this,
            changeQuickRedirect,
            false,
            18,
            new Class[]{Activity.class},
            Void.TYPE
        ).isSupported) {
            return;
        }
        if (StringUtil.equals(Q1MetaUtils.getQ1ChannelType(), "DOU_YIN_MINIGAME")) {
            Q1LogUtils.i("抖音全端SDK，不上报回传");
            return;
        }
        for (AdManager adManager : this.mAdManagers) {
            adManager.onCreate(activity);
        }
    }

    /**
     * Forwards the request code, the permission names and the grant results arrays as received.
     */
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        if (PatchProxy.proxy(
            new Object[]{Integer.valueOf(i), strArr, iArr},
            this,
            changeQuickRedirect,
            false,
            19,
            new Class[]{Integer.TYPE, String[].class, int[].class},
            Void.TYPE
        ).isSupported) {
            return;
        }
        if (StringUtil.equals(Q1MetaUtils.getQ1ChannelType(), "DOU_YIN_MINIGAME")) {
            Q1LogUtils.i("抖音全端SDK，不上报回传");
            return;
        }
        for (AdManager adManager : this.mAdManagers) {
            adManager.onRequestPermissionsResult(i, strArr, iArr);
        }
    }

    /**
     * Passes the id string unchanged to each manager.
     */
    public void setUserUniqueId(String str) {
        if (PatchProxy.proxy(
            new Object[]{str},
            this,
            changeQuickRedirect,
            false,
            20,
            new Class[]{String.class},
            Void.TYPE
        ).isSupported) {
            return;
        }
        if (StringUtil.equals(Q1MetaUtils.getQ1ChannelType(), "DOU_YIN_MINIGAME")) {
            Q1LogUtils.i("抖音全端SDK，不上报回传");
            return;
        }
        for (AdManager adManager : this.mAdManagers) {
            adManager.setUserUniqueId(str);
        }
    }

    /**
     * Only records consent; it neither checks the channel type nor initialises anything, so init
     * must run afterwards for the post-consent group to start.
     */
    public void setAgreePrivacy(boolean agreePrivacy) {
        this.agreePrivacy = agreePrivacy;
    }

    /**
     * Hands the event name and the same HashMap instance to each manager in list order.
     */
    public void track(String str, HashMap<String, Object> hashMap) {
        if (PatchProxy.proxy(
            new Object[]{str, hashMap},
            this,
            changeQuickRedirect,
            false,
            21,
            new Class[]{String.class, HashMap.class},
            Void.TYPE
        ).isSupported) {
            return;
        }
        if (StringUtil.equals(Q1MetaUtils.getQ1ChannelType(), "DOU_YIN_MINIGAME")) {
            Q1LogUtils.i("抖音全端SDK，不上报回传");
            return;
        }
        for (AdManager adManager : this.mAdManagers) {
            adManager.track(str, hashMap);
        }
    }
}
