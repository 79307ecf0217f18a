/*
 * Checks, requests and reports Android runtime permissions, and delivers each outcome to a stored
 * InnerPermissionCallback. A request starts in requestPermissions, which shows a description
 * dialog and asks the system only for the permissions still missing. The host forwards
 * onRequestPermissionsResult here, and the results are sorted into granted, denied and permanently
 * denied lists. Notification access is treated as a pseudo-permission: it is checked through
 * NotificationUtils, requested by opening the settings page, and resolved in onActivityResult.
 * When the permanent-refusal meta setting is on, denials are saved as -1 flags in SpUtils, and
 * later requests for those permissions are skipped.
 */
package com.q1.sdk.common.usecase;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.net.httpconnection.callback.UploadCallback;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.common.util.SpUtils;
import com.q1.sdk.callback.InnerPermissionCallback;
import com.q1.sdk.callback.PermissionCallback;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.constants.enums.PermissionEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.PermissionEntity;
import com.q1.sdk.common.helper.ParamsHelper;
import com.q1.sdk.common.http.CommonApiRequest;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.interf.IPermission;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.ImageUtil;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.NotificationUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ReportSpUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.entity.UploadEntity;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 权限相关工具类
 * 针对安卓6.0以上版本
 */
public class PermissionUseCase implements IUseCase, IPermission {
    public static final String TAG = "PermissionManager";
    /**
     * Callback of the pending request, replaced by every requestPermissions call, so only the
     * latest caller hears the result. The onPermission* dispatchers read it and, when it is null,
     * only dismiss the dialog.
     */
    private InnerPermissionCallback mPermissionCallback;
    /**
     * File Uri built from the image path in uploadImage(Activity, String, Uri); it is the crop
     * output target or the file that gets uploaded.
     */
    private Uri uploadUri;

