package com.q1.common.biz.report.interf;

import com.q1.common.biz.report.entity.InitConfig;
import com.q1.common.biz.report.entity.PropertiesBc;

/**
 * Gives the interceptors the current common properties and report settings.
 */
public interface IDynamicPropertiesListener {

    PropertiesBc.MainThreadProperties getMainPropertiesBc();

    PropertiesBc getPropertiesBc();

    InitConfig.SDKConfig getSDKConfig();
}
