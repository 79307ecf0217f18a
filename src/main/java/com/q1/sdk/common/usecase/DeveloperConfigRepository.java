/*
 * Persists a developer configuration entity and a config version string through Q1CacheUtils
 * shared-preference storage, under keys prefixed "DeveloperConfigRepository_", and reads them
 * back. getCustomParamsMapByKey loads the stored entity and looks up one entry of its custom
 * params map. When the entity or map is absent, it logs a warning under the init tag and returns
 * null.
 */
package com.q1.sdk.common.usecase;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.entity.DeveloperConfigEntity;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.Map;

/**
 * Title:DeveloperConfigRepository
 * Description: 开发者配置项仓库
 */
public class DeveloperConfigRepository extends AbsRepository {

    private static final String TAG = "DeveloperConfigRepository.";

    private static final String KEY_PRE = "DeveloperConfigRepository_";
    private static final String SP_KEY_DEVELOPER_CONFIG_ENTITY = KEY_PRE + "InitConfigEntity";
    private static final String SP_KEY_DEVELOPER_CONFIG_VERSION = KEY_PRE + "DeveloperConfigVersion";

    public void setDeveloperConfigEntity(DeveloperConfigEntity developerConfigEntity) {
        // A null entity is ignored, so any entity stored earlier stays in place rather than being
        // cleared.
        if (developerConfigEntity != null) {
            Q1CacheUtils.setSPreferencesData(SP_KEY_DEVELOPER_CONFIG_ENTITY, developerConfigEntity);
        }
    }

    /*get之前需要先set*/
    public synchronized DeveloperConfigEntity getDeveloperConfigEntity() {
        // Callers such as getCustomParamsMapByKey treat a null result as "not yet set".
        return Q1CacheUtils.getSPreferencesData(SP_KEY_DEVELOPER_CONFIG_ENTITY, DeveloperConfigEntity.class);
    }

    public void setDeveloperConfigVersion(String developerConfigVersion) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_DEVELOPER_CONFIG_VERSION, developerConfigVersion);
    }

    public String getDeveloperConfigVersion() {
        String version = Q1CacheUtils.getSPreferencesData(SP_KEY_DEVELOPER_CONFIG_VERSION, String.class);
        // Both null and empty become "", so callers never receive null from this getter.
        return TextUtils.isEmpty(version) ? "" : version;
    }

    public Object getCustomParamsMapByKey(String key) {
        DeveloperConfigEntity entity = getDeveloperConfigEntity();
        if (entity == null) {
            Q1LogUtils.w(getTag(), TAG + "key:" + key + "获取失败，developerConfigEntity is null");
            return null;
        }
        Map<String, Object> paramsMap = entity.getCustomParamsMap();
        if (paramsMap == null) {
            Q1LogUtils.w(getTag(), TAG + "key:" + key + "获取失败，customParamsMap is null");
            return null;
        }
        // A key missing from the map also yields null, but with no warning, unlike the two cases
        // above.
        return paramsMap.get(key);
    }

    @Override
    public Q1Tag getTag() {
        return Q1Object.Q1InitObject.getTag();
    }
}
