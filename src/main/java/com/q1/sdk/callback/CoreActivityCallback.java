/*
 * Lifecycle hook for the game's host Activity: each callback first reports the event through
 * InitCoreReportHelper, then drives SDK helpers reached through CacheFactory, such as permission,
 * image upload, ad, online-time, sensor and push handling. The Activity comes from
 * attachBaseContext when that ran, otherwise from ContextRepository. onCreate and onNewIntent both
 * send the launch Intent through handleScheme, which stores its scheme and data and then signals
 * the init observer. onPause and onResume pair up for online timing and the sensor listener, but
 * most onResume work waits until ConfigUseCase reports initialization.
 */
package com.q1.sdk.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.Advertiser;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.helper.ParentalControlHelper;
import com.q1.sdk.common.platform.ad.DouYinLinkHelper;
import com.q1.sdk.common.report.ReportManager;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.usecase.OnlineTimeManager;
import com.q1.sdk.common.usecase.PermissionUseCase;
import com.q1.sdk.common.usecase.UploadImageUseCase;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.emulator.AppCheckHelper;
import com.q1.sdk.core.InitCoreReportHelper;
import com.q1.sdk.core.StateManage;
import com.q1.sdk.plugin.base.IActivityCallback;
import com.q1.sdk.plugin.utils.SDKLogUtils;
import com.q1.sdk.pop.strategy.AgeStrategySign;
import com.q1.sdk.push.Q1PushLibrary;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.SensorHelper;
import com.q1.sdk.utils.TimeUtils;

public class CoreActivityCallback implements IActivityCallback {

    /**
     * Set only by attachBaseContext; it stays null if that hook never ran, and onCreate then falls
     * back to ContextRepository.
     */
    private Activity mActivity;

    /**
     * 记录启动次数
     */
    private int start_count = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The same result goes to the report helper and then to both use cases in turn. Each one
        // receives every request code, because the calls are unconditional.
        InitCoreReportHelper.sharedInstance().reportLifecycleActivityResult(requestCode, resultCode, data);
        CacheFactory.obtainUseCase(PermissionUseCase.class).onActivityResult(requestCode, resultCode, data);
        // the game's Activity gets the camera, album and crop results of uploadImage
        CacheFactory.obtainUseCase(UploadImageUseCase.class).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The Activity from attachBaseContext is preferred; when it is null the repository's
        // Activity is used. If both are null, ad setup and scheme handling are skipped, but the
        // launch count is still updated and reported.
        Activity activity = mActivity != null ? mActivity :
                CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        if (activity != null) {
            Advertiser.getInstance().onCreate(activity);
        } else {
            Q1Logger.w("CoreActivityCallback,onCreate: Activity为空，跳过广告初始化");
        }

        //次数记录+1
        start_count = CacheFactory.obtainRepository(AppRepository.class).getStartCount() + 1;
        CacheFactory.obtainRepository(AppRepository.class).setStartCount(start_count);

        // savedInstanceState == null tells the report whether this is a fresh creation rather than
        // a restore after the Activity was recreated.
        InitCoreReportHelper.sharedInstance().reportLifecycleOnCreate(start_count, savedInstanceState == null, isMainActivity());

