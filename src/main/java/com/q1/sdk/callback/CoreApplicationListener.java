/*
 * Application-level hook: on creation it gives WebView a per-process data directory suffix on
 * Android 9 and later, sets up AutoSize, and reports the install, update and activation times
 * along with how long that reporting took. The other hooks mostly log and report through
 * InitCoreReportHelper. Configuration changes are also posted on LiveDataBus so that observers
 * receive the new Configuration.
 */
package com.q1.sdk.callback;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.webkit.WebView;

import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.helper.AutoSizeHelper;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.core.InitCoreReportHelper;
import com.q1.sdk.plugin.base.IApplicationListener;
import com.q1.sdk.plugin.utils.SDKLogUtils;
import com.q1.sdk.utils.ParseUtils;
import com.q1.sdk.utils.TimeUtils;

import java.util.Locale;

public class CoreApplicationListener implements IApplicationListener {

    @Override
    public void onProxyCreate(Application application) {

        //解决app在Android 9（包含）以上设备中存在webview数据目录冲突的问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Using the process name as the suffix gives each process its own WebView data
            // directory. The call can throw, for example once WebView has already been used in
            // this process, and that failure is only logged.
            String processName = Application.getProcessName();
            try {
                WebView.setDataDirectorySuffix(processName);
            } catch (Exception e) {
                SDKLogUtils.i("WebView.setDataDirectorySuffix() exception msg: " + e.getMessage());
            }
        }
        AutoSizeHelper.sharedInstance().initAutoSizeConfig(CacheFactory.obtainRepository(ContextRepository.class).getApplication());
        SDKLogUtils.i("[CoreApplicationListener] onProxyCreate");

        Context context = CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext();

        PackageInfo packageInfo = AppUtils.getCurPackageInfo(context);

        String installTime = TimeUtils.convertTime(packageInfo.firstInstallTime, "yyyy-MM-dd HH:mm:ss");
        String lastUpdateTime = TimeUtils.convertTime(packageInfo.lastUpdateTime, "yyyy-MM-dd HH:mm:ss");
        long activate_time = System.currentTimeMillis();
        // Milliseconds since first install. iTime is the same span in seconds rounded to two
        // decimals: 123456 ms formats as "123.46" and parses to 123.46f, and Locale.US keeps a dot
        // as the separator. iTime is only logged; the report receives intervalTime in
        // milliseconds.
        long intervalTime = activate_time - packageInfo.firstInstallTime;
        float iTime = ParseUtils.stringToFloat(String.format(Locale.US,"%.2f", intervalTime / 1000f), 0f);
        SDKLogUtils.i("installTime = " + installTime + " lastUpdateTime = " + lastUpdateTime + " activate_time = " + activate_time + " iTime = " + iTime + " intervalTime = " + intervalTime);

        InitCoreReportHelper.sharedInstance().reportOnAppInstall(installTime, lastUpdateTime, TimeUtils.convertTime(activate_time, "yyyy-MM-dd HH:mm:ss"), intervalTime);

        // Measures only the span from activate_time through the install report, and it is stored
        // before the app-create report is sent.
        long endTime = System.currentTimeMillis();
        InitCoreReportHelper.sharedInstance().setApplicationCostTotal(endTime-activate_time);

        InitCoreReportHelper.sharedInstance().reportOnAppCreate(application);
    }

    @Override
    public void onProxyAttachBaseContext(Application app, Context base) {
        SDKLogUtils.i("[CoreApplicationListener] onProxyAttachBaseContext");
        InitCoreReportHelper.sharedInstance().reportOnAppAttachBaseContext();
    }

    @Override
    public void onProxyConfigurationChanged(Application app, Configuration newConfig) {
        // Observers get the new Configuration before it is logged and reported. The density is
        // passed to the report as a string.
        LiveDataBus.get().with(BusForeverConstant.User.onConfigurationChanged).setValue(newConfig);

        SDKLogUtils.i("[CoreApplicationListener] onProxyConfigurationChanged screenHeightDp=" + newConfig.screenHeightDp + " densityDpi=" + newConfig.densityDpi + " screenWidthDp=" + newConfig.screenWidthDp + " locale=" + newConfig.locale.toString());

        InitCoreReportHelper.sharedInstance().reportOnConfigurationChanged(newConfig.locale.toString(), newConfig.screenWidthDp, newConfig.screenHeightDp, newConfig.densityDpi + "");
    }

    @Override
    public void onProxyTerminate(Application app) {
        SDKLogUtils.i("[CoreApplicationListener] onProxyTerminate");
        InitCoreReportHelper.sharedInstance().reportOnAppTerminate();
    }
}
