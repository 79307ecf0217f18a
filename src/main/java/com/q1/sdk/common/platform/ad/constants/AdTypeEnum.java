package com.q1.sdk.common.platform.ad.constants;

/** The ad platforms the SDK reports to; getAdType() names the platform in report ext. */
public enum AdTypeEnum {
    Q1_AD_TYPE_TOUTIAO("toutiao"),
    Q1_AD_TYPE_GDT("gdt"),
    Q1_AD_TYPE_KUAISHOU("kuaishou"),
    Q1_AD_TYPE_BAIDU("baidu"),
    Q1_AD_TYPE_UC("uc"),
    Q1_AD_TYPE_DOUYIN("douyin");

    private final String adType;

    AdTypeEnum(String adType) {
        this.adType = adType;
    }

    public String getAdType() {
        return adType;
    }
}
