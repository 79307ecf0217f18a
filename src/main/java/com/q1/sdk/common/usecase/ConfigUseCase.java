/*
 * Loads the SDK's server configuration and answers feature questions from it. doGetInitConfig asks
 * for a config version first and joins it with the Q1SDK_VERSION meta-data. It then either reuses
 * the ConfigEntity cached in ConfigRepository or fetches a new one. Both paths end in
 * setConfigEntityData, which stores the entity, reports, posts on LiveDataBus and calls the
 * caller's callback. Most other public methods read one field of that cached entity, so they
 * expect an entity to be stored first. VIP answers come from this instance's vipResultBean, and
 * extra settings come from the extConfig JSON in the ext keys.
 */
package com.q1.sdk.common.usecase;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.common.util.GsonUtils;
import com.q1.common.util.MetaUtils;
import com.q1.common.util.SpUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.AuthEntity;
import com.q1.sdk.common.entity.ConfigEntity;
import com.q1.sdk.common.entity.PayEntity;
import com.q1.sdk.common.entity.Q1HelperEntity;
import com.q1.sdk.common.entity.VipEntity;
import com.q1.sdk.common.http.CommonApiRequest;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.DeveloperConfigRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.ui.ConfirmDialog;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.AssetsUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.ShowBizUtil;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.utils.ParseUtils;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigUseCase implements IUseCase {
    /**
     * Plain log prefix string; the logger calls in this class take their Q1Tag from getTag, not
     * from this field.
     */
    public static final String TAG = "ConfigService ";
    /**
     * Each method of this class passes this field to PatchProxy.proxy together with its own fixed
     * index. When the returned isSupported is true, the method returns the proxy's result, or
     * simply returns if it is void, and skips its own body. The anonymous inner classes declare
     * their own field of the same name and do the same.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts as an empty ResultBean so the vip* methods can be called before setVipResultBean.
     * They dereference it, so whatever is set later must be non-null.
     */
    private VipEntity.ResultBean vipResultBean = new VipEntity.ResultBean();
    /**
     * Status stored in the Q1HelperEntity after a successful config fetch; a failed fetch stores
     * the request's own status instead.
     */
    private static final int RESULT_CODE = 0;
    /**
     * Used as the server part of the key when the version request fails, so the compared key
     * becomes -1, an underscore and the SDK version. A config fetched after such a failure is
     * stored under that key, and a later run whose version request also fails will match it and
     * reuse the cache.
     */
    public static final String CONFIG_VERSION = "-1";

    /**
     * 获取SDK配置信息
     */
    public void doGetInitConfig(boolean retry, InnerCallback<ConfigEntity> callback) {
        // Starts the config flow, and the version request decides the path. An empty version skips
        // the cache check and fetches, storing an empty version. A non-empty one goes to
        // setConfigVersion for comparison, and a failed request continues as CONFIG_VERSION so the
        // cache can still be used. On each path that completes, the callback is called exactly
        // once, from inside the request callbacks. retry is passed on to both requests and to
        // error reporting.
        if (PatchProxy.proxy(new Object[]{new Byte(retry ? (byte) 1 : 0), callback}, this, changeQuickRedirect, false, 2035, new Class[]{Boolean.TYPE, InnerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        CommonApiRequest.getInstance().getConfigVersion(retry, new InnerCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(String data, String msg) {
                if (PatchProxy.proxy(new Object[]{data, msg}, this, changeQuickRedirect, false, 2154, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // An empty version gives no key to compare, so the full config is always requested
                // and the empty string becomes the stored version.
                if (TextUtils.isEmpty(data)) {
                    Q1LogUtils.i(ConfigUseCase.this.getTag(), "ConfigService getConfigVersion() onSuccess 版本号为null，需要请求接口");
                    ConfigUseCase.this.doGetConfigAppSetting(retry, "", callback);
                    return;
                }
                ConfigUseCase.this.setConfigVersion(data, msg, retry, callback);
            }

            public void onFailure(int status, String errorMsg) {
                if (PatchProxy.proxy(new Object[]{new Integer(status), errorMsg}, this, changeQuickRedirect, false, 2155, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                Q1LogUtils.w(ConfigUseCase.this.getTag(), "Q1SDK.getConfigVersion onFailure" + errorMsg);
                // The failure text is passed on as msg; if the cached entity is then reused, the
                // caller's onSuccess receives this error message.
                ConfigUseCase.this.setConfigVersion(CONFIG_VERSION, errorMsg, retry, callback);
            }
        });
    }

    /**
     * Builds the cache key as the server version, an underscore and the Q1SDK_VERSION meta-data;
     * for example, server 7 and meta 2 give 7_2. A new SDK build therefore forces a refetch even
     * when the server version is unchanged. The cached entity is reused only when the keys match
     * and the entity exists with a non-empty id and name. Every other case calls
     * doGetConfigAppSetting with the new key, which stores that key only after a successful fetch.
     */
    private void setConfigVersion(String data, String msg, boolean retry, InnerCallback<ConfigEntity> callback) {
        if (PatchProxy.proxy(new Object[]{data, msg, new Byte(retry ? (byte) 1 : 0), callback}, this, changeQuickRedirect, false, 2036, new Class[]{String.class, String.class, Boolean.TYPE, InnerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        String getVersion = MetaUtils.getString("Q1SDK_VERSION");
        String version = data + "_" + getVersion;
        String oldVersion = CacheFactory.obtainRepository(ConfigRepository.class).getConfigVersion();
        Q1LogUtils.i(getTag(), "ConfigService getConfigVersion() onSuccess 获取到的版本号 " + version + "; 本地的版本号: " + oldVersion);
        if (StringUtil.equals(oldVersion, version)) {
            Q1LogUtils.i(getTag(), "ConfigService getConfigVersion() onSuccess 版本号一致，不请求接口");
            ConfigEntity initConfigEntity = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity();
            if (initConfigEntity == null) {
                Q1LogUtils.i(getTag(), "ConfigService getConfigVersion() onSuccess， 本地 configEntity 对象为空，需要请求接口");
                doGetConfigAppSetting(retry, version, callback);
            } else if (TextUtils.isEmpty(initConfigEntity.getId()) || TextUtils.isEmpty(initConfigEntity.getName())) {
                Q1LogUtils.i(getTag(), "ConfigService getConfigVersion() onSuccess， 本地 configEntity 数据为空，需要请求接口");
                doGetConfigAppSetting(retry, version, callback);
            } else {
                // Cache hit: no config request is made, and msg is the version request's message.
                setConfigEntityData(initConfigEntity, msg, callback);
            }
        } else {
            Q1LogUtils.i(getTag(), "ConfigService getConfigVersion() onSuccess 版本号不一致，请求接口");
            doGetConfigAppSetting(retry, version, callback);
        }
    }

    /**
     * @return Q1Tag
     */
    private Q1Tag getTag() {
        // Every log line and report in this class is tagged with the init object's tag.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2037, new Class[0], Q1Tag.class);
        if (result.isSupported) {
            return (Q1Tag) result.result;
        }
        return Q1Object.Q1InitObject.getTag();
    }

    /**
     * Fetches the full config. On success, the version key is saved before the entity is
     * processed, and a Q1HelperEntity with code 0 records the outcome. On failure, the callback
     * gets the request's status and message, the error is reported, and the failing status is
     * recorded. The stored version and the cached entity stay as they were. configVersion is empty
     * when the version request returned nothing.
     */
    public void doGetConfigAppSetting(boolean retry, final String configVersion, final InnerCallback<ConfigEntity> callback) {
        if (PatchProxy.proxy(new Object[]{new Byte(retry ? (byte) 1 : 0), configVersion, callback}, this, changeQuickRedirect, false, 2038, new Class[]{Boolean.TYPE, String.class, InnerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        CommonApiRequest.getInstance().getConfig(retry, new InnerCallback<ConfigEntity>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(ConfigEntity data, String msg) {
                if (PatchProxy.proxy(new Object[]{data, msg}, this, changeQuickRedirect, false, 2157, new Class[]{ConfigEntity.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A success without a body reaches the callback as failure status -1 and stores
                // nothing, so the next run compares against the old key again.
                if (data == null) {
                    if (callback != null) {
                        callback.onFailure(-1, "doGetConfigAppSetting.getConfig() ConfigEntity data is null");
                    }
                    Q1LogUtils.w(ConfigUseCase.this.getTag(), "ConfigService doGetConfigAppSetting() getConfig data is null ");
                    return;
                }
                // The key is stored only here, after a body arrived, so a failed fetch leaves the
                // old key paired with the old entity and the new key still mismatches next time.
                CacheFactory.obtainRepository(ConfigRepository.class).setConfigVersion(configVersion);
                Q1HelperEntity q1HelperEntity = new Q1HelperEntity(RESULT_CODE, msg);
                CacheFactory.obtainRepository(ConfigRepository.class).setConfigResultEntity(q1HelperEntity);
                ConfigUseCase.this.setConfigEntityData(data, msg, callback);
            }

            @Override
            public void onFailure(int status, String errorMsg) {
                if (PatchProxy.proxy(new Object[]{new Integer(status), errorMsg}, this, changeQuickRedirect, false, 2158, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                Q1LogUtils.w(ConfigUseCase.this.getTag(), "ConfigService doGetConfigAppSetting() getConfig onFailure:" + errorMsg + ",code:" + status);
                // The caller hears of the failure before it is reported and before the failing
                // status is recorded in the repository.
                if (callback != null) {
                    callback.onFailure(status, errorMsg);
                }
                ConfigUseCase.this.reportConfigError(retry, status, errorMsg);
                Q1HelperEntity q1HelperEntity = new Q1HelperEntity(status, errorMsg);
                CacheFactory.obtainRepository(ConfigRepository.class).setConfigResultEntity(q1HelperEntity);
            }
        });
    }

    /**
     * When retry is true the failure is only logged, never reported. Otherwise, status -2 first
     * sends a configDecryptError event to two targets. The general getConfigError event, carrying
     * the message and code, then goes to three targets in every non-retry case.
     */
    private void reportConfigError(boolean retry, int status, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{new Byte(retry ? (byte) 1 : 0), new Integer(status), errorMsg}, this, changeQuickRedirect, false, 2039, new Class[]{Boolean.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (retry) {
            Q1LogUtils.w(Q1Tag.Q1_HTTP, "配置接口 重复频繁请求，不进行上报; code = " + status + "; message = " + errorMsg);
            return;
        }
        if (status == -2) {
            // A -2 status gets this event in addition to the general one below, not instead of it.
            Q1Logger.builder(ReportFrom.FROM_SDK, getTag()).action("configDecryptError").target(ReportTarget.THINKING_SDK).target(ReportTarget.BC_USER).track();
        }
        // The code travels under errorCode here, while the missing id/name report in
        // setConfigEntityData uses the key code.
        Q1Logger.builder(ReportFrom.FROM_SDK, getTag()).action("getConfigError").ext("message", errorMsg).ext("errorCode", Integer.valueOf(status)).target(ReportTarget.BC_START, ReportTarget.THINKING_SDK, ReportTarget.THINKING_GAME).track();
    }

    /**
     * Common end of the cache path and the network path. It signals the environment-change
     * channel, checks the id and name, and marks config success. It then reports getConfigSuc,
     * stores the derived flags and the entity, updates the privacy protocol version, posts true on
     * the config-state channel and finally calls onSuccess. data must be non-null; both callers
     * check for null before calling.
     */
    private void setConfigEntityData(ConfigEntity data, String msg, InnerCallback<ConfigEntity> callback) {
        if (PatchProxy.proxy(new Object[]{data, msg, callback}, this, changeQuickRedirect, false, 2040, new Class[]{ConfigEntity.class, String.class, InnerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        LiveDataBus.get().with(BusForeverConstant.Config.onChangeEnvironment).setValue(null);
        Q1LogUtils.i(getTag(), "ConfigService appsetting 后台配置：" + data.toString());
        Activity mActivity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        // A missing id or name only shows a tip and reports getConfigError with the tip's code.
        // Processing continues, so the entity is still stored, success is still set and the
        // callback still gets onSuccess.
        if (TextUtils.isEmpty(data.getId()) || TextUtils.isEmpty(data.getName())) {
            ToastCode toastCode = ToastCode.getInitCode(ToastCode.CodeFrom.BC, ToastCode.CodeDetailInit.BC_CONFIG_01);
            Q1ToastUtils.showTipsAndReport(mActivity, toastCode);
            Q1Logger.builder(ReportFrom.FROM_SDK, getTag()).action("getConfigError").ext("message", toastCode.errorMsg).ext("code", toastCode.errorCode).target(ReportTarget.BC_START, ReportTarget.THINKING_SDK, ReportTarget.THINKING_GAME).track();
        }
        // Config success is flagged even when the id/name check above failed.
        CacheFactory.obtainRepository(ConfigRepository.class).setConfigSuc(true);
        Q1LogUtils.d(getTag(), "ConfigService  setConfigEntityData() isPrivacyPolicy:" + data.getIsPrivacyPolicy());
        HashMap<String, Object> map = new HashMap<>();
        map.put("configName", data.getName());
        map.put("configId", data.getId());
        map.put("message", msg);
        map.put("errorCode", 0);
        // Reported with errorCode 0 even when the check above already reported an error for this
        // same entity.
        Q1Logger.builder(ReportFrom.FROM_SDK, getTag()).action("getConfigSuc").ext(map).target(ReportTarget.BC_START, ReportTarget.THINKING_SDK, ReportTarget.THINKING_GAME).track();
        // isCheckUpdate 1 turns needMender on; every other value, including 0, turns it off.
        CacheFactory.obtainRepository(ConfigRepository.class).setNeedMender(data.getIsCheckUpdate() == 1);
        CacheFactory.obtainRepository(ConfigRepository.class).setHostType(data.getHostType());
        CacheFactory.obtainRepository(ConfigRepository.class).setInitConfigEntity(data);
        // An empty domain keeps whatever domain was stored before, so getDomain can return a
        // domain from an earlier config.
        if (!TextUtils.isEmpty(data.getDomain())) {
            CacheFactory.obtainRepository(ConfigRepository.class).setDomain(data.getDomain());
        }
        // The q1_debug preference survives only while the config's internalTest equals Q1_DEBUG;
        // any other value clears it. The debug tip below needs both the stored preference and the
        // matching config value.
        if (data.getInternalTest() != CommConstants.Q1_DEBUG) {
            SpUtils.putBoolean("q1_debug", false);
        }
        if (SpUtils.getBoolean("q1_debug") && data.getInternalTest() == CommConstants.Q1_DEBUG) {
            Q1ToastUtils.showTips(mActivity, ResUtils.getString(R.string.q1_debug_jump));
        }
        CacheFactory.obtainRepository(PrivacyRepository.class).setProtocolVersionUpdate(data.getProtocolVersion());
        // Posted only after the entity and derived values are stored, so anything reacting to
        // config state reads the new data from the repositories.
        LiveDataBus.get().with(BusForeverConstant.Config.onConfigState).postValue(true);
        // The callback is optional; with null, all the storing and reporting above still happens.
        if (callback != null) {
            callback.onSuccess(data, msg);
        }
    }

    /**
     * Returns true at once when GameConfigRepository reports the SDK as initialised. Otherwise it
     * queues work on the MAIN pool and returns false without waiting for it. The queued work shows
     * a restart confirm dialog whose button calls DeviceUseCase.exit, and sends an init-error
     * report with the BC_PARAM_01 code.
     */
    public boolean checkInited() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2041, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean mInit = CacheFactory.obtainRepository(GameConfigRepository.class).isSdkInit();
        Q1LogUtils.i(getTag(), "xxxxxxxxxxmInit:" + mInit);
        if (mInit) {
            return true;
        }
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2160, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ShowBizUtil.showTipConfirmDialog("资源加载异常，请重启游戏！", new ConfirmDialog.OnConfirmListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onConfirmClick(View view4Close) {
                        if (PatchProxy.proxy(new Object[]{view4Close}, this, changeQuickRedirect, false, 2161, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Confirming exits through DeviceUseCase; the dialog's only listener leads
                        // to exit.
                        CacheFactory.obtainUseCase(DeviceUseCase.class).exit();
                    }
                });
                // The report is sent from the same task right after the dialog is requested,
                // whether or not the user ever confirms.
                ToastCode toastCode = ToastCode.getInitCode(ToastCode.CodeFrom.BC, ToastCode.CodeDetailInit.BC_PARAM_01);
                CacheFactory.obtainUseCase(InitUseCase.class).reportInitError(toastCode.errorCode, toastCode.errorMsg);
            }
        });
        return false;
    }

    /**
     * Any sdkLogLevel above zero enables reporting; zero or a negative value disables it.
     */
    public boolean needReport() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2042, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getSdkLogLevel() > 0;
    }

    /**
     * Only realName 3 forces authentication. needAuth is true for every value except 1, so 3
     * satisfies both.
     */
    public boolean shouldForceAuth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2043, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getRealName() == 3;
    }

    /**
     * True for every cusRegisterBindMoblie value except 1, including 0.
     */
    public boolean needBindMobile() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2044, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getCusRegisterBindMoblie() != 1;
    }

    /**
     * Raw value of the field that needBindMobile tests.
     */
    public int getCusRegisterBindMoblie() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2045, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getCusRegisterBindMoblie();
    }

    /**
     * Returns the same field as getCusRegisterBindMoblie, unchanged.
     */
    public int getBindMobileState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2046, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getCusRegisterBindMoblie();
    }

    /**
     * Tests the bit worth 32 in userCenterEntrance through getConfigValue. For example, 33 (32+1)
     * gives true and 31 gives false.
     */
    public boolean needShowUserCenterTermsService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2047, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean isShow = getConfigValue(CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getUserCenterEntrance(), 32);
        Q1LogUtils.i(getTag(), "needShowUserCenterTermsService:" + isShow);
        return isShow;
    }

    /**
     * Only isVisitorRegisterUpdate 1 enables the hint.
     */
    public boolean needVisitorHint() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2048, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getIsVisitorRegisterUpdate() == 1;
    }

    /**
     * Before the config request has finished, the answer comes from the isPrivacyPolicy default of
     * a freshly built ConfigEntity, so it works before any entity is cached. Afterwards it reads
     * the cached entity. In both cases only value 1 gives true.
     */
    public boolean needShowPrivacyPolicy() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2049, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (!CacheFactory.obtainRepository(ConfigRepository.class).isGetConfigFinish()) {
            if (new ConfigEntity().getIsPrivacyPolicy() == 1) {
                return true;
            }
            return false;
        } else if (CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getIsPrivacyPolicy() == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only isCustomerRegister 1 shows registration.
     */
    public boolean needShowRegistration() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2050, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getIsCustomerRegister() == 1) {
            return true;
        }
        return false;
    }

    /**
     * Returns the raw mobileRegister code; callers interpret it.
     */
    public int getSetPasswordHint() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2051, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getMobileRegister();
    }

    public int getLoginMainPage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2052, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLoginMainPage();
    }

    /**
     * Raw JSON string; getExtConfig parses the extConfig array out of it on every call.
     */
    public String getExtKeys() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2053, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getExtKeys();
    }

    public String getUserCenterUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2054, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getUserCenter();
    }

    public String getPrivacyPolicy() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2055, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getPrivacyPolicyprotocalUrl();
    }

    public String getUserProtocal() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2056, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getProtocalUrl();
    }

    /**
     * Needs the user-center feature flag at 1 and at least one float button target. A non-empty H5
     * URL or a non-empty scheme id is enough.
     */
    public boolean isShowUserCenter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2057, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getIsUserCenterFeature() == 1 && needFloatConfig()) {
            return true;
        }
        return false;
    }

    /**
     * False only when both values are null or empty. It reads the raw entity fields, not
     * getFloatBtnH5Url and getFloatBtnSchemeId, which blank the values when the feature is off.
     */
    private boolean needFloatConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2058, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        String floatBtnH5Url = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getFloatBtnH5Url();
        String floatBtnSchemeId = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getFloatBtnSchemeId();
        if (TextUtils.isEmpty(floatBtnH5Url) && TextUtils.isEmpty(floatBtnSchemeId)) {
            return false;
        }
        return true;
    }

    public String getPrivacyChildren() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2059, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getChildPolicyprotocalUrl();
    }

    public String getPersonInfoList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2060, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String string = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getPersonInfoList();
        Q1LogUtils.d(getTag(), "getPersonInfoList:" + string);
        return string;
    }

    public String getPersonInfoListShare() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2061, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String string = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getPersonInfoListShare();
        Q1LogUtils.d(getTag(), "getPersonInfoListShare:" + string);
        return string;
    }

    public int getVisitorPay() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2062, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getVisitorPay();
    }

    public String getCompany() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2063, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getCompany();
    }

    /**
     * Only isChildPrivacyPolicy 1 gives true; needShowLoginUiPolicy combines this with
     * needShowPrivacyPolicy.
     */
    public boolean needShowChildPolicy() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2064, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getIsChildPrivacyPolicy() == 1) {
            return true;
        }
        return false;
    }

    /**
     * Every realName value except 1 means authentication is needed. shouldForceAuth,
     * needAuthRealTime and needAuthGameLogin build on this rule.
     */
    public boolean needAuth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2065, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getRealName() != 1) {
            return true;
        }
        return false;
    }

    /**
     * Tests one flag bit of configResult. configCode becomes a bit position through the floor of
     * its base-2 logarithm, and 1 is shifted left that many times. The mask is therefore the
     * highest power of two not above configCode. For example, configCode 32 gives position 5 and
     * mask 32, and configCode 6 gives position 2 and mask 4. For configCode 1 or less the loop
     * never runs and mask 1 is used.
     */
    public boolean getConfigValue(int configResult, int configCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(configResult), new Integer(configCode)}, this, changeQuickRedirect, false, 2066, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        int basicPrivilege = (int) (Math.log(configCode) / Math.log(2.0d));
        int moduleFlag = 1;
        for (int i = 0; i < basicPrivilege; i++) {
            moduleFlag <<= 1;
        }
        if ((moduleFlag & configResult) != 0) {
            return true;
        }
        return false;
    }

    /**
     * Logs the company name, then returns the same float-ball mipmap id for every company.
     */
    public int getCompanyLogo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2067, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        Q1LogUtils.i(getTag(), "getCompany:" + getCompany());
        return com.q1.sdk.R.mipmap.bc_common_icon_floatball;
    }

    /**
     * Raw bit field; needShowUserCenterTermsService tests its 32 bit through getConfigValue.
     */
    public int getUserCenterEntrance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2068, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getUserCenterEntrance();
    }

    /**
     * This getter and the path getters below return the string as stored in the cached entity,
     * without adding a domain or app id.
     */
    public String getChangePwdPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2069, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getChangePwdPath();
    }

    public String getRealNamePath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2070, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getRealNamePath();
    }

    public String getRuleOutAndroidIds() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2071, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getRuleOutAndroidIds();
    }

    public String getCustomerServicePath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2072, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getCustomerServicePath();
    }

    public String getSecurityMobilePath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2073, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getSecurityMobilePath();
    }

    public String getFindPwdPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2074, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getFindPwdPath();
    }

    public String getDeviceManagerPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2075, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getDeviceManagerPath();
    }

    public String getDestroyAccountPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2076, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getDestroyAccountPath();
    }

    /**
     * Raw payAuthenticate code from the cached entity.
     */
    public int getPayAuthenticate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2077, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getPayAuthenticate();
    }

    /**
     * Builds and returns a query fragment, beginning with an ampersand, that holds the manifest
     * app id; no state is changed.
     */
    public String setAppId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2078, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "&gameId=" + Q1MetaUtils.appId();
    }

    public String getCustomerServiceContact() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2079, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getCustomerServiceContact();
    }

    /**
     * Only policyAgreementStatus 1 gives true.
     */
    public boolean needPolicyAgreement() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2080, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getPolicyAgreementStatus() == 1;
    }

    /**
     * Any non-zero fillRandomPassword enables random fill. Value 2 also makes needFillRandomNoUi
     * true, so 2 satisfies both checks and 1 satisfies only this one.
     */
    public boolean needFillRandomPassword() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2081, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getFillRandomPassword() != 0;
    }

    /**
     * The variable holding the patch result is named proxyResult so that result can hold the
     * answer, which is logged before it is returned.
     */
    public boolean needFillRandomNoUi() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2082, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        boolean result = false;
        if (CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getFillRandomPassword() == 2) {
            result = true;
        }
        Q1LogUtils.i(getTag(), "needFillRandomShowLoginUi:" + result);
        return result;
    }

    /**
     * Only antiFraudPropaganda 1 gives true.
     */
    public boolean needAntiFraudPropaganda() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2083, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getAntiFraudPropaganda() == 1;
    }

    /**
     * Every logoDisplay value except 1 shows the logo. needCustomShowLogoDisplay narrows this to
     * 3, which also passes this check.
     */
    public boolean needShowLogoDisplay() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2084, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLogoDisplay() != 1;
    }

    public boolean needCustomShowLogoDisplay() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2085, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLogoDisplay() == 3;
    }

    /**
     * Returns the entity's imagesPath string as stored.
     */
    public String getLoginImagePath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2086, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getImagesPath();
    }

    /**
     * Only preventionAddiction 1 gives true.
     */
    public boolean needShowAddiction() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2087, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getPreventionAddiction() == 1;
    }

    public String getPrivacyPolicyText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2088, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getPrivacyPolicyProtocolText();
    }

    public String getRealNameContent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2089, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getRealNameContent();
    }

    public String getRealNameContentRichText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2090, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getRealNameContentRichText();
    }

    /**
     * Reads the domain kept by the repository, not the entity field, so it returns the last
     * non-empty domain any config supplied.
     */
    public String getDomain() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2091, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getDomain();
    }

    public int getAgeAppropriate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2092, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getAgeAppropriate();
    }

    /**
     * Any non-zero ageAppropriate gives true; getAgeAppropriate returns the raw code.
     */
    public boolean showAgeAppropriate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2093, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getAgeAppropriate() != 0;
    }

    public int getAgeAppropriatePosition() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2094, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getAgeAppropriatePosition();
    }

    public String getAgeAppropriateUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2095, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getAgeAppropriateUrl();
    }

    public int getAgeAppropriateBtnRatio() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2096, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getAgeAppropriateBtnRatio();
    }

    /**
     * Only loginPageCanBeClose 1 gives true; 0 and every other value hide the close button.
     */
    public boolean showLoginClose() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2097, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        int showLoginClose = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLoginPageCanBeClose();
        Q1LogUtils.d(getTag(), "getLoginPageCanBeClose 0：不显示；1：显示:" + showLoginClose);
        return showLoginClose == 1;
    }

    /**
     * Returns and logs the raw code; callers decide how to treat values other than 0 and 1.
     */
    public int getMobileBindPopUp() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2098, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int mobileBindPopUp = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getMobileBindPopUp();
        Q1LogUtils.d(getTag(), "手机绑定  0：不显示；1：显示:" + mobileBindPopUp);
        return mobileBindPopUp;
    }

    /**
     * True when needAuth holds and realNameFailPrompt is 1. needAuthGameLogin is the same test
     * with value 2, so at most one of the two is true.
     */
    public boolean needAuthRealTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2099, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        int authRealTime = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getRealNameFailPrompt();
        boolean needAuthRealTime = needAuth() && authRealTime == 1;
        Q1LogUtils.d(getTag(), "是否实时提示实名失败:" + needAuthRealTime);
        return needAuthRealTime;
    }

    public boolean needAuthGameLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2100, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        int gameWindow = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getRealNameFailPrompt();
        boolean needAuthRealTime = needAuth() && gameWindow == 2;
        Q1LogUtils.d(getTag(), "是否游戏登录后在提示提示实名失败:" + needAuthRealTime);
        return needAuthRealTime;
    }

    /**
     * True when simulatorRegister is 0, false for any other value. unNeedSimulatorLogin applies
     * the same rule to simulatorLogin.
     */
    public boolean unNeedSimulatorRegister() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2101, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        int isUnNeedSimulator = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getSimulatorRegister();
        boolean isSimulator = isUnNeedSimulator == 0;
        Q1LogUtils.d(getTag(), "isSimulator Register：" + isUnNeedSimulator + isSimulator);
        return isSimulator;
    }

    public boolean unNeedSimulatorLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2102, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        int isUnNeedSimulator = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getSimulatorLogin();
        boolean isSimulator = isUnNeedSimulator == 0;
        Q1LogUtils.d(getTag(), "isSimulator Register：" + isUnNeedSimulator + isSimulator);
        return isSimulator;
    }

    /**
     * An empty or null simulatorRegisterVersion returns false without further checks. Otherwise
     * the string is parsed to a double with 0.0 as the fallback, and Q1Utils.isRefuseOsVersion
     * decides. An exception in either step is logged and gives false. unNeedOsVersionLogin does
     * the same with simulatorLoginVersion.
     */
    public boolean unNeedOSVersionRegister() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2103, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        String systemVersionRegister = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getSimulatorRegisterVersion();
        if (!TextUtils.isEmpty(systemVersionRegister)) {
            try {
                double systemVersion = ParseUtils.stringToDouble(systemVersionRegister, 0.0d);
                return Q1Utils.isRefuseOsVersion(systemVersion);
            } catch (Exception e) {
                Q1LogUtils.d(getTag(), "unNeedSimulatorRegister 解析Config.simulatorRegisterVersion类型错误, exception msg:" + e.getMessage() + "；" + " simulatorLoginVersion:" + systemVersionRegister);
                return false;
            }
        }
        return false;
    }

    public boolean unNeedOsVersionLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2104, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        String systemVersionLogin = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getSimulatorLoginVersion();
        if (!TextUtils.isEmpty(systemVersionLogin)) {
            try {
                double systemVersion = ParseUtils.stringToDouble(systemVersionLogin, 0.0d);
                return Q1Utils.isRefuseOsVersion(systemVersion);
            } catch (Exception e) {
                Q1LogUtils.d(getTag(), "unNeedSimulatorRegister 解析Config.simulatorLoginVersion类型错误, exception msg:" + e.getMessage() + "；" + " simulatorLoginVersion:" + systemVersionLogin);
                return false;
            }
        }
        return false;
    }

    /**
     * Parses the rewardSchemes JSON into an AuthEntity and returns its goods list. A blank string,
     * a null parse result or an exception returns a new empty list. The log line calls
     * getGoods().size() before the assignment, so a null goods list throws there, is caught, and
     * also leaves the empty list.
     */
    public List<AuthEntity.AuthBean> getAuthList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2105, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<AuthEntity.AuthBean> authEntityList = new ArrayList<>();
        String RewardSchemes = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getRewardSchemes();
        try {
            if (!TextUtils.isEmpty(RewardSchemes)) {
                AuthEntity mAuthEntity = GsonUtils.toBean(RewardSchemes, AuthEntity.class);
                if (mAuthEntity != null) {
                    Q1LogUtils.d(getTag(), "xxxxxauthEntityList" + mAuthEntity.getGoods().size());
                    authEntityList = mAuthEntity.getGoods();
                }
            }
        } catch (Exception e) {
            Q1LogUtils.e(getTag(), "getAuthList gson exception：" + e.getMessage());
        }
        return authEntityList;
    }

    /**
     * payMode 0 gives true; every other value gives false.
     */
    public boolean isWetPay() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2106, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        int payMode = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getPayMode();
        Q1LogUtils.d(getTag(), "0：微信， 1：支付宝 isWetPay：" + payMode);
        return payMode == 0;
    }

    /**
     * Only isRecommendPay 1 gives true.
     */
    public boolean isRecommendPay() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2107, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        int isRecommendPay = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getIsRecommendPay();
        Q1LogUtils.d(getTag(), "是否推荐支付  1：是  0：否 isRecommendPay：" + isRecommendPay);
        return isRecommendPay == 1;
    }

    public List<Integer> getPayModeNew() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2108, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getPayModeNew();
    }

    public List<PayEntity> getPayShow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2109, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getPayShow();
    }

    public List<Integer> getPasswordFreePayment() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2110, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getPasswordFreePayment();
    }

    /**
     * Replaces the bean every vip* method reads; nothing in this method copies or checks it.
     */
    public void setVipResultBean(VipEntity.ResultBean entity) {
        this.vipResultBean = entity;
    }

    public VipEntity.ResultBean getVipResultBean() {
        return this.vipResultBean;
    }

    /**
     * Only vipIsPreShow 1 gives true.
     */
    public boolean vipIsPreShow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2111, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Q1LogUtils.d(getTag(), "vipIsPreShow:" + this.vipResultBean.getVipIsPreShow());
        return this.vipResultBean.getVipIsPreShow() == 1;
    }

    public boolean vipReached() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2112, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Q1LogUtils.d(getTag(), "vipReached:" + this.vipResultBean.isReached());
        return this.vipResultBean.isReached();
    }

    /**
     * Converts getDiffAmount through its string form to a double. Positive values are divided by
     * 100, so 1500 becomes 15.0 and 1 becomes 0.01. Zero and negative values are returned without
     * division. A string form that is not a number makes Double.valueOf throw
     * NumberFormatException.
     */
    public double vipDiffAmount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2113, new Class[0], Double.TYPE);
        if (result.isSupported) {
            return ((Double) result.result).doubleValue();
        }
        double diffAmount = Double.valueOf("" + this.vipResultBean.getDiffAmount()).doubleValue();
        Q1LogUtils.d(getTag(), "vipReached:" + diffAmount);
        if (diffAmount > 0.0d) {
            return diffAmount / 100.0d;
        }
        return diffAmount;
    }

    /**
     * Only vipContactType 2 gives true.
     */
    public boolean vipIsCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2114, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Q1LogUtils.d(getTag(), "vipIsCode:" + this.vipResultBean.getVipContactType());
        return this.vipResultBean.getVipContactType() == 2;
    }

    public String vipSDKShowText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2115, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Q1LogUtils.d(getTag(), "vipSDKShowText:" + this.vipResultBean.getVipSDKShowText());
        return this.vipResultBean.getVipSDKShowText();
    }

    public String vipContactInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2116, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Q1LogUtils.d(getTag(), "vipContactInfo:" + this.vipResultBean.getVipContactInfo());
        return this.vipResultBean.getVipContactInfo();
    }

    /**
     * Uses vipEntranceLocation from the VIP bean, not a field of the config entity.
     */
    public boolean isSdkShow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2117, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return Q1Utils.isSdkShow(this.vipResultBean.getVipEntranceLocation());
    }

    /**
     * This flag comes from the config entity, while the other VIP answers come from vipResultBean.
     */
    public boolean vipIsOpen() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2118, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getVipIsOpen() == 1;
    }

    /**
     * Needs the user-center feature at 1 and floatBtnFlag 1. isFloatBtnNative needs flag 2, so the
     * two can't both be true.
     */
    public boolean isFloatBtnH5() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2119, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        int floatBtnFlag = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getFloatBtnFlag();
        boolean isUserCenterFeature = isUserCenterFeature();
        if (!isUserCenterFeature || floatBtnFlag != 1) {
            return false;
        }
        return true;
    }

    public boolean isFloatBtnNative() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2120, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        int floatBtnFlag = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getFloatBtnFlag();
        boolean isUserCenterFeature = isUserCenterFeature();
        if (!isUserCenterFeature || floatBtnFlag != 2) {
            return false;
        }
        return true;
    }

    private boolean isUserCenterFeature() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2121, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getIsUserCenterFeature() == 1;
    }

    /**
     * With the feature off this returns 0 whatever percentage is stored; the URL and scheme id
     * getters below return an empty string in that case.
     */
    public int getFloatBtnPercentage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2122, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (isUserCenterFeature()) {
            return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getFloatBtnPercentage();
        }
        return 0;
    }

    public String getFloatBtnH5Url() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2123, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (isUserCenterFeature()) {
            return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getFloatBtnH5Url();
        }
        return "";
    }

    public String getFloatBtnSchemeId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2124, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (isUserCenterFeature()) {
            return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getFloatBtnSchemeId();
        }
        return "";
    }

    /**
     * Raw internalTest value; setConfigEntityData compares the same field with Q1_DEBUG.
     */
    public int getInternalTest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2125, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getInternalTest();
    }

    /**
     * The six need*Login methods test whether type 1, 2 or 3 appears in either the main-page or
     * the second-page list. The second-page ones reuse loginMainPageThirdParty, whose check does
     * not depend on which page the list came from.
     */
    public boolean needThirdWxLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2126, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        List<Integer> loginMainPageThirdParty = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLoginMainPageThirdParty();
        return loginMainPageThirdParty(1, loginMainPageThirdParty);
    }

    public boolean needThirdQqLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2127, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        List<Integer> loginMainPageThirdParty = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLoginMainPageThirdParty();
        return loginMainPageThirdParty(2, loginMainPageThirdParty);
    }

    public boolean needThirdTapLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2128, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        List<Integer> loginMainPageThirdParty = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLoginMainPageThirdParty();
        return loginMainPageThirdParty(3, loginMainPageThirdParty);
    }

    public boolean needSecondWxLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2129, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        List<Integer> loginSecondPageThirdParty = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLoginSecondPageThirdParty();
        return loginMainPageThirdParty(1, loginSecondPageThirdParty);
    }

    public boolean needSecondQqLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2130, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        List<Integer> loginSecondPageThirdParty = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLoginSecondPageThirdParty();
        return loginMainPageThirdParty(2, loginSecondPageThirdParty);
    }

    public boolean needSecondTapLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2131, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        List<Integer> loginSecondPageThirdParty = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLoginSecondPageThirdParty();
        return loginMainPageThirdParty(3, loginSecondPageThirdParty);
    }

    /**
     * A null or empty list means no third-party login. Otherwise contains compares by Integer
     * equals, so the boxed loginType matches by value.
     */
    private boolean loginMainPageThirdParty(int loginType, List<Integer> loginList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(loginType), loginList}, this, changeQuickRedirect, false, 2132, new Class[]{Integer.TYPE, List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (loginList == null || loginList.size() == 0) {
            return false;
        }
        return loginList.contains(Integer.valueOf(loginType));
    }

    public List<Integer> getLoginLogic() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2133, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLoginLogic();
    }

    public List<Integer> getLoginMainPageThirdParty() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2134, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLoginMainPageThirdParty();
    }

    public List<Integer> getLoginSecondPageThirdParty() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2135, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLoginSecondPageThirdParty();
    }

    public String getPrivacyPolicyDigest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2136, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getPrivacyPolicyprotocalDigest();
    }

    /**
     * Both checks are evaluated and logged before they are combined; either one being true is
     * enough.
     */
    public boolean needShowLoginUiPolicy() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2137, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean childPolicy = needShowChildPolicy();
        boolean privacyPolicy = needShowPrivacyPolicy();
        Q1LogUtils.d(getTag(), "showPrivacyPolicy:" + privacyPolicy + "，childPolicy:" + childPolicy);
        return privacyPolicy || childPolicy;
    }

    /**
     * True only when the user protocol, privacy policy and child policy URLs are all null or
     * empty; one non-empty URL makes it false.
     */
    public boolean isPolicyEmpty() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2138, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean userProtocal = TextUtils.isEmpty(getUserProtocal());
        boolean privacyPolicy = TextUtils.isEmpty(getPrivacyPolicy());
        boolean childPolicy = TextUtils.isEmpty(getPrivacyChildren());
        Q1LogUtils.d(getTag(), "userProtocal:" + userProtocal + ",privacyPolicy:" + privacyPolicy + "，childPolicy:" + childPolicy);
        return userProtocal && privacyPolicy && childPolicy;
    }

    /**
     * Only loginQuickSwitchOpen 1 gives true.
     */
    public boolean needShowQuickSwitchOpen() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2139, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        int isLoginQuickSwitchOpen = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLoginQuickSwitchOpen();
        Q1LogUtils.d(getTag(), "needShowQuickSwitchOpen:" + isLoginQuickSwitchOpen);
        return isLoginQuickSwitchOpen == 1;
    }

    /**
     * agreementBtnShow 1 makes this true and 2 makes showGameAgreementBtn true; any other value
     * makes both false. The logout pair below uses logoutBtnShow the same way.
     */
    public boolean showSdkPopAgreementBtn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2140, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getAgreementBtnShow() == 1;
    }

    public boolean showGameAgreementBtn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2141, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getAgreementBtnShow() == 2;
    }

    public boolean showSdkPopLogoutBtn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2142, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLogoutBtnShow() == 1;
    }

    public boolean showGameLogoutBtn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2143, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLogoutBtnShow() == 2;
    }

    /**
     * Only permissionWithdrawBtnShow 1 gives true.
     */
    public boolean showPermissionDetail() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2144, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getPermissionWithdrawBtnShow() == 1;
    }

    /**
     * Only swipeVerify 1 gives true.
     */
    public boolean isOpenSlidingVerify() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2145, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getSwipeVerify() == 1;
    }

    /**
     * Reads a custom parameter from DeveloperConfigRepository rather than the server config. A
     * missing value becomes an empty string, is parsed with fallback 0 and answers false. Any
     * non-zero number answers true. A value that is not a String fails the cast; that and any
     * other exception is logged and answers true.
     */
    public boolean isOpenCustomKeyboardAndroid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2146, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            Object object = CacheFactory.obtainRepository(DeveloperConfigRepository.class).getCustomParamsMapByKey("isOpenCustomKeyboardAndroid");
            String str = "";
            if (object != null) {
                str = (String) object;
            }
            int isOpen = ParseUtils.stringToInt(str, 0);
            Q1LogUtils.w(getTag(), "get Config(isOpenCustomKeyboardAndroid) value:" + isOpen);
            if (isOpen != 0) {
                return true;
            }
            return false;
        } catch (Exception e) {
            Q1LogUtils.w(getTag(), "get Config(isOpenCustomKeyboardAndroid) exception msg = " + e.getMessage());
            return true;
        }
    }

    /**
     * Empty string when the key is absent or the ext keys can't be parsed; see getExtConfig.
     */
    public String getAndroidForceUpdateParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2147, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getExtConfig("AndroidForceUpdateParams");
    }

    /**
     * The asset sdkVideoBg.mp4 must exist; otherwise the answer is false whatever the config says.
     * sdkVideoBgBtn then acts as a percentage: 100 always shows the video. A value above 0 puts
     * the device in a bucket from its uuid hash and shows when the percentage exceeds the bucket,
     * so 30 shows for buckets 0 to 29. Every case not decided there falls back to
     * Q1MetaUtils.isShowAuthenticationVideo. That includes an empty config, 0, a parse failure, an
     * empty uuid and a bucket at or above the percentage.
     */
    public boolean isShowAuthenticationVideo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2148, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        String configValue = getExtConfig("sdkVideoBgBtn");
        boolean fileIsExist = AssetsUtils.doesFileExist(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), "sdkVideoBg.mp4");
        if (!fileIsExist) {
            Q1LogUtils.w(getTag(), "isShowAuthenticationVideo assets/sdkVideoBg.mp4 file not find.");
            return false;
        }
        if (!TextUtils.isEmpty(configValue)) {
            int coveragePercentage = 0;
            try {
                coveragePercentage = ParseUtils.stringToInt(configValue, 0);
            } catch (Exception e) {
                Q1LogUtils.e(getTag(), "isShowAuthenticationVideo() Error: " + e.toString());
            }
            if (coveragePercentage == 100) {
                return true;
            }
            if (coveragePercentage > 0) {
                String uuid = CacheFactory.obtainUseCase(DeviceUseCase.class).getUuid();
                if (!TextUtils.isEmpty(uuid)) {
                    // Taking the remainder before abs keeps the value in 0 to 99; a hash of -257
                    // gives -57 and then 57. The same uuid always lands in the same bucket, so the
                    // answer is stable across calls.
                    int percentage = Math.abs(uuid.hashCode() % 100);
                    Q1LogUtils.i(getTag(), "isShowAuthenticationVideo coveragePercentage = " + coveragePercentage + " , result = " + percentage);
                    if (coveragePercentage > percentage) {
                        return true;
                    }
                }
            }
        }
        return Q1MetaUtils.isShowAuthenticationVideo();
    }

    /**
     * Parses the ext keys as a JSON object holding an extConfig array of objects with Key and
     * Value strings. It returns the Value of the first entry whose Key equals key exactly. An
     * empty string comes back for no match, an empty Value, or any parse failure. Parse failures
     * include a missing extConfig array or an entry without Key met before the match. The JSON is
     * parsed again on each call.
     */
    public String getExtConfig(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 2149, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            String extKeys = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getExtKeys();
            JSONArray mJSONArray = new JSONObject(extKeys).getJSONArray("extConfig");
            String jsonKey = null;
            int i = 0;
            while (true) {
                if (i >= mJSONArray.length()) {
                    break;
                }
                JSONObject jsonKeyObject = mJSONArray.getJSONObject(i);
                String temp = jsonKeyObject.getString("Key");
                // The loop stops at the first match, so a later entry with the same Key is never
                // read.
                if (!TextUtils.isEmpty(temp) && temp.equals(key)) {
                    jsonKey = jsonKeyObject.getString("Value");
                    break;
                }
                i++;
            }
            if (!TextUtils.isEmpty(jsonKey)) {
                return jsonKey;
            }
            return "";
        } catch (Exception e) {
            Q1LogUtils.w(getTag(), "getExtConfig Exception，msg  = " + e.getMessage());
            return "";
        }
    }
}
