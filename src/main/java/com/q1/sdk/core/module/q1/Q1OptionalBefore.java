/*
 * Resets Q1 state ahead of the later phase: it marks the privacy flag unchecked, blanks the saved
 * network IP string, and reports the init_q1 module.
 */
package com.q1.sdk.core.module.q1;

import com.q1.common.util.SpUtils;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.InitModuleEntity;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.core.module.IRequiredTask;
import com.q1.sdk.core.module.ITaskCallback;

public class Q1OptionalBefore extends IRequiredTask {

    public Q1OptionalBefore(ITaskCallback callback) {
        super(callback);
    }


    /**
     * Runs its three steps in order; the report it sends matches the one from Q1RequiredAfter
     * except that its last flag is false.
     */
    @Override
    public void onRunning() {
        // 1.设置 Checked
        CacheFactory.obtainRepository(PrivacyRepository.class).setCheckedPrivacy(false);

        //2. 清除IP地址
        SpUtils.putString("q1_net_ip_adder", "");

        //3.上报模块数据
        reportModule("q1SdkInit", new InitModuleEntity("init_q1", true, "Q1业务初始化成功", false));


    }

}
