/*
 * Implements IExceptionListener by turning each SDK error callback into either a thrown Q1SdkError
 * or a log entry. A context failure throws in every environment. Developer-misuse callbacks throw
 * only when GameConfigRepository reports a debug environment and otherwise log; game errors are
 * also reported as JSON. Unknown and invocation-time errors are only logged. Every handler with a
 * body first lets PatchProxy run a registered patch and returns early if the patch handles the
 * call.
 */
package com.q1.sdk.common.exception;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.utils.StackUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkException implements IExceptionListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "SdkException.";

    /**
     * Q1InitProvider注册registerActivityLifecycleCallbacks失败时抛出异常
     */
    @Override
    public void onSdkContextException() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 739, new Class[0],
                void.class).isSupported) {
            return;
        }

        String desc = StackUtils.getStackTrace("Q1InitProvider注册registerActivityLifecycleCallbacks异常, Activity为空");
        // Thrown with a null error enum, whatever the environment.
        throw new Q1SdkError(desc, null);
    }

    @Override
    public void onSdkConfigException() {
    }

    /**
     * 调试环境下抛出异常，否则记录日志
     */
    @Override
    public void onSdkDevException(String message) {

        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 740,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }

        // Read on every call rather than stored, so the current game configuration decides between
        // throwing and logging.
        boolean isDebugEnvironment = CacheFactory.obtainRepository(GameConfigRepository.class).isDebugEnvironment();
        if (isDebugEnvironment) {
            throw new Q1SdkError(message, null);
        } else {
            String desc = StackUtils.getStackTrace("【onSdkDevException】->" + message);
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, desc);
        }
    }

    /**
     * 调试环境下抛出异常，否则上报并记录日志
     */
    @Override
    public void onGameDevException(GameErrorEnum gameErrorEnum, String message) {

        if (PatchProxy.proxy(new Object[]{gameErrorEnum, message}, this, changeQuickRedirect, false, 741,
                new Class[]{GameErrorEnum.class, String.class}, void.class).isSupported) {
            return;
        }

        boolean isDebugEnvironment = CacheFactory.obtainRepository(GameConfigRepository.class).isDebugEnvironment();
        if (isDebugEnvironment) {
            throw new Q1SdkError(message, gameErrorEnum);
        } else {
            String desc = StackUtils.getStackTrace("【onGameDevException】->" + message);
            try {
                // The message and the stack-trace description are sent as JSON under the keys msg
                // and desc. A JSONException here only prints its trace, and the warning log below
                // is still written.
                JSONObject object = new JSONObject();
                object.put("msg", message);
                object.put("desc", desc);
                ReportUtils.reportGameDevError(object.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Q1LogUtils.w(Q1Tag.Q1_LOGIN, desc);
        }
    }

    /**
     * 未知异常
     */
    @Override
    public void onSdkUnknownException(UnknownEnum unknownEnum, String message) {

        if (PatchProxy.proxy(new Object[]{unknownEnum, message}, this, changeQuickRedirect, false, 742,
                new Class[]{UnknownEnum.class, String.class}, void.class).isSupported) {
            return;
        }

        // unknownEnum must not be null, since its toString is called; its text is joined to
        // message with no separator.
        String desc = StackUtils.getStackTrace("【onSdkUnknownException】->" + unknownEnum.toString() + message);
        Q1LogUtils.e(Q1Tag.Q1_LOGIN, desc);
    }

    @Override
    public void onSdkInvokeTimeException(String message) {

        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 743,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }

        // Only logged, never thrown, even in a debug environment.
        String desc = StackUtils.getStackTrace("【onSdkInvokeTimeException】->" + message);
        Q1LogUtils.e(Q1Tag.Q1_LOGIN, desc);
    }
}
