/*
 * Keeps the pay parameters of the current payment in the Q1CacheUtils store under one prefixed
 * key, and clears them when the repository is destroyed.
 */
package com.q1.sdk.channel.repository;

import android.util.Log;

import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.entity.PayParams;

/**
 * @describe ： 支付流程仓库
 */
public class ChannelPayRepository extends AbsRepository {
    /**
     * The prefix keeps this repository's keys apart from other entries held in the same cache.
     */
    private static final String KEY_PRE = "ChannelPayRepository_";
    private static final String M_KEY_PAY_PARAMS = KEY_PRE + "PayParams";

    //region --------------------获取和设置支付参数-----------------------
    public PayParams getPayParams() {
        return Q1CacheUtils.getMemoryData(M_KEY_PAY_PARAMS, PayParams.class);
    }

    public void setPayParams(PayParams payParams) {
        Q1CacheUtils.setMemoryData(M_KEY_PAY_PARAMS, payParams);
    }
    //endregion------------------------------------------------------------

    @Override
    public void onDestroy() {
        Log.w("Q1SDK_SDKLDQ", "PayRepository onDestroy");
        // Overwrites the stored parameters with null so a stale PayParams is not left under the
        // key after teardown.
        setPayParams(null);
    }
}
