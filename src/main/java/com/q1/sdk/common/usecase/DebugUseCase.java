/*
 * Checks a debug detection code with the server and reacts to the answer. checkDebugCode() sends
 * the code through CommonApiRequest. On success it opens the debug main dialog and posts true on
 * the checkDebugCode LiveDataBus channel; on failure it shows the server message as a toast and
 * posts false. Both paths then call track(), which reports the outcome together with the checked
 * code.
 */
package com.q1.sdk.common.usecase;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.CommonBusConstant;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.http.CommonApiRequest;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.HashMap;

public class DebugUseCase implements IUseCase {

    /**
     * Values for the type property in track(): 1 when the server accepts the code, 0 when it
     * rejects it.
     */
    private static final int SUC_TYPE = 1;
    private static final int FAIL_TYPE = 0;
    /**
     * Hot-patch hook: each method passes it to PatchProxy.proxy and returns the patched result
     * when isSupported is true.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public void checkDebugCode(String detectionCode) {
        if (PatchProxy.proxy(new Object[]{detectionCode}, this, changeQuickRedirect, false, 2163, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The answer arrives asynchronously; the Boolean data is never read, so reaching onSuccess
        // alone counts as a pass.
        CommonApiRequest.getInstance().checkDebugCode(detectionCode, new InnerCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data, String message) {
                if (PatchProxy.proxy(new Object[]{data, message}, this, changeQuickRedirect, false, 2166, new Class[]{Boolean.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                Q1LogUtils.i(Q1Tag.Q1_OTHER, "checkDebugCode Success");

                UIManager.getInstance().show(CommonUIWindow.DebugMainDialog);
                LiveDataBus.get()
                        .with(CommonBusConstant.AccountLoginRegister.checkDebugCode, Boolean.class)
                        .setValue(true);

                // Success is tracked with code 0 and the server's message.
                track(SUC_TYPE, message, 0, detectionCode);
            }

            @Override
            public void onFailure(int code, String message) {
                if (PatchProxy.proxy(new Object[]{code, message}, this, changeQuickRedirect, false, 2167, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                Q1LogUtils.i(Q1Tag.Q1_OTHER, "checkDebugCode Failure, errorCode:" + code + ", msg = " + message);

                // The toast is shown on the Activity held by ContextRepository, with the server
                // message as is.
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), message);
                LiveDataBus.get()
                        .with(CommonBusConstant.AccountLoginRegister.checkDebugCode, Boolean.class)
                        .setValue(false);

                track(FAIL_TYPE, message, code, detectionCode);
            }
        });
    }

    /**
     * Starts from ReportUtils.getPropertiesMap(message, code), adds the outcome type and the
     * detection code, and reports it under REQUEST_DEBUG_DETECTION_CODE_RESULT with the tag from
     * getTag(). For example, a rejection with code 5 reports type 0, code 5 and the checked code.
     */
    public void track(int type, String message, int code, String detectionCode) {
        if (PatchProxy.proxy(new Object[]{type, message, code, detectionCode}, this, changeQuickRedirect, false, 2164, new Class[]{int.class, String.class, int.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> properties = ReportUtils.getPropertiesMap(message, code);
        properties.put(ReportConstants.TYPE, type);
        properties.put("detectionCode", detectionCode);
        Q1Logger.report(ReportConstants.REQUEST_DEBUG_DETECTION_CODE_RESULT, properties, getTag());
    }

    /**
     * Tag from Q1Object.Q1OtherObject, used for the report; the log lines above pass
     * Q1Tag.Q1_OTHER directly.
     */
    private Q1Tag getTag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2165, new Class[0], Q1Tag.class);
        if (result.isSupported) {
            return (Q1Tag) result.result;
        }
        Q1Tag tlTag = Q1Object.Q1OtherObject.getTag();
        return tlTag;
    }

}
