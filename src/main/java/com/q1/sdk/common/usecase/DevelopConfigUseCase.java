/*
 * Fetches the developer configuration from the server, caches it, and loads it into the shared log
 * configuration held by Q1ConfigRepository. It also answers feature-flag and path queries from the
 * cached custom params. getDeveloperConfigVersion asks the server for a config version and joins
 * it with the SDK version. If that matches the cached version and the cached entity has an id and
 * name, the cache is reused through setQ1Config. Otherwise doGetDevelopConfig fetches the full
 * config. On a successful fetch, the custom params list becomes a map, the emulator and hotfix
 * settings are applied, and the version and entity are stored before setQ1Config runs. On fetch
 * failure or an unparsable list, setLocalQ1Config installs a log config holding only the bundled
 * event white list.
 */
package com.q1.sdk.common.usecase;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.q1.common.Q1ConfigRepository;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.DeveloperConfig;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.GsonUtils;
import com.q1.common.util.MetaUtils;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.constants.enums.DevelopCustomEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.DeveloperConfigEntity;
import com.q1.sdk.common.entity.HotFixConfig;
import com.q1.sdk.common.http.CommonApiRequest;
import com.q1.sdk.common.mender.BlackListHelper;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.SDKAssetsTools;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.emulator.config.ConfigBean;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DevelopConfigUseCase implements IUseCase {
    private static final String TAG = "DevelopConfigUseCase.";
    private static final int RESULT_CODE = 0;
    /**
     * Sent as the type argument of both the version request and the config request.
     */
    private static final int SDK_TYPE = 1;
    /**
     * Flag values are strings, and only an exact "1" means on; a missing key reads as null and so
     * as off.
     */
    private static final String IS_OPEN = "1";

    /**
     * 获取Developer的Config配置
     */
    public void doGetDevelopConfig(final String configVersion) {

        // With no network this returns at once, so neither the remote nor the local log config is
        // installed on this path.
        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.INIT, ToastCode.CodeFrom.BC)) {
            return;
        }
        // configVersion is stored only inside onSuccess. Callers pass "" when the server version
        // is unknown, and a real combined version always contains "_", so "" never matches a later
        // check and forces a refetch next time.
        CommonApiRequest.getInstance().getDeveloperConfig(AppUtils.getVersion(), SDK_TYPE, new InnerCallback<DeveloperConfigEntity>() {
            @Override
            public void onSuccess(DeveloperConfigEntity data, String msg) {
                Q1LogUtils.i(getTag(), "customParamsList  data.getCustomParams(): " + data.getCustomParams());
                // The custom params arrive as a JSON string and are parsed into a list. If the
                // result is null, the local config is used and neither the version nor the entity
                // is cached.
                List<DeveloperConfigEntity.CustomParams> customParamsList = GsonUtils.toBean(data.getCustomParams(), new TypeToken<List<DeveloperConfigEntity.CustomParams>>() {
                }.getType());
                Map<String, Object> customParamsMap = new HashMap<>();
                if (customParamsList == null) {
                    setLocalQ1Config();
                    Q1LogUtils.w(getTag(), "customParamsList is null!");
                    return;
                }
                Q1LogUtils.i(getTag(), "customParamsList.size(): " + customParamsList.size());
                // Entries are copied in order, so a key that appears twice keeps the value of its
                // last entry.
                for (int index = 0; index < customParamsList.size(); index++) {

                    DeveloperConfigEntity.CustomParams customParams = customParamsList.get(index);
                    customParamsMap.put(customParams.getKey(), customParams.getValue());

                    Q1LogUtils.i(getTag(), "customParamsList.get(i).getValue():" + customParams.getValue());
                }

                String sdkEventWhiteListPath = (String) customParamsMap.get("sdkEventWhiteList");
                // An empty or "{}" white list from the server is replaced by what SDKAssetsTools
                // returns for the bundled localSdkEventWhiteList.json. The cached entity therefore
                // carries a white list entry.
                if (TextUtils.isEmpty(sdkEventWhiteListPath) || sdkEventWhiteListPath.equals("{}")) {
                    sdkEventWhiteListPath = SDKAssetsTools.getAssetConfigs(CacheFactory.obtainRepository(ContextRepository.class).getApplication(), "localSdkEventWhiteList.json");
                    customParamsMap.put("sdkEventWhiteList", sdkEventWhiteListPath);
                }
                // The merged map, including any white list fallback, is attached to the entity
                // before it is cached.
                data.setCustomParamsMap(customParamsMap);
                // Both handlers read from the same merged map, emulator settings first and then
                // hotfix settings.
                handleEmulatorCheckData(customParamsMap);
                handleHotfixConfig(customParamsMap);

                Q1LogUtils.i(getTag(), "Q1SDK.getDeveloperConfig onSuccess" + data.toString());
                //把最新的版本号存储到本地
                CacheFactory.obtainRepository(DeveloperConfigRepository.class).setDeveloperConfigVersion(configVersion);
                //把最新的配置存到本地
                CacheFactory.obtainRepository(DeveloperConfigRepository.class).setDeveloperConfigEntity(data);
                // setQ1Config reads the entity back from the repository rather than using data, so
                // it must run after the entity is stored above.
                setQ1Config();
                Q1Logger.builder(ReportFrom.FROM_GAME, getTag())
                        .action("developerConfigSuc")
                        .target(ReportTarget.THINKING_SDK)
                        .target(ReportTarget.BC_USER)
                        .track();
            }

            @Override
            public void onFailure(int errorCode, String msg) {

                //日志配置接口失败时，使用本地的日志配置
                setLocalQ1Config();

                Q1LogUtils.i(getTag(), "Q1SDK.getDeveloperConfig onFailure" + msg);
                // The null last argument means no isOpenCustomKeyboard property is added to this
                // report.
                setReport("request_get_deveploperconfig_failed", msg, errorCode, null);
                Q1Logger.builder(ReportFrom.FROM_SDK, getTag())
                        .action("developerConfigError")
                        .target(ReportTarget.THINKING_SDK)
                        .target(ReportTarget.BC_USER)
                        .ext("message", msg)
                        .ext("errorCode", errorCode)
                        .track();
            }
        });
    }

    /**
     * 获取开发者配置的版本号，与本地缓存的版本号比较，来决定是否调用开发者配置接口
     */
    public void getDeveloperConfigVersion() {

        // Decides between reusing the cached config and fetching a fresh one, based on a
        // server-side version string.
        CommonApiRequest.getInstance().getDeveloperConfigVersion(AppUtils.getVersion(), SDK_TYPE, new InnerCallback<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                // An empty version still triggers a fetch, with "" as the version to store, so the
                // next run will not treat the cache as current.
                if (TextUtils.isEmpty(data)) {
                    Q1LogUtils.i(getTag(), TAG + "getDeveloperConfigVersion() onSuccess 版本号为null，需要请求接口");
                    doGetDevelopConfig("");
                    return;
                }


                // The version read from app metadata is part of the cache key, so an SDK upgrade
                // invalidates the cache even when the server version is unchanged. For example,
                // server "12" and SDK "3.1" give "12_3.1".
                String sdkVersion = MetaUtils.getString("Q1SDK_VERSION");
                //版本号由接口返回的版本和sdk的版本两部分组成
                String developerConfigVersion = data + "_" + sdkVersion;
                String localDeveloperConfigVersion = CacheFactory.obtainRepository(DeveloperConfigRepository.class).getDeveloperConfigVersion();
                Q1LogUtils.i(getTag(), TAG + "getDeveloperConfigVersion() onSuccess 获取到的版本号 " + developerConfigVersion + "; 本地的版本号: " + localDeveloperConfigVersion);

                if (StringUtil.equals(localDeveloperConfigVersion, developerConfigVersion)) {
                    Q1LogUtils.i(getTag(), TAG + "getDeveloperConfigVersion() onSuccess 版本号一致，不请求接口");

                    //版本号一致时，使用本地缓存的配置
                    DeveloperConfigEntity localConfigEntity = CacheFactory.obtainRepository(DeveloperConfigRepository.class).getDeveloperConfigEntity();
                    if (localConfigEntity == null) {
                        Q1LogUtils.i(getTag(), TAG + "getDeveloperConfigVersion() onSuccess， 本地 configEntity 对象为空，需要请求接口");
                        doGetDevelopConfig(developerConfigVersion);
                    } else {
                        // A cached entity without an id or name counts as incomplete and is
                        // fetched again under the same version.
                        if (localConfigEntity.getId() == null || localConfigEntity.getName() == null) {
                            Q1LogUtils.i(getTag(), TAG + "getDeveloperConfigVersion() onSuccess， 本地 configEntity 数据为空，需要请求接口");
                            doGetDevelopConfig(developerConfigVersion);
                        } else {
                            // The loaded entity is written back before setQ1Config, which reads it
                            // from the repository.
                            CacheFactory.obtainRepository(DeveloperConfigRepository.class).setDeveloperConfigEntity(localConfigEntity);
                            Q1LogUtils.i(getTag(), TAG + "getDeveloperConfigVersion() 本地缓存的信息" + GsonUtils.toJson(localConfigEntity));
                            setQ1Config();
                        }
                    }
                } else {
                    Q1LogUtils.i(getTag(), TAG + "getDeveloperConfigVersion() onSuccess 版本号不一致，请求接口");
                    doGetDevelopConfig(developerConfigVersion);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Q1LogUtils.w(getTag(), "Q1SDK.getDeveloperConfigVersion onFailure" + msg);
                // A failed version request still fetches the config, with "" as the version, so a
                // cache is never trusted without a server version.
                doGetDevelopConfig("");
            }
        });
    }

    //初始化日志标记
    private Q1Tag getTag() {

        // All logs and reports here share the tag of the init object.
        return Q1Object.Q1InitObject.getTag();
    }

    //解析热修复的配置数据
    private void handleHotfixConfig(Map<String, Object> configMap) {
        Q1LogUtils.d(getTag(), "Q1Mender， handleHotfixConfig(), 开始解析获取到的数据");
        // A missing or empty "HotfixConfig" value returns early and leaves any saved device black
        // list untouched.
        String hotFixConfigJson = (String) configMap.get("HotfixConfig");
        if (TextUtils.isEmpty(hotFixConfigJson)) {
            Q1LogUtils.w(getTag(), "Q1Mender， handleHotfixConfig(), 配置数据为空");
            return;
        } else {
            Q1LogUtils.d(getTag(), "Q1Mender, handleHotfixConfig(), value: " + hotFixConfigJson);
        }
        // Parse and save failures are caught and logged, preferring the cause's message. A null
        // result from toBean also ends up here when its field is read.
        try {
            HotFixConfig hotFixConfig = GsonUtils.toBean(hotFixConfigJson, HotFixConfig.class);
            //保存需要拉黑的设备列表
            BlackListHelper.saveBlackList(CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext(), hotFixConfig.deviceBlackList);
        } catch (Exception e) {
            Q1LogUtils.e(getTag(), "Q1Mender, 序列化成HotFixConfig出异常：e: "
                    + (e.getCause() != null ? e.getCause().getMessage() : e.getMessage()));
            e.printStackTrace();
        }
    }

    //解析模拟器检测数据
    private void handleEmulatorCheckData(Map<String, Object> configMap) {
        Q1LogUtils.d(getTag(), "EmulatorCheck, handleEmulatorCheckData(), 开始解析获取到的数据");
        // The "EmulatorCheckConfig" value may be absent, and whatever toBean returns for it is
        // passed to setRemoteConfig as the remote emulator config.
        String value = (String) configMap.get("EmulatorCheckConfig");
        Q1LogUtils.d(getTag(), "EmulatorCheck, handleEmulatorCheckData(), value: " + value);
        ConfigBean configBean = GsonUtils.toBean(value, ConfigBean.class);
        ConfigBean.setRemoteConfig(configBean);
        Q1LogUtils.d(getTag(), "EmulatorCheck, handleEmulatorCheckData(), setRemoteConfig完成 ");
    }


    /**
     * @param type      错误类型
     * @param errorMsg  返回的提示字段
     * @param errorCode 错误码
     * @param object    isOpenCustomKeyboard 的值，为null时不上报
     */
    private void setReport(String type, String errorMsg, int errorCode, Object object) {
        // ReportUtils builds the base properties from the message and code, and the optional extra
        // property is added to them.
        HashMap<String, Object> map = ReportUtils.getPropertiesMap(errorMsg, errorCode);
        if (object != null) {
            map.put("isOpenCustomKeyboard", object);
        }
        Q1Logger.report(type, map, getTag());
    }

    /**
     * 是否开启自定义键盘功能
     */
    public boolean isOpenCustomKeyboard() {
        // The lookup returns an Object that is cast to String and compared with IS_OPEN.
        String isOpenCustomKeyboard = (String) CacheFactory.obtainRepository(DeveloperConfigRepository.class).
                getCustomParamsMapByKey(DevelopCustomEnum.KEY_IS_OPEN_CUSTOM_KEYBOARD.getKey());
        if (IS_OPEN.equals(isOpenCustomKeyboard)) {
            return true;
        }
        return false;
    }

    /**
     * 是否开启服务反馈功能
     */
    public boolean isOpenServiceFeedback() {
        // Same rule as the keyboard flag: only "1" enables service feedback.
        String isOpenServiceFeedback = (String) CacheFactory.obtainRepository(DeveloperConfigRepository.class).
                getCustomParamsMapByKey(DevelopCustomEnum.KEY_IS_OPEN_SERVICE_FEEDBACK.getKey());
        if (IS_OPEN.equals(isOpenServiceFeedback)) {
            return true;
        }
        return false;
    }

    /**
     * 获取服务反馈的入口地址
     */
    public String getServiceFeedbackPath() {
        // A missing key yields "" rather than null, so callers can use the result without a null
        // check.
        Object path = CacheFactory.obtainRepository(DeveloperConfigRepository.class).
                getCustomParamsMapByKey(DevelopCustomEnum.KEY_SERVICE_FEEDBACK_PATH.getKey());
        if (path != null) {
            return (String) path;
        } else {
            return "";
        }
    }

    /**
     * 获取Q1helper的SDK接口检测地址
     */
    public String getQ1helperSDKApiCheckPath() {
        // Returns "" when the API check path key is absent.
        Object path = CacheFactory.obtainRepository(DeveloperConfigRepository.class).
                getCustomParamsMapByKey(DevelopCustomEnum.KEY_Q1HELPER_SDK_API_CHECK_PATH.getKey());
        if (path != null) {
            return (String) path;
        } else {
            return "";
        }
    }

    /**
     * 获取Q1helper的apk进入Q1配置界面地址
     */
    public String getQ1helperAccessPath() {
        // Returns "" when the access path key is absent.
        Object path = CacheFactory.obtainRepository(DeveloperConfigRepository.class).
                getCustomParamsMapByKey(DevelopCustomEnum.KEY_Q1HELPER_ACCESS_PATH.getKey());
        if (path != null) {
            return (String) path;
        } else {
            return "";
        }
    }

    /**
     * 获取Q1helper的SDK配置地址
     */
    public String getQ1helperSdkConfigPath() {
        // Returns "" when the SDK config path key is absent.
        Object path = CacheFactory.obtainRepository(DeveloperConfigRepository.class).
                getCustomParamsMapByKey(DevelopCustomEnum.KEY_Q1HELPER_SDK_CONFIG_PATH.getKey());
        if (path != null) {
            return (String) path;
        } else {
            return "";
        }
    }

    /**
     * 获取Q1helper的Unity事件地址
     */
    public String getQ1helperUnityPath() {
        // Returns "" when the Unity event path key is absent.
        Object path = CacheFactory.obtainRepository(DeveloperConfigRepository.class).
                getCustomParamsMapByKey(DevelopCustomEnum.KEY_Q1HELPER_UNITY_EVENT_PATH.getKey());
        if (path != null) {
            return (String) path;
        } else {
            return "";
        }
    }

    /**
     * Copies the cached DeveloperConfigEntity into the log config. A null cached entity leaves the
     * current log config unchanged.
     */
    public void setQ1Config() {
        DeveloperConfigEntity developerConfigEntity = CacheFactory.obtainRepository(DeveloperConfigRepository.class).getDeveloperConfigEntity();
        if (developerConfigEntity == null) {
            Q1LogUtils.d(getTag(), "developerConfigEntity is null.");
            return;
        }

        Q1LogUtils.i(getTag(), "Q1SDK.setQ1Config in Q1CommonLib " + GsonUtils.toJson(developerConfigEntity));
        String developerConfig = GsonUtils.toJson(developerConfigEntity);

        // The entity is converted by a JSON round trip. Only fields whose JSON names match in
        // DeveloperConfig are carried over.
        DeveloperConfig logConfig = GsonUtils.toBean(developerConfig, DeveloperConfig.class);
        Q1ConfigRepository.getInstance().setLogConfig(logConfig);
    }

    /**
     * Builds a minimal log config whose custom params hold a single white list entry, in the same
     * Key/Value shape the server sends.
     */
    public void setLocalQ1Config() {
        Q1LogUtils.i(getTag(), "Q1SDK.setLocalQ1Config in Q1CommonLib");
        String sdkEventWhiteListPath = SDKAssetsTools.getAssetConfigs(CacheFactory.obtainRepository(ContextRepository.class).getApplication(), "localSdkEventWhiteList.json");
        JSONObject jObject = new JSONObject();// 本地事件白名单配置项
        List<Object> array = new ArrayList<Object>();
        try {
            jObject.put("Key", "sdkEventWhiteList");
            jObject.put("Value", sdkEventWhiteListPath);

            DeveloperConfig logConfig = new DeveloperConfig();
            array.add(jObject);
            // ArrayList.toString joins its elements' JSON text in brackets, so the one-element
            // list becomes a JSON array such as [{"Key":"sdkEventWhiteList","Value":...}].
            logConfig.setCustomParams(array.toString());
            Q1LogUtils.i(getTag(), "Q1SDK.setLocalQ1Config in Q1CommonLib " + GsonUtils.toJson(logConfig));
            //写本地的日志配置
            Q1ConfigRepository.getInstance().setLogConfig(logConfig);
        } catch (Exception e) {
            // If building the JSON fails, the exception is printed and the existing log config is
            // kept.
            e.printStackTrace();
        }
    }

}
