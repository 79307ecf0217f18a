/*
 * Resolves named SDK, app, device, user, role and ad-platform parameters to string values, and
 * reads single values from the init configuration. getParamValueForKey puts a per-instance cache
 * in front of the static getParam lookup and reuses a stored value only for keys in a fixed
 * no-refresh set. getHardwareInfo batches those lookups into one map for reporting.
 * getConfigValueForKey works apart from the parameter cache: it first requires ConfigRepository's
 * success flag, then lazily parses the init config entity into sMaps and reads string values from
 * it.
 */
package com.q1.sdk.common.usecase;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.q1.common.base.Q1HashMap;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.device.DeviceHelper;
import com.q1.sdk.common.utils.device.root.RootHelper;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ParamsValueForKeyUseCase implements IUseCase {
    /**
     * 不需要刷新的参数列表，一经赋值，永不刷新
     */
    private List<String> mNoRefreshList;
    /**
     * Holds the most recent value fetched for each key; every call to getParamValueForKey writes
     * to it, whether or not the key is in the no-refresh set.
     */
    private Q1HashMap<String, String> paramMaps = new Q1HashMap<>();

    /**
     * 根据key获取参数值
     *
     * @param key 参数key
     * @return 参数值
     */
    public String getParamValueForKey(String key) {
        // The no-refresh set is built lazily on the first lookup and kept for the life of the
        // instance.
        if (mNoRefreshList == null) {
            mNoRefreshList = getNoRefreshList();
        }
        String params = paramMaps.get(key);
        // A cached value is reused only when it is non-empty and its key is in the no-refresh set.
        // For example, a second "appName" call returns the stored name, while "ip" or "freeRam"
        // are fetched again on every call. A no-refresh key whose first result was empty is also
        // fetched again next time.
        if (!TextUtils.isEmpty(params)){
            if (mNoRefreshList.contains(key)){
                return params;
            }
        }
        // Reaching this point means a fresh fetch, and the result replaces whatever was cached for
        // the key, empty string included.
        String paramValueForKey = getParam(key);
        paramMaps.put(key,paramValueForKey);
        return paramValueForKey;
    }

    /**
     * Returns a new list each call; membership is tested with List.contains, so the keys must
     * match getParam's spellings exactly.
     */
    private List<String> getNoRefreshList() {
        List<String> mNoRefreshList = new ArrayList<>();
        mNoRefreshList.add("appName");
        mNoRefreshList.add("appVersion");
        mNoRefreshList.add("SDKVersion");
        mNoRefreshList.add("userPhoneName");
        mNoRefreshList.add("systemName");
        mNoRefreshList.add("systemVersion");
        mNoRefreshList.add("deviceModel");
        mNoRefreshList.add("packageName");
        mNoRefreshList.add("appid");
        mNoRefreshList.add("sdkType");

        mNoRefreshList.add("toutiao_id");
        mNoRefreshList.add("kuaishou_id");
        mNoRefreshList.add("kuaishou_name");
        mNoRefreshList.add("gdt_id");
        mNoRefreshList.add("gdt_secret");
        mNoRefreshList.add("baidu_id");
        mNoRefreshList.add("baidu_secret");
        mNoRefreshList.add("uc_id");
        mNoRefreshList.add("uc_name");

        mNoRefreshList.add("installtime");
        mNoRefreshList.add("cpuArchitecture");
        mNoRefreshList.add("cpuCore");
        mNoRefreshList.add("cpuUsage");
        mNoRefreshList.add("rom");
        mNoRefreshList.add("screenResolution");
        mNoRefreshList.add("gyroscopeMotion");
        mNoRefreshList.add("root");
        mNoRefreshList.add("xposedApp");

        mNoRefreshList.add("densityDpi");
        mNoRefreshList.add("statusBarHeight");
        mNoRefreshList.add("navigationBarHeight");
        mNoRefreshList.add("ua");

        mNoRefreshList.add("carrier");
        mNoRefreshList.add("system_language");

        mNoRefreshList.add("os");
        return mNoRefreshList;
    }

    /**
     * Static and free of the cache, so every call goes straight to the underlying source. The
     * Application and Activity are read from ContextRepository before the key is checked, even for
     * keys that use neither. Matching is case-sensitive with equals, first match wins, and each
     * branch returns a String.
     */
    public static String getParam(String key) {
        Application application = CacheFactory.obtainRepository(ContextRepository.class).getApplication();
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        // An empty or null key yields the literal text "key is null", not an empty string, so
        // callers cannot tell it apart from a real value by emptiness alone.
        if (TextUtils.isEmpty(key)) {
            return "key is null";
        } else if (key.equals("appName")) {
            return Q1Utils.getAppName();
        } else if (key.equals("appVersion")) {
            return Q1Utils.getAppVer();
        } else if (key.equals("SDKVersion")) {
            return AppUtils.getVersion();
        } else if (key.equals("userPhoneName")) {
            return android.os.Build.MODEL;
        } else if (key.equals("systemName")) {
            return "Android";
        } else if (key.equals("systemVersion")) {
            return android.os.Build.VERSION.RELEASE;
        } else if (key.equals("deviceModel")) {
            return android.os.Build.MODEL;
        } else if (key.equals("packageName")) {
            return Q1Utils.getPackName();
        } else if (key.equals("appid")) {
            return Q1Utils.getAppId();
        } else if (key.equals("pid")) {
            return Q1Utils.getPid();
        } else if (key.equals("ip")) {
            return Q1Utils.getIpAddress(true);
        } else if (key.equals("uuid")) {
            return CacheFactory.obtainUseCase(DeviceUseCase.class).getUuid();
        } else if (key.equals("radid")) {
            return CacheFactory.obtainRepository(AdInfoRepository.class).getRadid();
        } else if (key.equals("rsid")) {
            return CacheFactory.obtainRepository(AdInfoRepository.class).getRsid();
        } else if (key.equals("startNum")) {
            // Numeric results are turned into strings by concatenating them onto "".
            return "" + CacheFactory.obtainRepository(AppRepository.class).getStartAppTimes();
        } else if (key.equals("environment")) {
            return "" + CacheFactory.obtainRepository(GameConfigRepository.class).getEnvironment();
        }

        //用户与角色字段
        else if (key.equals("userid")) {
            return com.q1.sdk.plugin.data.UserData.getInstance().getUserIdOrEmpty();
        } else if (key.equals("actorid")) {
            return GameDataManager.getInstance().getRoleId();
        } else if (key.equals("serverid")) {
            return "" + GameDataManager.getInstance().getServerId();
        } else if (key.equals("actorlevel")) {
            return "" + GameDataManager.getInstance().getRoleLevel();
        } else if (key.equals("actorname")) {
            return "" + GameDataManager.getInstance().getRoleName();
        } else if (key.equals("actorinfo")) {
            return GameDataManager.getInstance().getRoleName() + GameDataManager.getInstance().getRoleId();
        } else if (key.equals("token")) {
            return com.q1.sdk.plugin.data.UserData.getInstance().getUserInfo().getSession();
        }

        else if (key.equals("imei")) {
            return CacheFactory.obtainUseCase(DeviceUseCase.class).getImei();
        } else if (key.equals("oaid")) {
            return CacheFactory.obtainUseCase(DeviceUseCase.class).getOaidSync();
        } else if (key.equals("android_adid")) {
            // Some keys, such as this one, "cpuUsage", "appRam" and "gyroscopeMotion", return a
            // fixed empty string, and "systemName", "sdkType" and "os" return fixed text.
            return "";
        }
        else if (key.equals("sdkType")) {
            return "main";
        } else if (key.equals("hostType")) {
            return "" + CacheFactory.obtainRepository(ConfigRepository.class).getHostType();
        } else if (key.equals("hostUrl")) {
            return CacheFactory.obtainRepository(ConfigRepository.class).getDomain();
        }

        //头条/快手/广点通/百度/UC
        else if (key.equals("toutiao_id")) {
            return Q1MetaUtils.toutiaoAppId();
        } else if (key.equals("kuaishou_id")) {
            return Q1MetaUtils.getKuaishouAppId();
        } else if (key.equals("kuaishou_name")) {
            return Q1MetaUtils.getKuaishouAppName();
        } else if (key.equals("gdt_id")) {
            return Q1MetaUtils.getTencentUserActionSetId();
        } else if (key.equals("gdt_secret")) {
            return Q1MetaUtils.getTencentAppSecret();
        } else if (key.equals("baidu_id")) {
            return "" + Q1MetaUtils.getBaiduUserActionSetId();
        } else if (key.equals("baidu_secret")) {
            return Q1MetaUtils.getBaiduAppSecret();
        } else if (key.equals("uc_id")) {
            return Q1MetaUtils.getUcAppId();
        } else if (key.equals("uc_name")) {
            return Q1MetaUtils.getUcAppName();
        }else if (key.equals("installtime")) {
            return String.valueOf(Q1Utils.getPackageFirstInstallTime());
        }


        //硬件信息
        else if (key.equals("isSimulator")) {
            return "" + CacheFactory.obtainRepository(DeviceRepository.class).isEmulator();
        } else if (key.equals("cpuArchitecture")) {
            return DeviceHelper.getCpuAbi();
        } else if (key.equals("cpuCore")) {
            return DeviceHelper.getCpuCores();
        } else if (key.equals("cpuUsage")) {
            return "";
        } else if (key.equals("ram")) {
            // Memory, storage, orientation, battery and install queries receive the Application,
            // while screen metrics, bar heights and the user agent receive the current Activity
            // from ContextRepository.
            return DeviceHelper.getRamMemoryTotal(application);
        } else if (key.equals("freeRam")) {
            return DeviceHelper.getRamMemoryAvailable(application);
        } else if (key.equals("appRam")) {
            return "";
        } else if (key.equals("rom")) {
            return DeviceHelper.getRomMemoryTotal(application);
        } else if (key.equals("freeRom")) {
            return DeviceHelper.getRomMemoryAvailable(application);
        } else if (key.equals("screenResolution")) {
            return DeviceHelper.getScreenResolution(activity);
        } else if (key.equals("screenOrientation")) {
            return DeviceHelper.getScreenOrientation(application);
        } else if (key.equals("gyroscopeMotion")) {
            return "";
        } else if (key.equals("batteryLevel")) {
            return DeviceHelper.getProperty(application);
        } else if (key.equals("appUpdateDate")) {
            return DeviceHelper.getPackageLaseInstallTime(application);
        } else if (key.equals("root")) {
            return "" + RootHelper.mobileRoot(application);
        } else if (key.equals("xposedApp")) {
            return "" + DeviceHelper.getXposedApp(application);
        } else if (key.equals("densityDpi")) {
            return DeviceHelper.getDensityDpi(activity);
        } else if (key.equals("statusBarHeight")) {
            return DeviceHelper.getStatusBarHeight(activity);
        } else if (key.equals("navigationBarHeight")) {
            return DeviceHelper.getNavigationBarHeight(activity);
        } else if (key.equals("ua")) {
            return DeviceHelper.getDefaultUserAgent(activity);
        }else if (key.equals("power")) {
            return DeviceHelper.getBatteryCapacity(application);
        }else if (key.equals("carrier")) {
            return CacheFactory.obtainRepository(DeviceRepository.class).getCarrier();
        }else if (key.equals("system_language")) {
            return CacheFactory.obtainRepository(DeviceRepository.class).getSystemLanguage();
        }else if (key.equals("os")) {
            return "Android";
        }else {
            return "";
        }
    }

    /**
     * Builds the report map by walking the key list from Q1Utils.getStartReportList and resolving
     * each key through the cached getParamValueForKey, so no-refresh keys may come from the cache.
     */
    public HashMap<String, Object> getHardwareInfo() {
        HashMap<String, Object> map = new HashMap<>();
        for (String key : Q1Utils.getStartReportList()) {
            // The lookup key and the stored key can differ. "model" is looked up as
            // "userPhoneName" but stored under "model". "power" is looked up as "power" but stored
            // under "power_value".
            String getKey = key;
            if (key.equals("model")) {
                getKey = "userPhoneName";
            }
            if (key.equals("power")) {
                key = "power_value";
            }
            // Each value goes in as the String returned by the lookup, so keys with no matching
            // branch still appear, mapped to an empty string.
            map.put(key, getParamValueForKey(getKey));
        }
        return map;
    }

    /**
     * 硬件参数key列表
     */
    public List<String> getStartReportList() {
        // Returns a new list on each call. Its "model" and "power" entries are the report names
        // that getHardwareInfo remaps.
        List<String> appkey = new ArrayList<>();
        appkey.add("installtime");
        appkey.add("isSimulator");
        appkey.add("cpuArchitecture");
        appkey.add("cpuCore");
        appkey.add("cpuUsage");
        appkey.add("ram");
        appkey.add("freeRam");
        appkey.add("appRam");
        appkey.add("rom");
        appkey.add("freeRom");
        appkey.add("screenResolution");
        appkey.add("screenOrientation");
        appkey.add("gyroscopeMotion");
        appkey.add("batteryLevel");
        appkey.add("appUpdateDate");
        appkey.add("root");
        appkey.add("xposedApp");
        appkey.add("screenOffTimeout");

        appkey.add("densityDpi");
        appkey.add("statusBarHeight");
        appkey.add("navigationBarHeight");
        appkey.add("ua");


        appkey.add("model");
        appkey.add("power");
        return appkey;
    }

    /**
     * Top-level config members keyed by name, each kept as a raw JsonElement. It stays null until
     * getConfigMap parses successfully, and once set it is reused without re-reading
     * ConfigRepository.
     */
    private Q1HashMap<String, JsonElement> sMaps;

    private void getConfigMap() {
        // Serializes the current init config entity to JSON so that it can be read back
        // generically as key-to-element pairs.
        final String configJson = GsonUtils.toJson(CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity());
        try {
            // The adapter registered for HashMap<String, Object> copies each top-level member into
            // the map as its unconverted JsonElement rather than converting it to a Java value.
            Gson gson = new GsonBuilder().registerTypeAdapter(new TypeToken<HashMap<String, Object>>() {
            }.getType(), new JsonDeserializer<HashMap<String, Object>>() {
                @Override
                public HashMap<String, Object> deserialize(JsonElement json,
                                                           Type typeOfT, JsonDeserializationContext context)
                        throws JsonParseException {
                    HashMap<String, Object> treeMap = new HashMap<>();
                    JsonObject jsonObject = json.getAsJsonObject();
                    Set<Map.Entry<String, JsonElement>> entrySet = jsonObject.entrySet();
                    for (Map.Entry<String, JsonElement> entry : entrySet) {
                        treeMap.put(entry.getKey(), entry.getValue());
                    }
                    return treeMap;
                }
            }).create();
            // If parsing throws, sMaps keeps its previous value, null on the first attempt, and
            // the error is only logged.
            sMaps = gson.fromJson(configJson, new TypeToken<Q1HashMap<String, JsonElement>>() {
            }.getType());

        } catch (Exception e) {
            Q1LogUtils.e(getTag(), "Q1ConfigValueUtils：getConfigMap, sMaps is exception.");
            e.printStackTrace();
        }
    }

    private Q1Tag getTag() {
        return Q1Object.Q1InitObject.getTag();
    }

    /**
     * 获取配置接口返回的对应key的值
     * @param key 配置key
     * @return 配置值
     */
    public String getConfigValueForKey(String key) {
        try {
            // The order of checks matters: the success flag is tested before anything else, so an
            // empty key or a missing map is only reported after config has arrived.
            boolean getConfigStatus = CacheFactory.obtainRepository(ConfigRepository.class).getConfigSuc();
            //配置接口有数据返回才能获取对应key的value
            if (!getConfigStatus) {
                // This branch returns a non-empty message string rather than "", so a caller that
                // only tests for emptiness will take it as a real value.
                return "获取Value失败，请检查接入流程，需要收到onGetConfigCallback回调后，才能获取Value";
            }
            if (TextUtils.isEmpty(key)) {
                Q1LogUtils.w(getTag(), "Q1ConfigValueUtils：getConfigValueForKey, key is null.");
                return "";
            }

            // The parse runs at most once per successful result; if it fails, later calls try
            // again, and each failing call returns "".
            if (sMaps == null) {
                getConfigMap();
                if (sMaps == null) {
                    Q1LogUtils.w(getTag(), "Q1ConfigValueUtils：getConfigValueForKey, sMaps is null.");
                    return "";
                }
            }


            // A key absent from the config returns "" with a warning. A key whose value is JSON
            // null is also absent from the map, because Gson omits null members, and so takes the
            // same path.
            if (sMaps.get(key) == null) {
                Q1LogUtils.w(getTag(), "Q1ConfigValueUtils：getConfigValueForKey, sMaps.getKey is null.");
                return "";
            }

            // getAsString works for a JSON primitive such as a string, number or boolean. For a
            // nested object it throws, and the catch below turns that into "".
            return sMaps.get(key).getAsString();
        } catch (Exception e) {
            Q1LogUtils.e(getTag(), "Q1ConfigValueUtils：getConfigValueForKey exception！");
            e.printStackTrace();
        }
        return "";
    }
}
