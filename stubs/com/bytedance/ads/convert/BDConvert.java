/* Stand-in for the ByteDance conversion SDK (not served by any registry): only the members the SDK calls. */
package com.bytedance.ads.convert;

import android.content.Context;

import com.bytedance.applog.AppLog;

public class BDConvert {
    private static final BDConvert INSTANCE = new BDConvert();
    private AppLog appLog;

    public static BDConvert getInstance() {
        return INSTANCE;
    }

    public void init(Context context, AppLog log) {
        appLog = log;
    }
}
