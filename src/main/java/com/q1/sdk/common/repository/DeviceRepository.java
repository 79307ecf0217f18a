/*
 * Collects and caches device identifiers and hardware facts for the SDK, keeping the long-lived
 * ones (OAID, device UUID, old UUID, emulator and large-window flags) in shared preferences
 * through Q1CacheUtils. OAID is fetched once on an IO thread after the first getOaid call that
 * finds nothing stored; the callback persists it, publishes events on LiveDataBus and reports
 * success or failure. The device UUID is resolved in layers: memory, then preferences, then a
 * name-based UUID derived from the Android ID, then a random UUID, with an exclusion list from the
 * init config steering which layer wins. Flat facts such as brand or screen resolution are cached
 * in memory once non-empty, while battery, RAM and disk are refreshed at most once a minute.
 */
package com.q1.sdk.common.repository;

import android.app.Application;
import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.ZXIDEntity;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.Base64Util;
import com.q1.sdk.common.utils.DeviceUtils;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.Q1SpUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.ZXIDUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.OAIDReportEntity;
import com.zx.sdk.api.ZXID;
import com.zx.sdk.api.ZXIDListener;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Repository of device data obtained through CacheFactory.obtainRepository; several methods
 * consult other repositories (privacy, config, context, cloud game) at call time, so those must be
 * obtainable whenever these getters run.
 */
public class DeviceRepository extends AbsRepository {
    /**
     * When a redirect is installed, each method first offers its call to PatchProxy; if the result
     * is marked supported, that result is returned and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set on the first getOaid miss and never cleared here, so at most one background OAID fetch
     * is started per instance, even if that fetch fails.
     */
    private volatile boolean hasRequest = false;
    private String mImei;
    private String mAndroidId;
    /**
     * Written by the OAID callback on a worker thread and read by getOaid on callers' threads,
     * hence volatile.
     */
    private volatile String oaid;
    /**
     * Every preference key below is this prefix plus a suffix; stored data is looked up by the
     * exact string, so altering any key orphans values already saved under it.
     */
    private static final String KEY_PRE = "DeviceRepository_";
    private static final String SP_KEY_IMEI = KEY_PRE + "IMEI";
    private static final String SP_KEY_OAID = KEY_PRE + "OAID";
    private static final String SP_KEY_DEVICE_ID = KEY_PRE + "DeviceId";
    private static final String SP_KEY_REPORT_OAID = KEY_PRE + "OAID_SUC";
    private static final String SP_KEY_OLD_DEVICE_ID = KEY_PRE + "OldDeviceId";
    private static final String SP_KEY_IS_EMULATOR = KEY_PRE + "Emulator";

    /**
     * The key keeps its trailing space as written; reads and writes both use this constant, so
     * they stay consistent.
     */
    private static final String SP_KEY_IS_LARGE_WINDOW = KEY_PRE + "LARGE_WINDOW ";
    /**
     * Current device UUID in memory; may be replaced by getUuid when the value is empty or
     * excluded, or set directly by setUuidInCloud.
     */
    private String mUUid;
    /**
     * Raised by isExcludeUuid when a UUID hits the exclusion list; getUuid uses it to choose a
     * random UUID, and trackChangeUuid clears it after reporting the change.
     */
    private boolean isChangeUuid = false;
    /**
     * Lazily built map from each excluded Android ID to the name-based UUID it would produce; null
     * until getExcludeUuidMap first runs.
     */
    private HashMap<String, String> mExcludeUuidMap;
    /**
     * Fallback UUID: the last excluded UUID seen, or the value restored or generated by
     * getOldUuid.
     */
    private String mOldUuid;
    private String drmId;
    private ZXIDEntity mZXIDEntity;
    /**
     * These start as empty strings, so the matching getters treat empty as not yet read and query
     * DeviceUtils until a non-empty value is obtained.
     */
    private String phoneBrand = "";
    private String phoneManufacturer = "";
    private String deviceType = "";
    private String systemLanguage = "";
    private String zoneOffset = "";
    private String carrier = "";
    private String screenResolution = "";
    /**
     * Battery, RAM and disk each pair a value with the millisecond time it was read; a zero time
     * makes the first call always refresh, because the current time is far more than a minute past
     * zero.
     */
    private long batteryLevel;
    private long batteryLevelGetTime;
    private String ram;
    private long ramGetTime;
    private String disk;
    private long diskGetTime;

