/*
 * Package-presence probes used by the emulator item checker. checkPayApp and checkEmulatorSelfApp
 * each return the count cached in shared preferences by an earlier scan. They then start a new
 * scan on the IO thread pool that asks the package manager about each name in their list and
 * writes the count back, so a call returns what a previous call's scan found. checkPkgName does a
 * single lookup, giving 1 if the package is installed and 0 if not.
 */
package com.q1.sdk.common.utils.emulator;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.common.util.SpUtils;

/**
 * 包检测
 */
public class PackageChecker {
    public static final String TAG = "PackageChecker";

    /**
     * 用户应用检测，固定返回 10000。
     *
     * @param context context
     * @return 10000
     */
    public static int checkUserApp(Context context){
        // The context is ignored; the constant is fixed, whatever is installed.
        return 10000;
    }

    private static String[] pkgs = new String[]{"com.tencent.mm", "com.eg.android.AlipayGphone",
            "com.ss.android.ugc.aweme",
            "com.taobao.taobao",
            "com.xunmeng.pinduoduo",
            "com.sankuai.meituan",
            "com.jingdong.app.mall",
            "com.ximalaya.ting.android",
            "com.tencent.qqlive",
            "com.ss.android.lark",
            "com.alibaba.android.rimet",
            "com.tencent.mobileqq",
            "com.taptap",
            "com.tencent.tmgp.sgame",
            "com.tencent.karaoke",
            "com.hpbr.bosszhipin",
            "com.taou.maimai",
            "com.alpha.lagouapk",
            "com.qiyi.video",
            "com.sankuai.meituan.takeoutnew",
            "com.MobileTicket",
            "com.anjuke.android.app",
            "com.lianjia.beike",
            "com.douban.frodo",
            "com.tencent.edu",
            "com.suning.mobile.ebuy",
            "ctrip.android.view",
            "com.sina.weibo",
            "com.ss.android.article.news",
            "com.greenpoint.android.mc10086.activity",
            "com.sinovatech.unicom.ui",
            "com.baidu.tieba",
            "com.baidu.input_huawei",
            "com.qihoo.appstore",
            "com.jianshu.haruki",
            "com.zhihu.android",
            "com.luojilab.player",
            "com.tencent.qqmusic",
            "com.kugou.android",
            "cn.kuwo.player",
            "fm.xiami.main",
            "com.changba",
            "com.netease.cloudmusic",
            "com.sdu.didi.psnger",
            "battymole.trainticket",
            "com.baidu.BaiduMap",
            "com.autonavi.minimap",
            "com.google.android.apps.maps",
            "com.tencent.mtt",
            "sogou.mobile.explorer",
            "com.baidu.browser.apps",
            "com.ijinshan.browser_fast",
            "com.android.chrome",
            "org.mozilla.firefox",
            "com.microsoft.emmx",
            "com.quark.browser",
            "com.sohu.inputmethod.sogou",
            "com.baidu.input",
            "me.ele",
            "com.dianping.v1",
            "com.mt.mtxx.mtxx",
            "com.meitu.meiyancamera",
            "com.meitu.meipaimv",
            "com.Qunar",
            "com.taobao.trip",
            "com.dp.android.elong",
            "com.tuniu.app.ui",
            "com.smile.gifmaker",
            "com.youku.phone",
            "com.qiyi.video","air.tv.douyu.android",
            "com.tuniu.app.ui",
            "com.qq.reader",
            "com.tencent.weread",
            "com.chaozh.iReaderFree",
            "com.qq.ac.android",
            "com.taobao.idlefish",
            "cn.missfresh.application",
            "com.tencent.mm","com.p1.mobile.putong",
            "com.immomo.momo",
            "com.youdao.translator",
            "com.tencent.android.qqdownloader",
            "com.chaozh.iReaderFree",
            "com.chinamworld.bocmbci",
            "com.android.bankabc",
            "com.chinamworld.bocmbci",
            "com.icbc",
            "com.ccb.companybank",
            "com.ecitic.bank.mobile",
            "cmb.pb",
            "com.bankcomm.Bankcomm"
            ,"cn.com.spdb.mobilebank.per",
            "com.yitong.mbank.psbc",
            "tv.danmaku.bili",
            "com.ss.android.article.video",
            "com.dragon.read","com.ct.client"};

    /**
     * Two names, so a completed scan stores a count from 0 to 2.
     */
    private static String[] payAppPkgs = new String[]{"com.tencent.mm", "com.eg.android.AlipayGphone"};

    /**
     * Nine names, so a completed scan stores a count from 0 to 9.
     */
    private static String[] emulatorSelfPkgs = new String[]{
            "com.mumu.launcher",
            "com.mumu.store",
            "com.android.launcher3",
            "com.microvirt.launcher2",
            "com.microvirt.market",
            "com.microvirt.guide",
            "com.bluestacks.launcher",
            "com.bluestacks.gamecenter",
            "com.android.flysilkworm"


    };


    /**
     * Before any scan has stored a value, this returns the default 10000, which lies outside the 0
     * to 2 range a scan can produce. If an earlier scan found one app, it returns 1.
     */
    public static int checkPayApp(Context context) {
        int result = SpUtils.getInt("PayAppNum", 10000);
        Runnable t = new Runnable() {
            @Override
            public void run() {
                // This local shadows the outer result and restarts at 0 on each scan, so the
                // stored count is never added to an old one.
                int result = 0;

                for (int i = 0, length = payAppPkgs.length; i < length; i++) {
                    try {
                        String pkgName = payAppPkgs[i];
                        result += checkPkgName(context, pkgName);
                        // Lookups are spaced 1200 ms apart, so a full scan takes about 2.4 s; an
                        // interrupt is caught per package and the loop continues.
                        Thread.sleep(1200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The running count is written after each package, so a read during a scan can
                    // see a partial count.
                    SpUtils.putInt("PayAppNum", result);
                }
            }
        };

        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(t);
        return result;
    }


    public static int checkEmulatorSelfApp(Context context) {
        // The default here is 0, so before any scan finishes this reports that no listed apps were
        // found.
        int result = SpUtils.getInt("EmulatorAppNum", 0);
        Runnable t = new Runnable() {
            @Override
            public void run() {
                try {
                    // The scan waits 3 s before its first lookup. An interrupt at any point ends
                    // the whole scan and keeps the last count written.
                    Thread.sleep(3000);

                    int result = 0;

                    for (int i = 0, length = emulatorSelfPkgs.length; i < length; i++) {
                        String pkgName = emulatorSelfPkgs[i];
                        result += checkPkgName(context, pkgName);
                        Thread.sleep(1200);
                        // Written after every package, so a scan cut short leaves a partial count
                        // rather than the old value.
                        SpUtils.putInt("EmulatorAppNum", result);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };

        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(t);
        return result;
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is not installed, so reaching
     * the increment means it was found; flags 0 requests no extra package details.
     */
    private static int checkPkgName(Context context, String pkgName) {
        int result = 0;
        try {
            context.getPackageManager().getPackageInfo(pkgName, 0);
            result++;
            Log.d(TAG, "getPackageInfo, 已检测到包含包名: " + pkgName);
        } catch (PackageManager.NameNotFoundException e) {

            Log.d(TAG, "getPackageInfo, NameNotFoundException: " + e.getMessage());
            e.printStackTrace();
        }
        return result;
    }


}
