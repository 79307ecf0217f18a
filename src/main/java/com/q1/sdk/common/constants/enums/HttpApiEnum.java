package com.q1.sdk.common.constants.enums;

import com.q1.sdk.common.http.Router;

/**
 * Backend APIs the SDK recognises by url, with the name they are reported under.
 */
public enum HttpApiEnum {
    REQUEST_CAPTCHA(Router.Cmd.REQUEST_CAPTCHA),
    CHECK_CAPTCHAS(Router.Cmd.CHECK_CAPTCHAS),
    REAL_NAME(Router.Cmd.REAL_NAME),
    FIND_PWD(Router.Cmd.FIND_PWD),
    CHANGE_PWD(Router.Cmd.CHANGE_PWD),
    BIND_MOBILE(Router.Cmd.BIND_MOBILE),
    GET_APPSETTING_CONFIG_VERSION(Router.Cmd.GET_APPSETTING_CONFIG_VERSION);

    private final Router.Cmd cmd;

    HttpApiEnum(Router.Cmd cmd) {
        this.cmd = cmd;
    }

    /**
     * The reported name, e.g. "real_name".
     */
    private String getApi() {
        return name().toLowerCase();
    }

    /**
     * The API whose path the url ends with (query ignored), or null.
     */
    public static HttpApiEnum getHttpApiEnum(String url) {
        if (url == null) {
            return null;
        }
        int query = url.indexOf('?');
        String path = query >= 0 ? url.substring(0, query) : url;
        for (HttpApiEnum api : values()) {
            if (path.endsWith("/" + api.cmd.getPath())) {
                return api;
            }
        }
        return null;
    }

    /**
     * The reported name of the url's API, or "" when the url is not recognised.
     */
    public static String getHttpApi(String url) {
        HttpApiEnum api = getHttpApiEnum(url);
        return api == null ? "" : api.getApi();
    }
}
