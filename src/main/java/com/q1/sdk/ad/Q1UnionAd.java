/*
 * Tracks loaded ad slots in one static map shared by every caller: loadAd records a slot, showAd
 * consumes it and fires show, reward and close, and loadAndShowAD chains the two through a
 * wrapping callback. The map is read and written only inside the two synchronized methods, so
 * those accesses are serialised on the class lock.
 */
package com.q1.sdk.ad;

import android.content.Context;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.ad.entity.AdTransInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The union ads: an ad is loaded into its slot, then shown once; loadAndShowAD does both. No ad network
 * is linked here, so a loaded ad is the slot's own placeholder, and its events reach the game's callback.
 */
public class Q1UnionAd {
    /**
     * Codes passed to onAdError: 1 before init, 2 for a null or empty slot at load, 3 when show
     * finds nothing loaded for the slot.
     */
    public static final int ERROR_NOT_INIT = 1;
    public static final int ERROR_NO_SLOT = 2;
    public static final int ERROR_NOT_LOADED = 3;

    private static boolean inited;
    private static final Map<String, AdTransInfo> loaded = new HashMap<>();

    public static void init(Context context) {
        // Calling init(null) leaves or puts the class in the uninitialised state, so later loads
        // answer ERROR_NOT_INIT.
        inited = context != null;
        Q1Logger.i("[union-ad] init " + inited, Q1Tag.Q1_AD);
    }

    public static synchronized void loadAd(AdTransInfo info, UnionAdParam param, DefaultAdCallback callback) {
        String adId = param == null ? null : param.getAdId();
        if (!inited) {
            callback.onAdError(adId, ERROR_NOT_INIT, "union ads not initialised");
        } else if (adId == null || adId.isEmpty()) {
            callback.onAdError(adId, ERROR_NO_SLOT, "no ad slot");
        } else {
            // Loading the same slot twice keeps only the latest info, and the slot still counts as
            // loaded once.
            loaded.put(adId, info);
            callback.onAdLoaded(adId);
        }
    }

    public static synchronized void showAd(AdTransInfo info, UnionAdParam param, DefaultAdCallback callback) {
        String adId = param == null ? null : param.getAdId();
        // remove makes each load good for one show, so a second show without a new load gets
        // ERROR_NOT_LOADED; a slot loaded with null info also counts as not loaded, because remove
        // then returns null.
        if (adId == null || loaded.remove(adId) == null) {
            callback.onAdError(adId, ERROR_NOT_LOADED, "ad not loaded");
            return;
        }
        callback.onAdShow(adId);
        callback.onAdReward(adId);
        callback.onAdClose(adId);
    }

    /**
     * Runs on the caller's thread: showAd is called from inside loadAd's callback while the class
     * lock is still held, which works because Java monitors are reentrant, and the game sees
     * onAdLoaded before the show events.
     */
    public static void loadAndShowAD(AdTransInfo info, UnionAdParam param, DefaultAdCallback callback) {
        loadAd(info, param, new DefaultAdCallback() {
            @Override
            public void onAdLoaded(String adId) {
                callback.onAdLoaded(adId);
                showAd(info, param, callback);
            }

            @Override
            public void onAdError(String adId, int code, String message) {
                callback.onAdError(adId, code, message);
            }
        });
    }
}
