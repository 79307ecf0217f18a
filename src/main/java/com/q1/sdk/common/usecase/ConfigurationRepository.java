/*
 * Repository that holds one lazily created Q1Configuration for the SDK.
 */
package com.q1.sdk.common.usecase;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.entity.Q1Configuration;

/**
 * SDK配置信息仓库
 */
public class ConfigurationRepository extends AbsRepository {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Q1Configuration mConfiguration;

    /**
     * 获取SDK配置信息
     */
    public Q1Configuration getConfiguration() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2162, new Class[0], Q1Configuration.class);
        if (result.isSupported) {
            return (Q1Configuration) result.result;
        }
        // The first call creates an empty Q1Configuration; later calls return that same instance,
        // so changes made through it are seen by every caller of this repository object.
        if (mConfiguration == null) {
            mConfiguration = new Q1Configuration();
        }
        return mConfiguration;
    }

}
