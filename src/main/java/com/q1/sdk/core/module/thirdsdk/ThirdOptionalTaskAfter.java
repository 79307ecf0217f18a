/*
 * Initialises third-party libraries in the after phase, in a fixed order: device ZXID, the APM
 * privacy notice, the advertiser channel, the push library's grant result, X5, the logcat helper,
 * the union ad library, and then the third-party manager. It finishes by reporting init_third with
 * its last flag true.
 */
package com.q1.sdk.core.module.thirdsdk;

import android.content.Context;

import com.q1.sdk.Advertiser;
import com.q1.sdk.common.apm.Q1ApmHelper;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.InitModuleEntity;
import com.q1.sdk.common.helper.X5SdkHelper;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.core.module.IRequiredTask;
import com.q1.sdk.core.module.ITaskCallback;
import com.q1.sdk.entity.ThirdEntity;
import com.q1.sdk.plugin.manager.ThirdManager;
import com.q1.sdk.push.Q1PushLibrary;
import com.q1.sdk.unionad.Q1UnionAdLibrary;
import com.q1.sdk.utils.LogcatSdkUtil;
import com.q1.sdk.utils.Q1MetaUtils;

public class ThirdOptionalTaskAfter extends IRequiredTask {

    public ThirdOptionalTaskAfter(ITaskCallback callback) {
        super(callback);
    }

    @Override
    public void onRunning() {
        // The application context is read once and reused by the logcat, ad and third-party calls,
        // while the channel setup reads the Application object separately.
        Context context = CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext();

        //1. 初始化 ZXID
        CacheFactory.obtainRepository(DeviceRepository.class).initZXID();

        //2.通知APM已同意隐私协议
        Q1ApmHelper.onAgreePrivacyPolicy();

        // 3.初始化渠道信息
        Advertiser.getInstance().initChannel(CacheFactory.obtainRepository(ContextRepository.class).getApplication());

        //4.设置推送库隐私
        Q1PushLibrary.setPolicyGrantResult(true);

        // 5.x5初始化
        X5SdkHelper.initX5SDK();
        //6.初始化调试助手
        LogcatSdkUtil.initLogcatSdk(context);

        //7.初始化穿山甲广告
        Q1UnionAdLibrary.init(context);

        //8.初始化 第三方SDK
        ThirdEntity thirdEntity = new ThirdEntity();
        // The entity carries the four Tap meta values read here into ThirdManager.thirdInit,
        // together with the context.
        thirdEntity.setClientId(Q1MetaUtils.getTapClientId());
        thirdEntity.setClientToken(Q1MetaUtils.getTapClientToken());
        thirdEntity.setEnableToast(Q1MetaUtils.getTapEnableToast());
        thirdEntity.setTapAchievement(Q1MetaUtils.getTapAchievement());
        ThirdManager.getInstance().thirdInit(context, thirdEntity);

        //9.上报模块数据
        reportModule("q1SdkInit", new InitModuleEntity("init_third", true, "第三方sdk初始化成功", true));

    }
}
