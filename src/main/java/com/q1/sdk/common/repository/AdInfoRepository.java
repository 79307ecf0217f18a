/*
 * Holds two ad attribution strings, radid and rsid, and resolves each lazily from the in-memory
 * field, then from the shared-preferences cache through Q1CacheUtils, then from Q1MetaUtils. The
 * setters reject empty or unchanged values and write accepted ones to both memory and cache.
 * setRadid also posts true on the adCheck bus so that activation is checked again. setRadidAndRsid
 * runs both setters one after the other.
 */
package com.q1.sdk.common.repository;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.utils.Q1MetaUtils;

public class AdInfoRepository extends AbsRepository {

    private static final String TAG = "AdChannelRepository.";
    private static final String KEY_PRE = "AdChannelRepository_";
    private String mRadid;
    private String mRsid;


    private static final String SP_KEY_RADID = KEY_PRE + "RADID";
    private static final String SP_KEY_RSID = KEY_PRE + "RSID";


    /**
     * The lookup order is memory, then cache, then metadata; a metadata value is kept in mRadid
     * but not written to the cache. The result is never null: it is "" when all three are empty.
     */
    public String getRadid() {
        if (!TextUtils.isEmpty(mRadid)) {
            return mRadid;
        }
        mRadid = Q1CacheUtils.getSPreferencesData(SP_KEY_RADID, String.class);
        if (TextUtils.isEmpty(mRadid)) {
            // 内存和缓存都没有就从meta里面找
            mRadid = Q1MetaUtils.radid();
        }
        return TextUtils.isEmpty(mRadid) ? "" : mRadid;
    }

    public String getRsid() {
        if (!TextUtils.isEmpty(mRsid)) {
            return mRsid;
        }
        mRsid = Q1CacheUtils.getSPreferencesData(SP_KEY_RSID, String.class);
        if (TextUtils.isEmpty(mRsid)) {
            // 内存和缓存都没有就从meta里面找
            mRsid = Q1MetaUtils.rsid();
        }
        return TextUtils.isEmpty(mRsid) ? "" : mRsid;
    }

    public boolean setRadid(String radid) {
        if (TextUtils.isEmpty(radid)) {
            Q1LogUtils.w(Q1Tag.Q1_AD, "setRadid failed, radid is empty!!!");
            return false;
        }
        // The comparison goes through getRadid(), so it may load from cache or metadata first; a
        // value equal to the metadata default is treated as unchanged and is never cached.
        if (TextUtils.equals(getRadid(), radid)) {
            Q1LogUtils.w(Q1Tag.Q1_AD, "getRadid().equals(radid)，radid 一致，不用重新设置");
            return false;
        }
        this.mRadid = radid;
        Q1CacheUtils.setSPreferencesData(SP_KEY_RADID, radid);
        // 每次只要设置了新的adid值，则需要重新判断激活
        LiveDataBus.get().with(BusForeverConstant.Report.adCheck, Boolean.class).postValue(true);
        // True only when the value was stored and the adCheck event was posted.
        return true;
    }

    public void setRsid(String rsid) {
        if (TextUtils.isEmpty(rsid)) {
            Q1LogUtils.w(Q1Tag.Q1_AD, "setRsid failed, rsid is empty!!!");
            return;
        }
        // Uses the same memory, cache and metadata lookup as getRsid(), so a value matching the
        // metadata default is not stored.
        if (TextUtils.equals(getRsid(), rsid)) {
            Q1LogUtils.w(Q1Tag.Q1_AD, "getRsid().equals(rsid)，rsid 一致，不用重新设置");
            return;
        }
        this.mRsid = rsid;
        Q1CacheUtils.setSPreferencesData(SP_KEY_RSID, rsid);
    }

    /**
     * setRadid's result is ignored, so rsid is still set when radid is rejected.
     */
    public void setRadidAndRsid(String radid, String rsid){
        setRadid(radid);
        setRsid(rsid);
    }
}