        if (activity != null) {
            handleScheme(activity.getIntent());
        }
    }

    @Override
    public void onStart() {
        InitCoreReportHelper.sharedInstance().reportLifecycleOnStart();
    }

    @Override
    public void onPause() {
        // Unlike onResume, nothing here checks initialization, so the pause reports and stop calls
        // run on every pause.
        InitCoreReportHelper.sharedInstance().reportLifecycleOnPause(isMainActivity());

        // These are the counterparts of the calls in onResume. That method starts online timing
        // only once the SDK is initialized, but it registers the sensor listener regardless.
        OnlineTimeManager.getInstance().onPause();
        SensorHelper.getInstance().stop();
        // Game-side pause event to THINKING_GAME carrying PID, the imei_idfa value from
        // DeviceUseCase, radid, rsid and uuid. The user-property update that follows stores the
        // current time as LATEST_APPENDTIME.
        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT)
                .action("on_pause")
                .params("PID", CacheFactory.obtainRepository(GameConfigRepository.class).getPid())
                .params("imei_idfa", CacheFactory.obtainUseCase(DeviceUseCase.class).imeiMD5())
                .params("radid", CacheFactory.obtainRepository(AdInfoRepository.class).getRadid())
                .params("rsid", CacheFactory.obtainRepository(AdInfoRepository.class).getRsid())
                .params("uuid", CacheFactory.obtainUseCase(DeviceUseCase.class).getUuid())
                .target(ReportTarget.THINKING_GAME)
                .track();
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSet(ReportConstants.LATEST_APPENDTIME, TimeUtils.currentTime())
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();
        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT)
                .action("onPause")
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.BC_START)
                .track();
        Advertiser.getInstance().onPause();
        Q1PushLibrary.onPause();
    }

    @Override
    public void onResume() {
        InitCoreReportHelper.sharedInstance().reportLifecycleOnResume(isMainActivity());
        // These two steps run before the init check, so they happen on every resume even while the
        // SDK is not yet initialized.
        SensorHelper.getInstance().registerListener();
        // Returning early skips the parental-control refresh, the app checks, online timing, the
        // ad resume, the resume reports, the debug tip and the age strategy until checkInited()
        // returns true.
        if (!CacheFactory.obtainUseCase(ConfigUseCase.class).checkInited()) {
            return;
        }

        Context context = Q1ContextWrapper.getContext();
        if (context != null) {
            ParentalControlHelper.refreshCache(context);
        }
        AppCheckHelper.checkRoot();
        AppCheckHelper.checkAppValid();
        OnlineTimeManager.getInstance().onResume();
        Advertiser.getInstance().onResume();
        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT)
                .action("onResume")
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.BC_START)
                .track();
        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT)
                .action("on_resume")
                .params("PID", CacheFactory.obtainRepository(GameConfigRepository.class).getPid())
                .params("imei_idfa", CacheFactory.obtainUseCase(DeviceUseCase.class).imeiMD5())
                .params("radid", CacheFactory.obtainRepository(AdInfoRepository.class).getRadid())
                .params("rsid", CacheFactory.obtainRepository(AdInfoRepository.class).getRsid())
                .params("uuid", CacheFactory.obtainUseCase(DeviceUseCase.class).getUuid())
                .target(ReportTarget.THINKING_GAME)
                .track();
        // In a debug environment every resume shows a tip on the repository's Activity, with
        // different text when Q1MetaUtils.isBanShu() is true. No tip appears if that Activity is
        // null.
        if (CacheFactory.obtainRepository(GameConfigRepository.class).isDebugEnvironment()) {
            Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
            if (activity != null) {
                if (Q1MetaUtils.isBanShu()) {
                    Q1ToastUtils.showTips(activity, "版署版本-当前处于测试环境");
                } else {
                    Q1ToastUtils.showTips(activity, "当前处于测试环境");
                }

            }
        }
        // A new AgeStrategySign is built on every resume; no instance is kept between resumes.
        new AgeStrategySign().onResume();
    }

    @Override
    public void onNewIntent(Intent intent) {
        InitCoreReportHelper.sharedInstance().reportLifecycleNewIntent();
        // A new Intent delivered to the running Activity goes through the same scheme handling as
        // the Intent read in onCreate.
        handleScheme(intent);
    }

    /**
     * 处理 scheme 数据 拿去 scheme 进行相关配置
     */
    private void handleScheme(Intent intent) {
        if (intent == null) {
            return;
        }

        // The scheme is stored even when the Intent has no data, and it may itself be null.
        // Earlier stored intent data is not cleared in that case.
        CacheFactory.obtainRepository(AppRepository.class).setScheme(intent.getScheme());

        if (intent.getData() == null) {
            return;
        }
        CacheFactory.obtainRepository(AppRepository.class).setIntentData(intent.getData().toString());
        // 抖音跳转处理
        DouYinLinkHelper.handleScheme(intent.getScheme(), intent.getData().toString());

        SDKLogUtils.i("[handleScheme] dispatchInitU8Finish :: ");
        // This is reached only when the Intent has data, so the init observer is signalled with
        // true once for each such Intent, including repeat calls from onNewIntent.
        StateManage.getInstance().getInitObserver().dispatchInitU8Finish(true);
    }

    @Override
    public void onStop() {
        InitCoreReportHelper.sharedInstance().reportLifecycleOnStop();
    }

    @Override
    public void onDestroy() {
        InitCoreReportHelper.sharedInstance().reportLifecycleOnDestroy();
        Advertiser.getInstance().onDestroy();
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onRestart() {
        InitCoreReportHelper.sharedInstance().reportLifecycleOnRestart();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void attachBaseContext(Activity activity, Context base) {
        mActivity = activity;
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        CacheFactory.obtainUseCase(PermissionUseCase.class).onRequestPermissionsResult(requestCode, permissions, grantResults);
        Advertiser.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        InitCoreReportHelper.sharedInstance().reportLifecycleWindowFocus(hasFocus);
    }

    /**
     * 检查当前页面是否是游戏的主页面
     *
     * @return true是主页面，false不是主页面
     */
    private boolean isMainActivity() {

        // Compares the canonical class name of the top Activity with the main Activity name from
        // metadata. A missing name, a missing top Activity, or a class with no canonical name,
        // such as an anonymous class, yields false.
        String mainActivityName = Q1MetaUtils.getUnityActivity();
        Activity topActivity = Q1ContextWrapper.getTopActivity();

        if (mainActivityName == null) {
            SDKLogUtils.i("CoreActivityCallback isMainActivity,mainActivityName is null");
            return false;
        }
        if (topActivity == null) {
            SDKLogUtils.i("CoreActivityCallback isMainActivity,getTopActivity is null");
            return false;
        }

        String activityName = topActivity.getClass().getCanonicalName();
        if (activityName!=null && mainActivityName.equals(activityName)) {
            SDKLogUtils.i("CoreActivityCallback isMainActivity，mainActivityName 和 getTopActivityName 相同，则表示当前是在主页面");
            return true;
        } else {
            SDKLogUtils.i("CoreActivityCallback isMainActivity，mainActivityName 和 getTopActivityName 不同，则表示当前是不主页面");
            return false;
        }
    }
}
