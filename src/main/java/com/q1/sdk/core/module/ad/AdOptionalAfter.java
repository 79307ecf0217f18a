/*
 * Initializes the advertising component in the phase after privacy agreement, then reports the ad
 * init as successful. onRunning marks privacy as agreed on the Advertiser singleton, initializes
 * it with the cached Application, then sets the device UUID as the user id and the privacy status.
 */
package com.q1.sdk.core.module.ad;

import com.q1.sdk.Advertiser;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.InitModuleEntity;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.usecase.AppUseCase;
import com.q1.sdk.common.usecase.PayPurchaseUseCase;
import com.q1.sdk.core.module.IRequiredTask;
import com.q1.sdk.core.module.ITaskCallback;

public class AdOptionalAfter extends IRequiredTask {
    public AdOptionalAfter(ITaskCallback taskCallback) {
        super(taskCallback);
    }

    @Override
    public void onRunning() {
        Advertiser.getInstance().setAgreePrivacy(true);
        Advertiser.getInstance().init(CacheFactory.obtainRepository(ContextRepository.class).getApplication());
        Advertiser.getInstance().setUserUniqueId(CacheFactory.obtainRepository(DeviceRepository.class).getUuid());
        Advertiser.getInstance().setPrivacyStatus(1);
        // Active time and the pay purchase config are started from here too, so they also run only
        // once privacy has been agreed.
        CacheFactory.obtainUseCase(AppUseCase.class).getActiveTime();
        CacheFactory.obtainUseCase(PayPurchaseUseCase.class).parsePayPurchaseConfig();
        reportModule("q1SdkInit", new InitModuleEntity("init_ad", true, "广告初始化成功", true));
    }
}
