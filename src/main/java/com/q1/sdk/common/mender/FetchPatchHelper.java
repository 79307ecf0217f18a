/*
 * Fetches Mender patches on the main thread. The constructor binds a Handler to the context's main
 * looper, and startFetchPatch posts a runnable. The runnable gathers the pid, app id, stored user
 * id and old uuid and passes them to Q1MenderManager.fetchAllPatch. An exception thrown there is
 * reported as a fetch_patch_error event and printed, not propagated.
 */
package com.q1.sdk.common.mender;

import android.content.Context;
import android.os.Handler;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.SpUtils;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.utils.Q1MetaUtils;

import java.util.HashMap;

public class FetchPatchHelper {

    /**
     * The handler is static, so all instances share it and each constructor call replaces it.
     * startFetchPatch posts to whichever handler was created last.
     */
    private static Handler mHandler;

    public FetchPatchHelper(Context context) {
        mHandler = new Handler(context.getMainLooper());
    }

    public void startFetchPatch() {
        mHandler.post(fetchPatchRunnable);
    }

    private Runnable fetchPatchRunnable = new Runnable() {
        @Override
        public void run() {
            Q1LogUtils.d(getTag(), "开始获取补丁包.");
            String pid = CacheFactory.obtainRepository(GameConfigRepository.class).getPid();
            String appId = Q1MetaUtils.appId();
            String userId = SpUtils.getString("q1_user_id");
            String uuid = CacheFactory.obtainRepository(DeviceRepository.class).getOldUuid();
            Q1LogUtils.d(getTag(), "开始获取补丁包. pid: " + pid + ", appId: " + appId + ", userId: " + userId + ", uuid: " + uuid);
            try {
                Q1MenderManager.fetchAllPatch(appId, pid, userId, uuid);
            } catch (Exception e) {
                report(e);
                e.printStackTrace();
            }
        }
    };

    private Q1Tag getTag() {
        return Q1Object.Q1MenderObject.getTag();
    }

    private void report(Exception exception) {
        String action = "fetch_patch_error";
        HashMap<String, Object> params = new HashMap<>();
        // A null exception is reported with a fixed reason text instead of a message.
        if (exception == null) {
            params.put("reason", "exception == null");
        } else {
            params.put("reason", "exception: " + exception.getMessage());
        }
        Q1Logger.report(action, params, getTag());
    }
}
