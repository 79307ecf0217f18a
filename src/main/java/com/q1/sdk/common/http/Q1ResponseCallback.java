/*
 * Serves calls whose result already arrives as a Response: getResponse hands it back unchanged, so
 * the base class only checks errorCode and parses its result field.
 */
package com.q1.sdk.common.http;

import com.q1.sdk.common.entity.Response;

/**
 * 用于Response<Object>为返回值的类型请求
 */
public class Q1ResponseCallback<T> extends Q1BaseResponseCallback {

    @Override
    public Response getResponse(Object result) {
        return getResponse((Response) result);
    }

    public Q1ResponseCallback(Builder<T> builder) {
        super(builder);
    }

    public Response<Object> getResponse(Response<Object> result) {
        return result;
    }

    public static class Builder<T> extends Q1BaseResponseCallback.BaseBuilder<T> {

        @Override
        public Q1ResponseCallback<T> builder() {
            return new Q1ResponseCallback<T>(this);
        }


    }
}
