package com.q1.sdk.ad;

/**
 * The game's listener for union ads. Every event is ignored here; the game overrides the ones it needs.
 */
public class DefaultAdCallback {
    public void onAdLoaded(String adId) {
    }

    public void onAdShow(String adId) {
    }

    public void onAdReward(String adId) {
    }

    public void onAdClose(String adId) {
    }

    public void onAdError(String adId, int code, String message) {
    }
}
