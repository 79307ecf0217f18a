/*
 * Runs one step of module init and reports how long it took. run records a start time, calls the
 * subclass's onRunning, and then signals the ITaskCallback given at construction. Subclasses can
 * call reportModule after that start time is set. reportModule stamps the elapsed milliseconds
 * onto an InitModuleEntity and sends it through Q1Logger under the initStatus key.
 */
package com.q1.sdk.core.module;

import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.entity.InitModuleEntity;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class IRequiredTask implements Runnable {

    /**
     * May be null; run then completes without signalling anyone.
     */
    private final ITaskCallback mTaskCallback;

    /**
     * Set only in run, so the cost is measured from the latest run start; before any run it stays
     * 0.
     */
    private long mStartTime;

    public IRequiredTask(ITaskCallback taskCallback) {
        this.mTaskCallback = taskCallback;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3365, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mStartTime = System.currentTimeMillis();
        // onFinish is reached only when onRunning returns normally; an exception thrown from
        // onRunning skips it.
        onRunning();
        if (mTaskCallback != null) {
            mTaskCallback.onFinish();
        }
    }

    public abstract void onRunning();

    public void reportModule(String action, InitModuleEntity initModuleEntity) {
        if (PatchProxy.proxy(new Object[]{action, initModuleEntity}, this, changeQuickRedirect, false, 3366, new Class[]{String.class, InitModuleEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(action)) {
            Q1LogUtils.e(getTag(), "初始化模块上报，initModuleEntity为空");
            return;
        }
        if (initModuleEntity == null) {
            Q1LogUtils.e(getTag(), "初始化模块上报，initModuleEntity为空");
            return;
        }
        long endTime = System.currentTimeMillis();
        // Example: a start of 1000 and an end of 1250 give a stream_cost of "250".
        String streamCost = String.valueOf(endTime - mStartTime);
        initModuleEntity.setStream_cost(streamCost);
        String param = GsonUtils.toJson(initModuleEntity);
        HashMap<String, Object> map = new HashMap<>();
        try {
            // The entity's JSON is parsed back into a JSONObject so that initStatus holds a nested
            // object, not a string; if parsing fails, the trace is printed and nothing is
            // reported.
            JSONObject jsonObject = new JSONObject(param);
            map.put("initStatus", jsonObject);
            Q1Logger.report(action, map, getTag());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public Q1Tag getTag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3367, new Class[0], Q1Tag.class);
        if (result.isSupported) {
            return (Q1Tag) result.result;
        }
        return Q1Object.Q1InitObject.getTag();
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
