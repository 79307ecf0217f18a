/*
 * Fetches the server time and initialises the push library in the before phase, then reports
 * init_third with its last flag false.
 */
package com.q1.sdk.core.module.thirdsdk;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.InitModuleEntity;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.AppUseCase;
import com.q1.sdk.core.module.IRequiredTask;
import com.q1.sdk.core.module.ITaskCallback;
import com.q1.sdk.push.Q1PushLibrary;

public class ThirdOptionalTaskBefore extends IRequiredTask {
    public ThirdOptionalTaskBefore(ITaskCallback callback) {
        super(callback);
    }

    @Override
    public void onRunning() {
        //1.获取服务器时间
        CacheFactory.obtainUseCase(AppUseCase.class).getServerTime();

        //2.初始化推送库
        Q1PushLibrary.init(CacheFactory.obtainRepository(ContextRepository.class).getApplication());
        // The push library is initialised here but only receives its grant result later, in
        // ThirdOptionalTaskAfter.
        reportModule("q1SdkInit", new InitModuleEntity("init_third", true, "第三方sdk初始化成功", false));
    }

}
