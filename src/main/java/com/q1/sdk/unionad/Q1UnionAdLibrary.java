/*
 * Routes union-ad init, load, show and load-and-show requests either to ChannelAd or to Q1UnionAd,
 * choosing by Q1MetaUtils.getNeedU8Ad() on each call. A static initializer checks once whether
 * Q1UnionAd can be found, and every public method logs a warning and returns when it cannot. The
 * three ad methods reject a null parameter. They then build an AdTransInfo from cached game
 * config, device, app and role data plus the parameter's extra info, and pass it with the
 * parameter and callback to the chosen backend. showAd has no channel branch and always calls
 * Q1UnionAd.
 */
package com.q1.sdk.unionad;

import android.content.Context;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.ad.DefaultAdCallback;
import com.q1.sdk.ad.Q1UnionAd;
import com.q1.sdk.ad.UnionAdParam;
import com.q1.sdk.ad.entity.AdTransInfo;
import com.q1.sdk.ad.u8.ChannelAd;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.utils.Q1MetaUtils;

/**
 * 联运广告入口
 */
public class Q1UnionAdLibrary {

    private static final String                     TAG_START    = "[union-ad]";
    /**
     * Set only by the static block below; while false, every public method in this class returns
     * before touching any ad backend.
     */
    private static       boolean                    sDependency  = false;

    static {
        try {
            // Looking the class up by name turns a missing ad module into a ClassNotFoundException
            // caught here, which leaves sDependency false instead of failing later inside a call.
            Class.forName("com.q1.sdk.ad.Q1UnionAd");
            sDependency = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            sDependency = false;
        }
    }

    /**
     * 初始化
     *
     * @param context 上下文
     */
    public static void init(final Context context) {
        if (!sDependency) {
            Q1LogUtils.w(Q1Tag.Q1_AD, TAG_START + "sDependency is false");
            return;
        }
        // A value of exactly 1 selects the channel path; any other value, including 0, selects
        // Q1UnionAd. The flag is read again on every call, not cached.
        if (Q1MetaUtils.getNeedU8Ad() == 1) {
            ChannelAd.init();
        } else {
            Q1UnionAd.init(context);
        }
    }

    /**
     * 广告加载
     */
    public static void loadAd(UnionAdParam unionAdParam, DefaultAdCallback adCallback) {
        if (!sDependency) {
            Q1LogUtils.w(Q1Tag.Q1_AD, TAG_START + "sDependency is false");
            return;
        }
        // A null parameter ends the call after an error log, and adCallback is never invoked, so
        // the caller gets no result.
        if (unionAdParam == null) {
            Q1LogUtils.e(Q1Tag.Q1_AD, TAG_START + "广告参数不能为空");
            return;
        }
        AdTransInfo adTransInfo = makeAdTransInfo(unionAdParam);
        if (Q1MetaUtils.getNeedU8Ad() == 1) {
            // The channel branch of loadAd calls the same ChannelAd.loadAndShowAD that
            // loadAndShowAD uses.
            ChannelAd.loadAndShowAD(adTransInfo,unionAdParam,adCallback);
        } else {
            Q1UnionAd.loadAd(adTransInfo,unionAdParam,adCallback);
        }
    }

    /**
     * 广告展示
     */
    public static void showAd(UnionAdParam unionAdParam, DefaultAdCallback adCallback) {
        if (!sDependency) {
            Q1LogUtils.w(Q1Tag.Q1_AD, TAG_START + "sDependency is false");
            return;
        }
        if (unionAdParam == null) {
            Q1LogUtils.e(Q1Tag.Q1_AD, TAG_START + "广告参数不能为空");
            return;
        }
        //be carefully if Q1MetaUtils.getNeedU8Ad() == 1
        AdTransInfo adTransInfo = makeAdTransInfo(unionAdParam);
        Q1UnionAd.showAd(adTransInfo,unionAdParam,adCallback);
    }

    /**
     * 广告加载并展示
     */
    public static void loadAndShowAD(UnionAdParam unionAdParam, DefaultAdCallback adCallback) {
        if (!sDependency) {
            Q1LogUtils.w(Q1Tag.Q1_AD, TAG_START + "sDependency is false");
            return;
        }
        if (unionAdParam == null) {
            Q1LogUtils.e(Q1Tag.Q1_AD, TAG_START + "广告参数不能为空");
            return;
        }
        AdTransInfo adTransInfo = makeAdTransInfo(unionAdParam);
        if (Q1MetaUtils.getNeedU8Ad() == 1) {
            ChannelAd.loadAndShowAD(adTransInfo,unionAdParam,adCallback);
        } else {
            Q1UnionAd.loadAndShowAD(adTransInfo,unionAdParam,adCallback);
        }
    }

    /**
     * Gathers app id, pid, device uuid, role id, server id, device model and OS release from the
     * repositories and GameDataManager, attaches the parameter's extra info, and wraps the result
     * with the current user id, or an empty id when there is none. The int server id is converted
     * to text, so server 1001 is sent as "1001". The assembled data is logged as JSON at warning
     * level.
     */
    private static AdTransInfo makeAdTransInfo(UnionAdParam unionAdParam) {
        String appId = CacheFactory.obtainRepository(GameConfigRepository.class).getAppId();
        String pid = CacheFactory.obtainRepository(GameConfigRepository.class).getPid();
        //设备唯一UUID
        String uuid = CacheFactory.obtainRepository(DeviceRepository.class).getUuid();
        //角色ID
        String roleId = GameDataManager.getInstance().getRoleId();
        int serverId = GameDataManager.getInstance().getServerId();

        //设备型号
        String model = CacheFactory.obtainRepository(AppRepository.class).getModel();

        //系统版本
        String release = CacheFactory.obtainRepository(AppRepository.class).getRelease();

        // The arguments go in constructor order: appId, pid, uuid, model, release, roleId,
        // serverId. Swapping any two String arguments would still compile.
        AdTransInfo.CustomData customData = new AdTransInfo.CustomData(appId, pid, uuid, model, release, roleId, String.valueOf(serverId));

        customData.setExtJson(unionAdParam.getExtraInfo());

        AdTransInfo adTransInfo = new AdTransInfo(UserData.getInstance().getUserIdOrEmpty(), customData);
        Q1LogUtils.w(Q1Tag.Q1_AD, "makeAdTransInfo customData = " + GsonUtils.toJson(customData));
        return adTransInfo;
    }

}
