/*
 * A lazily created singleton that turns lifecycle callbacks into Q1Logger reports under the init
 * object's tag. Every lifecycle method starts from params, which puts the event name into a fresh
 * map, then adds its own fields and sends the map through report; the init-cost report builds its
 * map without an event key. The only shared state is applicationCostTotal, which
 * setApplicationCostTotal must fill before reportOnAppCreate or reportSdkInitEnd run, otherwise
 * both send 0.
 */
package com.q1.sdk.core;

import android.app.Application;
import android.content.Intent;

import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.common.constants.Q1Object;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the Application and Activity lifecycle and the SDK init duration. App events go out as
 * "appLifecycle", Activity events as "activityLifecycle", each with the event name under "event".
 */
public class InitCoreReportHelper {
    /**
     * Passed as the first argument of Q1Logger.report; the same event name, such as onCreate,
     * appears under both the app and the activity action, so a receiver must read both keys to
     * tell them apart.
     */
    private static final String ACTION_APP = "appLifecycle";
    private static final String ACTION_ACTIVITY = "activityLifecycle";
    private static final String ACTION_INIT_COST = "sdkInitCost";

    /**
     * volatile so a thread that sees a non-null sInstance in the unlocked first check also sees a
     * fully constructed object.
     */
    private static volatile InitCoreReportHelper sInstance;

    /**
     * Time the game's Application spent in the SDK's create work, in milliseconds.
     */
    private long applicationCostTotal;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both passed the outer check from creating two instances.
     */
    public static InitCoreReportHelper sharedInstance() {
        if (sInstance == null) {
            synchronized (InitCoreReportHelper.class) {
                if (sInstance == null) {
                    sInstance = new InitCoreReportHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * A later call overwrites the total; it is only read, never reset, by reportOnAppCreate and
     * reportSdkInitEnd, so both send the same value.
     */
    public void setApplicationCostTotal(long costTotal) {
        this.applicationCostTotal = costTotal;
    }

    //region ------------------------ Application ------------------------
    public void reportOnAppInstall(String installTime, String lastUpdateTime, String activateTime, long intervalTime) {
        Map<String, Object> params = params("install");
        params.put("installTime", installTime);
        params.put("lastUpdateTime", lastUpdateTime);
        params.put("activateTime", activateTime);
        params.put("intervalTime", intervalTime);
        report(ACTION_APP, params);
    }

    public void reportOnAppCreate(Application application) {
        Map<String, Object> params = params("onCreate");
        // A null application is reported as an empty string instead of throwing, so the report
        // still goes out.
        params.put("application", application == null ? "" : application.getClass().getName());
        params.put("applicationCost", applicationCostTotal);
        report(ACTION_APP, params);
    }

    public void reportOnAppAttachBaseContext() {
        report(ACTION_APP, params("attachBaseContext"));
    }

    public void reportOnConfigurationChanged(String locale, int screenWidthDp, int screenHeightDp, String densityDpi) {
        Map<String, Object> params = params("onConfigurationChanged");
        params.put("locale", locale);
        params.put("screenWidthDp", screenWidthDp);
        params.put("screenHeightDp", screenHeightDp);
        params.put("densityDpi", densityDpi);
        report(ACTION_APP, params);
    }

    public void reportOnAppTerminate() {
        report(ACTION_APP, params("onTerminate"));
    }
    //endregion

    //region ------------------------ Activity ------------------------
    public void reportLifecycleOnCreate(int startCount, boolean isNewCreate, boolean isMainActivity) {
        Map<String, Object> params = params("onCreate");
        params.put("startCount", startCount);
        params.put("isNewCreate", isNewCreate);
        params.put("isMainActivity", isMainActivity);
        report(ACTION_ACTIVITY, params);
    }

    public void reportLifecycleOnStart() {
        report(ACTION_ACTIVITY, params("onStart"));
    }

    public void reportLifecycleOnResume(boolean isMainActivity) {
        Map<String, Object> params = params("onResume");
        params.put("isMainActivity", isMainActivity);
        report(ACTION_ACTIVITY, params);
    }

    public void reportLifecycleOnPause(boolean isMainActivity) {
        Map<String, Object> params = params("onPause");
        params.put("isMainActivity", isMainActivity);
        report(ACTION_ACTIVITY, params);
    }

    public void reportLifecycleOnStop() {
        report(ACTION_ACTIVITY, params("onStop"));
    }

    public void reportLifecycleOnDestroy() {
        report(ACTION_ACTIVITY, params("onDestroy"));
    }

    public void reportLifecycleOnRestart() {
        report(ACTION_ACTIVITY, params("onRestart"));
    }

    public void reportLifecycleNewIntent() {
        report(ACTION_ACTIVITY, params("onNewIntent"));
    }

    public void reportLifecycleWindowFocus(boolean hasFocus) {
        Map<String, Object> params = params("onWindowFocusChanged");
        params.put("hasFocus", hasFocus);
        report(ACTION_ACTIVITY, params);
    }

    public void reportLifecycleActivityResult(int requestCode, int resultCode, Intent data) {
        Map<String, Object> params = params("onActivityResult");
        params.put("requestCode", requestCode);
        params.put("resultCode", resultCode);
        // Only whether an Intent came back is reported, never its contents.
        params.put("hasData", data != null);
        report(ACTION_ACTIVITY, params);
    }
    //endregion

    /**
     * @param costTime milliseconds from Q1Sdk.init to the end of the last init module
     */
    public void reportSdkInitEnd(long costTime) {
        // Built without params, so this report carries no event key, unlike the lifecycle reports.
        Map<String, Object> params = new HashMap<>();
        params.put("initCost", costTime);
        params.put("applicationCost", applicationCostTotal);
        report(ACTION_INIT_COST, params);
    }

    /**
     * Returns a new map on each call, so a caller can add fields without touching another report's
     * data.
     */
    private Map<String, Object> params(String event) {
        Map<String, Object> params = new HashMap<>();
        params.put("event", event);
        return params;
    }

    /**
     * Every report in this class goes through here with the init object's tag.
     */
    private void report(String action, Map<String, Object> params) {
        Q1Logger.report(action, params, Q1Object.Q1InitObject.getTag());
    }
}
