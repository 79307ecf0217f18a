package com.q1.sdk.user.internal;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.RequestKeys;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.helper.AESHelper;
import com.q1.sdk.common.http.BaseApiRequest;
import com.q1.sdk.common.http.Router;
import com.q1.sdk.common.usecase.interf.IUseCase;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds a phone to the logged-in account (profile/bind/mobile) with the captcha texted to it.
 */
public class BindingUseCase extends BaseApiRequest implements IUseCase {

    @Override
    public String accessToken() {
        return CacheFactory.obtainRepository(UserRepository.class).getSession();
    }

    /**
     * @param phone    the plain phone number; it is sent AES-encrypted, as for the captcha
     * @param callback success data is the server's result text (may be null)
     */
    public void bindPhone(String phone, String captcha, final InnerCallback<String> callback) {
        Map<String, Object> body = new HashMap<>();
        body.put(RequestKeys.MOBILE, AESHelper.encrypt(phone));
        body.put(RequestKeys.CAPTCHA, captcha);
        Map<String, Object> params = getPublicParams();
        putSignParams(params, body);
        String url = wrapperUrl(Router.Cmd.BIND_MOBILE, params);
        postJsonWithHeaders(url, true, body, new InnerCallback<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                callback.onSuccess(data, msg);
            }

            @Override
            public void onFailure(int status, String errorMsg) {
                callback.onFailure(status, errorMsg);
            }
        });
    }
}
