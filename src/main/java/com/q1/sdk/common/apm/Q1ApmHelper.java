/*
 * Connects the APM SDK to this SDK's logging and reporting. initApm first checks that the APM
 * classes can be loaded, then passes the device uuid and configured domain to Q1ApmSDK and
 * registers callbacks that forward APM events to Q1Logger. Crash events are stored in a local
 * database before they are reported, and each report carries a CrashEventReportCallback bound to
 * the stored row id. retryCrashReport later reads the stored rows on the IO pool and reports them
 * again. The static isInit flag is shared by every public entry point and by the config observers,
 * and each of them does nothing until initApm has run to completion.
 */
package com.q1.sdk.common.apm;

import android.app.Application;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.q1.common.androidx.lifecycle.Observer;
import com.q1.common.error.Q1SDKExceptionManager;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.common.util.GsonUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.apm.bean.BlockInfo;
import com.q1.sdk.apm.bean.CrashInfo;
import com.q1.sdk.apm.bean.ReportBean;
import com.q1.sdk.apm.core.APMCallback;
import com.q1.sdk.apm.core.ExceptionListener;
import com.q1.sdk.apm.core.Q1ApmSDK;
import com.q1.sdk.apm.core.UploadCallback;
import com.q1.sdk.apm.report.ReportCallbackV2;
import com.q1.sdk.apm.report.ReportDataManager;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.CrashDBBean;
import com.q1.sdk.common.http.Router;
import com.q1.sdk.common.mender.MenderCrashUninstall;
import com.q1.sdk.common.report.interceptor.thinking.ThinkingReportInterceptor;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * APM初始化管理类
 */
public class Q1ApmHelper {
    /**
     * Static redirect passed to every PatchProxy.proxy call in this class. When a proxy result is
     * supported, the method returns at once, or returns the proxied result, and skips its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Event name that marks a crash. Such events take the database-backed path in apmReportEventV2
     * instead of being tracked directly.
     */
    private static String apm_crash_event = "crash";
    /**
     * Becomes true only after Q1ApmSDK.init has been called. It stays false when the APM class
     * cannot be loaded, which turns the public methods and observers into no-ops.
     */
    private static boolean isInit = false;

    /**
     * 初始化APM并监听配置变化
     *
     * @param application
     */
    public static void init(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 507, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        //数据上报部分
        initApm(application);
        // observerConfig runs even when initApm returned early. Its observers are still
        // registered, but they check isInit on every change.
        observerConfig();
    }

