/*
 * Runs the Q1 business work for the after phase. It turns on start reporting in the privacy
 * repository, stores an emulator flag when one is detected, tracks a fixed sequence of startup
 * events, and finally reports the init_q1 module with its last flag true. onRunning drives the
 * steps, while getEmulator and onCreateReport are private helpers that reach shared repositories
 * and use cases through CacheFactory.
 */
package com.q1.sdk.core.module.q1;

import android.content.Context;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.InitModuleEntity;
import com.q1.sdk.common.helper.ParamsHelper;
import com.q1.sdk.common.report.ReportManager;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.utils.EmulatorUtils;
import com.q1.sdk.common.utils.emulator.EmulatorItemChecker;
import com.q1.sdk.common.utils.emulator.config.ConfigBean;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.ActiveReportHelper;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.core.module.IRequiredTask;
import com.q1.sdk.core.module.ITaskCallback;

public class Q1RequiredAfter extends IRequiredTask {

    public Q1RequiredAfter(ITaskCallback callback) {
        super(callback);
    }

    @Override
    public void onRunning() {
        //1.设置 OnStart
        CacheFactory.obtainRepository(PrivacyRepository.class).setReporterOnStart(true);

        CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext();

        //3.获取传感器信息
        getEmulator();

        // Called after getEmulator, so the emulator check finishes before any startup event is
        // tracked.
        onCreateReport();

        //3.上报模块数据
        reportModule("q1SdkInit", new InitModuleEntity("init_q1", true, "Q1业务初始化成功", true));


    }

    /**
     * Tracks startup events in this order: SDK open, on_start, onCreate, game start with the start
     * count, ReportManager's onCreate, then SDK init. on_start goes to THINKING_GAME only, game
     * start goes to both THINKING targets, and init goes to THINKING_SDK only.
     */
    private void onCreateReport() {
//        1.打开SDK
        ActiveReportHelper.reportOpenSdk();

//        2.游戏ON_START
        int isFirst = CacheFactory.obtainRepository(AppRepository.class).getStartAppTimes() > 1 ? 0 : 1;
        // isFirst is 1 when the stored start count is 1 or lower and 0 otherwise; for example, a
        // count of 1 gives 1 and a count of 3 gives 0. It is sent together with the PID, the
        // imeiMD5 value, radid, rsid and uuid.
        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT)
                .action("on_start")
                .params("PID", CacheFactory.obtainRepository(GameConfigRepository.class).getPid())
                .params("imei_idfa", CacheFactory.obtainUseCase(DeviceUseCase.class).imeiMD5())
                .params("radid", CacheFactory.obtainRepository(AdInfoRepository.class).getRadid())
                .params("rsid", CacheFactory.obtainRepository(AdInfoRepository.class).getRsid())
                .params("uuid", CacheFactory.obtainUseCase(DeviceUseCase.class).getUuid())
                .params("isFirst", isFirst)
                .target(ReportTarget.THINKING_GAME)
                .track();

        //3.上报 onCreate
        ActiveReportHelper.reportOnCreate();
        //4.游戏启动，上报启动次数
        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT)
                .action(ReportConstants.Q1_GAME_START)
                .target(ReportTarget.THINKING_SDK,ReportTarget.THINKING_GAME)
                .ext(ParamsHelper.createParams("startNum",CacheFactory.obtainRepository(AppRepository.class).getStartAppTimes()))
                .track();
        // Called between the game start and SDK init events, after the start count has already
        // been read for the game start ext params.
        ReportManager.getInstance().onCreate();
        // 5.初始化完成
        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT)
                .action(ReportConstants.Q1_INIT_SDK)
                .target(ReportTarget.THINKING_SDK)
                .track();
    }

    /**
     * 获取传感器信息
     */
    private void getEmulator() {
        // Channel builds skip the check entirely, so no emulator flag is stored for them.
        if (Q1Sdk.sharedInstance().isChannelSDK()) {
            Q1LogUtils.d(getTag(), "渠道SDK，避免合规风险，不获取传感器");
            return;
        }
        boolean isSimulator;
        Context mContext = CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext();
        EmulatorItemChecker emulatorItemChecker = new EmulatorItemChecker();
        // The current config's useNewFun switch picks the detector: EmulatorItemChecker with that
        // config when it is set, EmulatorUtils otherwise.
        if (ConfigBean.getCurrConfig().customConfig.useNewFun) {
            isSimulator = emulatorItemChecker.isEmulator(ConfigBean.getCurrConfig(), mContext);
        } else {
            //未启用新版检测时使用旧版模拟器检测
            isSimulator = EmulatorUtils.isEmulator(mContext);
        }
        //仅在检测到模拟器时设置
        if (isSimulator) {
            // Only a true result is written, so a false check never overwrites a value already
            // held in DeviceRepository.
            CacheFactory.obtainRepository(DeviceRepository.class).setEmulator(isSimulator);
        }
    }
}
