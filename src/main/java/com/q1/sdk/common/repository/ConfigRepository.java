/*
 * Persists SDK configuration in preference storage under keys prefixed with the class name: the
 * server domain, host type, mender switch, helper result, config version, success flag and the
 * initial ConfigEntity. doMigrate copies legacy values from Q1SpUtils and the old cached
 * ConfigEntity into these keys. doPreRead warms the initial config by reading it. Getters
 * substitute defaults when a key is unset, and the domain getter falls back to the manifest value
 * and persists it.
 */
package com.q1.sdk.common.repository;

import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.ConfigEntity;
import com.q1.sdk.common.entity.Q1HelperEntity;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.repository.cache.CacheDataSource;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.Q1SpUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.utils.Q1MetaUtils;

public class ConfigRepository extends AbsRepository {
    private static final String KEY_PRE = ConfigRepository.class.getSimpleName() + "_";
    private static final String SP_KEY_DOMAIN = KEY_PRE + "Domain";
    private static final String SP_KEY_HOST_TYPE = KEY_PRE + "HostType";
    private static final String SP_KEY_MENDER = KEY_PRE + "Mender";
    private static final String SP_KEY_CONFIG_RESULT = KEY_PRE + "ConfigResult";
    private static final String SP_KEY_CONFIG_VERSION = KEY_PRE + "ConfigVersion";
    private static final String SP_KEY_CONFIG_SUCCESS = KEY_PRE + "ConfigSuccess";
    private static final String M_KEY_GET_CONFIG_FINISH = KEY_PRE + "GetConfigFinish";
    private static final String SP_KEY_INIT_CONFIG_ENTITY = KEY_PRE + "InitConfigEntity";
    /**
     * Limits the missing-config report to one per repository instance; it is read and set only
     * inside the synchronized getInitConfigEntity.
     */
    private boolean configEntityEmptyReported = false;

    @Override
    public void doMigrate() {
        Q1CacheUtils.setSPreferencesData(SP_KEY_DOMAIN, Q1SpUtils.getDomain());
        Q1CacheUtils.setSPreferencesData(SP_KEY_HOST_TYPE, Q1SpUtils.getHostType());
        Q1CacheUtils.setSPreferencesData(SP_KEY_MENDER, Q1SpUtils.needMender());
        // setInitConfigEntity skips a null cached entity, leaving the key unset.
        setInitConfigEntity(CacheDataSource.getCacheConfigEntity());
    }

    @Override
    public void doPreRead() {
        // The result is discarded; the call only triggers the read and, if the entity is missing,
        // the warning or report.
        getInitConfigEntity();
    }

    public void setDomain(String domain) {
        // Empty or null input is ignored, so the stored domain can't be cleared through this
        // setter.
        if (TextUtils.isEmpty(domain)) {
            return;
        }
        // getDomain may itself save the manifest fallback here, so a new value equal to the
        // manifest URL neither posts nor rewrites.
        String oldDomain = getDomain();
        if (!domain.equals(oldDomain)) {
            // Observers on the updateDomain bus channel are notified before the value is
            // persisted.
            LiveDataBus.get()
                    .with(BusForeverConstant.Config.updateDomain, String.class)
                    .postValue(domain);
            Q1CacheUtils.setSPreferencesData(SP_KEY_DOMAIN, domain);
        }
    }

    public String getDomain() {
        String allDomain = Q1CacheUtils.getSPreferencesData(SP_KEY_DOMAIN, String.class);
        if (TextUtils.isEmpty(allDomain)) {
            // With no stored domain, the manifest host URL is used and saved, so later calls log
            // the saved value instead. An empty manifest value is returned without being saved.
            allDomain = Q1MetaUtils.hostProUrl();
            if (!TextUtils.isEmpty(allDomain)) {
                Q1CacheUtils.setSPreferencesData(SP_KEY_DOMAIN, allDomain);
                Q1LogUtils.i(getTag(), "not find host,display manifest:" + allDomain);
            }
        } else {
            Q1LogUtils.i(getTag(), "config save alldomain:" + allDomain);
        }
        return allDomain;
    }