    /**
     * 是否拥有权限列表中的所有权限
     *
     * @param permissions 权限列表
     * @return true 全部允许，false 未全部允许
     */
    @Override
    public boolean hasPermission(String... permissions) {
        // Stops at the first permission that is missing, so {CAMERA, RECORD_AUDIO} with CAMERA
        // denied returns false without checking audio. An empty array passes the loop and yields
        // true.
        for (String perm : permissions) {
            if (!hasPermission(perm)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 是否拥有单个权限
     *
     * @param permission 权限，比如Manifest.permission.CAMERA
     * @return true 允许，false 未允许
     */
    private boolean hasPermission(String permission) {
        // Uses the application context, so the check does not depend on which activity is in
        // front.
        Context context = CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext();

        // The notification string is not a runtime permission, so it is checked through
        // NotificationUtils. This test comes before the API level test, so the check runs on every
        // Android version.
        if (permission.equals("android.permission.ACCESS_NOTIFICATION_POLICY")) {
            return checkNotificationPermission(context);
        }
        // Before Android 6.0 (API 23) permissions are granted at install time, so every runtime
        // permission is reported as granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Q1LogUtils.w(getTag(), "hasPermissions: API version < M, returning true by default");
            return true;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Every log line and report in this class uses this tag.
     */
    private Q1Tag getTag() {
        return Q1Object.Q1OtherObject.getTag();
    }

    /**
     * 检验是否有通知权限
     *
     * @param context context
     * @return true 允许 false 不允许
     */
    private boolean checkNotificationPermission(Context context) {
        // When notifications are enabled, the check also sends one PUSH_REGISTER_FAIL event with
        // the device uuid to the THINKING_GAME target. As a result, every positive notification
        // check, including ones made through hasNotificationPermission, emits an event.
        if (NotificationUtils.isNotifyEnabled(context)) {
            Map<String, Object> params = ParamsHelper.createParams(ReportConstants.UUID, CacheFactory.obtainUseCase(DeviceUseCase.class).getUuid());
            Q1Logger.builder(ReportFrom.FROM_SDK, getTag()).action(ReportConstants.PUSH_REGISTER_FAIL)
                    .params(params).target(ReportTarget.THINKING_GAME).track();
            return true;
        }
        return false;
    }

    @Override
    public void requestPermissions(Activity activity, String[] permissions, InnerPermissionCallback mPermissionCallback) {
        // Delegates with an empty description, so the dialog text comes only from the permission
        // entity.
        requestPermissions(activity, "", permissions, mPermissionCallback);
    }

    @Override
    public void requestPermissions(Activity activity, String permissionDesc, String[] permissions, InnerPermissionCallback mPermissionCallback) {
        // Stored before any check, so a result that arrives later goes to this callback even if
        // this call ends up requesting nothing.
        this.mPermissionCallback = mPermissionCallback;
        List<String> needPermissions = new ArrayList<>();

        //需要的权限列表是否都被允许，true 都允许
        boolean hasPerm = hasPermission(permissions);
        //是否有拒绝状态的权限
        boolean hasRefusalState = hasRefusalPermission(permissions);

        // Runs only when something is missing and no refusal is recorded. When everything is
        // already granted, or a refusal flag is set, the method returns without calling the
        // callback at all.
        if (!hasPerm && !hasRefusalState) {
            // The type is derived from the first permission only, as getPermissionType works.
            // {CAMERA, RECORD_AUDIO} is therefore treated as a camera request for the dialog text.
            int permissionsType = getPermissionType(Arrays.asList(permissions));
            PermissionEntity mPermissionEntity = Q1Utils.getPermissionByType(permissionsType);
            // When no entity exists for the type (for example type 0), no dialog is shown, but the
            // system request below still goes ahead.
            if (null != mPermissionEntity) {
                String content = Q1Utils.getPermissionInfo(mPermissionEntity, permissionsType, permissionDesc);

                PermissionEntity.PermissionUi permissionUi = new PermissionEntity.PermissionUi();
                permissionUi.setContent(content);
                // The page id is derived again per permission in handleRequestPermissionsResults,
                // where the suffixes "02" and "03" are added.
                String permissionPageId = PermissionEnum.getPageId(mPermissionEntity.getPermission());
                permissionUi.setPermissionPageId(permissionPageId);
                CacheFactory.obtainUseCase(ViewUseCase.class).showPermissionDialog(activity, permissionUi);
            }

            // Only the permissions still missing are requested. For example, {READ, WRITE} with
            // READ already granted sends just {WRITE} to the system.
            for (String permission : permissions) {
                if (!hasPermission(permission)) {
                    needPermissions.add(permission);
                }
            }

            // hasPerm was false, so this list is normally non-empty. If it is empty, a grant is
            // reported with a null list.
            if (needPermissions.size() == 0) {
                mPermissionCallback.onPermissionGranted(null);
            } else {
                requestPermissionsInternal(activity, needPermissions.toArray(new String[needPermissions.size()]));
            }
        }
    }

    /**
     * 检查给定的权限是否应该显示上下文的请求许可权
     *
     * @param activity activity 上下文
     * @param key      权限
     * @return true 是，false 否
     */
    private boolean shouldShowRequestPermissionRationale(Activity activity, String key) {
        // ActivityCompat returns false both before the first request and after the user picks
        // "don't ask again". After a denial in the results, false therefore marks a permanent
        // refusal.
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, key);
    }

    /**
     * 请求权限
     *
     * @param activity    activity 上下文
     * @param permissions 需要请求的权限列表
     */
    public void requestPermissionsInternal(Activity activity, String[] permissions) {
        // If any entry is the notification pseudo-permission, the method opens the notification
        // settings and returns. The system request for every other entry in the same array is then
        // skipped.
        for (String permission : permissions) {
            if (permission.equals("android.permission.ACCESS_NOTIFICATION_POLICY")) {
                NotificationUtils.goToSetNotification(activity);
                return;
            }
        }

        // REQUEST_CODE_PERMISSION is the request code that onRequestPermissionsResult matches.
        ActivityCompat.requestPermissions(activity, permissions, CommConstants.REQUEST_CODE_PERMISSION);
    }

    /**
     * 在activity或fragment中
     * 复写
     * <p>
     * onRequestPermissionsResult方法
     *
     * @param requestCode  请求码
     * @param permissions  权限列表
     * @param grantResults 允许结果列表
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only REQUEST_CODE_PERMISSION is handled. Other codes are ignored, so a host activity can
        // forward every result here.
        switch (requestCode) {
            case CommConstants.REQUEST_CODE_PERMISSION:
                // The index-aligned permissions and grantResults arrays are passed on unchanged
                // for classification.
                handleRequestPermissionsResults(permissions, grantResults);
                break;
            default:
                break;
        }
    }

    /**
     * 在activity或fragment中
     * 复写
     * onActivityResult方法
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        // Both codes are logged before filtering, so results that are ignored still appear in the
        // log.
        Q1LogUtils.d(getTag(), "onActivityResultresultCode:" + resultCode + ",requestCode：" + requestCode);
        // Assigned in both branches below, before the single report at the end.
        String action;
        // 通知设置页面的返回结果
        if (requestCode == NotificationUtils.REQUEST_CODE_NOTIFICATION) {
            // The device uuid is attached to the allow or deny event below.
            Map<String, Object> params = ParamsHelper.createParams(ReportConstants.UUID, CacheFactory.obtainUseCase(DeviceUseCase.class).getUuid());
            // Re-reads the real notification state against the Application, because the user may
            // have changed it on the settings page.
            if (NotificationUtils.isNotifyEnabled(CacheFactory.obtainRepository(ContextRepository.class).getApplication())) {
                // The grant is reported with the whole notification constant array, not a list
                // built here.
                onPermissionGranted(CommConstants.PERMISSIONS_ARR_NOTIFICATION);
                action = ReportConstants.PUSH_USER_ALLOW;
            } else {
                // A denial from the settings page goes through onPermissionDenied, not the
                // permanent path, and so it still saves the refusal flag when that setting is on.
                List<String> deniedPermissions = new ArrayList<>();
                deniedPermissions.add("android.permission.ACCESS_NOTIFICATION_POLICY");
                onPermissionDenied(deniedPermissions);
                action = ReportConstants.PUSH_USER_DENY;
            }
            // Exactly one PUSH_USER_ALLOW or PUSH_USER_DENY event is sent each time the settings
            // page returns with the notification request code.
            Q1Logger.builder(ReportFrom.FROM_SDK, getTag()).action(action)
                    .params(params).target(ReportTarget.THINKING_GAME).track();
        }
    }

    /**
     * 上传图片
     *
     * @param activity activity
     * @param path     图片路径
     * @param uri      fileprovider权限路径
     */
    private void uploadImage(Activity activity, String path, Uri uri) {
        // An empty path ends the upload with a tip only; CallbackManager gets no result in this
        // case.
        if (TextUtils.isEmpty(path)) {
            Q1ToastUtils.showTips(activity, "图片上传错误，请前往设置页面开启相册图片访问权限");
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            Q1ToastUtils.showTips(activity, "图片上传错误，文件不存在");
            return;
        }
        // With cropping on, ImageUtil crops from the content uri into uploadUri. Otherwise the
        // file is uploaded at once; uploadUri.getPath() gives back the same file path.
        uploadUri = Uri.fromFile(file);
        if (ReportSpUtils.isCrop()) {
            ImageUtil.cropPhoto(uri, uploadUri, activity);
        } else {
            uploadImage(uploadUri.getPath());
        }
    }

    /**
     * 上传图片
     *
     * @param path 图片路径
     */
    private void uploadImage(String path) {
        try {
            // The loading view is shown first and dismissed on every exit: offline, success,
            // failure and exception.
            CacheFactory.obtainUseCase(ViewUseCase.class).showLoading();
            Q1LogUtils.d(getTag(), " uploadImage：" + path);
            // When offline, the method dismisses the loader and returns with no upload result; the
            // network utility gets the toast code module and source.
            if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.OTHER, ToastCode.CodeFrom.BC)) {
                CacheFactory.obtainUseCase(ViewUseCase.class).dismissLoading();
                return;
            }
            // Game, channel, world, actor and image id are all read from ReportSpUtils at call
            // time, so they must be stored before the upload starts.
            CommonApiRequest.uploadImage(ReportSpUtils.getGameId(), ReportSpUtils.getChannelId(), ReportSpUtils.getWorld(), ReportSpUtils.getActorId(), ReportSpUtils.getActorName(), ReportSpUtils.getImageId(), path, new UploadCallback<UploadEntity>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(UploadEntity entity) {
                    Q1LogUtils.d(getTag(), "upload onSuccess ");
                    CacheFactory.obtainUseCase(ViewUseCase.class).dismissLoading();
                    if (null != entity) {
                        // A server code of 200 is passed on as 0 with the server message. Any
                        // other code is passed through with a fixed failure text. A null entity
                        // produces no result callback, but the loader is still dismissed.
                        if (entity.getCode() == 200) {
                            CallbackManager.getInstance().onUpLoadImageResult(0, entity.getMessage(), entity.getResult());
                        } else {
                            CallbackManager.getInstance().onUpLoadImageResult(entity.getCode(), "图片上传失败", entity.getResult());
                        }
                    }
                }

                @Override
                public void onFailure(int code, Throwable e) {
                    // An empty exception message falls back to the q1_upload_image_fail string
                    // resource, so the caller always gets some text.
                    String errMsg = e.getMessage();
                    if (TextUtils.isEmpty(errMsg)) {
                        errMsg = ResUtils.getString(R.string.q1_upload_image_fail);
                    }
                    Q1LogUtils.e(getTag(), "upload onFailure " + errMsg);
                    CallbackManager.getInstance().onUpLoadImageResult(code, errMsg, null);
                    CacheFactory.obtainUseCase(ViewUseCase.class).dismissLoading();
                }

                @Override
                public void onProgressUpload(int currentByte) {

                }

                @Override
                public void onFinish() {

                }
            });
            // The image id is cleared as soon as the upload call returns, without waiting for its
            // callback. A second upload then needs a new image id stored first.
            ReportSpUtils.clearImageId();
        } catch (Exception e) {
            // A failure while starting the upload is only logged; CallbackManager gets no result
            // for it.
            Q1LogUtils.e(getTag(), "uploadImage error " + e.getMessage());
            CacheFactory.obtainUseCase(ViewUseCase.class).dismissLoading();
        }
    }

