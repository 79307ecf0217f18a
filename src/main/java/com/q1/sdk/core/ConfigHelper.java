/*
 * Starts the init config fetch through the cached ConfigUseCase and turns its callback into a
 * single onGetConfigFinish call, passing success or failure together with the time the fetch
 * began.
 */
package com.q1.sdk.core;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.ConfigEntity;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * Fetches the remote config for SDK init and tells the listener how it ended.
 */
public class ConfigHelper {

    public void getConfigForSdkInit(final IQ1SdkListener listener) {
        // Taken before the request is made so the listener can work out the fetch duration itself;
        // the same value is passed on both outcomes.
        final long startTime = System.currentTimeMillis();
        CacheFactory.obtainUseCase(ConfigUseCase.class).doGetInitConfig(false, new InnerCallback<ConfigEntity>() {
            @Override
            public void onSuccess(ConfigEntity data, String msg) {
                Q1LogUtils.i(Q1Object.Q1InitObject.getTag(), "getConfigForSdkInit() success");
                // A null listener is allowed: the outcome is then only logged and nothing else
                // happens.
                if (listener != null) {
                    listener.onGetConfigFinish(true, startTime);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                Q1LogUtils.w(Q1Object.Q1InitObject.getTag(), "getConfigForSdkInit() failure, code = " + code + ", msg = " + msg);
                if (listener != null) {
                    listener.onGetConfigFinish(false, startTime);
                }
            }
        });
    }
}
