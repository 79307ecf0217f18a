package com.q1.sdk.ad;

/**
 * What the game asks of the union ads: the ad slot, and extra info passed through to the ad's custom data.
 */
public class UnionAdParam {
    private String adId;
    private String extraInfo;

    public UnionAdParam(String adId, String extraInfo) {
        this.adId = adId;
        this.extraInfo = extraInfo;
    }

    public String getAdId() {
        return adId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }
}