    /**
     * 处理结果
     *
     * @param permissions  请求的权限列表
     * @param grantResults 请求结果列表
     */
    private void handleRequestPermissionsResults(String[] permissions, int[] grantResults) {
        // The activity is needed for the rationale check that separates an ordinary denial from a
        // permanent one.
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        //因权限被永久拒绝而未允许的权限列表
        List<String> permanentDeniedPermissions = new ArrayList<>();
        //因权限被拒绝而未允许的权限列表
        List<String> deniedPermissions = new ArrayList<>();
        //允许的权限列表
        List<String> grantedPermissions = new ArrayList<>();
        // grantResults is indexed in step with permissions. Each granted entry adds the UI action
        // pageId+"02" and each denied one adds pageId+"03"; entries with an empty page id add no
        // action.
        int length = permissions.length;
        for (int i = 0; i < length; i++) {
            String perm = permissions[i];
            String pageId = PermissionEnum.getPageId(perm);
            //PERMISSION_GRANTED 0，PERMISSION_DENIED -1
            int result = grantResults[i];
            if (result == PackageManager.PERMISSION_GRANTED) {
                grantedPermissions.add(perm);
                if (!TextUtils.isEmpty(pageId)) {
                    CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).addUiAction(pageId + "02");
                }
            } else {
                if (!TextUtils.isEmpty(pageId)) {
                    CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).addUiAction(pageId + "03");
                }
                // A denied entry with rationale true can be asked again and counts as denied. With
                // rationale false it counts as permanently denied.
                if (shouldShowRequestPermissionRationale(activity, perm)) {
                    deniedPermissions.add(perm);
                } else {
                    permanentDeniedPermissions.add(perm);
                }
            }
        }
        // If every entry is granted, the grant is reported with the original array. An empty
        // result array (0 == 0) also takes this branch and reports a grant with an empty list.
        if (length == grantedPermissions.size()) {
            onPermissionGranted(permissions);
        } else {
            // On a partial result, the granted entries are not reported. Permanent denials are
            // dispatched before ordinary ones, and both may fire. For example, {CAMERA granted,
            // AUDIO denied with rationale true} leads only to onPermissionDenied([AUDIO]).
            if (permanentDeniedPermissions.size() > 0) {
                onPermissionDeniedPermanently(permanentDeniedPermissions);
            }
            if (deniedPermissions.size() > 0) {
                onPermissionDenied(deniedPermissions);
            }
        }
    }

    private void onPermissionDenied(List<String> permissions) {
        // The dialog is closed before the null check, so it goes away even when no callback is
        // stored.
        CacheFactory.obtainUseCase(ViewUseCase.class).dismissPermissionDialog();
        if (mPermissionCallback == null) {
            return;
        }
        // Refusal flags are saved before the report and the callback, so a caller that retries
        // from its callback already sees the refusal.
        savePermissionStats(permissions);
        reportThinking(permissions, CommConstants.PERMISSION_RESULT_DENIED);
        mPermissionCallback.onPermissionDenied(permissions);
    }

    private void onPermissionGranted(String[] permissions) {
        // A grant does not clear refusal flags saved earlier in SpUtils.
        CacheFactory.obtainUseCase(ViewUseCase.class).dismissPermissionDialog();
        if (mPermissionCallback == null) {
            return;
        }
        // The report type comes from the first permission, as with every reportThinking call on a
        // list.
        reportThinking(Arrays.asList(permissions), CommConstants.PERMISSION_RESULT_GRANTED);
        mPermissionCallback.onPermissionGranted(Arrays.asList(permissions));
    }

    private void onPermissionDeniedPermanently(List<String> permissions) {
        // Same order as onPermissionDenied: dismiss the dialog, save the flags, report, then call
        // back, but with the permanently denied state.
        CacheFactory.obtainUseCase(ViewUseCase.class).dismissPermissionDialog();
        if (mPermissionCallback == null) {
            return;
        }
        savePermissionStats(permissions);
        reportThinking(permissions, CommConstants.PERMISSION_RESULT_DENIED_PERMANENTLY);
        mPermissionCallback.onPermissionDeniedPermanently(permissions);
    }

    /**
     * Only the first entry decides the type, and null, empty or unmatched input gives 0. The
     * storage test uses contains while the others use equals. The checks are independent ifs, so a
     * later match overwrites an earlier one.
     */
    private int getPermissionType(List<String> permissions) {
        int permissionType = 0;
        if (null == permissions || permissions.size() == 0) {
            return permissionType;
        }
        String permiss = permissions.get(0);
        if (permiss.contains(Arrays.asList(CommConstants.PERMISSIONS_ARR_SDCARD).get(0))) {
            permissionType = CommConstants.PERMISSION_SDCARD;
        }
        if (permiss.equals(Arrays.asList(CommConstants.PERMISSIONS_ARR_READ_PHONE_STATE).get(0))) {
            permissionType = CommConstants.PERMISSION_READ_PHONE_STATE;
        }
        if (permiss.equals(Arrays.asList(CommConstants.PERMISSIONS_ARR_RECORD_AUDIO).get(0))) {
            permissionType = CommConstants.PERMISSION_RECORD;
        }
        if (permiss.equals(Arrays.asList(CommConstants.PERMISSIONS_ARR_CAMERA).get(0))) {
            permissionType = CommConstants.PERMISSION_CAMERA;
        }
        if (permiss.equals(Arrays.asList(CommConstants.PERMISSIONS_ARR_NOTIFICATION).get(0))) {
            permissionType = CommConstants.PERMISSION_NOTIFICATION;
        }
        return permissionType;
    }

    /**
     * 按权限类型做统计上报
     * 每个权限的上报逻辑一致，有三种情况：1.通过、2.拒绝、3.永久拒绝
     *
     * @param permissions 权限列表
     * @param state       权限状态
     */
    private void reportThinking(List<String> permissions, int state) {
        // The log lists every permission, but the reported type depends on the first one only.
        Q1LogUtils.d(getTag(), "size:" + permissions.size() + ",permissions：" + permissions.toString());
        reportThinking(getPermissionType(permissions), state);
    }

    /**
     * 保存被拒绝权限的状态
     * 开启永久拒绝配置时，对手机状态、存储、相机、录音、通知栏权限提示并记录拒绝状态
     *
     * @param permissions 被拒绝的权限列表
     */
    private void savePermissionStats(List<String> permissions) {
        // At most one flag is written per call: each matching branch ends the loop. With the
        // permanent-refusal meta setting off, no branch matches and nothing is stored.
        for (String perms : permissions) {
            if (perms.equals(Manifest.permission.READ_PHONE_STATE) && Q1MetaUtils.isPermanentRefusalPer()) {
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), String.format(ResUtils.getString(R.string.q1_quanxian), ResUtils.getString(R.string.q1_phone_state)));
                // The -1 flag saved under this key is what hasRefusalPermission compares against.
                SpUtils.putInt("q1_phone_state_per", -1);
                break;
            } else if (perms.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && Q1MetaUtils.isPermanentRefusalPer()) {
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), String.format(ResUtils.getString(R.string.q1_quanxian), ResUtils.getString(R.string.q1_sd)));
                Q1LogUtils.d(getTag(), "拒绝了存储权限 WRITE_EXTERNAL_STORAGE");
                // WRITE and READ external storage share the key q1_read_storage_per, so denying
                // either one blocks later storage requests.
                SpUtils.putInt("q1_read_storage_per", -1);
                break;
            } else if (perms.equals(Manifest.permission.READ_EXTERNAL_STORAGE) && Q1MetaUtils.isPermanentRefusalPer()) {
                // A tip is shown only if the shared storage flag is not yet -1, which avoids a
                // second tip when WRITE was already recorded. The loop still ends here even when
                // the flag was already set.
                int perState = SpUtils.getInt("q1_read_storage_per");
                if (perState != -1) {
                    Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), String.format(ResUtils.getString(R.string.q1_quanxian), ResUtils.getString(R.string.q1_sd)));
                    Q1LogUtils.d(getTag(), "拒绝了存储权限 READ_EXTERNAL_STORAGE");
                    SpUtils.putInt("q1_read_storage_per", -1);
                }
                break;
            } else if (perms.equals(Manifest.permission.CAMERA) && Q1MetaUtils.isPermanentRefusalPer()) {
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(),
                        String.format(ResUtils.getString(R.string.q1_quanxian), ResUtils.getString(R.string.q1_camera)));
                SpUtils.putInt("q1_camera_per", -1);
                break;
            } else if (perms.equals(Manifest.permission.RECORD_AUDIO) && Q1MetaUtils.isPermanentRefusalPer()) {
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), String.format(ResUtils.getString(R.string.q1_quanxian), ResUtils.getString(R.string.q1_record)));
                SpUtils.putInt("q1_record_audio_per", -1);
                break;
            } else if (perms.equals("android.permission.ACCESS_NOTIFICATION_POLICY") && Q1MetaUtils.isPermanentRefusalPer()) {
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), String.format(ResUtils.getString(R.string.q1_quanxian), ResUtils.getString(R.string.q1_notice)));
                // The notification flag is saved through the same path when the settings page
                // returns with notifications still off.
                SpUtils.putInt("q1_notification_policy_per", -1);
                break;
            }
        }
    }

    /**
     * 是否有拒绝状态的权限
     * 按第一个权限判断手机状态、存储、相机、录音、通知栏权限是否已记录为拒绝状态
     *
     * @param permissions 权限列表
     * @return true 有， false 无
     */
    @Override
    public boolean hasRefusalPermission(String... permissions) {
        // A null array is treated as having no refusal. Otherwise only the first entry is
        // examined, so {CAMERA, RECORD_AUDIO} checks only the camera flag.
        if (null == permissions) {
            return false;
        }
        Q1LogUtils.d(getTag(), "hasRefusalPermission:" + permissions[0]);
        int perState;
        if (permissions[0].equals(Manifest.permission.READ_PHONE_STATE)) {
            perState = SpUtils.getInt("q1_phone_state_per");
            Q1LogUtils.d(getTag(), "isPermanentRefusalPer:" + Q1MetaUtils.isPermanentRefusalPer() + ",hasRefusalPermission:" + permissions + ",perState:" + perState);
            // A stored flag blocks a request only while the permanent-refusal meta setting is on;
            // turning the setting off lets requests through again without clearing the flag.
            if (perState <= -1 && Q1MetaUtils.isPermanentRefusalPer()) {
                return true;
            }
        } else if (permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE) || permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // READ and WRITE external storage both read the shared storage key written by
            // savePermissionStats.
            perState = SpUtils.getInt("q1_read_storage_per");
            Q1LogUtils.d(getTag(), "isPermanentRefusalPer:" + Q1MetaUtils.isPermanentRefusalPer() + ",hasRefusalPermission:" + permissions + ",perState:" + perState);
            if (perState <= -1 && Q1MetaUtils.isPermanentRefusalPer()) {
                return true;
            }
        } else if (permissions[0].equals(Manifest.permission.CAMERA)) {
            perState = SpUtils.getInt("q1_camera_per");
            if (perState <= -1 && Q1MetaUtils.isPermanentRefusalPer()) {
                return true;
            }
        } else if (permissions[0].equals(Manifest.permission.RECORD_AUDIO)) {
            perState = SpUtils.getInt("q1_record_audio_per");
            if (perState <= -1 && Q1MetaUtils.isPermanentRefusalPer()) {
                return true;
            }
        } else if (permissions[0].equals("android.permission.ACCESS_NOTIFICATION_POLICY")) {
            perState = SpUtils.getInt("q1_notification_policy_per");
            // Any first entry other than these five falls through to false, so it is never blocked
            // by a flag.
            return perState <= -1 && Q1MetaUtils.isPermanentRefusalPer();
        }
        return false;
    }

    /**
     * 是否有外置存储读权限
     *
     * @return true 有 false 没有
     */
    @Override
    public boolean hasSdcardReadPermission() {
        // A single permission is checked, so the notification and API level rules in
        // hasPermission(String) apply.
        return hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * 是否有外置存储写权限
     *
     * @return true 有 false 没有
     */
    @Override
    public boolean hasSdcardWritePermission() {
        return hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 是否有外置存储读写权限
     *
     * @return true 有 false 没有
     */
    @Override
    public boolean hasSdcardPermission() {
        // Every entry of the constant array must be granted for this to return true.
        return hasPermission(CommConstants.PERMISSIONS_ARR_SDCARD);
    }

    /**
     * 是否有相机权限
     *
     * @return true 有 false 没有
     */
    @Override
    public boolean hasCameraPermission() {
        return hasPermission(CommConstants.PERMISSIONS_ARR_CAMERA);
    }

    /**
     * 是否有获取手机状态权限
     *
     * @return true 有 false 没有
     */
    @Override
    public boolean hasPhoneStatePermission() {
        return hasPermission(CommConstants.PERMISSIONS_ARR_READ_PHONE_STATE);
    }

    /**
     * 是否有录音权限
     *
     * @return true 有 false 没有
     */
    @Override
    public boolean hasRecordAudioPermission() {
        return hasPermission(CommConstants.PERMISSIONS_ARR_RECORD_AUDIO);
    }

    /**
     * 是否有通知栏权限
     *
     * @return true 有 false 没有
     */
    @Override
    public boolean hasNotificationPermission() {
        // Goes through the varargs check, so a notification entry in this array is checked through
        // NotificationUtils and sends its event.
        return hasPermission(CommConstants.PERMISSIONS_ARR_NOTIFICATION);
    }

    /**
     * 如果需要 请求录音权限。
     *
     * @param permissionDescription 描述
     * @param callback              回调
     * @param force                 是否忽略游戏拒绝SDK内部权限申请的声明，
     *                              true 忽略, false 不忽略
     */
    @Override
    public void requestRecordPermissionIfNeed(String permissionDescription, PermissionCallback callback, boolean force) {
        // force=true ignores the game's meta opt-out. Otherwise the request ends with a log line
        // and the callback is never called.
        if (!force && Q1MetaUtils.isNotShowPermission()) {
            Q1LogUtils.i(getTag(), "游戏已声明拒绝SDK内部权限申请，权限类型：AUDIO");
            return;
        }

        // Returns without calling the callback when audio is already granted or its refusal is
        // recorded; callers get no answer in either case.
        boolean hasRefusalAudio = hasRefusalPermission(Manifest.permission.RECORD_AUDIO);
        boolean hasPermissionAudio = hasRecordAudioPermission();

        if (hasRefusalAudio || hasPermissionAudio) {
            return;
        }

        // The dialog and the system request are handed to the MAIN pool, so the checks above run
        // on the calling thread while the UI work runs there.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            @Override
            public void run() {
                // Both branches end in the same request; an empty description just goes through
                // the overload that passes "".
                if (permissionDescription.isEmpty()) {
                    showRecordPermissionDesc(callback);
                } else {
                    showRecordPermissionDesc(permissionDescription, callback);
                }

            }
        });

    }

    /**
     * 如果需要 请求获取手机状态权限。
     *
     * @param permissionDescription 描述
     * @param callback              回调
     * @param force                 是否忽略游戏拒绝SDK内部权限申请的声明，
     *                              true 忽略, false 不忽略
     */
    @Override
    public void requestReadPhoneStatePermissionIfNeed(String permissionDescription, PermissionCallback callback, boolean force) {
        // The phone-state request follows the same steps: the opt-out check, the silent return
        // when granted or refused, then the dialog on the MAIN pool.
        if (!force && Q1MetaUtils.isNotShowPermission()) {
            Q1LogUtils.i(getTag(), "游戏已声明拒绝SDK内部权限申请，权限类型：READ_PHONE_STATE");
            return;
        }

        // The refusal flag is the q1_phone_state_per key written by savePermissionStats.
        boolean hasRefusalPhone = hasRefusalPermission(Manifest.permission.READ_PHONE_STATE);
        boolean hasPermissionPhone = hasPhoneStatePermission();

        if (hasRefusalPhone || hasPermissionPhone) {
            return;
        }

        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            @Override
            public void run() {
                if (permissionDescription.isEmpty()) {
                    showReadPhoneStatePermissionDesc(callback);
                } else {
                    showReadPhoneStatePermissionDesc(permissionDescription, callback);
                }

            }
        });

    }

    /**
     * 如果需要 请求相机权限。
     *
     * @param permissionDescription 描述
     * @param callback              回调
     * @param force                 是否忽略游戏拒绝SDK内部权限申请的声明，
     *                              true 忽略, false 不忽略
     */
    @Override
    public void requestCameraPermissionIfNeed(String permissionDescription, PermissionCallback callback, boolean force) {
        if (!force && Q1MetaUtils.isNotShowPermission()) {
            Q1LogUtils.i(getTag(), "游戏已声明拒绝SDK内部权限申请，权限类型：CAMERA");
            return;
        }

        // The camera refusal check reads only q1_camera_per.
        boolean hasRefusalCamera = hasRefusalPermission(Manifest.permission.CAMERA);
        boolean hasPermissionCamera = hasCameraPermission();

        if (hasRefusalCamera || hasPermissionCamera) {
            return;
        }

        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            @Override
            public void run() {
                if (permissionDescription.isEmpty()) {
                    requestCameraPermissionIfNeed(callback);
                } else {
                    requestCameraPermissionIfNeed(permissionDescription, callback);
                }

            }
        });

    }

    /**
     * 如果需要 请求通知栏权限。
     *
     * @param permissionDescription 描述
     * @param callback              回调
     * @param force                 是否忽略游戏拒绝SDK内部权限申请的声明，
     *                              true 忽略, false 不忽略
     */
    @Override
    public void requestNotificationIfNeed(String permissionDescription, PermissionCallback callback, boolean force) {
        // The notification request follows the same steps; force=true again overrides the game's
        // opt-out.
        if (!force && Q1MetaUtils.isNotShowPermission()) {
            Q1LogUtils.i(getTag(), "游戏已声明拒绝SDK内部权限申请，权限类型：ACCESS_NOTIFICATION_POLICY");
            return;
        }

        // An enabled notification check here also sends the PUSH_REGISTER_FAIL event from
        // checkNotificationPermission.
        boolean hasRefusalNotification = hasRefusalPermission("android.permission.ACCESS_NOTIFICATION_POLICY");
        boolean hasPermissionNotification = hasNotificationPermission();

        if (hasRefusalNotification || hasPermissionNotification) {
            return;
        }

        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            @Override
            public void run() {
                if (permissionDescription.isEmpty()) {
                    requestNotificationIfNeed(callback);
                } else {
                    requestNotificationIfNeed(permissionDescription, callback);
                }
            }
        });

    }

    /**
     * 如果需要 请求存储权限。
     *
     * @param permissionDescription 描述
     * @param callback              回调
     * @param force                 是否忽略游戏拒绝SDK内部权限申请的声明，
     *                              true 忽略, false 不忽略
     */
    @Override
    public void requestSdcardPermissionIfNeed(String permissionDescription, PermissionCallback callback, boolean force) {
        if (!force && Q1MetaUtils.isNotShowPermission()) {
            Q1LogUtils.i(getTag(), "游戏已声明拒绝SDK内部权限申请，权限类型：SDCARD");
            return;
        }

        // Only the first storage entry selects which flag is read, and READ and WRITE share that
        // flag anyway.
        boolean hasRefusalSD = hasRefusalPermission(CommConstants.PERMISSIONS_ARR_SDCARD);
        boolean hasPermissionSD = hasSdcardPermission();

        if (hasRefusalSD || hasPermissionSD) {
            return;
        }

        // When the request goes ahead, the callback receives the permission name, not a list.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            @Override
            public void run() {
                if (permissionDescription.isEmpty()) {
                    showSdcardPermissionDesc(callback);
                } else {
                    showSdcardPermissionDesc(permissionDescription, callback);
                }
            }
        });

    }

    /**
     * 请求读写存储权限
     * Android 13 及以上请求图片媒体权限
     *
     * @param activity      页
     * @param mPermCallback 回调
     * @return false 权限已被永久拒绝，true 已拥有权限或已发起请求
     */
    @Override
    public boolean requestSdcardPermission(Activity activity, InnerPermissionCallback mPermCallback) {
        String[] permissions;
        boolean refusalPerStore;
        boolean hasPermission;
        // On Android 13 (API 33) and above, the media image permissions are requested in place of
        // the storage array.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = CommConstants.PERMISSIONS_MEDIA_IMAGES;
            refusalPerStore = CacheFactory.obtainUseCase(PermissionUseCase.class).hasRefusalPermission(CommConstants.PERMISSIONS_MEDIA_IMAGES);
            hasPermission = hasPermission(CommConstants.PERMISSIONS_MEDIA_IMAGES);
        } else {
            permissions = CommConstants.PERMISSIONS_ARR_SDCARD;
            refusalPerStore = CacheFactory.obtainUseCase(PermissionUseCase.class).hasRefusalPermission(CommConstants.PERMISSIONS_ARR_SDCARD);
            hasPermission = CacheFactory.obtainUseCase(PermissionUseCase.class).hasSdcardPermission();
        }
        // The tip fills the q1_quanxian format with a fixed label for storage.
        String tip = String.format(ResUtils.getString(R.string.q1_quanxian), "存储");
        Q1LogUtils.i(getTag(), "hasPermissionPerStore:" + hasPermission + ",refusalPerStore:" + refusalPerStore);
        // Missing and already refused: a tip is shown and false is returned, and mPermCallback is
        // not called.
        if (!hasPermission && refusalPerStore) {
            Q1ToastUtils.showTips(activity, tip);
            return false;
        }
        // Otherwise the result arrives through onRequestPermissionsResult, or at once as a grant
        // with a null list when the permission is already held.
        if (!hasPermission) {
            requestPermissions(activity, permissions, mPermCallback);
        } else {
            mPermCallback.onPermissionGranted(null);
        }
        return true;
    }

    /**
     * 请求相机权限
     *
     * @param activity      页
     * @param mPermCallback 回调
     * @return false 权限已被永久拒绝，true 已拥有权限或已发起请求
     */
    @Override
    public boolean requestCameraPermission(Activity activity, InnerPermissionCallback mPermCallback) {
        String[] permissions = CommConstants.PERMISSIONS_ARR_CAMERA;
        // Same steps as requestSdcardPermission but for the camera, with no API level branch.
        boolean refusalPerCamera = CacheFactory.obtainUseCase(PermissionUseCase.class).hasRefusalPermission(permissions);
        boolean hasPermissionPerCamera = CacheFactory.obtainUseCase(PermissionUseCase.class).hasCameraPermission();
        String tip = String.format(ResUtils.getString(R.string.q1_quanxian), "相机");
        Q1LogUtils.i(getTag(), "hasPermissionPerStore:" + hasPermissionPerCamera + ",refusalPerStore:" + refusalPerCamera);
        // A recorded camera refusal blocks the system request and the method returns false.
        if (!hasPermissionPerCamera && refusalPerCamera) {
            Q1ToastUtils.showTips(activity, tip);
            return false;
        }
        if (!hasPermissionPerCamera) {
            requestPermissions(activity, permissions, mPermCallback);
        } else {
            // An existing grant is reported right away with a null list, as in the storage case.
            mPermCallback.onPermissionGranted(null);
        }
        return true;
    }

    /**
     * 请求存储权限
     *
     * @param callback 回调
     */
    private void showSdcardPermissionDesc(PermissionCallback callback) {
        showSdcardPermissionDesc("", callback);
    }

    /**
     * 请求存储权限
     *
     * @param action   描述
     * @param callback 回调
     */
    private void showSdcardPermissionDesc(String action, PermissionCallback callback) {
        // This is the only describe-and-request helper that null-checks the callback before
        // reporting an existing grant.
        if (hasSdcardPermission()) {
            if (callback != null) {
                // An existing grant is reported with an empty name rather than the permission
                // name.
                callback.onPermissionGranted("");
            }
            return;
        }

        int permissionType = CommConstants.PERMISSION_SDCARD;
        // Continues through the type-based requestPermissions, which looks up the entity and shows
        // the dialog.
        requestPermissions(action, callback, permissionType);
    }

    /**
     * 请求录制音频权限
     *
     * @param callback 回调
     */
    private void showRecordPermissionDesc(PermissionCallback callback) {
        showRecordPermissionDesc("", callback);
    }

    /**
     * 请求录制音频权限
     *
     * @param action   描述
     * @param callback 回调
     */
    private void showRecordPermissionDesc(String action, PermissionCallback callback) {
        if (hasRecordAudioPermission()) {
            // An existing grant is reported at once with an empty name, so no dialog is shown.
            callback.onPermissionGranted("");
            return;
        }

        int permissionType = CommConstants.PERMISSION_RECORD;
        requestPermissions(action, callback, permissionType);
    }

    /**
     * 请求获取手机状态信息权限
     *
     * @param callback 回调
     */
    private void showReadPhoneStatePermissionDesc(PermissionCallback callback) {
        showReadPhoneStatePermissionDesc("", callback);
    }

    /**
     * 请求获取手机状态信息权限
     *
     * @param action   描述
     * @param callback 回调
     */
    private void showReadPhoneStatePermissionDesc(String action, PermissionCallback callback) {
        if (hasPhoneStatePermission()) {
            // Same early return as the audio helper, with the phone-state type used otherwise.
            callback.onPermissionGranted("");
            return;
        }

        int permissionType = CommConstants.PERMISSION_READ_PHONE_STATE;
        requestPermissions(action, callback, permissionType);
    }

    /**
     * 请求相机权限
     *
     * @param callback 回调
     */
    private void requestCameraPermissionIfNeed(PermissionCallback callback) {
        requestCameraPermissionIfNeed("", callback);
    }

    /**
     * 请求相机权限
     *
     * @param action   描述
     * @param callback 回调
     */
    private void requestCameraPermissionIfNeed(String action, PermissionCallback callback) {
        if (hasCameraPermission()) {
            // Same early return, with the camera type used otherwise.
            callback.onPermissionGranted("");
            return;
        }

        int permissionType = CommConstants.PERMISSION_CAMERA;
        requestPermissions(action, callback, permissionType);
    }

    /**
     * 请求通知栏权限
     *
     * @param callback 回调
     */
    private void requestNotificationIfNeed(PermissionCallback callback) {
        requestNotificationIfNeed("", callback);
    }

    /**
     * 请求通知栏权限
     *
     * @param action   描述
     * @param callback 回调
     */
    private void requestNotificationIfNeed(String action, PermissionCallback callback) {
        // The PUSH_REQUEST_AUTH event is sent on every call, before the grant check, so it counts
        // attempts, not dialogs.
        Q1Logger.builder(ReportFrom.FROM_SDK, getTag()).action(ReportConstants.PUSH_REQUEST_AUTH)
                .params(ParamsHelper.createParams(ReportConstants.UUID, CacheFactory.obtainUseCase(DeviceUseCase.class).getUuid()))
                .target(ReportTarget.THINKING_GAME).track();
        // An enabled check here also sends the PUSH_REGISTER_FAIL event before the callback.
        if (hasNotificationPermission()) {
            callback.onPermissionGranted("");
            return;
        }
        int permissionType = CommConstants.PERMISSION_NOTIFICATION;
        requestPermissions(action, callback, permissionType);
    }

    /**
     * 按权限类型请求单个权限
     *
     * @param action         描述内容
     * @param callback       回调
     * @param permissionType 请求权限类型
     */
    private void requestPermissions(String action, PermissionCallback callback, int permissionType) {

        // The entity for the type provides both the single permission to request and the name
        // passed back to PermissionCallback.
        PermissionEntity mPermissionEntity = Q1Utils.getPermissionByType(permissionType);
        String permission = mPermissionEntity.getPermission();
        String permissionName = mPermissionEntity.getPermissionName();
        String[] permissions = {permission};

        Q1LogUtils.d(getTag(), "requestPermissions permissionType:" + permissionType + ",permission:" + permission + ",permissionName:" + permissionName);

        // The request goes to the top activity from Q1ContextWrapper. This adapter turns the
        // list-based inner callbacks into name-based calls and null-checks the caller's callback
        // in each one.
        requestPermissions(Q1ContextWrapper.getTopActivity(), action, permissions, new InnerPermissionCallback() {
            @Override
            public void onPermissionGranted(List<String> permissions) {
                if (callback != null) {
                    callback.onPermissionGranted(permissionName);
                }
            }

            @Override
            public void onPermissionDenied(List<String> permissions) {
                if (callback != null) {
                    callback.onPermissionDenied(permissionName);
                }
            }

            @Override
            public void onPermissionDeniedPermanently(List<String> permissions) {
                if (callback != null) {
                    callback.onPermissionDeniedPermanently(permissionName);
                }
            }
        });
    }

    /**
     * 按权限类型做统计上报
     * 状态：1.通过、2.拒绝、3.永久拒绝、4.展示说明、5.点击取消、6.点击同意
     *
     * @param permissionType 权限类型
     * @param state          权限状态
     */
    private void reportThinking(int permissionType, int state) {
        // Maps one type and state pair to at most one report event. Within this class only the
        // three result states reach here, from reportThinking(List, int); the show and click
        // states are mapped the same way when passed in.
        switch (permissionType) {
            // Storage events for every state come from this branch, whatever API level chose the
            // requested permissions.
            case CommConstants.PERMISSION_SDCARD:
                if (state == CommConstants.PERMISSION_SHOW_UI) {
                    Q1Logger.report(ReportConstants.SHOW_SD_PERMISSION_UI, null, getTag());
                }
                if (state == CommConstants.PERMISSION_CLICK_CANCEL) {
                    Q1Logger.report(ReportConstants.SD_PERMISSION_CLICK_CANCEL, null, getTag());
                }
                if (state == CommConstants.PERMISSION_CLICK_AGREE) {
                    Q1Logger.report(ReportConstants.SD_PERMISSION_CLICK_AGREE, null, getTag());
                }
                if (state == CommConstants.PERMISSION_RESULT_GRANTED) {
                    Q1Logger.report(ReportConstants.REQUEST_SD_PERMISSION_GRANTED, null, getTag());
                }
                if (state == CommConstants.PERMISSION_RESULT_DENIED) {
                    Q1Logger.report(ReportConstants.REQUEST_SD_PERMISSION_DENIED, null, getTag());
                }
                if (state == CommConstants.PERMISSION_RESULT_DENIED_PERMANENTLY) {
                    Q1Logger.report(ReportConstants.REQUEST_SD_PERMISSION_DENIED_PERMANENTLY, null, getTag());
                }
                break;
            // Audio requests map to the AUDIO event set; the state checks are independent ifs, as
            // in every branch.
            case CommConstants.PERMISSION_RECORD:
                if (state == CommConstants.PERMISSION_SHOW_UI) {
                    Q1Logger.report(ReportConstants.SHOW_AUDIO_PERMISSION_UI, null, getTag());
                }
                if (state == CommConstants.PERMISSION_CLICK_CANCEL) {
                    Q1Logger.report(ReportConstants.AUDIO_PERMISSION_CLICK_CANCEL, null, getTag());
                }
                if (state == CommConstants.PERMISSION_CLICK_AGREE) {
                    Q1Logger.report(ReportConstants.AUDIO_PERMISSION_CLICK_AGREE, null, getTag());
                }
                if (state == CommConstants.PERMISSION_RESULT_GRANTED) {
                    Q1Logger.report(ReportConstants.REQUEST_AUDIO_PERMISSION_GRANTED, null, getTag());
                }
                if (state == CommConstants.PERMISSION_RESULT_DENIED) {
                    Q1Logger.report(ReportConstants.REQUEST_AUDIO_PERMISSION_DENIED, null, getTag());
                }
                if (state == CommConstants.PERMISSION_RESULT_DENIED_PERMANENTLY) {
                    Q1Logger.report(ReportConstants.REQUEST_AUDIO_PERMISSION_DENIED_PERMANENTLY, null, getTag());
                }
                break;
            // The phone-state type maps to the PHONE_STATUS event names.
            case CommConstants.PERMISSION_READ_PHONE_STATE:
                if (state == CommConstants.PERMISSION_SHOW_UI) {
                    Q1Logger.report(ReportConstants.SHOW_PHONE_STATUS_PERMISSION_UI, null, getTag());
                }
                if (state == CommConstants.PERMISSION_CLICK_CANCEL) {
                    Q1Logger.report(ReportConstants.PHONE_STATUS_PERMISSION_CLICK_CANCEL, null, getTag());
                }
                if (state == CommConstants.PERMISSION_CLICK_AGREE) {
                    Q1Logger.report(ReportConstants.PHONE_STATUS_PERMISSION_CLICK_AGREE, null, getTag());
                }
                if (state == CommConstants.PERMISSION_RESULT_GRANTED) {
                    Q1Logger.report(ReportConstants.REQUEST_PHONE_STATUS_PERMISSION_GRANTED, null, getTag());
                }
                if (state == CommConstants.PERMISSION_RESULT_DENIED) {
                    Q1Logger.report(ReportConstants.REQUEST_PHONE_STATUS_PERMISSION_DENIED, null, getTag());
                }
                if (state == CommConstants.PERMISSION_RESULT_DENIED_PERMANENTLY) {
                    Q1Logger.report(ReportConstants.REQUEST_PHONE_STATUS_PERMISSION_DENIED_PERMANENTLY, null, getTag());
                }
                break;
            // The camera type maps to the CAMERA event set.
            case CommConstants.PERMISSION_CAMERA:
                if (state == CommConstants.PERMISSION_SHOW_UI) {
                    Q1Logger.report(ReportConstants.SHOW_CAMERA_PERMISSION_UI, null, getTag());
                }
                if (state == CommConstants.PERMISSION_CLICK_CANCEL) {
                    Q1Logger.report(ReportConstants.CAMERA_PERMISSION_CLICK_CANCEL, null, getTag());
                }
                if (state == CommConstants.PERMISSION_CLICK_AGREE) {
                    Q1Logger.report(ReportConstants.CAMERA_PERMISSION_CLICK_AGREE, null, getTag());
                }
                if (state == CommConstants.PERMISSION_RESULT_GRANTED) {
                    Q1Logger.report(ReportConstants.REQUEST_CAMERA_PERMISSION_GRANTED, null, getTag());
                }
                if (state == CommConstants.PERMISSION_RESULT_DENIED) {
                    Q1Logger.report(ReportConstants.REQUEST_CAMERA_PERMISSION_DENIED, null, getTag());
                }
                if (state == CommConstants.PERMISSION_RESULT_DENIED_PERMANENTLY) {
                    Q1Logger.report(ReportConstants.REQUEST_CAMERA_PERMISSION_DENIED_PERMANENTLY, null, getTag());
                }
                break;
            // These reports use Q1Logger.report and are separate from the THINKING_GAME push
            // events that the notification methods send through Q1Logger.builder.
            case CommConstants.PERMISSION_NOTIFICATION:
                if (state == CommConstants.PERMISSION_SHOW_UI) {
                    Q1Logger.report(ReportConstants.SHOW_NOTIFICATION_PERMISSION_UI, null, getTag());
                }
                if (state == CommConstants.PERMISSION_CLICK_CANCEL) {
                    Q1Logger.report(ReportConstants.NOTIFICATION_PERMISSION_CLICK_CANCEL, null, getTag());
                }
                if (state == CommConstants.PERMISSION_CLICK_AGREE) {
                    Q1Logger.report(ReportConstants.NOTIFICATION_PERMISSION_CLICK_AGREE, null, getTag());
                }
                if (state == CommConstants.PERMISSION_RESULT_GRANTED) {
                    Q1Logger.report(ReportConstants.REQUEST_NOTIFICATION_PERMISSION_GRANTED, null, getTag());
                }
                if (state == CommConstants.PERMISSION_RESULT_DENIED) {
                    Q1Logger.report(ReportConstants.REQUEST_NOTIFICATION_PERMISSION_DENIED, null, getTag());
                }
                if (state == CommConstants.PERMISSION_RESULT_DENIED_PERMANENTLY) {
                    Q1Logger.report(ReportConstants.REQUEST_NOTIFICATION_PERMISSION_DENIED_PERMANENTLY, null, getTag());
                }
                break;
            // Type 0, which comes from empty or unrecognised lists, produces no report.
            default:
                break;
        }
    }
}