    private static void initApm(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 508, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Loading the class by name lets the SDK run without the APM dependency. When loading
            // fails, init stops here, before any Q1ApmSDK method is called.
            Class.forName("com.q1.sdk.apm.core.Q1ApmSDK");
        } catch (ClassNotFoundException e) { //APM依赖包未加入,不初始化以及不埋点
            isInit = false;
            e.printStackTrace();
            return;
        }
        String uuid = CacheFactory.obtainRepository(DeviceRepository.class).getUuid();
        String region = CacheFactory.obtainRepository(ConfigRepository.class).getDomain();
        // An empty domain is reported as an init exception, but init still goes on and passes the
        // empty region to Q1ApmSDK.init.
        if (TextUtils.isEmpty(region)) {
            //domain为空时上报初始化异常
            ToastCode toastCode = ToastCode.getInitCode(ToastCode.CodeFrom.BC, ToastCode.CodeDetailInit.BC_CONFIG_03);
            Q1SDKExceptionManager.getInstance().onException(toastCode.format(), Q1Tag.Q1_APM);
        }
        Q1LogUtils.d(Q1Tag.Q1_APM, "initApm-> domain = " + region + "; uuid = " + uuid);
        registerApmCallback();
        Q1ApmSDK.init(application, "3.30.0.2606", false, uuid, region, new APMCallback() {
            @Override
            public void onInitFinish() {

            }
        });
        // The flag is set once the init call returns, not inside onInitFinish. It therefore means
        // that init was called, not that the APM SDK finished starting.
        isInit = true;
    }

    /**
     * 用户同意隐私政策
     */
    public static void onAgreePrivacyPolicy() {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 509, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // A call made before init is dropped, not queued, so the privacy agreement would have to
        // be passed on again after init.
        if (!isInit) {
            return;
        }
        Q1ApmSDK.onAgreePrivacyPolicy();
    }

    public static void uploadLogFile(HashMap<String, Object> extMap) {
        if (PatchProxy.proxy(new Object[]{extMap}, null, changeQuickRedirect, true, 510, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isInit) {
            return;
        }
        Q1ApmSDK.uploadLogFile(new UploadCallback() {
            @Override
            public void uploadResult(boolean success, String fileName) {
                if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), fileName}, this, changeQuickRedirect, false, 518, new Class[]{boolean.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When the caller passes a map, that same map is changed in place. For example, a
                // successful upload adds code "0" and file_url to the caller's map, while a
                // failure adds code "-1".
                HashMap<String, Object> tmp = extMap;
                if (null == tmp) {
                    tmp = new HashMap<>();
                }
                tmp.put("code", success ? "0" : "-1");
                tmp.put("file_url", fileName);
                Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_APM)
                        .action("feedbackResult")
                        .ext(tmp)
                        .target(ReportTarget.THINKING_SDK, ReportTarget.BC_USER)
                        .track();
            }
        });
    }

    private static void registerApmCallback() {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 511, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        Q1ApmSDK.registerReportCallbackV2(new ReportCallbackV2() {
            @Override
            public void apmReportEventV2(ReportBean reportBean) {
                if (PatchProxy.proxy(new Object[]{reportBean}, this, changeQuickRedirect, false, 519, new Class[]{ReportBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Events with a null bean or an empty event name are logged as warnings and never
                // reported.
                if (null == reportBean) {
                    Q1LogUtils.w(Q1Tag.Q1_APM, "APM上报对象reportBean为空");
                    return;
                }
                if (TextUtils.isEmpty(reportBean.eventName)) {
                    Q1LogUtils.w(Q1Tag.Q1_APM, "APM上报参数action为空");
                    return;
                }
                Q1LogUtils.d(Q1Tag.Q1_APM, "apmReportEventCallbackV2->[ eventName = " + reportBean.eventName + "; params = " + reportBean.params + "; extInfo = " + reportBean.extInfo);
                if (apm_crash_event.equals(reportBean.eventName)) {
                    //1.先入库，防止应用闪退丢失崩溃事件
                    long id = CrashDatabaseAdapter.getInstance().insert(reportBean);
                    reportCrashEvent(reportBean, id, false);
                    return;
                }
                // Events other than crashes are sent once to BC_START and THINKING_SDK, with no
                // storage and no retry. The ext map is null when extInfo is empty or cannot be
                // parsed.
                HashMap<String, Object> map = parseExtInfo(reportBean.extInfo);
                Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_APM)
                        .action(reportBean.eventName)
                        .params(reportBean.params)
                        .ext(map)
                        .target(ReportTarget.BC_START, ReportTarget.THINKING_SDK)
                        .track();
            }
        });
        Q1ApmSDK.registerExceptionListener(new ExceptionListener() {
            @Override
            public void onCrash(CrashInfo crashInfo) {
                if (PatchProxy.proxy(new Object[]{crashInfo}, this, changeQuickRedirect, false, 520, new Class[]{CrashInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only the crash stack trace is passed on. Block events are ignored.
                MenderCrashUninstall.onCrashUninstallMender(crashInfo.stack_trace);
            }

            @Override
            public void onBlock(BlockInfo blockInfo) {

            }
        });
    }

    /**
     * Builds the ext map from extInfo and tracks the event with a callback bound to the row id.
     * With retryFlag true, the targets shrink to BC_START and the reportOnlyBcExt marker is added,
     * which is why a null parse result is first replaced with an empty map.
     */
    private static void reportCrashEvent(ReportBean reportBean, long id, boolean retryFlag) {
        if (PatchProxy.proxy(new Object[]{reportBean, new Long(id), new Byte(retryFlag ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 512, new Class[]{ReportBean.class, long.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> extMap = parseExtInfo(reportBean.extInfo);
        ReportTarget[] toTargets = {ReportTarget.BC_START, ReportTarget.THINKING_SDK};
        if (retryFlag) { //重试时只上报BC，不上报数数
            if (null == extMap) {
                extMap = new HashMap<>();
            }
            extMap.put(ThinkingReportInterceptor.reportOnlyBcExt, true);
            toTargets = new ReportTarget[]{ReportTarget.BC_START};
        }
        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_APM)
                .action(reportBean.eventName)
                .params(reportBean.params)
                .ext(extMap)
                .target(toTargets)
                .track(new CrashEventReportCallback(id));
    }

    /**
     * Returns null for empty input, and also when parsing throws, after logging the raw string.
     * Callers must therefore accept a null ext map.
     */
    private static HashMap<String, Object> parseExtInfo(String extInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{extInfo}, null, changeQuickRedirect, true, 513, new Class[]{String.class}, HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        if (TextUtils.isEmpty(extInfo)) {
            Q1LogUtils.d(Q1Tag.Q1_APM, "APM上报参数extInfo为空值");
            return null;
        }
        // The anonymous TypeToken subclass keeps the generic type HashMap<String, Object>, so the
        // parser is told the full map type and not a raw HashMap.
        Type type = new TypeToken<HashMap<String, Object>>() {
        }.getType();
        HashMap<String, Object> map = null;
        try {
            map = GsonUtils.toBean(extInfo, type);
        } catch (Exception e) {
            Q1LogUtils.w(Q1Tag.Q1_APM, "APM上报参数extInfo解析异常：" + e.toString() + "; extInfo = " + extInfo);
        }
        return map;
    }

    private static void observerConfig() {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 514, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // observeForever has no lifecycle owner, so both observers stay registered for the life of
        // the process. Calling init more than once would register them again.
        LiveDataBus.get().with(BusForeverConstant.Config.updateDomain, String.class).observeForever(new Observer() {
            @Override
            public void onChanged(Object o) {
                // The value is cast before the proxy check, so anything posted on this key must be
                // a String or the cast fails.
                String domain = (String) o;
                if (PatchProxy.proxy(new Object[]{domain}, this, changeQuickRedirect, false, 521, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!isInit) {
                    return;
                }
                // The posted domain is ignored, and the current domain is read again from
                // ConfigRepository. The BC report host from Router is refreshed at the same time,
                // because it can change along with the domain.
                ReportDataManager.getInstance().putBaseData("domain", CacheFactory.obtainRepository(ConfigRepository.class).getDomain());
                ReportDataManager.getInstance().putBaseData("innerReportUrl", Router.getBcReportHostUrl());
            }
        });
        LiveDataBus.get().with(BusForeverConstant.Device.uuid, String.class).observeForever(new Observer() {
            @Override
            public void onChanged(Object o) {
                String uuid = (String) o;
                if (PatchProxy.proxy(new Object[]{uuid}, this, changeQuickRedirect, false, 523, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!isInit) {
                    return;
                }
                // Unlike the domain observer, this one stores the posted uuid value directly.
                ReportDataManager.getInstance().putBaseData("uuid", uuid);
            }
        });
    }


    /**
     * 对本地的数据库进行，轮询请求上报接口 重试
     */
    public static void retryCrashReport() {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 515, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The work runs on the IO pool because it reads the crash database and issues one report
        // per row.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 525, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                Q1LogUtils.i(Q1Tag.Q1_APM, "开始 retryCrashReport 崩溃事件");
                List<CrashDBBean> reportBeanList = CrashDatabaseAdapter.getInstance().queryHistoryList();
                // An empty history returns before the retry log line, so nothing is logged past
                // the start message.
                if (reportBeanList.size() == 0) {
                    return;
                }
                Q1LogUtils.i(Q1Tag.Q1_APM, "轮询数据库中 崩溃事件，准备上报重试: " + Arrays.toString(reportBeanList.toArray()));
                for (CrashDBBean crashDBBean : reportBeanList) {
                    // The int row id is widened to the long that reportCrashEvent expects. This
                    // loop never deletes rows itself; what happens to each row after its report is
                    // left to the CrashEventReportCallback built from its id.
                    int id = crashDBBean.getId();
                    ReportBean reportBean = crashDBBean.getReportBean();
                    reportCrashEvent(reportBean, id, true);
                }
            }
        });
    }
}
