/*
 * Serves app and device facts to the rest of the SDK. Model, version and release are fetched once
 * from AppUtils and then kept in fields; install and update times come from DeviceHelper, using
 * the Application from ContextRepository. Counters, flags and launch strings are stored in the
 * Q1CacheUtils cache under keys prefixed "AppRepository_". Server time lives only in memory.
 * getStartReason turns the current activity's launch intent into a JSON string.
 */
package com.q1.sdk.common.repository;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.JSONObjectUtils;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.Q1SpUtils;
import com.q1.sdk.common.utils.device.DeviceHelper;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.Iterator;
import java.util.Set;

import org.json.JSONObject;

public class AppRepository extends AbsRepository {

    private static final String TAG = "AppRepository.";


    private static final String KEY_PRE = "AppRepository_";

    /**
     * Every key carries the "AppRepository_" prefix, so keys in the shared cache stay apart from
     * the keys of the other repositories.
     */
    private static final String SP_KEY_CHECK_ID = KEY_PRE + "CheckId";
    private static final String SP_KEY_START_COUNT = KEY_PRE + "StartCount";
    private static final String SP_KEY_APP_INSTALL = KEY_PRE + "AppInstall";
    private static final String SP_KEY_AD_ACTIVE = KEY_PRE + "adActive";
    private static final String SP_KEY_ACTIVE_TIME = KEY_PRE + "ActiveTime";
    private static final String SP_KEY_START_APP_TIMES = KEY_PRE + "StartAppTimes";
    private static final String SP_KEY_LAUNCH_ACTIVITY_NAME = KEY_PRE + "LaunchActivityName";
    private static final String SP_KEY_SCHEME = KEY_PRE + "scheme";
    private static final String SP_KEY_INTENT_DATA = KEY_PRE + "IntentData";


    @Override
    public Q1Tag getTag() {
        return Q1Tag.Q1_UTILS;
    }


    /**
     * These three fields stay empty until their getter first runs; an empty result from AppUtils
     * makes the next call query it again.
     */
    private String model = "";//机型

    private String version = "";//版本号

    private String release = "";//系统版本号

    /**
     * Kept only in memory, so it is 0 after each process start until setServerTime is called.
     */
    private long serverTime;
    private int start_count = 0;//启动次数
    private String installTime = "";
    private String appUpdateDate = "";

    /**
     * Overwrites whatever start count is cached with the value from Q1SpUtils.getStartNum(), with
     * no check of the existing value.
     */
    @Override
    public void doMigrate() {
        // 将旧的启动次数迁移到缓存中
        Q1CacheUtils.setSPreferencesData(SP_KEY_START_APP_TIMES,Q1SpUtils.getStartNum());
    }

    /**
     * Logs the held value, then the freshly fetched one when it had to load it.
     */
    public String getRelease() {
        Q1LogUtils.d(getTag(), "get phone info for release:" + release);
        if (TextUtils.isEmpty(release)) {
            release = AppUtils.getRelease();
            Q1LogUtils.d(getTag(), "get phone info for release for loc:" + release);
        }

        return release;
    }

    public String getVersion() {
        Q1LogUtils.d(getTag(), "get phone info for version:" + version);
        if (TextUtils.isEmpty(version)) {
            version = AppUtils.getVersion();
            Q1LogUtils.d(getTag(), "get phone info for version for loc:" + version);
        }
        return version;
    }

    public String getModel() {
        Q1LogUtils.d(getTag(), "get phone info for model:" + model);
        if (TextUtils.isEmpty(model)) {
            model = AppUtils.getModel();
            Q1LogUtils.d(getTag(), "get phone info for model for loc:" + model);
        }
        return model;
    }

    /**
     * Returns 0 when nothing is cached.
     */
    public int getStartAppTimes() {
        Integer temp = Q1CacheUtils.getSPreferencesData(SP_KEY_START_APP_TIMES, Integer.class);
        return temp != null ? temp : 0;
    }

    /**
     * Reads the count and writes it back plus one, so a stored 3 becomes 4 and an absent count
     * becomes 1.
     */
    public void incrementStartAppTimes() {
        Q1CacheUtils.setSPreferencesData(SP_KEY_START_APP_TIMES, getStartAppTimes() + 1);
    }

