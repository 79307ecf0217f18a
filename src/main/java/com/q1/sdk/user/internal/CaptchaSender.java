package com.q1.sdk.user.internal;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.RequestKeys;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.http.BaseApiRequest;
import com.q1.sdk.common.http.Router;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the backend (captchas/action/send) to text a captcha to a phone.
 */
public class CaptchaSender extends BaseApiRequest {

    private static CaptchaSender instance;

    public static synchronized CaptchaSender getInstance() {
        if (instance == null) {
            instance = new CaptchaSender();
        }
        return instance;
    }

    @Override
    public String accessToken() {
        return CacheFactory.obtainRepository(UserRepository.class).getSession();
    }

    /**
     * @param mobile   the phone number, AES-encrypted by the caller
     * @param sendType sent as "sendType"
     * @param type     what the captcha is for
     * @param callback success data is the server's result text (may be null)
     */
    public void sendCaptcha(String mobile, int sendType, CaptchaType type, final InnerCallback<String> callback) {
        Map<String, Object> body = new HashMap<>();
        body.put(RequestKeys.MOBILE, mobile);
        body.put(RequestKeys.SENDTYPE, sendType);
        body.put(RequestKeys.CAPTCHATYPE, type.getValue());
        Map<String, Object> params = getPublicParams();
        putSignParams(params, body);
        String url = wrapperUrl(Router.Cmd.REQUEST_CAPTCHA, params);
        // Typed callback so the answer is parsed as a String; the caller's may be raw.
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
