package com.q1.sdk.ad.u8;

import com.q1.sdk.ad.DefaultAdCallback;
import com.q1.sdk.ad.Q1UnionAd;
import com.q1.sdk.ad.UnionAdParam;
import com.q1.sdk.ad.entity.AdTransInfo;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.data.cache.CacheFactory;

/** Union ads served through the channel (when the game's NEED_U8_AD is 1): load and show in one step. */
public class ChannelAd {
    public static void init() {
        Q1UnionAd.init(CacheFactory.obtainRepository(ContextRepository.class).getApplication());
    }

    public static void loadAndShowAD(AdTransInfo info, UnionAdParam param, DefaultAdCallback callback) {
        Q1UnionAd.loadAndShowAD(info, param, callback);
    }
}
