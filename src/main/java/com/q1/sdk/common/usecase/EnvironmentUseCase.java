/*
 * Handles an environment switch by refetching the init config through ConfigUseCase. Only on
 * success does it run onChangeEnvironment, which clears the bitmap cache, notifies
 * CallbackManager, and posts an onChangeEnvironment event on the LiveDataBus for UI listeners. A
 * failed fetch is only logged, so none of those three steps run.
 */
package com.q1.sdk.common.usecase;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.ConfigEntity;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.BitmapUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.plugin.callback.CallbackManager;

/**
 * Title:EnvironmentUseCase
 * Description: 环境切换
 */
public class EnvironmentUseCase implements IUseCase {

    private static final String TAG = "EnvironmentUseCase.";

    /**
     * 环境更改，重新获取初始化配置
     */
    public void getConfigForEnvironmentChange() {
        Q1LogUtils.d(getTag(), TAG + "getConfigForEnvironmentChange");
        CacheFactory.obtainUseCase(ConfigUseCase.class)
                .doGetInitConfig(false, new InnerCallback<ConfigEntity>() {
                    @Override
                    public void onSuccess(ConfigEntity configEntity, String msg) {
                        onChangeEnvironment();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Q1LogUtils.e(EnvironmentUseCase.this.getTag(), TAG + "getConfigForEnvironmentChange() doGetInitConfig onFailure, msg: " + msg);
                    }
                });
    }

    private Q1Tag getTag() {
        return Q1Object.Q1InitObject.getTag();
    }

    /**
     * Runs only after the new config has loaded, so the callbacks and UI listeners notified here
     * act on the new environment's config.
     */
    private void onChangeEnvironment() {
        //清空图片缓存
        BitmapUtils.clear();
        //通知回调管理器
        CallbackManager.getInstance().onChangeEnvironment();
        //通知UI层环境变更
        LiveDataBus.get().with(BusForeverConstant.Config.onChangeEnvironment).setValue(null);
    }
}