    @Override
    public Q1Tag getTag() {
        // Every method in this class opens with this same redirect check before its own logic.
        if (changeQuickRedirect != null) {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1439, new Class[0], Q1Tag.class);
            if (localPatchProxyResult.isSupported) {
                return (Q1Tag) localPatchProxyResult.result;
            }
        }
        // Tag used for every log line from this repository.
        return Q1Object.Q1DeviceObject.getTag();
    }

    @Override
    public void doPreRead() {

    }

    @Override
    public void doMigrate() {
        if (changeQuickRedirect != null) {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1406, new Class[0], void.class);
            if (localPatchProxyResult.isSupported) {
                return;
            }
        }
        // Copies legacy values from Q1SpUtils into this repository's keys; only non-empty values
        // are copied, and each one overwrites whatever is already stored under the new key.
        String oldOaid = Q1SpUtils.getOaid();
        if (!TextUtils.isEmpty(oldOaid)) {
            savePreferencesDeviceData(SP_KEY_OAID, oldOaid);
        }

        String oldDeviceId = Q1SpUtils.getDeviceId();
        if (!TextUtils.isEmpty(oldDeviceId)) {
            savePreferencesDeviceData(SP_KEY_DEVICE_ID, oldDeviceId);
        }

        String oldOldDeviceId = Q1SpUtils.getOldDeviceId();
        if (!TextUtils.isEmpty(oldOldDeviceId)) {
            savePreferencesDeviceData(SP_KEY_OLD_DEVICE_ID, oldOldDeviceId);
        }

        String oldImei = Q1SpUtils.getImei();
        if (!TextUtils.isEmpty(oldImei)) {
            savePreferencesDeviceData(SP_KEY_IMEI, oldImei);
        }
    }

    /**
     * Returns the OAID, or an empty string while privacy consent is pending or before the first
     * background fetch has finished and stored a value.
     */
    public String getOaid() {
        if (changeQuickRedirect != null) {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    1407, new Class[0], String.class);
            if (localPatchProxyResult.isSupported) {
                return (String) localPatchProxyResult.result;
            }
        }
        // 隐私政策未同意时返回空字符串
        PrivacyRepository privacyRepository = CacheFactory.obtainRepository(PrivacyRepository.class);
        // Checked before any cache, so even a known OAID is hidden while the privacy policy still
        // needs agreement.
        if (privacyRepository.shouldAgreePrivacyPolicy()) {
            Q1LogUtils.w(getTag(), "Privacy not agreed,get phone info for getOaid is null");
            return "";
        }
        // Only the async success callback fills this field; a value read from preferences below is
        // returned but not copied here.
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        // Preferences survive restarts, so an OAID fetched in an earlier session is returned
        // without a new fetch.
        String spData = getPreferencesDeviceData(SP_KEY_OAID);
        if (TextUtils.isEmpty(spData)) {
            // The first miss starts the fetch and still returns an empty string; later calls see
            // the stored value once the callback has saved it.
            if (!hasRequest) {
                hasRequest = true;
                getOaidAsync();
            }
            return "";
        }
        // The success report is sent at most once across sessions because the flag is itself
        // persisted; this path covers an OAID stored earlier without a report.
        if (!isReportOaidSuc()) {
            oaidReport(true, 0, "获取OAID成功:" + spData);
            setReporterOaidSuc(true);
        }
        return spData;
    }

    /**
     * Static so it can report without an instance; the entity carries success, error code and
     * message to whoever observes the getOaid report channel.
     */
    private static void oaidReport(boolean success, int errorCode, String msg) {
        if (changeQuickRedirect != null) {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{
                            Byte.valueOf(success ? (byte) 1 : (byte) 0), Integer.valueOf(errorCode), msg},
                    null, changeQuickRedirect, true, 1408, new Class[]{boolean.class, int.class, String.class}, void.class);
            if (localPatchProxyResult.isSupported) {
                return;
            }
        }
        OAIDReportEntity entity = new OAIDReportEntity();
        entity.setSuc(success);
        entity.setCode(errorCode);
        entity.setMsg(msg);
        // postValue hands the entity to the bus rather than delivering it on the calling thread,
        // so this may run from the worker thread.
        LiveDataBus.get().with(BusForeverConstant.Report.getOaid, OAIDReportEntity.class).postValue(entity);
    }

    public boolean isReportOaidSuc() {
        if (changeQuickRedirect != null) {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    1409, new Class[0], Boolean.TYPE);
            if (localPatchProxyResult.isSupported) {
                return (boolean) localPatchProxyResult.result;
            }
        }
        // A missing preference gives null, which counts as not yet reported.
        Boolean spData = Q1CacheUtils.getSPreferencesData(SP_KEY_REPORT_OAID, Boolean.class);
        if (spData != null && spData) {
            return true;
        }
        return false;
    }

    public void setReporterOaidSuc(boolean success) {
        if (changeQuickRedirect != null) {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0)},
                    this, changeQuickRedirect, false, 1410, new Class[]{boolean.class}, void.class);
            if (localPatchProxyResult.isSupported) {
                return;
            }
        }
        // Persisted so the one-time success report is not repeated after the app restarts.
        Q1CacheUtils.setSPreferencesData(SP_KEY_REPORT_OAID, success);
    }

    /**
     * Schedules the OAID lookup on the IO thread pool so callers of getOaid never block on it.
     */
    private void getOaidAsync() {
        if (changeQuickRedirect != null) {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1411,
                    new Class[0], void.class);
            if (localPatchProxyResult.isSupported) {
                return;
            }
        }
        Q1LogUtils.d(getTag(), "----------- getOaidAsync -----------");
        ThreadPoolType type = ThreadPoolType.IO;
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(type).run(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (changeQuickRedirect != null) {
                    PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this,
                            changeQuickRedirect, false, 1443, new Class[0], void.class);
                    if (localPatchProxyResult.isSupported) {
                        return;
                    }
                }
                try {
                    // Waits one second before querying; an interrupt is only printed and the
                    // lookup still runs.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                getOaidAsycInternal();
            }
        });
    }

    /**
     * Delegates the lookup to DeviceUtils.getOaidAsyc; the first callback argument is the OAID
     * despite its name.
     */
    private void getOaidAsycInternal() {
        if (changeQuickRedirect != null) {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1412,
                    new Class[0], void.class);
            if (localPatchProxyResult.isSupported) {
                return;
            }
        }
        DeviceUtils.getOaidAsyc(new InnerCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String deviceId, String tag) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{deviceId, tag},
                            this, changeQuickRedirect, false, 1444, new Class[]{String.class, String.class}, void.class);
                    if (localPatchProxyResult.isSupported) {
                        return;
                    }
                }
                // An empty result is ignored without a failure report, leaving preferences and
                // memory untouched.
                if (TextUtils.isEmpty(deviceId)) {
                    return;
                }
                // Skips the save and events when the value equals the one already in memory.
                if (StringUtil.equals(oaid, deviceId)) {
                    return;
                }
                Q1LogUtils.d(getTag(), "get oaid succeed: " + deviceId);
                // Saved before the field is assigned, so a getOaid call in between still finds the
                // value through preferences.
                savePreferencesDeviceData(SP_KEY_OAID, deviceId);
                oaid = deviceId;
                Q1LogUtils.d(getTag(), "get phone info for oaid:" + oaid);
                // Announces that an OAID is now available so ad-related checks can run again.
                LiveDataBus.get().with(BusForeverConstant.Report.adCheck, Boolean.class).postValue(true);
                // Same once-only success report as getOaid; whichever path runs first sends it.
                if (!isReportOaidSuc()) {
                    oaidReport(true, 0, "获取OAID成功:" + oaid);
                    setReporterOaidSuc(true);
                }
            }

            @Override
            public void onFailure(int errorCode, String tag) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(errorCode), tag},
                            this, changeQuickRedirect, false, 1445, new Class[]{int.class, String.class}, void.class);
                    if (localPatchProxyResult.isSupported) {
                        return;
                    }
                }
                Q1LogUtils.d(getTag(), "get oaid fail:errorCode = " + errorCode + ",msg=" + tag);
                // Failures are reported each time this callback fires, independent of the
                // persisted success flag.
                oaidReport(false, errorCode, "获取OAID失败:" + tag);
            }
        });
    }

    public String getImei() {
        return "";
    }

    /**
     * Reads the Android ID once and keeps it; an empty result is not cached, so the next call
     * queries DeviceUtils again.
     */
    public String getAndroidId() {
        if (changeQuickRedirect != null) {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1413,
                    new Class[0], String.class);
            if (localPatchProxyResult.isSupported) {
                return (String) localPatchProxyResult.result;
            }
        }
        Q1LogUtils.d(getTag(), "get phone info for AndroidId nc:" + mAndroidId);
        if (TextUtils.isEmpty(mAndroidId)) {
            mAndroidId = DeviceUtils.getAndroidId();
            Q1LogUtils.d(getTag(), "get phone info for AndroidId for loc:" + mAndroidId);
        }
        return mAndroidId;
    }

    /**
     * Resolves the device UUID in order: memory, preferences, name-based UUID from the Android ID,
     * random UUID after an exclusion hit, then getOldUuid. For example, with nothing stored and
     * Android ID "abc" not excluded, the result is the name-based UUID of the bytes of "abc",
     * which is saved and is identical on every later computation.
     */
    public String getUuid() {
        if (changeQuickRedirect != null) {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this,
                    changeQuickRedirect, false, 1414, new Class[0], String.class);
            if (localPatchProxyResult.isSupported) {
                return (String) localPatchProxyResult.result;
            }
        }
        // Reports and broadcasts a UUID change detected during the previous call before resolving
        // again.
        trackChangeUuid();
        // 内存中的UUID有效且不需要排除时直接返回
        if (isExcludeUuid(mUUid)) {
            savePreferencesDeviceData(SP_KEY_DEVICE_ID, mUUid);
            return mUUid;
        }
        // 当前内存中没有保存或者当前生成的UUID命中了需要排除的,则从SP读取
        mUUid = getPreferencesDeviceData(SP_KEY_DEVICE_ID);
        // SP中生成的新UUID不需要排除时则直接返回
        if (isExcludeUuid(mUUid)) {
            return mUUid;
        }
        // 如果SP中也没保存或者SP保存的UUID要排除,且当前环境不是云游时，则使用安卓ID生成UUID
        if (!isExcludeUuid(mUUid) && !CacheFactory.obtainRepository(CloudGameRepository.class).isCloudGameEnv()) {
            String androidId = getAndroidId();
            if (isUseAndroidId(androidId)) {
                // nameUUIDFromBytes is deterministic, so the same Android ID always yields the
                // same UUID across reinstalls that keep the Android ID.
                mUUid = UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
                Q1LogUtils.i(getTag(), "正确生成了uuid");
                savePreferencesDeviceData(SP_KEY_DEVICE_ID, mUUid);
                return mUUid;
            }
            // UUID命中了排除名单时重新随机生成
            if (isChangeUuid) {
                mUUid = UUID.randomUUID().toString();
                Q1LogUtils.i(getTag(), "命中后重新随机生成了uuid");
                savePreferencesDeviceData(SP_KEY_DEVICE_ID, mUUid);
                return mUUid;
            }
        }
        // 否则使用旧UUID（内存、SP或随机生成）
        return getOldUuid();
    }


    /**
     * Returns true when the UUID may be used and false when it is empty, contains "@", or equals a
     * UUID derived from an excluded Android ID; an exclusion hit has side effects on mOldUuid and
     * isChangeUuid.
     */
    private boolean isExcludeUuid(String uuid) {
        if (changeQuickRedirect != null) {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{uuid}, this, changeQuickRedirect, false, 1415,
                    new Class[]{String.class}, boolean.class);
            if (localPatchProxyResult.isSupported) {
                return (boolean) localPatchProxyResult.result;
            }
        }
        // Empty and "@" values are rejected without touching the exclusion state.
        if (TextUtils.isEmpty(uuid) || (uuid != null && uuid.contains("@"))) {
            Q1LogUtils.i(getTag(), "uuid为空");
            return false;
        }
        HashMap<String, String> excludeUuidMap = getExcludeUuidMap();
        // Matched against map values because stored UUIDs are the name-based form of excluded
        // Android IDs, not the IDs themselves.
        if (excludeUuidMap.containsValue(uuid)) {
            mOldUuid = uuid;
            isChangeUuid = true;
            Q1LogUtils.i(getTag(), "uuid命中了需要排除的");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns true when the Android ID is non-empty and is not itself a key in the exclusion map.
     */
    private boolean isUseAndroidId(String androidId) {
        if (changeQuickRedirect != null) {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{androidId}, this, changeQuickRedirect,
                    false, 1416, new Class[]{String.class}, boolean.class);
            if (localPatchProxyResult.isSupported) {
                return (boolean) localPatchProxyResult.result;
            }
        }
        if (TextUtils.isEmpty(androidId)) {
            Q1LogUtils.i(getTag(), "androidid为空");
            return false;
        }
        HashMap<String, String> excludeUuidMap = getExcludeUuidMap();
        // Keys are raw Android IDs from the config, so this is a direct match on the ID before any
        // UUID is derived.
        if (excludeUuidMap.containsKey(androidId)) {
            //黑名单情况下不使用androidid生成uuid
            return false;
        } else {
            Q1LogUtils.i(getTag(), "androidid不为空，也没有命中");
            return true;
        }
    }

    /**
     * Built once from the init config's comma-separated Android IDs; a config change after the
     * first call is not picked up by this instance.
     */
    private HashMap<String, String> getExcludeUuidMap() {
        if (changeQuickRedirect != null) {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1417,
                    new Class[0], HashMap.class);
            if (localPatchProxyResult.isSupported) {
                return (HashMap<String, String>) localPatchProxyResult.result;
            }
        }
        // With an empty or missing config string the map stays empty but non-null, so no UUID or
        // Android ID is ever excluded.
        if (mExcludeUuidMap == null) {
            mExcludeUuidMap = new HashMap<>();
            String ruleOutAndroidId = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity()
                    .getRuleOutAndroidIds();
            if (!TextUtils.isEmpty(ruleOutAndroidId)) {
                // split drops trailing empty entries but keeps inner ones, so "a,,b" yields "a",
                // "" and "b", and the empty string gets its own derived UUID.
                String[] exCludeAndroidIdArray = ruleOutAndroidId.split(",");
                if (exCludeAndroidIdArray != null && exCludeAndroidIdArray.length > 0) {
                    for (String androidId : exCludeAndroidIdArray) {
                        // Uses the same derivation as getUuid, so a UUID generated from an
                        // excluded ID is recognised by isExcludeUuid.
                        String tempUUid = UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
                        mExcludeUuidMap.put(androidId, tempUUid);
                    }
                }
            }
        }
        return mExcludeUuidMap;
    }


    /**
     * Runs at the start of getUuid; when the previous resolution hit the exclusion list, it tracks
     * an onChangeUuid event to two report targets and posts the newly resolved UUID.
     */
    private void trackChangeUuid() {
        if (changeQuickRedirect != null) {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1418,
                    new Class[0], Void.TYPE);
            if (localPatchProxyResult.isSupported) {
                return;
            }
        }
        if (isChangeUuid) {
            // Cleared before calling getUuid below, so the nested getUuid call does not report the
            // same change again.
            isChangeUuid = false;
            Q1Logger.builder(ReportFrom.FROM_SDK, getTag())
                    .action("onChangeUuid")
                    .target(ReportTarget.BC_START)
                    .target(ReportTarget.THINKING_SDK)
                    .track();
            // The nested getUuid resolves the replacement UUID that observers of the uuid channel
            // receive.
            LiveDataBus.get().with(BusForeverConstant.Device.uuid, String.class).postValue(getUuid());
        }
    }

    /**
     * Returns a fallback UUID from memory, then preferences, then a newly generated random value,
     * persisting it so later calls and sessions agree.
     */
    public String getOldUuid() {
        if (changeQuickRedirect != null) {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1419,
                    new Class[0], String.class);
            if (localPatchProxyResult.isSupported) {
                return (String) localPatchProxyResult.result;
            }
        }
        // Synchronized so concurrent callers cannot each generate and save a different random
        // UUID.
        synchronized (this) {
            // A memory value is re-saved on every call, which also stores an excluded UUID
            // recorded by isExcludeUuid.
            if (!TextUtils.isEmpty(mOldUuid) && (mOldUuid == null || !mOldUuid.contains("@"))) {
                savePreferencesDeviceData(SP_KEY_OLD_DEVICE_ID, mOldUuid);
                Q1LogUtils.d(getTag(), "memory getOldUUID  = " + mOldUuid);
                return mOldUuid;
            }
            // Replaces an empty or "@"-containing memory value with the stored one.
            mOldUuid = getPreferencesDeviceData(SP_KEY_OLD_DEVICE_ID);
            if (!TextUtils.isEmpty(mOldUuid) && (mOldUuid == null || !mOldUuid.contains("@"))) {
                Q1LogUtils.d(getTag(), "cache getOldUUID  = " + mOldUuid);
                return mOldUuid;
            }
            // Reached only when the stored value is empty or contains "@", so a random UUID is
            // generated and persisted.
            if (TextUtils.isEmpty(mOldUuid) || (mOldUuid != null && mOldUuid.contains("@"))) {
                mOldUuid = UUID.randomUUID().toString();
                Q1LogUtils.d(getTag(), "randomUUID getOldUUID  = " + mOldUuid);
                savePreferencesDeviceData(SP_KEY_OLD_DEVICE_ID, mOldUuid);
            }
            Q1LogUtils.d(getTag(), "randomUUID return getOldUUID  = " + mOldUuid);
            return mOldUuid;
        }
    }

    /**
     * Overrides the UUID in memory and in preferences with a value supplied by the cloud game
     * side; an empty value changes memory only because empty values are not saved.
     */
    public void setUuidInCloud(String uuid) {
        if (changeQuickRedirect != null) {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{uuid}, this, changeQuickRedirect,
                    false, 1420, new Class[]{String.class}, void.class);
            if (localPatchProxyResult.isSupported) {
                return;
            }
        }
        Q1LogUtils.i(getTag(), "云游戏 更新了uuid：" + uuid + "; 现有mUUid：" + this.mUUid);
        mUUid = uuid;
        savePreferencesDeviceData(SP_KEY_DEVICE_ID, mUUid);
    }


    /**
     * Stored in preferences so the emulator verdict survives restarts; isEmulator reads the same
     * key.
     */
    public void setEmulator(boolean isEmulator) {
        if (changeQuickRedirect != null) {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{Byte.valueOf(isEmulator ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                    1421, new Class[]{boolean.class}, void.class);
            if (localPatchProxyResult.isSupported) {
                return;
            }
        }
        Q1CacheUtils.setSPreferencesData(SP_KEY_IS_EMULATOR, isEmulator);
    }

    public boolean isEmulator() {
        if (changeQuickRedirect != null) {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    1422, new Class[0], Boolean.TYPE);
            if (localPatchProxyResult.isSupported) {
                return (boolean) localPatchProxyResult.result;
            }
        }
        // A missing value reads as null and therefore as not an emulator.
        Boolean spValue = Q1CacheUtils.getSPreferencesData(SP_KEY_IS_EMULATOR, Boolean.class);
        if (spValue != null && spValue) {
            return true;
        }
        return false;
    }

    /**
     * Cached once non-empty; uses the DeviceUtils from the common util package, not the SDK one
     * imported above.
     */
    public String getDrmId() {
        if (changeQuickRedirect != null) {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1423,
                    new Class[0], String.class);
            if (localPatchProxyResult.isSupported) {
                return (String) localPatchProxyResult.result;
            }
        }
        if (!TextUtils.isEmpty(drmId)) {
            return drmId;
        }
        drmId = com.q1.common.util.DeviceUtils.getDrmId();
        return drmId;
    }

    /**
     * Initialises the identifier service with the application context and requests the identifier
     * asynchronously; getZXIDEntity stays null until onSuccess runs with a non-null result.
     */
    public void initZXID() {
        if (changeQuickRedirect != null) {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1424,
                    new Class[0], void.class);
            if (localPatchProxyResult.isSupported) {
                return;
            }
        }
        ZXIDUtils.sharedInstance().init(CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext());

        // Permission dialogs are disabled before the request, so the lookup proceeds without
        // prompting the user.
        ZXIDUtils.sharedInstance().allowPermissionDialog(false);

        ZXIDUtils.sharedInstance().getZXID(new ZXIDListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(ZXID zxid) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{zxid}, this,
                            changeQuickRedirect, false, 1447, new Class[]{ZXID.class}, void.class);
                    if (localPatchProxyResult.isSupported) {
                        return;
                    }
                }

                // A null result is only logged and any earlier entity is kept.
                if (zxid == null) {
                    Q1LogUtils.e(getTag(), "获取ZID失败，onSuccess ZXID is null");
                    return;
                }

                // The new entity is assigned before its fields are filled, so a reader on another
                // thread may see it partly populated.
                mZXIDEntity = new ZXIDEntity();
                //获取设备识别号zxid
                mZXIDEntity.setZxid(zxid.getValue());
                //获取开放用户匿名标识符，即oaid
                mZXIDEntity.setOaid(zxid.getOpenid());
                //获取对应OpenId的有效期时长
                mZXIDEntity.setExpiredTime(zxid.getExpiredTime());

                //获取aids，包含aaid、vaid
                JSONObject jsonObject = zxid.getAids();
                // Without aids the entity keeps its identifier, OAID and expiry but no aaid or
                // vaid.
                if (jsonObject == null) {
                    return;
                }

                //获取应用匿名标识符aid
                mZXIDEntity.setAaid(jsonObject.optString("appAid"));

                //获取厂商匿名标识符aid
                mZXIDEntity.setVaid(jsonObject.optString("venderAid"));

            }

            @Override
            public void onFailed(int errorCode, String msg) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(errorCode), msg}, this,
                            changeQuickRedirect, false, 1448, new Class[]{int.class, String.class}, void.class);
                    if (localPatchProxyResult.isSupported) {
                        return;
                    }
                }
                // Failure is only logged; no retry is scheduled.
                Q1LogUtils.e(getTag(), "获取ZID失败：" + msg);
            }
        });
    }

    /**
     * Null until initZXID's success callback has run.
     */
    public ZXIDEntity getZXIDEntity() {
        return mZXIDEntity;
    }

    /**
     * Writes a Base64-encoded string under the key; an empty key or value is logged and not
     * written, so an existing stored value is kept.
     */
    private void savePreferencesDeviceData(String key, String value) {
        if (changeQuickRedirect != null) {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{
                            key, value}, this, changeQuickRedirect, false, 1425,
                    new Class[]{String.class, String.class}, void.class);
            if (localPatchProxyResult.isSupported) {
                return;
            }
        }
        if (TextUtils.isEmpty(key)) {
            Q1LogUtils.i(getTag(), "savePreferencesData failed, key is empty.");
            return;
        }
        if (TextUtils.isEmpty(value)) {
            Q1LogUtils.i(getTag(), "savePreferencesData failed, value is empty.");
            return;
        }
        // Encoding here and decoding in getPreferencesDeviceData must stay paired, otherwise
        // values saved earlier read back garbled.
        value = Base64Util.encode(value);
        Q1CacheUtils.setSPreferencesData(key, value);
    }

    /**
     * Reads and decodes a value saved by savePreferencesDeviceData, returning an empty string
     * rather than null when the key is empty or nothing is stored.
     */
    private String getPreferencesDeviceData(String key) {
        if (changeQuickRedirect != null) {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{key},
                    this, changeQuickRedirect, false, 1426, new Class[]{String.class}, String.class);
            if (localPatchProxyResult.isSupported) {
                return (String) localPatchProxyResult.result;
            }
        }
        if (TextUtils.isEmpty(key)) {
            Q1LogUtils.i(getTag(), "savePreferencesData failed, key is empty.");
            return "";
        }
        String value = Q1CacheUtils.getSPreferencesData(key, String.class);
        if (TextUtils.isEmpty(value)) {
            Q1LogUtils.i(getTag(), "savePreferencesData failed, getSPreferencesData is empty.");
            return "";
        }
        // Values written by doMigrate and the other setters all pass through the encoder, so every
        // value under these keys is decoded here.
        value = Base64Util.decode(value);
        return value;
    }
    
    /**
     * Brand, manufacturer, device type, language, zone offset and screen resolution follow the
     * same rule: query once, cache when non-empty.
     */
    public String getPhoneBrand() {
        if (changeQuickRedirect != null) {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this,
                    changeQuickRedirect, false, 1427, new Class[0], String.class);
            if (localPatchProxyResult.isSupported) {
                return (String) localPatchProxyResult.result;
            }
        }
        if (TextUtils.isEmpty(phoneBrand)) {
            phoneBrand = DeviceUtils.getPhoneBrand();
        }
        return phoneBrand;
    }
    
    public String getPhoneManufacturer() {
        if (changeQuickRedirect != null) {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this,
                    changeQuickRedirect, false, 1428, new Class[0], String.class);
            if (localPatchProxyResult.isSupported) {
                return (String) localPatchProxyResult.result;
            }
        }
        if (TextUtils.isEmpty(phoneManufacturer)) {
            phoneManufacturer = DeviceUtils.getPhoneManufacturer();
        }
        return phoneManufacturer;
    }
    
    public String getDeviceType() {
        if (changeQuickRedirect != null) {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this,
                    changeQuickRedirect, false, 1429, new Class[0], String.class);
            if (localPatchProxyResult.isSupported) {
                return (String) localPatchProxyResult.result;
            }
        }
        // Needs the Application from ContextRepository, so it can only succeed after that
        // repository holds it.
        if (TextUtils.isEmpty(deviceType)) {
            Application application = CacheFactory.obtainRepository(ContextRepository.class).getApplication();
            deviceType = DeviceUtils.getDeviceType(application);
        }
        return deviceType;
    }
    
    public String getSystemLanguage() {
        if (changeQuickRedirect != null) {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this,
                    changeQuickRedirect, false, 1430, new Class[0], String.class);
            if (localPatchProxyResult.isSupported) {
                return (String) localPatchProxyResult.result;
            }
        }
        if (TextUtils.isEmpty(systemLanguage)) {
            systemLanguage = DeviceUtils.getSystemLanguage();
        }
        return systemLanguage;
    }
    
    public String getZoneOffset() {
        if (changeQuickRedirect != null) {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this,
                    changeQuickRedirect, false, 1431, new Class[0], String.class);
            if (localPatchProxyResult.isSupported) {
                return (String) localPatchProxyResult.result;
            }
        }
        if (TextUtils.isEmpty(zoneOffset)) {
            // String.valueOf never returns an empty string, so the offset is queried once and then
            // reused.
            zoneOffset = String.valueOf(DeviceUtils.getZoneOffset());
        }
        return zoneOffset;
    }
    
    /**
     * The privacy check runs before the cache on every call, so a cached carrier is hidden again
     * whenever consent is required.
     */
    public String getCarrier() {
        if (changeQuickRedirect != null) {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this,
                    changeQuickRedirect, false, 1432, new Class[0], String.class);
            if (localPatchProxyResult.isSupported) {
                return (String) localPatchProxyResult.result;
            }
        }
        // 隐私政策未同意时返回空字符串
        PrivacyRepository privacyRepository = CacheFactory.obtainRepository(PrivacyRepository.class);
        if (privacyRepository.shouldAgreePrivacyPolicy()) {
            Q1LogUtils.w(getTag(), "Privacy policy not agreed, returning empty carrier");
            return "";
        }
        if (TextUtils.isEmpty(carrier)) {
            Application application = CacheFactory.obtainRepository(ContextRepository.class).getApplication();
            carrier = DeviceUtils.getCarrier(application);
        }
        return carrier;
    }
    
    public String getScreenResolution() {
        if (changeQuickRedirect != null) {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this,
                    changeQuickRedirect, false, 1433, new Class[0], String.class);
            if (localPatchProxyResult.isSupported) {
                return (String) localPatchProxyResult.result;
            }
        }
        if (TextUtils.isEmpty(screenResolution)) {
            Application application = CacheFactory.obtainRepository(ContextRepository.class).getApplication();
            screenResolution = DeviceUtils.getScreenResolution(application);
        }
        return screenResolution;
    }
    
    /**
     * Reads the battery level through the Application and reuses it for up to 60 seconds.
     */
    public long getBatteryLevel() {
        if (changeQuickRedirect != null) {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this,
                    changeQuickRedirect, false, 1434, new Class[0], Long.TYPE);
            if (localPatchProxyResult.isSupported) {
                return (long) localPatchProxyResult.result;
            }
        }
        // 缓存1分钟
        long currentTime = System.currentTimeMillis();
        // The boundary is inclusive: read at t, a call at t + 60000 ms reuses the value, and one
        // at t + 61000 ms queries again.
        if (currentTime - batteryLevelGetTime <= 60 * 1000) {
            return batteryLevel;
        }
        Application application = CacheFactory.obtainRepository(ContextRepository.class).getApplication();
        batteryLevel = DeviceUtils.getBatteryLevel(application);
        batteryLevelGetTime = currentTime;
        return batteryLevel;
    }
    
    public String getRam() {
        if (changeQuickRedirect != null) {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this,
                    changeQuickRedirect, false, 1435, new Class[0], String.class);
            if (localPatchProxyResult.isSupported) {
                return (String) localPatchProxyResult.result;
            }
        }
        // 缓存1分钟
        long currentTime = System.currentTimeMillis();
        // Same one-minute window as the battery level; the initial null is never returned because
        // the zero time forces a first read.
        if (currentTime - ramGetTime <= 60 * 1000) {
            return ram;
        }
        Application application = CacheFactory.obtainRepository(ContextRepository.class).getApplication();
        ram = DeviceUtils.getRam(application);
        ramGetTime = currentTime;
        return ram;
    }
    
    /**
     * Disk info uses the same 60-second reuse rule and timestamp handling as RAM.
     */
    public String getDisk() {
        if (changeQuickRedirect != null) {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this,
                    changeQuickRedirect, false, 1436, new Class[0], String.class);
            if (localPatchProxyResult.isSupported) {
                return (String) localPatchProxyResult.result;
            }
        }
        // 缓存1分钟
        long currentTime = System.currentTimeMillis();
        if (currentTime - diskGetTime <= 60 * 1000) {
            return disk;
        }
        Application application = CacheFactory.obtainRepository(ContextRepository.class).getApplication();
        disk = DeviceUtils.getDisk(application);
        diskGetTime = currentTime;
        return disk;
    }
    
    public void setDeviceLargeWindow(boolean isLargeWindow) {
        if (changeQuickRedirect != null) {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{Byte.valueOf(isLargeWindow ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, 1437, new Class[]{boolean.class}, void.class);
            if (localPatchProxyResult.isSupported) {
                return;
            }
        }
        // Persisted in preferences; getDeviceLargeWindow reads the same key and treats a missing
        // value as false.
        Q1CacheUtils.setSPreferencesData(SP_KEY_IS_LARGE_WINDOW, isLargeWindow);
    }

    public boolean getDeviceLargeWindow() {
        if (changeQuickRedirect != null) {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    1438, new Class[0], Boolean.TYPE);
            if (localPatchProxyResult.isSupported) {
                return (boolean) localPatchProxyResult.result;
            }
        }
        // A null result, meaning never set, counts as false.
        Boolean isLargeWindow = Q1CacheUtils.getSPreferencesData(SP_KEY_IS_LARGE_WINDOW, Boolean.class);
        if (isLargeWindow != null && isLargeWindow) {
            return true;
        }
        return false;
    }
}
