/*
 * Copies legacy cached values into the newer repositories once, or pre-reads the config repository
 * once that copy is recorded as done. A persisted flag picks the branch, so migration runs on the
 * first start and pre-reading runs on later starts.
 */
package com.q1.sdk.common.repository;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class CacheDataRepository extends AbsRepository {
    private static final String KEY_PRE = CacheDataRepository.class.getSimpleName() + "_";
    private static final String SP_KEY_MIGRATE_DONE = KEY_PRE + "MigrateOldDataSwitch";
    private static final String TAG = "CacheDataRepository.";

    @Override
    public void onStart() {
        // An unset flag reads as null and counts as not migrated.
        Boolean isMigrated = Q1CacheUtils.getSPreferencesData(SP_KEY_MIGRATE_DONE, Boolean.class);
        if (isMigrated != null && isMigrated) {
            Q1LogUtils.d(Q1Tag.Q1_LOGIN,  TAG + "onStart() 已完成数据迁移，直接预读取数据");
            doPreReadData();
        }else{
            Q1LogUtils.d(Q1Tag.Q1_LOGIN,  TAG + "onStart() 执行旧版数据迁移");
            doMigrateOldData();
            // The flag is written only after all four migrations return, so a throw during
            // migration leaves it unset and the copy is retried on the next start.
            Q1CacheUtils.setSPreferencesData(SP_KEY_MIGRATE_DONE, true);
        }
    }

    private void doMigrateOldData() {
        CacheFactory.obtainRepository(AdInfoRepository.class).doMigrate();
        CacheFactory.obtainRepository(AppRepository.class).doMigrate();
        CacheFactory.obtainRepository(DeviceRepository.class).doMigrate();
        CacheFactory.obtainRepository(ConfigRepository.class).doMigrate();
    }

    private void doPreReadData() {
        CacheFactory.obtainRepository(ConfigRepository.class).doPreRead();
    }
}
