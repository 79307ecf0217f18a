/*
 * Sets up AndroidAutoSize so that, before each activity is adapted, layouts scale in millimetre
 * subunits against a fixed design size. The design size is chosen from the screen class, the
 * window size and the orientation. sharedInstance returns a lazily created shared helper, and
 * initAutoSizeConfig must run with a context before adaptation so the listener is registered. The
 * listener rebuilds the whole unit setup on every adaptation, so a later rotation or window change
 * picks a new design size, and it records large-window mode in the device repository.
 */
package com.q1.sdk.common.helper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.utils.FoldScreenUtil;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;
import me.jessyan.autosize.unit.Subunits;

public class AutoSizeHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static AutoSizeHelper sInstance;

    public AutoSizeHelper() {
    }

    public static AutoSizeHelper sharedInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 764, new Class[0], AutoSizeHelper.class);
        if (result.isSupported) {
            return (AutoSizeHelper) result.result;
        }
        // Double-checked creation under a lock on Q1Sdk.class, so concurrent first calls create
        // only one shared instance.
        if (sInstance == null) {
            synchronized (Q1Sdk.class) {
                if (sInstance == null) {
                    sInstance = new AutoSizeHelper();
                }
            }
        }
        return sInstance;
    }

    public void customAdaptForExternal() {
        //SDK没有外部Adapt
    }

    public void initAutoSizeConfig(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 765, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Starts AutoSize in its multi-process mode. The listener registered next is set on the
        // shared AutoSizeConfig, which holds a single adapt listener.
        AutoSize.initCompatMultiProcess(context);
        AutoSizeConfig.getInstance().setOnAdaptListener(new onAdaptListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAdaptBefore(Object target, Activity activity) {

                if (PatchProxy.proxy(new Object[]{target, activity}, this, changeQuickRedirect, false, 766, new Class[]{Object.class, Activity.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null activity leaves the earlier unit settings untouched.
                if (activity == null) {
                    return;
                }
                // Pixel width and height from the activity's current display metrics, logged as a
                // two-element JSON array.
                int[] windosSize = new int[]{activity.getResources().getDisplayMetrics().widthPixels, activity.getResources().getDisplayMetrics().heightPixels};

                Q1LogUtils.i(Q1Tag.Q1_UTILS, "windowSize = " + GsonUtils.toJson(windosSize));

                // 控制 Log 的打印
                AutoSizeConfig.getInstance().setCustomFragment(true).setLog(true);
                //This feature allows you to customize some strategies of the AndroidAutoSize, pixel units of conversion.
                //MM is the smallest unit.
                AutoSizeConfig.getInstance().getUnitsManager().setSupportSP(false).setSupportDP(false).setSupportSubunits(Subunits.MM);

                // Sp and dp scaling are switched off just above and mm subunits switched on, so
                // only mm layout values follow the design size. Big screen with a large window:
                // 1556 by 1395 in landscape, 1395 by 1556 in portrait. Big screen with a small
                // window: 1556 by 750 or 750 by 1556. Any other screen: 750 by 1556. Each chain
                // ends with setDesignSize, which supplies the fixed pair.
                if (FoldScreenUtil.isBigScreen(activity)) {
                    Q1LogUtils.i(Q1Tag.Q1_UTILS, "AndroidAutoSize->是大屏");
                    // Only this branch writes the repository's large-window flag, and only as
                    // true; this listener never sets it back to false.
                    if (FoldScreenUtil.isLargeWindow(activity)) {
                        //大屏大窗口
                        CacheFactory.obtainRepository(DeviceRepository.class).setDeviceLargeWindow(true);
                        Q1LogUtils.i(Q1Tag.Q1_UTILS, "AndroidAutoSize->是大窗口");
                        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            Q1LogUtils.i(Q1Tag.Q1_UTILS, "AndroidAutoSize->大屏-大窗口-横屏设计尺寸");
                            AutoSizeConfig.getInstance().getUnitsManager().setDesignWidth(windosSize[0]).setDesignHeight(windosSize[1]).setDesignSize(1556.0F, 1395.0F);
                        } else {
                            Q1LogUtils.i(Q1Tag.Q1_UTILS, "AndroidAutoSize->大屏-大窗口-竖屏设计尺寸");
                            AutoSizeConfig.getInstance().getUnitsManager().setDesignWidth(windosSize[0]).setDesignHeight(windosSize[1]).setDesignSize(1395.0F, 1556.0F);
                        }
                    } else {
                        //大屏小窗口
                        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            Q1LogUtils.i(Q1Tag.Q1_UTILS, "AndroidAutoSize->大屏-小窗口-横屏设计尺寸");
                            AutoSizeConfig.getInstance().getUnitsManager().setDesignWidth(windosSize[0]).setDesignHeight(windosSize[1]).setDesignSize(1556.0F, 750.0F);
                        } else {
                            Q1LogUtils.i(Q1Tag.Q1_UTILS, "AndroidAutoSize->大屏-小窗口-竖屏设计尺寸");
                            AutoSizeConfig.getInstance().getUnitsManager().setDesignWidth(windosSize[0]).setDesignHeight(windosSize[1]).setDesignSize(750.0F, 1556.0F);
                        }
                    }
                } else {
                    //小屏通常禁止旋转，仅设置竖屏设计尺寸即可
                    Q1LogUtils.i(Q1Tag.Q1_UTILS, "AndroidAutoSize->小屏通常禁止旋转，仅设置竖屏设计尺寸即可");
                    // Orientation is not checked here, so a small screen in landscape still gets
                    // the portrait 750 by 1556 design size.
                    AutoSizeConfig.getInstance().getUnitsManager().setDesignWidth(windosSize[0]).setDesignHeight(windosSize[1]).setDesignSize(750.0F, 1556.0F);
                }

            }

            @Override
            public void onAdaptAfter(Object target, Activity activity) {
            }
        });
    }
}
