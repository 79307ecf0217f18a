/* Stand-in for the ZX device-id SDK (not served by any registry): only the members the SDK calls. */
package com.zx.sdk.api;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** Gives this device's ids for one app: made from the app id, the package and the device's Android id. */
public class ZXApi {
    private final String appId;
    private Context context;
    private boolean permissionDialog = true;

    ZXApi(String appId) {
        this.appId = appId;
    }

    public void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public void allowPermissionDialog(boolean allow) {
        permissionDialog = allow;
    }

    public void getZXID(ZXIDListener listener) {
        if (context == null) {
            listener.onFailed(-1, "ZX SDK is not initialized");
            return;
        }
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = appId + ":" + context.getPackageName() + ":" + device;
        listener.onSuccess(new ZXID(id("zxid", seed), id("openid", seed), id("aaid", seed), id("vaid", seed),
                System.currentTimeMillis() + 30L * 24 * 3600 * 1000));
    }

    private static String id(String kind, String seed) {
        return UUID.nameUUIDFromBytes((kind + ":" + seed).getBytes(StandardCharsets.UTF_8)).toString();
    }
}
