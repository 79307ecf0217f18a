/*
 * Builds a Response from a JSON string for the shared success flow in the base class, and its
 * Builder creates this type. Subclasses can override getResponse(String) to transform the text
 * first.
 */
package com.q1.sdk.common.http;

import android.text.TextUtils;

import com.q1.sdk.common.entity.Response;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * String为类型的Object
 */
public class Q1StringResponseCallback<T> extends Q1BaseResponseCallback {

    @Override
    public Response getResponse(Object result) {
        return getResponse((String) result);
    }

    public Q1StringResponseCallback(Builder<T> builder) {
        super(builder);
    }


    /**
     * 通过JSONObject解析为Response
     */
    public Response<String> getResponse(String result) {
        // Empty input is reported, fails the callback with -20000 and returns null.
        if (TextUtils.isEmpty(result)) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.BaseModule.SERVER, "Q1StringResponseCallback onSuccess result is empty");
            callback.onFailure(-20000, "Q1StringResponse result为空");
            return null;
        }

        Response<String> response = new Response<>();//实例化一次
        try {
            // The opt getters fill absent keys with empty strings or 0, so a body without
            // errorCode is treated as success by onSuccess.
            JSONObject json = new JSONObject(result);
            response.setResult(json.optString("result"));
            response.setErrorCode(json.optInt("errorCode"));
            response.setCode(json.optInt("code"));
            response.setMessage(json.optString("message"));
            response.setData(json.optString("data"));
            return response;
        } catch (JSONException e) {
            e.printStackTrace();
            // Invalid JSON fails the callback with -20000, yet still returns the Response instance
            // with none of its fields set, since the exception comes from the JSONObject
            // constructor.
            callback.onFailure(-20000, "Q1StringResponse 数据转换失败");
            return response;
        }

    }

    public static class Builder<T> extends Q1BaseResponseCallback.BaseBuilder<T> {

        @Override
        public Q1StringResponseCallback<T> builder() {
            return new Q1StringResponseCallback<T>(this);
        }

    }

}