    public void setHostType(int hostType) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_HOST_TYPE, hostType);
    }

    public int getHostType() {
        Integer hostType = Q1CacheUtils.getSPreferencesData(SP_KEY_HOST_TYPE, Integer.class);
        // An unset host type reads as 0.
        return hostType == null ? 0 : hostType;
    }


    public boolean isNeedMender() {
        Boolean isNeedMender = Q1CacheUtils.getSPreferencesData(SP_KEY_MENDER, Boolean.class);
        // Unset counts as true, so mending stays on until setNeedMender(false) is stored.
        return isNeedMender == null || isNeedMender;
    }

    public void setNeedMender(boolean isNeedMender) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_MENDER, isNeedMender);
    }

    public void setConfigResultEntity(Q1HelperEntity entity) {
        if (entity != null) {
            // A null entity is logged and not written, so an earlier result stays cached.
            Q1CacheUtils.setSPreferencesData(SP_KEY_CONFIG_RESULT, entity);
        } else {
            Q1LogUtils.w(getTag(), "存储的 Q1HelperEntity 失败， Q1HelperEntity对象为空");
        }
    }

    public Q1HelperEntity getConfigResultEntity() {
        return Q1CacheUtils.getSPreferencesData(SP_KEY_CONFIG_RESULT, Q1HelperEntity.class);
    }

    public void setConfigVersion(String version) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_CONFIG_VERSION, version);
    }

    public String getConfigVersion() {
        String cfgVersion = Q1CacheUtils.getSPreferencesData(SP_KEY_CONFIG_VERSION, String.class);
        if (TextUtils.isEmpty(cfgVersion)) {
            // Normalizes null to an empty string so callers can compare without a null check.
            cfgVersion = "";
        }
        return cfgVersion;
    }

    public boolean getConfigSuc() {
        Boolean configSuc = Q1CacheUtils.getSPreferencesData(SP_KEY_CONFIG_SUCCESS, Boolean.class);
        // Unset reads as false.
        if (configSuc != null && configSuc) {
            return true;
        } else {
            return false;
        }
    }

    public void setConfigSuc(boolean configSuc) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_CONFIG_SUCCESS, configSuc);
    }

    public void setConfigFinish(boolean isGetConfigFinish) {
        Q1CacheUtils.setMemoryData(M_KEY_GET_CONFIG_FINISH, true);
    }

    public boolean isGetConfigFinish() {
        Boolean isGetConfigFinish = Q1CacheUtils.getSPreferencesData(M_KEY_GET_CONFIG_FINISH, Boolean.class);
        // A null or false stored flag yields false.
        if (isGetConfigFinish != null && isGetConfigFinish) {
            return true;
        } else {
            return false;
        }
    }

    public void setInitConfigEntity(ConfigEntity entity) {
        // Null is ignored, so the last stored entity survives.
        if (entity != null) {
            Q1CacheUtils.setSPreferencesData(SP_KEY_INIT_CONFIG_ENTITY, entity);
        }
    }

    /**
     * 获取缓存的初始化配置，缓存为空时返回新建的ConfigEntity
     */
    public synchronized ConfigEntity getInitConfigEntity() {
        ConfigEntity config = Q1CacheUtils.getSPreferencesData(SP_KEY_INIT_CONFIG_ENTITY, ConfigEntity.class);
        if (config == null) {
            // The fallback entity is not stored, so each call while the key is unset builds a new
            // default.
            config = new ConfigEntity();
            // Before config fetching is marked finished, an empty cache only draws a warning.
            // Afterwards it is reported once and logged as an error.
            if (isGetConfigFinish() && !configEntityEmptyReported) {
                //上报
                configEntityEmptyReported = true;
                Q1Logger.report(ReportConstants.CONFIG_FROM_NEW_CONFIG_ENTITY, null, getTag());
                Q1LogUtils.e(getTag(), "配置获取错误，new ConfigEntity()取值");
            } else {
                //没上报
                Q1LogUtils.w(getTag(), "配置configEntity为空，new ConfigEntity()取值");
            }
        }
        return config;
    }

    @Override
    public Q1Tag getTag() {
        return Q1Object.Q1InitObject.getTag();
    }
}