    public void setCheckId(String checkId) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_CHECK_ID, checkId);
    }

    /**
     * A missing or empty value is returned as "", never null.
     */
    public String getCheckId() {
        String data = Q1CacheUtils.getSPreferencesData(SP_KEY_CHECK_ID, String.class);
        return TextUtils.isEmpty(data) ? "" : data;
    }

    public void setLaunchActivityName(String launchActivityName) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_LAUNCH_ACTIVITY_NAME, launchActivityName);
    }

    public String getLaunchActivityName() {
        String data = Q1CacheUtils.getSPreferencesData(SP_KEY_LAUNCH_ACTIVITY_NAME, String.class);
        return TextUtils.isEmpty(data) ? "" : data;
    }


    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    /**
     * Unlike getCheckId, this returns whatever the cache gives, which can be null.
     */
    public String getActiveTime() {
        String data = Q1CacheUtils.getSPreferencesData(SP_KEY_ACTIVE_TIME, String.class);
        return data;
    }

    public void setActiveTime(String activeTime) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_ACTIVE_TIME, activeTime);
    }

    /**
     * Returns 0 when nothing is cached.
     */
    public int getStartCount() {
        Integer temp = Q1CacheUtils.getSPreferencesData(SP_KEY_START_COUNT, Integer.class);
        return temp == null ? 0 : temp;
    }

    public void setStartCount(int startCount) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_START_COUNT, startCount);
    }

    /**
     * 返回 对应的app是否安装状态
     */
    public boolean getAppInstallState() {
        // A missing value counts as false.
        Boolean state = Q1CacheUtils.getSPreferencesData(SP_KEY_APP_INSTALL, Boolean.class);
        return state != null && state;
    }

    /**
     * 设置 对应的 app 是否安装状态
     *
     * @param state:是否安装
     */
    public void setAppInstallState(boolean state) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_APP_INSTALL, state);
    }

    /**
     * 获取广告的激活状态
     */
    public boolean getAdActive() {
        // A missing value counts as false.
        Boolean state = Q1CacheUtils.getSPreferencesData(SP_KEY_AD_ACTIVE, Boolean.class);
        return state != null && state;
    }

    /**
     * 设置广告的激活状态
     *
     * @param state:状态值
     */
    public void setAdActive(boolean state) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_AD_ACTIVE, state);
    }


    /**
     * Fetched from DeviceHelper on first use and then kept in the field; an empty result is
     * fetched again on the next call.
     */
    public String getInstallTime() {
        if (TextUtils.isEmpty(installTime)) {
            Application application = CacheFactory.obtainRepository(ContextRepository.class).getApplication();
            installTime = DeviceHelper.getPackageFirstInstallTime(application);
        }
        return installTime;
    }


    /**
     * Loaded the same way as getInstallTime, but through DeviceHelper.getPackageLaseInstallTime.
     */
    public String getAppUpdateDate() {
        if (TextUtils.isEmpty(appUpdateDate)) {
            Application application = CacheFactory.obtainRepository(ContextRepository.class).getApplication();
            appUpdateDate = DeviceHelper.getPackageLaseInstallTime(application);
        }
        return appUpdateDate;
    }

    /**
     * No default is applied, so this can return null.
     */
    public String getScheme() {
        return Q1CacheUtils.getSPreferencesData(SP_KEY_SCHEME, String.class);
    }

    public void setScheme(String scheme) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_SCHEME, scheme);
    }

    public String getIntentData() {
        return Q1CacheUtils.getSPreferencesData(SP_KEY_INTENT_DATA, String.class);
    }

    public void setIntentData(String intentData) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_INTENT_DATA, intentData);
    }


    public String getStartReason() {
        try {
            ContextRepository contextRepository = CacheFactory.obtainRepository(ContextRepository.class);
            Activity activity = contextRepository.getActivity();
            Intent intent = activity.getIntent();
            if (intent != null) {
                JSONObject json = null;
                String url = intent.getDataString();
                if (!TextUtils.isEmpty(url)) {
                    json = new JSONObject();
                    json.put("url", url);
                }
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    JSONObject data = new JSONObject();
                    Set<String> keys = bundle.keySet();
                    Iterator<String> it = keys.iterator();
                    while (it.hasNext()) {
                        String key = it.next();
                        Object value = bundle.get(key);
                        Object wrapData = JSONObjectUtils.wrap(value);
                        // Extras whose wrapped value is null or JSONObject.NULL are left out of
                        // "data".
                        if (wrapData != null && wrapData != JSONObject.NULL) {
                            data.put(key, JSONObjectUtils.wrap(value));
                        }
                    }
                    // Extras without a url still produce an object, and a non-null but empty
                    // bundle yields {"data":{}}.
                    if (json == null) {
                        json = new JSONObject();
                    }
                    json.put("data", data);
                }
                return json == null ? null : json.toString();
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

}
