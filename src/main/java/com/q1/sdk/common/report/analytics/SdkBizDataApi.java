/*
 * Turns tagged UI interactions into queued action codes and reports when the app moves between
 * foreground and background. Click hooks pass a view to trackViewOnClick, which maps its id to a
 * code and queues it on AnalyticsReportUseCase. The lifecycle hooks share the static
 * resumeActivitys list. A resume into an empty list reports onResume, and a stop that empties the
 * list reports onPause and uploads the queued actions. Each resume must be matched by a stop for
 * the same instance, or the list never empties and no background event fires.
 */
package com.q1.sdk.common.report.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.enums.EventStreamEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.EventStatusEntity;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.usecase.AnalyticsReportUseCase;
import com.q1.sdk.common.usecase.ReportTraceUseCase;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.ResTransManager;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class SdkBizDataApi {

    /**
     * Holds the resumed activity instances, so a second instance of one class keeps the app in
     * front when the first stops. An empty list means no tracked activity is showing.
     */
    private static ArrayList<Activity> resumeActivitys = new ArrayList<>();
    private static String TAG = "SdkBizDataApi";

    /**
     * A null view is logged and dropped, and a view whose id yields no code is skipped, so only
     * tagged views are queued. Nothing is sent until uploadSdkActions runs.
     */
    public static void trackViewOnClick(View view) {
        if (view == null) {
            Q1LogUtils.e(getTag(), TAG + " 点击的view为空，请检查");
            return;
        }
        int id = view.getId();
        String uiAction = getUiUploadValue(id);
        if (!TextUtils.isEmpty(uiAction)) {
            CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).addUiAction(uiAction);
        }
    }

    private static Q1Tag getTag() {
        return Q1Object.Q1ReportObject.getTag();
    }

    public static String getUiUploadValue(int id) {
        // the upload value is the upper-cased part after the last "_bc_" in the resource name
        String uploadValue = ResTransManager.getResName(id);
        // Example: a resource named btn_ok_bc_la01 splits into btn_ok and la01, which gives LA01.
        // With two markers, a_bc_b_bc_c gives C.
        if (!TextUtils.isEmpty(uploadValue) && uploadValue.contains("_bc_")) {
            String[] split = uploadValue.split("_bc_");
            return split[split.length - 1].toUpperCase();
        }
        // An empty name, or one without the marker, ends here with the empty string, which
        // trackViewOnClick reads as nothing to report.
        Q1LogUtils.i(getTag(), TAG + " uploadSdkActions " +
                "当前view的id[" + uploadValue + "]不符合上报id的规则【xx_xxx_bc_LA01】，请检查。");
        return "";
    }

    /**
     * Item positions are only logged at info level; nothing is queued or uploaded.
     */
    public static void trackAdapterView(AdapterView<?> parent, View view, int position) {
        Q1LogUtils.i(getTag(), TAG + " trackAdapterView，上报 position = " + position);
    }

    public static void trackAdapterView(AdapterView<?> parent, View view, int groupPosition, int childPosition) {
        Q1LogUtils.i(getTag(), TAG + " trackAdapterView，上报 groupPosition = " + groupPosition + "; childPosition = " + childPosition);
    }

    public static void onActivityResumed(Activity activity) {
        // An empty list means no tracked activity was showing, so this resume marks the app coming
        // to the front.
        if (resumeActivitys.size() == 0) {
            reportTraceEvent(activity, EventStreamEnum.Common.onResume);
            //用户操作日志：当前是自定义dialog的话，打开dialog运行
            String topDialogPageId = CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).getTopDialogPageId();
            // If a custom dialog is on top, its page id plus 01 is queued and sent at once; for
            // example, page P2 becomes P201.
            if (!TextUtils.isEmpty(topDialogPageId)) {
                CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).addUiAction(topDialogPageId + "01");
                CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).uploadSdkActions(CommConstants.USER_ACTION_CODE);
            }
        }
        // This guard keeps one entry per activity across repeated resumes.
        if (!resumeActivitys.contains(activity))
            resumeActivitys.add(activity);
        Q1LogUtils.d(getTag(), TAG + " onActivityResumed :: " + activity.getClass() + "; activityCount == " + resumeActivitys.size());
    }

    public static void onActivityStopped(Activity activity) {
        // The privacy flag is read before the list changes. Removing an activity that was never
        // added leaves the list as it was.
        boolean hasAgreePrivacyPolicy = CacheFactory.obtainRepository(PrivacyRepository.class).isAgreePrivacyPolicy();
        resumeActivitys.remove(activity);
        Q1LogUtils.d(getTag(), TAG + " onActivityStopped :: activityCount == "
                + resumeActivitys.size() + "; hasAgreePrivacyPolicy = " + hasAgreePrivacyPolicy);
        // Only the stop that empties the list counts as going to the background. The event carries
        // this last activity's class name, and all queued actions are flushed.
        if (resumeActivitys.size() == 0) {
            reportTraceEvent(activity, EventStreamEnum.Common.onPause);
            CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).uploadSdkActions(CommConstants.USER_ACTION_CODE);
            if (hasAgreePrivacyPolicy)
                toastAppName(activity);
        }
    }

    private static void toastAppName(Activity activity) {
        String appName = getApplicationName(activity);
        if (!TextUtils.isEmpty(appName)) {
            Toast.makeText(activity, appName + "进入后台运行", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the empty string when AppUtils finds no ApplicationInfo, and then toastAppName shows
     * nothing.
     */
    public static String getApplicationName(Context context) {
        String applicationName = "";
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = AppUtils.getCurApplicationInfo(context);
        if (applicationInfo != null) {
            applicationName = (String) packageManager.getApplicationLabel(applicationInfo);
        }
        return applicationName;
    }

    /**
     * The event name is the enum constant's name, such as onResume, with one activity entry
     * holding the class name relative to the package.
     */
    private static void reportTraceEvent(Activity activity, EventStreamEnum.Common callback) {
        HashMap<String, Object> eventMap = new HashMap<>();
        eventMap.put("activity", activity.getLocalClassName());
        EventStatusEntity event = new EventStatusEntity(callback.name(), eventMap);
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportTraceEvent(event);
    }
}
