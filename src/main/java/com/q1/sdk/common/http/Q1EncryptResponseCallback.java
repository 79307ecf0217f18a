/*
 * Decrypts the server's string with AESHelper and the key from getPidKey before the string
 * callback's JSON parsing builds the Response. Both getResponse overloads end in the decrypting
 * one, so each success path decrypts first.
 */
package com.q1.sdk.common.http;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.entity.Response;
import com.q1.sdk.common.helper.AESHelper;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * 带加密的，用于需要解密的请求
 */
public class Q1EncryptResponseCallback<T> extends Q1StringResponseCallback {

    @Override
    public Response getResponse(Object result) {
        return getResponse((String) result);
    }

    public Q1EncryptResponseCallback(Builder<T> builder) {
        super(builder);
    }

    @Override
    public Response<String> getResponse(String result) {
        //先解密，拿到正确结果后，再交给父类继续解析
        String desResult = "";
        try {
            desResult = AESHelper.desEncrypt(AESHelper.getPidKey(), result);
            Q1LogUtils.d(Q1Tag.Q1_HTTP, "解密成功：" + desResult);
            // An empty decrypted text or a thrown exception both report code -2 to the callback
            // and return null, which the base onSuccess then also reports as an empty result.
            if (TextUtils.isEmpty(desResult)) {
                if (callback != null) {
                    callback.onFailure(-2, "数据解密失败");
                }
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure(-2, "数据解析异常");
            }
            return null;
        }
        return super.getResponse(desResult);
    }

    public static class Builder<T> extends Q1StringResponseCallback.Builder<T> {

        @Override
        public Q1EncryptResponseCallback<T> builder() {
            return new Q1EncryptResponseCallback<T>(this);
        }
    }
}
