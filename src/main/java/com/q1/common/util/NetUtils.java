package com.q1.common.util;

import android.net.Uri;

public class NetUtils {

    /**
     * The host of the URL, "" when it has none.
     */
    public static String getHost(String url) {
        if (url == null) {
            return "";
        }
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }
}
