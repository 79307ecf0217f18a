/*
 * Brings up the SDK core when the initializer framework calls create. It wires exception handling,
 * cache utilities, the Mender patch system, a shared OkHttp client, activity callbacks and dynamic
 * properties, then starts reporting, analytics and the repositories, and finally posts a patch
 * fetch. initCore runs these steps one after another on the caller's thread and returns the
 * class's simple name. dependencies declares that UtilsInitializer must be created first.
 */
package com.q1.sdk.common.init;

import android.app.Application;
import android.content.Context;

import com.q1.common.init.Initializer;
import com.q1.common.init.instance.UtilsInitializer;
import okhttp3.Dns;
import okhttp3.OkHttpClient;
import com.q1.common.net.okhttp.interceptor.LoggerInterceptor;
import com.q1.common.util.HttpUtils;
import com.q1.common.util.OkHttpUtils;
import com.q1.sdk.callback.CoreActivityCallback;
import com.q1.sdk.common.Q1SDKProperties;
import com.q1.sdk.common.apm.Q1ApmHelper;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.SdkException;
import com.q1.sdk.common.mender.FetchPatchHelper;
import com.q1.sdk.common.mender.Q1MenderManager;
import com.q1.sdk.common.net.DNSFixedInterval;
import com.q1.sdk.common.net.DNSOnFailure;
import com.q1.sdk.common.net.DnsHelper;
import com.q1.sdk.common.report.ReportManager;
import com.q1.sdk.common.report.analytics.SensorsDataAPI;
import com.q1.sdk.common.repository.AdReportRepository;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.CacheDataRepository;
import com.q1.sdk.common.usecase.DevelopConfigUseCase;
import com.q1.sdk.common.usecase.PropertiesUseCase;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.ResTransManager;
import com.q1.sdk.plugin.PluginManager;
import com.q1.sdk.plugin.manager.PropertiesManager;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CoreInitializer implements Initializer {

    private final static String TAG = CoreInitializer.class.getSimpleName();
    /**
     * Identifier passed to Q1MenderManager, so patches are registered under the "core" id.
     */
    private final String MENDER_ID = "core";

    @Override
    public Object create(Context context) {
        // The returned object is the simple class name from initCore, "CoreInitializer".
        return initCore(context);
    }

    public String initCore(Context context) {
        Application application = (Application) context.getApplicationContext();

        Q1ExceptionManager.getInstance().setExceptionListener(new SdkException());

        Q1CacheUtils.init(application);

        Q1MenderManager.initQ1Mender((Application) context, MENDER_ID);

        // The shared HTTP client is built and handed to OkHttpUtils here, before
        // HttpUtils.switchOkHttp and the config, reporting and repository steps that follow.
        initOkHttpClient(context);

        PluginManager.sharedInstance().registerActivityCallback(new CoreActivityCallback());

        // 初始化动态配置属性
        PropertiesManager.getInstance().registerPlugin(new Q1SDKProperties());

        HttpUtils.switchOkHttp();

        DevelopConfigUseCase developConfigUseCase = CacheFactory.obtainUseCase(DevelopConfigUseCase.class);
        // Applies the developer configuration obtained through CacheFactory before APM, reporting
        // and analytics are started.
        developConfigUseCase.setQ1Config();

        Q1ApmHelper.init(application);

        // 上报BC初始化
        ReportManager.getInstance().reportBcInit();

        Q1ApmHelper.retryCrashReport();

        //SensorsDataAPI 初始化
        SensorsDataAPI.init(application);

        CacheFactory.obtainRepository(CacheDataRepository.class).onStart();

        CacheFactory.obtainRepository(AdReportRepository.class).onStart();

        // Counts this launch: each call to initCore increments the stored app start count once.
        CacheFactory.obtainRepository(AppRepository.class).incrementStartAppTimes();

        ResTransManager.getInstance().init();

        CacheFactory.obtainUseCase(PropertiesUseCase.class).init();

        // Patch fetching is posted to the main looper last, so if initCore runs on the main thread
        // the fetch happens after initCore returns.
        new FetchPatchHelper(application).startFetchPatch();

        return TAG;
    }

    /**
     * Chooses a resolver from DnsHelper.initDnsType: 1 selects DNSFixedInterval, 2 selects
     * DNSOnFailure, and any other value leaves dns null, so OkHttp keeps its default resolver.
     * Connect and read timeouts are 10 * 1000 ms, i.e. 10 seconds, and calls on this client pass
     * through LoggerInterceptor.
     */
    private static void initOkHttpClient(Context context) {
        Dns dns = null;
        int dnsType = DnsHelper.initDnsType(context);
        switch (dnsType) {
            case 1:
                dns = new DNSFixedInterval();
                break;
            case 2:
                dns = new DNSOnFailure();
                break;
            default:
                break;
        }

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .addInterceptor(new LoggerInterceptor());

        if (dns != null) {
            builder.dns(dns);
        }

        OkHttpClient okHttpClient = builder.build();
        OkHttpUtils.initClient(okHttpClient);
        // HTTP DNS setup runs only after the client has been installed in OkHttpUtils.
        DnsHelper.initHttpDns(context);

    }


    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.singletonList(UtilsInitializer.class);
    }
}
