/*
 * Reports an SDK initialization failure as a "q1SdkInit" event under the init tag. It bundles a
 * fixed init_error status entity with the caller's error code and message.
 */
package com.q1.sdk.common.usecase;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.entity.InitModuleEntity;
import com.q1.sdk.common.usecase.interf.IUseCase;

import java.util.HashMap;

public class InitUseCase implements IUseCase {

    /**
     * 上传初始化错误的信息
     *
     * @param error_code
     * @param message
     */
    public void reportInitError(String error_code, String message) {
        // Built fresh on each call with fixed values, so every error report carries the same
        // status fields, and only message and error_code vary between reports.
        InitModuleEntity mInitError = new InitModuleEntity(
                "init_error"
                , true
                , "Q1SDK初始化错误"
                , true
        );
        HashMap<String, Object> params = new HashMap<>();
        params.put("initStatus", mInitError);
        params.put("message", message);
        params.put("error_code", error_code);
        Q1Logger.report("q1SdkInit", params, this.getTag());
    }

    private Q1Tag getTag() {
        return Q1Object.Q1InitObject.getTag();
    }
}
