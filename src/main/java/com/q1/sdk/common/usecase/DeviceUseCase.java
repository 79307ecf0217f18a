/*
 * Wraps device identifiers and screen and window facts for the SDK. Most identifier getters
 * delegate straight to the DeviceRepository obtained from CacheFactory, while the screen and notch
 * checks use the current Activity held by ContextRepository. getImei adds a one-time side effect:
 * the first time this instance reads a non-empty IMEI, it logs it and schedules an "adCheck"
 * report on the IO thread pool. exit finishes that Activity and then terminates the process.
 */
package com.q1.sdk.common.usecase;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.common.util.DigestUtils;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class DeviceUseCase implements IUseCase {

    /**
     * Set on the first non-empty IMEI read; once it is true, later getImei calls on this instance
     * skip the log and the report.
     */
    private boolean isReportImei = false;

    /**
     * 同步获取oaid
     */
    public String getOaidSync() {
        return CacheFactory.obtainRepository(DeviceRepository.class).getOaid();
    }

    /**
     * 获取uuid
     */
    public String getUuid() {
        return CacheFactory.obtainRepository(DeviceRepository.class).getUuid();
    }

    /**
     * 旧版本uuid
     */
    public String getOldUuid() {
        return CacheFactory.obtainRepository(DeviceRepository.class).getOldUuid();
    }

    /**
     * 获取drmid
     */
    public String getDrmId() {
        return CacheFactory.obtainRepository(DeviceRepository.class).getDrmId();
    }

    /**
     * imei md5 , 返回空数据需要做处理
     */
    public String imeiMD5() {
        // Goes through getImei, so the first call here can also trigger the IMEI report, and the
        // digest receives an empty string when no IMEI is available.
        return DigestUtils.getMD5(getImei());
    }

    /**
     * 获取IMEI参数，获取失败返回空字符串；首次获取成功时延迟上报一次
     */
    public String getImei() {
        String imei = CacheFactory.obtainRepository(DeviceRepository.class).getImei();
        if (TextUtils.isEmpty(imei)) {
            return "";
        }
        // An empty read has already returned above and leaves the flag false, so a later
        // successful read can still report.
        if (!isReportImei) {
            isReportImei = true;
            Q1LogUtils.i(Q1Tag.Q1_DEVICE, "get phone info for getImei:" + imei);
            ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Waits half a second on the IO thread before tracking; an interrupt only
                        // prints the stack trace, and the event is still tracked.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // One track call sends the event to both report targets.
                    Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_DEVICE)
                            .action("adCheck")
                            .target(ReportTarget.THINKING_SDK)
                            .target(ReportTarget.BC_START)
                            .track();
                }
            });
        }
        return imei;
    }

    /**
     * 获取androidId
     */
    public String getAndroidId() {
        return CacheFactory.obtainRepository(DeviceRepository.class).getAndroidId();
    }


    /**
     * 获取屏幕宽度
     */
    public int getScreenWidth() {
        // Requires ContextRepository to already hold the current Activity before this is called.
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);//得到WindowManager
        Display display = wm.getDefaultDisplay();
        return display.getWidth();
    }


    /**
     * 是否是全屏高带刘海的
     */
    public boolean isFullScreenWithNotch() {
        Activity mActivity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        // Cutout modes exist only from Android P, so older devices always get false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
            Q1LogUtils.d(Q1Tag.Q1_DEVICE, "NeverBar:" + params.layoutInDisplayCutoutMode);
            // Only SHORT_EDGES counts; every other cutout mode returns false.
            if (params.layoutInDisplayCutoutMode == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES) {
                return true;
            }
        }
        return false;
    }

    public void exit() {
        try {
            Activity mActivity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
            //销毁
            mActivity.finish();
            // The process ends with status 0 after the Activity is finished, and the catch path
            // also exits with status 0, so a failure to reach or finish the Activity still ends
            // the process.
            Runtime.getRuntime().exit(0);
            System.exit(0);
        } catch (Exception | Error error) {
            error.printStackTrace();
            System.exit(0);
        }
    }

}
